/*
 * Static JPA metamodel for the live trace entity, which the persistence provider fills at startup
 * so Criteria queries can refer to its columns with checked types. The id attribute is declared as
 * Integer because metamodel types use the wrapper of the entity's primitive int.
 */
package com.velvilia.pubserver.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TracerMessageEntity.class)
public class TracerMessageEntity_ {
	public static volatile SingularAttribute<TracerMessageEntity, String> sessionId;
	public static volatile SingularAttribute<TracerMessageEntity, String> mType;
	public static volatile SingularAttribute<TracerMessageEntity, Integer> id;
    public static volatile SingularAttribute<TracerMessageEntity, String> user;
    public static volatile SingularAttribute<TracerMessageEntity, String> message;
	public static volatile SingularAttribute<TracerMessageEntity, String> hint;
	public static volatile SingularAttribute<TracerMessageEntity, String> source;
	public static volatile SingularAttribute<TracerMessageEntity, Date> timestamp;
    public static volatile SingularAttribute<TracerMessageEntity, String> documentId;
    public static volatile SingularAttribute<TracerMessageEntity, String> publicationId;
}
