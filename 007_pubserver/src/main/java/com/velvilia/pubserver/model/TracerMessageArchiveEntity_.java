/*
 * Static JPA metamodel for the archive trace entity. At startup the persistence provider fills
 * each static field with the matching attribute, so Criteria queries can name columns as typed
 * objects rather than strings. The fields stay null until the persistence unit is initialised, and
 * a field's name must match the entity attribute's name for the provider to fill it.
 */
package com.velvilia.pubserver.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TracerMessageArchiveEntity.class)
public class TracerMessageArchiveEntity_ {
	public static volatile SingularAttribute<TracerMessageArchiveEntity, String> sessionId;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, String> mType;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, Integer> id;
    public static volatile SingularAttribute<TracerMessageArchiveEntity, String> user;
    public static volatile SingularAttribute<TracerMessageArchiveEntity, String> message;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, String> hint;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, String> source;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, Date> timestamp;
    public static volatile SingularAttribute<TracerMessageArchiveEntity, String> documentId;
    public static volatile SingularAttribute<TracerMessageArchiveEntity, String> publicationId;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, String> archivedate;
	public static volatile SingularAttribute<TracerMessageArchiveEntity, String> archivename;
}
