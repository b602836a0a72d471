// Stands in for the client library of the planning server (ProductsPlanningSDK), which carries the
// configuration beans that its plug-ins (VelviliaPlanner, TinyMce configuration) hand to it.
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the planning configuration (PlanningConfig.xml).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PlanningConfiguration implements Serializable, MergableConfig<PlanningConfiguration> {

    private static final long serialVersionUID = 1L;

    private SaveMethod saveMethod;

    public SaveMethod getSaveMethod() {
        return saveMethod;
    }

    /**
     * A save method of the custom file replaces the one of the base file.
     */
    @Override
    public PlanningConfiguration mergeWithCustom(PlanningConfiguration customConfig) {
        if (customConfig.saveMethod != null) {
            saveMethod = customConfig.saveMethod;
        }
        return this;
    }

}
