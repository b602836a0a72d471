// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.admin;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.auth.realm.ad.ADUser;
import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.Local;

@Local
public interface AdminLocal {
    void addAccess(String sessionId, String keyname, String label, String ranges) throws ServerException;
    InDesignServer addIndesignServer(String sessionId, InDesignServer inDesignServer) throws ServerException;
    void addRole(String sessionId, String name, String label) throws ServerException;
    void addUserToRole(String sessionId, String login, String name) throws ServerException;
    void createUser(String sessionId, String login, String password, String givenname, String surname, String name, String email, String colorId, String defaultMenuID) throws ServerException;
    void createUserDataSet(String sessionId, String login, String dataSet, String defaultDataSet) throws ServerException;
    String deleteByPK(Class<?> entityClass, Object primaryKey) throws ServerException;
    Boolean deleteIndesignServer(String sessionId, String id) throws ServerException;
    void deletePersistencePropertyByJDBCResource(String sessionId, String dataSet, String jdbcResource) throws ServerException;
    void deleteUser(String sessionId, String login) throws ServerException;
    void deleteUserDataSet(String sessionId, String dataSet) throws ServerException;
    boolean existsById(Class<?> entityClass, Object primaryKey) throws ServerException;
    boolean existsByPK(Class<?> entityClass, Object primaryKey) throws ServerException;
    List<Accessrights> getAccesRights(String sessionId, String rightId, String label) throws ServerException;
    List<Accessrights> getAllAccessNames() throws ServerException;
    List<Userrole> getAllRoles() throws ServerException;
    List<SessionInfo> getAllSessions(String sessionId, String dataSet) throws ServerException;
    List<Serveruser> getAllUsers() throws ServerException;
    DatasetResult[] getDatasets(String sessionId, String login) throws ServerException;
    List<Privilege> getDisabledCometPanels(String sessionId, String login) throws ServerException;
    List<InDesignServer> getIndesignServer(String sessionId, String id, String value) throws ServerException;
    List<InDesignServerInstance> getIndesignServerInstance(String sessionId, String value, String id) throws ServerException;
    List<Persistenceproperty> getPersistenceProperty(String dataSet, String jdbcResource) throws ServerException;
    List<Rightcontainer> getRightContainer(String sessionId, String id, String value2) throws ServerException;
    List<Accessrightxcontainer> getRightXcontainer(String sessionId, String value, String keyname) throws ServerException;
    List<Rolexaccess> getRightsForRole(String sessionId, String name) throws ServerException;
    UserRoleResult[] getRoles(String sessionId, String login) throws ServerException;
    List<Rolexaccess> getRolexAccessRights(String sessionId, String rightId, String roleName) throws ServerException;
    Serveruser[] getUserByDataSet(String sessionId, String name) throws ServerException;
    Serveruser getUserByLogin(String sessionId, String login) throws ServerException;
    List<Serveruser> getUsersByRole(String sessionId, String fRole) throws ServerException;
    void insertUpdatePersistenceProperty(String sessionId, String dataSet, String persistenceResource) throws ServerException;
    boolean insertUpdateRolexAccessRight(String sessionId, String rightId, String roleName, Map<String,Integer> rights) throws ServerException;
    void linkCometProject2Resource(String sessionId, String project, String resource) throws ServerException;
    Accessrights merge(Object entity) throws ServerException;
    Rolexaccess persist(Object entity) throws ServerException;
    void removeUserFromRole(String sessionId, String login, String name) throws ServerException;
    void setUserDataSet(String sessionId, String login, String name, String defaultval, String delete) throws ServerException;
    void synchronizeUser(ADUser user, Set<String> roleNames, String dataSet, String defaultRole) throws ServerException;
    Boolean updateIndesignServer(String sessionId, String serverId, String field, String serverName) throws ServerException;
    void updateIndesignServerInstance(String sessionId, String instanceID, String field, String endpoint) throws ServerException;
    void updateUser(String sessionId, String login, String givenname, String surname, Boolean active, String name, String email, String colorId, String defaultMenuID) throws ServerException;
}
