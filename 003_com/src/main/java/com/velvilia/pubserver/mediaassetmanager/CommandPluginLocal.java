package com.velvilia.pubserver.mediaassetmanager;

import com.velvilia.pubserver.config.exception.ConfigManagerMergeException;

/**
 * Interface for all command line based Plugins 
 *
 */
public interface CommandPluginLocal {
	/**
	 * Getting the config may fail with ConfigManagerMergeException, which every caller must
	 * handle.
	 */
	MediaProcessorConfig getMediaProcessorConfig()
			throws ConfigManagerMergeException;
	/**
	 * Path of the convert command used by this plugin.
	 */
	String getConvertPath();
}
