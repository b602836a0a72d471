package com.velvilia.pubserver.auth.realm;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * Login and password submitted to the PubServerRealm, together with the name of the
 * authentication plugin asked for.
 */
public class PubServerAuthenticationToken extends UsernamePasswordToken {

	private static final long serialVersionUID = 1L;

	/**
	 * Not set by the constructor; it stays null until setPluginName is called, so readers must
	 * handle null.
	 */
	private String pluginName;

	public PubServerAuthenticationToken(String username, String password) {
		super(username, password);
	}

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}
}
