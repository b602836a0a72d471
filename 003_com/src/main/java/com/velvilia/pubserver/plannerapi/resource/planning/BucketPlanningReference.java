/*
 * Adds no fields to EntityPlanningReference. Only its root element name, bucketplanningreference,
 * sets it apart, letting JAXB map that element to this subclass.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "bucketplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class BucketPlanningReference extends EntityPlanningReference {

	/*** Generated SerialUID **/
	private static final long serialVersionUID = -6192993979535059755L;
	
}
