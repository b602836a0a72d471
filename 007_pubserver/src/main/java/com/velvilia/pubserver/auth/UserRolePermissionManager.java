/*
 * Creates users, roles and permissions through a JPA entity manager inside a singleton bean, and
 * links them together. Each create method looks up by name first and persists only when nothing is
 * found, so a repeat call returns the stored entity unchanged. Users are found by primary key and
 * roles by the "Role.SelectByName" named query. Permissions are found by primary key when created
 * and by the "Permission.findByName" query otherwise.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.model.Permission;
import com.velvilia.pubserver.model.Role;
import com.velvilia.pubserver.model.Serveruser;
import com.velvilia.pubserver.util.PubServerUtils;

import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class UserRolePermissionManager {
    private final Logger logger = LoggerFactory.getLogger(UserRolePermissionManager.class);
    
    @PersistenceContext(unitName = "PubServerKernel")
    private EntityManager em;
    
    /**
     * An existing user keeps its stored fields, and only the role may be added. A role name that
     * matches no role is skipped without error.
     */
    public Serveruser createServeruser(String loginname, String password, String email, String surname, String givenname, String roleName) {
        Serveruser serveruser = em.find(Serveruser.class, loginname);
        
        if (serveruser == null) {
            serveruser = new Serveruser(loginname, givenname, password, surname, true);
            em.persist(serveruser);
        }
        
        if (roleName != null) {
            Role role = PubServerUtils.getSingleResultOrNull(em.createNamedQuery("Role.SelectByName", Role.class).setParameter("name", roleName));
            if (role != null) {
                serveruser.addRole(role);
                em.merge(serveruser);
            }
        }
        return serveruser;
    }
    
    /**
     * The description applies only to a newly created role; an existing role is returned as
     * stored.
     */
    public Role createRole(String name, String description) {
        Role role = PubServerUtils.getSingleResultOrNull(em.createNamedQuery("Role.SelectByName", Role.class).setParameter("name", name));
        
        if (role == null) {
            role = new Role(name, description);
            em.persist(role);
        }
        
        return role;
    }
    
    /**
     * Looks the permission up through the named query, binding the name to its "id" parameter.
     */
    public Permission findPermission(String name) {
        return PubServerUtils.getSingleResultOrNull(em.createNamedQuery("Permission.findByName", Permission.class).setParameter("id", name));
    }
    
    /**
     * Looks the permission up by primary key, so the name is the key; an existing permission keeps
     * its description.
     */
    public Permission createPermission(String name, String description) {
        Permission permission = em.find(Permission.class, name);
        
        if (permission == null) {
            permission = new Permission(name, description);
            em.persist(permission);
        }
        
        return permission;
    }
    
    /**
     * Does nothing if the permission or role is not found. A null role name falls back to the role
     * named "admin", so addPermissionToRole(null, "p1") adds "p1" to "admin" when both exist.
     */
    public void addPermissionToRole(String roleName, String permissionId) {
    		Permission p = PubServerUtils.getSingleResultOrNull(em.createNamedQuery("Permission.findByName", Permission.class).setParameter("id", permissionId));
        
        if (p != null) {
	        Role r = (roleName!=null?(PubServerUtils.getSingleResultOrNull(em.createNamedQuery("Role.SelectByName", Role.class).setParameter("name", roleName))):(PubServerUtils.getSingleResultOrNull(em.createNamedQuery("Role.SelectByName", Role.class).setParameter("name", "admin"))));
	        
	        if (r != null) {
	        	r.getPermission().add(p);
	        	em.persist(r);
	        }
        }
    }
}
