package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to a text of a planning.
 */
@Entity
@DiscriminatorValue(DBNames.TAB_TEXT)
@NamedQueries({
	// Returns the text references of every matching planning that is not deleted, in planning
	// sequence order; callers pass the deleted flag value themselves.
	@NamedQuery(name = DBNames.NQN_getTextRefsOfPlanning, query = DBNames.NQQ_getTextRefsOfPlanning),
	// Both the identifier and the owning planning's identifier must match, so a reference with the
	// same identifier under another planning stays.
	@NamedQuery(name = DBNames.NQN_removeTextPlanningReference, query = DBNames.NQQ_removeTextPlanningReference)
})
public class TextPlanningReference extends EntityPlanningReference {

	// The value is fixed, so serialized instances stay readable while the class stays compatible.
	// Changing it makes earlier serialized text references fail to deserialize.
	private static final long	serialVersionUID	= -4420193057863817745L;

}
