/*
 * Checks that a freshly built CometPlaceholderCompareScript reports PLACEHOLDER_COMPARE as its
 * statement descriptor through getTypeIdentifier.
 */
package com.velvilia.pubserver.comet.entity.placeholder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.comet.entity.statement.Statement;

import org.junit.jupiter.api.Test;

class CometPlaceholderCompareScriptTest {

	@Test
	void compareScriptHasTheCompareDescriptor() {
		assertEquals(Statement.StatementDescriptor.PLACEHOLDER_COMPARE, new CometPlaceholderCompareScript().getTypeIdentifier());
	}
}
