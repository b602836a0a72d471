/*
 * Holds one condition as an XML-bound entity and converts it to and from a CometCondition. The
 * copying constructor maps the replace-by type enum to a numeric typeid: INTEGER gives 1, DOUBLE
 * gives 2, and any other type gives 3. applyValuesTo maps it back, so a round trip keeps INTEGER
 * and DOUBLE and turns every other typeid into STRING. The full constructor and the copying
 * constructor both call postprocess only after all fields are assigned.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.Comet3Reference;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.xdraft.CometCondition;
import com.velvilia.pubserver.comet.entity.xdraft.CometConditionMenue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="condition",
			propOrder={"id","label","conditionmenueid","sequencenr","value","typeid","replacebyvalue"})
@XmlRootElement(name="condition")
public class Condition extends Comet3Entity {
    private static final long serialVersionUID = -5727153264972086423L;

	// Id of the condition menu this condition belongs to. The annotation links it to
	// ConditionMenue on this side and to CometConditionMenue on the Comet side.
	@Comet3Reference(comet3Type=ConditionMenue.class, 
    				 cometContainer = CometConditionMenue.class,
    				 cometItem = CometConditionMenue.class)
	private Integer conditionmenueid = 0;
	private Integer sequencenr = 0;
	private String value = "";
	// Numeric form of the replace-by type: 1 for integer, 2 for double, 3 otherwise. applyValuesTo
	// reads any value other than 1 or 2 as STRING.
	private Integer typeid = 0;
	// Unlike value, replacebyvalue and label have no initializer and start as null.
	private String replacebyvalue;
	private String label;
	
	public Condition() {
		// A default-constructed condition gets id 0.
		this(0);
	}
	
	public Condition(int id) {
		super(id);
	}

	public Condition(int id, long timeStamp, Integer conditionmenueid,
			Integer sequencenr, String value, Integer typeid,
			String replacebyvalue) {
		super(id, timeStamp);
		this.conditionmenueid = conditionmenueid;
		this.sequencenr = sequencenr;
		this.value = value;
		this.typeid = typeid;
		this.replacebyvalue = replacebyvalue;
		postprocess();
	}

	// Copies a CometCondition, including its sequence.
	public Condition(CometCondition cm) {
		setId(cm.getId());
		setConditionmenueid(cm.getConditionMenueId());
		setLabel(cm.getLabel());
		setReplacebyvalue(cm.getReplaceByValue());
		setSequencenr(cm.getSequence());
		// For example, ReplaceByType.DOUBLE fails the first test and passes the second, giving 2.
		// A type that is neither INTEGER nor DOUBLE falls through to 3.
		setTypeid(cm.getReplaceByType() == CometCondition.ReplaceByType.INTEGER ? 1 : 
				  cm.getReplaceByType() == CometCondition.ReplaceByType.DOUBLE ? 2 : 3);
		setValue(cm.getValue());
		postprocess();
	}

	public Integer getConditionmenueid() {
		return conditionmenueid;
	}

	public void setConditionmenueid(Integer conditionmenueid) {
		this.conditionmenueid = conditionmenueid;
	}

	public Integer getSequencenr() {
		return sequencenr;
	}

	public void setSequencenr(Integer sequencenr) {
		this.sequencenr = sequencenr;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getTypeid() {
		return typeid;
	}

	public void setTypeid(Integer typeid) {
		this.typeid = typeid;
	}

	public String getReplacebyvalue() {
		return replacebyvalue;
	}

	public void setReplacebyvalue(String replacebyvalue) {
		this.replacebyvalue = replacebyvalue;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	// Overridden so that @XmlElement puts the id into the XML as the first property of propOrder.
	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}
	
	@Override
	public void setId(int id) {
		super.setId(id);
	}
	
	// Writes every field except the id into the given CometCondition, so the target keeps its own
	// id. stmt must not be null.
	public void applyValuesTo(CometCondition stmt) {
		stmt.setConditionMenueId(this.getConditionmenueid());
		stmt.setLabel(this.getLabel());
		// Reverse of the constructor's mapping. For example, typeid 2 is not equivalent to 1 but
		// is equivalent to 2, so it gives DOUBLE, while 3 or any other value gives STRING.
		stmt.setReplaceByType(CompareUtils.isEquivalent(getTypeid(), 1) ? CometCondition.ReplaceByType.INTEGER :
							  CompareUtils.isEquivalent(getTypeid(), 2) ? CometCondition.ReplaceByType.DOUBLE : 
							  CometCondition.ReplaceByType.STRING);
		stmt.setReplaceByValue(this.getReplacebyvalue());
		stmt.setSequence(this.getSequencenr());
		stmt.setValue(this.getValue());
	}
	
	}
