/*
 * Marks bucket-type planning references, stored in the inherited mapping under the discriminator
 * CON_BUCKET, and adds only a named bulk delete for them.
 */
package com.velvilia.pubserver.plugin.entitydata;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

@Entity
@DiscriminatorValue("CON_BUCKET")
@NamedQueries({
	// Bulk JPQL delete that matches on both the reference identifier and the identifier of its
	// planning.
	@NamedQuery(
		name="DB_Connector.removeBucketPlanningReference",
		query="DELETE FROM BucketPlanningReference ref "
			+ " WHERE ref.identifier = :identifier "
			+ "  AND ref.planning.identifier = :planningIdentifier"
	)
})
public class BucketPlanningReference extends EntityPlanningReference{
		
	private static final long serialVersionUID = -8370875954634272301L;

}
