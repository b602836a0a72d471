/*
 * Types a planning's price entries, adding nothing to EntityPlanningReference beyond its own class
 * and the root element name priceplanningreference.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "priceplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class PricePlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1169170650480776912L;

}
