package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the XML element order. Every property added to this class has to be listed
 * there, or JAXB rejects the type.
 */
@XmlType(name = "cometPageTemplate", propOrder = {"ownerId", "active", "label", "documentName", "domainId", "pageWidth", "pageHeight", "pageNum", "marginLeft", "marginTop", "marginRight", "marginBottom", "pageType", "barrier", "stringId", "oppositeId", "successorId", "masterpages", "autoOpposite", "autoSuccessor", "templates"})
@XmlRootElement(name = "pageTemplate")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT)
public class CometPageTemplate extends CometEntity {

	private static final long serialVersionUID = 8606910105983580637L;

	// Starts at 0 rather than null, so a template built here has an owner id until one is set.
	private Integer ownerId = 0;

	private Boolean active;

	private String label = "";

	private String documentName = "";

	private Integer domainId;

	private Double pageHeight;

	private Double pageWidth;

	private Integer pageNum;

	private Double marginLeft;

	private Double marginTop;

	private Double marginRight;

	private Double marginBottom;

	private Integer pageType;

	private Integer barrier;

	private String stringId = "";

	// The XML carries only the numeric id. The resolved opposite object is kept out of the XML and
	// is linked as a sibling page template.
	private Integer oppositeId;
	@CometReference(targetClass = CometPageTemplate.class, idFieldName = "oppositeId", restriction = PluginConfigDependencyRestriction.SIBLING)
	private CometPageTemplate opposite;

	// Same pattern as the opposite: only successorId is written, and the successor object is
	// resolved as a sibling reference.
	private Integer successorId;
	@CometReference(targetClass = CometPageTemplate.class, idFieldName = "successorId", restriction = PluginConfigDependencyRestriction.SIBLING)
	private CometPageTemplate successor;

	private String masterpages = "";

	private Boolean autoOpposite;

	private Boolean autoSuccessor;

	// Starts as an empty list, which checkMinimalConstraints rejects. At least one Template has to
	// be added before the check passes.
	private List<Template> templates = new ArrayList<Template>();

	public CometPageTemplate() {
		// Id 0 is passed to the base class when no id is given.
		super(0);
	}

	public CometPageTemplate(int id) {
		super(id);
	}

	// Collects every failure before throwing, so one CometException reports the base-class
	// problems, a missing label and an empty templates list together.
	@Override
	public void checkMinimalConstraints() throws CometException {
		boolean isValid = true;
		String messages = "";
		try {
			// A base-class failure is caught and its message is kept as the first line, so the
			// checks below still run.
			super.checkMinimalConstraints();
		} catch (CometException exc) {
			isValid = false;
			messages = exc.getMessage()+"\n";
		}

		// A null label fails the same way as an empty one.
		if (this.getLabel() == null || this.getLabel().isEmpty()) {
			isValid = false;
			messages += "[" + this.getClass().getSimpleName() + "] Label must not be null or empty\n\t";
		}

		// A null list and an empty list both fail.
		if (getTemplates() == null || getTemplates().isEmpty()) {
			isValid = false;
			messages += "[" + this.getClass().getSimpleName() + "] Templates is empty. That doesn't make any sense.\n\t";
		}

		// Throws only if at least one check failed, so a valid template returns without effect.
		if (!isValid) {
			throw new CometException(this, messages);
		}
	}

	/**
	 * @return the active
	 */
	public Boolean getActive() {
		return active;
	}

	/**
	 * @return the autoOpposite
	 */
	public Boolean getAutoOpposite() {
		return autoOpposite;
	}

	/**
	 * @return the autoSuccessor
	 */
	public Boolean getAutoSuccessor() {
		return autoSuccessor;
	}

	/**
	 * @return the barrier
	 */
	public Integer getBarrier() {
		return barrier;
	}

	/**
	 * @return the documentName
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * @return the domainId
	 */
	public Integer getDomainId() {
		return domainId;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the marginBottom
	 */
	public Double getMarginBottom() {
		return marginBottom;
	}

	/**
	 * @return the marginLeft
	 */
	public Double getMarginLeft() {
		return marginLeft;
	}

	/**
	 * @return the marginRight
	 */
	public Double getMarginRight() {
		return marginRight;
	}

	/**
	 * @return the marginTop
	 */
	public Double getMarginTop() {
		return marginTop;
	}

	/**
	 * @return the masterpages
	 */
	public String getMasterpages() {
		return masterpages;
	}

	/**
	 * @return the opposite
	 */
	@XmlTransient
	public CometPageTemplate getOpposite() {
		return opposite;
	}

	/**
	 * @return the oppositeId
	 */
	public Integer getOppositeId() {
		return oppositeId;
	}

	/**
	 * @return the ownerId
	 */
	public Integer getOwnerId() {
		return ownerId;
	}

	/**
	 * @return the pageHeight
	 */
	public Double getPageHeight() {
		return pageHeight;
	}

	/**
	 * @return the pageNum
	 */
	public Integer getPageNum() {
		return pageNum;
	}

	/**
	 * @return the pageType
	 */
	public Integer getPageType() {
		return pageType;
	}

	/**
	 * @return the pageWidth
	 */
	public Double getPageWidth() {
		return pageWidth;
	}

	// The file name is the id plus ".xml", so id 5 is stored as "pagetemplate/5.xml".
	@Override
	public String getRepositoryFilename() throws CometException {
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "pagetemplate/";
	}

	/**
	 * @return the stringId
	 */
	public String getStringId() {
		return stringId;
	}

	/**
	 * @return the successor
	 */
	@XmlTransient
	public CometPageTemplate getSuccessor() {
		return successor;
	}

	/**
	 * @return the successorId
	 */
	public Integer getSuccessorId() {
		return successorId;
	}

	/**
	 * @return the templates
	 */
	@XmlElementWrapper(name = "templates")
	@XmlElement(name = "template", nillable = true)
	public List<Template> getTemplates() {
		return templates;
	}

	/**
	 * @param active
	 *            the active to set
	 */
	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * @param autoOpposite
	 *            the autoOpposite to set
	 */
	public void setAutoOpposite(Boolean autoOpposite) {
		this.autoOpposite = autoOpposite;
	}

	/**
	 * @param autoSuccessor
	 *            the autoSuccessor to set
	 */
	public void setAutoSuccessor(Boolean autoSuccessor) {
		this.autoSuccessor = autoSuccessor;
	}

	/**
	 * @param barrier
	 *            the barrier to set
	 */
	public void setBarrier(Integer barrier) {
		this.barrier = barrier;
	}

	/**
	 * @param documentName
	 *            the documentName to set
	 */
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Integer domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param marginBottom
	 *            the marginBottom to set
	 */
	public void setMarginBottom(Double marginBottom) {
		this.marginBottom = marginBottom;
	}

	/**
	 * @param marginLeft
	 *            the marginLeft to set
	 */
	public void setMarginLeft(Double marginLeft) {
		this.marginLeft = marginLeft;
	}

	/**
	 * @param marginRight
	 *            the marginRight to set
	 */
	public void setMarginRight(Double marginRight) {
		this.marginRight = marginRight;
	}

	/**
	 * @param marginTop
	 *            the marginTop to set
	 */
	public void setMarginTop(Double marginTop) {
		this.marginTop = marginTop;
	}

	/**
	 * @param masterpages
	 *            the masterpages to set
	 */
	public void setMasterpages(String masterpages) {
		this.masterpages = masterpages;
	}

	/**
	 * @param opposite
	 *            the opposite to set
	 */
	public void setOpposite(CometPageTemplate opposite) {
		this.opposite = opposite;
	}

	/**
	 * @param opposite
	 *            the oppositeId to set
	 */
	public void setOppositeId(Integer opposite) {
		this.oppositeId = opposite;
	}

	/**
	 * @param ownerId
	 *            the ownerId to set
	 */
	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * @param pageHeight
	 *            the pageHeight to set
	 */
	public void setPageHeight(Double pageHeight) {
		this.pageHeight = pageHeight;
	}

	/**
	 * @param pageNum
	 *            the pageNum to set
	 */
	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * @param pageType
	 *            the pageType to set
	 */
	public void setPageType(Integer pageType) {
		this.pageType = pageType;
	}

	/**
	 * @param pageWidth
	 *            the pageWidth to set
	 */
	public void setPageWidth(Double pageWidth) {
		this.pageWidth = pageWidth;
	}

	/**
	 * @param stringId
	 *            the stringId to set
	 */
	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

	/**
	 * @param successor
	 *            the successor to set
	 */
	public void setSuccessor(CometPageTemplate successor) {
		this.successor = successor;
	}

	/**
	 * @param successor
	 *            the successorId to set
	 */
	public void setSuccessorId(Integer successor) {
		this.successorId = successor;
	}

	/**
	 * @param templates
	 *            the templates to set
	 */
	public void setTemplates(List<Template> templates) {
		this.templates = templates;
	}

	// Nested entity that holds the id2, id3 and stringId values with default 0, 0 and "", and
	// written in that order.
	@XmlType(name = "id", propOrder = {"id2", "id3", "stringId"})
	@XmlRootElement(name = "ID")
	public static class Id extends CometEntity {

		private static final long serialVersionUID = 2769546753315432256L;

		private int id2 = 0;

		private int id3 = 0;

		private String stringId = "";

		public Id() {
			super(0);
		}

		/**
		 * @return the id2
		 */
		public int getId2() {
			return id2;
		}

		/**
		 * @return the id3
		 */
		public int getId3() {
			return id3;
		}

		/**
		 * @return the stringId
		 */
		public String getStringId() {
			return stringId;
		}

		/**
		 * @param id2
		 *            the id2 to set
		 */
		public void setId2(int id2) {
			this.id2 = id2;
		}

		/**
		 * @param id3
		 *            the id3 to set
		 */
		public void setId3(int id3) {
			this.id3 = id3;
		}

		/**
		 * @param stringId
		 *            the stringId to set
		 */
		public void setStringId(String stringId) {
			this.stringId = stringId;
		}
	}

	// Bounding box with four nullable edges. Ids are not calculated for it.
	@XmlType(name = "bbox", propOrder = {"left", "top", "right", "bottom"})
	@XmlRootElement(name = "BBox")
	@CometTypeConstraints(calculateIds = false)
	public static class BBox extends CometEntity {

		private static final long serialVersionUID = 4400247116335110931L;

		private Double left;

		private Double top;

		private Double right;

		private Double bottom;

		public BBox() {
			super(0);
		}

		/**
		 * @return the bottom
		 */
		public Double getBottom() {
			return bottom;
		}

		/**
		 * @return the left
		 */
		public Double getLeft() {
			return left;
		}

		/**
		 * @return the right
		 */
		public Double getRight() {
			return right;
		}

		/**
		 * @return the top
		 */
		public Double getTop() {
			return top;
		}

		/**
		 * @param bottom
		 *            the bottom to set
		 */
		public void setBottom(Double bottom) {
			this.bottom = bottom;
		}

		/**
		 * @param left
		 *            the left to set
		 */
		public void setLeft(Double left) {
			this.left = left;
		}

		/**
		 * @param right
		 *            the right to set
		 */
		public void setRight(Double right) {
			this.right = right;
		}

		/**
		 * @param top
		 *            the top to set
		 */
		public void setTop(Double top) {
			this.top = top;
		}
	}

	// Element of a page template. It implements only Serializable, not CometEntity, so it has no
	// id or repository path of its own and is stored inside its page template.
	@XmlType(name = "templateElement", propOrder = {"label", "uid", "active", "sequence", "colorIndex", "type", "autolink", "verticalJust", "minimumVerticalJust", "stylesVerticalJust", "minimumVerticalJustEnabled", "stylesVerticalJustEnabled", "hasMultipleObjects", "hasMultipleFrames", "buildDirection", "minimumDistX", "minimumDistY", "justificationEnabled", "justificationX", "justificationY", "justificationScript", "bbox"})
	@XmlRootElement(name = "pageTemplateElement")
	public static class Template implements Serializable {

		private static final long serialVersionUID = -1484907186603117078L;

		private String label = "";

		private Integer uid = 0;

		private Boolean active;

		private Integer sequence;

		private Integer colorIndex;

		private Integer type;

		private Boolean autolink;

		private Integer verticalJust;

		private Double minimumVerticalJust;

		private String stylesVerticalJust = "";

		private Boolean minimumVerticalJustEnabled;

		private Boolean stylesVerticalJustEnabled;

		private Boolean hasMultipleObjects;

		private Boolean hasMultipleFrames;

		private Integer buildDirection;

		private Double minimumDistX;

		private Double minimumDistY;

		private Boolean justificationEnabled;

		private Double justificationX;

		private Double justificationY;

		private Integer justificationScript;

		// Optional; a null bbox is simply left out of the XML.
		private BBox bbox;

		public Template() {
			super();
		}

		/**
		 * @return the active
		 */
		public Boolean getActive() {
			return active;
		}

		/**
		 * @return the autolink
		 */
		public Boolean getAutolink() {
			return autolink;
		}

		/**
		 * @return the bbox
		 */
		public BBox getBbox() {
			return bbox;
		}

		/**
		 * @return the buildDirection
		 */
		public Integer getBuildDirection() {
			return buildDirection;
		}

		/**
		 * @return the colorIndex
		 */
		public Integer getColorIndex() {
			return colorIndex;
		}

		/**
		 * @return the hasMultipleFrames
		 */
		public Boolean getHasMultipleFrames() {
			return hasMultipleFrames;
		}

		/**
		 * @return the hasMultipleObjects
		 */
		public Boolean getHasMultipleObjects() {
			return hasMultipleObjects;
		}

		/**
		 * @return the justificationEnabled
		 */
		public Boolean getJustificationEnabled() {
			return justificationEnabled;
		}

		/**
		 * @return the justificationScript
		 */
		public Integer getJustificationScript() {
			return justificationScript;
		}

		/**
		 * @return the justificationX
		 */
		public Double getJustificationX() {
			return justificationX;
		}

		/**
		 * @return the justificationY
		 */
		public Double getJustificationY() {
			return justificationY;
		}

		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}

		/**
		 * @return the minimumDistX
		 */
		public Double getMinimumDistX() {
			return minimumDistX;
		}

		/**
		 * @return the minimumDistY
		 */
		public Double getMinimumDistY() {
			return minimumDistY;
		}

		/**
		 * @return the minimumVerticalJust
		 */
		public Double getMinimumVerticalJust() {
			return minimumVerticalJust;
		}

		/**
		 * @return the minimumVerticalJustEnabled
		 */
		public Boolean getMinimumVerticalJustEnabled() {
			return minimumVerticalJustEnabled;
		}

		/**
		 * @return the sequence
		 */
		public Integer getSequence() {
			return sequence;
		}

		/**
		 * @return the stylesVerticalJust
		 */
		public String getStylesVerticalJust() {
			return stylesVerticalJust;
		}

		/**
		 * @return the stylesVerticalJustEnabled
		 */
		public Boolean getStylesVerticalJustEnabled() {
			return stylesVerticalJustEnabled;
		}

		/**
		 * @return the type
		 */
		public Integer getType() {
			return type;
		}

		/**
		 * @return the uid
		 */
		public Integer getUid() {
			return uid;
		}

		/**
		 * @return the verticalJust
		 */
		public Integer getVerticalJust() {
			return verticalJust;
		}

		/**
		 * @param active
		 *            the active to set
		 */
		public void setActive(Boolean active) {
			this.active = active;
		}

		/**
		 * @param autolink
		 *            the autolink to set
		 */
		public void setAutolink(Boolean autolink) {
			this.autolink = autolink;
		}

		/**
		 * @param bbox
		 *            the bbox to set
		 */
		public void setBbox(BBox bbox) {
			this.bbox = bbox;
		}

		/**
		 * @param buildDirection
		 *            the buildDirection to set
		 */
		public void setBuildDirection(Integer buildDirection) {
			this.buildDirection = buildDirection;
		}

		/**
		 * @param colorIndex
		 *            the colorIndex to set
		 */
		public void setColorIndex(Integer colorIndex) {
			this.colorIndex = colorIndex;
		}

		/**
		 * @param hasMultipleFrames
		 *            the hasMultipleFrames to set
		 */
		public void setHasMultipleFrames(Boolean hasMultipleFrames) {
			this.hasMultipleFrames = hasMultipleFrames;
		}

		/**
		 * @param hasMultipleObjects
		 *            the hasMultipleObjects to set
		 */
		public void setHasMultipleObjects(Boolean hasMultipleObjects) {
			this.hasMultipleObjects = hasMultipleObjects;
		}

		/**
		 * @param justificationEnabled
		 *            the justificationEnabled to set
		 */
		public void setJustificationEnabled(Boolean justificationEnabled) {
			this.justificationEnabled = justificationEnabled;
		}

		/**
		 * @param justificationScript
		 *            the justificationScript to set
		 */
		public void setJustificationScript(Integer justificationScript) {
			this.justificationScript = justificationScript;
		}

		/**
		 * @param justificationX
		 *            the justificationX to set
		 */
		public void setJustificationX(Double justificationX) {
			this.justificationX = justificationX;
		}

		/**
		 * @param justificationY
		 *            the justificationY to set
		 */
		public void setJustificationY(Double justificationY) {
			this.justificationY = justificationY;
		}

		/**
		 * @param label
		 *            the label to set
		 */
		public void setLabel(String label) {
			this.label = label;
		}

		/**
		 * @param minimumDistX
		 *            the minimumDistX to set
		 */
		public void setMinimumDistX(Double minimumDistX) {
			this.minimumDistX = minimumDistX;
		}

		/**
		 * @param minimumDistY
		 *            the minimumDistY to set
		 */
		public void setMinimumDistY(Double minimumDistY) {
			this.minimumDistY = minimumDistY;
		}

		/**
		 * @param minimumVerticalJust
		 *            the minimumVerticalJust to set
		 */
		public void setMinimumVerticalJust(Double minimumVerticalJust) {
			this.minimumVerticalJust = minimumVerticalJust;
		}

		/**
		 * @param minimumVerticalJustEnabled
		 *            the minimumVerticalJustEnabled to set
		 */
		public void setMinimumVerticalJustEnabled(Boolean minimumVerticalJustEnabled) {
			this.minimumVerticalJustEnabled = minimumVerticalJustEnabled;
		}

		/**
		 * @param sequence
		 *            the sequence to set
		 */
		public void setSequence(Integer sequence) {
			this.sequence = sequence;
		}

		/**
		 * @param stylesVerticalJust
		 *            the stylesVerticalJust to set
		 */
		public void setStylesVerticalJust(String stylesVerticalJust) {
			this.stylesVerticalJust = stylesVerticalJust;
		}

		/**
		 * @param stylesVerticalJustEnabled
		 *            the stylesVerticalJustEnabled to set
		 */
		public void setStylesVerticalJustEnabled(Boolean stylesVerticalJustEnabled) {
			this.stylesVerticalJustEnabled = stylesVerticalJustEnabled;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public void setType(Integer type) {
			this.type = type;
		}

		/**
		 * @param uid
		 *            the uid to set
		 */
		public void setUid(Integer uid) {
			this.uid = uid;
		}

		/**
		 * @param verticalJust
		 *            the verticalJust to set
		 */
		public void setVerticalJust(Integer verticalJust) {
			this.verticalJust = verticalJust;
		}
	}
}
