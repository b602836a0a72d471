/*
 * Converts between a ContentMetaData and a serializable transfer object that extends Entity4Soap.
 * The constructor reads every field of a ContentMetaData and hands the nested content metadata,
 * identifier, group identifier and context to the base constructor. toContentMetaData reverses
 * that into a fresh ContentMetaData. In between, the getters and setters read or change the copied
 * fields one by one.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.io.Serializable;
import java.util.Date;

/**
 * SOAP transfer form of ContentMetaData. The constructor and toContentMetaData copy the same
 * fields, and a new field needs handling in both.
 */
public class ContentMetaData4Soap extends Entity4Soap implements Serializable {

	private static final long serialVersionUID = 1L;
	private String createdBy;
	private Date createdOn;
	private String dataType;
	private String entityContentMetaDataId;
	private String key;
	private String origin;
	/**
	 * With the no-argument constructor this stays 0, and toContentMetaData passes that 0 on as it
	 * is.
	 */
	private int sequence = 0;
	private String timestamp;
	private String updatedBy;
	private Date updatedOn;
	private String value;

	/**
	 * Leaves every field null and sequence at 0; the implicit super() call sets up the base part,
	 * so nothing is read from a ContentMetaData.
	 */
	public ContentMetaData4Soap() {
	}

	public ContentMetaData4Soap(ContentMetaData contentMetaData) {
		// The argument must not be null, since this first call on it would throw a
		// NullPointerException before any field is set.
		super(contentMetaData.getContentMetaData(), contentMetaData.getIdentifier(), contentMetaData.getGroupIdentifier(), contentMetaData.getContext());
		this.createdBy = contentMetaData.getCreatedBy();
		this.createdOn = contentMetaData.getCreatedOn();
		this.dataType = contentMetaData.getDataType();
		this.entityContentMetaDataId = contentMetaData.getEntityContentMetaDataId();
		this.key = contentMetaData.getKey();
		this.origin = contentMetaData.getOrigin();
		this.sequence = contentMetaData.getSequence();
		this.timestamp = contentMetaData.getTimestamp();
		this.updatedBy = contentMetaData.getUpdatedBy();
		this.updatedOn = contentMetaData.getUpdatedOn();
		this.value = contentMetaData.getValue();
	}

	/**
	 * Builds a new ContentMetaData. Nested content metadata and context are rebuilt through the base
	 * class helpers.
	 */
	public ContentMetaData toContentMetaData() {
		// Each call returns a new instance, and this object is left unchanged, so two calls give
		// two separate results.
		ContentMetaData contentMetaData = new ContentMetaData();
		contentMetaData.setContentMetaData(this.createContentMetaDatas());
		// Identifier and group identifier come straight from the inherited getters, unlike the
		// nested metadata and context above.
		contentMetaData.setIdentifier(getIdentifier());
		contentMetaData.setGroupIdentifier(getGroupIdentifier());
		contentMetaData.setContext(this.createContext());
		contentMetaData.setCreatedBy(this.createdBy);
		contentMetaData.setCreatedOn(this.createdOn);
		contentMetaData.setDataType(this.dataType);
		contentMetaData.setEntityContentMetaDataId(this.entityContentMetaDataId);
		contentMetaData.setKey(this.key);
		contentMetaData.setOrigin(this.origin);
		contentMetaData.setSequence(this.sequence);
		// The timestamp is a String while createdOn and updatedOn are Dates; all three pass
		// through without conversion.
		contentMetaData.setTimestamp(this.timestamp);
		contentMetaData.setUpdatedBy(this.updatedBy);
		contentMetaData.setUpdatedOn(this.updatedOn);
		contentMetaData.setValue(this.value);
		return contentMetaData;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getEntityContentMetaDataId() {
		return entityContentMetaDataId;
	}

	public void setEntityContentMetaDataId(String entityContentMetaDataId) {
		this.entityContentMetaDataId = entityContentMetaDataId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
