// Stands in for the client library of the planning server (ProductsPlanningSDK), which carries the
// configuration beans that its plug-ins (VelviliaPlanner, TinyMce configuration) hand to it.
package com.velvilia.pubserver.plugins.planningplugin.configs;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the rich text editor configuration (TinyMceConfigPluginConfig.xml).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TinyMceEditorConfiguration implements Serializable, MergableConfig<TinyMceEditorConfiguration> {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "config")
    private List<TinyMceConfig> configs = new ArrayList<>();

    public List<TinyMceConfig> getConfigs() {
        return configs;
    }

    /**
     * A setting of the custom file replaces the setting of the same name; the others are added.
     */
    @Override
    public TinyMceEditorConfiguration mergeWithCustom(TinyMceEditorConfiguration customConfig) {
        for (TinyMceConfig custom : customConfig.configs) {
            configs.removeIf(config -> config.getName().equals(custom.getName()));
            configs.add(custom);
        }
        return this;
    }

}
