/*
 * Describes one input parameter: id, identifier, label, type, three values and a field count, all
 * stored as strings in the inherited attribute map and bound to XML under "parameter". The type is
 * a number from 1 to 9. It can be matched against either the string constants or the ParameterType
 * identifiers, which use the same numbering. The label doubles as the generic content.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-parameter")
@XmlRootElement(name = "parameter")
@XmlAccessorType(XmlAccessType.NONE)
public class Parameter extends Comet3EntityData {

	public final static String TYPE_KEY = "parameterType";
	/**
	 * These are string forms of the type codes with the same numbers as ParameterType, so "1"
	 * corresponds to ParameterType.TEXTFIELD with identifier 1 and to the TYPE attribute's
	 * default.
	 */
	public final static String TEXTFIELD 	= "1";
	public final static String COMBOBOX 	= "2";
	public final static String CHECKOBOX 	= "3";
	public final static String BUCKETREF 	= "4";
	public final static String CORDREF 		= "5";
	public final static String TEXTREF 		= "6";
	public final static String MEDIAASSETREF= "7";
	public final static String PRICEREF		= "8";
	public final static String KEYVALUEREF	= "9";
	
	
	private static final long serialVersionUID = 1568412888918872200L;

	/**
	 * getType returns a plain int, so compare it with getTypeIdentifier rather than with ordinal,
	 * which starts at 0 and would put TEXTFIELD at 0 instead of 1.
	 */
	public enum ParameterType {
		TEXTFIELD(1), COMBO(2), CHECKBOX(3), BUCKET(4), CORD(5), TEXT(6), MEDIAASSET(7), PRICE(8), KEYVALUE(9);
		
		private int typeIdentifier;
		
		private ParameterType (int typeIdentifier) {
			this.typeIdentifier = typeIdentifier;
		}
		
		public int getTypeIdentifier () {
			return typeIdentifier;
		}
		
	}
	
	/**
	 * Each constant carries its key name and starting value. Declaration order sets the
	 * toStringList order: ID, IDENTIFIER, LABEL, TYPE, VALUE1, VALUE2, VALUE3, FIELD_COUNT.
	 */
	public enum ParameterAttribute implements Comet3Attribute {
		ID("ID", "0"),
		IDENTIFIER("IDENTIFIER", ""),
		LABEL("LABEL", ""),
		/**
		 * A new parameter starts as type 1, the TEXTFIELD code, with a field count of 1.
		 */
		TYPE("TYPE", "1"),
		VALUE1("VALUE1", ""),
		VALUE2("VALUE2", ""),
		VALUE3("VALUE3", ""),
		FIELD_COUNT("FIELD_COUNT", "1");
		
		String name;
		String defaultValue;
		ParameterAttribute(String name,String defaultValue){
			this.name=name;
			this.defaultValue=defaultValue;
		}
		
		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDefault() {
			return defaultValue;
		}
		
	}
	
	@XmlTransient
	public Comet3Attribute[] getAttributes(){
		return ParameterAttribute.values();
	}

	@XmlElement( name = "id" )
	public int getId() {
		return TypeCastUtils.intValue(get(ParameterAttribute.ID));
	}

	public void setId(int id) {
		set(ParameterAttribute.ID,TypeCastUtils.stringValue(id) );
	}

	@XmlElement( name = "identifier" )
	public String getIdentifier() {
		return get(ParameterAttribute.IDENTIFIER);
	}

	public void setIdentifier(String value) {
		set(ParameterAttribute.IDENTIFIER,value);
	}

	@XmlElement( name = "label" )
	public String getLabel() {
		return get(ParameterAttribute.LABEL);
	}

	public void setLabel(String label) {
		set(ParameterAttribute.LABEL,label);
	}
	
	@XmlElement( name = "type" )
	public int getType() {
		// The type is parsed from the stored string on every read; setType(2) stores the COMBOBOX
		// code in string form.
		return TypeCastUtils.intValue(get(ParameterAttribute.TYPE));
	}

	public void setType(int type) {
		set(ParameterAttribute.TYPE,TypeCastUtils.stringValue(type));
	}

	@XmlElement( name = "value1" )
	public String getValue1() {
		return get(ParameterAttribute.VALUE1);
	}

	public void setValue1(String value1) {
		set(ParameterAttribute.VALUE1,value1);
	}

	@XmlElement( name = "value2" )
	public String getValue2() {
		return get(ParameterAttribute.VALUE2);
	}

	public void setValue2(String value2) {
		set(ParameterAttribute.VALUE2,value2);
	}

	@XmlElement( name = "value3" )
	public String getValue3() {
		return get(ParameterAttribute.VALUE3);
	}

	public void setValue3(String value3) {
		set(ParameterAttribute.VALUE3,value3);
	}

	@XmlElement( name = "fieldCount" )
	public int getFieldCount() {
		return TypeCastUtils.intValue(get(ParameterAttribute.FIELD_COUNT));
	}

	public void setFieldCount(int fieldCount) {
		set(ParameterAttribute.FIELD_COUNT,TypeCastUtils.stringValue(fieldCount));
	}
	
	/**
	 * The label is the content, so setContent through the base class changes the label that
	 * getLabel and the XML label element show.
	 */
	@XmlTransient
	public String getContent() {
		return getLabel();
	}
	
	public void setContent(String content) {
		setLabel(content);
	}
	
	/**
	 * super.toString() is Object's class-name-and-hash form, followed by the id and label only.
	 */
	public String toString(){
		return super.toString()+":"+
				"id="+getId()+"|"+
				"label="+getLabel();	
	}
}
