/*
 * Contract for narrowing a list of entities while keeping its element type.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.util.List;

public interface EntityResultFilter {
	
	
	public <T extends EntityData> List<T> filterEntities(final List<T> in);
}
