/*
 * Serves the TinyMCE editor configuration by handing a base XML file name and its
 * "custom_"-prefixed counterpart to ConfigMergeUtility, under a path built from the default
 * client. The client manager is looked up lazily through JNDI and cached in a field, together with
 * the InitialContext used for the lookup. After configurations are created, updated or deleted,
 * the injected library singleton is told to re-read its configs.
 */
package com.velvilia.pubserver.plugins.tinymceconfigplugin;

import com.velvilia.pubserver.config.ConfigMergeUtility;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration;
import com.velmedex.planning.ejb.config.TinyMceConfigLocal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * TinyMceConfig plugin to provide access to the TinyMce configuration.
 * 
 * Simple plugin class to integrate the TinyMce configuration settings in the PubServer.
 */
@Stateless(mappedName = TinyMceConfigPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class TinyMceConfigPlugin extends PluginControlDefault implements TinyMceConfigLocal {

	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.tinymceconfigplugin.TinyMceConfigPlugin";
	
	private static final String TINYMCE_CONFIG_FILE_NAME = "TinyMceConfigPluginConfig.xml";
	

	/**
	 * Container-injected singleton whose readConfigsForPluginLib is called from all three
	 * configuration hooks.
	 */
	@EJB
	private TinyMceConfigPluginLibraryControl libControl;

	private ClientManagerLocal clientManagerLocal;
	
	private InitialContext ctx;
	
	private static final String CUSTOM = "custom_";


	/**
	 * Retrieves the TinyMce editor configuration, merged with the custom configuration file if present.
	 *
	 */
	@Override
	public TinyMceEditorConfiguration getTinyMceConfiguration() {
		
		// With the default client "acme", the files TinyMceConfigPluginConfig.xml and
		// custom_TinyMceConfigPluginConfig.xml are resolved under
		// /pubserver/pluginconfig/<MAPPED_NAME>/acme/default.
		return ConfigMergeUtility.getConfigByMerge(TINYMCE_CONFIG_FILE_NAME,
				CUSTOM + TINYMCE_CONFIG_FILE_NAME, getConfigPath(), TinyMceEditorConfiguration.class, new Class[] {TinyMceEditorConfiguration.class});
	}
	
	private String getConfigPath()
	{
		// The default client is read on every call, so a changed default client takes effect on
		// the next configuration request.
		return "/pubserver/pluginconfig/" + MAPPED_NAME + "/" + getClientManagerLocal().getDefaultClient() + "/" + "default";
	}

	@Override
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The session id and the changed collection are ignored; the whole library configuration
		// is reloaded.
		libControl.readConfigsForPluginLib();
	}

	@Override
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		libControl.readConfigsForPluginLib();
	}

	@Override
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		libControl.readConfigsForPluginLib();	
	}


	private ClientManagerLocal getClientManagerLocal() {
		// The lookup is repeated on each call until it succeeds, because a NamingException or a
		// null context leaves the field null.
		if (clientManagerLocal == null) {
			try {
				ctx = getInitialContext();
				if (ctx != null) {
					clientManagerLocal = (ClientManagerLocal) ctx.lookup("java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal");	
				}
			} catch (NamingException ex) {
				Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
			}
		}
		return clientManagerLocal;
	}
	
	/**
	 * Returns the cached context when present; if construction fails, null is returned and the
	 * next call tries again.
	 */
	private InitialContext getInitialContext() {
		if (null != ctx) {
			return ctx;
		} else {
			try {
				ctx = new InitialContext();
			} catch (NamingException ex) {
				Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
			}
		}
		return ctx;
	}

}
