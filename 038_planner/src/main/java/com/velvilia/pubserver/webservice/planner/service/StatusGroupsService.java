/*
 * Reads and writes workflow status types through WfmStatusLocal and exposes them as StatusGroup
 * resources. Reads fetch the whole list with getAllStatusType and match by id or name in memory.
 * Writes map a group back with toWfmStatusType, call insertUpdateStatusType, then re-read the
 * record by id, so the caller gets what was stored. The batch methods return exactly one entry per
 * input element, using a StatusGroup with status code 404 and a message for null or unknown items.
 * A missing WfmStatusLocal, or a server error on any item, aborts the whole call with
 * ServiceException.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.StatusGroupsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.StatusGroup;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * The StatusGroups service
 */
@LocalBean
@Stateless(mappedName = "com.velvilia.pubserver.webservice.planner.service.StatusGroupsService")
@PubServerPlugin()
public class StatusGroupsService extends PluginControlDefault implements StatusGroupsServiceLocal {

    /**
     * The bean mapped name
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.StatusGroupsService";
    /** The exception message */
    private static final String WFM_STATUS_LOCAL_GET_ALL_STATUS_TYPE_EXCEPTION = "WfmStatusLocal.getAllStatusType exception:";
    /** The exception message */
    private static final String WFM_STATUS_LOCAL_IS_NULL = "WfmStatusLocal is NULL";
    /** The service locator enum */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * util for mapping
     *
     * @param wfmStatustype the WfmStatustype
     * @return the StatusGroup
     */
    private final static StatusGroup toStatusGroup(final WfmStatustype wfmStatustype) {
        // Copies fields one to one, including the overview flag, whose getter and setter names
        // differ between the two types.
        if (wfmStatustype == null) {
            return null;
        }

        StatusGroup res = new StatusGroup();
        res.setId(wfmStatustype.getId());
        res.setStatustype(wfmStatustype.getStatustype());
        res.setName(wfmStatustype.getName());
        res.setKeynameOfEntity(wfmStatustype.getKeynameOfEntity());
        res.setShortName(wfmStatustype.getShortName());
        res.setGroupName(wfmStatustype.getGroupName());
        res.setNotShowStatusOverview(wfmStatustype.getNotShowInStatusOverView());
        return res;
    }

    /**
     * util for mapping
     *
     * @param in the StatusGroup
     * @return the WfmStatustype
     */
    private final static WfmStatustype toWfmStatusType(final StatusGroup in) {
        // The reverse mapping; status code and status message are not copied, so the 201 and 404
        // markers set in this class never reach the store.
        if (in == null) {
            return null;
        }

        WfmStatustype res = new WfmStatustype();
        res.setId(in.getId());
        res.setStatustype(in.getStatustype());
        res.setName(in.getName());
        res.setKeynameOfEntity(in.getKeynameOfEntity());
        res.setShortName(in.getShortName());
        res.setGroupName(in.getGroupName());
        res.setNotShowInStatusOverView(in.getNotShowStatusOverview());
        return res;
    }

    @Override
    public StatusGroup getStatusGroupById(String id) throws PubServerException, NumberFormatException {

        // "0" is rejected before parsing. Any other non-numeric id makes parseInt throw
        // NumberFormatException, which the method declares.
        if ("0".equals(id)) throw new ServiceException("The ID is 0! ", null, 2009, this);
        // Parsing and then formatting back normalises the id: "007" becomes 7 and is compared as
        // "7", so it matches a stored id "7".
        int idInt = Integer.parseInt(id);

        StatusGroup statuGroup = null;
        WfmStatusLocal statusLocal = serviceLocator.getWfmStatusLocal();
        if (null != statusLocal) {
            try {
                // The whole list is fetched on every call and scanned in order, and the first
                // match wins. No match returns null instead of throwing, which the set methods
                // rely on to detect unknown ids.
                List<WfmStatustype> wfmStatusTypes = statusLocal.getAllStatusType(getSessionId(), null);
                if (null != wfmStatusTypes && !wfmStatusTypes.isEmpty()) {
                    for (WfmStatustype wfmStatusType : wfmStatusTypes) {
                        if (null != wfmStatusType && wfmStatusType.getId().equals(Integer.toString(idInt))) {
                            statuGroup = toStatusGroup(wfmStatusType);
                            break;
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_STATUS_LOCAL_GET_ALL_STATUS_TYPE_EXCEPTION + ex.getMessage(), ex, 2156, this);
            }
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
        return statuGroup;
    }

    @Override
    public List<StatusGroup> getStatusGroups(String name) throws PubServerException {
        List<StatusGroup> result = new ArrayList<StatusGroup>();
        WfmStatusLocal statusLocal = serviceLocator.getWfmStatusLocal();
        if (null != statusLocal) {
            try {
                // This is the same call as in getStatusGroupById, and name matching is done here
                // in memory.
                List<WfmStatustype> wfmStatusTypes = statusLocal.getAllStatusType(getSessionId(), null);
                if (null != wfmStatusTypes && !wfmStatusTypes.isEmpty()) {
                    for (WfmStatustype wfmStatusType : wfmStatusTypes) {
                        if (null != wfmStatusType) {
                            // An empty name matches every type; a null name matches none, and a
                            // type with a null name matches only the empty name.
                            if ("".equals(name) || (null != name && name.equals(wfmStatusType.getName()))) {
                                result.add(toStatusGroup(wfmStatusType));
                            }
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_STATUS_LOCAL_GET_ALL_STATUS_TYPE_EXCEPTION + ex.getMessage(), ex, 2156, this);
            }
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    @Override
    public StatusGroup setStatusGroup(StatusGroup statusGroup) throws PubServerException {

        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            try {
                // A null argument is reported as not found before any lookup is made.
                if (null == statusGroup) {
                    throw new ResourceNotFoundException("Cannot found and set StatusGroup, because it has value null", null, 2002, this);
                }
                // The existence check goes through getStatusGroupById, so the id must be numeric
                // and not "0". This method only updates existing types and never creates one.
                StatusGroup tryExistStatusGroup = getStatusGroupById(statusGroup.getId());
                if (null == tryExistStatusGroup) {
                    throw new ResourceNotFoundException("Cannot found StatusGroup[id='"+statusGroup.getId()+"']", null, 2002, this);
                }
                try {
                    wfmStatusLocal.insertUpdateStatusType(sessionID, toWfmStatusType(statusGroup), Boolean.TRUE);
                } catch (ServerException ex) {
                    // The inner catch gives update failures their own message. The outer catch
                    // labels server errors raised by the two lookups.
                    throw new ServiceException("wfmStatusLocal.insertUpdateStatusType exception:" + ex.getMessage(), ex, 2157, this);
                }

                // The record is re-read after the write, so the returned group shows the stored
                // values rather than the caller's copy.
                return getStatusGroupById(statusGroup.getId());

            } catch (ServerException ex) {
                throw new ServiceException("wfmStatusLocal.getStatusByType exception:" + ex.getMessage(), ex, 2150, this);
            }
        } else {
            throw new ServiceException("wfmStatusLocal is NULL", null, 2000, this);
        }
    }

    @Override
    public List<StatusGroup> setStatusGroups(List<StatusGroup> statusGroups) throws PubServerException {

        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        List<StatusGroup> result = new ArrayList<StatusGroup>();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            // The list must be non-null. Items are processed in order, and a server error on one
            // item throws away the results collected so far, although earlier updates have already
            // been sent.
            for (StatusGroup statusGroup : statusGroups) {

                if (null != statusGroup) {
                    try {
                        StatusGroup tryExistStatusGroup = getStatusGroupById(statusGroup.getId());

                        if (null != tryExistStatusGroup) {
                            try {
                                wfmStatusLocal.insertUpdateStatusType(sessionID, toWfmStatusType(statusGroup), Boolean.TRUE);
                            } catch (ServerException ex) {
                                throw new ServiceException("wfmStatusLocal.insertUpdateStatusType exception:" + ex.getMessage(), ex, 2157, this);
                            }
                            // The loop variable is replaced with the stored version, so the result
                            // holds re-read data, not the input objects.
                            statusGroup = getStatusGroupById(statusGroup.getId());

                            // Add to the list result (return value)
                            result.add(statusGroup);
                        }else {
                            // 404
                            StatusGroup s = new StatusGroup();
                            // Unknown ids get a marker entry instead of failing the batch, which
                            // keeps result positions aligned with the input positions.
                            s.setStatuscode(404);
                            s.setStatusmessage("Cannot found and set StatusGroups[id='"+statusGroup.getId()+"']");
                            result.add(s);
                        }
                    } catch (ServerException ex) {
                        throw new ServiceException("wfmStatusLocal.getStatusByType exception:" + ex.getMessage(), ex, 2150, this);
                    }
                } else {
                    // 404
                    StatusGroup s = new StatusGroup();
                    s.setStatuscode(404);
                    s.setStatusmessage("Cannot found and set StatusGroup, because it has value null");
                    result.add(s);
                }
            }
        } else {
            throw new ServiceException("wfmStatusLocal is NULL", null, 2000, this);
        }
        return result;
    }

    @Override
    public List<StatusGroup> addStatusGroups(List<StatusGroup> statusGroups) throws PubServerException {

        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        List<StatusGroup> result = new ArrayList<StatusGroup>();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            for (StatusGroup statusGroup : statusGroups) {

                if (null != statusGroup) {
                    try {
                        // We set id="-1" in order to add new entry
                        statusGroup.setId("-1");

                        // Insert a new statusGroup
                        String id = wfmStatusLocal.insertUpdateStatusType(sessionID, toWfmStatusType(statusGroup), Boolean.TRUE);

                        // The id returned by the insert is used for the re-read, so the result
                        // carries the id the store assigned rather than "-1". The caller's own
                        // object has still been changed to "-1".
                        statusGroup = getStatusGroupById(id);

                        // Mark the entry as created
                        statusGroup.setStatuscode(201);
                        // Add to the list result (return value)
                        result.add(statusGroup);

                    } catch (ServerException ex) {
                        // Failures of both the insert and the re-read end up here and are labelled
                        // as insert-update errors.
                        throw new ServiceException("wfmStatusLocal.insertUpdateStatusType exception:" + ex.getMessage(), ex, 2157, this);
                    }
                } else {
                    // 404
                    StatusGroup s = new StatusGroup();
                    // Null elements get the same 404 marker as in setStatusGroups, so the output
                    // has one entry per input.
                    s.setStatuscode(404);
                    s.setStatusmessage("Cannot found and set StatusGroup, because it has value null");
                    result.add(s);
                }
            }
        } else {
            throw new ServiceException("wfmStatusLocal is NULL", null, 2000, this);
        }
        return result;
    }

    @Override
    public boolean deleteStatusGroup(String id) throws PubServerException {

        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            try {
                StatusGroup tryExistStatusGroup = null;
                // Unlike getStatusGroupById, the id is compared exactly as given, without parsing.
                // So "007" does not match a stored "7", and "0" is not rejected up front.
                List<WfmStatustype> wfmStatusTypes = wfmStatusLocal.getAllStatusType(getSessionId(), null);
                if (null != wfmStatusTypes && !wfmStatusTypes.isEmpty()) {
                    for (WfmStatustype wfmStatusType : wfmStatusTypes) {
                        if (null != wfmStatusType && wfmStatusType.getId().equals(id)) {
                            tryExistStatusGroup = toStatusGroup(wfmStatusType);
                            break;
                        }
                    }
                }
                // The delete call is made only when a matching type was found, so unknown ids
                // never reach deleteStatusType.
                if (null != tryExistStatusGroup) {
                    try {
                        wfmStatusLocal.deleteStatusType(sessionID, id, Boolean.TRUE);

                    } catch (ServerException ex) {
                        throw new ServiceException("wfmStatusLocal.deleteStatusType exception:" + ex.getMessage(), ex, 2158, this);
                    }
                }
            } catch (ServerException e) {
                throw new ServiceException("wfmStatusLocal.getAllStatusType exception:" + e.getMessage(), e, 2156, this);
            }
            // Returns true both when a type was deleted and when no type matched; only the thrown
            // exceptions signal failure.
            return Boolean.TRUE;
        } else {
            throw new ServiceException("wfmStatusLocal is NULL", null, 2000, this);
        }
    }

}
