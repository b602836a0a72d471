/*
 * Serves parameter drop-down lists as a stateless EJB by passing each call to the CometDataLocal
 * bean returned by the shared service-locator enum, along with the caller's session id from
 * getSessionId(). Read calls turn each backend PucParamDropdown into a ParamDropDownList through
 * toParameterDropDownList. The list query lets the backend filter by name, creator and updater,
 * and applies the date ranges in memory. Every public method throws a ServiceException with code
 * 2000 when no CometDataLocal is available, and wraps backend ServerException failures with a code
 * specific to the operation.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ParamDropDownListsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.ParamDropDownList;
import com.velvilia.pubserver.plannerapi.searchfilter.ParameterDropDownListFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = ParameterDropDownListsService.MAPPED_NAME)
@PubServerPlugin
public class ParameterDropDownListsService extends PluginControlDefault implements ParamDropDownListsServiceLocal {

    public static final String MAPPED_NAME
            = "com.velvilia.pubserver.webservice.planner.service.ParameterDropDownListsService";

    /**
     * The enum singleton is asked for a CometDataLocal on each call instead of having one cached
     * in a field, so each method must handle a null bean on its own.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    private static final String COMET_DATA_IS_NULL = "CometData is NULL";
    private static final String COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION = "cometData.getPucParamDropDown exception:";

    /**
     * Returns null for null input rather than throwing. Creation and update times go through
     * Utils.parseDate, and every other field is copied as it is.
     */
    private static ParamDropDownList toParameterDropDownList(final PucParamDropdown dropDown)
            throws ServiceException {
        if (null == dropDown) {
            return null;
        }
        ParamDropDownList res = new ParamDropDownList();
        res.setId(dropDown.getId());
        res.setCreatedby(dropDown.getCreatedby());
        res.setCreatedon(Utils.parseDate(dropDown.getCreatedon()));
        res.setHelptext(dropDown.getHelptext());
        res.setName(dropDown.getName());
        res.setUpdatedby(dropDown.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(dropDown.getUpdatedon()));
        return res;
    }

    @Override
    public ParamDropDownList getParameterDropDownListById(int id) throws PubServerException {
        // Id 0 is rejected before any backend call. The list query passes 0 as the id to this same
        // backend method, so a lookup with 0 would not name a single record.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null, 404, this);
        }
        ParamDropDownList res = null;
        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        if (null != comet) {
            try {
                // Only the id is given and the text criteria are left empty. If the backend
                // returns several rows, only the first is converted.
                final PucParamDropdown[] pubDDs = comet.getPucParamDropDown(getSessionId(), id, "", "", "", "", "", "");
                if (pubDDs != null && pubDDs.length > 0) {
                    res = ParameterDropDownListsService.toParameterDropDownList(pubDDs[0]);
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownListsService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION + ex.getMessage(), ex, 2185, this);
            }
            // Covers both a null and an empty backend array. The caller gets a
            // ResourceNotFoundException with code 2002 instead of a null result.
            if (null == res) {
                throw new ResourceNotFoundException("ParameterDropdown[" + id + "] not found",
                        null, 2002, this);
            }
            return res;
        } else {
            throw new ServiceException(ParameterDropDownListsService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    @Override
    public List<ParamDropDownList> getParameterDropDownLists(ParameterDropDownListFilter filter) throws ServiceException {
        final String name = filter.getName();
        final String createdOnFrom = filter.getCreatedOnFrom();
        final String createdOnTo = filter.getCreatedOnTo();
        final String updatedOnFrom = filter.getUpdatedOnFrom();
        final String updatedOnTo = filter.getUpdatedOnTo();
        final String createdBy = filter.getCreatedBy();
        final String updatedBy = filter.getUpdatedBy();

        final List<ParamDropDownList> res = new ArrayList<>();

        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        if (null != comet) {
            try {
                // Name, creator and updater are filtered by the backend, and id 0 is passed with
                // them. The date bounds are not sent and are applied in the loop below.
                final PucParamDropdown[] pubDDs = comet.getPucParamDropDown(getSessionId(), 0, name, "", createdBy, "", updatedBy, "");
                if (pubDDs != null && pubDDs.length > 0) {
                    for (PucParamDropdown pubParamDD : pubDDs) {
                        // The date check runs only if at least one of the four bounds is non-null
                        // and non-empty. When it runs, a record must pass both the created-on and
                        // the updated-on range. For example, if only createdOnFrom is set,
                        // updatedon is still tested with null or empty bounds, and
                        // Utils.isDateInRange decides the result.
                        if ((null != createdOnFrom && !createdOnFrom.isEmpty()) || (null != createdOnTo && !createdOnTo.isEmpty())
                                || (null != updatedOnFrom && !updatedOnFrom.isEmpty()) || (null != updatedOnTo && !updatedOnTo.isEmpty())) {
                            if (Utils.isDateInRange(pubParamDD.getCreatedon(), createdOnFrom, createdOnTo)
                                    && Utils.isDateInRange(pubParamDD.getUpdatedon(), updatedOnFrom, updatedOnTo)) {
                                res.add(toParameterDropDownList(pubParamDD));
                            }
                        } else {
                            res.add(toParameterDropDownList(pubParamDD));
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(ParameterDropDownListsService.COMET_DATA_GET_PUC_PARAM_DROP_DOWN_EXCEPTION + ex.getMessage(), ex, 2185, this);
            }
            return res;
        } else {
            throw new ServiceException(ParameterDropDownListsService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    @Override
    public int addParameterDropDownList(ParamDropDownList parameterDdList) throws PubServerException {
        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        PucParamDropdown pucParamDD = null;
        if (null != comet) {
            try {
                // Passes -1 as the id, the same value the add paths of the value-language service
                // use for new records. A null help text is sent as an empty string.
                pucParamDD = comet.insertUpdatePucParamDropDown(getSessionId(), -1,
                        parameterDdList.getName(), null != parameterDdList.getHelptext() ? parameterDdList.getHelptext() : "");

            } catch (ServerException ex) {
                throw new ServiceException("cometData.insertUpdatePucParamDropDown exception:" + ex.getMessage(), ex, 2186, this);
            }
            // The id given back is the one on the record the backend returned, not one taken from
            // the input.
            return pucParamDD.getId();
        } else {
            throw new ServiceException(ParameterDropDownListsService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

    @Override
    public ServiceResult deleteParameterDropDownList(int id) throws ServiceException {
        // Uses the same id-0 guard and status 404 as the lookup by id.
        if (0 == id) {
            throw new ServiceException("The ID is 0! ", null, 404, this);
        }
        final CometDataLocal comet = this.serviceLocator.getCometDataLocal();
        if (null != comet) {
            try {
                comet.deletePucParamDropDown(getSessionId(), id, "", "");
            } catch (ServerException ex) {
                throw new ServiceException("cometData.deletePucParamDropDown exception:" + ex.getMessage(), ex, 2187, this);
            }
            // Success is reported whenever the delete call does not throw. The message includes
            // the id, for example "Deleted! (12)".
            return ServiceResult.getSuccessInstance("Deleted! (" + id + ")");
        } else {
            throw new ServiceException(ParameterDropDownListsService.COMET_DATA_IS_NULL, null, 2000, this);
        }
    }

}
