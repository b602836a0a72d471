/*
 * A key/value metadata entry that is both a JPA entity in CON_CONTENT_META_DATA and a JAXB
 * element. Its named queries return rows ordered by sequence, filtered by the deleted flag,
 * context country and language and a LIKE pattern on keyLabel. The link to the owning
 * EntityContentMetaData is held twice: as a transient object and as a persisted id string.
 * setEntity and setEntityContentMetaDataId keep the two in step, and the getter prefers the
 * object. connectorEntity and the nested contentMetaData list travel only in XML and are never
 * stored.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.interfaces.GetContext;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.interfaces.GetSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

@XmlRootElement(name = "contentMetaData")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentMetaData", propOrder = {
    "parentRef",
    "connectorEntity",
    "context",
    "createdBy",
    "createdOn",
    "dataType",
    "entityContentMetaDataId",
    "groupIdentifier",
    "identifier",
    "key",
    "origin",
    "sequence",
    "contentMetaData",
    "timestamp",
    "updatedBy",
    "updatedOn",
    "value"
})
@Entity
@Table(name = "CON_CONTENT_META_DATA")
@Indexes(@Index(name = "IX_CON_CONTENT_META_DATA_CONTEXT_ID", columnNames = {"CONTEXT_ID"}))
@NamedQueries({
    // Every query except findAll treats a country or language parameter equal to "-" as matching
    // any value. For example, country "-" with language "de" returns rows of every country whose
    // context language is de. searchStr is a LIKE pattern that uses backslash as its escape
    // character. The hints ask EclipseLink to cache query results with a cache size of 500.
    @NamedQuery(
            name = "ContentMetaData.findAll",
            query = "SELECT k FROM ContentMetaData k"
    ),
    @NamedQuery(
            name = "DB_Connector.getContentMetaData",
            query = "SELECT v FROM ContentMetaData v  "
            + " WHERE v.deleted = :deleted  "
            + " AND (v.context.country = :country OR :country = \"-\")  "
            + " AND (v.context.language = :language OR :language = \"-\")  "
            + " AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
            + " ORDER BY v.sequence",
            hints = {
                @QueryHint(
                        name = "eclipselink.query-results-cache",
                        value = "true"
                ), @QueryHint(
                name = "eclipselink.query-results-cache.size",
                value = "500"
        ), @QueryHint(
                name = "eclipselink.query-results-cache.type",
                value = "FULL"
        )
            }
    ),
    @NamedQuery(
            name = "DB_Connector.getContentMetaDataByGroupIdentifier",
            query = "SELECT v FROM ContentMetaData v "
            + " WHERE  1 = 1  "
            + " AND v.deleted = :deleted  "
            + " AND v.groupIdentifier = :groupIdentifier  "
            + " AND (v.context.country = :country OR :country = \"-\")  "
            + " AND (v.context.language = :language OR :language = \"-\")  "
            + " AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
            + " ORDER BY v.sequence",
            hints = {
                @QueryHint(
                        name = "eclipselink.query-results-cache",
                        value = "true"
                ), @QueryHint(
                name = "eclipselink.query-results-cache.size",
                value = "500"
        ), @QueryHint(
                name = "eclipselink.query-results-cache.type",
                value = "FULL"
        )
            }
    ),
    @NamedQuery(
            name = "DB_Connector.getContentMetaDataByGroupIdentifierCheckNULL",
            query = "SELECT v FROM ContentMetaData v "
            + " WHERE  1 = 1  "
            + " AND v.deleted = :deleted  "
            + " AND v.groupIdentifier IS NULL   "
            + " AND (v.context.country = :country OR :country = \"-\")  "
            + " AND (v.context.language = :language OR :language = \"-\")  "
            + " AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
            + " ORDER BY v.sequence",
            hints = {
                @QueryHint(
                        name = "eclipselink.query-results-cache",
                        value = "true"
                ), @QueryHint(
                name = "eclipselink.query-results-cache.size",
                value = "500"
        ), @QueryHint(
                name = "eclipselink.query-results-cache.type",
                value = "FULL"
        )
            }
    ),
    @NamedQuery(
            name = "DB_Connector.getContentMetaDataByIdentifier",
            query = "SELECT v FROM ContentMetaData v "
            + " WHERE  1 = 1  "
            + " AND v.deleted = :deleted  "
            + " AND v.identifier = :identifier  "
            + " AND (v.context.country = :country OR :country = \"-\")  "
            + " AND (v.context.language = :language OR :language = \"-\")  "
            + " AND v.keyLabel LIKE :searchStr ESCAPE '\\' "
            + " ORDER BY v.sequence",
            hints = {
                @QueryHint(
                        name = "eclipselink.query-results-cache",
                        value = "true"
                ), @QueryHint(
                name = "eclipselink.query-results-cache.size",
                value = "500"
        ), @QueryHint(
                name = "eclipselink.query-results-cache.type",
                value = "FULL"
        )
            }
    )
})
public class ContentMetaData implements Serializable, GetContext, GetIdentifier, GetSequence, EntityData, PersistentData {

    private static final long serialVersionUID = 1L;

    // Constants mirror the propOrder list entry for entry and in the same order, so adding or
    // renaming a bound field means changing both.
    @XmlTransient
    public enum properties {

        parentRef,
        connectorEntity,
        context,
        createdBy,
        createdOn,
        dataType,
        entityContentMetaDataId,
        groupIdentifier,
        identifier,
        key,
        origin,
        sequence,
        contentMetaData,
        timestamp,
        updatedBy,
        updatedOn,
        value
    }

    // The index is not unique, so several rows may share one identifier.
    @XmlAttribute
    @Basic
    @Column(name = "IDENTIFIER", length = 255)
    @Index(unique = false)
    private String identifier = "";

    @XmlElement
    private EntityDataReference parentRef;

    @XmlAttribute
    @Basic
    @Column(name = "GROUP_ID")
    private String groupIdentifier = "";

    // optional=false means the provider expects a non-null value; the empty-string default
    // satisfies that.
    @XmlAttribute
    @Basic(optional = false)
    @Column(name = "TMSTMP")
    private String timestamp = "";

    // @Transient, so it is carried in XML but never written to the table.
    @XmlElement
    @Transient
    private ConnectorEntity connectorEntity = null;

    // Neither persisted nor marshalled; when set, its identifier takes precedence over
    // entityContentMetaDataId in the getter.
    @XmlTransient
    @Transient
    private EntityContentMetaData entityContentMetaData = null;

    @XmlAttribute
    @Basic
    @Column(name = "KEY_NAME")
    private String key = "";

    // @Lob lets the value exceed a normal column length.
    @XmlAttribute
    @Basic
    @Lob
    @Column(name = "KEY_VALUE")
    private String value = "";

    @XmlAttribute
    @Basic
    @Column(name = "DATA_TYPE")
    private String dataType = "";

    // Sort key for every named query except findAll; defaults to 0 when never set.
    @XmlAttribute
    @Basic
    @Column(name = "SEQ")
    @Index(unique = false)
    private int sequence;

    // Persisted copy of the owning entity's identifier; it can drift from the transient object
    // only through setEntityContentMetaData.
    @XmlAttribute
    @Basic
    @Column(name = "ENTITY_CONTENT_META_DATA_ID")
    @Index
    private String entityContentMetaDataId;

    @XmlElement
    private Context context = null;

    @XmlAttribute
    @Basic
    @Column(name = "CREATED_BY")
    private String createdBy = "";

    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATED_ON")
    private Date createdOn;

    @XmlAttribute
    @Basic
    @Column(name = "UPDATED_BY")
    private String updatedBy = "";

    @XmlAttribute
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATED_ON")
    private Date updatedOn;

    // Nested entries are marshalled as contentMetaData elements inside a contentMetaDataList
    // wrapper and are not stored in the database.
    @Transient
    @XmlElementWrapper(name = "contentMetaDataList")
    @XmlElement(name = "contentMetaData")
    private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();

    public ContentMetaData() {
        super();
    }

    // Goes through the setters. At this point entityContentMetaData is still null, so
    // setEntityContentMetaDataId just stores the id.
    public ContentMetaData(String identifier, String key, String value, String dataType, String entityContentMetaDataId, Context context, EntityDataReference parent) {
        super();
        setIdentifier(identifier);
        setKey(key);
        setValue(value);
        setDataType(dataType);
        setEntityContentMetaDataId(entityContentMetaDataId);
        setContext(context);
        setParentRef(parent);
    }

    // Assigns the fields directly. sequence, groupIdentifier, timestamp and origin keep their
    // defaults (0 and empty strings), and connectorEntity stays null.
    public ContentMetaData(String identifier, String key, String value, String dataType, String entityContentMetaDataId, Context context,
            EntityDataReference parentRef, String createdBy, Date createdOn, String updatedBy, Date updatedOn) {
        super();
        this.identifier = identifier;
        this.key = key;
        this.value = value;
        this.dataType = dataType;
        this.entityContentMetaDataId = entityContentMetaDataId;
        this.context = context;
        this.parentRef = parentRef;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.updatedBy = updatedBy;
        this.updatedOn = updatedOn;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(final String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }

    public void setConnectorEntity(final ConnectorEntity connectorEntity) {
        this.connectorEntity = connectorEntity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public EntityContentMetaData getEntity() {
        return entityContentMetaData;
    }

    // Keeps the persisted id in step. A null entity clears the id to null; an entity with
    // identifier E1 sets the id to E1.
    public void setEntity(final EntityContentMetaData entityContentMetaData) {
        this.entityContentMetaData = entityContentMetaData;
        entityContentMetaDataId = entityContentMetaData == null ? null : entityContentMetaData.getIdentifier();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(final Context context) {
        this.context = context;
    }

    public String getEntityContentMetaDataId() {
        // The held object wins over the stored id, so after setEntityContentMetaData(E2) with a
        // stored id of E1 this returns E2.
        return entityContentMetaData == null ? entityContentMetaDataId : entityContentMetaData.getIdentifier();
    }

    // Drops the held entity when its identifier differs from the new id, so the getter then
    // returns the new id. Example: holding E1 and setting E2 clears the entity and returns E2;
    // setting E1 keeps it. The held entity's identifier must be non-null for the comparison.
    public void setEntityContentMetaDataId(final String entityContentMetaDataId) {
        this.entityContentMetaDataId = entityContentMetaDataId;
        if (entityContentMetaData != null && !entityContentMetaData.getIdentifier().equals(entityContentMetaDataId)) {
            entityContentMetaData = null;
        }
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    // Omits context, dates, origin and the nested list; connectorEntity appears as its identifier
    // or as null.
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();

        result.append(getClass().getSimpleName());
        result.append(": [Identifier=");
        result.append(identifier);
        result.append(", timestamp=");
        result.append(timestamp);
        result.append(", ConnectorEntityIdentifier=");
        result.append(connectorEntity == null ? "null" : connectorEntity.getIdentifier());
        result.append(", key=");
        result.append(key);
        result.append(", value=");
        result.append(value);
        result.append(", dataType=");
        result.append(dataType);
        result.append("]");
        return result.toString();
    }

    void afterUnmarshal(Unmarshaller u, Object parent) {

    }

    void beforeMarshal(Marshaller m) {

    }

    // The column holds at most 30 characters.
    @XmlAttribute
    @Basic
    @Column(name = "ORIGIN", length = 30)
    private String origin = "";

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    // Delegates to the entity-id getter and setter, so the same precedence and clearing rules
    // apply through the interface.
    @Override
    public String getEntityIdentifier() {
        return getEntityContentMetaDataId();
    }

    @Override
    public void setEntityIdentifier(String entityIdentifier) {
        setEntityContentMetaDataId(entityIdentifier);
    }

    // Returns the stored list itself, and the setter stores whatever list it is given, null
    // included.
    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }

    public EntityDataReference getParentRef() {
        return parentRef;
    }

    public void setParentRef(EntityDataReference parentRef) {
        this.parentRef = parentRef;
    }

    public EntityContentMetaData getEntityContentMetaData() {
        return entityContentMetaData;
    }

    // Unlike setEntity, this leaves entityContentMetaDataId untouched. The getter reports the new
    // entity's identifier, but the persisted column keeps the old id until setEntity or
    // setEntityContentMetaDataId syncs it.
    public void setEntityContentMetaData(EntityContentMetaData entityContentMetaData) {
        this.entityContentMetaData = entityContentMetaData;
    }

}
