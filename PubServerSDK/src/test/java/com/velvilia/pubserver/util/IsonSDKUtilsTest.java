/*
 * Checks that calculateRepositoryPath builds a path from client, plugin, folder and file name,
 * putting the plugin segment before the client, and that both names parse back out of it.
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IsonSDKUtilsTest {

	@Test
	void aBuiltPathNamesItsPluginAndClient() {
		String path = IsonSDKUtils.calculateRepositoryPath("acme", "prices", "rules", "r1.xml");

		assertEquals("/pubserver/pluginconfig/prices/acme/rules/r1.xml", path);
		assertEquals("prices", IsonSDKUtils.getPluginNameFromRepositoryPath(path));
		assertEquals("acme", IsonSDKUtils.getClientFromRepositoryPath(path));
	}
}
