/*
 * Carries a find statement as a JAXB bean: id, label and description, three optional integer
 * flags, four label/value pairs for the search inputs and the statement text, written in the fixed
 * propOrder. The nested Sourcefiles type holds a list of source file paths and compares it,
 * position by position, with the source files of a CometFindStatement. The method signature is
 * kept on the bean but its getter is @XmlTransient, so it never appears in the XML.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.xdraft.CometFindStatement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * XML form of a find statement (product search) with up to four labelled search values; the
 * method signature names the plugin method the statement was compiled from and is not serialized.
 */
@XmlRootElement(name = "findstatement")
@XmlType(name = "findstatement", propOrder = { "id", "label", "description", "classId", "hasStringIds", "canDelete", "label1", "value1", "label2", "value2", "label3", "value3", "label4", "value4", "statement" })
public class FindStatement extends Comet3Entity {

	private static final long serialVersionUID = -2246497371630590215L;

	/**
	 * Source files of a find statement, compared in order with those of a CometFindStatement.
	 */
	@XmlType(name = "findstatement_sourcefiles")
	public static class Sourcefiles implements Serializable {

		private static final long serialVersionUID = -4536101478406377125L;

		/**
		 * Starts as an empty list, so paths can be added at once and listEquals can read its size;
		 * listEquals needs it to be non-null.
		 */
		private List<String> sourcefile = new ArrayList<String>();

		public List<String> getSourcefile() {
			return sourcefile;
		}

		public void setSourcefile(List<String> sourcefile) {
			this.sourcefile = sourcefile;
		}

		// Equal when both lists hold the same paths in the same order.
		public boolean listEquals(List<CometFindStatement.Sourcefile> other) {
			// A null list or a different length fails at once, so the loop can index both lists
			// with the same i; two empty lists compare equal.
			if (other == null || other.size() != sourcefile.size()) {
				return false;
			}
			for (int i = 0; i < sourcefile.size(); i++) {
				String path = sourcefile.get(i);
				// A null entry in the other list counts as a null path, so it matches only a null
				// path here; for example ["a", null] equals entries with paths "a" and a null
				// entry.
				String otherPath = (other.get(i) != null) ? other.get(i).getPath() : null;
				// Both null is equal and one null is not; otherwise String.equals decides, so case
				// and whitespace differences make the lists unequal.
				if (path == null ? otherPath != null : !path.equals(otherPath)) {
					return false;
				}
			}
			return true;
		}
	}

	// The text fields start as empty strings, so a new statement writes each of them as an empty
	// element instead of leaving it out.
	private String label = "";
	private String description = "";
	// Integer wrappers, so classId, hasStringIds and canDelete start null and JAXB leaves their
	// elements out until a value is set.
	private Integer classId;
	private Integer hasStringIds;
	private Integer canDelete;
	private String label1 = "";
	private String value1 = "";
	private String label2 = "";
	private String value2 = "";
	private String label3 = "";
	private String value3 = "";
	private String label4 = "";
	private String value4 = "";
	private String statement = "";
	// Left null by both constructors; it is only set through setMethodSignature.
	private String methodSignature;

	public FindStatement() {
		super(0);
	}

	// Only the id is set; every other field keeps its default of an empty string or null.
	public FindStatement(int id) {
		super(id);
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@XmlElement(name = "classid")
	public Integer getClassId() {
		return classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	@XmlElement(name = "hasstringids")
	public Integer getHasStringIds() {
		return hasStringIds;
	}

	public void setHasStringIds(Integer hasStringIds) {
		this.hasStringIds = hasStringIds;
	}

	@XmlElement(name = "candelete")
	public Integer getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(Integer canDelete) {
		this.canDelete = canDelete;
	}

	public String getLabel1() {
		return label1;
	}

	public void setLabel1(String label1) {
		this.label1 = label1;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getLabel3() {
		return label3;
	}

	public void setLabel3(String label3) {
		this.label3 = label3;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getLabel4() {
		return label4;
	}

	public void setLabel4(String label4) {
		this.label4 = label4;
	}

	public String getValue4() {
		return value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	@XmlTransient
	public String getMethodSignature() {
		return methodSignature;
	}

	public void setMethodSignature(String methodSignature) {
		this.methodSignature = methodSignature;
	}
}
