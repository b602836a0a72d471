/*
 * Requires serializability and a string identifier. Binding this type with JAXB also brings the
 * listed classes into its context, so they can appear in the XML.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({ Bucket.class, Context.class, Cord.class, KeyValue.class, MediaAsset.class, MediaObject.class, Planning.class, Price.class, TableData.class,
		TableDataRow.class, TableDataCell.class, Text.class, EntityDataReference.class })
public interface PersistentData extends Serializable
{
	public String getIdentifier();
	
}
