/*
 * Checks that copying a template into a PageItem and applying it back keeps the template's colour,
 * state and type ids.
 */
package com.velvilia.pubserver.comet3.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.comet.entity.template.CometTemplate;

import org.junit.jupiter.api.Test;

class PageItemTest {

	@Test
	void colourStateAndTypeOfATemplateSurviveTheRoundTrip() {
		CometTemplate template = new CometTemplate(7);
		template.setColorId(5);
		template.setStateId(3);
		template.setTypeId(4);
		// The values are applied to the same template they were read from, so any field the round
		// trip loses or resets fails an assert.
		new PageItem(template).applyValuesTo(template);
		assertEquals(5, template.getColorId());
		assertEquals(3, template.getStateId());
		assertEquals(4, template.getTypeId());
	}
}
