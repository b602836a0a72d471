package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.config.PluginConfigTag;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class Action represents a COMET action.
 */
@XmlType(name = "action", propOrder = { "id", "name", "sequenceNo", "classId",
		"domain", "type", "inputDocumentation", "outputDocumentation",
		"timestamp" })
@XmlRootElement(name = "action")
public class Action extends Comet3Entity {

	private static final long serialVersionUID = 2465330208617716299L;

	/**
	 * The name.
	 */
	private String name;

	/**
	 * The sequencenr.
	 */
	private Integer sequenceNo;

	/**
	 * The classid.
	 */
	private Integer classId = 0;

	/**
	 * The domain.
	 */
	private Integer domain;

	/**
	 * The type.
	 */
	private Integer type = 0;

	/**
	 * The inputdocumentation.
	 */
	private String inputDocumentation;

	/**
	 * The outputdocumentation.
	 */
	private String outputDocumentation;

	/**
	 * The statement associated with this action. May be <code>null</code>.
	 */
	private String statement = null;

	/**
	 * Name to tag enumeration to keep all possible values in one place.
	 */
	@XmlTransient
	@Deprecated
	public enum AllowedTags {
		/**
		 * The cscript execution panel document delete tag.
		 */
		CSCRIPT_EXEC_PANEL_DOCUMENTDELETE,
		/**
		 * The cscript job priority tag.
		 */
		CSCRIPT_JOB_PRIORITY,
		/**
		 * Toggles if the job priority of the cscript can be changed.
		 */
		ALLOW_TO_CHANGE_CSCRIPT_JOB_PRIORITY
	}

	/**
	 * Keep internal tags translated from the former {@link AllowedTags} in one
	 * place.
	 */
	@XmlTransient
	public static final PluginConfigTag[] allowedTags = new PluginConfigTag[] {
			PluginConfigTag.CSCRIPT_EXEC_PANEL_DOCUMENTDELETE,
			PluginConfigTag.CSCRIPT_JOB_PRIORITY,
			PluginConfigTag.ALLOW_TO_CHANGE_CSCRIPT_JOB_PRIORITY };

	/**
	 * Default Constructor because of JAXB.
	 */
	public Action() {
		// The no-argument constructor delegates to id 0 so that postprocess runs for JAXB-created
		// objects too.
		this(0);
	}

	/**
	 * Instantiates a new action.
	 * 
	 * @param id
	 *            the id
	 * @param timestamp
	 *            the timestamp
	 * @param name
	 *            the name
	 * @param sequenceNo
	 *            the sequencenr
	 * @param classId
	 *            the classid
	 * @param domain
	 *            the domain
	 * @param type
	 *            the type
	 * @param inputdocumentation
	 *            the inputdocumentation
	 * @param outputdocumentation
	 *            the outputdocumentation
	 */
	public Action(final int id, final long timestamp, final String name,
			final Integer sequenceNo, final Integer classId,
			final Integer domain, final Integer type,
			final String inputdocumentation, final String outputdocumentation) {
		super(id, timestamp);
		this.name = name;
		this.sequenceNo = sequenceNo;
		this.classId = classId;
		this.domain = domain;
		this.type = type;
		this.inputDocumentation = inputdocumentation;
		this.outputDocumentation = outputdocumentation;
		// postprocess runs last, after every field has been assigned.
		this.postprocess();
	}

	/**
	 * Copy constructor.
	 * 
	 * @param src
	 *            the source
	 */
	public Action(final Action src) {
		this(src.id, src.timestamp, src.name, src.sequenceNo, src.classId,
				src.domain, src.type, src.inputDocumentation,
				src.outputDocumentation);
		// The tags are shared with the source, not copied.
		tagsSet = src.getTags();
	}

	/**
	 * Instantiates a new action from a {@link CometScript}.
	 * 
	 * @param src
	 *            the script representation
	 */

	public Action(final CometScript src) {
		super(src);

		// The id is set explicitly after super(src).
		this.id = src.getId();
		this.domain = 0;
		this.inputDocumentation = src.getInput();
		this.outputDocumentation = src.getOutput();
		this.name = src.getLabel();
		this.sequenceNo = src.getSequence();
		this.setStatement(src.getStatement());
		// Clears classId and type before applying the descriptor.
		this.setTypeOrClassId(src.getTypeIdentifier());

		// store front row link in the input documentation
		this.setFrontRowLink(src.getFrontRowLink(), src.getLabel(),
				src.getDescription());

		// The hierarchy is prefixed with "^"; "A" and "Run" give "A^Run".
		if (src.getHierarchy() != null && src.getHierarchy().trim().length() > 0) {
			this.name = src.getHierarchy() + "^" + this.name; //$NON-NLS-1$
		}

		// The shortcut is appended after ",,", for example "A^Run ,, F5". Blank values are
		// ignored.
		if (src.getShortcut() != null && src.getShortcut().trim().length() > 0) {
			this.name = this.name + " ,, " + src.getShortcut(); //$NON-NLS-1$
		}

		tagsSet = src.getTags();
		this.postprocess();
	}

	/**
	 * Instantiates a new action.
	 * 
	 * @param id
	 *            the id
	 */
	public Action(final int id) {
		super(id);
		this.postprocess();
	}

	/**
	 * Set a front row link.
	 * 
	 * The link is stored in the action's input documentation as
	 * label##iconId##tip.
	 * 
	 * @param frontRowLink
	 *            the front row link
	 * @param alternativeLabel
	 *            label to use in case the FrontRowLink's label is null or empty
	 * @param alternativeDescription
	 *            tip to use in case the FrontRowLink's tip is null or empty
	 */
	public void setFrontRowLink(final CometScript.FrontRowLink frontRowLink,
			final String alternativeLabel, final String alternativeDescription) {
		if (frontRowLink == null) {
			return;
		}
		String label = frontRowLink.getLabel();
		String tip = frontRowLink.getTip();
		if (label == null || label.isEmpty()) {
			label = alternativeLabel;
		}
		if (tip == null || tip.isEmpty()) {
			tip = alternativeDescription;
		}
		// For example label "Go", icon 3 and tip "Hint" give "Go##3##Hint"; a null alternative is
		// rendered as "null".
		final String linkString = label + "##" + frontRowLink.getIconId() + //$NON-NLS-1$
				"##" + tip;//$NON-NLS-1$

		setInputDocumentation(linkString);
	}

	/**
	 * Apply the values of this object to the given {@link CometScript}. This
	 * also copies the tags of this object.
	 * 
	 * @param script
	 *            the CometScript to which the values shall be copied
	 */
	public void applyValuesTo(final CometScript script) {

		script.setId(this.getId());
		// The name is used both as description and as label, so a separately set description is
		// lost.
		script.setDescription(this.getName());
		script.setLabel(this.getName());
		script.setSequence(this.getSequenceNo());
		script.setInput(this.getInputDocumentation());
		script.setOutput(this.getOutputDocumentation());
		final Statement.StatementDescriptor scriptId = Statement
				.getStatementDescriptorByTypeIdOrClassId(this.getClassId(),
						this.getType());
		script.setTypeIdentifier(scriptId);

		// don't set statement if we don't have one
		if (this.getStatement() != null) {
			script.setStatement(this.getStatement());
		}

		if (this.getTags() != null) {
			script.setTags(this.getTags());
		}
	}

	/**
	 * Set classId and type according to the given StatementDescriptor.
	 * 
	 * @param id
	 *            the StatementDescriptor to use.
	 */
	public void setTypeOrClassId(final Statement.StatementDescriptor id) {

		// remove old type and class ids
		this.setClassId(0);
		// Both are reset first, so a null or non-positive descriptor leaves both at 0.
		this.setType(0);

		if (id == null) {
			return;
		}

		if (id.getScriptId() <= 0) {
			return;
		}

		switch (id) {

		// These only get a type id
		case TABLE_LAYOUT_RULE:
		// For these descriptors getClassId is stored as the type, and classId stays 0.
		case TABLE_INSERT_METHOD:
		case REPEATING_ELEMENTS:
		case PAGE_ADAPTION:
			this.setType(id.getClassId());
			break;

		// This script has class id 9
		case PUBLISHING_MANAGEMENT_SCRIPT:
			this.setType(id.getClassId());
			// A publishing management script stores its id as the type and uses the fixed class id
			// 9.
			this.setClassId(9);
			break;

		// All other scripts only get a class id
		default:
			this.setClassId(id.getClassId());
			break;
		}
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the sequencenr.
	 * 
	 * @return the sequencenr
	 */
	@XmlElement(name = "sequencenr")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	/**
	 * Sets the sequencenr.
	 * 
	 * @param sequencenr
	 *            the new sequencenr
	 */
	public void setSequenceNo(final Integer sequencenr) {
		this.sequenceNo = sequencenr;
	}

	/**
	 * Gets the classid.
	 * 
	 * @return the classid
	 */
	@XmlElement(name = "classid")
	public Integer getClassId() {
		return classId;
	}

	/**
	 * Sets the classid.
	 * 
	 * @param classId
	 *            the new classid
	 */
	public void setClassId(final Integer classId) {
		this.classId = classId;
	}

	/**
	 * Gets the domain.
	 * 
	 * @return the domain
	 */
	@XmlElement(required = true, nillable = true, defaultValue = "")
	public Integer getDomain() {
		return domain;
	}

	/**
	 * Sets the domain.
	 * 
	 * @param domain
	 *            the new domain
	 */
	public void setDomain(final Integer domain) {
		this.domain = domain;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public Integer getType() {
		return type;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(final Integer type) {
		this.type = type;
	}

	/**
	 * Gets the inputdocumentation.
	 * 
	 * @return the inputdocumentation
	 */
	@XmlElement(name = "inputdocumentation")
	public String getInputDocumentation() {
		return inputDocumentation;
	}

	/**
	 * Sets the inputdocumentation.
	 * 
	 * @param inputDocumentation
	 *            the new inputdocumentation
	 */
	public void setInputDocumentation(final String inputDocumentation) {
		this.inputDocumentation = inputDocumentation;
	}

	/**
	 * Gets the outputdocumentation.
	 * 
	 * @return the outputdocumentation
	 */
	@XmlElement(name = "outputdocumentation")
	public String getOutputDocumentation() {
		return outputDocumentation;
	}

	/**
	 * Sets the outputdocumentation.
	 * 
	 * @param outputDocumentation
	 *            the new outputdocumentation
	 */
	public void setOutputDocumentation(final String outputDocumentation) {
		this.outputDocumentation = outputDocumentation;
	}

	/**
	 * Gets the timestamp.
	 * 
	 * @return the timestamp
	 */
	public Long getTimestamp() {
		// The timestamp is kept in the base class's last-modification field rather than in a field
		// of its own.
		return this.getLastModificationTimestamp();
	}

	/**
	 * Sets the timestamp.
	 * 
	 * @param timestamp
	 *            the new timestamp
	 */
	public void setTimestamp(final Long timestamp) {
		this.setLastModificationTimestamp(timestamp);
	}

	/**
	 * Gets the statement associated with this action. May be
	 * <code>null</code>.
	 * 
	 * @return the statement
	 */
	@XmlTransient
	public String getStatement() {
		return statement;
	}

	/**
	 * Sets the statement associated with this action.
	 * 
	 * @param statement
	 *            the statement
	 */
	public void setStatement(final String statement) {
		this.statement = statement;
	}

	/**
	 * Gets the actions id.
	 * 
	 * @return the id
	 */
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the id
	 */
	@Override
	public void setId(final int id) {
		super.setId(id);
	}

}
