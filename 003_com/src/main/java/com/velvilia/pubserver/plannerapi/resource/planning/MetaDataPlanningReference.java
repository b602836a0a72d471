/*
 * Adds nothing to EntityPlanningReference except the root element name metadataplanningreference,
 * which JAXB uses to bind that element to this subclass.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "metadataplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetaDataPlanningReference extends EntityPlanningReference {

	/*** Generated SerialUID **/
	private static final long serialVersionUID = -3772547456294204987L;

}
