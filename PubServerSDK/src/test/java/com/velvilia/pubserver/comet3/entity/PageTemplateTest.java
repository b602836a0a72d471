/*
 * Checks that a PageTemplate built from a CometPageTemplate holding one default-constructed
 * template entry still reports entityEquals against that same source.
 */
package com.velvilia.pubserver.comet3.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;

import org.junit.jupiter.api.Test;

class PageTemplateTest {

	@Test
	void aTemplateWithoutBoxEqualsItsSource() {
		CometPageTemplate source = new CometPageTemplate(7);
		source.getTemplates().add(new CometPageTemplate.Template());
		assertTrue(new PageTemplate(source).entityEquals(source));
	}
}
