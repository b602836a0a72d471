package com.velvilia.pubserver.auth;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.util.JdbcUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for obtaining authentication (user role) and authorization (role permission) data
 * from a database.
 */
public class RealmUtils {

    private static final Logger log = LoggerFactory.getLogger(RealmUtils.class);

    /**
     * Role names for one login, joined through userxrole. Only roles present in userrole are
     * returned.
     */
    private static final String QUERY_USERROLE = "SELECT ur.NAME FROM serveruser su, userxrole uxr, userrole ur WHERE su.LOGIN = uxr.LOGIN AND uxr.ROLENAME = ur.NAME AND su.LOGIN = ? ";

    /**
     * One row per access right granted to a role and linked to a right container. Columns 2 to 6
     * are the create, delete, exec, read and update flags.
     */
    private static final String QUERY_PERMISSIONS = "SELECT arc.ACCESSRIGHTID , ra.CREATE_RIGHT, ra.DELETE_RIGHT, ra.EXEC_RIGHT, ra.READ_RIGHT, ra.UPDATE_RIGHT"
    		+ " FROM accessrights ar, accessrightxcontainer arc, rightcontainer rc, rolexaccess ra"
    		+ " WHERE ar.KEYNAME = arc.ACCESSRIGHTID AND rc.ID = arc.RIGHTCONTAINERID AND arc.ACCESSRIGHTID = ra.KEYNAME AND ra.ROLE_NAME = ? ";

    private RealmUtils() {
    }

    /**
     * Returns a user's role names and permissions based on the specified userId and dataSource.
     * <p/>
     * Once obtained, they can be subsequently accessed via the returned
     * {@code AuthorizationInfo }'s {@link AuthorizationInfo#getRoles() getRoles()} and
     * {@link AuthorizationInfo#getStringPermissions() getStringPermissions()} methods.
     *
     * @param dataSource the {@code DataSource} to use to query the database for user and role/permission data.
     * @param userId     the id of the user being queried for role and permission data.
     * @return an AuthorizationInfo instance encapsulating all authorization data for the specified user,
     *         or {@code null} if dataSource or userId is {@code null}.
     */
    public static AuthorizationInfo getAuthorizationInfoForUser(DataSource dataSource, String userId) {
    		// Without a data source or user no query runs and null is returned.
    		if (dataSource == null || userId == null) return null;
    	
        Set<String> roleNames = null;
        Set<String> permissionStrings = null;
        Connection connection = null;
        
        try {
            connection = dataSource.getConnection();
            // Retrieve roles and permissions from database
            roleNames = getRoleNamesForUser(connection, userId);
            // Roles must be loaded first because permissions are queried per role. An empty role
            // set yields an empty permission set.
            permissionStrings = getPermissions(connection, roleNames);
        } catch (SQLException e) {
            final String message = "There was a SQL error while authorizing user [" + userId + "]";
            if (log.isErrorEnabled()) {
                log.error(message, e);
            }

            //propagate:
            throw new AuthorizationException(message, e);
        } finally {
            // Runs on success and on SQLException alike.
            JdbcUtils.closeConnection(connection);
        }

        // Both sets are LinkedHashSets, so query order is kept and duplicates across roles
        // collapse.
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo(roleNames);
        info.setStringPermissions(permissionStrings);
        
        return info;
    }

    private static Set<String> getRoleNamesForUser(Connection conn, String userId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Set<String> roleNames = new LinkedHashSet<String>();
        
        try {
            ps = conn.prepareStatement(QUERY_USERROLE);
            ps.setString(1, userId);
            rs = ps.executeQuery();
            
            // Loop over results
            while (rs.next()) {
                String roleName = rs.getString(1);
                // Null role names are skipped with a warning instead of failing the lookup.
                if (roleName != null) {
                    roleNames.add(roleName);
                } else {
                    if (log.isWarnEnabled()) {
                        log.warn("Null role name found while retrieving role names for user [" + userId + "]");
                    }
                }
            }
        } finally {
        		JdbcUtils.closeResultSet(rs);
        		JdbcUtils.closeStatement(ps);
        }
        
        return roleNames;
    }

    private static Set<String> getPermissions(Connection conn, Collection<String> roleNames) throws SQLException {
        PreparedStatement ps = null;
        Set<String> permissions = new LinkedHashSet<String>();
        
        try {
            // Prepared once and re-executed per role. Each ResultSet is closed before the next
            // execution.
            ps = conn.prepareStatement(QUERY_PERMISSIONS);
            
            for (String roleName : roleNames) {
            	ps.setString(1, roleName);
            	
                // Get permissions for this role
            	ResultSet rs = null;
                try {
					// Loop over results
					rs = ps.executeQuery();
					resolvePermissions(permissions, rs);
				} finally {
					JdbcUtils.closeResultSet(rs);
				}
            }
        } finally {
        		JdbcUtils.closeStatement(ps);
        }

        return permissions;
    }
    
    /**
     * Each positive flag adds "<id>__<RIGHT>". Any positive flag also adds the bare id. For id
     * "DOC" with read=1 and update=1 the result is DOC__READ, DOC__UPDATE and DOC. All flags 0
     * adds nothing, and SQL NULL reads as 0.
     */
    private static void resolvePermissions(Set<String> permissions, ResultSet rs)
            throws SQLException {
        while (rs.next()) {
            String accessrightid = rs.getString(1);
            int create = rs.getInt(2);
            int delete = rs.getInt(3);
            int exec = rs.getInt(4);
            int read = rs.getInt(5);
            int update = rs.getInt(6);
            
            boolean baseRight = false;
            
            if (create > 0) {
                baseRight = true;
                permissions.add(accessrightid + "__CREATE");                	
            }
            
            if (delete > 0) {
            	baseRight = true;
                permissions.add(accessrightid + "__DELETE");                	
            }
            
            if (exec > 0) {
            	baseRight = true;
                // The exec column maps to the suffix "__EXECUTE".
                permissions.add(accessrightid + "__EXECUTE");                	
            }
            
            if (read > 0) {
            	baseRight = true;
                permissions.add(accessrightid + "__READ");                	
            }
            
            if (update > 0) {
            	baseRight = true;
                permissions.add(accessrightid + "__UPDATE");                	
            }
            
            if (baseRight) {
            	permissions.add(accessrightid);	            	
            }
        }
    }

}
