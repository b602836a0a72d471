/*
 * Holds one JAXB-bound bundle of entity data: an identifier, a creation time, a source string and
 * one list for each kind of data item (buckets, cords, prices, texts and so on), marshalled as a
 * data root element. Every list field starts out empty, and each list setter swaps a null argument
 * for a fresh empty list, so code that goes through the setters never sees a null list. Getters
 * return the stored list itself, so adding to a returned list changes this object.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB reads and writes the fields directly rather than calling the getters and
 * setters below, so the null handling in the setters applies only to calls made from code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "data")
@XmlType(
	name = "data",
	propOrder = { 
				  "buckets",
				  "connectorEntities",
				  "connectorPlugins",
				  "cords",
				  "createdOn",
				  "identifier",
				  "keyValues",
				  "mediaAssets",
				  "plannings",
				  "prices", 
				  "source",
				  "tables",
				  "texts",
				  "contentmetadata",
	}
)
public class Data implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@XmlAttribute private String                identifier         = "";
	// Defaults to the moment the object is constructed; setCreatedOn keeps this value when given
	// null.
	@XmlAttribute private Date                  createdOn          = new Date();
	// There is no wrapper element, so each entry is written as its own repeated element with the
	// given name; for example, three buckets become three sibling bucket elements.
	@XmlElement(name = "bucket")                private List<Bucket> buckets         = new ArrayList<>();
	@XmlElement(name = "connectorEntity")       private List<ConnectorEntity> connectorEntities    = new ArrayList<>();
	@XmlElement(name = "connectorPlugin")       private List<ConnectorPlugin> connectorPlugins    = new ArrayList<>();
	@XmlElement(name = "cord")                  private List<Cord> cords          = new ArrayList<>();
	@XmlElement(name = "keyValue")              private List<KeyValue> keyValues       = new ArrayList<>();
	@XmlElement(name = "mediaAsset")            private List<MediaAsset> mediaAssets     = new ArrayList<>();
	@XmlElement(name = "planning")              private List<Planning> plannings        = new ArrayList<>();
	@XmlElement(name = "price")                 private List<Price> prices          = new ArrayList<>();
	@XmlElement(name = "tableData")             private List<TableData> tables          = new ArrayList<>();
	@XmlElement(name = "text")                  private List<Text> texts           = new ArrayList<>();
	@XmlElement(name = "contentmetadata")       private List<ContentMetaData> contentmetadata    = new ArrayList<>();

	public final List<Bucket> getBuckets() {
		return buckets;
	}
	
	public final void setBuckets(final List<Bucket> buckets) {
		// A null argument becomes a new empty list rather than a stored null; a non-null list is
		// kept by reference and is not copied.
		this.buckets = buckets == null ? new ArrayList<>() : buckets;
	}

	public final List<ConnectorEntity> getConnectorEntities() {
		return connectorEntities;
	}
	
	public final void setConnectorEntities(final List<ConnectorEntity> connectorEntities) {
		this.connectorEntities = connectorEntities == null ? new ArrayList<>() : connectorEntities;
	}
	
	public final List<ConnectorPlugin> getConnectorPlugins() {
		return connectorPlugins;
	}
	
	public final void setConnectorPlugins(final List<ConnectorPlugin> connectorPlugins) {
		this.connectorPlugins = connectorPlugins == null ? new ArrayList<>() : connectorPlugins;
	}

	public final List<Cord> getCords() {
		return cords;
	}
	
	public final void setCords(final List<Cord> cords) {
		this.cords = cords == null ? new ArrayList<>() : cords;
	}

	public final List<KeyValue> getKeyValues() {
		return keyValues;
	}
	
	public final void setKeyValues(final List<KeyValue> keyValues) {
		this.keyValues = keyValues == null ? new ArrayList<>() : keyValues;
	}
	
	public final List<MediaAsset> getMediaAssets() {
		return mediaAssets;
	}
	
	public final void setMediaAssets(final List<MediaAsset> mediaAssets) {
		this.mediaAssets = mediaAssets == null ? new ArrayList<>() : mediaAssets;
	}
	
	public final List<Planning> getPlannings() {
		return plannings;
	}
	
	public final void setPlannings(final List<Planning> plannings) {
		this.plannings = plannings == null ? new ArrayList<>() : plannings;
	}
	
	public final List<Price> getPrices() {
		return prices;
	}
	
	public final void setPrices(final List<Price> prices) {
		this.prices = prices == null ? new ArrayList<>() : prices;
	}
	
	public final List<Text> getTexts() {
		return texts;
	}

	public final void setTexts(final List<Text> texts) {
		this.texts = texts == null ? new ArrayList<>() : texts;
	}
	
	public final String getIdentifier() {
		return identifier;
	}
	
	public final void setIdentifier(final String identifier) {
		// Null is stored as the empty string, which matches the field's default.
		this.identifier = identifier == null ? "" : identifier;
	}
	
	public final Date getCreatedOn() {
		return createdOn;
	}

	public final void setCreatedOn(final Date createdOn) {
		// A null date is ignored, so the previous value stays in place; at first that is the
		// construction time.
		if(createdOn != null) {
			this.createdOn = createdOn;
		}
	}
	
	public final List<TableData> getTables() {
		return tables;
	}
	
	public final void setTables(final List<TableData> tables) {
		this.tables = tables == null ? new ArrayList<>() : tables;
	}
		
	// Written as an XML attribute, like identifier and createdOn.
	@XmlAttribute private String source = "";
	
	public String getSource() {
		return this.source;
	}
	
	public void setSource(String s) {
		// Stores the argument as given, null included; only the field's initial value is the empty
		// string.
		this.source = s;
	}
	
	public final List<ContentMetaData> getContentMetaData() {
		return this.contentmetadata;
	}
	
	public final void setContentMetaData(final List<ContentMetaData> contentMetaData) {
		// Follows the same null-to-empty-list rule as the other list setters; the accessor names
		// are capitalised while the field and XML element keep the name contentmetadata.
		this.contentmetadata = contentMetaData == null ? new ArrayList<>() : contentMetaData;
	}
	
}
