/*
 * Serves planner user administration: user lookup, creation, update and deletion, dataset and role
 * membership, merged access rights, open sessions and checked-out documents. Each method fetches
 * the server's AdminLocal or PublishingPlannerFacadeLocal from the service-locator enum singleton
 * at call time and converts the server result types into planner API resources with the private
 * convertTo methods. Most server calls pass the inherited getSessionId(), and every
 * ServerException is rethrown as a ServiceException carrying its formatted message.
 * getUserAccessRights builds on getUserRoles and the injected AssignedAccessRightsService. The
 * bean keeps no per-request state between calls.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.UsersLocal;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRight;
import com.velvilia.pubserver.plannerapi.resource.AssignedAccessRightPK;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocumentPK;
import com.velvilia.pubserver.plannerapi.resource.Dataset;
import com.velvilia.pubserver.plannerapi.resource.Session;
import com.velvilia.pubserver.plannerapi.resource.User;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;
import com.velvilia.pubserver.plannerapi.resource.UserRole;
import com.velvilia.pubserver.plannerapi.searchfilter.AssignedAccessRightsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.UsersFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Registered both as a plugin and as a stateless, no-interface local EJB under MAPPED_NAME, so the
 * container may serve any call from any pooled instance.
 */
@PubServerPlugin
@Stateless(mappedName = UsersService.MAPPED_NAME)
@LocalBean
public class UsersService extends PluginControlDefault implements UsersLocal {
    
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.UsersService";
    /**
     * Enum singleton through which every method obtains its server-side local interfaces; none of
     * them are cached in fields.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    /**
     * Container-injected; only getUserAccessRights uses it, to read the rights assigned to each of
     * the user's roles.
     */
    @EJB
    private AssignedAccessRightsService assignedRightsService;

    

    /**
     * EJB containers instantiate bean classes through a public no-argument constructor.
     */
    public UsersService() {
    }

    @Override
    public List<Dataset> getUserDatasets(String login) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        List<Dataset> result = new ArrayList<>();
        try {
            // A null or empty array from the server yields an empty list rather than null.
            DatasetResult[] datasets = adminLocal.getDatasets(getSessionId(), login);
            if (datasets != null && datasets.length > 0) {
                for (DatasetResult ds : datasets) {
                    result.add(convertToDataset(ds));
                }
            }
        } catch (ServerException e) {
            // Same wrapping as every other method here: the caller sees only ServiceException,
            // with the server exception kept as the cause.
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }
        return result;
    }

    @Override
    public List<Dataset> setUserDatasets(String login, List<Dataset> datasets) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        for (Dataset ds : datasets) {
            // A missing delete flag defaults to "0" and is passed to setUserDataSet as a string.
            // The loop stops at the first ServerException, so calls already made for earlier
            // datasets have been sent by then. The input list is returned unchanged.
            String delete = (ds.getDelete() == null) ? "0" : ds.getDelete();
            try {
                adminLocal.setUserDataSet(getSessionId(), login, ds.getName(), ds.getDefaultval(), delete);
            } catch (ServerException e) {
                throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
            }
        }
        return datasets;
    }
    
    @Override
    public List<UserAccessRight> getUserAccessRights(String login, String rightId) throws ServiceException {
        // Merges the rights from all of the user's roles into one entry per keyname. The first
        // assignment seen for a keyname is copied in full. Later ones can only raise a flag to 1.
        // Example: role A gives read=1, update=0 for key "X" and role B gives read=0, update=1, so
        // the result for "X" has read=1 and update=1.
        List<UserAccessRight> result = new ArrayList<>(); // final result: all accessrights for the user
        Map<String, UserAccessRight> rights = new HashMap<>(); // accessrights map for better searching during processing
        // Only roles with userActive == 1 come back from getUserRoles, so inactive role
        // memberships contribute no rights.
        List<UserRole> userRoles = getUserRoles(login);
        if (userRoles != null && !userRoles.isEmpty()) {
            for (UserRole role : userRoles) {
                // The role is matched by its name, and rightId is passed through unchanged to
                // narrow the assignments.
                AssignedAccessRightsFilter filter = new AssignedAccessRightsFilter().setRoleId(role.getName()).setRightId(rightId);
                List<AssignedAccessRight> assignedAccessRights = assignedRightsService.getAssignedAccessRights(filter);
                if (assignedAccessRights != null && !assignedAccessRights.isEmpty()) {
                    for (AssignedAccessRight right : assignedAccessRights) {
                        AssignedAccessRightPK pk = right.getId();
                        // The keyname used for merging comes from the primary key, so assignments
                        // without one cannot be grouped and are skipped.
                        if (pk == null) {
                            continue;
                        }
                        String keyname = pk.getKeyname();
                        if (!rights.containsKey(keyname)) { // org not exists, add it
                            UserAccessRight userRight = new UserAccessRight();
                            userRight.setKeyname(keyname);
                            userRight.setAccessRight(right.getAccessRight());
                            userRight.setCreateRight(right.getCreateRight());
                            userRight.setDeleteRight(right.getDeleteRight());
                            userRight.setExecRight(right.getExecRight());
                            userRight.setReadRight(right.getReadRight());
                            userRight.setUpdateRight(right.getUpdateRight());
                            rights.put(keyname, userRight);
                        } else { // org exist, update the exist one 
                            UserAccessRight userRight = rights.get(keyname);
                            if (right.getCreateRight() == 1) {
                                userRight.setCreateRight(1);
                            }
                            if (right.getDeleteRight() == 1) {
                                userRight.setDeleteRight(1);
                            }
                            if (right.getExecRight() == 1) {
                                userRight.setExecRight(1);
                            }
                            if (right.getReadRight() == 1) {
                                userRight.setReadRight(1);
                            }
                             if (right.getUpdateRight() == 1) {
                                userRight.setUpdateRight(1);
                            }
                        }
                    }
                }
            }
            // The list order follows HashMap iteration order, so callers get the merged rights in
            // no defined order.
            if (rights.isEmpty()) {
                return result;
            } else {
                for (UserAccessRight right :rights.values()) {
                    result.add(right); // TODO : make sorting list ???
                }
            }
        }
        return result;
    }
    
    @Override
    public List<UserRole> setUserToRoles(String login, List<UserRole> roles) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        for (UserRole role : roles) {
            String delete = (role.getDelete() == null) ? "0" : role.getDelete();
            try {
                // Only the exact string "1" removes the user from the role. Any other value,
                // including the "0" default for null, adds the user. Processing stops at the first
                // server failure.
                if (delete.equals("1")) {
                    adminLocal.removeUserFromRole(getSessionId(), login, role.getName());
                } else {
                    adminLocal.addUserToRole(getSessionId(), login, role.getName());
                }
            } catch (ServerException e) {
                throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
            }
        }
        return roles;
    }

    @Override
    public List<Session> getUserSessions(String login) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        List<Session> result = new ArrayList<>();
        try {
            // All sessions are fetched with an empty second argument, and only those whose login
            // equals the requested login, case-sensitively, are kept and converted.
            List<SessionInfo> allSessions = adminLocal.getAllSessions(getSessionId(), "");
            if (allSessions != null && !allSessions.isEmpty()) {
                for (SessionInfo session : allSessions) {
                    if (session.getLogin().equals(login)) {
                        result.add(convertToSession(session));
                    }
                }
            }
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }        
        return result;
    }
    
    @Override
    public List<CheckedoutDocument> getUserCheckedoutDocuments(String login) throws ServiceException {
        PublishingPlannerFacadeLocal pubPlannerFacade = serviceLocator.getPubPlanerfasadeLocal();
        List<CheckedoutDocument> result = new ArrayList<>();
        try {
            // The full document list is fetched and filtered here. A document is kept only when it
            // has an AdmDocument whose openedby is non-null and equal to login.
            List<DocumentInfo> allDocumentList = pubPlannerFacade.getAllDocumentList(getSessionId());
            if (allDocumentList != null && !allDocumentList.isEmpty()) {
                for (DocumentInfo doc : allDocumentList) {
                    AdmDocument admDoc = doc.getDocument();
                    if (admDoc != null && admDoc.getOpenedby() != null && admDoc.getOpenedby().equals(login) ) {
                        result.add(convertToCheckoutDocument(admDoc));
                    }
                }
            }
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }        
        return result;
    }

    @Override
    public List<UserRole> getUserRoles(String login) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        List<UserRole> result = new ArrayList<>();
        try {
            UserRoleResult[] roles = adminLocal.getRoles(getSessionId(), login);
            if (roles != null && roles.length > 0) {
                for (UserRoleResult role : roles) {
                    // Roles whose userActive is anything other than 1 are dropped, which also
                    // limits what getUserAccessRights merges.
                    if (role.getUserActive() == 1) {
                        result.add(convertToUserRole(role));
                    }
                }
            }
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }
        return result;
    }

    @Override
    public List<User> setUsers(List<User> users) throws ServiceException {
        // Delegates to setUser one user at a time in list order. A failure aborts the remaining
        // users, while updates already sent for earlier entries are not undone here.
        for (User user : users) {
            setUser(user);
        }
        return users;
    }

    @Override
    public User setUser(User user) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        try {
            // The password is not part of this update; only addUsers passes one.
            adminLocal.updateUser(getSessionId(), user.getLogin(), user.getGivenname(), user.getSurname(), user.getActive(), user.getName(), user.getEmail(), user.getColorId(), user.getDefaultMenuID());
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }
        return user;
    }

    @Override
    public List<User> getUsers(UsersFilter filter) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        List<User> users = new ArrayList<>();
        try {
            // The role and datasource filters pick the source list. Role only uses getUsersByRole,
            // datasource only uses getUserByDataSet, both gives the intersection of the two, and
            // neither uses getAllUsers, which is called without a session id. Both filter getters
            // are dereferenced directly, so they must return non-null strings.
            List<Serveruser> allUsers = null;
            // check if we have role as fitler or dataset
            String fRole = filter.getRole();
            String fDataSet = filter.getDatasource();
            if (!fRole.isEmpty() && fDataSet.isEmpty() ) {
                allUsers = adminLocal.getUsersByRole(getSessionId(), fRole);
            } else if (fRole.isEmpty() && ! fDataSet.isEmpty()) {
                allUsers = new ArrayList<>();
                // getUserByDataSet returns an array, which is copied into a list so that every
                // branch feeds the same loop below.
                Collections.addAll(allUsers, adminLocal.getUserByDataSet(getSessionId(), fDataSet));
            } else if (!fRole.isEmpty() && !fDataSet.isEmpty()){
                // to get all users for the role and dataset, it is necessary to join this list
                List<Serveruser> usersByRole = adminLocal.getUsersByRole(getSessionId(), fRole);
                // The map serves as a set of the role's logins. Example: role users {a, b} and
                // dataset users [b, c] give [b], in the dataset list's order.
                Map<String, Boolean> usersMap = new HashMap<>();
                // convert the user list to Map users by their login
                for (Serveruser serverUser : usersByRole) {
                    usersMap.put(serverUser.getLogin(), true);
                }
                Serveruser[] usersByDataSet = adminLocal.getUserByDataSet(getSessionId(), fDataSet);
                allUsers = new ArrayList<>();
                // get only these users that all in first map
                for (Serveruser serverUser : usersByDataSet) {
                    if (usersMap.containsKey(serverUser.getLogin())) {
                        allUsers.add(serverUser);
                    }
                }
            } else {
                allUsers = adminLocal.getAllUsers();
            }
            // An empty or null source ends the call with an empty list before any field filtering.
            if (allUsers == null ||allUsers.isEmpty()) {
                return users;
            }
            for (Serveruser serverUser : allUsers) {
                // make full filtering
                if (!filter.getLogin().isEmpty() && !filter.getLogin().equals(serverUser.getLogin())) {
                    continue;
                }
                if (!filter.getFirstName().isEmpty() && !filter.getFirstName().equals(serverUser.getGivenname())) {
                    continue;
                }
                if (!filter.getLastName().isEmpty() && !filter.getLastName().equals(serverUser.getSurname())) {
                    continue;
                }
                if (!filter.getEmail().isEmpty() && !filter.getEmail().equals(serverUser.getEmail())) {
                    continue;
                }
                users.add(convertToUser(serverUser));
            }
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }
        return users;
    }
    
    

    @Override
    public User getUserByID(String login) throws ServiceException, ResourceNotFoundException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        try {
            // A null lookup result becomes a ResourceNotFoundException with code 2002. That
            // exception is not a ServerException, so it passes through the catch below unchanged.
            Serveruser userByLogin = adminLocal.getUserByLogin(getSessionId(), login);
            if (userByLogin == null) {
                throw new ResourceNotFoundException("Cannot find user for [login=" + login + "]", null, 2002, this);
            } else {
                return convertToUser(userByLogin);
            }
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }

    }

    @Override
    public boolean deleteUserByID(String login) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        try {
            adminLocal.deleteUser(getSessionId(), login);
            // Returns true whenever deleteUser does not throw; a failure surfaces as
            // ServiceException, so false is never returned.
            return true;
        } catch (ServerException e) {
            throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
        }
    }

    @Override
    public List<User> addUsers(List<User> users) throws ServiceException {
        AdminLocal adminLocal = serviceLocator.getAdminLocal();
        for (User user : users) {
            try {
                // Creates users one at a time in list order with their passwords. The first server
                // failure aborts the loop, and users created before it stay in place. The input
                // list is returned as given.
                adminLocal.createUser(getSessionId(), user.getLogin(), user.getPassword(),  user.getGivenname(), user.getSurname(), user.getName(), user.getEmail(), user.getColorId(), user.getDefaultMenuID());
            } catch (ServerException e) {
                throw new ServiceException("Exception during REST planner call (UserService): " + e.getFormattedMessage(), e);
            }
        }
        return users;
    }

    
    /**
     * Convert serverResource to the plannerApi resource
     */
    private User convertToUser(Serveruser serverUser) {
        // Copies the server user field by field. A null input gives null, and no password is
        // copied into the API resource.
        if (serverUser == null) {
            return null;
        }    
        User user = new User();
        user.setLogin(serverUser.getLogin());
        user.setActive(serverUser.getActive());
        user.setColorId(serverUser.getColorId());
        user.setCreatedbyid(serverUser.getCreatedbyid());
        user.setCreatedon(serverUser.getCreatedon());
        user.setDefaultMenuID(serverUser.getDefaultMenuID());
        user.setEmail(serverUser.getEmail());
        user.setGivenname(serverUser.getGivenname());
        user.setLastlogin(serverUser.getLastlogin());
        user.setName(serverUser.getName());
        user.setPersonId(serverUser.getPersonId());
        user.setSurname(serverUser.getSurname());
        user.setUpdatedbyid(serverUser.getUpdatedbyid());
        user.setUpdatedon(serverUser.getUpdatedon());
        return user;
    }
    
    /**
     * Convert serverResource to the plannerApi resource
     */
    private UserRole convertToUserRole(UserRoleResult serverRole) {
        // Null in gives null out. The userActive value copied here is always 1 for roles returned
        // by getUserRoles, because inactive ones are filtered before conversion.
        if (serverRole == null) {
            return null;
        }  
        UserRole role = new UserRole();
        role.setName(serverRole.getName());
        role.setLabel(serverRole.getLabel());
        role.setUseractive(serverRole.getUserActive());
        role.setChanged(serverRole.getChanged());
        return role;
    }
    
    /**
     * Convert serverResource to the plannerApi resource
     */
    private Session convertToSession(SessionInfo serverSession) {
        // Null in gives null out. Most fields are copied directly; the two timestamps are
        // reformatted below.
        if (serverSession == null) {
            return null;
        }  
        Session session = new Session();
        session.setSessionid(serverSession.getSessionid());
        session.setBrowserID(serverSession.getBrowserID());
        session.setClientIP(serverSession.getClientIP());
        session.setContext(serverSession.getContext());
        session.setCustomerID(serverSession.getCustomerID());
        session.setClientName(serverSession.getClientName());
        session.setDataSetName(serverSession.getDataSetName());
        session.setLanguage(serverSession.getLanguage());
        // lastUse and loggedon are read by new Date(long) as epoch milliseconds, then turned into
        // strings through CASUtils.getRAWDate and getFormattedDate.
        session.setLastUse(CASUtils.getFormattedDate(CASUtils.getRAWDate(new Date(serverSession.getLastUse()))));
        session.setLoggedon(CASUtils.getFormattedDate(CASUtils.getRAWDate(new Date(serverSession.getLoggedon()))));
        session.setLogin(serverSession.getLogin());
        session.setRole(serverSession.getRole());
        session.setSoapsessionid(serverSession.getSOAPSessionID());
        return session;
    }
    
    /**
     * Convert serverResource to the plannerApi resource
     */
    private Dataset convertToDataset(DatasetResult ds) {
        // Only the name and active flag are carried over. A null element in the server array would
        // be added to the result as null by getUserDatasets.
        if (ds == null) {
            return null;
        }        
        Dataset dataset = new Dataset();
        dataset.setName(ds.getName());
        dataset.setActive(ds.getActive());
        return dataset;
    }
    
    /**
     * Convert serverResource to planner Api resource
     */
    private CheckedoutDocument convertToCheckoutDocument(AdmDocument admDoc) {
        // Builds the API document with a composite key made from the server document's id and
        // dataset, then copies the remaining fields.
        if (admDoc == null) {
            return null;
        }
        CheckedoutDocument doc = new CheckedoutDocument();
        CheckedoutDocumentPK docPK = new CheckedoutDocumentPK();
        docPK.setId(admDoc.getId());
        docPK.setDataset(admDoc.getDataset());
        doc.setPk(docPK);
        doc.setDocumentID(admDoc.getDocumentID());
        doc.setFilename(admDoc.getFilename());
        doc.setOpenedby(admDoc.getOpenedby());
        doc.setOpenedon(admDoc.getOpenedon());
        doc.setOwnersession(admDoc.getOwnersession());
        doc.setPath(admDoc.getPath());
        String statusStr = "UNKNOWN";
        // Translates the numeric status into the label written below it. Codes 1 to 7 have labels,
        // and any other value, such as 0 or 8, falls to "UNKNOWN", which is also the initial
        // value.
        switch (admDoc.getStatus()) {
            case 1:
                statusStr = "OPENED ON SERVER";
                break;
            case 2:
                statusStr = "OPENED ON CLIENT";
                break;
            case 3:
                statusStr = "CHECKED OUT";
                break;
            case 4:
                statusStr = "CHECKED IN";
                break;    
            case 5:
                statusStr = "PENDING";
                break;    
            case 6:
                statusStr = "CORRUPTED";
                break;                    
            case 7:
                statusStr = "RESERVED";
                break;    
            default:
                statusStr = "UNKNOWN";
                break;
        }
        doc.setStatus(statusStr);        
        return doc;
    }
}
