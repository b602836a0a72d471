/*
 * Holds one page item as a JAXB-mapped entity and converts it to and from a CometTemplate. The
 * CometTemplate constructor copies the template's values in, applyValuesTo writes them back, and
 * entityEquals and diff compare the two field by field. Group memberships are kept here as one
 * quoted, comma-separated string but live on the template as "group:" tags, and the domain lives
 * there as a "domain:" tag; the static helpers convert between the two forms. The nested Spread
 * mirrors CometTemplate.Spread and holds ids of other page items, which references and discards
 * inspect to relate two page items. Both constructors fill every field first and call postprocess
 * last.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.Comet3Reference;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.Difference;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.template.CometBuildSupportScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIdScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateTextPrefixScript;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.tagging.TaggingObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the order of the XML elements; JAXB needs every mapped property listed here, so a new
 * property must be added to this list as well as getting its getter and setter.
 */
@XmlType(name = "pageitem_x", propOrder = {
    "id",
    "name",
    "description",
    "magnets",
    "mirrored",
    "data",
    "preview",
    "type",
    "state",
    "domain",
    "placeholder",
    "leftpos",
    "toppos",
    "rightpos",
    "bottompos",
    "spread",
    "kind",
    "format",
    "record",
    "color",
    "textflowPrefix1Action",
    "textflowPrefix1",
    "textflowPrefixNAction",
    "textflowPrefixN",
    "memberships",
    "buildSupportScript",
    "hasShapes",
    "active",
    "hasMinSize",
    "realWidth",
    "realHeight"
})
@XmlRootElement(name = "pageitem")
@XmlSeeAlso({Common.Preview.class, Common.Data.class, Common.Domain.class, Common.Type.class, Common.State.class, Common.Placeholder.class, Common.Record.class, Common.Color.class, PageItem.Spread.class})
public class PageItem extends Template {
	
	// Spread links this item to neighbouring page items by id and to a script; the "continue"
	// property comes from getContinue and setContinue, because the field itself cannot be named
	// with the keyword.
	@XmlType(name = "spread", propOrder = {
		    "position",
		    "leftitem",
		    "middleitem",
		    "rightitem",
		    "scriptid",
		    "continue"
		})
	@XmlRootElement(name = "spread")
	public static class Spread extends Comet3Entity {

		private static final long serialVersionUID = 5922326415139802628L;

		// Text form of the spread position; toCometTemplateSpread parses it with
		// TypeCastUtils.position, and discards compares it with "left" and the continue positions.
		private String position = "";
		
		// Id of another PageItem, mapped to a CometTemplate id through the reference annotation; 0
		// means no item.
		@Comet3Reference(comet3Type=PageItem.class, cometContainer=CometTemplate.class, cometItem=CometTemplate.class)
		private int leftitem = 0;
		
		@Comet3Reference(comet3Type=PageItem.class, cometContainer=CometTemplate.class, cometItem=CometTemplate.class)
		private int middleitem = 0;
		
		@Comet3Reference(comet3Type=PageItem.class, cometContainer=CometTemplate.class, cometItem=CometTemplate.class)
		private int rightitem = 0;
		
		// Id of an Action that maps to a CometTemplateIdScript; 0 until set.
		@Comet3Reference(comet3Type=Action.class, cometContainer=CometTemplateIdScript.class, cometItem=CometTemplateIdScript.class)
		private int scriptid = 0;
		
		// Trailing underscore because continue is a Java keyword; holds the id of the page item
		// that continues this one.
		@Comet3Reference(comet3Type=PageItem.class, cometContainer=CometTemplate.class, cometItem=CometTemplate.class)
		private int continue_ = 0;
		
		// No-argument form, used by JAXB; the spread gets id 0 and keeps the field initialisers.
		public Spread() {
			super(0);
		}
		
		// Leaves scriptid and continue_ at 0; callers that need them must set them afterwards.
		public Spread(int id, String position, int leftitem, int middleitem, int rightitem) {
			super(id);
			this.position = position;
			this.leftitem = leftitem;
			this.middleitem = middleitem;
			this.rightitem = rightitem;
		}
		
		// Copies a template spread field by field; for a null item the early return leaves the
		// field initialisers in place, so PageItem(CometTemplate) still gets a spread object when
		// the template has none.
		public Spread(com.velvilia.pubserver.comet.entity.template.CometTemplate.Spread item) {
			if (item == null) {
				return;
			}
			this.setContinue(item.getContinueTemplateId());
			this.setId(item.getId());
			this.setLeftitem(item.getLeftTemplateId());
			this.setMiddleitem(item.getMiddleTemplateId());
			// String concatenation turns the template's position into its text form, which
			// toCometTemplateSpread later parses back.
			this.setPosition("" + item.getPosition());
			this.setRightitem(item.getRightTemplateId());
			this.setScriptid(item.getTemplateScriptId());
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public int getLeftitem() {
			return leftitem;
		}

		public void setLeftitem(int leftitem) {
			this.leftitem = leftitem;
		}

		public int getMiddleitem() {
			return middleitem;
		}

		public void setMiddleitem(int middleitem) {
			this.middleitem = middleitem;
		}

		public int getRightitem() {
			return rightitem;
		}

		public void setRightitem(int rightitem) {
			this.rightitem = rightitem;
		}


		public int getScriptid() {
			return scriptid;
		}

		// Marks scriptid as optional in the generated schema, so input without it leaves the value
		// already in the object.
		@XmlElement(required = false)
		public void setScriptid(int scriptid) {
			this.scriptid = scriptid;
		}

		public int getContinue() {
			return continue_;
		}

		@XmlElement(required = false)
		public void setContinue(int continue_) {
			this.continue_ = continue_;
		}
		
		// Inverse of the copying constructor: the position text goes back through
		// TypeCastUtils.position, and the continue and script ids are boxed to Integer.
		public com.velvilia.pubserver.comet.entity.template.CometTemplate.Spread toCometTemplateSpread(){
			return new com.velvilia.pubserver.comet.entity.template.CometTemplate.Spread(getId(), TypeCastUtils.position(getPosition()), getLeftitem(), getMiddleitem(), getRightitem(),
					Integer.valueOf(getContinue()), Integer.valueOf(getScriptid()));
		}
		
	}
	
	private static final long serialVersionUID = -8622584631604959536L;
	
	private String name = "";
	
	private String description = "";
	
    // Stored as an Integer flag; applyValuesTo turns it into a boolean with
    // TypeCastUtils.booleanValue.
    private Integer magnets;

    private Integer mirrored;
    
    private Common.Data data;
    
    private Common.Preview preview;
    
    private Common.Type type;
    
    private Common.State state;
    
    private Common.Domain domain;
    
    // Points at a Placeholder entity that maps to a CometPlaceholder; the constructors never set
    // it, so it stays null unless a setter or unmarshalling fills it.
    @Comet3Reference(comet3Type=Placeholder.class, cometContainer=CometPlaceholder.class, cometItem=CometPlaceholder.class)
    private Common.Placeholder placeholder;
    
    // Edge positions; they are copied straight to the template and are used to derive realWidth
    // and realHeight when those are missing or zero.
    private Double leftpos;
    
    private Double toppos;
    
    private Double rightpos;

    private Double bottompos;
    
    private Spread spread;

    // Filled from the template's class by Template.getTemplateKind and compared the same way in
    // entityEquals and diff.
    private String kind = "";

    private Integer format;
    
    private Common.Record record;
    
    private Integer color;
    
    // Quoted, comma-separated group names such as "a", "b\"c"; the static helpers convert this to
    // and from "group:" tags.
    private String memberships;

    // Action id that maps to a CometBuildSupportScript.
    @Comet3Reference(comet3Type=Action.class, cometContainer=CometBuildSupportScript.class, cometItem=CometBuildSupportScript.class)
    private Integer buildSupportScript;
    
    private Integer hasShapes;
    
    // The template constructor stores 3 for an active template and 0 for any other.
    private Integer active;
    
    // Both text-flow prefix actions are Action ids that map to CometTemplateTextPrefixScript
    // entries.
    @Comet3Reference(comet3Type=Action.class, cometContainer=CometTemplateTextPrefixScript.class, cometItem=CometTemplateTextPrefixScript.class)
    private Integer textflowPrefix1Action;
   
    private String textflowPrefix1 = "";
    
    @Comet3Reference(comet3Type=Action.class, cometContainer=CometTemplateTextPrefixScript.class, cometItem=CometTemplateTextPrefixScript.class)
    private Integer textflowPrefixNAction;

    private String textflowPrefixN = "";
    
    private Integer hasMinSize;
    
    // Derived from the edge positions when the source has no usable size; see the constructor and
    // applyValuesTo.
    private Double realWidth;

    private Double realHeight;
    

	// Delegates to the id constructor with id 0, so the file paths end in "0.indd" and "0.gif".
	public PageItem() {
		this(0);
	}
	
	// The data and preview paths are built from the id, e.g. id 42 gives "pageitems/data/42.indd"
	// and "pageitems/preview/42.gif".
	public PageItem(int id) {
		super(id);
		this.data = new Common.Data("pageitems/data/" + id + ".indd");
    	this.preview = new Common.Preview("pageitems/preview/" + id + ".gif");
    	
		// The default spread gets scriptid 1 and continue 1, unlike Spread(), which leaves both at
		// 0.
		this.setSpread(new Spread());
		this.getSpread().setScriptid(1);
		this.getSpread().setLeftitem(0);
		this.getSpread().setMiddleitem(0);
		this.getSpread().setPosition("");
		this.getSpread().setRightitem(0);
		this.getSpread().setContinue(1);
		
		// Every flag and id that maps to the template gets the default 1, active gets 3, and the
		// string fields get "", so a fresh item never holds null in these fields.
		this.setBuildSupportScript(1);
		this.setActive(3);
		this.setColor(1);
		this.setFormat(1);
		this.setTextflowPrefix1("");
		this.setMirrored(1);
		this.setMagnets(1);
		this.setRecord(new Common.Record());
		this.setMemberships("");
		this.setKind("");
		this.setHasShapes(1);
		this.setHasMinSize(1);
		
		// Runs only after all fields are set, so it sees the final values.
		this.postprocess();

	}
	
	// Chains to the id constructor first, so fields the template does not overwrite, such as data,
	// preview, hasMinSize and placeholder, keep those defaults; a null template throws
	// NullPointerException at getId.
	public PageItem(CometTemplate template) {
		this(template.getId());
		
		// Maps the template's active flag to 3 when it converts to the integer 1 and to 0
		// otherwise, the reverse of the boolean conversion in applyValuesTo.
		this.setActive((TypeCastUtils.integerValue(template.getActive()) == 1)?3:0);
		this.setBuildSupportScript(template.getBuildSupportScriptId());
		this.setColor(template.getColorId());
		this.setDescription(template.getDescription());
		// The domain is reset to id 0 with an empty name here, whatever domain tag the template
		// carries.
		this.setDomain(new Common.Domain(0, ""));
		this.setFormat(template.getFormat());
		this.setHasShapes(TypeCastUtils.integerValue(template.getHasShapes()));
		this.setId(template.getId());
		this.setKind(com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()));
		this.setLeftpos(template.getLeftPos());
		this.setMagnets(TypeCastUtils.integerValue(template.getMagnets()));
		
		// At this point memberships is still "" from the default constructor, so the merge yields
		// the template's tags; tagsToMemberships then keeps only group tags, e.g. {"group:a",
		// "domain:x"} becomes "\"a\"".
		Set<String> mergeTemp = mergeMemberships(template.getTags(), this.getMemberships());
		this.setMemberships(tagsToMemberships(mergeTemp));
		
		this.setMirrored(TypeCastUtils.integerValue(template.getMirrored()));
		
		this.setName(template.getLabel());
		this.setRecord(new Common.Record(template.getRecord()));
		this.setRightpos(template.getRightPos());
		// A null template spread still produces a Spread, with the initialiser values of Spread's
		// fields.
		this.setSpread(new Spread(template.getSpread()));
		// State is created only when the template has a state id; otherwise it stays null, because
		// the id constructor never sets it.
		if (template.getStateId() != null) {
			this.setState(new Common.State());
			this.getState().setId(template.getStateId());
		}
		
		this.setTextflowPrefix1(template.getTextflowPrefix1());
		this.setTextflowPrefix1Action(template.getTextflowPrefix1ScriptId());
		this.setTextflowPrefixN(template.getTextflowPrefixN());
		this.setTextflowPrefixNAction(template.getTextflowPrefixNScriptId());
		this.setType((template.getTypeId() != null) ? new Common.Type(template.getTypeId(), null) : null);
		
		// Missing template values become 0.0, so top and bottom are never null below, and a zero
		// height or width triggers the derivation.
		Double height = 0.0, width = 0.0, top = 0.0, bottom = 0.0;
		
		if(template.getRealHeight() != null) {
			height = template.getRealHeight();
		}
		if(template.getRealWidth() != null) {
			width = template.getRealWidth();
		}
		
		if(template.getTopPos() != null) {
			top = template.getTopPos();
		}
		if(template.getBottomPos() != null) {
			bottom = template.getBottomPos();
		}
		
		this.setToppos(top);
		this.setBottompos(bottom);
		
		this.setRealHeight(height);
		this.setRealWidth(width);
		// Height comes from bottom minus top when no real height is given, e.g. top 10 and bottom
		// 110 give 100.
		if (getRealHeight() == null || Double.compare(getRealHeight(), 0d) == 0) {
			double theTop = (null != getBottompos()) ? getBottompos() : 1d;
			double theBot = (null != getToppos()) ? getToppos() : 0d;
			this.setRealHeight(theTop - theBot);
		}
		// Width is right minus left; left and right come straight from the template and may be
		// null, in which case right counts as 1 and left as 0, e.g. left 20 and right 220 give
		// 200.
		if (getRealWidth() == null || Double.compare(getRealWidth(), 0d) == 0) {
			double theLeft = (null != getRightpos()) ? getRightpos() : 1d;
			double theRight = (null != getLeftpos()) ? getLeftpos() : 0d;
			this.setRealWidth(theLeft - theRight);
		}
		this.postprocess();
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

	// nillable lets a null value be written as an explicit nil element rather than being left out.
	@XmlElement(nillable=true)
	public Common.Data getData() {
		return data;
	}

	public void setData(Common.Data data) {
		this.data = data;
	}

	@XmlElement(nillable=true)
	public Common.Preview getPreview() {
		return preview;
	}

	public void setPreview(Common.Preview preview) {
		this.preview = preview;
	}

	@XmlElement(nillable=true)
	public Common.Type getType() {
		return type;
	}

	public void setType(Common.Type type) {
		this.type = type;
	}

	@XmlElement(nillable=true)
	public Common.State getState() {
		return state;
	}

	public void setState(Common.State state) {
		this.state = state;
	}

	@XmlElement(nillable=true)
	public Common.Domain getDomain() {
		return domain;
	}

	public void setDomain(Common.Domain domain) {
		this.domain = domain;
	}

	@XmlElement(nillable=true)
	public Common.Placeholder getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(Common.Placeholder placeholder) {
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

	@XmlElement(nillable=true)
	public Spread getSpread() {
		return spread;
	}

	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	// Returns the stored kind string, which the template constructor fills from the template's
	// class.
	@Override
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

	@XmlElement(nillable=true)
	public Common.Record getRecord() {
		return record;
	}

	public void setRecord(Common.Record record) {
		this.record = record;
	}

	@XmlElement(nillable=true)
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

	@XmlElement(name = "buildSupportScript")
	public Integer getBuildSupportScript() {
		return buildSupportScript;
	}

	public void setBuildSupportScript(Integer buildSupportScript) {
		this.buildSupportScript = buildSupportScript;
	}

	@XmlElement(name = "hasShapes")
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

	@XmlElement(name = "textflowPrefix1Action")
	public Integer getTextflowPrefix1Action() {
		return textflowPrefix1Action;
	}

	public void setTextflowPrefix1Action(Integer textflowPrefix1Action) {
		this.textflowPrefix1Action = textflowPrefix1Action;
	}

	@XmlElement(name = "textflowPrefix1")
	public String getTextflowPrefix1() {
		return textflowPrefix1;
	}

	public void setTextflowPrefix1(String textflowPrefix1) {
		this.textflowPrefix1 = textflowPrefix1;
	}

	@XmlElement(name = "textflowPrefixNAction")
	public Integer getTextflowPrefixNAction() {
		return textflowPrefixNAction;
	}

	public void setTextflowPrefixNAction(Integer textflowPrefixNAction) {
		this.textflowPrefixNAction = textflowPrefixNAction;
	}

	@XmlElement(name = "textflowPrefixN")
	public String getTextflowPrefixN() {
		return textflowPrefixN;
	}

	public void setTextflowPrefixN(String textflowPrefixN) {
		this.textflowPrefixN = textflowPrefixN;
	}

	@XmlElement(name = "hasMinSize")
	public Integer getHasMinSize() {
		return hasMinSize;
	}

	public void setHasMinSize(Integer hasMinSize) {
		this.hasMinSize = hasMinSize;
	}

	@XmlElement(name = "realWidth")
	public Double getRealWidth() {
		return realWidth;
	}

	public void setRealWidth(Double realWidth) {
		this.realWidth = realWidth;
	}

	@XmlElement(name = "realHeight")
	public Double getRealHeight() {
		return realHeight;
	}

	public void setRealHeight(Double realHeight) {
		this.realHeight = realHeight;
	}

	// Annotated so that the id, inherited from the superclass, is written as the first element in
	// propOrder.
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}
	
	// Only acts on a CometTemplate and silently ignores any other entity; Integer flags are turned
	// into booleans with TypeCastUtils.booleanValue.
	@Override
	public void applyValuesTo(CometEntity item) {
		if (item instanceof CometTemplate) {
			CometTemplate template = (CometTemplate) item;
			
			template.setLabel(this.getName());
			template.setActive(TypeCastUtils.booleanValue(this.getActive()));
			template.setBottomPos(this.getBottompos());
			template.setBuildSupportScriptId(this.getBuildSupportScript());
			template.setColorId(this.getColor());
			template.setDescription(this.getDescription());
			template.setFormat(this.getFormat());
			template.setLeftPos(this.getLeftpos());
			template.setMagnets(TypeCastUtils.booleanValue(this.getMagnets()));
			// If membershipsToTags throws, the whole block is skipped, so neither the group tags
			// nor the domain tag of the template change.
			try {
				Set<String> parsedMemberships = membershipsToTags(this.getMemberships());
				Set<String> tags = template.getTags();
				
				// removeMemberships builds a new set without "group:" tags, so the template's own
				// set is not changed before setTags.
				tags = removeMemberships(tags);
				
				for(String membership : parsedMemberships) {
					tags.add(membership);
				}	
				
				// Groups now travel as tags, so the template's separate memberships property is
				// cleared.
				template.setMemberships("");
				
				tags = removeDomain(tags);
				
				template.setTags(tags);
			
				// A domain tag such as "domain:print" is added only for a domain with a name and a
				// non-zero id.
				if ((getDomain() != null) && (getDomain().getName() != null) && getDomain().getId() != 0) {
					tags.add("domain:" + getDomain().getName());	
				}
			} catch (InvalidArgumentException e) {
				// malformed memberships leave the tags untouched
			}
			
			template.setMirrored(TypeCastUtils.booleanValue(this.getMirrored()));
			// Copies the record into a new CometTemplate.Record built from its ids and string id;
			// a null record clears the template's record.
			template.setRecord((this.getRecord() != null)?new CometTemplate.Record(this.getRecord().getId(), this.getRecord().getId2(), this.getRecord().getId3(), this.getRecord().getStringId()):null);
			template.setRightPos(this.getRightpos());
			template.setSpread((getSpread() != null)?this.getSpread().toCometTemplateSpread():null);
			template.setStateId(TypeCastUtils.entityId(this.getState()));
			template.setTextflowPrefix1(this.getTextflowPrefix1());
			template.setTextflowPrefix1ScriptId(this.getTextflowPrefix1Action());
			template.setTextflowPrefixN(this.getTextflowPrefixN());
			template.setTextflowPrefixNScriptId(this.getTextflowPrefixNAction());
			template.setTopPos(this.getToppos());
			template.setTypeId(TypeCastUtils.entityId(this.getType()));
			template.setHasShapes(TypeCastUtils.booleanValue(this.getHasShapes()));
			template.setRealWidth(this.getRealWidth());
			template.setRealHeight(this.getRealHeight());
			// Same derivation as in the constructor, applied to the template's values; here a
			// missing bottom counts as 1 and a missing top as 0.
			if (template.getRealHeight() == null || Double.compare(template.getRealHeight(), 0d) == 0) {
				double theTop = (null != template.getBottomPos()) ? template.getBottomPos() : 1d;
				double theBot = (null != template.getTopPos())? template.getTopPos() : 0d;
				template.setRealHeight(theTop - theBot);
			}
			if (template.getRealWidth() == null || Double.compare(template.getRealWidth(), 0d) == 0) {
				double theLeft = (null != template.getRightPos()) ? template.getRightPos() : 1d;
				double theRight = (null != template.getLeftPos()) ? template.getLeftPos() : 0d;
				template.setRealWidth(theLeft - theRight);
			}
		}
	}
	
	// Overload for CometEntity; any entity that is not a CometTemplate is never equal.
	public boolean entityEquals(CometEntity item) {
		if (item instanceof CometTemplate) {
			return this.entityEquals((CometTemplate) item);
		}
		return false;
	}
	
	// Non-templates fall back to the inherited equals.
	@Override
	public boolean entityEquals(Object o) {
		if (o instanceof CometTemplate) {
			return this.entityEquals((CometTemplate) o);
		}
		return super.equals(o);
	}
	
	// Compares the item with a template field by field and returns false at the first mismatch.
	public boolean entityEquals(CometTemplate template) {
		if (this.getId() != template.getId()) { return false; }
		if (!CompareUtils.isEquivalent(this.getActive(), template.getActive())) { return false; }
		if (!CompareUtils.isEquivalent(this.getBottompos(), template.getBottomPos())) { return false; }
		if (!CompareUtils.isEquivalent(this.getToppos(), template.getTopPos())) { return false; }
		if (!CompareUtils.isEquivalent(this.getLeftpos(), template.getLeftPos())) { return false; }
		if (!CompareUtils.isEquivalent(this.getRightpos(), template.getRightPos())) { return false; }
		
		// The template's domain comes from its first "domain:" tag, or "" when there is none.
		String domainName = tagsToDomainName(template.getTags());
		
		// A non-zero domain id here needs a domain tag on the template.
		if (domainName.isEmpty() && (getDomain() != null) && getDomain().getId() != 0) {
			return false;
		}
		
		// Without a domain id of our own, the template must not carry a domain tag
		if (!((getDomain() != null) && getDomain().getId() != 0) && !domainName.isEmpty()) {
			return false;
		}
		
		// When a domain is set, its name must equal the tag value; a domain with id 0 and name ""
		// matches a template without a domain tag, because both sides are "".
		if (getDomain() != null && !domainName.equals(getDomain().getName())) {
			return false;
		}
		
		if (!CompareUtils.isEquivalent(this.getBuildSupportScript(), template.getBuildSupportScriptId())) { return false; }
		if (!CompareUtils.isEquivalent(this.getColor(), template.getColorId())) { return false; }
		if (!CompareUtils.isEquivalent(this.getDescription(), template.getDescription())) { return false; }
		if (!CompareUtils.isEquivalent(this.getFormat(), template.getFormat())) { return false; }
		if (!CompareUtils.isEquivalent(this.getKind(), com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()))) { return false; }
		if (!CompareUtils.isEquivalent(this.getMagnets(), template.getMagnets())) { return false; }
		
		// Memberships are compared as strings, against the text rebuilt from the template's group
		// tags by tagsToMemberships.
		if (!CompareUtils.isEquivalent(this.getMemberships(), tagsToMemberships(template))) { return false; }
		
		if (!CompareUtils.isEquivalent(this.getMirrored(), template.getMirrored())) { return false; }
		if (!CompareUtils.isEquivalent(this.getName(), template.getLabel())) { return false; }
		if (!CompareUtils.isEquivalent(this.getRecord(), template.getRecord())) { return false; }
		if (!CompareUtils.isEquivalent(this.getSpread(), template.getSpread())) { return false; } 
		if (!CompareUtils.isEquivalent(this.getState(), template.getStateId())) { return false; }
		if (!CompareUtils.isEquivalent(this.getTextflowPrefix1(), template.getTextflowPrefix1())) { return false; }
		if (!CompareUtils.isEquivalent(this.getTextflowPrefix1Action(), template.getTextflowPrefix1ScriptId())) { return false; }
		if (!CompareUtils.isEquivalent(this.getTextflowPrefixN(), template.getTextflowPrefixN())) { return false; }
		if (!CompareUtils.isEquivalent(this.getTextflowPrefixNAction(), template.getTextflowPrefixNScriptId())) { return false; }
		if (!CompareUtils.isEquivalent(this.getType(), template.getTypeId())) { return false; }
		if (!CompareUtils.isEquivalent(this.getHasShapes(), template.getHasShapes())) { return false; }
		
		if (!CompareUtils.isEquivalent(this.getRealWidth(), template.getRealWidth())) { return false; }
		if (!CompareUtils.isEquivalent(this.getRealHeight(), template.getRealHeight())) { return false; }		
		return true;
	}
	
	/**
	 * Obtains the memberships from the given set of tags
	 * and transforms them into a String that has group values separated by ',' and surrounded by '"'
	 * i.e. "group1", "group2"
	 * if there must be a '"' it will be escaped as follows: \"
	 * 
	 * @return the memberships string, or empty (not null) if there are no memberships in the given tags
	 */
	public static String tagsToMemberships(Set<String> tags) {
		// A null tag set gives the empty string, the same as a set without group tags.
		if(tags == null) {
			return "";
		}
		
		StringBuilder result = new StringBuilder();
		// Makes ", " appear only between entries, never before the first.
		boolean outputStarted = false;
		for(String tag : tags) {
			// Any tag for which getTagValue returns null for the "group:" prefix is skipped;
			// entries appear in the set's iteration order.
			String groupMembership = TaggingObject.getTagValue(tag, "group:");
			if(groupMembership != null) {
				if(outputStarted) {
					result.append(", ");
				} else {
					outputStarted = true;
				}
				// Each group is wrapped in quotes after escaping, e.g. group a"b gives "a\"b".
				result.append("\"" + escapeQuotes(groupMembership) +  "\"");
			}
		}
		return result.toString();
	}
	
	/**
	 * Extracts the domain name from the given set of tags
	 * 
	 * @return domain name or empty String
	 */
	public static String tagsToDomainName(Set<String> tags) {
		if(tags == null) {
			return "";
		}
		
		// When several domain tags are present, the first in the set's iteration order wins.
		for(String tag : tags) {
			String domain = TaggingObject.getTagValue(tag, "domain:");
			if(domain != null) {
				return domain;
			}
		}
		return "";
	}
	
	// Convenience overload that reads the tags from the entity; a null entity throws
	// NullPointerException.
	public static String tagsToMemberships(CometEntity template) {
		return PageItem.tagsToMemberships(template.getTags());
	}

	public static String escapeQuotes(String in) {
		// replaceAll uses a regex, and the replacement stands for a literal backslash followed by
		// a quote, so a"b becomes a\"b; a null input throws NullPointerException.
		return in.replaceAll("\"", "\\\\\"");
	}
	
	/**
	 * Takes a String of comma separated values, possibly quoted and returns a Set\<String\>
	 * with all the unquoted tokens as group tags.
	 * 
	 * @throws InvalidArgumentException
	 */
	public static Set<String> membershipsToTags(String memberships) throws InvalidArgumentException {
		// Duplicate names collapse in the set, e.g. "\"a\", b, a" gives {"group:a", "group:b"}.
		Set<String> result = new HashSet<String>();
		List<String> tokens = readQuoted(memberships);

		for(String s : tokens) {
			result.add("group:" + s);
		}

		return result;
	}
	
	/**
	 * Takes a string of comma separated values, possibly quoted or unquoted and returns a List\<String\> with all the tokens, with quotes removed.
	 * Throws an InvalidArgumentException if a quote is not closed.
	 * 
	 * @return List\<String\> possibly empty, or null for null input
	 * @throws InvalidArgumentException
	 */
    public static List<String> readQuoted(String input) throws InvalidArgumentException {
    	// Null input returns null; an empty string skips the loop and gives an empty list.
    	if(input == null) {
    		return null;
    	}
    	
    	List<String> result = new ArrayList<String>();
    	
        int l = input.length();
        boolean escaped = false;
        boolean quoted = false;
        final char DELIMITER = ',';
        final char QUOTE = '\"';
        final char ESCAPE = '\\';
       
        int tokenStart = 0;
        // Holds the start of the last closed quoted token, so the delimiter and end-of-input
        // checks do not add that token a second time.
        int done = -1;
        for (int i = 0; i < l; i++) {
            char c = input.charAt(i);
            switch (c) {
                // A backslash only stops the next quote from opening or closing a token; it is not
                // removed, so "\"a\\\"b\"" yields the token a\"b with the backslash kept.
                case ESCAPE:
                    escaped = true;
                    break;

                case QUOTE:
                    if (escaped) {
                        escaped = false;
                        break;
                    }
                    // An opening quote restarts the token at the quote, so text before it on the
                    // same token is dropped.
                    if (!quoted) {
                        quoted = true;
                        tokenStart = i;
                        break;
                    }
                    // A closing quote adds the text between the quotes without trimming; e.g.
                    // "\"a\", b" first adds a here, and the delimiter then skips it because done
                    // equals tokenStart.
                    result.add(input.substring(tokenStart + 1, i));
                    done = tokenStart;
                    quoted = false;
                    break;

                case DELIMITER:
                	// Commas inside quotes belong to the token, so "\"a,b\"" yields the single
                	// token a,b.
                	if(!quoted) {
                		if(tokenStart != done) {
                			result.add(input.substring(tokenStart, i).trim());
                		}
                		// The next token starts just after the comma.
                		tokenStart = i + 1;
                	}
                    break;

                default:
                    escaped = false;
            }
            
            // The last unquoted token is flushed at the final character, e.g. "a,b" adds b here
            // after the comma has added a.
            if (i == l - 1 && done != tokenStart) {
            	result.add(input.substring(tokenStart, l).trim());
            }      
            
        }
        
        // A quote still open at the end makes the whole input invalid, e.g. "\"a" throws even
        // though text was collected.
        if(quoted) {
        	throw new InvalidArgumentException(PageItem.class, "Invalid argument for quoted / delimited string, '\"' not closed properly: '" + input + "'");
        }
        
        return result;
    }
	
	// Returns a new set with all given tags plus the groups parsed from the property; malformed
	// property text is ignored, so only the tags are kept.
	public static Set<String> mergeMemberships(Set<String> fromTags, String fromProperty) {
		Set<String> merged = new HashSet<String>();
		if(fromTags != null) {
			merged.addAll(fromTags);	
		}
		
		try {
			Set<String> parsed = PageItem.membershipsToTags(fromProperty);
			for(String membership : parsed) {
				if(!merged.contains(membership)) {
					merged.add(membership);
				}
			}
		} catch (InvalidArgumentException e) {
			// malformed memberships are ignored
		}
		
		return merged;
	}
	
	// Returns a new set without "group:" tags and leaves the input untouched; null gives an empty
	// set.
	public static Set<String> removeMemberships(Set<String> tags) {
		Set<String> result = new HashSet<String>();
		
		if(tags == null) {
			return result;
		}
		
		for(String tag : tags) {
			if(!TaggingObject.isA(tag, "group:")) {
				result.add(tag);
			}
		}
		
		return result;
	}
	
	// Same as removeMemberships but drops "domain:" tags.
	public static Set<String> removeDomain(Set<String> tags) {
		Set<String> result = new HashSet<String>();
		
		if(tags == null) {
			return result;
		}
		
		for(String tag : tags) {
			if(!TaggingObject.isA(tag, "domain:")) {
				result.add(tag);
			}
		}
		
		return result;
	}
	
    // Unlike entityEquals, this checks every field and records each mismatch under a field name
    // together with both values.
    public Difference diff(CometTemplate template) {
        Difference result = new Difference(this, template);
        if (this.getId() != template.getId()) { result.add("id", this.getId(), template.getId()); }
        if (!CompareUtils.isEquivalent(this.getActive(), template.getActive())) { result.add("active", this.getActive(), template.getActive()); }
        if (!CompareUtils.isEquivalent(this.getBottompos(), template.getBottomPos())) { result.add("bottompos", this.getBottompos(), template.getBottomPos()); }
        if (!CompareUtils.isEquivalent(this.getToppos(), template.getTopPos())) { result.add("toppos", this.getToppos(), template.getTopPos()); }
        if (!CompareUtils.isEquivalent(this.getLeftpos(), template.getLeftPos())) { result.add("leftpos", this.getLeftpos(), template.getLeftPos()); }
        if (!CompareUtils.isEquivalent(this.getRightpos(), template.getRightPos())) { result.add("rightpos", this.getRightpos(), template.getRightPos()); }
        // Here the domain is compared with the template's entity id, while entityEquals checks the
        // domain tag.
        if (!CompareUtils.isEquivalent(this.getDomain(), template.getEntityId())) { result.add("domain", this.domain, template.getEntityId()); }
        if (!CompareUtils.isEquivalent(this.getBuildSupportScript(), template.getBuildSupportScriptId())) { result.add("buildSupportScript", this.getBuildSupportScript(), template.getBuildSupportScriptId()); }
        if (!CompareUtils.isEquivalent(this.getColor(), template.getColorId())) { result.add("color", this.getColor(), template.getColorId()); }
        if (!CompareUtils.isEquivalent(this.getDescription(), template.getDescription())) { result.add("description", this.getDescription(), template.getDescription()); }
        if (!CompareUtils.isEquivalent(this.getFormat(), template.getFormat())) { result.add("format", this.getFormat(), template.getFormat()); }
        if (!CompareUtils.isEquivalent(this.getKind(), com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()))) { result.add("kind", this.getKind(), com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass())); }
        if (!CompareUtils.isEquivalent(this.getMagnets(), template.getMagnets())) { result.add("magnets", this.getMagnets(), template.getMagnets()); }
        // Memberships are compared with the template's memberships property rather than with its
        // group tags.
        if (!CompareUtils.isEquivalent(this.getMemberships(), template.getMemberships())) { result.add("memberships", this.getMemberships(), template.getMemberships()); }
        if (!CompareUtils.isEquivalent(this.getMirrored(), template.getMirrored())) { result.add("mirrored", this.getMirrored(), template.getMirrored()); }
        if (!CompareUtils.isEquivalent(this.getName(), template.getLabel())) { result.add("name", this.getName(), template.getLabel()); }
        if (!CompareUtils.isEquivalent(this.getRecord(), template.getRecord())) { result.add("record", this.getRecord(), template.getRecord()); }
        if (!CompareUtils.isEquivalent(this.getSpread(), template.getSpread())) { result.add("spread", this.getSpread(), template.getSpread()); }
        if (!CompareUtils.isEquivalent(this.getState(), template.getStateId())) { result.add("state", this.getState(), template.getStateId()); }
        if (!CompareUtils.isEquivalent(this.getTextflowPrefix1(), template.getTextflowPrefix1())) { result.add("textflowprefix1", this.getTextflowPrefix1(), template.getTextflowPrefix1()); }
        if (!CompareUtils.isEquivalent(this.getTextflowPrefix1Action(), template.getTextflowPrefix1ScriptId())) { result.add("textflowprefix1action", this.getTextflowPrefix1Action(), template.getTextflowPrefix1ScriptId()); }
        if (!CompareUtils.isEquivalent(this.getTextflowPrefixN(), template.getTextflowPrefixN())) { result.add("textflowprefixN", this.getTextflowPrefixN(), template.getTextflowPrefixN()); }
        if (!CompareUtils.isEquivalent(this.getTextflowPrefixNAction(), template.getTextflowPrefixNScriptId())) { result.add("textflowprefixNAction", this.getTextflowPrefixNAction(), template.getTextflowPrefixNScriptId()); }
        if (!CompareUtils.isEquivalent(this.getType(), template.getTypeId())) { result.add("type", this.getType(), template.getTypeId()); }
        if (!CompareUtils.isEquivalent(this.getHasShapes(), template.getHasShapes())) { result.add("hasShapes", this.getHasShapes(), template.getHasShapes()); }
        if (!CompareUtils.isEquivalent(this.getRealWidth(), template.getRealWidth())) { result.add("realWidth", this.getRealWidth(), template.getRealWidth()); }
        if (!CompareUtils.isEquivalent(this.getRealHeight(), template.getRealHeight())) { result.add("realHeight", this.getRealHeight(), template.getRealHeight()); }
        
        return result;
    }
    
    // True when the other item's spread names this item's id as left, middle, right or continue
    // item, e.g. id 7 with other.continue 7; since the id constructor sets continue to 1, an item
    // with id 1 is referenced by every default-built item.
    public final boolean references(PageItem other) {
    	boolean result = false;
    	Spread otherSpread = other.getSpread();
    	if (otherSpread != null) {
    		result = ((otherSpread.getLeftitem() == this.getId())
    				|| (otherSpread.getMiddleitem() == this.getId())
    				|| (otherSpread.getRightitem() == this.getId()))
    				|| (otherSpread.getContinue() == this.getId());
    	}    		
    	return result;
    }

    // Needs spreads on both items and the other item referencing this one; then this item is
    // discarded if its own position is "left" or the other's position is "continue",
    // "continue_left" or "continue_right".
    public final boolean discards(PageItem other) {
    	boolean result = false;
    	Spread thisSpread = this.getSpread();
    	if (thisSpread != null) {
        	Spread otherSpread = other.getSpread();
        	if ((otherSpread != null) && (other.references(this))) {
		        if (CompareUtils.isEquivalent(thisSpread.getPosition(), "left")) {
		        	result = true;
		        } else if (CompareUtils.isEquivalent(otherSpread.getPosition(), "continue_left") 
		        		|| CompareUtils.isEquivalent(otherSpread.getPosition(), "continue_right") 
		        		|| CompareUtils.isEquivalent(otherSpread.getPosition(), "continue")) {
		        	result = true;
		        }
        	}
    	}

        return result;
    }
}
