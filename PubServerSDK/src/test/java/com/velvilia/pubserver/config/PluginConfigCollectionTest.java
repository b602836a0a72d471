/*
 * Checks that XML added to a PluginConfigCollection by path alone is read back with the custom
 * classes the collection was created with, so the custom value "x" survives the round trip.
 */
package com.velvilia.pubserver.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.jupiter.api.Test;

class PluginConfigCollectionTest {

	@XmlRootElement(name = "sample")
	public static class Sample implements Serializable {
		private static final long serialVersionUID = 1L;
		public String value;
	}

	@Test
	void aConfigAddedWithoutOverrideClassesIsReadWithTheCollectionsClasses() throws Exception {
		Sample sample = new Sample();
		sample.value = "x";
		PluginConfig config = new PluginConfig();
		config.replaceCustomConfig(sample);
		PluginConfigCollection configs = PluginConfigCollection.createEmptySet(Sample.class);

		configs.addXml("/p/c/sample.xml", config.toXML(Sample.class));

		Sample read = configs.getConfigDataHandler("/p/c/sample.xml").readConfig().getCustomConfig(Sample.class);
		assertEquals("x", read.value);
	}
}
