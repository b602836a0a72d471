// Stands in for the client library of the planning server (ProductsPlanningSDK), which carries the
// configuration beans that its plug-ins (VelviliaPlanner, TinyMce configuration) hand to it.
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A save method of the planning configuration: the mapped name of the plug-in whose saveBuckets,
 * saveCords and saveTexts store what a planning brings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SaveMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    private String plugin;

    public String getPlugin() {
        return plugin;
    }

}
