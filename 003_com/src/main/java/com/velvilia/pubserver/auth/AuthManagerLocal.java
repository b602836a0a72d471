/*
 * Local EJB contract of the auth manager. It registers a plugin class's permissions and roles
 * under a library UID, checks whether a login has access to a named plugin, and reads or replaces
 * the user cache and the plugin cache.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.auth.realm.PubServerAuthenticationInfo;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface AuthManagerLocal {


	void registerPermissionsAndRoles(Class<?> pluginClass, String pluginLibUID) throws AuthManagerException;
	
	PubServerAuthenticationInfo getPluginAccess(String login, String password, String pluginName) throws AuthManagerException;

	Map<String, Object> getUserCache();

	Map<String, AuthenticationLocal> getPluginCache();
	void setUserCache(Map<String, Object> cache);
	void setPluginCache(Map<String, AuthenticationLocal> cache);

}
