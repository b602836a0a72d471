// Stands in for the comet server: its administration bean (users, data sets, roles and access rights).
package com.velmedex.server.ejb.admin;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.RolexaccessPK;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.results.DatasetResult;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.DatasetRecord;
import com.velmedex.server.store.InDesignServerRecord;
import com.velmedex.server.store.RoleAccessRecord;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.UserDatasetRecord;
import com.velmedex.server.store.UserRoleRecord;
import com.velvilia.pubserver.auth.realm.ad.ADUser;
import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Users, data sets (comet projects and their JDBC resources), roles and access rights of the
 * comet server.
 */
@Stateless
@LocalBean
public class AdminBean extends StoreBean implements AdminLocal {

    @Override
    public List<Accessrights> getAllAccessNames() throws ServerException {
        return select(Accessrights.class);
    }

    @Override
    public List<Userrole> getAllRoles() throws ServerException {
        return select(Userrole.class);
    }

    /** Stores a changed entity: an access right (or another entity of the tables), or the rights of a role. */
    @Override
    public Accessrights merge(final Object entity) throws ServerException {
        if (entity instanceof Rolexaccess) {
            persist(entity);
            return null;
        }
        final Object merged = em.merge(entity);
        return merged instanceof Accessrights ? (Accessrights) merged : null;
    }

    /** Stores a new entity: the rights of a role on an access right, or another entity of the tables. */
    @Override
    public Rolexaccess persist(final Object entity) throws ServerException {
        if (!(entity instanceof Rolexaccess)) {
            em.persist(entity);
            return null;
        }
        final Rolexaccess rolexaccess = (Rolexaccess) entity;
        final RolexaccessPK pk = rolexaccess.getRolexaccessPK();
        if (pk == null) {
            throw new ServerException(BAD_REQUEST, this, "Role access right without key");
        }
        RoleAccessRecord row = em.find(RoleAccessRecord.class, key(pk.getRoleName(), pk.getKeyname()));
        if (row == null) {
            row = new RoleAccessRecord();
            row.setId(key(pk.getRoleName(), pk.getKeyname()));
            row.setRoleName(pk.getRoleName());
            row.setKeyname(pk.getKeyname());
            em.persist(row);
        }
        row.setReadRight(rolexaccess.getReadRight());
        row.setUpdateRight(rolexaccess.getUpdateRight());
        row.setDeleteRight(rolexaccess.getDeleteRight());
        row.setCreateRight(rolexaccess.getCreateRight());
        row.setExecRight(rolexaccess.getExecRight());
        return rolexaccess;
    }

    @Override
    public List<Serveruser> getAllUsers() throws ServerException {
        return select(Serveruser.class);
    }

    @Override
    public boolean existsById(final Class<?> entityClass, final Object primaryKey) throws ServerException {
        return find(entityClass, primaryKey) != null;
    }

    @Override
    public boolean existsByPK(final Class<?> entityClass, final Object primaryKey) throws ServerException {
        return find(entityClass, primaryKey) != null;
    }

    @Override
    public String deleteByPK(final Class<?> entityClass, final Object primaryKey) throws ServerException {
        final Object row = find(entityClass, primaryKey);
        if (row == null) {
            throw new ServerException(NOT_FOUND, this, entityClass.getSimpleName() + " " + primaryKey + " does not exist");
        }
        em.remove(row);
        return String.valueOf(primaryKey);
    }

    /**
     * The row of an entity by its key; the rights of a role are found by their RolexaccessPK. A
     * class the tables do not hold has no rows.
     */
    private Object find(final Class<?> entityClass, final Object primaryKey) {
        if (primaryKey == null) {
            return null;
        }
        if (Rolexaccess.class.equals(entityClass)) {
            final Object key = primaryKey instanceof RolexaccessPK
                    ? key(((RolexaccessPK) primaryKey).getRoleName(), ((RolexaccessPK) primaryKey).getKeyname()) : primaryKey;
            return em.find(RoleAccessRecord.class, key);
        }
        for (final javax.persistence.metamodel.EntityType<?> type : em.getMetamodel().getEntities()) {
            if (type.getJavaType().equals(entityClass)) {
                return em.find(entityClass, primaryKey);
            }
        }
        return null;
    }

    @Override
    public Serveruser getUserByLogin(final String sessionId, final String login) throws ServerException {
        return login == null ? null : em.find(Serveruser.class, login);
    }

    @Override
    public List<Rolexaccess> getRightsForRole(final String sessionId, final String name) throws ServerException {
        return getRolexAccessRights(sessionId, "", name);
    }

    @Override
    public List<Rolexaccess> getRolexAccessRights(final String sessionId, final String rightId, final String roleName) throws ServerException {
        final List<Rolexaccess> rights = new ArrayList<>();
        for (final RoleAccessRecord row : select(RoleAccessRecord.class, "keyname", rightId, "roleName", roleName)) {
            final RolexaccessPK pk = new RolexaccessPK();
            pk.setRoleName(row.getRoleName());
            pk.setKeyname(row.getKeyname());
            final Rolexaccess right = new Rolexaccess();
            right.setRolexaccessPK(pk);
            right.setReadRight(row.getReadRight());
            right.setUpdateRight(row.getUpdateRight());
            right.setDeleteRight(row.getDeleteRight());
            right.setCreateRight(row.getCreateRight());
            right.setExecRight(row.getExecRight());
            rights.add(right);
        }
        return rights;
    }

    /**
     * Sets the rights (readRight, updateRight, deleteRight, createRight, execRight) of a role on an
     * access right; false when the role or the access right does not exist.
     */
    @Override
    public boolean insertUpdateRolexAccessRight(final String sessionId, final String rightId, final String roleName, final Map<String, Integer> rights)
            throws ServerException {
        if (em.find(Userrole.class, roleName) == null || em.find(Accessrights.class, rightId) == null) {
            return false;
        }
        RoleAccessRecord row = em.find(RoleAccessRecord.class, key(roleName, rightId));
        if (row == null) {
            row = new RoleAccessRecord();
            row.setId(key(roleName, rightId));
            row.setRoleName(roleName);
            row.setKeyname(rightId);
            em.persist(row);
        }
        row.setReadRight(right(rights, "readRight", row.getReadRight()));
        row.setUpdateRight(right(rights, "updateRight", row.getUpdateRight()));
        row.setDeleteRight(right(rights, "deleteRight", row.getDeleteRight()));
        row.setCreateRight(right(rights, "createRight", row.getCreateRight()));
        row.setExecRight(right(rights, "execRight", row.getExecRight()));
        return true;
    }

    private static Integer right(final Map<String, Integer> rights, final String name, final Integer present) {
        final Integer value = rights == null ? null : rights.get(name);
        return value == null ? present : value;
    }

    /** No container of access rights is kept: the list is always empty. */
    @Override
    public List<Accessrightxcontainer> getRightXcontainer(final String sessionId, final String value, final String keyname) throws ServerException {
        return new ArrayList<>();
    }

    @Override
    public void addRole(final String sessionId, final String name, final String label) throws ServerException {
        if (isEmpty(name)) {
            throw new ServerException(BAD_REQUEST, this, "Role without name");
        }
        Userrole role = em.find(Userrole.class, name);
        if (role == null) {
            role = new Userrole();
            role.setName(name);
            em.persist(role);
        }
        role.setLabel(label);
    }

    @Override
    public void addAccess(final String sessionId, final String keyname, final String label, final String ranges) throws ServerException {
        if (isEmpty(keyname)) {
            throw new ServerException(BAD_REQUEST, this, "Access right without key name");
        }
        Accessrights right = em.find(Accessrights.class, keyname);
        if (right == null) {
            right = new Accessrights();
            right.setKeyname(keyname);
            em.persist(right);
        }
        right.setLabel(label);
        right.setRanges(ranges);
    }

    @Override
    public List<Accessrights> getAccesRights(final String sessionId, final String rightId, final String label) throws ServerException {
        return select(Accessrights.class, "keyname", rightId, "label", label);
    }

    /**
     * All data sets; for a login, each tells whether the user has it (active), else whether the data
     * set itself is active.
     */
    @Override
    public DatasetResult[] getDatasets(final String sessionId, final String login) throws ServerException {
        final List<DatasetResult> result = new ArrayList<>();
        for (final DatasetRecord row : select(DatasetRecord.class)) {
            final DatasetResult item = new DatasetResult();
            item.setName(row.getName());
            item.setActive(isEmpty(login) ? "1".equals(row.getActive())
                    : first(UserDatasetRecord.class, "login", login, "dataset", row.getName()) != null);
            result.add(item);
        }
        return result.toArray(new DatasetResult[0]);
    }

    /**
     * Gives a user access to a data set, or changes whether it is the user's default one; the delete
     * flag "1" takes the access away.
     */
    @Override
    public void setUserDataSet(final String sessionId, final String login, final String name, final String defaultval, final String delete)
            throws ServerException {
        require(Serveruser.class, login);
        require(DatasetRecord.class, name);
        UserDatasetRecord row = first(UserDatasetRecord.class, "login", login, "dataset", name);
        if ("1".equals(delete)) {
            if (row != null) {
                em.remove(row);
            }
            return;
        }
        if (row == null) {
            row = new UserDatasetRecord();
            row.setId(key(login, name));
            row.setLogin(login);
            row.setDataset(name);
            em.persist(row);
        }
        row.setFlag(defaultval);
    }

    @Override
    public void addUserToRole(final String sessionId, final String login, final String name) throws ServerException {
        require(Serveruser.class, login);
        require(Userrole.class, name);
        if (first(UserRoleRecord.class, "login", login, "roleName", name) == null) {
            final UserRoleRecord link = new UserRoleRecord();
            link.setId(key(login, name));
            link.setLogin(login);
            link.setRoleName(name);
            em.persist(link);
        }
    }

    @Override
    public void removeUserFromRole(final String sessionId, final String login, final String name) throws ServerException {
        for (final UserRoleRecord link : select(UserRoleRecord.class, "login", login, "roleName", name)) {
            em.remove(link);
        }
    }

    @Override
    public List<Serveruser> getUsersByRole(final String sessionId, final String role) throws ServerException {
        final List<Serveruser> users = new ArrayList<>();
        for (final UserRoleRecord link : select(UserRoleRecord.class, "roleName", role)) {
            final Serveruser user = em.find(Serveruser.class, link.getLogin());
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** The sessions open at the comet server; those of one data set when one is named. */
    @Override
    public List<SessionInfo> getAllSessions(final String sessionId, final String dataSet) throws ServerException {
        final List<SessionInfo> result = new ArrayList<>();
        for (final SessionInfo info : sessions.all()) {
            if (isEmpty(dataSet) || dataSet.equals(info.getDataSetName())) {
                result.add(info);
            }
        }
        return result;
    }

    /** All roles, each telling whether the user has it (userActive 1) or not (0). */
    @Override
    public UserRoleResult[] getRoles(final String sessionId, final String login) throws ServerException {
        final List<UserRoleResult> result = new ArrayList<>();
        for (final Userrole role : select(Userrole.class)) {
            final UserRoleResult item = new UserRoleResult();
            item.setName(role.getName());
            item.setLabel(role.getLabel());
            item.setUserActive(first(UserRoleRecord.class, "login", login, "roleName", role.getName()) == null ? 0 : 1);
            result.add(item);
        }
        return result.toArray(new UserRoleResult[0]);
    }

    /** Creates a user and the workflow person of the user. */
    @Override
    public void createUser(final String sessionId, final String login, final String password, final String givenname, final String surname,
            final String name, final String email, final String colorId, final String defaultMenuID) throws ServerException {
        if (isEmpty(login)) {
            throw new ServerException(BAD_REQUEST, this, "User without login");
        }
        if (em.find(Serveruser.class, login) != null) {
            throw new ServerException(BAD_REQUEST, this, "User " + login + " exists already");
        }
        WfmPerson person = first(WfmPerson.class, "login", login);
        if (person == null) {
            person = new WfmPerson();
            person.setId(newId());
            person.setLogin(login);
            em.persist(person);
        }
        final Serveruser user = new Serveruser();
        user.setLogin(login);
        user.setPassword(password);
        user.setGivenname(givenname);
        user.setSurname(surname);
        user.setName(name);
        user.setEmail(email);
        user.setColorId(colorId);
        user.setDefaultMenuID(defaultMenuID);
        user.setPersonId(person.getId());
        user.setActive(Boolean.TRUE);
        user.setCreatedbyid(userOf(sessionId));
        user.setCreatedon(new Date());
        em.persist(user);
    }

    @Override
    public void updateUser(final String sessionId, final String login, final String givenname, final String surname, final Boolean active,
            final String name, final String email, final String colorId, final String defaultMenuID) throws ServerException {
        final Serveruser user = require(Serveruser.class, login);
        user.setGivenname(givenname);
        user.setSurname(surname);
        if (active != null) {
            user.setActive(active);
        }
        user.setName(name);
        user.setEmail(email);
        user.setColorId(colorId);
        user.setDefaultMenuID(defaultMenuID);
        user.setUpdatedbyid(userOf(sessionId));
        user.setUpdatedon(new Date());
    }

    /** Removes a user with the user's roles and data sets. */
    @Override
    public void deleteUser(final String sessionId, final String login) throws ServerException {
        em.remove(require(Serveruser.class, login));
        for (final UserRoleRecord link : select(UserRoleRecord.class, "login", login)) {
            em.remove(link);
        }
        for (final UserDatasetRecord link : select(UserDatasetRecord.class, "login", login)) {
            em.remove(link);
        }
    }

    // ---- InDesign Server definitions: servers are the rows without server id, their instances those with one ----

    @Override
    public List<InDesignServer> getIndesignServer(final String sessionId, final String id, final String value) throws ServerException {
        final List<InDesignServer> servers = new ArrayList<>();
        for (final InDesignServerRecord row : select(InDesignServerRecord.class, "id", id)) {
            if (row.getServerId() == null) {
                final InDesignServer server = new InDesignServer();
                server.setServerId(row.getId());
                server.setServerName(row.getName());
                server.setServerProtocol(row.getProtocol());
                servers.add(server);
            }
        }
        return servers;
    }

    @Override
    public InDesignServer addIndesignServer(final String sessionId, final InDesignServer inDesignServer) throws ServerException {
        final InDesignServerRecord row = new InDesignServerRecord();
        row.setId(isEmpty(inDesignServer.getServerId()) ? newId() : inDesignServer.getServerId());
        row.setName(inDesignServer.getServerName());
        row.setProtocol(inDesignServer.getServerProtocol());
        em.persist(row);
        inDesignServer.setServerId(row.getId());
        return inDesignServer;
    }

    /** Sets one field ("name" or "protocol") of a server; false when there is no such server or field. */
    @Override
    public Boolean updateIndesignServer(final String sessionId, final String serverId, final String field, final String value)
            throws ServerException {
        final InDesignServerRecord row = isEmpty(serverId) ? null : em.find(InDesignServerRecord.class, serverId);
        if (row == null || row.getServerId() != null) {
            return Boolean.FALSE;
        }
        if ("name".equals(field)) {
            row.setName(value);
        } else if ("protocol".equals(field)) {
            row.setProtocol(value);
        } else {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /** Removes a server with its instances; false when there is no such server. */
    @Override
    public Boolean deleteIndesignServer(final String sessionId, final String id) throws ServerException {
        final InDesignServerRecord row = isEmpty(id) ? null : em.find(InDesignServerRecord.class, id);
        if (row == null || row.getServerId() != null) {
            return Boolean.FALSE;
        }
        for (final InDesignServerRecord instance : select(InDesignServerRecord.class, "serverId", id)) {
            em.remove(instance);
        }
        em.remove(row);
        return Boolean.TRUE;
    }

    /** The instances of a server (of all servers for an empty server id); only the one with the id when one is given. */
    @Override
    public List<InDesignServerInstance> getIndesignServerInstance(final String sessionId, final String id, final String serverId)
            throws ServerException {
        final List<InDesignServerInstance> instances = new ArrayList<>();
        for (final InDesignServerRecord row : select(InDesignServerRecord.class, "serverId", serverId, "id", id)) {
            if (row.getServerId() != null) {
                final InDesignServerInstance instance = new InDesignServerInstance();
                instance.setInstanceID(row.getId());
                instance.setInstanceName(row.getName());
                instance.setEndpoint(row.getEndpoint());
                instance.setLogin(row.getLogin());
                instance.setPassword(row.getPassword());
                instance.setActive(toInt(row.getActive(), 0));
                instance.setTypeID(toInt(row.getTypeId(), 0));
                instance.setServerID(row.getServerId());
                instances.add(instance);
            }
        }
        return instances;
    }

    /** Sets one field of an instance: endpoint, instancename, active, type, login or password. */
    @Override
    public void updateIndesignServerInstance(final String sessionId, final String instanceID, final String field, final String value)
            throws ServerException {
        final InDesignServerRecord row = require(InDesignServerRecord.class, instanceID);
        if (row.getServerId() == null) {
            throw new ServerException(NOT_FOUND, this, "No InDesign Server instance " + instanceID);
        }
        switch (String.valueOf(field)) {
            case "endpoint":
                row.setEndpoint(value);
                break;
            case "instancename":
                row.setName(value);
                break;
            case "active":
                row.setActive(value);
                break;
            case "type":
                row.setTypeId(value);
                break;
            case "login":
                row.setLogin(value);
                break;
            case "password":
                row.setPassword(value);
                break;
            default:
                throw new ServerException(BAD_REQUEST, this, "No field " + field + " of InDesign Server instances");
        }
    }

    /** The users linked to a data set. */
    public Serveruser[] getUserByDataSet(final String sessionId, final String dataSet) throws ServerException {
        final List<Serveruser> users = new ArrayList<>();
        for (final UserDatasetRecord link : select(UserDatasetRecord.class, "dataset", dataSet)) {
            final Serveruser user = em.find(Serveruser.class, link.getLogin());
            if (user != null) {
                users.add(user);
            }
        }
        return users.toArray(new Serveruser[0]);
    }

    /** The persistence properties (JDBC resource) of a data set; all of them for an empty name. */
    public List<Persistenceproperty> getPersistenceProperty(final String dataSet, final String jdbcResource) throws ServerException {
        final List<Persistenceproperty> result = new ArrayList<>();
        for (final DatasetRecord row : select(DatasetRecord.class, "name", dataSet, "jdbcResource", jdbcResource)) {
            final Persistenceproperty property = new Persistenceproperty();
            property.setJdbcResource(row.getName());
            property.setPersistenceResource(row.getJdbcResource());
            result.add(property);
        }
        return result;
    }

    /** Creates the data set, or points it to another JDBC resource. */
    public void insertUpdatePersistenceProperty(final String sessionId, final String dataSet, final String jdbcResource) throws ServerException {
        linkCometProject2Resource(sessionId, dataSet, jdbcResource);
    }

    /** Links a comet project (data set) to the JDBC resource that holds its data. */
    public void linkCometProject2Resource(final String sessionId, final String project, final String jdbcResource) throws ServerException {
        if (isEmpty(project)) {
            throw new ServerException(BAD_REQUEST, this, "Data set without name");
        }
        DatasetRecord row = em.find(DatasetRecord.class, project);
        if (row == null) {
            row = new DatasetRecord();
            row.setName(project);
            row.setActive("1");
            em.persist(row);
        }
        row.setJdbcResource(jdbcResource);
    }

    /** Removes the data set, when its JDBC resource is the given one (any for an empty one). */
    public void deletePersistencePropertyByJDBCResource(final String sessionId, final String dataSet, final String jdbcResource) throws ServerException {
        for (final DatasetRecord row : select(DatasetRecord.class, "name", dataSet, "jdbcResource", jdbcResource)) {
            em.remove(row);
        }
    }

    /** Gives a user access to a data set. */
    public void createUserDataSet(final String sessionId, final String login, final String dataSet, final String flag) throws ServerException {
        if (em.find(Serveruser.class, login) == null) {
            throw new ServerException(NOT_FOUND, this, "User " + login + " does not exist");
        }
        if (first(UserDatasetRecord.class, "login", login, "dataset", dataSet) == null) {
            final UserDatasetRecord row = new UserDatasetRecord();
            row.setId(key(login, dataSet));
            row.setLogin(login);
            row.setDataset(dataSet);
            row.setFlag(flag);
            em.persist(row);
        }
    }

    /** Takes every user's access to a data set away. */
    public void deleteUserDataSet(final String sessionId, final String dataSet) throws ServerException {
        if (isEmpty(dataSet)) {
            return;
        }
        for (final UserDatasetRecord row : select(UserDatasetRecord.class, "dataset", dataSet)) {
            em.remove(row);
        }
    }

    /**
     * The comet panels the user may not open: those whose access right (key name the panel's
     * cscript constant) exists and is readable by none of the user's roles.
     */
    public List<Privilege> getDisabledCometPanels(final String sessionId, final String login) throws ServerException {
        final List<String> roles = new ArrayList<>();
        for (final UserRoleRecord link : select(UserRoleRecord.class, "login", login)) {
            roles.add(link.getRoleName());
        }
        final List<Privilege> disabled = new ArrayList<>();
        for (final Privilege privilege : Privilege.values()) {
            if (em.find(Accessrights.class, privilege.getCscriptConstant()) == null) {
                continue;
            }
            boolean readable = false;
            for (final RoleAccessRecord right : select(RoleAccessRecord.class, "keyname", privilege.getCscriptConstant())) {
                readable |= roles.contains(right.getRoleName()) && right.getReadRight() != null && right.getReadRight() == 1;
            }
            if (!readable) {
                disabled.add(privilege);
            }
        }
        return disabled;
    }

    /** The key of a link row. */
    private static String key(final String first, final String second) {
        return first + "/" + second;
    }


    /**
     * Creates or updates a user of the directory: the user's data, roles (the given ones, or the
     * default role when none is given; roles that do not exist are created) and data set.
     */
    @Override
    public void synchronizeUser(final ADUser user, final Set<String> roleNames, final String dataSet, final String defaultRole)
            throws ServerException {
        if (em.find(Serveruser.class, user.getLogin()) == null) {
            createUser(null, user.getLogin(), user.getPassword(), user.getGivenname(), user.getSurname(), user.getName(), user.getEmail(),
                    user.getColorId(), user.getDefaultMenuID());
        } else {
            updateUser(null, user.getLogin(), user.getGivenname(), user.getSurname(), null, user.getName(), user.getEmail(), user.getColorId(),
                    user.getDefaultMenuID());
        }
        final Set<String> roles = roleNames == null || roleNames.isEmpty() ? new HashSet<>() : new HashSet<>(roleNames);
        if (roles.isEmpty() && !isEmpty(defaultRole)) {
            roles.add(defaultRole);
        }
        for (final UserRoleRecord link : select(UserRoleRecord.class, "login", user.getLogin())) {
            if (!roles.contains(link.getRoleName())) {
                em.remove(link);
            }
        }
        for (final String role : roles) {
            if (em.find(Userrole.class, role) == null) {
                addRole(null, role, role);
            }
            addUserToRole(null, user.getLogin(), role);
        }
        if (!isEmpty(dataSet) && em.find(DatasetRecord.class, dataSet) != null) {
            createUserDataSet(null, user.getLogin(), dataSet, "1");
        }
    }

    /** The right containers; only the one with the id when one is given. */
    @Override
    public List<Rightcontainer> getRightContainer(final String sessionId, final String id, final String value2) throws ServerException {
        return select(Rightcontainer.class, "id", id);
    }
}
