/*
 * Cache key for real grid element previews, made of model, record, entity and resolution, with
 * equals and hashCode over all four fields.
 */
package com.velvilia.pubserver.rendering;

import java.io.Serializable;
import java.util.Objects;

public class RealGridElementPreviewKey implements Serializable {
	private static final long serialVersionUID = 701486557118567572L;

	public RealGridElementPreviewKey() {
	}

	public String entityModelIdentifier = null; // identifier of the entity
												// model
	public String identifier = null; // identifier of the planning record
	public String entityId = null; // identifier of the planning entity,
									// currently this is always "Planning"

	public double resolution = 72;

	public RealGridElementPreviewKey(String entityModelIdentifier, String identifier, String entityId,
			double resolution) {
		this.entityModelIdentifier = entityModelIdentifier;
		this.identifier = identifier;
		this.entityId = entityId;
		// Resolution is clamped to at least 36, so requests for 20 and 30 both become 36 and share
		// a cache entry; the no-argument constructor skips this and keeps the default 72.
		this.resolution = Math.max(36, resolution);
	}

	@Override
	public int hashCode() {
		return Objects.hash(entityModelIdentifier, identifier, entityId, resolution);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		RealGridElementPreviewKey other = (RealGridElementPreviewKey) obj;
		// Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
		// matches how the boxed Double behaves in Objects.hash.
		return Objects.equals(entityModelIdentifier, other.entityModelIdentifier)
				&& Objects.equals(identifier, other.identifier) && Objects.equals(entityId, other.entityId)
				&& Double.compare(resolution, other.resolution) == 0;
	}
}
