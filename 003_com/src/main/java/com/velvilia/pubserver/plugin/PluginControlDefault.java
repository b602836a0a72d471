/*
 * Gives plug-ins a base implementation of PluginControl: lifecycle and after-hooks do nothing,
 * update and delete hand back their collection unchanged, and creating a configuration fails until
 * a subclass overrides it. Static helpers read the caller's state from the Shiro subject bound to
 * the current thread. getSession yields a session only for an authenticated subject. The
 * session-attribute reader and writer build on getSession and turn Shiro's invalid-session error
 * into the server's own InvalidSessionException. Subclasses override only the hooks they need.
 */
package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;

import java.io.Serializable;
import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

public abstract class PluginControlDefault implements PluginControl {

    public PluginControlDefault() {
    }

    @Override
    public void initInstance(String mappedName, String instanceName) throws PluginException {
    }

    @Override
    public void loadServerConfig() throws PluginException {
    }

    /**
     * Returns the same collection it was given, so by default every requested change is accepted
     * as it is; an override can return a reduced or altered collection instead.
     */
    @Override
    public PluginConfigCollection updateConfigurations(String sessionId, final PluginConfigCollection updatedConfigs)
                                                                                    throws PluginException {
        return updatedConfigs;
    }

    @Override
    public PluginConfigCollection deleteConfigurations(String sessionId, final PluginConfigCollection deletedConfigs)
                                                                                    throws PluginException {
        return deletedConfigs;
    }

    /**
     * Always fails with error code 0, so a plug-in that supports creating configurations has to
     * override this.
     */
    @Override
    public String createConfiguration(String sessionId, String configClass, Map<String, Object> values) throws PluginException {
        throw new PluginException(this, 0, "createConfiguration not implemented in plug-in");
    }

    /**
     * The three after-hooks are empty, so a subclass can react to finished updates, deletions or
     * creations, and calling the super method changes nothing.
     */
    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
        
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs) throws PluginException {
        
    }

    /**
     * Fixed reply that lets a caller check whether the plug-in answers at all.
     */
    @Override
    public String ping() {
        return "I am alive!";
    }


    /**
     * Obtains the ID of the caller's session. 
     * 
     * @return session id of the current user or null if session is not available
     */
    public static String getSessionId() {
        // Stays null when the subject is not authenticated; otherwise the Shiro session id, typed
        // only as Serializable, is turned into its string form.
        String ret = null;
        
        Subject currentSubject = SecurityUtils.getSubject();
        if ( currentSubject.isAuthenticated() ) {
            Session session = currentSubject.getSession();
            if (session != null) {
                ret = session.getId().toString();
            }
        }

        return ret;
    }

    /**
     * Obtains the Shiro session. 
     * 
     * @return Session  session of the current user or null if the user if not logged in
     */
    protected static Session getSession() {
        Session ret = null;
        
        Subject currentSubject = SecurityUtils.getSubject();
        if ( currentSubject.isAuthenticated() ) {
            ret = currentSubject.getSession();
        }

        return ret;
    }
    
    /**
     * Reads through getSession, so the result depends on the subject bound to the current thread;
     * a Shiro InvalidSessionException is rethrown as the server's exception with source null and
     * code 0, keeping the cause and naming the session and the attribute.
     */
    protected static Object readSessionAttribute(String name) throws InvalidSessionException {
        Object ret = null;
        
        Session session = null;
                 
        try {
            session = getSession();
            ret = session.getAttribute(name);
        } catch (org.apache.shiro.session.InvalidSessionException ex) {
            throw new InvalidSessionException(null, 0, 
                            "Session not found or name invalid. Session="+session+", name="+name, 
                            ex);
        }
        
        return ret;
    }

    /**
     * Counterpart to readSessionAttribute with the same lookup and exception wrapping; the value
     * must be Serializable, and the error message includes it as well.
     */
    protected static void writeSessionAttribute(String name, Serializable value) throws InvalidSessionException {
        Session session = null;
                 
        try {
            session = getSession();
            session.setAttribute(name, value);
        } catch (org.apache.shiro.session.InvalidSessionException ex) {
            throw new InvalidSessionException(null, 0, 
                            "Session not found or name="
                            + "-value invalid. Session="+session+", name="+name+", value="+value, 
                            ex);
        }
    }

}
