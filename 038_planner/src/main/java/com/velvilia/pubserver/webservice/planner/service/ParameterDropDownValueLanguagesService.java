/*
 * Manages the language-specific texts (value, value2, value3, language, country) attached to a
 * parameter drop-down value, as a stateless EJB over the CometDataLocal bean from the shared
 * service locator. Lookups and the filtered list convert backend PucParamDdLanguageValue records
 * with toParameterDropDownValueLanguage, and the list applies its date ranges in memory. The set
 * and batch-add paths first look up the stored record by id. They compare its parent drop-down
 * value with the one the caller gave, then write through insertUpdatePucParamDdLanguageValue.
 * These two paths report records they cannot find or that do not match by returning entries with
 * statuscode 404 instead of throwing. Backend failures are wrapped as ServiceException with
 * separate codes for reads (2191), writes (2192), deletes (2193) and parent lookup (2188).
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownValueLanguagesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValueLanguage;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueLanguageFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = ParameterDropDownValueLanguagesService.MAPPED_NAME)
@PubServerPlugin
public class ParameterDropDownValueLanguagesService extends PluginControlDefault implements ParamDropDownValueLanguagesServiceLocal {

    /**
     * These strings build messages around an id, such as "ParamDropDownValueLanguage[7] not
     * found".
     */
    private static final String NOT_FOUND = "] not found";
    private static final String PARAM_DROP_DOWN_VALUE_LANGUAGE = "ParamDropDownValueLanguage[";
    private static final String STRING_ = "]";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION = "cometData.insertUpdatePucParamDdLanguageValue exception:";
    private static final String CANNOT_FIND_PARAM_DROP_DOWN_VALUELANGUAGE = "Cannot find ParamDropDownValuelanguage[";
    private static final String COMET_DATA_DELETE_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION = "cometData.deletePucParamDdLanguageValue exception:";
    private static final String COMET_DATA_GET_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION = "cometData.getPucParamDdLanguageValue exception:";
    public static final String MAPPED_NAME
            = "com.velvilia.pubserver.webservice.planner.service.ParameterDropDownValueLanguagesService";

    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";
    private static final String COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION = "cometData.getPucParamDropDownValue exception:";

    /**
     * Returns null for null input. Dates are converted with Utils.parseDate.
     */
    private static ParamDropDownValueLanguage toParameterDropDownValueLanguage(final PucParamDdLanguageValue dropDownValue)
            throws ServiceException {
        if (null == dropDownValue) {
            return null;
        }
        ParamDropDownValueLanguage res = new ParamDropDownValueLanguage();
        res.setId(dropDownValue.getId());
        res.setCreatedby(dropDownValue.getCreatedby());
        res.setCreatedon(Utils.parseDate(dropDownValue.getCreatedon()));
        res.setUpdatedby(dropDownValue.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(dropDownValue.getUpdatedon()));
        res.setCountryID(dropDownValue.getCountryID());
        res.setLanguageID(dropDownValue.getLanguageID());
        res.setValue(dropDownValue.getValue());
        res.setValue2(dropDownValue.getValue2());
        res.setValue3(dropDownValue.getValue3());
        // The parent drop-down value is dereferenced, so every backend record passed in must carry
        // one. Its id becomes paramDropdownValueID.
        res.setParamDropdownValueID(dropDownValue.getPucParamDropdownValue().getId());
        return res;
    }

    @Override
    public ParamDropDownValueLanguage getParameterDropDownValueLanguageById(int id) throws PubServerException {

        // Id 0 is refused with status 404 before the backend is called.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null, 404, this);
        }

        ParamDropDownValueLanguage res = null;
        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        if (null != comet) {
            try {
                // Only the id is set. The text slots get empty strings, and the parent-value slot,
                // which the list query fills from the filter, gets 0. Only the first row returned
                // is used.
                final PucParamDdLanguageValue[] pubDDVLs = comet.getPucParamDdLanguageValue(getSessionId(), id, "", "", "", 0, "", "", "", "", "", "");
                if (pubDDVLs != null && pubDDVLs.length > 0) {
                    res = ParameterDropDownValueLanguagesService.toParameterDropDownValueLanguage(pubDDVLs[0]);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_GET_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                        + ex.getMessage(), ex, 2191, this);
            }
            // A null or empty backend result ends here as a ResourceNotFoundException with code
            // 2002.
            if (null == res) {
                throw new ResourceNotFoundException(ParameterDropDownValueLanguagesService.PARAM_DROP_DOWN_VALUE_LANGUAGE + id
                        + ParameterDropDownValueLanguagesService.NOT_FOUND, null, 2002, this);
            }
            return res;
        } else {
            throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_IS_NULL, null, 2000, this);
        }

    }

    @Override
    public List<ParamDropDownValueLanguage> getParameterDropDownValueLanguages(ParameterDropDownValueLanguageFilter filter)
            throws ServiceException {

        final String value = filter.getValue();
        final String value2 = filter.getValue2();
        final String value3 = filter.getValue3();
        final String countryID = filter.getCountryID();
        final String languageID = filter.getLanguageID();
        final Integer ddValueID = filter.getParamDropdownValueID();
        final String createdby = filter.getCreatedBy();
        final String updatedby = filter.getUpdatedBy();

        final String createdOnFrom = filter.getCreatedOnFrom();
        final String createdOnTo = filter.getCreatedOnTo();
        final String updatedOnFrom = filter.getUpdatedOnFrom();
        final String updatedOnTo = filter.getUpdatedOnTo();

        final List<ParamDropDownValueLanguage> paramLangValues = new ArrayList<>();

        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();

        if (null != comet) {
            final String sessionID = getSessionId();
            try {
                // The backend filters by the three values, parent value id, language, country,
                // creator and updater. The argument order differs from the filter getters: parent
                // id, then language, then country. The date bounds are applied below.
                final PucParamDdLanguageValue[] pucParamDDLangValues = comet.getPucParamDdLanguageValue(sessionID, 0, value, value2, value3,
                        ddValueID, languageID, countryID, createdby, "", updatedby, "");
                if (null != pucParamDDLangValues && pucParamDDLangValues.length > 0) {
                    for (PucParamDdLanguageValue paramDDLangValue : pucParamDDLangValues) {
                        // A range is skipped only when both of its bounds are exactly "". A null
                        // bound is not treated as empty, so it is passed on to
                        // Utils.isDateInRange. For example, created bounds "" and "" with only
                        // updatedOnFrom set ignore createdon and test updatedon alone.
                        if ((("".equals(createdOnFrom) && "".equals(createdOnTo))
                                || Utils.isDateInRange(paramDDLangValue.getCreatedon(), createdOnFrom, createdOnTo))
                                && (("".equals(updatedOnFrom) && "".equals(updatedOnTo))
                                || (Utils.isDateInRange(paramDDLangValue.getUpdatedon(), updatedOnFrom, updatedOnTo)))) {
                            paramLangValues.add(ParameterDropDownValueLanguagesService.toParameterDropDownValueLanguage(paramDDLangValue));
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_GET_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                        + ex.getMessage(), ex, 2191, this);
            }
            return paramLangValues;
        } else {
            throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Only updates records that already exist. The input must have a non-null id that the backend
     * finds, and its paramDropdownValueID must match the stored record's parent. In every other
     * case the input, or a new object if the input is null, is returned with statuscode 404 and
     * nothing is written.
     */
    @Override
    public ParamDropDownValueLanguage setParameterDropDownValueLanguage(ParamDropDownValueLanguage value)
            throws ServiceException {

        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        ParamDropDownValueLanguage result = null;
        if (null != comet) {
            final String sessionID = getSessionId();
            try {
                if (null != value) {
                    final PucParamDdLanguageValue[] pucParamDDLangValues = null == value.getId() ? null
                            : comet.getPucParamDdLanguageValue(sessionID, value.getId(), "", "",
                            "", 0, "", "", "", "", "", "");
                    if (null != pucParamDDLangValues && pucParamDDLangValues.length > 0) {
                        // Checks that the record really belongs to the parent drop-down value the
                        // caller named before writing.
                        if (pucParamDDLangValues[0].getPucParamDropdownValue().getId() == value.getParamDropdownValueID()) {
                            PucParamDdLanguageValue setted = null;
                            try {
                                // Writes with the existing id and the stored parent id. The check
                                // above has already made that parent id equal to the caller's.
                                setted = comet.insertUpdatePucParamDdLanguageValue(sessionID, value.getId(),
                                        value.getValue(), value.getValue2(), value.getValue3(),
                                        pucParamDDLangValues[0].getPucParamDropdownValue().getId(),
                                        value.getLanguageID(), value.getCountryID());
                                result = ParameterDropDownValueLanguagesService.toParameterDropDownValueLanguage(setted);
                            } catch (ServerException ex) {
                                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                                        + ex.getMessage(), ex, 2192, this);
                            }
                        } else {
                            // A parent mismatch is reported on the returned object, not thrown, so
                            // callers must check statuscode.
                            value.setStatuscode(404);
                            value.setStatusmessage(ParameterDropDownValueLanguagesService.CANNOT_FIND_PARAM_DROP_DOWN_VALUELANGUAGE
                                    + value.getId() + "] in ParamDropdownValue [" + value.getParamDropdownValueID() + "]");
                            result = value;
                        }
                    } else {
                        value.setStatuscode(404);
                        value.setStatusmessage(ParameterDropDownValueLanguagesService.CANNOT_FIND_PARAM_DROP_DOWN_VALUELANGUAGE
                                + value.getId() + "]");
                        result = value;
                    }
                } else {
                    // A null input is replaced by a new object so that there is something to carry
                    // the 404 status.
                    value = new ParamDropDownValueLanguage();
                    value.setStatuscode(404);
                    value.setStatusmessage("Cannot find and set ParamDropDownValuelanguage, because it has NULL value ");
                    result = value;
                }

            } catch (ServerException ex) {
                // This outer catch covers only the lookup by id. Write failures are wrapped
                // earlier with code 2192.
                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_GET_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                        + ex.getMessage(), ex, 2191, this);
            }
            return result;
        } else {
            throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    @Override
    public ServiceResult deleteParameterDropDownValueLanguage(int id) throws ServiceException {
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null, 404, this);
        }

        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        if (null != comet) {
            try {
                // Deletes by id only, with all other criteria left blank. No existence check is
                // made before this call.
                comet.deletePucParamDdLanguageValue(getSessionId(), id, "", "", "", 0, "", "", "", "", "", "");
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_DELETE_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                        + ex.getMessage(), ex, 2193, this);
            }
            // Success is returned whenever the backend call does not throw.
            return ServiceResult.getSuccessInstance("Deleted! (" + id + ")");
        } else {
            throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_IS_NULL, null, 2000, this);

        }

    }

    /**
     * Checks first that the parent drop-down value exists. Then it handles the entries in order:
     * it updates entries whose stored record is found under the same parent, inserts all others
     * under paramDropDownValueID, and marks mismatches and null entries with statuscode 404. The
     * result has one element per input entry, in input order. A ServiceException partway through
     * the loop ends the call, and the entries already processed are not returned.
     */
    @Override
    public List<ParamDropDownValueLanguage> addParameterDropDownValueLanguages(Integer paramDropDownValueID,
            List<ParamDropDownValueLanguage> values) throws PubServerException {
        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        final List<ParamDropDownValueLanguage> result = new ArrayList<ParamDropDownValueLanguage>();
        if (null != comet) {
            final String sessionID = getSessionId();
            try {
                final PucParamDropdownValue[] pubDDVs
                        = comet.getPucParamDropDownValue(getSessionId(), paramDropDownValueID, "", "", "", 0, 0, "", "", "", "");
                // A null or empty result stops the whole batch with ResourceNotFoundException code
                // 2002 before any entry is written.
                if (pubDDVs == null || (pubDDVs != null && 0 == pubDDVs.length)) {
                    throw new ResourceNotFoundException("Cannot add list of ParamDropDownValueLanguage because ParamDropDownValue["
                            + paramDropDownValueID + ParameterDropDownValueLanguagesService.NOT_FOUND, null,
                            2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(),
                        ex, 2188, this);
            }

            for (ParamDropDownValueLanguage value : values) {
                try {
                    if (null != value) {
                        // An entry with a null id skips the lookup and is inserted as new below.
                        final PucParamDdLanguageValue[] pucParamDDLangValues = null == value.getId() ? null
                                : comet.getPucParamDdLanguageValue(sessionID, value.getId(),
                                "", "", "", 0, "", "", "", "", "", "");
                        // An update is chosen only when the lookup found a record and the id is
                        // not -1. An id of -1 still goes through the lookup above but always falls
                        // through to insert. An id that the backend does not find is also
                        // inserted, so the record gets a new id.
                        if (null != pucParamDDLangValues && pucParamDDLangValues.length > 0 && !(value.getId().intValue() == -1)) {
                            if (pucParamDDLangValues[0].getPucParamDropdownValue().getId() == value.getParamDropdownValueID()) {
                                PucParamDdLanguageValue setted = null;
                                try {
                                    // The update uses the entry's own parent id, which the check
                                    // above has made equal to the stored one.
                                    setted = comet.insertUpdatePucParamDdLanguageValue(sessionID, value.getId(),
                                            value.getValue(), value.getValue2(), value.getValue3(), value.getParamDropdownValueID(),
                                            value.getLanguageID(), value.getCountryID());
                                    result.add(ParameterDropDownValueLanguagesService.toParameterDropDownValueLanguage(setted));
                                } catch (ServerException ex) {
                                    throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                                            + ex.getMessage(), ex, 2192, this);
                                }
                            } else {
                                value.setStatuscode(404);
                                value.setStatusmessage(ParameterDropDownValueLanguagesService.CANNOT_FIND_PARAM_DROP_DOWN_VALUELANGUAGE
                                        + value.getId() + "] in ParamDropdownValue [" + value.getParamDropdownValueID() + "]");
                                result.add(value);
                            }
                        } else {
                            // Inserts with id -1 under the method's paramDropDownValueID, ignoring
                            // the entry's own paramDropdownValueID. For example, with parent 9,
                            // entries {id null} and {id 55, not found} are both created under 9,
                            // and {id 5 stored under 8, asking for 8} is updated.
                            PucParamDdLanguageValue added = null;
                            try {
                                added = comet.insertUpdatePucParamDdLanguageValue(sessionID, -1, value.getValue(), value.getValue2(), value.getValue3(),
                                        paramDropDownValueID, value.getLanguageID(), value.getCountryID());
                                result.add(ParameterDropDownValueLanguagesService.toParameterDropDownValueLanguage(added));
                            } catch (ServerException ex) {
                                throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                                        + ex.getMessage(), ex, 2192, this);
                            }
                        }
                    } else {
                        // A null entry still produces a result element, so the output stays
                        // aligned with the input.
                        value = new ParamDropDownValueLanguage();
                        value.setStatuscode(404);
                        value.setStatusmessage("Cannot find and set ParamDropDownValuelanguage, because it has NULL value ");
                        result.add(value);
                    }
                } catch (ServerException ex) {
                    // Wraps failures of the lookup by id for this entry with read code 2191.
                    throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_GET_PUC_PARAM_DD_LANGUAGE_VALUE_EXCEPTION
                            + ex.getMessage(), ex, 2191, this);
                }
            }
            return result;
        } else {
            throw new ServiceException(ParameterDropDownValueLanguagesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

}
