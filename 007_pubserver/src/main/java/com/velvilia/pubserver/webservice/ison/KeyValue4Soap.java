/*
 * Serializable SOAP form of a plugin KeyValue. The constructor passes metadata, identifiers and
 * context to Entity4Soap and copies the key/value fields. toKeyValue rebuilds a KeyValue through
 * the base class's create methods. A referenced KeyValue is converted recursively in both
 * directions, so a reference chain becomes a chain of nested objects.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.io.Serializable;

public class KeyValue4Soap extends Entity4Soap implements Serializable{

	private static final long serialVersionUID = -4858864317670867172L;
		
	/**
	 * Null when the source had no referenced KeyValue; otherwise it holds that reference's own
	 * converted copy.
	 */
	private KeyValue4Soap refKeyValue4Soap = null;
	private String dataType = "";
	private String entityKeyValueId  = "";
	private String key = "";
	private String keyLabel = "";
	private String source = "";
	private String template  = "";
	private String value  = "";
	private int sequence = 0;
	

	public KeyValue4Soap() {
		super();
	}
	
	/**
	 * kv must be non-null. A chain a→b→c is converted as three nested objects, and a chain that
	 * refers back to itself would recurse without end.
	 */
	public KeyValue4Soap(KeyValue kv) {
		super(kv.getContentMetaData(), kv.getIdentifier(), kv.getGroupIdentifier(), kv.getContext());
		
		this.template = kv.getTemplate();
		this.key = kv.getKey();
		this.keyLabel = kv.getKeyLabel();
		this.value = kv.getValue();
		this.dataType = kv.getDataType();
		this.source = kv.getSource();
		this.sequence = kv.getSequence();
		this.entityKeyValueId = kv.getEntityKeyValueId();
		this.refKeyValue4Soap = (kv.getRefKeyValue() != null) ? new KeyValue4Soap(kv.getRefKeyValue()) : null;
	}
	
	
	/**
	 * Gets fresh metadata and context objects from the base class. Null metadata entries come back
	 * as null, and a failed context lookup falls back to an empty Context with the other context
	 * fields set.
	 */
	public KeyValue toKeyValue() {
		KeyValue kv = new KeyValue();
		 
		kv.setContentMetaData(this.createContentMetaDatas());
		kv.setIdentifier(this.getIdentifier());
		kv.setGroupIdentifier(this.getGroupIdentifier());
		kv.setContext(this.createContext());

		kv.setTemplate(this.template);
		kv.setKey(this.key);
		kv.setKeyLabel(this.keyLabel);
		kv.setValue(this.value);
		kv.setDataType(this.dataType);
		kv.setSource(this.source);
		kv.setSequence(this.sequence);
		kv.setEntityKeyValueId(this.entityKeyValueId);

		// Follows the same reference chain as the constructor and rebuilds each level.
		kv.setRefKeyValue((this.refKeyValue4Soap != null) ? this.refKeyValue4Soap.toKeyValue() : null);
		
		return kv;
	}
	
	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKeyLabel() {
		return keyLabel;
	}

	public void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getEntityKeyValueId() {
		return entityKeyValueId;
	}

	public void setEntityKeyValueId(String entityKeyValueId) {
		this.entityKeyValueId = entityKeyValueId;
	}

	public KeyValue4Soap getRefKeyValue() {
		return refKeyValue4Soap;
	}

	public void setRefKeyValue(KeyValue4Soap refKeyValue) {
		this.refKeyValue4Soap = refKeyValue;
	}


}
