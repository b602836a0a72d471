/*
 * Logs each Shiro login failure, login success and logout at info level. Failures use the
 * submitted token's principal, and successes use the primary principal of the returned info.
 */
package com.velvilia.pubserver.auth;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationListener;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Here we log authentication attempts :)
 */
public class PubServerAuthenticationListener implements AuthenticationListener {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	public void onFailure(AuthenticationToken authenticationToken,
			AuthenticationException ae) {
		// The token principal is whatever identity was submitted, even one that matches no user.
		logger.info("Login failed for '{}': {}", authenticationToken.getPrincipal(), ae.getMessage());
	}

	public void onLogout(PrincipalCollection principalCollection) {
		logger.info("Logout for '{}'", principalCollection.getPrimaryPrincipal());
	}

	public void onSuccess(AuthenticationToken authenticationToken,
			AuthenticationInfo authenticationInfo) {
		// Uses the primary principal from the authentication result rather than the token's
		// principal.
		logger.info("Login succeeded for '{}'", authenticationInfo.getPrincipals().getPrimaryPrincipal());
	}

}
