/*
 * Binds the root element of a mandatory-plugins XML config, which ConfigUtils reads and merges
 * into the list of plugin names that must be started.
 */
package com.velvilia.pubserver.appserver.config;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class MandatoryPlugins for the mandatory plugins in the mandatoryPlugins.xml
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MandatoryPlugins {

	/**
	 * Each mandatoryPlugin child becomes one entry; with no such children this list can stay null,
	 * which ConfigUtils checks before merging.
	 */
	@XmlElement(name="mandatoryPlugin")
    private List<MandatoryPluginInfo> pluginInfos;

    public List<MandatoryPluginInfo> getPluginInfos() {
        return pluginInfos;
    }

    public void setPluginInfos(List<MandatoryPluginInfo> pluginInfos) {
        this.pluginInfos = pluginInfos;
    }
}
