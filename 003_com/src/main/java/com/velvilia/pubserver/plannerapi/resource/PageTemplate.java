/*
 * Describes a page template as XML under the root element pagetemplate. It holds an id and owner,
 * an integer active value, names, page size and margins as Doubles, page number, type and barrier,
 * and the opposite, successor, autoopposite and autosuccessor integers. It also holds master pages
 * as a single string, the nested templates and the links. Nearly all numeric fields are boxed, so
 * each can be null, and JAXB then omits its element rather than writing a zero.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "pagetemplate")
@XmlAccessorType(XmlAccessType.FIELD)
public class PageTemplate extends PlannerApiResource implements Serializable{
	private static final long serialVersionUID = 6462241746244506312L;

	@XmlElement(name = "id")
	private Integer id;
	
    @XmlElement(name = "ownerid")
    private Integer ownerId;

    /**
     * Active is an Integer here, not a boolean as in Document, so its XML value is a number and it
     * stays null until set.
     */
    @XmlElement(name = "active")
    private Integer active;

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "docname")
    private String docName;

    @XmlElement(name = "pageheight")
    private Double pageHeight;

    @XmlElement(name = "pagewidth")
    private Double pageWidth;

    @XmlElement(name = "pagenum")
    private Integer pageNum;

    @XmlElement(name = "marginleft")
    private Double marginLeft;

    @XmlElement(name = "margintop")
    private Double marginTop;

    @XmlElement(name = "marginright")
    private Double marginRight;

    @XmlElement(name = "marginbottom")
    private Double marginBottom;

    @XmlElement(name = "pagetype")
    private Integer pageType;

    @XmlElement(name = "barrier")
    private Integer barrier;

    /**
     * Starts as an empty string rather than null, so an unset value is still written as an empty
     * stringid element. masterPages behaves the same way.
     */
    @XmlElement(name = "stringid")
    private String stringId = "";

    @XmlElement(name = "opposite")
    private Integer opposite;

    @XmlElement(name = "successor")
    private Integer successor;

    @XmlElement(name = "masterpages")
    private String masterPages = "";

    @XmlElement(name = "autoopposite")
    private Integer autoOpposite;

    @XmlElement(name = "autosuccessor")
    private Integer autoSuccessor;
        
    /**
     * The wrapper yields a templates element that contains one template element per entry. The
     * list has no initializer, so it is null until setTemplates or JAXB fills it, and a null list
     * produces no templates element at all.
     */
    @XmlElementWrapper(name = "templates")
    @XmlElement(name = "template")
    List<TemplateForPageTemplate> templates;
    
    /**
     * Unlike templates, links has no wrapper and is created empty. Each Link becomes its own links
     * element, and getLinks is non-null for a new instance.
     */
    @XmlElement(name = "links")
    private List<Link> links = new ArrayList<Link>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public Double getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(Double pageHeight) {
		this.pageHeight = pageHeight;
	}

	public Double getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(Double pageWidth) {
		this.pageWidth = pageWidth;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public Double getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(Double marginLeft) {
		this.marginLeft = marginLeft;
	}

	public Double getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(Double marginTop) {
		this.marginTop = marginTop;
	}

	public Double getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(Double marginRight) {
		this.marginRight = marginRight;
	}

	public Double getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(Double marginBottom) {
		this.marginBottom = marginBottom;
	}

	public Integer getPageType() {
		return pageType;
	}

	public void setPageType(Integer pageType) {
		this.pageType = pageType;
	}

	public Integer getBarrier() {
		return barrier;
	}

	public void setBarrier(Integer barrier) {
		this.barrier = barrier;
	}

	public String getStringId() {
		return stringId;
	}

	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

	public Integer getOpposite() {
		return opposite;
	}

	public void setOpposite(Integer opposite) {
		this.opposite = opposite;
	}

	public Integer getSuccessor() {
		return successor;
	}

	public void setSuccessor(Integer successor) {
		this.successor = successor;
	}

	public String getMasterPages() {
		return masterPages;
	}

	public void setMasterPages(String masterPages) {
		this.masterPages = masterPages;
	}

	public Integer getAutoOpposite() {
		return autoOpposite;
	}

	public void setAutoOpposite(Integer autoOpposite) {
		this.autoOpposite = autoOpposite;
	}

	public Integer getAutoSuccessor() {
		return autoSuccessor;
	}

	public void setAutoSuccessor(Integer autoSuccessor) {
		this.autoSuccessor = autoSuccessor;
	}

	public List<TemplateForPageTemplate> getTemplates() {
		return templates;
	}

	/**
	 * Replaces the list reference outright: the caller's list is stored as is, and passing null
	 * removes the templates element from output.
	 */
	public void setTemplates(List<TemplateForPageTemplate> templates) {
		this.templates = templates;
	}

	/**
	 * Returns the live list, and there is no setter, so links are changed through it.
	 */
	public List<Link> getLinks() {
		return links;
	}
    
	
    
    
}
