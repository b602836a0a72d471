/*
 * Static JPA metamodel for SavepointFile. The persistence provider fills these static attribute
 * fields when the persistence unit starts, so Criteria queries can name the entity's attributes
 * with checked types instead of strings.
 */
package com.velvilia.pubserver.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SavepointFile.class)
public class SavepointFile_ {
	public static volatile SingularAttribute<SavepointFile, Savepoint> savepoint;
	public static volatile SingularAttribute<SavepointFile, String> repositoryPath;

	public static volatile SingularAttribute<SavepointFile, SavepointFile.ActionType> action;
	
	public static volatile SingularAttribute<SavepointFile, Integer> id;

	public static volatile SingularAttribute<SavepointFile, String> revision;

}
