/*
 * A stateless bean that reads, filters, creates, reorders, updates and deletes parameter drop-down
 * values by calling a CometDataLocal backend and turning the returned PucParamDropdownValue
 * entities into ParamDropDownValue resources. Each public method first gets CometDataLocal from
 * the service locator, throws ServiceException code 2000 if it is null, and passes getSessionId()
 * into every backend call. Backend ServerExceptions are wrapped with a code per operation: 2185
 * for the parent drop-down lookup, 2188 for value lookups, 2189 for delete and 2190 for insert or
 * update. The add methods check that the parent drop-down exists and then append after the highest
 * existing sort in steps of 10. The bulk set methods return unknown values flagged with HTTP 404
 * instead of throwing.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownValuesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownValue;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownValueFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Registered as a plugin and as a stateless local bean under MAPPED_NAME, so it keeps no per-call
 * state beyond the locator field.
 */
@PubServerPlugin
@Stateless(mappedName = ParameterDropDownValuesService.MAPPED_NAME)
@LocalBean
public class ParameterDropDownValuesService extends PluginControlDefault implements ParamDropDownValuesServiceLocal {

    /**
     * Prefix for not-found status messages; callers close it with the value id and "]".
     */
    private static final String CANNOT_FIND_PARAM_DROP_DOWN_VALUE = "Cannot find ParamDropDownValue [";
    private static final String COMET_DATA_INSERT_UPDATE_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION = "cometData.insertUpdatePucParamDropDownValue exception:";
    private static final String COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION = "cometData.getPucParamDropDownValue exception:";
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.ParameterDropDownValuesService";
    /**
     * Singleton locator; each method asks it for CometDataLocal anew and treats a null answer as a
     * fatal service error.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    /*
     * Exceptions
     */
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";
    /**
     * Message prefix for failures while checking that the parent drop-down list exists, reported
     * with code 2185.
     */
    private static final String COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION = "cometData.getPucParamDropDown exception:";

    /*
     * Static helper methods
     */
    private static final ParamDropDownValue toParameterDropDownValue(final PucParamDropdownValue dropDownValue) throws ServiceException {
        // A null entity maps to null rather than throwing.
        if (null == dropDownValue) {
            return null;
        }
        ParamDropDownValue res = new ParamDropDownValue();
        res.setId(dropDownValue.getId());
        res.setCreatedby(dropDownValue.getCreatedby());
        // Timestamps go through Utils.parseDate to convert the entity's form into the resource's
        // date form.
        res.setCreatedon(Utils.parseDate(dropDownValue.getCreatedon()));
        res.setUpdatedby(dropDownValue.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(dropDownValue.getUpdatedon()));
        res.setiValue(dropDownValue.getIValue());
        res.setiValue2(dropDownValue.getIValue2());
        res.setiValue3(dropDownValue.getIValue3());
        res.setSort(dropDownValue.getSort());
        // Expects every entity to have a parent drop-down; only that parent's id is copied into
        // the resource.
        res.setParamDropdownListID(dropDownValue.getPucParamDropdown().getId());
        return res;
    }

    /*
     * Methods
     */
    @Override
    public ParamDropDownValue getParameterDropDownValueById(int id) throws PubServerException {
        // Id 0 is refused with HTTP 404 before any backend call, because the backend query below
        // treats 0 as "any id" and would match unrelated values.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null, HttpURLConnection.HTTP_NOT_FOUND, this);
        }
        ParamDropDownValue res = null;
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // Only the id criterion is set; empty strings and zeros leave the other criteria
                // open. Only the first match is converted.
                PucParamDropdownValue[] pubDDVs = cometData.getPucParamDropDownValue(getSessionId(), id, "", "", "", 0, 0, "", "", "", "");
                if (pubDDVs != null && pubDDVs.length > 0) {
                    res = toParameterDropDownValue(pubDDVs[0]);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
            }
            // A null or empty backend result leaves res null and is reported as not found with
            // code 2002.
            if (null == res) {
                throw new ResourceNotFoundException("ParameterDropdownValue[" + id + "] not found", null, 2002, this);
            }
            return res;
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Pushes the value, list-id and creator/updater criteria to the backend and applies the
     * created and updated date ranges in memory.
     */
    @Override
    public List<ParamDropDownValue> getParameterDropDownValues(ParameterDropDownValueFilter filter) throws ServiceException {
        // The filter must be non-null since its getters are called unguarded.
        String value = filter.getIvalue();
        String value2 = filter.getIvalue2();
        String value3 = filter.getIvalue3();
        Integer ddListID = filter.getParamDropdownListID();
        String createdby = filter.getCreatedBy();
        String updatedby = filter.getUpdatedBy();
        String createdOnFrom = filter.getCreatedOnFrom();
        String createdOnTo = filter.getCreatedOnTo();
        String updatedOnFrom = filter.getUpdatedOnFrom();
        String updatedOnTo = filter.getUpdatedOnTo();
        List<ParamDropDownValue> paramValues = new ArrayList<ParamDropDownValue>();
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // Date ranges are not sent to the backend (those slots get empty strings), so
                // every entity matching the other criteria comes back and is narrowed below.
                PucParamDropdownValue[] pucParamDDValues = cometData.getPucParamDropDownValue(this.getSessionId(), 0, value, value2, value3, ddListID, 0, createdby, "", updatedby, "");
                if (null != pucParamDDValues && pucParamDDValues.length > 0) {
                    for (PucParamDropdownValue paramDDValue : pucParamDDValues) {
                        // A range is skipped only when both bounds are exactly empty strings;
                        // otherwise Utils.isDateInRange decides. A null bound is not equal to ""
                        // and so still goes through isDateInRange.
                        if (("".equals(createdOnFrom) && "".equals(createdOnTo))
                                || Utils.isDateInRange(paramDDValue.getCreatedon(), createdOnFrom, createdOnTo)) {
                            // The updated-on range is checked only for values that passed the
                            // created-on check, so a value is kept only if it passes both.
                            if (("".equals(updatedOnFrom) && "".equals(updatedOnTo))
                                    || Utils.isDateInRange(paramDDValue.getUpdatedon(), updatedOnFrom, updatedOnTo)) {
                                paramValues.add(toParameterDropDownValue(paramDDValue));
                            }
                        }
                    }
                }
                // Returns an empty list when the backend finds nothing or nothing passes the date
                // checks.
                return paramValues;
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
            }
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Deletes one value by id and reports success with the id in the message.
     */
    @Override
    public ServiceResult deleteParameterDropDownValue(int id) throws ServiceException {
        // Same id 0 guard as the lookup, so a blank id cannot reach the backend as a wildcard.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null, HttpURLConnection.HTTP_NOT_FOUND, this);
        }
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            try {
                // The delete is keyed only by id, with the other criteria left blank or zero.
                cometData.deletePucParamDropDownValue(this.getSessionId(), id, "", "", "", 0, 0);
            } catch (ServerException ex) {
                throw new ServiceException("cometData.deletePucParamDropDownValue exception:" + ex.getMessage(), ex, 2189, this);
            }
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
        // Success is reported as soon as the backend call returns; the code does not check whether
        // a row actually existed.
        return ServiceResult.getSuccessInstance("Deleted! (" + id + ")");
    }

    /**
     * Appends the given values to a list in input order and returns them as stored by the backend.
     */
    @Override
    public List<ParamDropDownValue> addParameterDropDownValues(Integer paramDropDownListID, List<ParamDropDownValue> values) throws PubServerException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        List<ParamDropDownValue> result = new ArrayList<ParamDropDownValue>();
        if (null != cometData) {
            String sessionID = getSessionId();
            // Starting at -10 makes the first value added to an empty list get sort 0. Example:
            // existing sorts 0, 10 and 30 give lastSort 30, so two new values get 40 and 50.
            int lastSort = -10;
            try {
                // Confirms the parent drop-down exists before any value lookup or insert; a null
                // or empty result raises not found with code 2002.
                PucParamDropdown[] pubDDs = cometData.getPucParamDropDown(sessionID, paramDropDownListID, "", "", "", "", "", "");
                if (pubDDs == null || pubDDs.length == 0) {
                    throw new ResourceNotFoundException("Cannot add ParamDropDownValue, because ParameterDropdown[" + paramDropDownListID + "] not found", null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION + ex.getMessage(), ex, 2185, this);
            }
            try {
                // Fetches every value of this list only to find the highest sort.
                PucParamDropdownValue[] pucParamDDValues = cometData.getPucParamDropDownValue(sessionID, 0, "", "", "", paramDropDownListID, 0, "", "", "", "");
                if (null != pucParamDDValues && pucParamDDValues.length > 0) {
                    for (PucParamDropdownValue paramDDValue : pucParamDDValues) {
                        if (paramDDValue.getSort() > lastSort) {
                            lastSort = paramDDValue.getSort();
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
            }
            // Values are inserted one at a time; a backend failure stops the loop and throws, and
            // values inserted earlier in the loop are not removed by this code.
            for (ParamDropDownValue value : values) {
                try {
                    // Passes -1 as the id for a new row, while the set methods pass an existing
                    // id; sort is one step past the current maximum.
                    PucParamDropdownValue added = cometData.insertUpdatePucParamDropDownValue(sessionID, -1, value.getIValue(), value.getIValue2(), value.getIValue3(), paramDropDownListID, lastSort + 10);
                    result.add(toParameterDropDownValue(added));
                    // lastSort moves on only after a successful insert, so consecutive inserts get
                    // sorts 10 apart.
                    lastSort += 10;
                } catch (ServerException ex) {
                    throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2190, this);
                }
            }
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Single-value form of the add path, with the same parent check and sort rule; it returns only
     * the new row's id, not the converted resource.
     */
    public int addParameterDropDownValue(Integer paramDropDownListID, ParamDropDownValue value) throws PubServerException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        if (null != cometData) {
            String sessionID = getSessionId();
            int lastSort = -10;
            try {
                PucParamDropdown[] pubDDs = cometData.getPucParamDropDown(sessionID, paramDropDownListID, "", "", "", "", "", "");
                if (pubDDs == null || pubDDs.length == 0) {
                    throw new ResourceNotFoundException("Cannot add ParamDropDownValue, because ParameterDropdown[" + paramDropDownListID + "] not found", null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION + ex.getMessage(), ex, 2185, this);
            }
            try {
                PucParamDropdownValue[] pucParamDDValues = cometData.getPucParamDropDownValue(sessionID, 0, "", "", "", paramDropDownListID, 0, "", "", "", "");
                if (null != pucParamDDValues && pucParamDDValues.length > 0) {
                    for (PucParamDropdownValue paramDDValue : pucParamDDValues) {
                        if (paramDDValue.getSort() > lastSort) {
                            lastSort = paramDDValue.getSort();
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
            }
            try {
                PucParamDropdownValue added = cometData.insertUpdatePucParamDropDownValue(sessionID, -1, value.getIValue(), value.getIValue2(), value.getIValue3(), paramDropDownListID, lastSort + 10);
                // The id comes from the entity the backend returns after the insert.
                return added.getId();
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2190, this);
            }
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Rewrites sort numbers so that the order of the given list becomes the stored order.
     */
    @Override
    public List<ParamDropDownValue> setParameterDropDownValuesSortOrder(Integer paramDropDownListID, List<ParamDropDownValue> values) throws PubServerException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        List<ParamDropDownValue> result = new ArrayList<ParamDropDownValue>();
        if (null != cometData) {
            String sessionID = getSessionId();
            try {
                PucParamDropdown[] pubDDs = cometData.getPucParamDropDown(sessionID, paramDropDownListID, "", "", "", "", "", "");
                if (pubDDs == null || pubDDs.length == 0) {
                    throw new ResourceNotFoundException("Cannot set ParamDropDownValues order, because ParameterDropdown[" + paramDropDownListID + "] not found", null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION + ex.getMessage(), ex, 2185, this);
            }
            // Sort restarts at 0 and rises by 10 per value found, so three found values get 0, 10
            // and 20; values that are not found take no slot.
            int sort = 0;
            for (ParamDropDownValue value : values) {
                try {
                    // A value without an id is not looked up and is handled as not found.
                    PucParamDropdownValue[] pucParamDDValues = null == value.getId() ? null : cometData.getPucParamDropDownValue(sessionID, value.getId(), "", "", "", 0, 0, "", "", "", "");
                    if (null != pucParamDDValues && pucParamDDValues.length > 0) {
                        PucParamDropdownValue ddValue = pucParamDDValues[0];
                        try {
                            // The stored ivalues are kept and only sort and list are written; the
                            // value is saved under paramDropDownListID whatever list it was in
                            // before.
                            PucParamDropdownValue sorted = cometData.insertUpdatePucParamDropDownValue(sessionID, value.getId(), ddValue.getIValue(), ddValue.getIValue2(), ddValue.getIValue3(), paramDropDownListID, sort);
                            result.add(toParameterDropDownValue(sorted));
                            sort += 10;
                        } catch (ServerException ex) {
                            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2190, this);
                        }
                    } else {
                        // The caller's object is flagged and returned in its place, so the result
                        // keeps input order and mixes saved values with flagged ones.
                        value.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                        value.setStatusmessage(ParameterDropDownValuesService.CANNOT_FIND_PARAM_DROP_DOWN_VALUE + value.getId() + "]");
                        result.add(value);
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
                }
            }
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Bulk update that overwrites each existing value with the caller's ivalues, list id and sort;
     * it does not check that the parent drop-down exists.
     */
    public List<ParamDropDownValue> setParameterDropDownValues(List<ParamDropDownValue> values) throws ServiceException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        List<ParamDropDownValue> result = new ArrayList<ParamDropDownValue>();
        if (null != cometData) {
            String sessionID = getSessionId();
            for (ParamDropDownValue value : values) {
                try {
                    PucParamDropdownValue[] pucParamDDValues = null == value.getId() ? null : cometData.getPucParamDropDownValue(sessionID, value.getId(), "", "", "", 0, 0, "", "", "", "");
                    if (null != pucParamDDValues && pucParamDDValues.length > 0) {
                        try {
                            // Unlike the sort-order method, every field comes from the input, so a
                            // null or stale sort or list id is written as given.
                            PucParamDropdownValue setted = cometData.insertUpdatePucParamDropDownValue(sessionID, value.getId(), value.getIValue(), value.getIValue2(), value.getIValue3(), value.getParamDropdownListID(), value.getSort());
                            result.add(toParameterDropDownValue(setted));
                        } catch (ServerException ex) {
                            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2190, this);
                        }
                    } else {
                        // Unknown or id-less values are flagged 404 and returned rather than
                        // failing the whole batch.
                        value.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                        value.setStatusmessage(ParameterDropDownValuesService.CANNOT_FIND_PARAM_DROP_DOWN_VALUE + value.getId() + "]");
                        result.add(value);
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
                }
            }
            return result;
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Single-value form of the update; returns either the stored entity converted to a resource or
     * the input flagged with 404 when no value has that id.
     */
    @Override
    public ParamDropDownValue setParameterDropDownValue(ParamDropDownValue value) throws ServiceException {
        CometDataLocal cometData = serviceLocator.getCometDataLocal();
        ParamDropDownValue result = null;
        if (null != cometData) {
            String sessionID = getSessionId();
            try {
                PucParamDropdownValue[] pucParamDDValues = null == value.getId() ? null : cometData.getPucParamDropDownValue(sessionID, value.getId(), "", "", "", 0, 0, "", "", "", "");
                if (null != pucParamDDValues && pucParamDDValues.length > 0) {
                    try {
                        PucParamDropdownValue setted = cometData.insertUpdatePucParamDropDownValue(sessionID, value.getId(), value.getIValue(), value.getIValue2(), value.getIValue3(), value.getParamDropdownListID(), value.getSort());
                        result = toParameterDropDownValue(setted);
                    } catch (ServerException ex) {
                        throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_INSERT_UPDATE_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2190, this);
                    }
                } else {
                    value.setStatuscode(HttpURLConnection.HTTP_NOT_FOUND);
                    value.setStatusmessage(ParameterDropDownValuesService.CANNOT_FIND_PARAM_DROP_DOWN_VALUE + value.getId() + "]");
                    result = value;
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_VALUE_EXCEPTION + ex.getMessage(), ex, 2188, this);
            }
        } else {
            throw new ServiceException(ParameterDropDownValuesService.COMET_DATA_IS_NULL, null, 2000, this);
        }
        return result;
    }
}
