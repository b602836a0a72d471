/*
 * Exposes workflow statuses to the planner API as Status objects. Each public method fetches the
 * WfmStatusLocal bean from the shared service locator, calls it with the caller's session id, and
 * turns the WfmStatus entities it returns into Status objects through toStatus. If the locator
 * yields no bean, every public method throws a ServiceException with code 2000, and most backend
 * ServerExceptions are wrapped in ServiceExceptions with a code for each operation (2150 to 2156).
 * Single-item methods throw ResourceNotFoundException with code 2002 for a missing status, while
 * batch methods record a statuscode of 201, 404 or 406 for each item instead of throwing. Group
 * methods first resolve a status group id to a WfmStatustype by scanning all status types, then
 * read, edit or add statuses of that type.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.StatusesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Status;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.xml.statuses.StatusesParser;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Service for reading and editing workflow statuses.
 */
@Stateless(mappedName = StatusesService.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class StatusesService extends PluginControlDefault implements StatusesServiceLocal {

    /**
     * Message fragments that are joined around a status id, for example CANNOT_FOUND_STATUS_ID + 5
     * + ID_END gives "Cannot found Status[id='5']", and CANNOT_FOUND_STATUS_ID + 5 + AFTER_UPDATE
     * gives "Cannot found Status[id='5'] after update".
     */
    private static final String CANNOT_UPDATE_STATUS_ID = "Cannot update Status[id='";
    private static final String BECAUSE_VALUE_OF_STATUS_TYPE_IS_SET_TO_NO_EXISTING = "'], because value of statusType is set to no existing";
    private static final String WFM_STATUS_LOCAL_GET_ALL_STATUS_TYPE_EXCEPTION = "WfmStatusLocal.getAllStatusType exception:";
    private static final String WFM_STATUS_LOCAL_DELETE_STATUS_EXCEPTION = "wfmStatusLocal.deleteStatus exception:";
    private static final String CANNOT_ADD_STATUS_BECAUSE_IT_HAS_VALUE_NULL = "Cannot add Status, because it has value null";
    private static final String WFM_STATUS_LOCAL_ADD_STATUS_EXCEPTION = "wfmStatusLocal.addStatus exception:";
    private static final String CANNOT_FOUND_STATUS_BECAUSE_IT_HAS_VALUE_NULL = "Cannot found Status, because it has value null";
    private static final String AFTER_UPDATE = "'] after update";
    private static final String WFM_STATUS_LOCAL_EDIT_STATUS_EXCEPTION = "wfmStatusLocal.editStatus exception:";
    private static final String ID_END = "']";
    private static final String CANNOT_FOUND_STATUS_ID = "Cannot found Status[id='";
    private static final String WFM_STATUS_LOCAL_GET_STATUS_BY_ID_EXCEPTION = "wfmStatusLocal.getStatusById exception:";
    private static final String WFM_STATUS_LOCAL_IS_NULL = "wfmStatusLocal is NULL";
    private static final String WFM_STATUS_LOCAL_GET_ALL_STATUS_EXCEPTION = "wfmStatusLocal.getAllStatus exception:";
    private static final String WFM_STATUS_LOCAL_GET_STATUS_BY_TYPE_EXCEPTION = "wfmStatusLocal.getStatusByType exception:";

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.StatusesService";

    /**
     * Enum singleton locator; each method asks it for the bean on every call, so a missing bean is
     * detected per call rather than when the service is created.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Copies the entity field by field into a new Status, converting the created and updated dates
     * through Utils.parseDate; a null entity yields null. statuscode and statusmessage are left
     * unset, and callers such as addStatuses set them afterwards.
     */
    private static Status toStatus(final WfmStatus wfmStatus) throws PubServerException {

        if (null == wfmStatus) {
            return null;
        }

        Status res = new Status();
        res.setId(wfmStatus.getId());
        res.setName(wfmStatus.getName());
        res.setTodoId(wfmStatus.getTodoId());
        res.setStatustype(wfmStatus.getStatustype());
        res.setSort(wfmStatus.getSort());

        res.setCreatedby(wfmStatus.getCreatedby());
        res.setCreatedon(Utils.parseDate(wfmStatus.getCreatedon()));
        res.setUpdatedby(wfmStatus.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(wfmStatus.getUpdatedon()));
        res.setDefaultStatus(wfmStatus.getDefaultStatus());
        res.setKeynameOfEntity(wfmStatus.getKeynameOfEntity());
        res.setKeyname(wfmStatus.getKeyname());
        res.setLabel(wfmStatus.getLabel());
        return res;
    }

    /**
     * Drops null elements, so the result can be shorter than the input; the input list itself must
     * not be null, which is why every caller checks it for null and emptiness first.
     */
    private List<Status> toStatusList(List<WfmStatus> wfmStatuses) throws PubServerException {
        List<Status> statuses = new ArrayList<>();
        for (WfmStatus status : wfmStatuses) {
            if (null != status) {
                statuses.add(toStatus(status));
            }
        }
        return statuses;
    }

    /**
     * A null or empty type returns all statuses, "masterdocument" returns the XML definitions, and
     * any other value asks the backend for that type. Once the bean is found this never returns
     * null: an empty XML list or an empty backend result both end as an empty list.
     */
    @Override
    public List<Status> getStatuses(String type) throws PubServerException {
        List<Status> statuses = null;
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            List<WfmStatus> wfmStatuses = null;
            if (null == type || "".equals(type)) {
                try {
                    wfmStatuses = wfmStatusLocal.getAllStatus(getSessionId(), null);
                } catch (ServerException ex) {
                    throw new ServiceException(WFM_STATUS_LOCAL_GET_ALL_STATUS_EXCEPTION + ex.getMessage(), ex, 2151, this);
                }
            } else {
                // masterdocument statuses are read from the XML status definitions
                if ("masterdocument".equals(type)) {
                    // This branch does not use the bean, but it is reached only after the bean
                    // check, so a missing bean still fails with code 2000.
                    List<com.velmedex.server.ejb.xml.statuses.Status> statusList = StatusesParser.getStatusesByType("masterdocument");
                    if (null != statusList && !statusList.isEmpty()) {
                        statuses = new ArrayList<>();

                        for (com.velmedex.server.ejb.xml.statuses.Status xmlStatus : statusList) {
                            if (null != xmlStatus) {
                                Status res = new Status();
                                res.setId(xmlStatus.getId());
                                res.setName(xmlStatus.getDefaultName());
                                res.setTodoId(0);
                                res.setStatustype(xmlStatus.getStatusType());
                                res.setSort(xmlStatus.getSort());

                                res.setCreatedby("");
                                res.setCreatedon(null);
                                res.setUpdatedby("");
                                res.setUpdatedon(null);
                                res.setDefaultStatus("");
                                res.setKeynameOfEntity("");
                                res.setKeyname("");
                                res.setLabel(xmlStatus.getDefaultName());
                                statuses.add(res);
                            }
                        }
                    }
                } else {
                    try {
                        wfmStatuses = wfmStatusLocal.getStatusByType(getSessionId(), type, null);
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_TYPE_EXCEPTION + ex.getMessage(), ex, 2150, this);
                    }
                }

            }
            // statuses is already set only when the masterdocument branch found definitions;
            // otherwise the backend list is converted, and a null list (as left by an empty XML
            // result) or an empty one becomes an empty list.
            if (statuses == null) {
                if (null != wfmStatuses && !wfmStatuses.isEmpty()) {
                    statuses = toStatusList(wfmStatuses);
                } else {
                    statuses = new ArrayList<>();
                }
            }
            return statuses;

        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * The id is parsed before anything else, so a non-numeric id such as "abc" fails with
     * NumberFormatException before any backend call. The parsed value appears only in the
     * not-found message; the lookup itself uses the original string.
     */
    @Override
    public Status getStatus(String id) throws PubServerException, NumberFormatException {

        int idInt = Integer.parseInt(id);
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            try {
                WfmStatus wfmStatus = wfmStatusLocal.getStatusById(getSessionId(), id, null);
                if (null != wfmStatus) {
                    return toStatus(wfmStatus);
                } else {
                    throw new ResourceNotFoundException(CANNOT_FOUND_STATUS_ID + idInt + ID_END, null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_ID_EXCEPTION + ex.getMessage(), ex, 2152, this);
            }
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Requires an existing status: it is looked up first, then only its name and sort are sent to
     * editStatus, and any other field of the input is ignored. The returned object is re-read from
     * the backend, so it shows the stored state rather than echoing the input.
     */
    @Override
    public Status setStatus(Status status) throws PubServerException {
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            try {
                WfmStatus wfmStatus = wfmStatusLocal.getStatusById(sessionID, status.getId(), null);
                if (null != wfmStatus) {
                    try {
                        wfmStatusLocal.editStatus(sessionID, status.getId(), status.getName(), status.getSort(), Boolean.TRUE);
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_STATUS_LOCAL_EDIT_STATUS_EXCEPTION + ex.getMessage(), ex, 2153, this);
                    }
                    // This re-read sits outside the inner try, so a failure here is reported with
                    // the lookup code 2152, not the edit code 2153.
                    WfmStatus wfmStatusResult = wfmStatusLocal.getStatusById(sessionID, status.getId(), null);
                    if (null != wfmStatusResult) {
                        return toStatus(wfmStatusResult);
                    } else {
                        // The message ends with "after update", which tells apart a status that
                        // vanished after the edit from one that was never found.
                        throw new ResourceNotFoundException(CANNOT_FOUND_STATUS_ID + status.getId() + AFTER_UPDATE, null, 2002, this);
                    }
                } else {
                    throw new ResourceNotFoundException(CANNOT_FOUND_STATUS_ID + status.getId() + ID_END, null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_ID_EXCEPTION + ex.getMessage(), ex, 2152, this);
            }
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Produces exactly one result entry per input element, in input order: the re-read status
     * after a successful edit, or a 404 entry whose message names the cause. For example [existing
     * id 3, null] gives [status 3 as stored, 404 "Cannot found Status, because it has value
     * null"]. A backend ServerException stops the loop and throws, so the entries built so far are
     * not returned.
     */
    @Override
    public List<Status> setStatuses(List<Status> statuses) throws PubServerException {
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        List<Status> result = new ArrayList<>();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();

            // Same lookup, edit and re-read sequence as setStatus, but a missing status becomes a
            // 404 entry in the result instead of an exception.
            for (Status status : statuses) {
                if (null != status) {
                    try {
                        WfmStatus wfmStatus = wfmStatusLocal.getStatusById(sessionID, status.getId(), null);
                        if (null != wfmStatus) {
                            try {
                                wfmStatusLocal.editStatus(sessionID, status.getId(), status.getName(), status.getSort(), Boolean.TRUE);
                            } catch (ServerException ex) {
                                throw new ServiceException(WFM_STATUS_LOCAL_EDIT_STATUS_EXCEPTION + ex.getMessage(), ex, 2153, this);
                            }
                            WfmStatus wfmStatusResult = wfmStatusLocal.getStatusById(sessionID, status.getId(), null);
                            if (null != wfmStatusResult) {
                                result.add(toStatus(wfmStatusResult));
                            } else {
                                Status s = new Status();
                                s.setStatuscode(404);
                                s.setStatusmessage(CANNOT_FOUND_STATUS_ID + status.getId() + AFTER_UPDATE);
                                result.add(s);
                            }
                        } else {
                            Status s = new Status();
                            s.setStatuscode(404);
                            s.setStatusmessage(CANNOT_FOUND_STATUS_ID + status.getId() + ID_END);
                            result.add(s);
                        }
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_ID_EXCEPTION + ex.getMessage(), ex, 2152, this);
                    }

                } else {
                    Status s = new Status();
                    s.setStatuscode(404);
                    s.setStatusmessage(CANNOT_FOUND_STATUS_BECAUSE_IT_HAS_VALUE_NULL);
                    result.add(s);
                }
            }
            return result;
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Creates each status from its name, statustype, keyname and keynameOfEntity; the input's id
     * and sort are not passed to addStatus. Each input element yields one result entry: 201 with
     * the stored status, 404 when the backend returns nothing, or 404 for a null element.
     */
    @Override
    public List<Status> addStatuses(List<Status> statuses) throws PubServerException {
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        List<Status> result = new ArrayList<>();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();

            for (Status status : statuses) {
                if (null != status) {
                    try {
                        WfmStatus insertedStatus = wfmStatusLocal.addStatus(sessionID, status.getName(), status.getStatustype(), status.getKeyname(), status.getKeynameOfEntity(), Boolean.TRUE);
                        if (null != insertedStatus) {
                            Status s = toStatus(insertedStatus);
                            // 201 marks an item as newly created; toStatus cannot return null here
                            // because insertedStatus was checked just above.
                            s.setStatuscode(201);
                            result.add(s);
                        } else {
                            Status s = new Status();
                            s.setStatuscode(404);
                            s.setStatusmessage("Cannot found Status after insert");
                            result.add(s);

                        }
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_STATUS_LOCAL_ADD_STATUS_EXCEPTION + ex.getMessage(), ex, 2154, this);
                    }

                } else {
                    Status s = new Status();
                    s.setStatuscode(404);
                    s.setStatusmessage(CANNOT_ADD_STATUS_BECAUSE_IT_HAS_VALUE_NULL);
                    result.add(s);
                }
            }
            return result;
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Returns true both when the status was deleted and when no status had that id, so only
     * backend failures reach the caller: 2152 from the lookup or 2155 from the delete.
     */
    @Override
    public boolean deleteStatus(String id) throws PubServerException {

        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            try {
                WfmStatus wfmStatus = wfmStatusLocal.getStatusById(sessionID, id, null);
                // a status that does not exist counts as deleted
                if (null != wfmStatus) {
                    try {
                        wfmStatusLocal.deleteStatus(sessionID, id, Boolean.TRUE);
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_STATUS_LOCAL_DELETE_STATUS_EXCEPTION + ex.getMessage(), ex, 2155, this);
                    }

                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_ID_EXCEPTION + ex.getMessage(), ex, 2152, this);
            }
            return Boolean.TRUE;
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Returns null, not an empty list, in three cases: the group id is null or empty, no status
     * type has that id, or statusTypeStr is non-empty and differs from the group's statustype. For
     * example, if group "7" has statustype "task", then statusTypeStr "task" or "" returns the
     * task statuses (possibly an empty list), while "job" returns null.
     */
    @Override
    public List<Status> getStatusesByStatusGroupID(String statusGroupID, String statusTypeStr) throws PubServerException {
        List<Status> statuses = null;
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        if (null != wfmStatusLocal) {
            List<WfmStatus> wfmStatuses = null;
            if (null != statusGroupID && !"".equals(statusGroupID)) {
                try {
                    WfmStatustype statusType = null;
                    // Linear scan that takes the first status type whose id equals the group id
                    // and skips null entries; a failure of this call is wrapped with code 2156.
                    List<WfmStatustype> wfmStatusTypes = wfmStatusLocal.getAllStatusType(getSessionId(), null);
                    if (null != wfmStatusTypes && !wfmStatusTypes.isEmpty()) {
                        for (WfmStatustype wfmStatusType : wfmStatusTypes) {
                            if (null != wfmStatusType) {
                                if (wfmStatusType.getId().equals(statusGroupID)) {
                                    statusType = wfmStatusType;
                                    break;
                                }
                            }
                        }
                    }
                    if (null != statusType) {
                        // statusTypeStr acts as an optional filter: when given, it must match the
                        // group's own statustype for anything to be read.
                        if (statusTypeStr == null || statusTypeStr.isEmpty() || statusType.getStatustype().equals(statusTypeStr)) {

                            try {
                                wfmStatuses = wfmStatusLocal.getStatusByType(getSessionId(), statusType.getStatustype(), null);
                            } catch (ServerException ex) {
                                throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_TYPE_EXCEPTION + ex.getMessage(), ex, 2150, this);
                            }
                            if (null != wfmStatuses && !wfmStatuses.isEmpty()) {
                                statuses = toStatusList(wfmStatuses);
                            } else {
                                statuses = new ArrayList<>();
                            }
                        }

                    }
                } catch (ServerException ex) {
                    throw new ServiceException(WFM_STATUS_LOCAL_GET_ALL_STATUS_TYPE_EXCEPTION + ex.getMessage(), ex, 2156, this);
                }

            }

            // May still be null here; see the cases listed for this method.
            return statuses;
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Edits only statuses whose statustype equals the group's statustype, using the same lookup,
     * edit and re-read sequence as setStatuses. An item rejected for its type is marked 406 on the
     * caller's own object and is not added to the result, so the returned list can be shorter than
     * the input and the 406 marks are visible only through the input objects.
     */
    @Override
    public List<Status> setStatusesForStatusGroup(String statusGroupID, List<Status> statuses) throws PubServerException {
        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        List<Status> result = new ArrayList<>();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            WfmStatustype statusType = null;
            // Unlike getStatusesByStatusGroupID, this type lookup is not wrapped, so its exception
            // leaves the method without a 2156 ServiceException.
            List<WfmStatustype> wfmStatusTypes = wfmStatusLocal.getAllStatusType(getSessionId(), null);
            if (null != wfmStatusTypes && !wfmStatusTypes.isEmpty()) {
                for (WfmStatustype wfmStatusType : wfmStatusTypes) {
                    if (null != wfmStatusType) {
                        if (wfmStatusType.getId().equals(statusGroupID)) {
                            statusType = wfmStatusType;
                            break;
                        }
                    }
                }
            }

            if (null != statusType) {
                for (Status status : statuses) {
                    if (null != status) {
                        // A null statustype on the input counts as a mismatch and takes the 406
                        // path.
                        if (null != status.getStatustype() && status.getStatustype().equals(statusType.getStatustype())) {
                            try {
                                WfmStatus wfmStatus = wfmStatusLocal.getStatusById(sessionID, status.getId(), null);
                                if (null != wfmStatus) {
                                    try {
                                        wfmStatusLocal.editStatus(sessionID, status.getId(), status.getName(), status.getSort(), Boolean.TRUE);
                                    } catch (ServerException ex) {
                                        throw new ServiceException(WFM_STATUS_LOCAL_EDIT_STATUS_EXCEPTION + ex.getMessage(), ex, 2153, this);
                                    }
                                    WfmStatus wfmStatusResult = wfmStatusLocal.getStatusById(sessionID, status.getId(), null);
                                    if (null != wfmStatusResult) {
                                        result.add(toStatus(wfmStatusResult));
                                    } else {
                                        Status s = new Status();
                                        s.setStatuscode(404);
                                        s.setStatusmessage(CANNOT_FOUND_STATUS_ID + status.getId() + AFTER_UPDATE);
                                        result.add(s);
                                    }
                                } else {
                                    Status s = new Status();
                                    s.setStatuscode(404);
                                    s.setStatusmessage(CANNOT_FOUND_STATUS_ID + status.getId() + ID_END);
                                    result.add(s);
                                }
                            } catch (ServerException ex) {
                                throw new ServiceException(WFM_STATUS_LOCAL_GET_STATUS_BY_ID_EXCEPTION + ex.getMessage(), ex, 2152, this);
                            }

                        } else {
                            // Marks the caller's input object in place; nothing is appended to
                            // result for this item.
                            status.setStatuscode(406);
                            status.setStatusmessage(CANNOT_UPDATE_STATUS_ID + status.getId() + BECAUSE_VALUE_OF_STATUS_TYPE_IS_SET_TO_NO_EXISTING);
                        }
                    } else {
                        Status s = new Status();
                        s.setStatuscode(404);
                        s.setStatusmessage(CANNOT_FOUND_STATUS_BECAUSE_IT_HAS_VALUE_NULL);
                        result.add(s);
                    }
                }
            } else {
                // Unknown group: every non-null input is marked 406 in place, and result holds
                // only the 404 entries for null elements. For example, an input of [A, null]
                // returns one 404 entry, and A carries the 406 mark.
                for (Status status : statuses) {
                    if (null != status) {
                        status.setStatuscode(406);
                        status.setStatusmessage(CANNOT_UPDATE_STATUS_ID + status.getId() + BECAUSE_VALUE_OF_STATUS_TYPE_IS_SET_TO_NO_EXISTING);
                    } else {
                        Status s = new Status();
                        s.setStatuscode(404);
                        s.setStatusmessage(CANNOT_FOUND_STATUS_BECAUSE_IT_HAS_VALUE_NULL);
                        result.add(s);
                    }
                }
            }

            return result;
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Like addStatuses, but every new status gets the group's statustype, and any statustype on
     * the input is ignored. An unknown group id, including null, matches no type, so no status is
     * created and the non-null inputs are marked 406 in place rather than added to the result.
     */
    @Override
    public List<Status> addStatusesToStatusGroup(String statusGroupID, List<Status> statuses) throws PubServerException {

        WfmStatusLocal wfmStatusLocal = serviceLocator.getWfmStatusLocal();
        List<Status> result = new ArrayList<>();
        if (null != wfmStatusLocal) {
            String sessionID = getSessionId();
            WfmStatustype statusType = null;
            List<WfmStatustype> wfmStatusTypes = wfmStatusLocal.getAllStatusType(getSessionId(), null);
            if (null != wfmStatusTypes && !wfmStatusTypes.isEmpty()) {
                for (WfmStatustype wfmStatusType : wfmStatusTypes) {
                    if (null != wfmStatusType) {
                        if (wfmStatusType.getId().equals(statusGroupID)) {
                            statusType = wfmStatusType;
                            break;
                        }
                    }
                }
            }
            if (null != statusType) {
                for (Status status : statuses) {
                    if (null != status) {
                        try {
                            WfmStatus insertedStatus = wfmStatusLocal.addStatus(sessionID, status.getName(), statusType.getStatustype(), status.getKeyname(), status.getKeynameOfEntity(), Boolean.TRUE);
                            if (null != insertedStatus) {
                                Status s = toStatus(insertedStatus);
                                s.setStatuscode(201);
                                result.add(s);
                            } else {
                                Status s = new Status();
                                s.setStatuscode(404);
                                s.setStatusmessage("Cannot found Status after insert");
                                result.add(s);

                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_STATUS_LOCAL_ADD_STATUS_EXCEPTION + ex.getMessage(), ex, 2154, this);
                        }

                    } else {
                        Status s = new Status();
                        s.setStatuscode(404);
                        s.setStatusmessage(CANNOT_ADD_STATUS_BECAUSE_IT_HAS_VALUE_NULL);
                        result.add(s);
                    }
                }
            } else {
                for (Status status : statuses) {
                    if (null != status) {
                        status.setStatuscode(406);
                        // For an unknown group, non-null items get this add-specific 406 message,
                        // while null elements get the generic "Cannot found Status" 404 message.
                        status.setStatusmessage("Cannot add Status[id='" + status.getId() + "'], because value of statusType is set to no existing");
                    } else {
                        Status s = new Status();
                        s.setStatuscode(404);
                        s.setStatusmessage(CANNOT_FOUND_STATUS_BECAUSE_IT_HAS_VALUE_NULL);
                        result.add(s);
                    }
                }
            }

            return result;
        } else {
            throw new ServiceException(WFM_STATUS_LOCAL_IS_NULL, null, 2000, this);
        }
    }
}
