/*
 * Holds one batch of content as lists of buckets, connector entities, connector plugins, cords,
 * key values, media assets, plannings, prices, table data, texts and content metadata, with
 * identifier, creation date and source attributes, and maps to and from a data XML element through
 * JAXB. The constructor and the list setters keep every list non-null, and identifier and
 * createdOn are kept non-null by their setters. With field access JAXB reads and writes the fields
 * directly, so these setter rules do not run during marshalling or unmarshalling.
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
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "data")
@XmlType(name = "data", propOrder = {"buckets","connectorEntities","connectorPlugins","cords","createdOn","identifier","keyValues","mediaAssets","plannings","prices", "source", "tables", "texts", "contentMetaData"})
public class Data implements Serializable{

	// A fixed value lets Java serialization read streams written before compatible field changes.
	private static final long serialVersionUID = 1L;

	// Each bucket is written as its own repeated bucket element with no wrapping element; the
	// other list fields follow the same pattern with their own names.
	@XmlElement(name = "bucket")
	private List<Bucket> buckets;
	
	@XmlElement(name = "connectorEntity")
	private List<ConnectorEntity> connectorEntities;
	
	@XmlElement(name = "connectorPlugin")
	private List<ConnectorPlugin> connectorPlugins;
	
	@XmlElement(name = "cord")
	private List<Cord> cords;
	
	@XmlElement(name = "keyValue")
	private List<KeyValue> keyValues;
	
	@XmlElement(name = "mediaAsset")
	private List<MediaAsset> mediaAssets;
	
	@XmlElement(name = "planning")
	private List<Planning> plannings;
	
	@XmlElement(name = "price")
	private List<Price> prices;
	
	@XmlElement(name = "tableData")
	private List<TableData> tables;
	
	@XmlElement(name = "text")
	private List<Text> texts;
	
	@XmlAttribute
	private String identifier = "";
	
	// Defaults to the moment the instance is built, so an unmarshalled document without a
	// createdOn attribute keeps that construction time.
	@XmlAttribute
	private Date createdOn = new Date();
	
	// Both the lowercase contentmetadata and the camel-case contentMetaData element names are
	// accepted when reading, and either spelling goes into the same list.
	@XmlElements({
		@XmlElement(name = "contentmetadata"),
		@XmlElement(name = "contentMetaData")
	})
	private List<ContentMetaData> contentMetaData;
	
	
	// Passes null to each list setter so every list starts as its own empty ArrayList; the setters
	// are final, so these calls cannot reach a subclass override.
	public Data(){
		setBuckets(null);
		setConnectorEntities(null);
		setConnectorPlugins(null);
		setCords(null);
		setKeyValues(null);
		setMediaAssets(null);
		setPlannings(null);
		setPrices(null);
		setTexts(null);
		setTables(null);
		setContentMetaData(null);
	}

	
	public final List<Bucket> getBuckets() {
		return buckets;
	}

	// Stores the given list itself, not a copy, so changes through the caller's reference show up
	// here; null becomes a new empty list, so setBuckets(null) followed by getBuckets().add(b)
	// needs no null check. The other list setters follow the same rule.
	public final void setBuckets(List<Bucket> buckets) {
		this.buckets = buckets == null ? new ArrayList<Bucket>() : buckets;
	}

	public final List<ConnectorEntity> getConnectorEntities() {
		return connectorEntities;
	}

	public final void setConnectorEntities(
			List<ConnectorEntity> connectorEntities) {
		this.connectorEntities = connectorEntities == null ? new ArrayList<ConnectorEntity>()
				: connectorEntities;
	}

	public final List<ConnectorPlugin> getConnectorPlugins() {
		return connectorPlugins;
	}

	public final void setConnectorPlugins(
			List<ConnectorPlugin> connectorPlugins) {
		this.connectorPlugins = connectorPlugins == null ? new ArrayList<ConnectorPlugin>()
				: connectorPlugins;
	}

	public final List<Cord> getCords() {
		return cords;
	}

	public final void setCords(List<Cord> cords) {
		this.cords = cords == null ? new ArrayList<Cord>() : cords;
	}

	public final List<KeyValue> getKeyValues() {
		return keyValues;
	}

	public final void setKeyValues(
			List<KeyValue> keyValues) {
		this.keyValues = keyValues == null ? new ArrayList<KeyValue>() : keyValues;
	}

	public final List<MediaAsset> getMediaAssets() {
		return mediaAssets;
	}

	public final void setMediaAssets(
			List<MediaAsset> mediaAssets) {
		this.mediaAssets = mediaAssets == null ? new ArrayList<MediaAsset>() : mediaAssets;
	}

	public final List<Planning> getPlannings() {
		return plannings;
	}

	public final void setPlannings(List<Planning> plannings) {
		this.plannings = plannings == null ? new ArrayList<Planning>() : plannings;
	}

	public final List<Price> getPrices() {
		return prices;
	}

	public final void setPrices(List<Price> prices) {
		this.prices = prices == null ? new ArrayList<Price>() : prices;
	}
	
	public final List<Text> getTexts() {
		return texts;
	}

	public final void setTexts(List<Text> texts) {
		this.texts = texts == null ? new ArrayList<Text>() : texts;
	}


	public final String getIdentifier() {
		return identifier;
	}


	public final void setIdentifier(String identifier) {
		this.identifier = identifier == null ? "" : identifier;
	}


	public final Date getCreatedOn() {
		return createdOn;
	}


	// A null argument is ignored and the previous date stays.
	public final void setCreatedOn(Date createdOn) {
		if(createdOn != null)
			this.createdOn = createdOn;
	}
	
	public final List<TableData> getTables() {
		return tables;
	}

	public final void setTables(List<TableData> tables) {
		this.tables = tables == null ? new ArrayList<TableData>() : tables;
	}

	// The empty string is only the starting value: setSource stores whatever it gets, null
	// included, and unlike the other accessors these two are not final.
	@XmlAttribute
	private String source = "";
	
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}


	public final List<ContentMetaData> getContentMetaData() {
		return contentMetaData;
	}


	public final void setContentMetaData(
			List<ContentMetaData> contentMetaData) {
		this.contentMetaData = contentMetaData == null ? new ArrayList<ContentMetaData>() : contentMetaData;
	}
	
}
