/*
 * Maps a CometPreviewStatement to and from the previewstatement XML element. The source
 * constructor copies label, condition, statement, script ids and sequence, turns the two boolean
 * flags into integers, sets classId, domain and hasStringIds to fixed values and then calls
 * postprocess. entityEquals checks ten fields against a CometPreviewStatement, and applyValuesTo
 * writes the same ten fields back, turning the integer flags into booleans. classId, domain and
 * hasStringIds take part in neither.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.entity.xdraft.CometPreviewStatement;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "previewstatement")
@XmlType(name = "previewstatement", propOrder = { "id", "name", "classId", "domain", "hasStringIds", "needsSelection", "hasButtonState", "hasLinkScript", "condition", "statement", "objectStatementId", "sequenceNo", "isDefault" })
public class PreviewStatement extends Comet3Entity {

	private static final long serialVersionUID = 7130646946549745446L;

	// name, domain and statement start as empty strings for the no-arg constructor; the source
	// constructor may overwrite name and statement with null.
	private String name = "";
	private Integer classId;
	private String domain = "";
	private Integer hasStringIds;
	private Integer needsSelection;
	private Integer hasButtonState;
	private Integer hasLinkScript;
	private String condition;
	private String statement = "";
	private Integer objectStatementId;
	private Integer sequenceNo;
	private Integer isDefault;
	
	public PreviewStatement() {
		super(0);
	}
	
	public PreviewStatement(CometPreviewStatement src) {
		setId(src.getId());
		// classId 6, an empty domain and hasStringIds 1 are constants of this mapping and are not
		// taken from the source.
		setClassId(6);
		setCondition(src.getCondition());
		setDomain("");
		// hasButtonState and hasLinkScript hold the source's script ids rather than 0/1 flags, and
		// applyValuesTo writes them back to the same script id setters.
		setHasButtonState(src.getButtonStateScriptId());
		setHasLinkScript(src.getLinkScriptId());
		setHasStringIds(1);
		// isDefault and needsSelection become integers here and are turned back into booleans by
		// applyValuesTo.
		setIsDefault(TypeCastUtils.integerValue(src.getIsDefault()));
		setName(src.getLabel());
		setNeedsSelection(TypeCastUtils.integerValue(src.getNeedsSelection()));
		setObjectStatementId(src.getObjectStatementScriptId());
		setSequenceNo(src.getSequence());
		setStatement(src.getStatement());

		// Called last so the base post-processing sees every copied field.
		postprocess();
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "classid")
	public Integer getClassId() {
		return classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	@XmlElement(name = "hasstringids")
	public Integer getHasStringIds() {
		return hasStringIds;
	}

	public void setHasStringIds(Integer hasStringIds) {
		this.hasStringIds = hasStringIds;
	}

	@XmlElement(name = "needsselection")
	public Integer getNeedsSelection() {
		return needsSelection;
	}

	public void setNeedsSelection(Integer needsSelection) {
		this.needsSelection = needsSelection;
	}

	@XmlElement(name = "hasButtonState")
	public Integer getHasButtonState() {
		return hasButtonState;
	}

	public void setHasButtonState(Integer hasButtonState) {
		this.hasButtonState = hasButtonState;
	}

	@XmlElement(name = "hasLinkScript")
	public Integer getHasLinkScript() {
		return hasLinkScript;
	}

	public void setHasLinkScript(Integer hasLinkScript) {
		this.hasLinkScript = hasLinkScript;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	@XmlElement(name = "objectstatementid")
	public Integer getObjectStatementId() {
		return objectStatementId;
	}

	public void setObjectStatementId(Integer objectStatementId) {
		this.objectStatementId = objectStatementId;
	}

	// The XML element is sequencenr, not sequenceno, so incoming XML must use that name for the
	// sequence to bind.
	@XmlElement(name = "sequencenr")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	@XmlElement(name = "isdefault")
	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}
	
	// Overridden so the inherited id carries an XmlElement annotation and can head propOrder.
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
	public boolean entityEquals(Object other) {
		// Any other object falls through to super.equals, so only a CometPreviewStatement gets the
		// field-by-field check below.
		if (other == null) return false;
		
		if (other instanceof CometPreviewStatement) {
			return entityEquals((CometPreviewStatement)other);
		}
		return super.equals(other);
	}
	
	public boolean entityEquals(CometPreviewStatement other) {
		// Each getter is compared with the source-model counterpart the constructor read it from,
		// and the first mismatch returns false.
		if (!CompareUtils.isEquivalent(this.getId(), other.getId())) return false;
		if (!CompareUtils.isEquivalent(this.getCondition(), other.getCondition())) return false;
		if (!CompareUtils.isEquivalent(this.getHasButtonState(), other.getButtonStateScriptId())) return false;
		if (!CompareUtils.isEquivalent(this.getHasLinkScript(), other.getLinkScriptId())) return false;
		if (!CompareUtils.isEquivalent(this.getIsDefault(), other.getIsDefault())) return false;
		if (!CompareUtils.isEquivalent(this.getName(), other.getLabel())) return false;
		if (!CompareUtils.isEquivalent(this.getNeedsSelection(), other.getNeedsSelection())) return false;
		// objectStatementId is compared and written back, and the constructor sets it from the
		// source.
		if (!CompareUtils.isEquivalent(this.getObjectStatementId(), other.getObjectStatementScriptId())) return false;
		if (!CompareUtils.isEquivalent(this.getSequenceNo(), other.getSequence())) return false;
		if (!CompareUtils.isEquivalent(this.getStatement(), other.getStatement())) return false;
		
		return true;
	}
	
	public void applyValuesTo(CometPreviewStatement item) {
		//CometPreviewStatement
		item.setCondition(this.getCondition());
		item.setButtonStateScriptId(this.getHasButtonState());
		item.setLinkScriptId(this.getHasLinkScript());
		item.setId(this.getId());
		item.setIsDefault(TypeCastUtils.booleanValue(this.getIsDefault()));
		item.setLabel(this.getName());
		item.setNeedsSelection(TypeCastUtils.booleanValue(this.getNeedsSelection()));
		item.setObjectStatementScriptId(this.getObjectStatementId());
		item.setSequence(this.getSequenceNo());
		item.setStatement(this.getStatement());		
	}
}
