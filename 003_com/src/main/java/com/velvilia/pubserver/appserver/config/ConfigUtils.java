/*
 * Builds the list of mandatory plugins from XML configurations in one fixed folder, read through a
 * ConfigManagerLocal found over JNDI. The entries of mandatoryPlugins.xml come first. Entries from
 * custom_mandatoryPlugins.xml are then appended, or from customerPlugins.xml when the custom file
 * is not found, skipping any entry whose application name is already listed. The config manager
 * and the InitialContext are looked up lazily and kept in fields of the instance. If no file is
 * found, for example because the lookup failed, getMandatoryPluginsList returns null.
 */
package com.velvilia.pubserver.appserver.config;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public class ConfigUtils {

	static final Logger LOGGER = LoggerFactory.getLogger(ConfigUtils.class);
	private ConfigManagerLocal configManagerLocal;
	private InitialContext ctx;
	/**
	 * Passed to getConfigs with the folder on every lookup.
	 */
	private Class[] clazzArray = new Class[]{ MandatoryPlugins.class, MandatoryPluginInfo.class };
	private String configFolder = "/pubserver/pluginconfig/globals/lifecycle";
	private final String configName = "mandatoryPlugins.xml";
	private final String customerConfigName = "customerPlugins.xml";
	private final String customConfigName = "custom_mandatoryPlugins.xml";
	
	/**
	 * get the mandatory plugin list from global
	 * @return
	 * @throws ConfigManagerException
	 * @throws JAXBException
	 */
	public List<MandatoryPluginInfo> getMandatoryPluginsList() throws ConfigManagerException, JAXBException{
		// Stays null when no file yields a list, so callers may get null rather than an empty
		// list.
		List<MandatoryPluginInfo> result = null;
		
		//first get the mandatoryPlugins.xml, then custom_mandatory ... (custom config)
		//as a result we will have a valid entry about each library
		MandatoryPlugins plugins = getConfig(configFolder,MandatoryPlugins.class,configName);
		if(plugins != null) {
			result = plugins.getPluginInfos();
		}
		
		// The custom file takes precedence; the customer file is read only when getConfig finds no
		// custom file, not when the custom file's list is null.
		plugins = getConfig(configFolder,MandatoryPlugins.class,customConfigName);
		if(plugins != null){
			final List<MandatoryPluginInfo> customerPlugins = plugins.getPluginInfos(); 
			// A new list is created when the base file gave none, so the extra entries are still
			// collected.
			if(result == null){
				result = new ArrayList<MandatoryPluginInfo>();
			}
			addToResult(customerPlugins, result);
		}else{
			plugins = getConfig(configFolder,MandatoryPlugins.class,customerConfigName);
			if(plugins != null){
				final List<MandatoryPluginInfo> customerPlugins = plugins.getPluginInfos(); 
				if(result == null){
					result = new ArrayList<MandatoryPluginInfo>();
				}
				addToResult(customerPlugins, result);
			}
		}
		
		
		return result;
	}
	
	/**
	 * Keeps the first entry for each application name, so base entries win and duplicates inside
	 * the extra list are skipped too: base [A] plus extra [A, B, B] gives [A, B].
	 */
	private void addToResult(List<MandatoryPluginInfo> customerPlugins, List<MandatoryPluginInfo> result){
		if(customerPlugins != null){
			for(final MandatoryPluginInfo mandatoryPluginInfo : customerPlugins){
				if(!pluginAlreadyInResult(mandatoryPluginInfo.getApplicationName(), result)){
					result.add(mandatoryPluginInfo);
				}
			}
		}
	}

	/**
	 * Linear scan over the list built so far.
	 */
	private boolean pluginAlreadyInResult(String libraryName, List<MandatoryPluginInfo> resultList){
		boolean result = false;
		for(final MandatoryPluginInfo pluginInfo : resultList){
			if(pluginInfo.getApplicationName().equals(libraryName)){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the custom config of the first config in the folder with the given file name.
	 */
	private <T> T getConfig(String folder, Class<T> configClass, String fileName) throws ConfigManagerException, JAXBException {
		T result = null;
		final ConfigManagerLocal configManager = getConfigManager();
		// If the config manager lookup failed, every file is reported as not found.
		if(configManager == null){
			return result;
		}
		final PluginConfigCollection configs = configManager.getConfigs(folder,clazzArray);
		if(configs != null && configs.getKeySetOfConfigurations() != null){
			// Takes the first config in key-set order whose name equals fileName.
			for(final String path : configs.getKeySetOfConfigurations()){
				final PluginConfig pluginConfig = configs.getConfig(path);
				if(pluginConfig.getName().equals(fileName)){
					result = pluginConfig.getCustomConfig(configClass);
					break;
				}
			}
		}
		return result;
	}
	
	private ConfigManagerLocal getConfigManager(){
		// A failed lookup leaves the field null, so it is tried again on the next call.
		if(this.configManagerLocal == null){
			try {
				final InitialContext initialContext = getInitialContext();
				configManagerLocal = (ConfigManagerLocal)initialContext.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");	
			} catch (NamingException e) {
				// After the error is logged, null is returned.
				LOGGER.error("Can't lookup ConfigManager ! If this error happend during installation you can ignore it");
			}
		}
		return configManagerLocal;
	}
	
	private InitialContext getInitialContext(){
		// Created once and then reused; if creation throws, the stack trace is printed and null is
		// returned.
		if (null != ctx) {
			return ctx;
		}
		try {
			ctx = new InitialContext();
		} catch (NamingException e) {
			e.printStackTrace();
		}
		return ctx;
	}
}
