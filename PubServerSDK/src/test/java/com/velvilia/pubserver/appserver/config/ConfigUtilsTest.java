/*
 * Checks that a ConfigUtils made directly, with no config manager, returns null rather than an
 * empty list.
 */
package com.velvilia.pubserver.appserver.config;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ConfigUtilsTest {

	@Test
	void withoutAConfigManagerThereAreNoMandatoryPlugins() throws Exception {
		assertNull(new ConfigUtils().getMandatoryPluginsList());
	}
}
