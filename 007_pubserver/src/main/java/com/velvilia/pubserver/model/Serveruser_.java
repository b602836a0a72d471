/*
 * Static JPA metamodel for Serveruser. The persistence provider fills these fields at startup, so
 * Criteria queries can refer to user attributes with checked types.
 */
package com.velvilia.pubserver.model;

import java.util.Date;

import javax.persistence.metamodel.CollectionAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Serveruser.class)
public class Serveruser_ {
	/**
	 * Matches the stored value, which Serveruser.setPassword has already hashed, so a query
	 * comparing against a plain-text password finds nothing.
	 */
	public static volatile SingularAttribute<Serveruser, String> password;
	public static volatile SingularAttribute<Serveruser, String> updatedBy;
	/**
	 * A CollectionAttribute, matching the entity's Collection<Role> field; joins to roles go
	 * through it.
	 */
	public static volatile CollectionAttribute<Serveruser, Role> role;
	public static volatile SingularAttribute<Serveruser, String> createdBy;
	public static volatile SingularAttribute<Serveruser, String> givenname;
	public static volatile SingularAttribute<Serveruser, String> surname;
	public static volatile SingularAttribute<Serveruser, Boolean> active;
	public static volatile SingularAttribute<Serveruser, Date> lastLoggedInOn;
	public static volatile SingularAttribute<Serveruser, Date> updatedOn;
	/**
	 * The entity's primary key.
	 */
	public static volatile SingularAttribute<Serveruser, String> login;
	public static volatile SingularAttribute<Serveruser, Date> createdOn;
	public static volatile SingularAttribute<Serveruser, String> email;

}
