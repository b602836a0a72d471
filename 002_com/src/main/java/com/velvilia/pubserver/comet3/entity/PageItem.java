/*
 * Maps a template entity between the CometTemplate form and a JAXB-bound XML form, with a nested
 * Spread that holds the ids of the templates it links to. A PageItem is built either from an id
 * with fixed defaults or by copying a CometTemplate. applyValuesTo writes its fields back onto a
 * CometTemplate, while entityEquals and diff compare the two forms field by field. Memberships are
 * a quoted, comma-delimited string here but "group:" tags on the template, and the static helpers
 * convert between the two and strip group, domain and type tags before they are rebuilt.
 * references and discards relate two page items through the template ids held in their spreads.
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
 * JAXB writes the child elements in this order, and each listed name has to match a bound property
 * of this class, so renaming a getter or setter means changing this list as well.
 */
@XmlType(name = "pageitem_x", propOrder = { "id", "name", "description", "magnets", "mirrored", "data", "preview", "type", "state", "domain", "placeholder", "leftpos", "toppos", "rightpos", "bottompos", "spread", "kind", "format", "record", "color", "textflowPrefix1Action", "textflowPrefix1", "textflowPrefixNAction", "textflowPrefixN", "memberships", "buildSupportScript", "hasShapes", "active", "hasMinSize", "realWidth", "realHeight" })
@XmlRootElement(name = "pageitem")
@XmlSeeAlso({ Common.Preview.class, Common.Data.class, Common.Domain.class, Common.Type.class, Common.State.class, Common.Placeholder.class, Common.Record.class, Common.Color.class, PageItem.Spread.class })
public class PageItem extends Template {

	private static final transient long serialVersionUID = -8622584631604959536L;

	// The "continue" element is bound through getContinue and setContinue, because the field
	// itself is named continue_ and is private.
	@XmlType(name = "spread", propOrder = { "position", "leftitem", "middleitem", "rightitem", "scriptid", "continue" })
	@XmlRootElement(name = "spread")
	public static class Spread extends Comet3Entity {

		private static final transient long serialVersionUID = 5922326415139802628L;

		// Kept as text and parsed only in toCometTemplateSpread; discards compares it with "left",
		// "continue_left", "continue_right" and "continue".
		private String position = "";
		// The Comet3Reference annotations mark these ints as ids of PageItem entities backed by
		// CometTemplate; scriptid instead refers to an Action backed by CometTemplateIdScript.
		@Comet3Reference(comet3Type = PageItem.class, cometContainer = CometTemplate.class, cometItem = CometTemplate.class)
		private int leftitem = 0;
		@Comet3Reference(comet3Type = PageItem.class, cometContainer = CometTemplate.class, cometItem = CometTemplate.class)
		private int middleitem = 0;
		@Comet3Reference(comet3Type = PageItem.class, cometContainer = CometTemplate.class, cometItem = CometTemplate.class)
		private int rightitem = 0;
		@Comet3Reference(comet3Type = Action.class, cometContainer = CometTemplateIdScript.class, cometItem = CometTemplateIdScript.class)
		private int scriptid = 0;
		@Comet3Reference(comet3Type = PageItem.class, cometContainer = CometTemplate.class, cometItem = CometTemplate.class)
		private int continue_ = 0;

		// All links start at 0; PageItem(int) sets scriptid and continue to 1 straight afterwards.
		public Spread() {
			super(0);
		}

		// scriptid and continue keep their initial 0 with this constructor.
		public Spread(int id, String position, int leftItem, int middleItem, int rightItem) {
			super(id);
			this.position = position;
			this.leftitem = leftItem;
			this.middleitem = middleItem;
			this.rightitem = rightItem;
		}

		// Copies the spread of a CometTemplate. When the template has no spread the constructor
		// returns early and every field declared here keeps its initializer, so position is "" and
		// all links are 0. Otherwise the position is turned into its string form by concatenation.
		public Spread(CometTemplate item) {
			CometTemplate.Spread spread = item.getSpread();
			if (spread == null) {
				return;
			}
			this.setContinue(spread.getContinueTemplateId());
			this.setId(spread.getId());
			this.setLeftitem(spread.getLeftTemplateId());
			this.setMiddleitem(spread.getMiddleTemplateId());
			this.setPosition(spread.getPosition() + "");
			this.setRightitem(spread.getRightTemplateId());
			this.setScriptid(spread.getTemplateScriptId());
		}

		@SuppressWarnings("unused")
		private static int getConditional(int defaultId, CometTemplate item, CometTemplate.Position position) {
			if (item.getSpread().getPosition() == position) {
				return item.getId();
			}
			return defaultId;
		}

		public String getPosition() {
			return this.position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public int getLeftitem() {
			return this.leftitem;
		}

		public void setLeftitem(int leftitem) {
			this.leftitem = leftitem;
		}

		public int getMiddleitem() {
			return this.middleitem;
		}

		public void setMiddleitem(int middleitem) {
			this.middleitem = middleitem;
		}

		public int getRightitem() {
			return this.rightitem;
		}

		public void setRightitem(int rightitem) {
			this.rightitem = rightitem;
		}

		public int getScriptid() {
			return this.scriptid;
		}

		@XmlElement(required = false)
		public void setScriptid(int scriptid) {
			this.scriptid = scriptid;
		}

		public int getContinue() {
			return this.continue_;
		}

		@XmlElement(required = false)
		public void setContinue(int continue_) {
			this.continue_ = continue_;
		}

		// The CometTemplate.Spread constructor takes continue before scriptid, the reverse of the
		// field order above, so keep this argument order when editing.
		public CometTemplate.Spread toCometTemplateSpread() {
			return new CometTemplate.Spread(this.getId(), com.velvilia.pubserver.comet.bridge.util.TypeCastUtils.position(this.getPosition()), this.getLeftitem(), this.getMiddleitem(), this.getRightitem(),
					this.getContinue(), this.getScriptid());
		}

	}

	private String name = "";
	private String description = "";

	// Integer flags that default to 1 in PageItem(int) and are turned into booleans with
	// TypeCastUtils in applyValuesTo.
	private Integer magnets;
	private Integer mirrored;

	// Neither data, preview nor placeholder is written to, compared with or diffed against a
	// CometTemplate anywhere in this class.
	private Common.Data data;
	private Common.Preview preview;
	private Common.Type type;
	private Common.State state;
	private Common.Domain domain;
	@Comet3Reference(comet3Type = Placeholder.class, cometContainer = CometPlaceholder.class, cometItem = CometPlaceholder.class)
	private Common.Placeholder placeholder;
	// When PageItem(CometTemplate) finds a side missing, it uses 0 for left and top and 1 for
	// right and bottom.
	private Double leftpos;
	private Double toppos;
	private Double rightpos;
	private Double bottompos;
	private Spread spread;
	private String kind = "";
	private Integer format;
	private Common.Record record;
	private Integer color;
	// On the CometTemplate side the same information lives in tags with the "group:" prefix; the
	// static helpers below convert between the two forms.
	private String memberships;
	@Comet3Reference(comet3Type = Action.class, cometContainer = CometBuildSupportScript.class, cometItem = CometBuildSupportScript.class)
	private Integer buildSupportScript; // number, scriptid
	private Integer hasShapes; // number, 0 / 1
	// PageItem(CometTemplate) maps a template active value of 1 to 3 and any other value to 0.
	private Integer active; // number, 0 / 3
	@Comet3Reference(comet3Type = Action.class, cometContainer = CometTemplateTextPrefixScript.class, cometItem = CometTemplateTextPrefixScript.class)
	private Integer textflowPrefix1Action;
	private String textflowPrefix1 = "";
	@Comet3Reference(comet3Type = Action.class, cometContainer = CometTemplateTextPrefixScript.class, cometItem = CometTemplateTextPrefixScript.class)
	private Integer textflowPrefixNAction;
	private String textflowPrefixN = "";
	// applyValuesTo unboxes this with == 1, so it must hold a value by then; both constructors set
	// it.
	private Integer hasMinSize; // number, 0 / 1
	// When either real size comes out as 0, the constructor and applyValuesTo fill it from the
	// span between the opposite positions.
	private Double realWidth; // floating
	private Double realHeight; // float

	public PageItem() {
		this(0);
	}

	// Sets the defaults and only then calls postprocess, so postprocess sees a fully initialised
	// item. For example, id 42 gives the data path pageitems/data/42.indd and the preview path
	// pageitems/preview/42.gif.
	public PageItem(int id) {

		super(id);

		this.data = new Common.Data("pageitems/data/" + id + ".indd");
		this.preview = new Common.Preview("pageitems/preview/" + id + ".gif");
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
		this.setRecord(new Common.Record());
		this.setMemberships("");
		this.setKind("");
		this.setHasShapes(1);
		this.setHasMinSize(0);

		this.postprocess();

	}

	public PageItem(CometTemplate template) {
		// The delegating call applies the defaults and runs postprocess once, so any field not
		// copied below keeps its default value; postprocess runs again at the end on the copied
		// values.
		this(template.getId());
		// For example, a template active value of 1 gives 3, and 0 or any other value gives 0.
		this.setActive(TypeCastUtils.integerValue(template.getActive()) == 1 ? 3 : 0);
		this.setBuildSupportScript(template.getBuildSupportScriptId());
		this.setColor(template.getColorId());
		this.setDescription(template.getDescription());
		// The domain is always reset to id 0 with an empty name, and the template's domain tag is
		// not read here.
		this.setDomain(new Common.Domain(0, ""));
		this.setFormat(template.getFormat());
		this.setHasShapes(TypeCastUtils.integerValue(template.getHasShapes()));
		this.setId(template.getId());
		this.setKind(com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()));
		this.setLeftpos(template.getLeftPos());
		this.setMagnets(TypeCastUtils.integerValue(template.getMagnets()));
		// getMemberships is still "" from the defaults, so the merge yields exactly the template's
		// tags and tagsToMemberships keeps only the group ones; for example, tags group:a and
		// type:t give the single quoted entry a.
		Set<String> allMemberships = mergeMemberships(template.getTags(), this.getMemberships());
		this.setMemberships(tagsToMemberships(allMemberships));
		this.setMirrored(TypeCastUtils.integerValue(template.getMirrored()));
		this.setName(template.getLabel());
		this.setRecord(new Common.Record(template.getRecord()));
		this.setRightpos(template.getRightPos());
		this.setSpread(new Spread(template));
		// Without a state id the state stays null, because the defaults never set one.
		if (template.getStateId() != null) {
			this.setState(new Common.State());
			this.getState().setId(template.getStateId());
		}
		this.setTextflowPrefix1(template.getTextflowPrefix1());
		this.setTextflowPrefix1Action(template.getTextflowPrefix1ScriptId());
		this.setTextflowPrefixN(template.getTextflowPrefixN());
		this.setTextflowPrefixNAction(template.getTextflowPrefixNScriptId());
		// Only the type id is copied; the name stays null, which keeps applyValuesTo from writing
		// a type tag for it.
		this.setType((template.getTypeId() != null) ? new Common.Type(template.getTypeId(), null) : null);
		// set position to what comet has, or default, to see what's missing
		double templateRealHeight = 0;
		double templateRealWidth = 0;
		double templateTopPos = 0;
		double templateBottomPos = 1;
		double templateLeftPos = 0;
		double templateRightPos = 1;
		if (template.getRealHeight() != null) {
			templateRealHeight = template.getRealHeight();
		}
		if (template.getRealWidth() != null) {
			templateRealWidth = template.getRealWidth();
		}
		if (template.getTopPos() != null) {
			templateTopPos = template.getTopPos();
		}
		if (template.getBottomPos() != null) {
			templateBottomPos = template.getBottomPos();
		}
		if (template.getLeftPos() != null) {
			templateLeftPos = template.getLeftPos();
		}
		if (template.getRightPos() != null) {
			templateRightPos = template.getRightPos();
		}
		this.setToppos(templateTopPos);
		this.setBottompos(templateBottomPos);
		this.setLeftpos(templateLeftPos);
		this.setRightpos(templateRightPos);
		this.setRealHeight(templateRealHeight);
		this.setRealWidth(templateRealWidth);
		// if realHeight or realWidth are 0, then calculate from other values
		if (Double.compare(this.getRealHeight(), 0) == 0) {
			this.setRealHeight(templateBottomPos - templateTopPos);
		}
		if (Double.compare(this.getRealWidth(), 0) == 0) {
			this.setRealWidth(templateRightPos - templateLeftPos);
		}
		// set hasMinSize from template... this is a horrible hack; if it's not
		// set then infer from the other values, else copy
		if (template.getHasMinSize() == null) {
			if (com.velvilia.pubserver.comet.bridge.util.CompareUtils
					.isEquivalent(templateBottomPos - templateTopPos, templateRealHeight, 0.001d)
					&& com.velvilia.pubserver.comet.bridge.util.CompareUtils
							.isEquivalent(templateRightPos - templateLeftPos, templateRealWidth, 0.001d)) {
				this.setHasMinSize(0);
			} else {
				this.setHasMinSize(1);
			}
		} else {
			// An explicit template value wins: true gives 1 and false gives 0.
			this.setHasMinSize((template.getHasMinSize() ? 1 : 0));
		}
		this.postprocess();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getMagnets() {
		return this.magnets;
	}

	public void setMagnets(Integer magnets) {
		this.magnets = magnets;
	}

	public Integer getMirrored() {
		return this.mirrored;
	}

	public void setMirrored(Integer mirrored) {
		this.mirrored = mirrored;
	}

	@XmlElement(nillable = true)
	public Common.Data getData() {
		return this.data;
	}

	public void setData(Common.Data data) {
		this.data = data;
	}

	@XmlElement(nillable = true)
	public Common.Preview getPreview() {
		return this.preview;
	}

	public void setPreview(Common.Preview preview) {
		this.preview = preview;
	}

	@XmlElement(nillable = true)
	public Common.Type getType() {
		return this.type;
	}

	public void setType(Common.Type type) {
		this.type = type;
	}

	@XmlElement(nillable = true)
	public Common.State getState() {
		return this.state;
	}

	public void setState(Common.State state) {
		this.state = state;
	}

	@XmlElement(nillable = true)
	public Common.Domain getDomain() {
		return this.domain;
	}

	public void setDomain(Common.Domain domain) {
		this.domain = domain;
	}

	@XmlElement(nillable = true)
	public Common.Placeholder getPlaceholder() {
		return this.placeholder;
	}

	public void setPlaceholder(Common.Placeholder placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * Position of the left side of the pageitem (1-&gt;width)
	 *
	 */
	public Double getLeftpos() {
		return this.leftpos;
	}

	public void setLeftpos(Double leftpos) {
		this.leftpos = leftpos;
	}

	/**
	 * Position of the top of the pageitem (1-&gt;height)
	 *
	 */
	public Double getToppos() {
		return this.toppos;
	}

	public void setToppos(Double toppos) {
		this.toppos = toppos;
	}

	/**
	 * Position of the right side of the pageitem (1-&gt;width)
	 *
	 */
	public Double getRightpos() {
		return this.rightpos;
	}

	public void setRightpos(Double rightpos) {
		this.rightpos = rightpos;
	}

	/**
	 * Position of the bottom of the pageitem (1-&gt;height)
	 *
	 */
	public Double getBottompos() {
		return this.bottompos;
	}

	public void setBottompos(Double bottompos) {
		this.bottompos = bottompos;
	}

	@XmlElement(nillable = true)
	public Spread getSpread() {
		return this.spread;
	}

	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	@Override
	public String getKind() {
		return this.kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	/**
	 * The format of the pageitem
	 *
	 */
	public Integer getFormat() {
		return this.format;
	}

	public void setFormat(Integer format) {
		this.format = format;
	}

	@XmlElement(nillable = true)
	public Common.Record getRecord() {
		return this.record;
	}

	public void setRecord(Common.Record record) {
		this.record = record;
	}

	@XmlElement(nillable = true)
	public Integer getColor() {
		return this.color;
	}

	public void setColor(Integer color) {
		this.color = color;
	}

	/**
	 * A comma delimited list enclosed in quotes eg, "myfirstgroup", "mysecondgroup"
	 *
	 */
	public String getMemberships() {
		return this.memberships;
	}

	public void setMemberships(String memberships) {
		this.memberships = memberships;
	}

	/**
	 * The id of the build support script of this pageitem
	 *
	 */
	@XmlElement(name = "buildSupportScript")
	public Integer getBuildSupportScript() {
		return this.buildSupportScript;
	}

	public void setBuildSupportScript(Integer buildSupportScript) {
		this.buildSupportScript = buildSupportScript;
	}

	/**
	 * Whether the template has shapes, 0 / 1
	 *
	 */
	@XmlElement(name = "hasShapes")
	public Integer getHasShapes() {
		return this.hasShapes;
	}

	public void setHasShapes(Integer hasShapes) {
		this.hasShapes = hasShapes;
	}

	/**
	 * The active state of the pageitem, 3 = active; 0 = inactive
	 *
	 */
	public Integer getActive() {
		return this.active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	/**
	 * The id of the script to run on the first text prefix
	 * 
	 */
	@XmlElement(name = "textflowPrefix1Action")
	public Integer getTextflowPrefix1Action() {
		return this.textflowPrefix1Action;
	}

	public void setTextflowPrefix1Action(Integer textflowPrefix1Action) {
		this.textflowPrefix1Action = textflowPrefix1Action;
	}

	/**
	 * Field of the prefix to the firstnarrative in a textflow
	 *
	 */
	@XmlElement(name = "textflowPrefix1")
	public String getTextflowPrefix1() {
		return this.textflowPrefix1;
	}

	public void setTextflowPrefix1(String textflowPrefix1) {
		this.textflowPrefix1 = textflowPrefix1;
	}

	/**
	 * The id of the script to run on the other text prefixes
	 *
	 */
	@XmlElement(name = "textflowPrefixNAction")
	public Integer getTextflowPrefixNAction() {
		return this.textflowPrefixNAction;
	}

	public void setTextflowPrefixNAction(Integer textflowPrefixNAction) {
		this.textflowPrefixNAction = textflowPrefixNAction;
	}

	/**
	 * Field of the prefix to subsequent narratives in a textflow
	 *
	 */
	@XmlElement(name = "textflowPrefixN")
	public String getTextflowPrefixN() {
		return this.textflowPrefixN;
	}

	public void setTextflowPrefixN(String textflowPrefixN) {
		this.textflowPrefixN = textflowPrefixN;
	}

	/**
	 * If this pageitem has a minimum size property
	 *
	 */
	@XmlElement(name = "hasMinSize")
	public Integer getHasMinSize() {
		return this.hasMinSize;
	}

	public void setHasMinSize(Integer hasMinSize) {
		this.hasMinSize = hasMinSize;
	}

	/**
	 * The real width of a pageitem
	 *
	 */
	@XmlElement(name = "realWidth")
	public Double getRealWidth() {
		return this.realWidth;
	}

	public void setRealWidth(Double realWidth) {
		this.realWidth = realWidth;
	}

	/**
	 * The real height of a pageitem
	 *
	 */
	@XmlElement(name = "realHeight")
	public Double getRealHeight() {
		return this.realHeight;
	}

	public void setRealHeight(Double realHeight) {
		this.realHeight = realHeight;
	}

	// Overridden so that the id gets an XmlElement annotation and is bound as the first element in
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
			// If the memberships cannot be parsed, for example because of an unclosed quote,
			// membershipsToTags throws before anything is changed. The template's tags and
			// memberships property then keep their old values, while the other fields are still
			// written.
			try {
				Set<String> parsedMemberships = membershipsToTags(this.getMemberships());
				Set<String> tags = template.getTags();
				// removeMemberships returns a new HashSet, so the template's own tag set is not
				// touched until setTags.
				tags = removeMemberships(tags);
				for (String membership : parsedMemberships) {
					tags.add(membership);
				}
				// The template's memberships property is emptied because its group tags now carry
				// that information.
				template.setMemberships("");
				tags = removeDomain(tags);
				// A domain tag is written only for a domain with a non-null name and a non-zero
				// id. For example, the Domain(0, "") set by PageItem(CometTemplate) removes any
				// domain tag on write-back.
				if ((this.getDomain() != null) && (this.getDomain().getName() != null) && (this.getDomain().getId() != 0)) {
					tags.add("domain:" + this.getDomain().getName());
				}
				tags = removeTypes(tags);
				if ((this.getType() != null) && (this.getType().getName() != null) && (this.getType().getId() != 0)) {
					tags.add("type:" + this.getType().getName());
				}
				template.setTags(tags);
			} catch (InvalidArgumentException e) {
				// couldn't parse - leave those tags alone
			}
			template.setMirrored(TypeCastUtils.booleanValue(this.getMirrored()));
			// The record is rebuilt field by field as a new CometTemplate.Record, and a null
			// record clears the template's record.
			template.setRecord(this.getRecord() != null
					? new CometTemplate.Record(this.getRecord().getId(), this.getRecord().getId2(), this.getRecord().getId3(), this.getRecord().getStringId())
					: null);
			template.setRightPos(this.getRightpos());
			template.setSpread(this.getSpread() != null ? this.getSpread().toCometTemplateSpread() : null);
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
			// Any value other than 1 becomes false.
			template.setHasMinSize(this.getHasMinSize() == 1);
			// if realHeight or realWidth are 0, then calculate from other values
			if ((template.getRealHeight() == null) || (Double.compare(template.getRealHeight(), 0) == 0)) {
				double bottom = template.getBottomPos() != null ? template.getBottomPos() : 1;
				double top = template.getTopPos() != null ? template.getTopPos() : 0;
				template.setRealHeight(bottom - top);
			}
			if ((template.getRealWidth() == null) || (Double.compare(template.getRealWidth(), 0) == 0)) {
				double right = template.getRightPos() != null ? template.getRightPos() : 1;
				double left = template.getLeftPos() != null ? template.getLeftPos() : 0;
				template.setRealWidth(right - left);
			}
		}
	}

	@Override
	public boolean entityEquals(CometEntity item) {
		if (item instanceof CometTemplate) {
			return this.entityEquals((CometTemplate) item);
		} else {
			return false;
		}
	}

	@Override
	public boolean entityEquals(Object other) {
		if (other instanceof CometTemplate) {
			return this.entityEquals((CometTemplate) other);
		} else {
			return super.equals(other);
		}
	}

	// Returns false at the first mismatch. Id, active and the four positions are checked first,
	// then the domain rule, then the remaining fields. Memberships are compared with the string
	// rendered from the template's group tags.
	public boolean entityEquals(CometTemplate template) {

		if (this.getId() != template.getId()) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getActive(), template.getActive())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getBottompos(), template.getBottomPos())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getToppos(), template.getTopPos())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getLeftpos(), template.getLeftPos())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getRightpos(), template.getRightPos())) {
			return false;
		}
		// The domain rule works like this. With no domain tag, a domain with a non-zero id fails.
		// With a domain tag, a null domain or one with id 0 fails through the else branch.
		// Otherwise a non-null domain's name must equal the tag value, with "" standing for no
		// tag. For example, Domain(0, "") matches a template without a domain tag and Domain(0,
		// "x") does not.
		String domainName = tagsToDomainName(template.getTags());
		if (domainName.isEmpty() && (this.getDomain() != null) && (this.getDomain().getId() != 0)) {
			return false;
		}
		if (((this.getDomain() != null) && (this.getDomain().getId() != 0)) || domainName.isEmpty()) {
			if ((this.getDomain() != null) && !domainName.equals(this.getDomain().getName())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getBuildSupportScript(), template.getBuildSupportScriptId())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getColor(), template.getColorId())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getDescription(), template.getDescription())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getFormat(), template.getFormat())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getKind(), com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()))) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getMagnets(), template.getMagnets())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getMemberships(), tagsToMemberships(template))) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getMirrored(), template.getMirrored())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getName(), template.getLabel())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getRecord(), template.getRecord())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getSpread(), template.getSpread())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getState(), template.getStateId())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getTextflowPrefix1(), template.getTextflowPrefix1())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getTextflowPrefix1Action(), template.getTextflowPrefix1ScriptId())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getTextflowPrefixN(), template.getTextflowPrefixN())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getTextflowPrefixNAction(), template.getTextflowPrefixNScriptId())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getType(), template.getTypeId())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getHasShapes(), template.getHasShapes())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getRealWidth(), template.getRealWidth())) {
				return false;
			}
			if (!CompareUtils.isEquivalent(this.getRealHeight(), template.getRealHeight())) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	// Joins the value of each tag that getTagValue finds under "group:". Each value is escaped,
	// wrapped in double quotes and separated by a comma and a space, in the set's iteration order;
	// for example, values a and b give "a", "b". A null set gives "".
	public static String tagsToMemberships(Set<String> tags) {
		if (tags == null) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		boolean outputStarted = false;
		for (String tag : tags) {
			String groupMembership = TaggingObject.getTagValue(tag, "group:");
			if (groupMembership != null) {
				if (outputStarted) {
					result.append(", ");
				} else {
					outputStarted = true;
				}
				result.append("\"" + escapeQuotes(groupMembership) + "\"");
			}
		}
		return result.toString();
	}

	// Returns the first domain value met in the set's iteration order, or "" when there is none or
	// the set is null.
	public static String tagsToDomainName(Set<String> tags) {
		if (tags == null) {
			return "";
		}
		for (String tag : tags) {
			String domain = TaggingObject.getTagValue(tag, "domain:");
			if (domain != null) {
				return domain;
			}
		}
		return "";
	}

	public static String tagsToMemberships(CometEntity template) {
		return tagsToMemberships(template.getTags());
	}

	// replaceAll reads the first argument as a regex and the replacement's doubled backslash as
	// one literal backslash, so a"b becomes a\"b.
	public static String escapeQuotes(String in) {
		return in.replaceAll("\"", "\\\\\"");
	}

	// Prefixes each token from readQuoted with "group:", and duplicate tokens collapse in the set.
	// A parse failure propagates to the caller.
	public static Set<String> membershipsToTags(String memberships) throws InvalidArgumentException {
		Set<String> result = new HashSet<String>();
		List<String> tokens = readQuoted(memberships);
		for (String s : tokens) {
			result.add("group:" + s);
		}
		return result;
	}

	// Splits on DELIMITER outside quotes. Quoted tokens are taken without their quotes and
	// untrimmed, and unquoted tokens are trimmed. Null gives null and an empty string gives an
	// empty list. For example, input "a", "b" gives [a, b], and a, b gives the same.
	public static List<String> readQuoted(String in) throws InvalidArgumentException {
		if (in == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		int l = in.length();
		boolean escaped = false;
		boolean quoted = false;
		final char DELIMITER = 0x2C;
		final char QUOTE = 0x22;
		final char ESCAPE = 0x5c;
		// Index of the opening QUOTE for a quoted token, otherwise the first character after the
		// last DELIMITER.
		int tokenStart = 0;
		// Records the tokenStart of the last closed quoted token, so that the next DELIMITER or
		// the end of input does not add that text a second time. Starting at -1 never matches a
		// real index.
		int done = -1;
		for (int i = 0; i < l; i++) {
			char c = in.charAt(i);
			switch (c) {
			case ESCAPE:
				escaped = true;
				break;
			case QUOTE:
				// An escaped QUOTE neither opens nor closes a token, and both the ESCAPE and the
				// QUOTE stay in the token text.
				if (escaped) {
					// this is ignored
					escaped = false;
				} else if (!quoted) {
					quoted = true;
					tokenStart = i;
				} else {
					// The substring leaves out both quotes and is not trimmed, so inner spaces are
					// kept.
					result.add(in.substring(tokenStart + 1, i));
					done = tokenStart;
					quoted = false;
				}
				break;
			case DELIMITER:
				if (!quoted) {
					// ignore lone delimiters or if a quoted string was the last element
					if (tokenStart != done) {
						result.add(in.substring(tokenStart, i).trim());
					}
					tokenStart = i + 1;
				}
				break;
			default:
				escaped = false;
				break;
			}
			// The last character adds any unquoted tail; in a,b this adds b, since done is -1 and
			// tokenStart is 2.
			if (i == (l - 1)) {
				if (done != tokenStart) {
					result.add(in.substring(tokenStart, l).trim());
				}
			}
		}
		// Throws even when the end check above has already added a partial token; that list is
		// then discarded.
		if (quoted) {
			throw new InvalidArgumentException(PageItem.class, "Invalid argument for quoted / delimited string, '\"' not closed properly: '" + in + "'");
		}
		return result;
	}

	// Returns the union of the tags and the parsed property. A property that cannot be parsed is
	// ignored, leaving just the tags, and null tags leave just the parsed ones.
	public static Set<String> mergeMemberships(Set<String> fromTags, String fromProperty) {
		Set<String> merged = new HashSet<String>();
		if (fromTags != null) {
			merged.addAll(fromTags);
		}
		try {
			Set<String> parsed = membershipsToTags(fromProperty);
			for (String membership : parsed) {
				if (!merged.contains(membership)) {
					merged.add(membership);
				}
			}
		} catch (InvalidArgumentException e) {
			// do nothing
		}
		return merged;
	}

	// Returns a new mutable set without group tags and leaves the input unchanged; null gives an
	// empty set. removeDomain and removeTypes follow the same pattern, which lets applyValuesTo
	// add to the result.
	public static Set<String> removeMemberships(Set<String> tags) {
		Set<String> result = new HashSet<String>();
		if (tags == null) {
			return result;
		}
		for (String tag : tags) {
			if (!TaggingObject.isA(tag, "group:")) {
				result.add(tag);
			}
		}
		return result;
	}

	public static Set<String> removeDomain(Set<String> tags) {
		Set<String> result = new HashSet<String>();
		if (tags == null) {
			return result;
		}
		for (String tag : tags) {
			if (!TaggingObject.isA(tag, "domain:")) {
				result.add(tag);
			}
		}
		return result;
	}

	public static Set<String> removeTypes(Set<String> tags) {
		Set<String> result = new HashSet<String>();
		if (tags == null) {
			return result;
		}
		for (String tag : tags) {
			if (!TaggingObject.isA(tag, "type:")) {
				result.add(tag);
			}
		}
		return result;
	}

	// Unlike entityEquals, this checks every field and records each mismatch under a key together
	// with both values, instead of stopping at the first one.
	public Difference diff(CometTemplate template) {

		Difference result = new Difference(this, template);
		// Starting with ID, see if they match up
		if (this.getId() != template.getId()) {
			result.add("id", this.getId(), template.getId());
		}

		if (!CompareUtils.isEquivalent(this.getActive(), template.getActive())) {
			result.add("active", this.getActive(), template.getActive());
		}
		if (!CompareUtils.isEquivalent(this.getBottompos(), template.getBottomPos())) {
			result.add("bottompos", this.getBottompos(), template.getBottomPos());
		}
		if (!CompareUtils.isEquivalent(this.getToppos(), template.getTopPos())) {
			result.add("toppos", this.getToppos(), template.getTopPos());
		}
		if (!CompareUtils.isEquivalent(this.getLeftpos(), template.getLeftPos())) {
			result.add("leftpos", this.getLeftpos(), template.getLeftPos());
		}
		if (!CompareUtils.isEquivalent(this.getRightpos(), template.getRightPos())) {
			result.add("rightpos", this.getRightpos(), template.getRightPos());
		}

		if (!CompareUtils.isEquivalent(this.getDomain(), template.getEntityId())) {
			result.add("domain", this.domain, template.getEntityId());
		}

		if (!CompareUtils.isEquivalent(this.getBuildSupportScript(), template.getBuildSupportScriptId())) {
			result.add("buildSupportScript", this.getBuildSupportScript(), template.getBuildSupportScriptId());
		}

		if (!CompareUtils.isEquivalent(this.getColor(), template.getColorId())) {
			result.add("color", this.getColor(), template.getColorId());
		}

		if (!CompareUtils.isEquivalent(this.getDescription(), template.getDescription())) {
			result.add("description", this.getDescription(), template.getDescription());
		}

		if (!CompareUtils.isEquivalent(this.getFormat(), template.getFormat())) {
			result.add("format", this.getFormat(), template.getFormat());
		}

		if (!CompareUtils.isEquivalent(this.getKind(), com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()))) {
			result.add("kind", this.getKind(), com.velvilia.pubserver.comet.entity.template.Template.getTemplateKind(template.getClass()));
		}

		if (!CompareUtils.isEquivalent(this.getMagnets(), template.getMagnets())) {
			result.add("magnets", this.getMagnets(), template.getMagnets());
		}

		if (!CompareUtils.isEquivalent(this.getMemberships(), template.getMemberships())) {
			result.add("memberships", this.getMemberships(), template.getMemberships());
		}

		if (!CompareUtils.isEquivalent(this.getMirrored(), template.getMirrored())) {
			result.add("mirrored", this.getMirrored(), template.getMirrored());
		}

		if (!CompareUtils.isEquivalent(this.getName(), template.getLabel())) {
			result.add("name", this.getName(), template.getLabel());
		}

		if (!CompareUtils.isEquivalent(this.getRecord(), template.getRecord())) {
			result.add("record", this.getRecord(), template.getRecord());
		}

		if (!CompareUtils.isEquivalent(this.getSpread(), template.getSpread())) {
			result.add("spread", this.getSpread(), template.getSpread());
		}

		if (!CompareUtils.isEquivalent(this.getState(), template.getStateId())) {
			result.add("state", this.getState(), template.getStateId());
		}

		if (!CompareUtils.isEquivalent(this.getTextflowPrefix1(), template.getTextflowPrefix1())) {
			result.add("textflowprefix1", this.getTextflowPrefix1(), template.getTextflowPrefix1());
		}

		if (!CompareUtils.isEquivalent(this.getTextflowPrefix1Action(), template.getTextflowPrefix1ScriptId())) {
			result.add("textflowprefix1action", this.getTextflowPrefix1Action(), template.getTextflowPrefix1ScriptId());
		}

		if (!CompareUtils.isEquivalent(this.getTextflowPrefixN(), template.getTextflowPrefixN())) {
			result.add("textflowprefixN", this.getTextflowPrefixN(), template.getTextflowPrefixN());
		}

		if (!CompareUtils.isEquivalent(this.getTextflowPrefixNAction(), template.getTextflowPrefixNScriptId())) {
			result.add("textflowprefixNAction", this.getTextflowPrefixNAction(), template.getTextflowPrefixNScriptId());
		}

		if (!CompareUtils.isEquivalent(this.getType(), template.getTypeId())) {
			result.add("type", this.getType(), template.getTypeId());
		}

		if (!CompareUtils.isEquivalent(this.getHasShapes(), template.getHasShapes())) {
			result.add("hasShapes", this.getHasShapes(), template.getHasShapes());
		}
		if (!CompareUtils.isEquivalent(this.getRealWidth(), template.getRealWidth())) {
			result.add("realWidth", this.getRealWidth(), template.getRealWidth());
		}
		if (!CompareUtils.isEquivalent(this.getRealHeight(), template.getRealHeight())) {
			result.add("realHeight", this.getRealHeight(), template.getRealHeight());
		}

		return result;
	}

	// True when the other item's spread points at this item's id through left, middle, right or
	// continue. A default spread has links 0, 0, 0 and continue 1, so it references items with id
	// 0 and id 1.
	public final boolean references(PageItem other) {
		boolean result = false;

		PageItem.Spread otherSpread = other.getSpread();
		if (otherSpread != null) {
			// template other references this template if item's id matches other's spreadleft, middle, right or continue item ids
			result = ((otherSpread.getLeftitem() == this.getId()) || (otherSpread.getMiddleitem() == this.getId()) || (otherSpread.getRightitem() == this.getId())
					|| (otherSpread.getContinue() == this.getId()));
		}

		return result;
	}

	// The call other.references(this) checks this item's spread against the other item's id. So
	// this item discards the other when its own spread links to the other's id and either this
	// spread's position is "left" or the other's position is continue_left, continue_right or
	// continue. Both spreads must be non-null. For example, item 10 at "left" with leftitem 20
	// discards item 20.
	public final boolean discards(PageItem other) {
		boolean result = false;

		PageItem.Spread thisSpread = this.getSpread();
		if (thisSpread != null) {

			PageItem.Spread otherSpread = other.getSpread();
			if (otherSpread != null) {
				// template item discards other if other references item and
				// item is a left template, or other is a continue_right/continue_left/continue
				if (other.references(this)) {
					if (com.velvilia.pubserver.comet.bridge.util.CompareUtils.isEquivalent(thisSpread.getPosition(), "left")) {
						result = true;
					} else if (com.velvilia.pubserver.comet.bridge.util.CompareUtils.isEquivalent(otherSpread.getPosition(), "continue_left")
							|| com.velvilia.pubserver.comet.bridge.util.CompareUtils.isEquivalent(otherSpread.getPosition(), "continue_right")
							|| com.velvilia.pubserver.comet.bridge.util.CompareUtils.isEquivalent(otherSpread.getPosition(), "continue")) {
						result = true;
					}
				}
			}
		}

		return result;
	}

}
