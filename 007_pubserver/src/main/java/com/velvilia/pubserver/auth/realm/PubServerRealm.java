package com.velvilia.pubserver.auth.realm;

import com.velvilia.pubserver.auth.AuthManagerLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authenticates PubServer tokens by passing the login and password to a container-managed
 * AuthManager looked up through JNDI, and hands the returned info to Shiro unchanged. No
 * authorization data is produced here. Authentication caching is switched off, so every login
 * calls the AuthManager again.
 */
public class PubServerRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(
            PubServerRealm.class);

    /* (non-Javadoc)
     * @see org.apache.shiro.realm.AuthorizingRealm#
     * doGetAuthorizationInfo(org.apache.shiro.subject.PrincipalCollection)
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(
            PrincipalCollection principals) {
        return null;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(
            AuthenticationToken authenticationToken) throws
            AuthenticationException {

        log.trace("Inside PubServerRealm for authentication");

        // The cast sits outside the try block, so a token of another type fails with a
        // ClassCastException instead of an AuthenticationException.
        PubServerAuthenticationToken token
                = (PubServerAuthenticationToken) authenticationToken;

        String login = token.getUsername();
        String password = new String(token.getPassword());
        // No plugin name is given, so the AuthManager is asked with null for it.
        String pluginName = null;
        PubServerAuthenticationInfo info = null;

        try {
            // A new JNDI context and lookup are made on each authentication call.
            InitialContext ctx = new InitialContext();
            AuthManagerLocal authManager = (AuthManagerLocal) ctx
                    .lookup(
                            "java:global/PubServerKernel/AuthManager!com.velvilia.pubserver.auth.AuthManagerLocal");

            log.trace("got authManager object");
            info = authManager.getPluginAccess(login, password, pluginName);
            return info;

        } catch (NamingException e) {
            throw new AuthenticationException(
                    "Unable to connect to AuthenticationManager");
        } catch (Exception e) {
            // Any failure inside the AuthManager, not only a bad password, is reported with this
            // same message.
            throw new AuthenticationException("Username or password incorrect.");
        }

    }

    @Override
    public boolean isPermitted(PrincipalCollection principals,
            String permission) {
        // Permission checks return false unless the principals include some from a realm named
        // exactly "realm name".
        if (principals.fromRealm("realm name").isEmpty()) {
            return false;
        } else {
            return super.isPermitted(principals, permission);
        }
    }

    /* (non-Javadoc)
	 * @see org.apache.shiro.realm.AuthenticatingRealm#
	 * isAuthenticationCachingEnabled()
     */
    @Override
    public boolean isAuthenticationCachingEnabled() {
        return false;
    }

}
