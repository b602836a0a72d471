// Stands in for the client library of the planning server (ProductsPlanningSDK), which carries the
// configuration beans that its plug-ins (VelviliaPlanner, TinyMce configuration) hand to it.
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * An input field of a create dialog.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class InputField implements Serializable {

    private static final long serialVersionUID = 1L;

}
