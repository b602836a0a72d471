package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to a cord of a planning.
 */
@Entity
@DiscriminatorValue(DBNames.TAB_CORD)
@NamedQueries({
	// Returns the cord references of every matching planning that is not deleted, in planning
	// sequence order; callers pass the deleted flag value themselves.
	@NamedQuery(name = DBNames.NQN_getCordRefsOfPlanning, query = DBNames.NQQ_getCordRefsOfPlanning),
	// Both the identifier and the owning planning's identifier must match, so a reference with the
	// same identifier under another planning stays.
	@NamedQuery(name = DBNames.NQN_removeCordPlanningReference, query = DBNames.NQQ_removeCordPlanningReference)
})
public class CordPlanningReference extends EntityPlanningReference {

	// Rows of this kind are told apart only by DBNames.TAB_CORD in REF_TYPE. That column holds at
	// most 31 characters, and the value must differ from every other subclass's value.
	private static final long	serialVersionUID	= 5307291866473012844L;

}
