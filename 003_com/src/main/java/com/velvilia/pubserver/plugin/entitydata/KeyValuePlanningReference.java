package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to a key value of a planning.
 */
@Entity
@DiscriminatorValue(DBNames.TAB_KEY_VALUE)
@NamedQueries({
	// Returns the key value references of every matching planning that is not deleted, in planning
	// sequence order; callers pass the deleted flag value themselves.
	@NamedQuery(name = DBNames.NQN_getKeyValueRefsOfPlanning, query = DBNames.NQQ_getKeyValueRefsOfPlanning),
	// Both the identifier and the owning planning's identifier must match, so a reference with the
	// same identifier under another planning stays.
	@NamedQuery(name = DBNames.NQN_removeKeyValuePlanningReference, query = DBNames.NQQ_removeKeyValuePlanningReference)
})
public class KeyValuePlanningReference extends EntityPlanningReference {

	// Rows of this kind are told apart only by DBNames.TAB_KEY_VALUE in REF_TYPE. The value must
	// fit that column's 31 characters and differ from every other subclass's value.
	private static final long	serialVersionUID	= -2519746208119383177L;

}
