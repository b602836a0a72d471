/*
 * Adds nothing to EntityPlanningReference except the root element name keyvalueplanningreference,
 * by which JAXB maps that element to this subclass.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "keyvalueplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyValuePlanningReference extends EntityPlanningReference {

	/*** Generated SerialUID **/
	private static final long serialVersionUID = -1066403641262574757L;

}
