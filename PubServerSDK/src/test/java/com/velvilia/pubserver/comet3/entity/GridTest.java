/*
 * Copies a CometGrid through a comet3 Grid into a fresh CometGrid with applyValuesTo, checking
 * that the domain id 5 arrives unchanged.
 */
package com.velvilia.pubserver.comet3.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.comet.entity.grid.CometGrid;

import org.junit.jupiter.api.Test;

class GridTest {

	@Test
	void theDomainIdSurvivesARoundTrip() {
		CometGrid source = new CometGrid();
		source.setDomainId(5);
		CometGrid target = new CometGrid();
		new Grid(source).applyValuesTo(target);
		assertEquals(Integer.valueOf(5), target.getDomainId());
	}
}
