package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.auth.realm.PubServerAuthenticationInfo;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.usermanager.PubServerUser;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote EJB view, so arguments and results are passed by value and have to be serializable.
 */
@Remote
public interface AuthenticationRemote extends PluginControl {

    /**
     * Comparison of the login data
     *
     * @param pPrincipal
     *            username
     * @param pCredential
     *            passwort
     * @return AuthenticationInfo with the assigned rights
     */
    public PubServerAuthenticationInfo authenticate(String pPrincipal, String pCredential);

    /**
     * gibt die liste aller User zurück
     */
    public List<PubServerUser> getUserList();

    /**
     * Changes the password of a single user
     *
     * @param sessionID
     *            session id under which the changed user file is checked in
     * @param login
     *            login name of the user
     * @param oldPassword
     *            old password
     * @param newPassword
     *            new password
     * @throws PluginException
     */
    String setPassword(String sessionID, String login, String oldPassword, String newPassword) throws PluginException;

}
