/*
 * Maps one table-of-contents entry both to a database row through JPA and to a tocEntry XML
 * element through JAXB field access. Lookups go through the named queries declared on the class.
 * Their JPQL is assembled at compile time from the shared criteria constants, so editing a
 * constant changes every query that embeds it. The locating columns (id, project, document, path,
 * publication and planner document id) are persisted but left out of the XML. The EntityData
 * methods read and write the same fields as the plain accessors, so no value is held twice.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * TOC entry of a document. Entries are found through project and either
 * document/path (and publication) or the publication planner document id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cometTocEntry")
@XmlRootElement(name = "tocEntry")
@Entity
@Table(name = "pubserv_comettocentry")
@NamedQueries({
   // Every query compares with =, so under SQL null semantics a parameter bound to null matches no
   // row, even a row whose column is null. Callers that must ignore the publication use the
   // NO_PUBLICATION variants, which leave that condition out instead of accepting null. Each query
   // expects every parameter of the criteria it embeds to be bound, or execution fails.
   @NamedQuery(name = CometTocEntry.FIND_BY_ID, query = "SELECT t FROM CometTocEntry t WHERE t.id = :id"),
   @NamedQuery(name = CometTocEntry.FIND_BY_DOCUMENT, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.document = :document "
   + "AND t.path = :path "
   + "AND t.publication = :publication "
   + "AND t.project = :project"),      // findByDocument
   @NamedQuery(name = CometTocEntry.FIND_BY_PUBLICATION_ID, query = "SELECT t FROM CometTocEntry t WHERE t.publicationPlannerDocumentId = :documentId AND "
   + "  t.project = :project"),
   @NamedQuery(name = CometTocEntry.FIND_BY_PROJECT, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.project = :project"), // findByProject
   @NamedQuery(name = CometTocEntry.FIND_BY_DOCUMENT_AND_ENTITY, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.document = :document "
   + "AND t.path = :path "
   + "AND t.publication = :publication "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well"              // findByDocumentAndEntity
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_DOCUMENT_AND_ENTITY_NO_PUBLICATION, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.document = :document "
   + "AND t.path = :path "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well"              // findByDocumentAndEntityNoPublication
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_PUBLICATION_ID_AND_ENTITY, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.publicationPlannerDocumentId = :documentId "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well" // findByPublicationIdAndEntity
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_DOCUMENT_AND_ENTITY_WITHOUT_PARENT, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.document = :document "
   + "AND t.path = :path "
   + "AND t.publication = :publication "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA_WITHOUT_PARENT
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well"              // findByDocumentAndEntityWithoutParent
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_DOCUMENT_AND_ENTITY_WITHOUT_PARENT_NO_PUBLICATION, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.document = :document "
   + "AND t.path = :path "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA_WITHOUT_PARENT
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well"              // findByDocumentAndEntityWithoutParentNoPublication
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_PUBLICATION_ID_AND_ENTITY_WITHOUT_PARENT, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.publicationPlannerDocumentId = :documentId "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA_WITHOUT_PARENT
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well" // findByPublicationIdAndEntityWithoutParent
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_PUBLICATION_AND_ENTITY, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.publication = :publication "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well" // findByPublicationAndEntity
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_PUBLICATION_AND_PARENT, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.publication = :publication "
   + "AND t.project = :project "
   + CometTocEntry.PARENT_CRITERIA
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well "
   + "ORDER BY t.pagenum" // findByPublicationAndParent
   ),
   @NamedQuery(name = CometTocEntry.FIND_BY_PUBLICATION_AND_ENTITY_WITHOUT_PARENT, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.publication = :publication "
   + "AND t.project = :project "
   + CometTocEntry.OBJECT_CRITERIA_WITHOUT_PARENT
   + "AND t.assortment = :assortment "
   + "AND t.country = :country "
   + "AND t.language = :language "
   + "AND t.well = :well" // findByPublicationAndEntityWithoutParent
   ),

   @NamedQuery(name = CometTocEntry.FIND_BY_DOCUMENT_AND_PATH, query = "SELECT t FROM CometTocEntry t WHERE "
   + "t.document = :document "
   + "AND t.path = :path "
   + "AND t.project = :project" // findByDocumentAndPath
   )})
@SequenceGenerator(name = "pubserv_toc_generator", initialValue = 1, allocationSize = 1)
public class CometTocEntry implements Serializable, EntityData {
   private static final long serialVersionUID = 729609782832661457L;

   // JPA named query names share one namespace across the persistence unit, so these short generic
   // names must stay unique among all entities in it. The same constants name the queries in the
   // annotations above, which lets callers refer to them without repeating the literals.
   public static final String FIND_BY_ID = "findById";
   // Matches on document, path, publication and project only, so it can return many entries of one
   // document.
   public static final String FIND_BY_DOCUMENT = "findByDocument";
   // Like the document lookup but without the publication condition, so it returns entries from
   // every publication of that document path in the project.
   public static final String FIND_BY_DOCUMENT_AND_PATH = "findByDocumentAndPath";

   // Binds :documentId to the planner document id column plus :project, for documents identified
   // only by the planner id.
   public static final String FIND_BY_PUBLICATION_ID = "findByPublicationId";

   // Returns every entry of the project, with no ordering.
   public static final String FIND_BY_PROJECT = "findByProject";
   // Binds 16 parameters: document, path, publication and project, the eight object and parent
   // parameters, then assortment, country, language and well.
   public static final String FIND_BY_DOCUMENT_AND_ENTITY = "findByDocumentAndEntity";
   // Same as the document-and-entity lookup minus the publication condition, so 15 parameters.
   public static final String FIND_BY_DOCUMENT_AND_ENTITY_NO_PUBLICATION = "findByDocumentAndEntityNoPublication";
   // Replaces document, path and publication with :documentId, for 14 parameters in all.
   public static final String FIND_BY_PUBLICATION_ID_AND_ENTITY = "findByPublicationIdAndEntity";

   // Leaves out the parent columns, so an object matches whichever parent it sits under; 12
   // parameters.
   public static final String FIND_BY_DOCUMENT_AND_ENTITY_WITHOUT_PARENT = "findByDocumentAndEntityWithoutParent";
   // Neither parent nor publication is compared, leaving 11 parameters.
   public static final String FIND_BY_DOCUMENT_AND_ENTITY_WITHOUT_PARENT_NO_PUBLICATION = "findByDocumentAndEntityWithoutParentNoPublication";
   // Planner document id and project plus the four object and four context parameters, 10 in all.
   public static final String FIND_BY_PUBLICATION_ID_AND_ENTITY_WITHOUT_PARENT = "findByPublicationIdAndEntityWithoutParent";

   // Spans every document of the publication instead of one document; 14 parameters.
   public static final String FIND_BY_PUBLICATION_AND_ENTITY = "findByPublicationAndEntity";
   // Matches on the parent columns only, so it returns the children of one parent across the
   // publication, sorted by pagenum ascending.
   public static final String FIND_BY_PUBLICATION_AND_PARENT = "findByPublicationAndParent";
   // Publication, project, the four object parameters and the four context parameters.
   public static final String FIND_BY_PUBLICATION_AND_ENTITY_WITHOUT_PARENT = "findByPublicationAndEntityWithoutParent";

   // Begins with AND and ends with a space so it can be spliced between other conditions. The
   // parameter names differ from the columns: :recordIdentifier binds objectId (not recordId),
   // :recordGroupId binds objectGroupId, :entityId binds objectEntityId and :entityClass binds
   // objectEntityClass.
   public static final String OBJECT_CRITERIA_WITHOUT_PARENT = "AND t.objectEntityId = :entityId "
      + "AND t.objectId = :recordIdentifier "
      + "AND t.objectGroupId = :recordGroupId "
      + "AND t.objectEntityClass = :entityClass ";

   // Parent counterpart of the object criteria, binding the four parent columns through parameters
   // prefixed with parent.
   public static final String PARENT_CRITERIA = "AND t.parentObjectEntityId = :parentEntityId "
      + "AND t.parentObjectId = :parentRecordIdentifier "
      + "AND t.parentObjectGroupId = :parentRecordGroupId "
      + "AND t.parentObjectEntityClass = :parentEntityClass ";

   // Must stay a compile-time constant expression, since annotation attributes accept only
   // constants; building it through a method call would not compile.
   public static final String OBJECT_CRITERIA = CometTocEntry.OBJECT_CRITERIA_WITHOUT_PARENT
      + CometTocEntry.PARENT_CRITERIA;

   // With allocationSize 1 each insert takes exactly the next sequence value, and no block is
   // reserved in memory.
   @Id
   @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pubserv_toc_generator")
   @XmlTransient
   @Column(name = "\"ID\"", nullable = false)
   private Integer id;

   // Compared in every lookup except the one by id, so entries never match across projects.
   @Column(name = "\"PROJECT\"")
   @XmlTransient
   private String project;

   // Document and path always appear together in the queries, so setting one without the other
   // finds nothing.
   @Column(name = "\"DOCUMENT\"")
   @XmlTransient
   private String document;

   @Column(name = "\"PATH\"")
   @XmlTransient
   private String path;

   // Bound as :publication. The NO_PUBLICATION and document-and-path lookups leave it unchecked.
   @Column(name = "\"PUBLICATION\"")
   @XmlTransient
   private String publication;

   // Bound as :documentId in the planner-id queries and filled from Context documentId by
   // setContext, not from the document column.
   @Column(name = "\"PUBPLAN_DOCUMENT_ID\"")
   @XmlTransient
   private String publicationPlannerDocumentId;

   // Primitive int, so a new entry holds 0 until it is set.
   @Column(name = "\"PLACEHOLDER_ID\"")
   private int placeholderId;

   // None of the named queries reads the three int record ids; record lookups go through objectId
   // via :recordIdentifier.
   @Column(name = "\"RECORD_ID\"")
   private int recordId;

   @Column(name = "\"RECORD_ID2\"")
   private int recordId2;

   @Column(name = "\"RECORD_ID3\"")
   private int recordId3;

   // The length attribute only shapes DDL generated by the provider; nothing here checks the
   // length at runtime.
   @Column(name = "\"RECORD_STRING_ID\"", length = 4000)
   private String recordStringId;

   @Column(name = "\"PLACEHOLDER_INFO1\"")
   private String placeholderInfo1;

   @Column(name = "\"PLACEHOLDER_INFO2\"")
   private String placeholderInfo2;

   // Bound as :recordIdentifier and exposed as the EntityData identifier, so setIdentifier and
   // setObjectId write this same field.
   @Column(name = "\"OBJ_ID\"", length = 4000)
   private String objectId;

   @Column(name = "\"OBJ_GRP_ID\"", length = 4000)
   private String objectGroupId;

   // Bound as :entityId and exposed as the EntityData entity identifier.
   @Column(name = "\"OBJ_ENTITY_ID\"", length = 4000)
   private String objectEntityId;

   @Column(name = "\"OBJ_ENTITY_CLASS\"", length = 4000)
   private String objectEntityClass;

   // The four parent columns are matched only by queries that embed the parent criteria; the
   // WITHOUT_PARENT queries ignore them.
   @Column(name = "\"PARENT_OBJ_ID\"", length = 4000)
   private String parentObjectId;

   @Column(name = "\"PARENT_OBJ_GRP_ID\"", length = 4000)
   private String parentObjectGroupId;

   @Column(name = "\"PARENT_OBJ_ENTITY_ID\"", length = 4000)
   private String parentObjectEntityId;

   @Column(name = "\"PARENT_OBJ_ENTITY_CLASS\"", length = 4000)
   private String parentObjectEntityClass;

   // Language, country, well and assortment are compared in every entity and parent lookup, and
   // they make up most of the Context exchanged through getContext and setContext.
   @Column(name = "\"LANGUAGE\"")
   private String language;

   @Column(name = "\"COUNTRY\"")
   private String country;

   @Column(name = "\"WELL\"")
   private String well;

   @Column(name = "\"ASSORTMENT\"")
   private String assortment;

   // The parent lookup sorts on this column. As a primitive it holds 0 until set.
   @Column(name = "\"PAGENUM\"")
   private int pagenum;

   // Stored as given; nothing here derives it from pagenum.
   @Column(name = "\"PAGENUM_PLUS_STARTPAGE\"")
   private int pageNumPlusStartPage;

   @Column(name = "\"SECTION_PREFIX\"")
   private String sectionPrefix;

   // Primitive, so false until set.
   @Column(name = "\"USE_PREFIX\"")
   private boolean usePrefix;

   @Column(name = "\"LAYER\"")
   private String layer;

   @Column(name = "\"VALUE\"", length = 2000)
   private String value;

   // Held as plain text, with no date type or format enforced.
   @Column(name = "\"CREATED_ON\"", length = 255)
   private String createdOn;

   public String getProject() {
      return this.project;
   }

   public void setProject(String project) {
      this.project = project;
   }

   public String getDocument() {
      return this.document;
   }

   public void setDocument(String document) {
      this.document = document;
   }

   public String getPath() {
      return this.path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public String getPublication() {
      return this.publication;
   }

   public void setPublication(String publication) {
      this.publication = publication;
   }

   public String getPublicationPlannerDocumentId() {
      return this.publicationPlannerDocumentId;
   }

   public void setPublicationPlannerDocumentId(String publicationPlannerDocumentId) {
      this.publicationPlannerDocumentId = publicationPlannerDocumentId;
   }

   public int getPlaceholderId() {
      return this.placeholderId;
   }

   public void setPlaceholderId(int placeholderId) {
      this.placeholderId = placeholderId;
   }

   public int getRecordId() {
      return this.recordId;
   }

   public void setRecordId(int recordId) {
      this.recordId = recordId;
   }

   public int getRecordId2() {
      return this.recordId2;
   }

   public void setRecordId2(int recordId2) {
      this.recordId2 = recordId2;
   }

   public int getRecordId3() {
      return this.recordId3;
   }

   public void setRecordId3(int recordId3) {
      this.recordId3 = recordId3;
   }

   public String getRecordStringId() {
      return this.recordStringId;
   }

   public void setRecordStringId(String recordStringId) {
      this.recordStringId = recordStringId;
   }

   public String getPlaceholderInfo1() {
      return this.placeholderInfo1;
   }

   public void setPlaceholderInfo1(String placeholderInfo1) {
      this.placeholderInfo1 = placeholderInfo1;
   }

   public String getPlaceholderInfo2() {
      return this.placeholderInfo2;
   }

   public void setPlaceholderInfo2(String placeholderInfo2) {
      this.placeholderInfo2 = placeholderInfo2;
   }

   public String getObjectId() {
      return this.objectId;
   }

   public void setObjectId(String objectId) {
      this.objectId = objectId;
   }

   public String getObjectGroupId() {
      return this.objectGroupId;
   }

   public void setObjectGroupId(String objectGroupId) {
      this.objectGroupId = objectGroupId;
   }

   public String getObjectEntityId() {
      return this.objectEntityId;
   }

   public void setObjectEntityId(String objectEntityId) {
      this.objectEntityId = objectEntityId;
   }

   public String getObjectEntityClass() {
      return this.objectEntityClass;
   }

   public void setObjectEntityClass(String objectEntityClass) {
      this.objectEntityClass = objectEntityClass;
   }

   public String getParentObjectId() {
      return this.parentObjectId;
   }

   public void setParentObjectId(String parentObjectId) {
      this.parentObjectId = parentObjectId;
   }

   public String getParentObjectGroupId() {
      return this.parentObjectGroupId;
   }

   public void setParentObjectGroupId(String parentObjectGroupId) {
      this.parentObjectGroupId = parentObjectGroupId;
   }

   public String getParentObjectEntityId() {
      return this.parentObjectEntityId;
   }

   public void setParentObjectEntityId(String parentObjectEntityId) {
      this.parentObjectEntityId = parentObjectEntityId;
   }

   public String getParentObjectEntityClass() {
      return this.parentObjectEntityClass;
   }

   public void setParentObjectEntityClass(String parentObjectEntityClass) {
      this.parentObjectEntityClass = parentObjectEntityClass;
   }

   public String getLanguage() {
      return this.language;
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   public String getCountry() {
      return this.country;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public String getWell() {
      return this.well;
   }

   public void setWell(String well) {
      this.well = well;
   }

   public String getAssortment() {
      return this.assortment;
   }

   public void setAssortment(String assortment) {
      this.assortment = assortment;
   }

   public int getPagenum() {
      return this.pagenum;
   }

   public void setPagenum(int pagenum) {
      this.pagenum = pagenum;
   }

   public int getPageNumPlusStartPage() {
      return this.pageNumPlusStartPage;
   }

   public void setPageNumPlusStartPage(int pageNumPlusStartPage) {
      this.pageNumPlusStartPage = pageNumPlusStartPage;
   }

   public String getSectionPrefix() {
      return this.sectionPrefix;
   }

   public void setSectionPrefix(String sectionPrefix) {
      this.sectionPrefix = sectionPrefix;
   }

   public boolean isUsePrefix() {
      return this.usePrefix;
   }

   public void setUsePrefix(boolean usePrefix) {
      this.usePrefix = usePrefix;
   }

   public String getLayer() {
      return this.layer;
   }

   public void setLayer(String layer) {
      this.layer = layer;
   }

   // Null on a new entry until the provider assigns the sequence value at persist.
   public Integer getId() {
      return this.id;
   }

   public void setId(Integer id) {
      this.id = id;
   }

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public String getCreatedOn() {
      return this.createdOn;
   }

   public void setCreatedOn(String createdOn) {
      this.createdOn = createdOn;
   }

   @Override
   @XmlTransient
   public Context getContext() {
      // Returns a fresh Context on each call, so changes to it do not write back; pass it to
      // setContext to apply them. Project, document and path are not part of it.
      Context result = new Context();
      result.setAssortmentName(getAssortment());
      result.setCountry(getCountry());
      // The context document id comes from the planner document id column, not from the document
      // column.
      result.setDocumentId(getPublicationPlannerDocumentId());
      result.setPublication(getPublication());
      result.setLanguage(getLanguage());
      result.setWellName(getWell());
      return result;
   }

   @Override
   public void setContext(Context context) {
      // Overwrites all six fields, including with null when the context holds null. A null context
      // throws NullPointerException before any field changes.
      setAssortment(context.getAssortmentName());
      setCountry(context.getCountry());
      setPublicationPlannerDocumentId(context.getDocumentId());
      setPublication(context.getPublication());
      setLanguage(context.getLanguage());
      setWell(context.getWellName());
   }

   @Override
   @XmlTransient
   public String getIdentifier() {
      // Aliases objectId, so this value is the one bound as :recordIdentifier in the lookups.
      return getObjectId();
   }

   @Override
   public void setIdentifier(String identifier) {
      setObjectId(identifier);
   }

   @Override
   @XmlTransient
   public String getEntityIdentifier() {
      // Aliases objectEntityId, the column bound as :entityId; the parent columns have no alias
      // here.
      return getObjectEntityId();
   }

   @Override
   public void setEntityIdentifier(String entityIdentifier) {
      setObjectEntityId(entityIdentifier);
   }

}
