/*
 * Holds the result of one authentication for a Shiro realm. The principal, credentials and realm
 * name go to SimpleAuthenticationInfo. Extra fields hold plugin JNDI names, a mapped plugin name
 * and a success flag. The realm name is also written into a static field that every instance
 * shares, so toString reports the realm given to the most recently constructed instance.
 */
package com.velvilia.pubserver.auth.realm;

import org.apache.shiro.authc.SimpleAuthenticationInfo;

public class PubServerAuthenticationInfo extends SimpleAuthenticationInfo {
	
	private static final long serialVersionUID = 1L;
    /**
     * Static and shared. Each three-argument construction overwrites it for every existing
     * instance.
     */
    public static String pubRealm = "";
    private Object pluginMappedName;
	private String pluginJndiName="";
	private String pluginJndiNameLocal="";
	/**
	 * Stays false until setResultAuthentication is called.
	 */
	private boolean resultAuthentication=false;
    
    public PubServerAuthenticationInfo() {
    }
    
    public PubServerAuthenticationInfo(Object principal, Object hashedCredentials, String realmName) {
        super(principal,hashedCredentials,realmName);
        this.credentials = hashedCredentials;
        pubRealm = realmName;
    }
    
	public boolean isResultAuthentication() {
		return resultAuthentication;
	}

	public void setResultAuthentication(boolean resultAuthentication) {
		this.resultAuthentication = resultAuthentication;
	}

	public String getPluginJndiName() {
		return pluginJndiName;
	}

	public void setPluginJndiName(String pluginJndiName) {
		this.pluginJndiName = pluginJndiName;
	}

	public String getPluginJndiNameLocal() {
		return this.pluginJndiNameLocal;
	}

	public void setPluginJndiNameLocal(String pluginJndiName) {
		this.pluginJndiNameLocal = pluginJndiName;
	}
	
	public Object getPluginMappedName() {
		return pluginMappedName;
	}

	/**
	 * Setter for pluginMappedName, read back through getPluginMappedName.
	 */
	public void setPluginName(Object pluginName) {
		this.pluginMappedName = pluginName;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// pluginJndiName is left out of this text; only the local JNDI name is printed.
		sb.append("REALM:"+pubRealm+"\n");
		sb.append("PLUGINJNDI LOCAL NAME:"+this.pluginJndiNameLocal+"\n");
		sb.append("PLUGGIN MAPPED NAME:"+this.pluginMappedName+"\n");
		sb.append("ISAUTHENTIC:"+this.resultAuthentication+"\n");
		return sb.toString();
	}

	
}
