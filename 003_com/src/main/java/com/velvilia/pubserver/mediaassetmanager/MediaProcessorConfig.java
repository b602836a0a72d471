/*
 * Holds the single convertPath setting, bound by JAXB field access to a MediaProcessorConfig root
 * element, and merges by replacing itself with the custom configuration.
 */
package com.velvilia.pubserver.mediaassetmanager;

import com.velvilia.pubserver.config.MergableConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MediaProcessorConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class MediaProcessorConfig implements MergableConfig<MediaProcessorConfig> {

	@XmlElement(name="convertPath")
	private String convertPath;

	public String getConvertPath() {
		return convertPath;
	}

	public void setConvertPath(String convertPath) {
		this.convertPath = convertPath;
	}
	
	/**
	 * Merging keeps nothing of this instance: the custom object is returned unchanged, so a null
	 * custom config yields null.
	 */
	@Override
	public MediaProcessorConfig mergeWithCustom(MediaProcessorConfig customConfig) {
		return customConfig;
	}

}
