// Stands in for the client library of the planning server (ProductsPlanningSDK), which carries the
// configuration beans that its plug-ins (VelviliaPlanner, TinyMce configuration) hand to it.
package com.velvilia.pubserver.plugins.planningplugin.configs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One setting of the rich text editor within a {@link TinyMceEditorConfiguration}: the name of an
 * editor option (for example "toolbar") and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TinyMceConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    private String name;

    @XmlValue
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
