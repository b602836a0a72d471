package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the plugin sessions and plugin instance sessions of one plugin.
 *
 */
public class PluginObjSession {
	private final Logger logger = LoggerFactory.getLogger(PluginObjSession.class);

	/**
	 * Keyed by session id. ConcurrentHashMap accepts no null keys or values, so the single-key
	 * methods below check for null before touching this map.
	 */
	private final Map<String, Object> pluginsSessions = new ConcurrentHashMap<>();

	/**
	 * Outer key is the instance name; the inner map is keyed by session id. Inner maps are created
	 * on first put and are never removed, even when they become empty.
	 */
	private final Map<String, Map<String, Object>> pluginInstanceSessions = new ConcurrentHashMap<>();

	private String mappedName;
	private String jndi;
	private String pluginUID;
	
	private List<PluginConfig> configs;
	private List<PluginMethod> pluginMethods;	
	
	
	private Tracer tracer = null;
	/**
	 * Lazily created. If the factory throws, the tracer stays null and creation is retried on the
	 * next call, so every caller must check for null before using it.
	 */
	private Tracer getTracer() {
    	if (tracer == null)
			try {
				tracer = TracerFactory.getTracer(this.getClass(),"PluginObjSession");
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		return tracer;
    }
	
	public PluginObjSession(String jndi, String mappedName, List<PluginConfig> configs,
			List<PluginMethod> pluginMethods, String pluginUID){
		this.jndi = jndi;
		this.pluginUID = pluginUID;
		this.mappedName = mappedName;
		// Null lists are replaced with empty ones, so getConfigs and getPluginMethods never return
		// null.
		if (configs == null) {
			logger.debug("List of PluginConfig is null for {}", mappedName);
			configs = new ArrayList<PluginConfig>();
		}
		this.configs = configs;		
		
		if (pluginMethods == null) {
			logger.debug("List of PluginMethods is null for {}", mappedName);
			pluginMethods = new ArrayList<PluginMethod>();
		}
		this.pluginMethods = pluginMethods;
	}

	/**
	 * Delegates the put request to the Map pluginsSession
	 * @param sessionId
	 * @param obj
	 */
	public void put(String sessionId, Object obj) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.put", "", "obj: '{}'", obj);
		}
		if (sessionId == null || obj == null) {
			return;
		}
		pluginsSessions.put(sessionId, obj);
	}

	/**
	 * Delegates the put request to the Map pluginInstanceSession with according key
	 * @param sessionId
	 * @param instance
	 * @param obj
	 */
	public void put(final String sessionId, final String instance, final Object obj) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.put", "", "instance: '{}', obj: '{}'", instance, obj);
		}
		// Check, then putIfAbsent: when two threads create the first map for the same instance at
		// once, the loser adopts the winner's map, so no entry is lost.
		Map<String, Object> pluginInstanceSession = pluginInstanceSessions.get(instance);
		if (pluginInstanceSession == null) {
			pluginInstanceSession = new ConcurrentHashMap<String, Object>();
			if (instance != null) {
				Map<String, Object> existing = pluginInstanceSessions.putIfAbsent(instance, pluginInstanceSession);
				if (existing != null) {
					pluginInstanceSession = existing;
				}
			}
		}
		pluginInstanceSession.put(sessionId, obj);
	}

	/**
	 * Delegates the get request to the Map pluginsSessions
	 * @param sessionId
	 * @return Object
	 */
	public Object get(String sessionId) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.get", "", "");
		}
		// A null id yields null instead of reaching the map, which would throw.
		return (sessionId != null) ? pluginsSessions.get(sessionId) : null;
	}

	/**
	 * Delegates remove request to remove order to the Map pluginsSession
	 * @param sessionId
	 */
	public void remove(String sessionId) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.remove", "", "");
		}
		if (sessionId != null) {
			pluginsSessions.remove(sessionId);
		}
	}

	/**
	 * Delegates the get request to the map pluginInstanceSessions with according key
	 * @param sessionId
	 * @param instance
	 * @return object
	 */
	public Object get(final String sessionId, final String instance) {
		
		if (getTracer() != null){
			tracer.info("PluginObjSession.get", "", "instance: '{}'", instance);
		}
		Map<String, Object> sessions = pluginInstanceSessions.get(instance);
		if (sessions == null) {
			return null;
		}
		return sessions.get(sessionId);
	}

	/**
	 * Delegates remove request to the specific pluginInstanceSessions map
	 * @param sessionId
	 * @param instance
	 */
	public void remove(String sessionId, final String instance) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.remove", "", "instance: '{}'", instance);
		}
		if (sessionId != null && instance != null) {
			Map<String, Object> sessions = pluginInstanceSessions.get(instance);
			if (sessions != null) {
				sessions.remove(sessionId);
			}
		}
	}

	/**
	 * Returns the plugin methods
	 * @return List<PluginMethod>
	 */
	public List<PluginMethod> getPluginMethods() {
		return pluginMethods;
	}

	/**
	 * Checks if Session exists in Map pluginSessions
	 * @param sessionId
	 * @return
	 */
	public boolean exist(String sessionId) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.exist", "", "");
		}
		// False both for an unknown id and for a null id.
		return (sessionId != null && pluginsSessions.get(sessionId) != null);
	}

	/**
	 * Checks if Session with instance exists in Map pluginInstanceSession
	 * @param sessionId
	 * @param instance
	 * @return
	 */
	public boolean exist(String sessionId, String instance) {
		if (getTracer() != null){
			tracer.info("PluginObjSession.exist", "", "instance: '{}'", instance);
		}
		Map<String, Object> sObj = pluginInstanceSessions.get(instance);
		return sObj != null && sObj.get(sessionId) != null;
	}

	public String getMappedName() {
		return mappedName;
	}
	
	public String getJndi() {
		return jndi;
	}
	
	public String getPluginUID() {
		return pluginUID;
	}
	
	public List<PluginConfig> getConfigs() {
		return configs;
	}
	
	/**
	 * Removes the plugin session and all plugin instance sessions whose id starts with the given sessionId.
	 * @param sessionId
	 */
	public void removeSession(String sessionId) {
		// Prefix match: for sessionId "abc", instance sessions "abc" and "abc-1" are removed, but
		// so is "abcdef". Matches are collected first and removed afterwards, each through
		// remove(sid, instance). Failures are only logged.
		try
		{
			if (sessionId != null) {
				// The plugin session itself
				remove(sessionId);

				// The plugin instance sessions
				Map<String, String> map = new HashMap<String, String>(); 
				for (Map.Entry<String, Map<String, Object>> instanceEntry : pluginInstanceSessions.entrySet()) {
					for (String sid : instanceEntry.getValue().keySet()) {
						if (sid != null && sid.startsWith(sessionId)) {
							map.put(sid, instanceEntry.getKey());
						}
					}
				}
				for (Map.Entry<String, String> entry : map.entrySet()) {
					remove(entry.getKey(), entry.getValue());
				}
			}
		}
		catch (Exception e)
		{
			// failing here may leave stale plugin instance sessions behind
			logger.warn("Unexpected error in removeSession '{}'. This may result in stale plugin instance.",
				sessionId, e);
		}
	}

	/**
	 * The output includes every stored session object and can be large.
	 */
	@Override 
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("PluginObjSession [pluginsSessions=").append(pluginsSessions).append(", pluginInstanceSessions=").append(pluginInstanceSessions)
			.append(", mappedName=").append(mappedName).append(", jndi=").append(jndi)
			.append(", pluginUID=").append(pluginUID).append("]");
		return builder.toString();
	}

}
