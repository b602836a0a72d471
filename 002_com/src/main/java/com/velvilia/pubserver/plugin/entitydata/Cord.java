/*
 * Maps a link between a source bucket and a destination bucket to the CON_CORD table through JPA
 * with EclipseLink extensions, and to a "cord" XML element through JAXB field access. Each bucket
 * link is held twice: as a persisted Bucket relation, and as a transient string identifier that
 * XML carries. The setters keep the two in step, and the getters prefer the live object over the
 * stored string. The entity cord works the same way: the persisted entityCordId sits beside a
 * transient EntityCord. Named queries fetch cords by bucket, identifier or label pattern and sort
 * them by sequence.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.interfaces.GetContext;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.interfaces.GetSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.CacheCoordinationType;
import org.eclipse.persistence.annotations.CacheType;
import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * With FIELD access, JAXB expects every field it maps to appear in propOrder. A new field that is
 * not XmlTransient or transient must therefore be added here. The two Bucket relations are absent
 * because they are XmlTransient; their identifiers travel as the sourceBucketId and
 * destinationBucketId attributes.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "cord", propOrder =
{
    "connectorEntity", "contentBucket", "context", "createdBy", "createdOn", "destinationBucketId", "destinationLabel",
    "entityCordId", "groupIdentifier", "identifier", "label", "metaData", "origin", "sequence", "sourceBucketId",
    "sourceLabel", "template", "timestamp", "updatedBy", "updatedOn", "version", "contentMetaData"
})
@Entity
@Table(name = "CON_CORD")
@XmlRootElement(name = "cord")
@Cache(type = CacheType.SOFT, coordinationType = CacheCoordinationType.INVALIDATE_CHANGED_OBJECTS)
@NamedQueries(
{
    // Every query here except findAll turns on EclipseLink's query results cache, with a size of
    // 500. In the filtering queries, passing "-" for country, language or connectorEntityID
    // disables that filter: with country "-", the test :country = "-" is true for every row.
    // searchStr is a LIKE pattern that uses backslash as its escape character, so a literal % or _
    // must be sent as \% or \_. The S variants fix the destination bucket by identifier and filter
    // on the source bucket; the D variants do the reverse. getCordedBuckets matches the bucket
    // label, getCordsOfBuckets matches the cord's own label, and NQN_getCordsByBucketId compares
    // numeric ids.
    @NamedQuery(name = "Cord.findAll", query = "SELECT c FROM Cord c"),
    @NamedQuery(name = "DB_Connector.NQN_getCordsByBucketId", query = "SELECT c FROM Cord c  WHERE c.sourceBucket.id = :bucketId OR c.destinationBucket.id = :bucketId ORDER BY c.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
            @NamedQuery(name = "DB_Connector.getCords", query = "SELECT c FROM Cord c   WHERE c.deleted = :deleted    AND c.label LIKE :searchStr ESCAPE '\\'   AND (c.context.country = :country OR :country = \"-\")   AND (c.context.language = :language OR :language = \"-\")   AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = \"-\")  ORDER BY c.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
            @NamedQuery(name = "DB_Connector.getCordedBucketsS", query = "SELECT c FROM Cord c  WHERE c.deleted = :deleted    AND c.sourceBucket.deleted = :deleted    AND c.destinationBucket.identifier = :bucketId    AND (c.sourceBucket.context.country = :country OR :country = \"-\")    AND (c.sourceBucket.context.language = :language OR :language = \"-\")    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = \"-\")    AND c.sourceBucket.label LIKE :searchStr ESCAPE '\\'  ORDER BY c.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
            @NamedQuery(name = "DB_Connector.getCordedBucketsD", query = "SELECT c FROM Cord c     WHERE c.deleted = :deleted    AND c.destinationBucket.deleted = :deleted    AND c.sourceBucket.identifier = :bucketId    AND (c.destinationBucket.context.country = :country OR :country = \"-\")    AND (c.destinationBucket.context.language = :language OR :language = \"-\")    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = \"-\")    AND c.destinationBucket.label LIKE :searchStr ESCAPE '\\'  ORDER BY c.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
            @NamedQuery(name = "DB_Connector.getCordsOfBucketsS", query = "SELECT c FROM Cord c  WHERE c.deleted = :deleted    AND c.sourceBucket.deleted = :deleted    AND c.destinationBucket.identifier = :bucketId    AND (c.sourceBucket.context.country = :country OR :country = \"-\")    AND (c.sourceBucket.context.language = :language OR :language = \"-\")    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = \"-\")    AND c.label LIKE :searchStr ESCAPE '\\'  ORDER BY c.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
         @NamedQuery(name = "DB_Connector.getCordsOfBucketsD", query = "SELECT c FROM Cord c   WHERE c.deleted = :deleted    AND c.destinationBucket.deleted = :deleted    AND c.sourceBucket.identifier = :bucketId    AND (c.destinationBucket.context.country = :country OR :country = \"-\")    AND (c.destinationBucket.context.language = :language OR :language = \"-\")    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = \"-\")    AND c.label LIKE :searchStr ESCAPE '\\'  ORDER BY c.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
    @NamedQuery(name = "DB_Connector.getCordsByIdentifier", query = "SELECT v FROM Cord v  WHERE  1 = 1   AND v.deleted = :deleted   AND v.identifier = :identifier   AND (v.context.country = :country OR :country = \"-\")   AND (v.context.language = :language OR :language = \"-\")   AND (v.entityCordId = :connectorEntityID OR :connectorEntityID = \"-\")   AND v.label LIKE :searchStr ESCAPE '\\'  ORDER BY v.sequence", hints =
    {
        @QueryHint(name = "eclipselink.query-results-cache", value = "true"),
        @QueryHint(name = "eclipselink.query-results-cache.size", value = "500"),
        @QueryHint(name = "eclipselink.query-results-cache.type", value = "FULL"),
    }),
})
@Indexes(
{
    // Indexes each foreign-key column that the bucket and context joins above navigate.
    @Index(name = "FX_CON_CORD_CONTEXT_ID", columnNames =
    {
        "CONTEXT_ID"
    }
    ),
         @Index(name = "FX_CON_CORD_SOURCE_BUCKET_ID", columnNames =
    {
        "SOURCE_BUCKET_ID"
    }
    ),
         @Index(name = "FX_CON_CORD_DESTINATION_BUCKET_ID", columnNames =
    {
        "DESTINATION_BUCKET_ID"
    }
    ),
         @Index(name = "FX_CON_CORD_CONTENT_BUCKET_ID", columnNames =
    {
        "CONTENT_BUCKET_ID"
    }
    ),
}
)
public class Cord implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData,
							   PersistentData

{
    private static final long serialVersionUID = 1L;

    // Ids come from the PUB_SEQ_STORE row whose PUB_SEQ_NAME is CORD.PK, starting at 1000001. With
    // allocationSize 1, every new cord reads and bumps that row once. The id is hidden from XML,
    // so exchanged cords are matched by identifier, not by id.
    @XmlTransient
    @Id
    @Column(name = "ID")
    @TableGenerator(
        name = "SeqCord",
        table = "PUB_SEQ_STORE",
        pkColumnName = "PUB_SEQ_NAME",
        pkColumnValue = "CORD.PK",
        valueColumnName = "PUB_SEQ_VALUE",
        initialValue = 1000001,
		allocationSize = 1
        )
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqCord")
    private int id;

    // Stored as an int and compared against the :deleted parameter in every filtering named query,
    // so a caller picks live or deleted rows by the value it binds.
    @XmlTransient
    @Index
    @Column(name = "DELETED")
    @Basic
    private int deleted;

    @XmlTransient
    @Index
    @Column(name = "IMPORT_ID")
    @Basic
    private int import_id;

    // The constants mirror the field names. The list includes sourceBucket and destinationBucket,
    // which propOrder leaves out.
    @XmlTransient
    public enum properties
    {
        connectorEntity,
        contentBucket,
        context,
        createdBy,
        createdOn,
        destinationBucket,
        destinationBucketId,
        destinationLabel,
        entityCordId,
        groupIdentifier,
        identifier,
        label,
        metaData,
        origin,
        sequence,
        sourceBucket,
        sourceBucketId,
        sourceLabel,
        template,
        timestamp,
        updatedBy,
        updatedOn,
        version,
        contentMetaData
    }

    // Defaults to "" rather than null. The index is not unique, so several cords may share an
    // identifier, and getCordsByIdentifier returns all of them.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";

    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";

    @XmlAttribute
    @Basic
    @Column(name = "VER")
    private String version = "";

    @XmlAttribute
    @Basic
    @Column(name = "TMSTMP")
    private String timestamp = "";

    @XmlAttribute
    @Basic
    @Column(name = "LABEL")
    private String label = "";
    @XmlAttribute
    @Basic
    @Column(name = "TEMPLATE")
    private String template = "";
    // The sort key for every named query except findAll. Equal values leave the relative order of
    // those rows to the database.
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    private int sequence;

    // Carried in XML but never stored. Within this class only toString reads it.
    @XmlElement
    @Transient
    private ConnectorEntity connectorEntity = null;

    // Loaded eagerly. Persist, refresh and detach cascade to the context, but merge and remove do
    // not. Merging a cord therefore leaves edits to its context unsaved, and removing a cord keeps
    // the context row.
    @XmlElement
    @ManyToOne(fetch = FetchType.EAGER, cascade =
    {
        CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH
    }
    )
    @JoinColumn(name = "CONTEXT_ID")
    private Context context = null;

    // In-memory companion to entityCordId, kept in neither the database nor XML. After a load from
    // the database it stays null until setEntity is called.
    @XmlTransient
    @Transient
    private EntityCord entityCord = null;

    // The persisted form of the entity link. setEntity and setEntityCordId both write it.
    @XmlAttribute
    @Basic
    @Column(name = "ENTITY_CORD_ID", length = 255)
    @Index
    private String entityCordId = null;
    // No cascade is declared, so the bucket must already be managed or persisted when the cord is
    // flushed.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "SOURCE_BUCKET_ID")
    @XmlTransient
    private Bucket sourceBucket = null;
    // Filled by setSourceBucket and setSourceBucketId. JAXB reads this field directly, while
    // getSourceBucketId prefers the live bucket's identifier.
    @XmlAttribute
    @Transient
    private String sourceBucketId = null;
    // Only in XML. Its setter ignores null, so it starts and stays non-null.
    @XmlAttribute
    @Transient
    private String sourceLabel = "";
    // Mirrors sourceBucket: eager, not cascaded, and hidden from XML.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "DESTINATION_BUCKET_ID")
    @XmlTransient
    private Bucket destinationBucket = null;
    // Kept in step with destinationBucket by setDestinationBucket and setDestinationBucketId.
    @XmlAttribute
    @Transient
    private String destinationBucketId = null;
    // Only in XML; its setter also ignores null.
    @XmlAttribute
    @Transient
    private String destinationLabel = "";
    // Unlike the source and destination buckets, this bucket is written to XML as a whole element
    // and receives cascaded persist, refresh and detach. No string identifier is kept beside it.
    @XmlElement
    @ManyToOne(fetch = FetchType.EAGER, cascade =
    {
        CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH
    }
    )
    @JoinColumn(name = "CONTENT_BUCKET_ID")
    private Bucket contentBucket = null;
    // Nothing in this class stamps the audit fields. They are set only by the full constructor or
    // the setters.
    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";
    @XmlAttribute
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date createdOn;
    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String updatedBy = "";
    @XmlAttribute
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date updatedOn;
    // The KeyValue.cord field owns this relation, and entries load on first access, ordered by
    // their own sequence. orphanRemoval deletes the row of any entry taken out of the list. Every
    // cascade type except ALL is listed, so persisting or removing a cord reaches its entries.
    @XmlElement(name = "metaData")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cord", cascade =
    {
        CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE, CascadeType.REFRESH, CascadeType.DETACH
    }, orphanRemoval = true)
    @OrderBy(value = "sequence ASC")
    private List<KeyValue> metaData = new ArrayList<KeyValue>();
    // Not persisted. Because it is neither XmlTransient nor static, JAXB still writes it, which is
    // why it closes propOrder.
    @Transient
    private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();

    // JPA and JAXB both build instances through this no-argument constructor.
    public Cord()
    {
    }

    // Routes through the setters so that sourceBucketId and destinationBucketId are derived from
    // the buckets passed in. A null bucket leaves its identifier null.
    public Cord(String identifier, String label, Context context, String entityCordId, Bucket sourceBucket,
				Bucket destinationBucket)
    {
        this.setIdentifier(identifier);
        this.setLabel(label);
        this.setContext(context);
        this.setEntityCordId(entityCordId);
        this.setSourceBucket(sourceBucket);
        this.setDestinationBucket(destinationBucket);
    }

    // Does the same as the shorter constructor, then assigns the four audit fields directly.
    public Cord(String identifier, String label, Context context, String entityCordId, Bucket sourceBucket,
				Bucket destinationBucket, String createdBy, Date createdOn, String updatedBy, Date updatedOn)
    {
        this.setIdentifier(identifier);
        this.setLabel(label);
        this.setContext(context);
        this.setEntityCordId(entityCordId);
        this.setSourceBucket(sourceBucket);
        this.setDestinationBucket(destinationBucket);

        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.updatedBy = updatedBy;
        this.updatedOn = updatedOn;
    }

    // May return null even when getEntityCordId returns a value, for example on a cord just loaded
    // from the database.
    public EntityCord getEntity()
    {
        return entityCord;
    }

    // Keeps the two forms of the link in step: a non-null entity overwrites entityCordId with its
    // identifier, and null clears both.
    public void setEntity(EntityCord entityCord)
    {
        this.entityCord = entityCord;

        this.entityCordId = (entityCord == null) ? null : entityCord.getIdentifier();
    }

    public Bucket getSourceBucket()
    {
        return sourceBucket;
    }

    // Passing null also clears sourceBucketId, so afterwards getSourceBucketId returns null as
    // well.
    public void setSourceBucket(Bucket sourceBucket)
    {
        this.sourceBucket = sourceBucket;

        this.sourceBucketId = (sourceBucket == null) ? null : sourceBucket.getIdentifier();
    }

    public String getSourceLabel()
    {
        return sourceLabel;
    }

    // A null argument leaves the previous label in place.
    public void setSourceLabel(String sourceLabel)
    {
        if (sourceLabel != null)
        {
            this.sourceLabel = sourceLabel;
        }
    }

    public Bucket getDestinationBucket()
    {
        return destinationBucket;
    }

    public void setDestinationBucket(Bucket destinationBucket)
    {
        this.destinationBucket = destinationBucket;

        this.destinationBucketId = (destinationBucket == null) ? null : destinationBucket.getIdentifier();
    }

    public String getDestinationLabel()
    {
        return destinationLabel;
    }

    // A null argument leaves the previous label in place.
    public void setDestinationLabel(String destinationLabel)
    {
        if (destinationLabel != null)
        {
            this.destinationLabel = destinationLabel;
        }
    }

    public Bucket getContentBucket()
    {
        return contentBucket;
    }

    // Unlike the other bucket setters, this one derives no identifier.
    public void setContentBucket(Bucket contentBucket)
    {
        this.contentBucket = contentBucket;
    }

    // Prefers the cached entity's identifier. With entity "E1" cached and the field holding "E1",
    // the result is "E1"; with no entity cached, the stored field is returned.
    public String getEntityCordId()
    {
        return entityCord == null
			   ? entityCordId
			   : entityCord.getIdentifier();
    }

    // A matching identifier keeps the cached entity. Passing null always drops it, because
    // equals(null) is false.
    public void setEntityCordId(final String entityCordId)
    {
        this.entityCordId = entityCordId;

        // drop a cached entity that no longer matches the identifier
        if ((entityCord != null) && !entityCord.getIdentifier().equals(entityCordId))
        {
            entityCord = null;
        }
    }

    public ConnectorEntity getConnectorEntity()
    {
        return connectorEntity;
    }

    public void setConnectorEntity(final ConnectorEntity connectorEntity)
    {
        this.connectorEntity = connectorEntity;
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public void setContext(final Context context)
    {
        this.context = context;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public Date getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn)
    {
        this.createdOn = createdOn;
    }

    public String getGroupIdentifier()
    {
        return groupIdentifier;
    }

    public void setGroupIdentifier(final String groupIdentifier)
    {
        this.groupIdentifier = groupIdentifier;
    }

    @Override
    public String getIdentifier()
    {
        return identifier;
    }

    @Override
    public void setIdentifier(final String identifier)
    {
        this.identifier = identifier;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(final String label)
    {
        this.label = label;
    }

    // Returns the live list itself, so additions and removals made through it take effect under
    // the cascade and orphanRemoval rules on the field.
    public List<KeyValue> getMetaData()
    {
        return metaData;
    }

    // Swaps in the caller's list as is. Because KeyValue.cord owns the relation, each new entry
    // needs its own cord reference set, or its foreign key is not written.
    public void setMetaData(final List<KeyValue> metaData)
    {
        this.metaData = metaData;
    }

    @Override
    public int getSequence()
    {
        return sequence;
    }

    // Changes where this cord lands in every ordered named query.
    public void setSequence(final int sequence)
    {
        this.sequence = sequence;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(final String template)
    {
        this.template = template;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(final String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(final String version)
    {
        this.version = version;
    }

    public String getUpdatedBy()
    {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy)
    {
        this.updatedBy = updatedBy;
    }

    public Date getUpdatedOn()
    {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn)
    {
        this.updatedOn = updatedOn;
    }

    // A live bucket wins over the stored string. With bucket "B1" attached and the field holding
    // "X", this returns "B1".
    public final String getSourceBucketId()
    {
        return (sourceBucket != null) ? sourceBucket.getIdentifier() : sourceBucketId;
    }

    // A null or non-matching identifier detaches the bucket. With bucket "B1" attached, passing
    // "B2" nulls sourceBucket, and the getter then returns "B2". The next persist or merge then
    // writes SOURCE_BUCKET_ID as null unless a bucket is set again.
    public final void setSourceBucketId(String sourceBucketId)
    {
        this.sourceBucketId = sourceBucketId;

        if ((sourceBucketId == null) || ((sourceBucket != null) && !sourceBucketId.equals(sourceBucket.getIdentifier())))
        {
            sourceBucket = null;
        }
    }

    // Applies the same precedence as getSourceBucketId to the destination side.
    public final String getDestinationBucketId()
    {
        return (destinationBucket != null) ? destinationBucket.getIdentifier() : destinationBucketId;
    }

    // A null or non-matching identifier detaches the bucket, so DESTINATION_BUCKET_ID is stored as
    // null until a bucket is set again.
    public final void setDestinationBucketId(String destinationBucketId)
    {
        this.destinationBucketId = destinationBucketId;

        if ((destinationBucketId == null)
			|| ((destinationBucket != null) && !destinationBucketId.equals(destinationBucket.getIdentifier())))
        {
            destinationBucket = null;
        }
    }

    // Stored in a column of length 30, and listed in propOrder although it is declared after the
    // methods.
    @XmlAttribute
    @Basic
    @Column(name = "ORIGIN", length = 30)
    private String origin = "";

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }

    // Delegates to getEntityCordId, so a cached entity's identifier again takes precedence over
    // the stored string.
    @Override
    public String getEntityIdentifier()
    {
        return getEntityCordId();
    }

    // Delegates to setEntityCordId, which also drops a cached entity that no longer matches.
    @Override
    public void setEntityIdentifier(String entityIdentifier)
    {
        setEntityCordId(entityIdentifier);
    }

    public List<ContentMetaData> getContentMetaData()
    {
        return contentMetaData;
    }

    // Replaces the list outright. The new list is written to XML but never stored.
    public void setContentMetaData(List<ContentMetaData> contentMetaData)
    {
        this.contentMetaData = contentMetaData;
    }

    // Reads entityCordId straight from the field but takes the bucket identifiers through their
    // getters, so live buckets win there. A cord with identifier "c1" and buckets "b1" and "b2"
    // prints "Cord: [Identifier=c1, entityCordId=null, connectorEntity.identifier=null,
    // sourceBucketId=b1, destinationBucketId=b2]".
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName());
        result.append(": [Identifier=");
        result.append(identifier);
        result.append(", entityCordId=");
        result.append((entityCordId == null) ? "null" : entityCordId);
        result.append(", connectorEntity.identifier=");
        result.append((connectorEntity == null) ? "null" : connectorEntity.getIdentifier());
        result.append(", sourceBucketId=");
        result.append(getSourceBucketId());
        result.append(", destinationBucketId=");
        result.append(getDestinationBucketId());
        result.append("]");

        return result.toString();
    }
}
