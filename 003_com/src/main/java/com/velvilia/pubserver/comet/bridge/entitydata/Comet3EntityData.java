package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

/*
 * WARNING:
 * This class is a base class for a lot of entity models 
 * therefore the changes has to be done with care
 */
public abstract class Comet3EntityData implements Serializable {

	/**
	 * Changing this breaks deserialization of instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 6899218635584449758L;

	/**
	 * Values are keyed by attribute constant and may hold non-string objects via setAsObject.
	 */
	private Map<Comet3Attribute, Object> values = new HashMap<>();
	
	/**
	 * Calls the abstract getAttributes before subclass fields are set, so subclasses must return a
	 * static array, as the enum values() calls do.
	 */
	public Comet3EntityData() {
		for (Comet3Attribute attr : getAttributes()) {
			set(attr, attr.getDefault());
		}
	}
		
	public abstract Comet3Attribute[] getAttributes();

	public void set(Comet3Attribute attr, String value){
		values.put(attr, value);
	}
	
	@XmlTransient
	public abstract String getContent();
	
	public abstract void setContent(String content);
	
	/**
	 * Converts the stored object to a string, so values put in with setAsObject are read here
	 * through TypeCastUtils.
	 */
	public String get(Comet3Attribute attr){
		return TypeCastUtils.stringValue(values.get(attr));
	}
	
	public Object getAsObject(Comet3Attribute attr) {
		return values.get(attr);
	}
	
	/**
	 * Bypasses string conversion; get still reads the value through TypeCastUtils.stringValue.
	 */
	public void setAsObject(Comet3Attribute attr, Object value) {
		values.put(attr, value);
	}
	
	/**
	 * Get the entity as ordered string list.
	 * 
	 * @return the attribute values in the order of {@link #getAttributes()}, defaults for missing values
	 */
	public List<String> toStringList(){
		
		List<String> result = new ArrayList<>();
		
		for (Comet3Attribute attr : getAttributes()) {
			String value = get(attr);
			// A null stored value falls back to the attribute default, so the list always has one
			// entry per attribute.
			if (value == null) {
				value = attr.getDefault();
			}
			result.add(value);
		}
		
		return result;
	}

	
}
