/*
 * JAXB root of the partner list: a partners element with one partner child per entry, which the
 * manager reads from the config named partners.xml and indexes by identifier.
 */
package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "partners")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodePartners implements Serializable {

	private static final long serialVersionUID = -4693924030325170747L;
	
	/**
	 * Partner elements sit directly under the root, with no wrapper element.
	 */
	@XmlElement(name = "partner")
    private List<ErrorCodePartner> partners = new ArrayList<ErrorCodePartner>();


    public ErrorCodePartners() {
    	
    }

	public List<ErrorCodePartner> getPartners() {
		return partners;
	}

	public void setPartners(List<ErrorCodePartner> partners) {
		this.partners = partners;
	}
    
}
