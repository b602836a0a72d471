/*
 * Holds one placed element as the string-keyed attribute map inherited from Comet3EntityData, with
 * typed getters and setters that convert between int and string through TypeCastUtils and are
 * bound to XML under "element". The ElementAttribute constants define which keys exist and their
 * starting values. The base constructor writes those values in before any setter runs. The string
 * id doubles as the generic content that the base class reads and writes through getContent and
 * setContent.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-element")
@XmlRootElement(name="element")
@XmlAccessorType(XmlAccessType.NONE)
public class Element extends Comet3EntityData {

	private static final long serialVersionUID = 1568412888918872200L;
	
	/**
	 * Determines how the element will be placed within the final document.
	 */
	public enum PlacementType {
		ROW,

		COLUMN,
		
		TABLE,
		
		STAGGER,
		
		AREA
	}

	/**
	 * Declaration order matters: getAttributes returns values(), and toStringList emits the values
	 * in the order ID, ID2, ID3, CLASSID, TEMPLATEID, FORMATSTRING, STRINGID, so reordering or
	 * inserting constants shifts every position in that list.
	 */
	public enum ElementAttribute implements Comet3Attribute{
		ID{
			public String getName(){
				return "ID";
			}
			public String getDefault() {
				return "0";
			}		
		},
		ID2{
			public String getName(){
				return "ID2";
			}
			public String getDefault() {
				return "0";
			}		
		},
		ID3{
			public String getName(){
				return "ID3";
			}
			public String getDefault() {
				return "0";
			}		
		},
		CLASSID{
			public String getName(){
				return "CLASSID";
			}
			public String getDefault() {
				return "3";
			}		
		},
		TEMPLATEID{
			public String getName(){
				return "TEMPLATEID";
			}
			public String getDefault() {
				return "";
			}		
		},
		FORMATSTRING{
			public String getName(){
				return "FORMATSTRING";
			}
			// This equals what ElementList computes for its default AREA placement, so an element
			// added to a fresh ElementList keeps the same string.
			public String getDefault() {
				return "type=area;post=autoload;post=autobuild;";
			}		
		},
		STRINGID{
			public String getName(){
				return "STRINGID";
			}
			public String getDefault() {
				return "";
			}		
		};
	}
	
	/**
	 * The base constructor has already filled every ElementAttribute with its default, so a new
	 * element reads id 0 and class id 3 before any setter runs.
	 */
	public Element(){}
	
	public Comet3Attribute[] getAttributes(){
		return ElementAttribute.values();
	}
	
	@XmlElement( name = "id" )
	public int getId() {
		// Ids are kept in string form and parsed back on every read; the setter below does the
		// reverse conversion.
		return TypeCastUtils.intValue(get(ElementAttribute.ID));
	}

	public void setId(int id) {
		set(ElementAttribute.ID,TypeCastUtils.stringValue(id) );
	}

	@XmlElement( name = "id2" )
	public int getId2() {
		return TypeCastUtils.intValue(get(ElementAttribute.ID2));
	}

	public void setId2(int id2) {
		set(ElementAttribute.ID2,TypeCastUtils.stringValue(id2) );
	}

	@XmlElement( name = "id3" )
	public int getId3() {
		return TypeCastUtils.intValue(get(ElementAttribute.ID3));
	}

	public void setId3(int id3) {
		set(ElementAttribute.ID3,TypeCastUtils.stringValue(id3) );
	}
	
	@XmlElement( name = "stringId" )
	public String getStringId() {
		return get(ElementAttribute.STRINGID);
	}

	public void setStringId(String stringId) {
		set(ElementAttribute.STRINGID,TypeCastUtils.stringValue(stringId) );
	}

	@XmlElement( name = "classId" )
	public int getClassId() {
		return TypeCastUtils.intValue(get(ElementAttribute.CLASSID));
	}

	public void setClassId(int classId) {
		set(ElementAttribute.CLASSID,TypeCastUtils.stringValue(classId) );
	}

	@XmlElement( name = "templateId" )
	public int getTemplateId() {
		return TypeCastUtils.intValue(get(ElementAttribute.TEMPLATEID));
	}

	public void setTemplateId(int templateId) {
		set(ElementAttribute.TEMPLATEID,TypeCastUtils.stringValue(templateId) );
	}

	@XmlElement( name = "formatString" )
	public String getFormatString() {
		return TypeCastUtils.stringValue(get(ElementAttribute.FORMATSTRING));
	}

	public void setFormatString(String formatString) {
		set(ElementAttribute.FORMATSTRING,formatString);
	}
	
	/**
	 * Content maps to the string id, so code working through the base class reads and writes
	 * STRINGID.
	 */
	public String getContent() {
		return getStringId();
	}
	
	public void setContent(String content) {
		setStringId(content);
	}
	
	/**
	 * super.toString() is Object's class-name-and-hash form, since Comet3EntityData does not
	 * override it; the ids, string id and template follow it.
	 */
	public String toString(){
		return super.toString()+":"+
				"id1="+getId()+"|"+
				"id2="+getId2()+"|"+
				"id3="+getId3()+"|"+
				"stringid="+getStringId()+"|"+
				"template="+getTemplateId();		
	}
	
}
