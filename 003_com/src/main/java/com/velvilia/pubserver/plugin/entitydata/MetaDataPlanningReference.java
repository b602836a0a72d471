/*
 * Maps the META_DATA kind of planning reference onto the EntityPlanningReference mapping and adds
 * no fields. It serves as the place where two named queries are declared.
 */
package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * An entity data reference which points to the meta data of a planning.
 */
@Entity
@DiscriminatorValue("META_DATA")
@NamedQueries({
	// The select returns the metaData of plannings matching identifier, document id and deleted
	// flag, sorted by planning sequence. Because the delete names this entity, it removes only
	// META_DATA references for the given reference and planning identifiers.
	@NamedQuery(name = "DB_Connector.getMetaDataOfPlanning", query = "SELECT p.metaData "
			+ "FROM Planning p "
			+ " WHERE p.identifier = :identifier "
			+ "  AND p.documentId = :documentID "
			+ "  AND p.deleted = :deleted "
			+ "ORDER BY p.sequence"),
	@NamedQuery(name = "DB_Connector.removeMetaDataPlanningReference", query = "DELETE FROM MetaDataPlanningReference ref "
			+ " WHERE ref.identifier = :identifier "
			+ "  AND ref.planning.identifier = :planningIdentifier")
})
public class MetaDataPlanningReference extends EntityPlanningReference {

	private static final long	serialVersionUID	= -834383466731434335L;
	
	
}
