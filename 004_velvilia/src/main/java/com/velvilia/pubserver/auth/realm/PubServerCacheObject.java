/*
 * Holds, for one plugin, its mapped name, its remote and local JNDI names, and the remote and
 * local authentication objects. Each field is set independently through a setter. The name fields
 * start as empty strings and the two object fields start as null, so callers must check for these
 * defaults before using them.
 */
package com.velvilia.pubserver.auth.realm;

import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationRemote;

public class PubServerCacheObject {

	private String pluginmappedName="";
	private String pluginJndiName="";
	private String pluginJndiNameLocal="";
	/**
	 * Null until setPluginRemoteObj is called.
	 */
	private AuthenticationRemote pluginRemoteObj=null;
	/**
	 * Null until setPluginLocalObj is called.
	 */
	private AuthenticationLocal pluginLocalObj=null;
	

	public String getPluginmappedName() {
		return pluginmappedName;
	}
	
	public void setPluginmappedName(String mappedName) {
		this.pluginmappedName = mappedName;
	}

	public String getPluginJndiName() {
		return this.pluginJndiName;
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
	
	public AuthenticationRemote getPluginRemoteObj() {
		return pluginRemoteObj;
	}

	public void setPluginRemoteObj(AuthenticationRemote pluginObj) {
		this.pluginRemoteObj = pluginObj;
	}
	
	public AuthenticationLocal getPluginLocalObj() {
		return pluginLocalObj;
	}

	public void setPluginLocalObj(AuthenticationLocal pluginLocalObj) {
		this.pluginLocalObj = pluginLocalObj;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PubServerCachedObject Details \n");
		// Prints the mapped name, the remote JNDI name and both objects, but not
		// pluginJndiNameLocal.
		sb.append("pluginmappedName:"+this.pluginmappedName);
		sb.append("pluginJndiName:"+this.pluginJndiName);
		sb.append("pluginRemoteObj:"+this.pluginRemoteObj);
		sb.append("pluginLocalObj:"+this.pluginLocalObj);
		return sb.toString();
	}
	
	
}
