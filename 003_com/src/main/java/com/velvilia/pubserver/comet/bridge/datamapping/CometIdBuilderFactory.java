/*
 * Non-instantiable factory for CometIdBuilder. Every factory method returns a new
 * CometIdBuilderDefault fixed to one IdMapping. That builder delegates each call to
 * MappingUtils.createEntityId together with its stored mapping.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.plugin.entitydata.EntityData;

public class CometIdBuilderFactory {
	
	private CometIdBuilderFactory() {}
	
	/**
	 * Holds the mapping chosen at construction and passes it on every call, so one builder always
	 * applies the same mode.
	 */
	private static class CometIdBuilderDefault implements CometIdBuilder {
		
		CometDataMapping.IdMapping mappingType;
		
		public CometIdBuilderDefault(CometDataMapping.IdMapping mappingType) {
			this.mappingType = mappingType;
		}
		
		@Override
		public String createEntityId(EntityData object, EntityData parent) {
			return MappingUtils.createEntityId(object, parent, mappingType);
		}

		@Override
		public String createEntityId(EntityData object) {
			// The single-argument form is equivalent to the two-argument form with a null parent.
			return MappingUtils.createEntityId(object, null, mappingType);
		}
		
	}

	public static CometIdBuilder useBucketId() {
		return new CometIdBuilderDefault(CometDataMapping.IdMapping.BUCKET);
	}
	
	public static CometIdBuilder usePlanningId() {
		return new CometIdBuilderDefault(CometDataMapping.IdMapping.PLANNING);
	}
	
	public static CometIdBuilder useBucketAndPlanningId() {
		return new CometIdBuilderDefault(CometDataMapping.IdMapping.BUCKET_AND_PLANNING);
	}
	
	/**
	 * Stores whatever mapping it is given, including null, without checking it.
	 */
	public static CometIdBuilder createIdBuilder(CometDataMapping.IdMapping mappingType) {
		return new CometIdBuilderDefault(mappingType);
	}
	
}
