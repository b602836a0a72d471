/*
 * Types a planning's table-data entries, adding nothing to EntityPlanningReference beyond its own
 * class and the root element name tabledataplanningreference.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tabledataplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class TableDataPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = -2934260447788380521L;

}
