/*
 * Static JPA metamodel for Savepoint, filled by the persistence provider at startup for
 * type-checked Criteria queries.
 */
package com.velvilia.pubserver.model;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Savepoint.class)
public class Savepoint_ {
	public static volatile SingularAttribute<Savepoint, String> createdBy;
	public static volatile SingularAttribute<Savepoint, String> name;
	
	public static volatile SingularAttribute<Savepoint, String> description;
	public static volatile SingularAttribute<Savepoint, Integer> id;
	/**
	 * A ListAttribute rather than a singular one, so Criteria joins from a Savepoint to its
	 * SavepointFile rows go through this field.
	 */
	public static volatile ListAttribute<Savepoint, SavepointFile> savepointFiles;
	public static volatile SingularAttribute<Savepoint, Date> createdOn;
	public static volatile SingularAttribute<Savepoint, String> status;

}
