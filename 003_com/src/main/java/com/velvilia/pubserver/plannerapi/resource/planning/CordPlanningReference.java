/*
 * Adds nothing to EntityPlanningReference beyond the root element name cordplanningreference,
 * which is what lets JAXB map that element to this subclass.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cordplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class CordPlanningReference extends EntityPlanningReference {

	/*** Generated SerialUID **/
	private static final long serialVersionUID = 8826132745795383330L;

}
