/*
 * Builds a String entity id for an EntityData, optionally relative to a parent entity.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.plugin.entitydata.EntityData;

public interface CometIdBuilder {
	
	public String createEntityId(EntityData object, EntityData parent);
	
	public String createEntityId(EntityData object);

}
