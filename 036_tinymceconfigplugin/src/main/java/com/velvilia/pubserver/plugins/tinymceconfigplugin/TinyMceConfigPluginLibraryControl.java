/*
 * Startup singleton that registers the TinyMCE configuration library, with its metadata and the
 * two configuration classes it manages. Its lifecycle methods only delegate to
 * PluginLibraryControl.
 */
package com.velvilia.pubserver.plugins.tinymceconfigplugin;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceConfig;
import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * Simple plugin library control to handle an instance of the TinyMceConfig-Library.
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.tinymceconfigplugin", label = "TinyMce configuration", url = "", vendor = "velvilia.com", version = "1.0", type = PluginLibraryControl.PluginType.GUI, configClasses = {
	TinyMceEditorConfiguration.class, TinyMceConfig.class })
public class TinyMceConfigPluginLibraryControl extends PluginLibraryControl {

	public TinyMceConfigPluginLibraryControl() {

	}

	// Because of @Startup, the container runs this eagerly at deployment rather than on first use.
	@Override
	@PostConstruct
	public void startup() {
		super.startup();
	}

	@Override
	@PreDestroy
	public void shutdown() {
		super.shutdown();
	}

}
