/*
 * Contract for a persistable data item that carries its own identifier, an entity identifier and a
 * Context; XmlSeeAlso lets JAXB bind the listed implementing classes through this interface.
 */
package com.velvilia.pubserver.plugin.entitydata;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({
	Bucket.class,
	Cord.class,
	KeyValue.class,
	MediaAsset.class,
	Price.class,
	TableData.class,
	Text.class,
	ContentMetaData.class
})
public interface EntityData extends PersistentData {

	void setIdentifier(String s);
	
	@Override
	String getIdentifier();
	
	String getEntityIdentifier();
	
	void setEntityIdentifier(final String entityIdentifier);
	
	Context getContext();

	void setContext(Context c);
	
}
