/*
 * Pass-through EntityResultFilter: filterEntities returns the very list it was given, unfiltered
 * and uncopied.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.util.List;

public class EntityResultAll implements EntityResultFilter {

	@Override
	public <T extends EntityData> List<T> filterEntities( List<T> in) {
		return in;
	}

}
