/*
 * JPA entity and JAXB type that stores one reference from a planning to an entity data item.
 * Subclasses add only a discriminator value and named queries, so every column lives here. Ids
 * come from a table generator, the owning planning and an optional referenced planning are
 * many-to-one links, and a shared Context is loaded eagerly. In XML most values are attributes,
 * while the database id, the deleted flag and the owning planning are left out;
 * getPlanningIdentifier bridges that gap by preferring the linked planning.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * A reference from a planning to one entity data item (bucket, text, price, ...). All kinds of
 * references share the table MGM_ENTITY_PLANNING_REFERENCE; the discriminator column tells them
 * apart, each subclass gives its own value. The owning planning is held in PLANNING_ID, a
 * referenced (sub) planning in PLANNING_REF.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityPlanningReference")
@XmlSeeAlso({ BucketPlanningReference.class, CordPlanningReference.class, KeyValuePlanningReference.class,
		MediaAssetPlanningReference.class, MetaDataPlanningReference.class, PricePlanningReference.class,
		TableDataPlanningReference.class, TextPlanningReference.class })
@Entity
@Table(name = DBNames.TAB_ENTITY_PLANNING_REFERENCE)
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "REF_TYPE", discriminatorType = DiscriminatorType.STRING, length = 31)
@Indexes({ @Index(name = "FX_MGM_ENTITY_PLANNING_REFERENCE_PLANNING_ID", columnNames = { DBNames.COL_PLANNING_ID }),
		@Index(name = "FX_MGM_ENTITY_PLANNING_REFERENCE_PLANNING_REF", columnNames = { DBNames.COL_PLANNING_REF }) })
@NamedNativeQueries({
		// Both positional parameters take the numeric id of the planning: the references it owns
		// and the references pointing to it are removed together.
		@NamedNativeQuery(name = DBNames.NQN_removeEntityRefsForPlanningNative, query = DBNames.NQQ_removeEntityRefsForPlanningNative) })
public abstract class EntityPlanningReference implements Serializable, EntityData, PersistentData {

	private static final long serialVersionUID = 4511402877615395631L;

	// Each new row takes its id from the ENTITY_PLANNING_REFERENCE.PK row of PUB_SEQ_STORE. With
	// allocationSize 1, the provider reads and increments that row once per insert instead of
	// reserving a block. The id is excluded from XML, so references read from XML carry 0 until
	// persisted.
	@TableGenerator(
			name = "SeqEntityPlanningReference",
			table = "PUB_SEQ_STORE",
			pkColumnName = "PUB_SEQ_NAME",
			pkColumnValue = "ENTITY_PLANNING_REFERENCE.PK",
			valueColumnName = "PUB_SEQ_VALUE",
			initialValue = 1000001,
			allocationSize = 1)
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "SeqEntityPlanningReference")
	@Column(name = DBNames.COL_ID)
	@XmlTransient
	private int id;

	// Compared against the :deleted parameter by the generic lookups of the connector.
	@XmlTransient
	@Basic
	@Column(name = DBNames.COL_DELETED)
	private int deleted;

	// The identifier of the referenced entity data item, not unique: the same item may be
	// referenced by several plannings.
	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_IDENTIFIER, length = 255)
	@Index
	private String identifier;

	// Mapped to the literal column name UNIQUE_ID, unlike the other columns, which take their
	// names from DBNames.
	@XmlAttribute
	@Basic
	@Column(name = "UNIQUE_ID", length = 255)
	private String uniqueIdentifier;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_ENTITY_ID, length = 255)
	private String entityIdentifier;

	// Used for XML exchange only; the persisted link is the planning relation.
	@XmlAttribute
	@Transient
	private String planningIdentifier;

	// Primitive int columns, so active and sequence are 0 on a new object and stay 0 when the XML
	// attribute is absent.
	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_ACTIVE)
	private int active;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_SEQUENCE)
	private int sequence;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_DATA_PROVIDER)
	private String dataProvider;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_ORIGIN)
	private String origin;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_VERSION)
	private String version;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_TIMESTAMP)
	private String timestamp;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_CREATED_BY)
	private String createdBy;

	// Temporal TIMESTAMP keeps both date and time in the column; as an XML attribute the date uses
	// JAXB's standard xs:dateTime form.
	@XmlAttribute
	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = DBNames.COL_CREATED_ON)
	private Date createdOn;

	@XmlAttribute
	@Basic
	@Column(name = DBNames.COL_UPDATED_BY)
	private String updatedBy;

	@XmlAttribute
	@Basic
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = DBNames.COL_UPDATED_ON)
	private Date updatedOn;

	// Loaded eagerly with each reference. Persisting a reference also persists a new Context, and
	// refresh and detach pass on to it, but merge and remove do not. Merging a reference therefore
	// does not copy changes made to a detached Context, and deleting the reference leaves the
	// Context row in place. Several references may share one Context.
	@XmlElement
	@ManyToOne(fetch = FetchType.EAGER, cascade = { CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = DBNames.COL_CONTEXT_ID)
	private Context context = null;

	// The owning planning: the mappedBy side of the reference lists of Planning.
	@XmlTransient
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = DBNames.COL_PLANNING_ID)
	private Planning planning = null;

	// A planning this reference points to, e.g. the sub planning made for a bucket.
	@XmlElement
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
	@JoinColumn(name = DBNames.COL_PLANNING_REF)
	private Planning refPlanning = null;

	// Both JPA and JAXB need this constructor; the class is abstract, so only subclasses such as
	// CordPlanningReference are instantiated.
	public EntityPlanningReference() {
	}

	// 0 until the entity is persisted and the table generator has assigned a value.
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	// The Override annotations show that EntityData or PersistentData declares these accessors, so
	// identifier, entityIdentifier and context can be reached through those interface types.
	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	public void setUniqueIdentifier(String uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}

	@Override
	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	@Override
	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	/**
	 * The identifier of the owning planning: the linked planning wins over the identifier read
	 * from XML.
	 */
	public String getPlanningIdentifier() {
		// A linked planning wins. With planning null, after setPlanningIdentifier("P1") this
		// returns "P1". After setPlanning(p), where p.getIdentifier() returns "P2", it returns
		// "P2" even though the field still holds "P1". Because planning is marked LAZY, this call
		// may load it.
		return (planning != null ? planning.getIdentifier() : planningIdentifier);
	}

	// Stores the transient value only: it is never written to the database, and it is returned
	// only while no planning is linked.
	public void setPlanningIdentifier(String planningIdentifier) {
		this.planningIdentifier = planningIdentifier;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(String dataProvider) {
		this.dataProvider = dataProvider;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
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

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	public Planning getPlanning() {
		return planning;
	}

	// No cascade is set on this link, so the planning must already be managed, or be persisted on
	// its own, before the reference is flushed; PLANNING_ID is filled from it.
	public void setPlanning(Planning planning) {
		this.planning = planning;
	}

	public Planning getRefPlanning() {
		return refPlanning;
	}

	// Persist and merge cascade along this link, so persisting or merging the reference also
	// persists or merges the referenced planning; removing the reference leaves that planning in
	// place.
	public void setRefPlanning(Planning refPlanning) {
		this.refPlanning = refPlanning;
	}

}
