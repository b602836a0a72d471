package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to a media asset of a planning.
 */
@Entity
@DiscriminatorValue(DBNames.TAB_MEDIA_ASSET)
@NamedQueries({
	// Returns the media asset references of every matching planning that is not deleted, in planning
	// sequence order; callers pass the deleted flag value themselves.
	@NamedQuery(name = DBNames.NQN_getMediaAssetRefsOfPlanning, query = DBNames.NQQ_getMediaAssetRefsOfPlanning),
	// Both the identifier and the owning planning's identifier must match, so a reference with the
	// same identifier under another planning stays.
	@NamedQuery(name = DBNames.NQN_removeMediaAssetPlanningReference, query = DBNames.NQQ_removeMediaAssetPlanningReference)
})
public class MediaAssetPlanningReference extends EntityPlanningReference {

	// The value is fixed, so serialized instances stay readable while the class stays compatible.
	// Changing it makes any earlier serialized reference fail to deserialize with an
	// InvalidClassException.
	private static final long	serialVersionUID	= 7316850929476310562L;

}
