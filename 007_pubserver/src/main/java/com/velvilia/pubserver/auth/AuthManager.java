/*
 * Authenticates a login against authentication beans supplied by plugins, and registers the roles
 * and permissions that plugin classes declare through annotations. getPluginAccess first tries the
 * bean cached under the given plugin name. It then tries the bean cached for the login, and
 * otherwise asks each authentication plugin from the plugin manager in turn until one accepts. A
 * successful scan fills both caches, so later calls for that login or plugin skip the scan. Both
 * caches are static concurrent maps shared by every instance of the class, while JNDI lookups use
 * one InitialContext per instance, created on first use.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.auth.realm.PubServerAuthenticationInfo;
import com.velvilia.pubserver.auth.realm.PubServerCacheObject;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;
import com.velvilia.pubserver.util.PubServerUtils;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.authc.AuthenticationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless
@LocalBean
public class AuthManager implements AuthManagerLocal {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Maps a login to a PubServerCacheObject stored as Object. It is filled only by a successful
     * plugin scan or by setUserCache, and the cached-user path casts each value back to
     * PubServerCacheObject.
     */
    private static final Map<String, Object> userCache = new ConcurrentHashMap<String, Object>();
    /**
     * Maps a plugin's mapped name to the authentication bean that accepted a login for it, or to a
     * bean found by a JNDI lookup of that name.
     */
    private static final Map<String, AuthenticationLocal> pluginCache = new ConcurrentHashMap<String, AuthenticationLocal>();

    /**
     * A permission name containing this token is only logged and is never created in the
     * datasource.
     */
    private static final String WILDCARD_TOKEN = "*";
    
    @EJB
    UserRolePermissionManager permissionManager;
    /**
     * Created lazily by getInitialContext and reused for every later lookup by this instance.
     */
    private javax.naming.Context ctx;


    // ===========================================
	// Registration of Permissions and Roles
	// ===========================================

	public void registerPermissionsAndRoles(Class<?> clazz, String pluginLibUID) {
		// A null class is ignored. Class-level annotations are handled first, then those on each
		// public method, including inherited ones, as Class.getMethods returns them.
		if (clazz != null) {
			processAnnotations(clazz, pluginLibUID);
			
			Method[] methods = clazz.getMethods();
			if (methods != null) {
				for (Method method : methods) {
					processAnnotations(method, pluginLibUID);
				}
			}
		}
	}

	/**
	 * Only names prefixed by the plugin UID and a dot pass: with UID "lib1", "lib1.read" passes,
	 * while "lib1read" and "other.read" are logged and skipped.
	 */
	private Boolean checkAuthName(String authName, String pluginLibUID) {
		Boolean ok = authName.startsWith(pluginLibUID+".");

		if (!ok)
			logger.warn("Auth name '{}' does not fit requirements for '{}'.", authName, pluginLibUID);

		return ok;
	}

	/**
	 * Both sets are new for each element, so a duplicate is suppressed only within one
	 * annotation's value list. The same name on another method is imported again, and createRole
	 * and createPermission then return the existing entry.
	 */
	private void processAnnotations(AnnotatedElement element, String pluginLibUID) {
        Set<String> permissionMap = new HashSet<String>();	
		
		/* Find permissions */
		RequiresPermissions requiresPermission = element.isAnnotationPresent(RequiresPermissions.class) ? element.getAnnotation(RequiresPermissions.class) : null;        
		if (requiresPermission != null && requiresPermission.value() != null) {
			processPermissions(pluginLibUID, permissionMap, requiresPermission);
		}
        
        Set<String> roleMap = new HashSet<String>();	

		/* Find roles */
        RequiresRoles requiresRole = element.isAnnotationPresent(RequiresRoles.class) ? element.getAnnotation(RequiresRoles.class) : null;        
		if (requiresRole != null && requiresRole.value() != null) {
			processRoles(pluginLibUID, roleMap, requiresRole);
		}
	}
	
	/**
	 * Each name that passes the prefix check and is not yet in the set is imported once, then
	 * recorded.
	 */
	private void processPermissions(String pluginLibUID, Set<String> permissionMap,
			RequiresPermissions requiresPermission) {
		for (String permissionName : requiresPermission.value()) {
			if (checkAuthName(permissionName, pluginLibUID) && !permissionMap.contains(permissionName)) {
				importPermission(permissionName);
				
				permissionMap.add(permissionName);
			}
		}
	}
	
	private void processRoles(String pluginLibUID, Set<String> roleMap,
			RequiresRoles requiresRole) {
		for (String roleName : requiresRole.value()) {
			if (checkAuthName(roleName, pluginLibUID) && !roleMap.contains(roleName)) {
				importRole(roleName);
				
				roleMap.add(roleName);
			}
		}
	}

    /**
     * The description stamps the current time, but createRole keeps an existing role untouched, so
     * only the first import's description is stored.
     */
    protected void importRole(String role) {
        String description = "Role imported by AuthManager scan ("+PubServerUtils.formatDateTime(new Date())+")";
        
        permissionManager.createRole(role, description);
        
        logger.info("{} Role={}", description, role);
    }
    
    protected void importPermission(String permission) {
    		if (isWildcardPermission(permission)) {
    			logger.error("WARNING!! - wildcard permission - will NOT create a new permission in datasource: {}", permission);
    		} else {
        String description = "Permission imported by AuthManager scan ("+PubServerUtils.formatDateTime(new Date())+")";
        
        permissionManager.createPermission(permission, description);
        
        logger.info("{} Permission={}", description, permission);
    }

    
    }

    private boolean isWildcardPermission(String permission) {
        return permission.contains(WILDCARD_TOKEN);
    }

    /**
     * The result starts as a failure. With a plugin name that is already cached, only that bean is
     * asked. Otherwise a cached login is checked only against its own plugin, with no fallback
     * scan if that plugin rejects it. Only an unknown login triggers the full scan.
     */
    @Override
    public PubServerAuthenticationInfo getPluginAccess (String login, String password, String pluginName) throws AuthManagerException {
        // Only the password length is logged, and 0 when the password is null.
        logger.trace("AuthManager asserting plugin access for login '{}', password length '{}', plugin '{}'",login, (password==null?0:password.length()), pluginName);
        PubServerAuthenticationInfo authInfo = new PubServerAuthenticationInfo();
        authInfo.setResultAuthentication(false);
        
        // A plugin name that is not cached is ignored from here on, so the call falls through to
        // the user cache or the scan.
        if (pluginName != null && pluginCache.containsKey(pluginName)){
            logger.trace("Found cached plugin");
            return getPluginAccess (pluginCache.get(pluginName), login, password, pluginName);
        }
        
        if (userCache.containsKey(login)){
            logger.trace("Found user '{}' in cache: {}", login, userCache.get(login));
            return getPluginAccess (userCache.get(login), login, password);
        }

        return getPluginAccess(authInfo, login, password);
    }
    
    /**
     * The plugin manager is looked up through JNDI on every call. A null plugin list, or an empty
     * one, returns the initial failure result unchanged.
     */
    private PubServerAuthenticationInfo getPluginAccess (PubServerAuthenticationInfo authInfo, String login, String password) throws AuthManagerException{
        try {
            PluginManagerLocal pluginMgr = (PluginManagerLocal) contextLookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");

            List<AuthenticationLocal> listAuthenticationPlugin = pluginMgr.getAuthenticationPluginList();
            if (listAuthenticationPlugin == null)
                return authInfo;
            
            logger.trace("Found {} authentication plugins", listAuthenticationPlugin.size());
            AuthenticationLocal localObjTemp = null;
            
            // Each plugin's result replaces authInfo, and the loop stops at the first success, so
            // localObjTemp is left holding the bean that accepted the login.
            for (int i = 0; i < listAuthenticationPlugin.size() ; i++){
                localObjTemp = listAuthenticationPlugin.get(i);
                logger.trace("AuthManager - before calling the authenticate method login='{}'",login);
                authInfo = localObjTemp.authenticate(login, password);
                if (authInfo.isResultAuthentication())
                    break;
            }
            
            // No plugin accepted the login: nothing is cached
            if (!authInfo.isResultAuthentication())
                return authInfo;
            
            logger.trace("AuthManager -  got the authInfo from plugin. it is {}", authInfo);
            // This name becomes the pluginCache key, so a later call that passes it as pluginName
            // goes straight to this bean.
            String pluginMappedName = (String) authInfo.getPluginMappedName();

            PubServerCacheObject cacheObj = new PubServerCacheObject();
            
            cacheObj.setPluginmappedName((String) authInfo.getPluginMappedName());
            cacheObj.setPluginJndiName(authInfo.getPluginJndiName());
            cacheObj.setPluginJndiNameLocal(authInfo.getPluginJndiNameLocal());
            
            cacheObj.setPluginLocalObj(localObjTemp);

            // Both caches are written only after a success; failed logins leave no entry behind.
            userCache.put(login, cacheObj);
            pluginCache.put(pluginMappedName, localObjTemp);
            
            logger.trace("Added successfully in user cache. user: {} cacheobj: {}", login, cacheObj);
            logger.trace("Added successfully in plugin cache. key: {} value object AuthenticationLocal: {}", pluginMappedName, localObjTemp);

        } catch (AuthenticationException e) {
            // A plugin's AuthenticationException is swallowed. The method then returns whatever
            // authInfo last held: the initial failure, or the failure result of the previous
            // plugin.
            logger.trace("PubServerAuthentication failure - login or password is incorrect.", e);
        } catch (Exception ex) {
            // Any other failure, including a failed lookup, is wrapped in an AuthManagerException.
            throw new AuthManagerException(this, 0, "Unknown exception during getPluginAccess", ex);
        }
        
        return authInfo;
    }
    
    
    /**
     * The cached bean is used when present. Otherwise the local JNDI name stored with the user is
     * looked up, and the result is not written back to the cache.
     */
    private PubServerAuthenticationInfo getPluginAccess (Object cachedUserObj, String login, String password) throws AuthManagerException{
        PubServerCacheObject cachedUser = (PubServerCacheObject) cachedUserObj;

        AuthenticationLocal authenticationLocal = cachedUser.getPluginLocalObj();
        if (authenticationLocal == null) {
            String jndiNameStr = cachedUser.getPluginJndiNameLocal();
            authenticationLocal = (AuthenticationLocal) contextLookup(jndiNameStr);
            logger.trace("Fresh lookup found local object {}", authenticationLocal);
        }
        
        return authenticationLocal.authenticate(login, password);
    }
    
    /**
     * A null bean means its name is used directly as a JNDI name. The bean found that way is
     * cached under that name for later calls.
     */
    private PubServerAuthenticationInfo getPluginAccess (AuthenticationLocal authenticationLocal, String login, String password, String pluginName) throws AuthManagerException{
        if (authenticationLocal == null) {
        	authenticationLocal = (AuthenticationLocal) contextLookup(pluginName);
            logger.trace("fresh lookup lookup found local object {}", authenticationLocal);
            pluginCache.put(pluginName, authenticationLocal);
        }
            
        return authenticationLocal.authenticate(login, password);
    }

    /**
     * A NamingException while creating the context becomes an AuthManagerException, and ctx stays
     * null so the next call tries again.
     */
    private Context getInitialContext() throws AuthManagerException {
    	if (ctx == null) {
	        try {
				ctx = new InitialContext();
			} catch (NamingException ex) {
				throw new AuthManagerException(this, 0, "No initial Context", ex);
			}
    	}
    	
    	return ctx;
    }

    @SuppressWarnings("unchecked")
	private<T> T contextLookup(String jndiName) throws AuthManagerException {
    	try {
    		return (T) getInitialContext().lookup(jndiName);
    	} catch (NamingException ex) {
    		throw new AuthManagerException(this, 0, "Lookup failed for "+jndiName, ex);
    	}
    }
    
    /**
     * Returns the shared static map itself, so changes made by the caller are seen by every
     * instance.
     */
    public Map<String, Object> getUserCache(){
        return userCache;
    }

    public Map<String, AuthenticationLocal> getPluginCache(){
        return pluginCache;
    }
    
    
    /**
     * Merges the given entries into the static cache, overwriting equal keys and keeping the
     * others. Each value is cast to PubServerCacheObject, so a value of another type fails midway
     * and leaves the earlier entries already merged.
     */
    public void setUserCache(Map<String, Object> userCache){
        Set<String> keyset = userCache.keySet();
        Iterator<String> itrkeyset = keyset.iterator();
        
        while (itrkeyset.hasNext()){
            String key = itrkeyset.next();
            PubServerCacheObject value = (PubServerCacheObject)(userCache.get(key));
            
            AuthManager.userCache.put(key, value);
        }
    }

    /**
     * Merges the given entries into the static plugin cache, overwriting equal keys and leaving
     * the other entries in place.
     */
    public void setPluginCache(Map<String, AuthenticationLocal> pluginCache){
        Set<String> keyset = pluginCache.keySet();
        Iterator<String> itrkeyset = keyset.iterator();
        
        while (itrkeyset.hasNext()){
            String key = itrkeyset.next();
            AuthenticationLocal value = pluginCache.get(key);
            
            AuthManager.pluginCache.put(key, value);
        }
    }
}
