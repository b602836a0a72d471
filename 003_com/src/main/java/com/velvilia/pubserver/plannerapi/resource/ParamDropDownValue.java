/*
 * Represents one value of a parameter drop-down as XML under paramdropdownvalue. It holds an id,
 * three value strings, the pucParamDropdownID reference, a sort position, audit fields and links.
 * JAXB reads and writes the fields directly, so accessor names have no bearing on the XML. For
 * example, getParamDropdownListID and setParamDropdownListID serve the field that maps to the
 * pucparamdropdownid element.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement (name="paramdropdownvalue" )
@XmlAccessorType(XmlAccessType.FIELD)
public class ParamDropDownValue extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -5084680028418644232L;

	@XmlElement(name = "id")
	private Integer id;
	@XmlElement(name = "ivalue")
    private String iValue;
	@XmlElement(name = "ivalue2")
    private String iValue2;
	@XmlElement(name = "ivalue3")
    private String iValue3;
	@XmlElement(name = "pucparamdropdownid")
    private Integer pucParamDropdownID;
    // A primitive int, so it always appears in the XML and is 0 when unset or absent from input.
    @XmlElement(name = "sort")
    private int sort;
    @XmlElement(name = "createdby")
    private String createdby;
    // Both timestamps go through DateISO8601Adapter instead of JAXB's default Date mapping, while
    // createdby and updatedby stay plain strings.
    @XmlElement(name = "createdon")
    @XmlJavaTypeAdapter(DateISO8601Adapter.class)
    private Date createdon;
    @XmlElement(name = "updatedby")
    private String updatedby;
    @XmlElement(name = "updatedon")
    @XmlJavaTypeAdapter(DateISO8601Adapter.class)
    private Date updatedon;
    
    @XmlElement(name = "links")
    private List<Link> links = new ArrayList<Link>();
    
    // Lets JAXB create an empty instance. links starts as an empty list and sort as 0.
    public ParamDropDownValue() { }
    
	// Sets every scalar field. links keeps its empty list.
	public ParamDropDownValue(Integer id, String iValue, String iValue2, String iValue3, Integer pucParamDropdownID,
			int sort, String createdby, Date createdon, String updatedby, Date updatedon) {
		super();
		this.id = id;
		this.iValue = iValue;
		this.iValue2 = iValue2;
		this.iValue3 = iValue3;
		this.pucParamDropdownID = pucParamDropdownID;
		this.sort = sort;
		this.createdby = createdby;
		this.createdon = createdon;
		this.updatedby = updatedby;
		this.updatedon = updatedon;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getIValue() {
		return iValue;
	}
	public void setiValue(String iValue) {
		this.iValue = iValue;
	}
	public String getIValue2() {
		return iValue2;
	}
	public void setiValue2(String iValue2) {
		this.iValue2 = iValue2;
	}
	public String getIValue3() {
		return iValue3;
	}
	public void setiValue3(String iValue3) {
		this.iValue3 = iValue3;
	}
	public Integer getParamDropdownListID() {
		return pucParamDropdownID;
	}
	public void setParamDropdownListID(Integer pucParamDropdownID) {
		this.pucParamDropdownID = pucParamDropdownID;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getCreatedby() {
		return createdby;
	}
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
	public Date getCreatedon() {
		return createdon;
	}
	public void setCreatedon(Date createdon) {
		this.createdon = createdon;
	}
	public String getUpdatedby() {
		return updatedby;
	}
	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}
	public Date getUpdatedon() {
		return updatedon;
	}
	public void setUpdatedon(Date updatedon) {
		this.updatedon = updatedon;
	}
	
	public List<Link> getLinks() {
		return links;
	}

	// Unlike the other resources here, links can be replaced wholesale. The given list is stored
	// directly, and null makes getLinks return null and drops every links element from output.
	public void setLinks(List<Link> links) {
		this.links = links;
	}
	
}
