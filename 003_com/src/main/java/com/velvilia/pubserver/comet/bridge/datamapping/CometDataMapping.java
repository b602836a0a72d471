/*
 * Defines IdMapping, the three id modes passed to MappingUtils.createEntityId.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

public interface CometDataMapping {

	enum IdMapping {
		PLANNING,
		BUCKET,
		BUCKET_AND_PLANNING;
	}
	
}
