package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to a price of a planning.
 */
@Entity
@DiscriminatorValue(DBNames.TAB_PRICE)
@NamedQueries({
	// Returns the price references of every matching planning that is not deleted, in planning
	// sequence order; callers pass the deleted flag value themselves.
	@NamedQuery(name = DBNames.NQN_getPriceRefsOfPlanning, query = DBNames.NQQ_getPriceRefsOfPlanning),
	// Both the identifier and the owning planning's identifier must match, so a reference with the
	// same identifier under another planning stays.
	@NamedQuery(name = DBNames.NQN_removePricePlanningReference, query = DBNames.NQQ_removePricePlanningReference)
})
public class PricePlanningReference extends EntityPlanningReference {

	// The value is fixed, so serialized instances stay readable while the class stays compatible.
	// Changing it makes earlier serialized price references fail to deserialize.
	private static final long	serialVersionUID	= -6184337519022587011L;

}
