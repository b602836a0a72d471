/*
 * Describes a domain by id, class id and name for XML. It also keeps a qualified name and a UI
 * name that stay out of the XML because their getters are marked XmlTransient. Domains uses the
 * name and the qualified name as lookup keys. entityEquals returns false for every argument.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.CometEntity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name="domain", 
    propOrder={"id","domainClassId","name"}
) 
@XmlRootElement(name="domain")
public class Domain extends Comet3Entity {
	private static final long serialVersionUID = -5402961967349060972L;

	private Integer domainClassId = 0;
	private String name = "";
	private String qualifiedName = "";
	private String uiName = "";
	
	public Domain() {
		super(0);
	}
	
	public Domain(int id) {
		super(id);
		postprocess();
	}

	// This constructor and the next two assign the inherited id field directly and do not call
	// postprocess, unlike Domain(int).
	public Domain(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public Domain(int id, String name, String qualifiedName) {
		this.id = id;
		this.name = name;
		this.qualifiedName = qualifiedName;
	}
	

	public Domain(int id, String name, String qualifiedName, String uiName) {
		this.id = id;
		this.name = name;
		this.qualifiedName = qualifiedName;
		this.uiName = uiName;
	}
	
    // Written under the element name domainclassid, which the propOrder entry domainClassId refers
    // to.
    @XmlElement(name = "domainclassid")
	public Integer getDomainClassId() {
		return domainClassId;
	}

	public void setDomainClassId(Integer domainClassId) {
		this.domainClassId = domainClassId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	// Transient, so a domain read back from XML keeps the empty default unless a constructor or
	// setter sets it.
	@XmlTransient
	public String getQualifiedName() {
		return qualifiedName;
	}

	public void setQualifiedName(String qualifiedName) {
		this.qualifiedName = qualifiedName;
	}
	
	@XmlTransient
	public String getUiName() {
		return uiName;
	}
	
	public void setUiName(String uiName) {
		this.uiName= uiName;
	}
	
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}
	
	@Override
	public void setId(int id) {
		super.setId(id);
	}


	// Always returns false, whatever the argument, including null.
	public boolean entityEquals(CometEntity item) {
		return false;
	}
	
}
