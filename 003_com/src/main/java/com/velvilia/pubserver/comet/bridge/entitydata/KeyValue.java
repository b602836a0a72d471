/*
 * Holds one key and one value as strings in the attribute map and binds them to XML under
 * "keyvalue". Content is the text form "key: value". setContent parses that form back and trims
 * the space that getContent inserts after the colon.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-keyvalue")
@XmlRootElement(name = "keyvalue")
@XmlAccessorType(XmlAccessType.NONE)
public class KeyValue extends Comet3EntityData {

	private static final long serialVersionUID = 1568412888918872200L;
	
	public enum KeyValueAttribute implements Comet3Attribute{
		KEY{
			public String getName(){
				return "KEY";
			}
			public String getDefault() {
				return "";
			}		
		},
		VALUE{
			public String getName(){
				return "VALUE";
			}
			public String getDefault() {
				return "";
			}		
		};
	}
	
	public KeyValue(){}
	
	/**
	 * Nulls reach set unchanged here, unlike in the Object constructor below.
	 */
	public KeyValue(final String key, final String value){
		setKey(key);
		setValue(value);
	}
	
	/**
	 * Any non-null object becomes its toString text through concatenation with ""; null becomes
	 * the empty string, so the arguments 7 and null give key "7" and value "".
	 */
	public KeyValue(final Object key, final Object value){
		setKey(key==null ? "" : key+"");
		setValue(value==null ? "" : value+"");
	}
	
	public Comet3Attribute[] getAttributes(){
		return KeyValueAttribute.values();
	}
	
	@XmlElement( name = "key" )
	public String getKey() {
		return get(KeyValueAttribute.KEY);
	}

	public void setKey(final String key) {
		set(KeyValueAttribute.KEY, key);
	}

	@XmlElement( name = "value" )
	public String getValue() {
		return get(KeyValueAttribute.VALUE);
	}

	public void setValue(final String value) {
		set(KeyValueAttribute.VALUE, value);
	}

	/**
	 * Round trip: key "a" and value "b" give "a: b", which setContent splits back into "a" and
	 * "b". A key holding a colon does not come back the same: "x:y" with value "z" gives key "x"
	 * and value "y: z".
	 */
	public String getContent() {
		return getKey()+": "+getValue();
	}
	
	public void setContent(String content) {
		// Splits on the first colon only, so a value that holds a colon keeps everything after it;
		// "a: b:c" gives value "b:c".
		final String[] tokens = content==null?new String[]{}:content.split(":", 2);
		// Empty input yields the single empty token from split and null yields an empty array, so
		// both leave key and value as "".
		final String key = tokens.length>0 ? tokens[0].trim() : "";
		final String value = tokens.length>1 ? tokens[1].trim() : "";
		
		setKey(key);
		setValue(value);
	}
	
	public String toString(){
		return super.toString()+": "+getContent();		
	}
	
}
