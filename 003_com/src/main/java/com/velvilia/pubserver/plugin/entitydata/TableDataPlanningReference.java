package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to a table data item of a planning.
 */
@Entity
@DiscriminatorValue(DBNames.TAB_TABLE_DATA)
@NamedQueries({
	// Returns the table data item references of every matching planning that is not deleted, in planning
	// sequence order; callers pass the deleted flag value themselves.
	@NamedQuery(name = DBNames.NQN_getTableDataRefsOfPlanning, query = DBNames.NQQ_getTableDataRefsOfPlanning),
	// Both the identifier and the owning planning's identifier must match, so a reference with the
	// same identifier under another planning stays.
	@NamedQuery(name = DBNames.NQN_removeTableDataPlanningReference, query = DBNames.NQQ_removeTableDataPlanningReference)
})
public class TableDataPlanningReference extends EntityPlanningReference {

	// The value is fixed, so serialized instances stay readable while the class stays compatible.
	// Changing it makes every earlier serialized table data reference fail to deserialize with an
	// InvalidClassException.
	private static final long	serialVersionUID	= 3846120784911456297L;

}
