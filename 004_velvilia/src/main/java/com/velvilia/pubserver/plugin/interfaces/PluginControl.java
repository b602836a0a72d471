/*
 * Declares the lifecycle and configuration calls shared by EntityManagerRemote and
 * PersistConnectorRemote. An instance is initialised by name and type and then loads server
 * configuration. Configuration collections are updated, deleted or created per session, each with
 * a matching after-hook, and a ping returns a string.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.plugin.exception.PluginException;

import java.util.Map;

/**
 * Interface for {@link EntityManagerRemote} and {@link PersistConnectorRemote}
 * 
 */
public interface PluginControl {
	/**
	 * Both instanceName and instanceType are plain strings. Failures surface as PluginException,
	 * which every method in this interface declares except ping.
	 */
	void initInstance(String instanceName, String instanceType) throws PluginException;

	public void loadServerConfig() throws PluginException;

	public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection configCollection)
			throws PluginException;

	public PluginConfigCollection deleteConfigurations(String sessionId, PluginConfigCollection configCollection)
			throws PluginException;

	public String createConfiguration(String sessionId, String path, Map<String, Object> config)
			throws PluginException;

	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection configCollection)
			throws PluginException;

	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection configCollection)
			throws PluginException;

	public void afterCreateConfigurations(String sessionId, PluginConfigCollection configCollection)
			throws PluginException;

	public String ping();
}
