package com.velvilia.pubserver.comet.bridge.snippet;

import com.velvilia.pubserver.comet.exception.CometException;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class represents an Comet snippets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cometSnippet")
@XmlRootElement(name = "snippet")
@Entity
@Table(name = "pubserv_cometsnippet")
@NamedQueries({ @NamedQuery(name = CometSnippet.FIND_BY_DOCUMENT_ID, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.publicationPlannerDocumentId = :documentId"),
 				@NamedQuery(name = CometSnippet.FIND_BY_DOCUMENT_PATH_AND_NAME, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.documentName = :name AND " +
 				  "	 f.documentPath = :path"),
 				@NamedQuery(name = CometSnippet.FIND_BY_PUBLICATION_ROOT_ID, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.publication = :publication"),
 				@NamedQuery(name = CometSnippet.FIND_BY_PUBLICATION_TYPE, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.publicationType = :publicationType"),
 				@NamedQuery(name = CometSnippet.FIND_BY_DOCUMENT_ID_AND_TEMPLATE, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.publicationPlannerDocumentId = :documentId AND " +
 				  "	 f.templateId   = :templateId"),
 				@NamedQuery(name = CometSnippet.FIND_BY_DOCUMENT_PATH_AND_NAME_AND_TEMPLATE, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.documentName = :name AND " +
 				  "	 f.documentPath = :path AND " +
 				  "	 f.templateId   = :templateId"),
 				@NamedQuery(name = CometSnippet.FIND_BY_PUBLICATION_ROOT_ID_AND_TEMPLATE, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.publication = :publication AND " +
 				  "	 f.templateId   = :templateId"),
 				@NamedQuery(name = CometSnippet.FIND_BY_PUBLICATION_TYPE_AND_TEMPLATE, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 f.publicationType = :publicationType AND " +
 				  "	 f.templateId   = :templateId"),
 				@NamedQuery(name = CometSnippet.IDENTIFY_SNIPPET, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.project = :project AND " +
 				  "	 (f.publicationPlannerDocumentId = :documentId OR (f.publicationPlannerDocumentId IS NULL AND :documentId IS NULL)) AND " +
 				  "	 (f.documentName = :name OR (f.documentName IS NULL AND :name IS NULL)) AND " +
 				  "	 (f.documentPath = :path OR (f.documentPath IS NULL AND :path IS NULL)) AND " +
 				  "	 (f.publication = :publication OR (f.publication IS NULL AND :publication IS NULL)) AND" +
 				  "	 (f.publicationType = :publicationType OR (f.publicationType IS NULL AND :publicationType IS NULL)) AND " +
 				  "	 (f.recordStringId = :recordStringId OR (f.recordStringId IS NULL AND :recordStringId IS NULL)) AND " +
 				  "	 (f.templateId = :templateId OR (f.templateId IS NULL AND :templateId IS NULL)) AND " +
 				  "  (f.recordId = :recordId OR (f.recordId IS NULL AND :recordId IS NULL)) AND " +
 				  "  (f.recordId2 = :recordId2 OR (f.recordId2 IS NULL AND :recordId2 IS NULL)) AND " +
 				  "  (f.recordId3 = :recordId3 OR (f.recordId3 IS NULL AND :recordId3 IS NULL))"
 				),
 				@NamedQuery(name = CometSnippet.FIND_BY_ID, query = 
 				  "SELECT f FROM CometSnippet f " +
 				  "WHERE f.id = :id"
 				)
				})

@SequenceGenerator(name="pubserv_snippet_generator", initialValue=1, allocationSize=1)
public class CometSnippet implements Serializable {
	/** Serial id. */
	private static final long serialVersionUID = 8619634318254150804L;
	/** Named query name. */
	public static final String FIND_BY_DOCUMENT_ID = "CometSnippet.findByDocumentId";
	/** Named query name. */
	public static final String FIND_BY_DOCUMENT_PATH_AND_NAME = "CometSnippet.findByDocumentPathAndName";
	/** Named query name. */
	public static final String FIND_BY_PUBLICATION_TYPE = "CometSnippet.findByPublicationType";
	/** Named query name. */
	public static final String FIND_BY_PUBLICATION_ROOT_ID = "CometSnippet.findByPublicationRootId";
	/** Named query name. */
	public static final String FIND_BY_DOCUMENT_ID_AND_TEMPLATE = "CometSnippet.findByDocumentIdAndTemplate";
	/** Named query name. */
	public static final String FIND_BY_DOCUMENT_PATH_AND_NAME_AND_TEMPLATE = "CometSnippet.findByDocumentPathAndNameAndTemplate";
	/** Named query name. */
	public static final String FIND_BY_PUBLICATION_TYPE_AND_TEMPLATE = "CometSnippet.findByPublicationTypeAndTemplate";
	/** Named query name. */
	public static final String FIND_BY_PUBLICATION_ROOT_ID_AND_TEMPLATE = "CometSnippet.findByPublicationRootIdAndTemplate";
	/** Named query name. */
	public static final String IDENTIFY_SNIPPET = "CometSnippet.identifySnippet";
	/** Named query name. */
	public static final String FIND_BY_ID = "CometSnippet.findSnippetById";

	// --- static utility methods ---
	/**
	 * Static helper method to set all the needed parameters of a query
	 * @param result The query to tune. This is returned as the method result for convenience.
	 * @param snippet The snippet entity to get parameters from.
	 * @param namedQuery The named query this belongs to.
	 * @return The tuned query (for convenience).
	 */
	public static Query bindSnippet(final Query result, final CometSnippet snippet, final String namedQuery) {
		// Every named query filters on :project except FIND_BY_ID, which looks up by primary key
		// alone; binding "project" to that query would fail because it declares no such parameter.
		if (!FIND_BY_ID.equals(namedQuery)) 
			result.setParameter("project", snippet.getProject());
		// Each case binds exactly the parameters its named query declares. A query name with no
		// case, or a case that misses a parameter, leaves parameters unbound and the query fails
		// when run. A new named query needs a matching case here.
		switch (namedQuery) {
			case FIND_BY_DOCUMENT_ID:
				result.setParameter("documentId", snippet.getPublicationPlannerDocumentId());
				break;
			case FIND_BY_DOCUMENT_PATH_AND_NAME:
				result.setParameter("name", snippet.getDocumentName());
				result.setParameter("path", snippet.getDocumentPath());
				break;
			case FIND_BY_PUBLICATION_ROOT_ID:
				result.setParameter("publication", snippet.getPublication());
				break;
			case FIND_BY_PUBLICATION_TYPE:
				result.setParameter("publicationType", snippet.getPublicationType());
				break;
			case FIND_BY_DOCUMENT_ID_AND_TEMPLATE:
				result.setParameter("documentId", snippet.getPublicationPlannerDocumentId());
				result.setParameter("templateId", snippet.getTemplateId());
				break;
			case FIND_BY_DOCUMENT_PATH_AND_NAME_AND_TEMPLATE:
				result.setParameter("name", snippet.getDocumentName());
				result.setParameter("path", snippet.getDocumentPath());
				result.setParameter("templateId", snippet.getTemplateId());
				break;
			case FIND_BY_PUBLICATION_ROOT_ID_AND_TEMPLATE:
				result.setParameter("publication", snippet.getPublication());
				result.setParameter("templateId", snippet.getTemplateId());
				break;
			case FIND_BY_PUBLICATION_TYPE_AND_TEMPLATE:
				result.setParameter("publicationType", snippet.getPublicationType());
				result.setParameter("templateId", snippet.getTemplateId());
				break;
			// IDENTIFY_SNIPPET treats a null field and a null argument as equal for every key, so
			// a snippet whose documentId, templateId or record IDs are null still matches itself.
			case IDENTIFY_SNIPPET:
				result.setParameter("documentId", snippet.getPublicationPlannerDocumentId());
				result.setParameter("name", snippet.getDocumentName());
				result.setParameter("path", snippet.getDocumentPath());
				result.setParameter("publication", snippet.getPublication());
				result.setParameter("publicationType", snippet.getPublicationType());
				result.setParameter("recordStringId", snippet.getRecordStringId());
				result.setParameter("templateId", snippet.getTemplateId());
				result.setParameter("recordId", snippet.getRecordId());
				result.setParameter("recordId2", snippet.getRecordId2());
				result.setParameter("recordId3", snippet.getRecordId3());
				break;
			// Only the id is read from the snippet here; its project and every other field are
			// ignored.
			case FIND_BY_ID:
				result.setParameter("id", snippet.getId());
				break;
			// An unknown query name binds nothing beyond "project", so a caller passing any other
			// name gets back the query only partly bound.
			default:
		}
		// This is the same Query object that was passed in, now bound, so calls can be chained.
		return result;
	}
	// --- persisted properties ---
	/** Internal ID. */
	@Id
	@Column(name = "\"ID\"")
	private Integer id;
	/** The project this snippet is assigned to. */
	@Column(name = "\"PROJECT\"")
	@XmlTransient
	private String project = "";
	/** The file ID for external mapping. Contains document ID for planner documents, file ID for file-based documents. */
	@Column(name = "\"DOCUMENT\"")
	private String documentName = "";
	/** File path as in pub planner XML files. */
	@Column(name = "\"PATH\"")
	private String documentPath = "";
	/** The SAP publication ID. */
	@Column(name = "\"PUBLICATION\"")
	private String publication = "";
	/** A user label, to be used for example in a Gefe bookmark view. */
	@Column(name = "\"LABEL\"")
	private String label = "";
	/** A user description, defined in Gefe */
	@Column(name = "\"DESCRIPTION\"")
	@XmlElement(required = true, nillable = false)
	private String description = "";
	/** The Gefe component ID. */
	@Column(name = "\"COMPONENT\"")
	private String component = "";
	/** Id of the document in the publication planner. Numeric value as string. */
	@Column(name = "\"PUBPLAN_DOCUMENT_ID\"")
	private String publicationPlannerDocumentId = "";
	/** The root publication ID in the publication planner. This may differ from publication. */
	@Column(name = "\"PUBPLAN_ROOT_PUBLICATION_ID\"")
	private String publicationPlannerRootPublicationId;
	/** Connector for Integration Object support. */
	@Column(name = "\"PUBLICATION_TYPE\"")
	private String publicationType = "";
	/** The ID of the file to be shown, if not unique. */
	@Column(name = "\"FILE_ID\"")
	private String fileId = "";
	/** C_PKEY numeric value. */
	@Column(name = "\"RECORD_ID\"")
	private Integer recordId;
	/** C_PKEY_2 numeric value. */
	@Column(name = "\"RECORD_ID2\"")
	private Integer recordId2;
	/** C_PKEY_3 numeric value. */
	@Column(name = "\"RECORD_ID3\"")
	private Integer recordId3;
	/** C_PKEY as string. */
	@Column(name = "\"RECORD_STRING_ID\"", length = 4000)
	private String recordStringId = "";
	/** integration object record ID */
	@Column(name = "\"OBJ_ID\"", length = 4000)
	private String objectId = "";
	/** integration object record group ID */
	@Column(name = "\"OBJ_GRP_ID\"", length = 4000)
	private String objectGroupId = "";
	/** document pool entity ID of the object. */
	@Column(name = "\"OBJ_ENTITY_ID\"", length = 4000)
	private String objectEntityId = "";
	/** document pool entity type of the object. */
	@Column(name = "\"OBJ_ENTITY_CLASS\"", length = 4000)
	private String objectEntityClass = "";
	/** integration object parent record ID */
	@Column(name = "\"PARENT_OBJ_ID\"", length = 4000)
	private String parentObjectId = "";
	/** integration object parent record group ID */
	@Column(name = "\"PARENT_OBJ_GRP_ID\"", length = 4000)
	private String parentObjectGroupId = "";
	/** document pool entity ID of the parent object. */
	@Column(name = "\"PARENT_OBJ_ENTITY_ID\"", length = 4000)
	private String parentObjectEntityId = "";
	/** document pool entity type of the parent object. */
	@Column(name = "\"PARENT_OBJ_ENTITY_CLASS\"", length = 4000)
	private String parentObjectEntityClass = "";

	/** Context parameter. */
	@Column(name = "\"LANGUAGE\"")
	private String language = "";
	/** Context parameter. */
	@Column(name = "\"COUNTRY\"")
	private String country = "";
	/** Context parameter. */
	@Column(name = "\"WELL\"")
	private String well = "";
	/** Context parameter. */
	@Column(name = "\"ASSORTMENT\"")
	private String assortment = "";
	/** Comet group ID.*/
	@Column(name = "\"COMETGROUP_ID\"")
	private Integer cometGroupId;
	/** Comet template ID. */
	@Column(name = "\"TEMPLATE_ID\"")
	private Integer templateId; 
	/** X position on the page (in pt). */
	@Column(name = "\"X\"")
	private Double x;
	/** Y position on the page (in pt). */
	@Column(name = "\"Y\"")
	private Double y;
	/** Width (in pt). */
	@Column(name = "\"WIDTH\"")
	private Double width;
	/** Height (in pt). */
	@Column(name = "\"HEIGHT\"")
	private Double height;
	/**
	 * Date of creation.
	 */
	@XmlJavaTypeAdapter(CometSnippetDateAdapter.class)
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Column(name = "\"CREATEDON\"")
	private Date createdOn;
	/** Creator. */
	@Column(name = "\"CREATEDBY\"")
	private String createdBy = "";
	/**
	 * Date of the last update.
	 */
	@XmlJavaTypeAdapter(CometSnippetDateAdapter.class)
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@Column(name = "\"UPDATEDON\"")
	private Date updatedOn;
	/**
	 * Last user doing changes.
	 */
	@Column(name = "\"UPDATEDBY\"")
	private String updatedBy = "";
	/**
	 * Target group of the snippet. 
	 */
	@Column(name = "\"TARGETGROUP\"")
	private String targetgroup;
	/**
	 * Market specific alternative of the snippet. 
	 */
	@Column(name = "\"MARKET\"")
	private String market;
	// --- events ---

	/**
	 * Called from DAO after reading the object from a JPA query. Use this method e.g. to read values from BLOB columns.
	 */
	public void afterReadFromJPA() {
	}

	/**
	 * Called from DAO after reading the objects from an XML query. Use this method to convert data to Java objects and write to BLOB columns.
	 */
	public void afterReadFromXML() {
	}

	// --- getters and setters ---

	public Integer getId() {
		return id;
	}

	// The id is the primary key that FIND_BY_ID looks up; the plugin interface takes ID = 0 to
	// mean insert and any other value to mean update.
	public void setId(Integer id) {
		this.id = id;
	}

	public String getProject() {
		return project;
	}

	// project is marked XmlTransient, so it never comes in from XML and has to be set on the
	// server before any named query other than FIND_BY_ID is bound.
	public void setProject(String project) {
		this.project = project;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getPublicationPlannerDocumentId() {
		return publicationPlannerDocumentId;
	}

	// This is the numeric planner document ID held as a string; the queries compare it as a
	// string, so "7" and "007" do not match.
	public void setPublicationPlannerDocumentId(String publicationPlannerDocumentId) {
		this.publicationPlannerDocumentId = publicationPlannerDocumentId;
	}

	public String getPublicationType() {
		return publicationType;
	}

	public void setPublicationType(String publicationType) {
		this.publicationType = publicationType;
	}

	public Integer getRecordId() {
		return recordId;
	}

	// Together with recordId2, recordId3 and templateId, this is compared null-safely in
	// IDENTIFY_SNIPPET, so a snippet left null here matches a null argument in that query.
	public void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}

	public Integer getRecordId2() {
		return recordId2;
	}

	public void setRecordId2(Integer recordId2) {
		this.recordId2 = recordId2;
	}

	public Integer getRecordId3() {
		return recordId3;
	}

	public void setRecordId3(Integer recordId3) {
		this.recordId3 = recordId3;
	}

	public String getRecordStringId() {
		return recordStringId;
	}

	public void setRecordStringId(String recordStringId) {
		this.recordStringId = recordStringId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectGroupId() {
		return objectGroupId;
	}

	public void setObjectGroupId(String objectGroupId) {
		this.objectGroupId = objectGroupId;
	}

	public String getObjectEntityId() {
		return objectEntityId;
	}

	public void setObjectEntityId(String objectEntityId) {
		this.objectEntityId = objectEntityId;
	}

	public String getObjectEntityClass() {
		return objectEntityClass;
	}

	public void setObjectEntityClass(String objectEntityClass) {
		this.objectEntityClass = objectEntityClass;
	}

	public String getParentObjectId() {
		return parentObjectId;
	}

	public void setParentObjectId(String parentObjectId) {
		this.parentObjectId = parentObjectId;
	}

	public String getParentObjectGroupId() {
		return parentObjectGroupId;
	}

	public void setParentObjectGroupId(String parentObjectGroupId) {
		this.parentObjectGroupId = parentObjectGroupId;
	}

	public String getParentObjectEntityId() {
		return parentObjectEntityId;
	}

	public void setParentObjectEntityId(String parentObjectEntityId) {
		this.parentObjectEntityId = parentObjectEntityId;
	}

	public String getParentObjectEntityClass() {
		return parentObjectEntityClass;
	}

	public void setParentObjectEntityClass(String parentObjectEntityClass) {
		this.parentObjectEntityClass = parentObjectEntityClass;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWell() {
		return well;
	}

	public void setWell(String well) {
		this.well = well;
	}

	public String getAssortment() {
		return assortment;
	}

	public void setAssortment(String assortment) {
		this.assortment = assortment;
	}

	public Integer getCometGroupId() {
		return cometGroupId;
	}

	public void setCometGroupId(Integer cometGroupId) {
		this.cometGroupId = cometGroupId;
	}

	public Integer getTemplateId() {
		return templateId;
	}

	// The template ID also narrows every *_AND_TEMPLATE query; if it is null, those queries return
	// no rows.
	public void setTemplateId(Integer template) {
		this.templateId = template;
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getPublicationPlannerRootPublicationId() {
		return publicationPlannerRootPublicationId;
	}

	public void setPublicationPlannerRootPublicationId(String publicationPlannerRootPublicationId) {
		this.publicationPlannerRootPublicationId = publicationPlannerRootPublicationId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getTargetgroup() {
		return targetgroup;
	}

	public void setTargetgroup(String targetgroup) {
		this.targetgroup = targetgroup;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	/**
	 * Update this instance with all contents from 'other' except the id.
	 * @param other The instance to take contents from.
	 */
	public void updateWith(CometSnippet other) {
		// Every persisted field except id is copied, including project and the creation data, so
		// the target takes on the other snippet's owner and creation stamp. Values are copied by
		// reference, so the Date objects are then shared.
		this.setAssortment(other.getAssortment());
		this.setCometGroupId(other.getCometGroupId());
		this.setCountry(other.getCountry());
		this.setCreatedBy(other.getCreatedBy());
		this.setCreatedOn(other.getCreatedOn());
		this.setDocumentName(other.getDocumentName());
		this.setDocumentPath(other.getDocumentPath());
		this.setFileId(other.getFileId());
		this.setHeight(other.getHeight());
		this.setLanguage(other.getLanguage());
		this.setObjectEntityClass(other.getObjectEntityClass());
		this.setObjectEntityId(other.getObjectEntityId());
		this.setObjectGroupId(other.getObjectGroupId());
		this.setObjectId(other.getObjectId());
		this.setParentObjectEntityClass(other.getParentObjectEntityClass());
		this.setParentObjectEntityId(other.getParentObjectEntityId());
		this.setParentObjectGroupId(other.getParentObjectGroupId());
		this.setParentObjectId(other.getParentObjectId());
		this.setProject(other.getProject());
		this.setPublication(other.getPublication());
		this.setPublicationPlannerDocumentId(other.getPublicationPlannerDocumentId());
		this.setPublicationPlannerRootPublicationId(other.getPublicationPlannerRootPublicationId());
		this.setPublicationType(other.getPublicationType());
		this.setRecordId(other.getRecordId());
		this.setRecordId2(other.getRecordId2());
		this.setRecordId3(other.getRecordId3());
		this.setRecordStringId(other.getRecordStringId());
		this.setTemplateId(other.getTemplateId());
		this.setUpdatedBy(other.getUpdatedBy());
		this.setUpdatedOn(other.getUpdatedOn());
		this.setWell(other.getWell());
		this.setWidth(other.getWidth());
		this.setX(other.getX());
		this.setY(other.getY());
		this.setLabel(other.getLabel());
		this.setDescription(other.getDescription());
		this.setComponent(other.getComponent());
		this.setTargetgroup(other.getTargetgroup());
		this.setMarket(other.getMarket());
	}

	/**
	 * Ensure all needed document parameters are set.
	 * This has two purposes:<br>
	 * - setting the document elements from a request<br>
	 * - check for consistency between document elements added in an import and the query parameters added upon the REST request.<br>
	 * The import requires all document elements to be set (else they would use wrong defaults on assignment), but the query parameters are more convenient for callers...
	 * The method performs a consistency check between the elements from the XML/insert and the query parameters, assuming the user can pick one or the other but not both.
	 * @param documentName The new document name for the current entity (if already set, query param cannot be different).
	 * @param documentPath The new path for the current entity (if already set, query param cannot be different).
	 * @param publicationPlannerDocumentId The new document id (numeric value) for the current entity (if already set, query param cannot be different).
	 * @param publication The new publication id (numeric value) for the current entity (if already set, query param cannot be different).
	 * @param publicationType The new publication type for the current entity (if already set, query param cannot be different).
	 * @throws CometException is thrown in case of an error in the data set.
	 */
	public void setOrVerifyDocumentParameters(String documentName, String documentPath,
			String publicationPlannerDocumentId, String publication, String publicationType) throws CometException {
		// The same pattern repeats for all five fields. A field still null or empty takes the
		// argument, even if that argument is null or empty. A field already set keeps its value,
		// and a non-empty argument that differs from it throws. For example, a stored path "a/b"
		// with argument "a/c" throws, while an empty argument leaves "a/b" in place.
		if (this.documentName == null || this.documentName.isEmpty()) 
			this.documentName = documentName;
		else
			if ((documentName != null && !documentName.isEmpty()) && !this.documentName.equals(documentName))
				throw new CometException(this, "Inconsistent document names: '" + documentName + "' from XML document, '" + this.documentName + "' from query parameters.");
		
		// The exception messages for this and the following checks all say "document names" even
		// though they concern path, document ID, publication and type, so the field has to be told
		// apart by its value.
		if (this.documentPath == null || this.documentPath.isEmpty()) 
			this.documentPath = documentPath;
		else
			if ((documentPath != null && !documentPath.isEmpty()) && !this.documentPath.equals(documentPath))
				throw new CometException(this, "Inconsistent document names: '" + documentPath + "' from XML document, '" + this.documentPath + "' from query parameters.");

		if (this.publicationPlannerDocumentId == null || this.publicationPlannerDocumentId.isEmpty()) 
			this.publicationPlannerDocumentId = publicationPlannerDocumentId;
		else
			if ((publicationPlannerDocumentId != null && !publicationPlannerDocumentId.isEmpty()) && !this.publicationPlannerDocumentId.equals(publicationPlannerDocumentId))
				throw new CometException(this, "Inconsistent document names: '" + publicationPlannerDocumentId + "' from XML document, '" + this.publicationPlannerDocumentId + "' from query parameters.");

		// publication is compared as an exact string; no numeric normalisation is done.
		if (this.publication == null || this.publication.isEmpty()) 
			this.publication = publication;
		else
			if ((publication != null && !publication.isEmpty()) && !this.publication.equals(publication))
				throw new CometException(this, "Inconsistent document names: '" + publication + "' from XML document, '" + this.publication + "' from query parameters.");

		if (this.publicationType == null || this.publicationType.isEmpty()) 
			this.publicationType = publicationType;
		else
			if ((publicationType != null && !publicationType.isEmpty()) && !this.publicationType.equals(publicationType))
				throw new CometException(this, "Inconsistent document names: '" + publicationType + "' from XML document, '" + this.publicationType + "' from query parameters.");
	}

}
