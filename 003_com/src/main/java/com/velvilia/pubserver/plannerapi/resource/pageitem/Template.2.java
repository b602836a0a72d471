/*
 * JAXB resource bean for a template: name, description, numeric settings, four position values,
 * nested Spread and Record beans, beans of several other types, text-flow prefixes, a status code
 * and message, and a list of links. JAXB reads and writes the fields directly, so the accessors do
 * not shape the XML. Template(int) builds a fully defaulted instance with a nested Spread and
 * Record. The no-argument constructor leaves most reference fields null, and JAXB omits null
 * fields from the output. Status code and message override the PlannerApiResource accessors and
 * default to 200 and OK.
 */
package com.velvilia.pubserver.plannerapi.resource.pageitem;

import com.velvilia.pubserver.plannerapi.resource.Link;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With no name given, JAXB derives the root element name from the class name, so the element is
 * template.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Template extends PlannerApiResource implements Serializable  {

	/** Generated SerialUID **/
	private static final long serialVersionUID = -2527717655635560319L;

	@XmlElement(name = "id")
	protected int id;
	
	@XmlTransient
	protected long timestamp;
	
	@XmlElement(name = "name")
	private String name = "";
	
	@XmlElement(name = "description")
	private String description = "";
	
	/**
	 * Wrapper types stay null until set, and a null field produces no element. An unset magnets
	 * value is therefore absent from the XML rather than written as 0, and the same holds for the
	 * other Integer and Double fields.
	 */
	@XmlElement(name = "magnets")
	private Integer magnets;
	
	@XmlElement(name = "mirrored")
	private Integer mirrored ;
	
	@XmlElement(name = "data")
	private Data data;
	
	@XmlElement(name = "preview")
	private Preview preview;
	
	@XmlElement(name = "type")
	private Type type;
	
	@XmlElement(name = "state")
	private State state;
	
	@XmlElement(name = "domain")
	private Domain domain;
	
	@XmlElement(name = "placeholder")
	private Placeholder placeholder;
	
	@XmlElement(name = "leftpos")
	private Double leftpos;
	
	@XmlElement(name = "toppos")
	private Double toppos;
	
	@XmlElement(name = "rightpos")
	private Double rightpos;
	
	@XmlElement(name = "bottompos")
	private Double bottompos;
	
	@XmlElement(name = "spread")
	private Spread spread;
	
	@XmlElement(name = "kind")
	private String kind = "";
	
	@XmlElement(name = "format")
	private Integer format;
	
	@XmlElement(name = "record")
	private Record record;
	
	@XmlElement(name = "color")
	private Integer color;
	
	@XmlElement(name = "memberships")
	private String memberships;
	
	@XmlElement(name = "buildsupportscript")
	private Integer buildSupportScript;
	
	@XmlElement(name = "hasshapes")
	private Integer hasShapes;
	
	@XmlElement(name = "active")
	private Integer active;
	
	@XmlElement(name = "textflowprefix1action")
	private Integer textflowPrefix1Action;
	
	@XmlElement(name = "textflowprefix1")
	private String textflowPrefix1 = "";
	
	@XmlElement(name = "textflowprefixnaction")
	private Integer textflowPrefixNAction;
	
	@XmlElement(name = "textflowprefixn")
	private String textflowPrefixN = "";
	
	/**
	 * Starts at 200, with the message OK, so a template built by either constructor reports
	 * success unless a caller changes these.
	 */
	@XmlElement(name = "statuscode")
	private int statuscode=200;
	
	@XmlElement(name = "statusmessage")
	private String statusmessage="OK";
	
	/**
	 * Created at construction, so getLinks returns a usable list at once. Each Link is marshalled
	 * as its own links element, and an empty list writes none.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<Link>();
	

	/**
	 * Sets only id. Spread, record and the Integer settings stay null, so an instance built this
	 * way, as JAXB does when unmarshalling, carries only the elements the XML supplies.
	 */
	public Template () {
		this.id = 0;
	}
	
	
	/**
	 * Builds a template ready for output. For example, new Template(7) yields id 7 and a spread
	 * with scriptid 1, continue 1 and items 0. It sets active to 3; magnets, mirrored, color,
	 * format, buildsupportscript and hasshapes to 1; a Record with zero ids; and empty kind,
	 * memberships and textflowprefix1.
	 */
	public Template(int id) {
		this.id=id;
		// The Spread must be set before the getSpread() calls below, which would otherwise throw
		// NullPointerException. Its scriptid and continue_ start at 0, so both are raised to 1
		// here, while the remaining calls repeat the Spread defaults.
		this.setSpread(new Spread());
		this.getSpread().setScriptid(1);
		this.getSpread().setLeftitem(0);
		this.getSpread().setMiddleitem(0);
		this.getSpread().setPosition("");
		this.getSpread().setRightitem(0);
		this.getSpread().setContinue(1);
		this.setBuildSupportScript(1);
		this.setActive(3);
		this.setColor(1);
		this.setFormat(1);
		this.setTextflowPrefix1("");
		this.setMirrored(1);
		this.setMagnets(1);
		// Record's no-argument constructor gives ids 0 and an empty string id, so the nested
		// record element is written with those values instead of being left out.
		this.setRecord(new Record());
		this.setMemberships("");
		this.setKind("");
		this.setHasShapes(1);
		
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getMagnets() {
		return magnets;
	}

	public void setMagnets(Integer magnets) {
		this.magnets = magnets;
	}

	public Integer getMirrored() {
		return mirrored;
	}

	public void setMirrored(Integer mirrored) {
		this.mirrored = mirrored;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public Preview getPreview() {
		return preview;
	}

	public void setPreview(Preview preview) {
		this.preview = preview;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public Placeholder getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(Placeholder placeholder) {
		this.placeholder = placeholder;
	}

	public Double getLeftpos() {
		return leftpos;
	}

	public void setLeftpos(Double leftpos) {
		this.leftpos = leftpos;
	}

	public Double getToppos() {
		return toppos;
	}

	public void setToppos(Double toppos) {
		this.toppos = toppos;
	}

	public Double getRightpos() {
		return rightpos;
	}

	public void setRightpos(Double rightpos) {
		this.rightpos = rightpos;
	}

	public Double getBottompos() {
		return bottompos;
	}

	public void setBottompos(Double bottompos) {
		this.bottompos = bottompos;
	}

	public Spread getSpread() {
		return spread;
	}

	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public Integer getFormat() {
		return format;
	}

	public void setFormat(Integer format) {
		this.format = format;
	}

	public Record getRecord() {
		return record;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		this.color = color;
	}

	public String getMemberships() {
		return memberships;
	}

	public void setMemberships(String memberships) {
		this.memberships = memberships;
	}

	public Integer getBuildSupportScript() {
		return buildSupportScript;
	}

	public void setBuildSupportScript(Integer buildSupportScript) {
		this.buildSupportScript = buildSupportScript;
	}

	public Integer getHasShapes() {
		return hasShapes;
	}

	public void setHasShapes(Integer hasShapes) {
		this.hasShapes = hasShapes;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public Integer getTextflowPrefix1Action() {
		return textflowPrefix1Action;
	}

	public void setTextflowPrefix1Action(Integer textflowPrefix1Action) {
		this.textflowPrefix1Action = textflowPrefix1Action;
	}

	public String getTextflowPrefix1() {
		return textflowPrefix1;
	}

	public void setTextflowPrefix1(String textflowPrefix1) {
		this.textflowPrefix1 = textflowPrefix1;
	}

	public Integer getTextflowPrefixNAction() {
		return textflowPrefixNAction;
	}

	public void setTextflowPrefixNAction(Integer textflowPrefixNAction) {
		this.textflowPrefixNAction = textflowPrefixNAction;
	}

	public String getTextflowPrefixN() {
		return textflowPrefixN;
	}

	public void setTextflowPrefixN(String textflowPrefixN) {
		this.textflowPrefixN = textflowPrefixN;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}
	
	
	@Override
	public int getStatuscode() {
		return statuscode;
	}
	
	@Override
	public void setStatuscode(int statuscode) {
		this.statuscode = statuscode;
	}
	
	
	@Override
	public String getStatusmessage() {
		return statusmessage;
	}

	
	@Override
	public void setStatusmessage(String statusmessage) {
		this.statusmessage = statusmessage;
	}
	
	// Don't allow calls of setLinks, therefore getter only.
	public List<Link> getLinks() {
		// Returns the field itself, not a copy, so additions made through it appear in the next
		// marshalled output.
		return links;
	}
	
}
