/*
 * Checks that after JAXB unmarshalling a metadata KeyValue points back to its holder through
 * getMetaDataParent while getParentKeyValue stays null, so the two parent links stay distinct.
 */
package com.velvilia.pubserver.plugin.entitydata;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class KeyValueTest {

	@Test
	void metaDataIsLinkedToItsMetaDataParentAfterUnmarshal() throws Exception {
		KeyValue parent = new KeyValue();
		parent.setIdentifier("p");
		KeyValue meta = new KeyValue();
		meta.setIdentifier("m");
		parent.getMetaData().add(meta);
		JAXBContext context = JAXBContext.newInstance(KeyValue.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(parent, xml);

		// The link is checked on the copy, whose metadata list was filled by unmarshalling rather
		// than by add.
		KeyValue copy = (KeyValue) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
		KeyValue copyMeta = copy.getMetaData().get(0);
		assertSame(copy, copyMeta.getMetaDataParent());
		assertNull(copyMeta.getParentKeyValue());
	}
}
