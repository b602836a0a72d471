/*
 * Drops every entity whose identifier appears in a hidden-identifier list and returns a new list
 * that keeps input order.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.util.ArrayList;
import java.util.List;

public class EntityResultFilterDefault implements EntityResultFilter {

	private List<String> hiddenEntities;
	
	public EntityResultFilterDefault(List<String> hiddenEntities) {
		// The list is stored by reference, not copied, so later changes to it change what gets
		// filtered.
		this.hiddenEntities = hiddenEntities;
	}
	
	@Override
	public <T extends EntityData> List<T> filterEntities(final List<T> in) {
		List<T> result = new ArrayList<>();
		for (T ent : in) {
			if(!hiddenEntities.contains(ent.getEntityIdentifier())) {
				result.add(ent);
			}
		}
		return result;
	}
}
