/*
 * Types a planning's text entries, adding nothing to EntityPlanningReference beyond its own class
 * and the root element name textplanningreference.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "textplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class TextPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = -2707483935793567279L;

}
