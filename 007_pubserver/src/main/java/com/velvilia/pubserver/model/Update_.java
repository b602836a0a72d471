/*
 * Static JPA metamodel for Update, filled by the provider at startup; details is a MapAttribute
 * because the entity stores it as a map from String to bytes.
 */
package com.velvilia.pubserver.model;

import javax.persistence.metamodel.MapAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Update.class)
public class Update_ {

	public static volatile MapAttribute<Update, String, byte[]> details;
	public static volatile SingularAttribute<Update, Long> id;
	public static volatile SingularAttribute<Update, Long> completed;
	public static volatile SingularAttribute<Update, String> version;
	public static volatile SingularAttribute<Update, Update.Status> status;

}
