/*
 * Adds no fields or behaviour to EntityPlanningReference. Only the root element name
 * mediaassetplanningreference tells JAXB to bind that element to this subclass.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "mediaassetplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class MediaAssetPlanningReference extends EntityPlanningReference {

	/*** Generated SerialUID **/
	private static final long serialVersionUID = 2872096990511651004L;

}
