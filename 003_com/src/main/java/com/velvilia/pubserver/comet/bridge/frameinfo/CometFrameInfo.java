/*
 * Holds one placed frame of a layout document as a JPA entity and as a JAXB element named
 * frameInfo, so the same object can be read from XML and stored in the database table. Document
 * identity (project, name, path, publication, planner document id, publication type), placeholder
 * and record references, geometry, image transform and audit data are plain fields. The static
 * bindFrameInfo fills the parameters of the named queries declared on the class, and
 * setOrVerifyDocumentParameters merges document identity passed in separately with what the object
 * already carries. Script tags live in two forms: a list that only XML carries and an XML text
 * column that only JPA stores. afterReadFromXML must therefore run before a persist, and
 * afterReadFromJPA after a load, or the tags are lost on one side. updateWith copies one
 * instance's state onto another while keeping the target's id.
 */
package com.velvilia.pubserver.comet.bridge.frameinfo;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(name = "cometFrameInfo")
@XmlRootElement(name = "frameInfo")
@Entity
@Table(name = "pubserv_cometframeinfo")
@NamedQueries({
	// Every query restricts by project first. In the two IDENTIFY queries each optional column is
	// compared as "(f.x = :x OR (f.x IS NULL AND :x IS NULL))", because in SQL a plain "= NULL" is
	// never true; with that form a null parameter matches only rows whose column is null, e.g.
	// layer null finds frames with no layer, not every frame. templateId, placeholderId, pagenum
	// and frameUID use plain equality, so passing null for them, like any null in the FIND_BY
	// queries, matches no row.
	@NamedQuery(name = CometFrameInfo.FIND_BY_DOCUMENT_ID, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.publicationPlannerDocumentId = :documentId"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_DOCUMENT_PATH_AND_NAME, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.documentName = :name AND \t f.documentPath = :path"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_PUBLICATION_ROOT_ID, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.publication = :publication"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_PUBLICATION_TYPE, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.publicationType = :publicationType"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_DOCUMENT_ID_AND_TEMPLATE, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.publicationPlannerDocumentId = :documentId AND \t f.templateId   = :templateId"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_DOCUMENT_PATH_AND_NAME_AND_TEMPLATE, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.documentName = :name AND \t f.documentPath = :path AND \t f.templateId   = :templateId"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_PUBLICATION_ROOT_ID_AND_TEMPLATE, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.publication = :publication AND \t f.templateId   = :templateId"),
	@NamedQuery(name = CometFrameInfo.FIND_BY_PUBLICATION_TYPE_AND_TEMPLATE, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t f.publicationType = :publicationType AND \t f.templateId   = :templateId"),
	@NamedQuery(name = CometFrameInfo.IDENTIFY_FRAMEINFO_BY_PLACEHOLDER, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t (f.publicationPlannerDocumentId = :documentId OR (f.publicationPlannerDocumentId IS NULL AND :documentId IS NULL)) AND \t (f.documentName = :name OR (f.documentName IS NULL AND :name IS NULL)) AND \t (f.documentPath = :path OR (f.documentPath IS NULL AND :path IS NULL)) AND \t (f.publication = :publication OR (f.publication IS NULL AND :publication IS NULL)) AND\t (f.publicationType = :publicationType OR (f.publicationType IS NULL AND :publicationType IS NULL)) AND \t (f.recordStringId = :recordStringId OR (f.recordStringId IS NULL AND :recordStringId IS NULL)) AND   f.templateId = :templateId AND \t f.placeholderId = :placeholderId AND   (f.frameLabel = :frameLabel OR (f.frameLabel IS NULL AND :frameLabel IS NULL)) AND \t f.pagenum = :pagenum AND   (f.layer = :layer OR (f.layer IS NULL AND :layer IS NULL))"),
	@NamedQuery(name = CometFrameInfo.IDENTIFY_FRAMEINFO_BY_UID, query = "SELECT f FROM CometFrameInfo f WHERE f.project = :project AND \t (f.publicationPlannerDocumentId = :documentId OR (f.publicationPlannerDocumentId IS NULL AND :documentId IS NULL)) AND \t (f.documentName = :name OR (f.documentName IS NULL AND :name IS NULL)) AND \t (f.documentPath = :path OR (f.documentPath IS NULL AND :path IS NULL)) AND \t (f.publication = :publication OR (f.publication IS NULL AND :publication IS NULL)) AND\t (f.publicationType = :publicationType OR (f.publicationType IS NULL AND :publicationType IS NULL)) AND \t f.frameUID = :frameUID")
})
@SequenceGenerator(name="pubserv_frameinfo_generator", initialValue=1, allocationSize=1)
public class CometFrameInfo implements Serializable {
	private static final long serialVersionUID = 8619634318254150804L;
	
	// Each constant is used both as the @NamedQuery name and as a case label in bindFrameInfo, so
	// a query created under one of these names gets exactly the parameters its JPQL declares.
	public static final String FIND_BY_DOCUMENT_ID = "findByDocumentId";
	public static final String FIND_BY_DOCUMENT_PATH_AND_NAME = "findByDocumentPathAndName";
	public static final String FIND_BY_PUBLICATION_TYPE = "findByPublicationType";
	public static final String FIND_BY_PUBLICATION_ROOT_ID = "findByPublicationRootId";
	public static final String FIND_BY_DOCUMENT_ID_AND_TEMPLATE = "findByDocumentIdAndTemplate";
	public static final String FIND_BY_DOCUMENT_PATH_AND_NAME_AND_TEMPLATE = "findByDocumentPathAndNameAndTemplate";
	public static final String FIND_BY_PUBLICATION_TYPE_AND_TEMPLATE = "findByPublicationTypeAndTemplate";
	public static final String FIND_BY_PUBLICATION_ROOT_ID_AND_TEMPLATE = "findByPublicationRootIdAndTemplate";
	
	// The IDENTIFY queries narrow to one frame within a document identity: either by template,
	// placeholder, page, frame label, layer and record string id, or by frame UID alone.
	public static final String IDENTIFY_FRAMEINFO_BY_PLACEHOLDER = "identifyFrameInfoByPlaceholder";
	public static final String IDENTIFY_FRAMEINFO_BY_UID = "identifyFrameInfoByUID";

	// The generator has allocationSize 1, so each insert draws one value from the sequence. The id
	// is not written to or read from XML, so an instance built from XML has a null id.
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO, generator="pubserv_frameinfo_generator")
	@XmlTransient
	@Column(name="\"ID\"")
	private Integer id;
	
	// Not part of the XML, so it has to be set in code; bindFrameInfo always binds it, and a null
	// project matches no row under the plain equality in every query.
	@Column(name="\"PROJECT\"")
	@XmlTransient
	private String project;
	
	// Column names are wrapped in escaped double quotes so the database sees them as quoted
	// identifiers and keeps their exact upper-case spelling.
	@Column(name="\"DOCUMENT\"")
	private String documentName;
	
	// Appears in XML as the element "page" rather than under the field name. The placeholder query
	// compares it with plain equality.
	@Column(name="\"PAGENUM\"")
	@XmlElement(name="page")
	private Integer pagenum;
	
	@Column(name="\"LAYER\"")
	private String layer;
	
	@Column(name="\"PATH\"")
	private String documentPath;
	
	@Column(name="\"PUBLICATION\"")
	private String publication;
	
	@Column(name="\"PUBPLAN_DOCUMENT_ID\"")
	private String publicationPlannerDocumentId;
	
	@Column(name="\"PUBLICATION_TYPE\"")
	private String publicationType;
	
	@Column(name="\"PLACEHOLDER_ID\"")
	private Integer placeholderId;
	
	// Three integer record ids plus the string id below describe the record a frame shows; of them
	// only recordStringId takes part in IDENTIFY_FRAMEINFO_BY_PLACEHOLDER.
	@Column(name="\"RECORD_ID\"")
	private Integer recordId;
	
	@Column(name="\"RECORD_ID2\"")
	private Integer recordId2;
	
	@Column(name="\"RECORD_ID3\"")
	private Integer recordId3;
	
	// The string identifiers here and in the object and built-by columns are declared with length
	// 4000 instead of the provider's default length.
	@Column(name="\"RECORD_STRING_ID\"", length=4000)
	private String recordStringId;
	
	@Column(name="\"PLACEHOLDER_INFO1\"")
	private String placeholderInfo1;
	
	@Column(name="\"PLACEHOLDER_INFO2\"")
	private String placeholderInfo2;
	
	@Column(name="\"FRAME_INFO_ID\"")
	private String frameInfoId;
	

	@Column(name="\"OBJ_ID\"", length=4000)
	private String objectId;
	
	@Column(name="\"OBJ_GRP_ID\"", length=4000)
	private String objectGroupId;
	
	@Column(name="\"OBJ_ENTITY_ID\"", length=4000)
	private String objectEntityId;
	
	@Column(name="\"OBJ_ENTITY_CLASS\"", length=4000)
	private String objectEntityClass;
	
	@Column(name="\"PARENT_OBJ_ID\"", length=4000)
	private String parentObjectId;
	
	@Column(name="\"PARENT_OBJ_GRP_ID\"", length=4000)
	private String parentObjectGroupId;
	
	@Column(name="\"PARENT_OBJ_ENTITY_ID\"", length=4000)
	private String parentObjectEntityId;
	
	@Column(name="\"PARENT_OBJ_ENTITY_CLASS\"", length=4000)
	private String parentObjectEntityClass;
	
	// The built-by columns repeat the record, object and parent-object groups above under a
	// separate prefix; updateWith copies them like the rest.
	@Column(name="\"BUILT_BY_RECORD_ID\"")
	private Integer builtByRecordId;
	
	@Column(name="\"BUILT_BY_RECORD_ID2\"")
	private Integer builtByRecordId2;
	
	@Column(name="\"BUILT_BY_RECORD_ID3\"")
	private Integer builtByRecordId3;
	
	@Column(name="\"BUILT_BY_RECORD_STRING_ID\"", length=4000)
	private String builtByRecordStringId;
	
	@Column(name="\"BUILT_BY_OBJ_ID\"", length=4000)
	private String builtByObjectId;
	
	@Column(name="\"BUILT_BY_OBJ_GRP_ID\"", length=4000)
	private String builtByObjectGroupId;
	
	@Column(name="\"BUILT_BY_OBJ_ENTITY_ID\"", length=4000)
	private String builtByObjectEntityId;
	
	@Column(name="\"BUILT_BY_OBJ_ENTITY_CLASS\"", length=4000)
	private String builtByObjectEntityClass;
	
	@Column(name="\"BUILT_BY_PARENT_ID\"", length=4000)
	private String builtByParentObjectId;
	
	@Column(name="\"BUILT_BY_PARENT_GRP_ID\"", length=4000)
	private String builtByParentObjectGroupId;
	
	@Column(name="\"BUILT_BY_PARENT_ENTITY_ID\"", length=4000)
	private String builtByParentObjectEntityId;
	
	@Column(name="\"BUILT_BY_PARENT_ENTITY_CLASS\"", length=4000)
	private String builtByParentObjectEntityClass;
	
	@Column(name="\"LANGUAGE\"")
	private String language;
	
	@Column(name="\"COUNTRY\"")
	private String country;
	
	@Column(name="\"WELL\"")
	private String well;
	
	@Column(name="\"ASSORTMENT\"")
	private String assortment;
	
	// The sole frame key of IDENTIFY_FRAMEINFO_BY_UID, compared with plain equality, so a null UID
	// identifies nothing.
	@Column(name="\"FRAME_UID\"")
	private Integer frameUID;
	
	@Column(name="\"COMETGROUP_ID\"")
	private Integer cometGroupId;
	
	@Column(name="\"TEMPLATE_ID\"")
	private Integer templateId;
	
	@Column(name="\"FRAME_LABEL\"")
	private String frameLabel;
	
	@Column(name="\"TARGETGROUP\"")
	private String targetgroup;
	
	@Column(name="\"MARKET\"")
	private String market;

	
	// JPA ignores this list; in XML it appears as a scriptTags element wrapping repeated scriptTag
	// elements.
	@XmlElementWrapper( name = "scriptTags" )
	@XmlElement( name = "scriptTag" )
	@Transient
	private List< ScriptTag > scriptTags;
	
	// Persisted form of the script tags: the XML text of a ScriptTags wrapper, filled by
	// afterReadFromXML and parsed back by afterReadFromJPA. Hidden from XML so the tags are sent
	// only once.
	@Column(name="\"SCRIPT_TAGS\"")
	@Lob
	@XmlTransient
	private String scriptTagsClob;

	// Geometry values are boxed Doubles, so an unset position or size stays null in XML and in the
	// database instead of becoming 0.0.
	@Column(name="\"X_POS_ABSOLUTE\"")
	private Double xPositionAbsolute;
	
	@Column(name="\"Y_POS_ABSOLUTE\"")
	private Double yPositionAbsolute;
	
	@Column(name="\"X_POS_RELATIVE\"")
	private Double xPositionRelative;
	
	@Column(name="\"Y_POS_RELATIVE\"")
	private Double yPositionRelative;
	
	@Column(name="\"WIDTH\"")
	private Double width;
	
	@Column(name="\"HEIGHT\"")
	private Double height;
	
	@Column(name="\"FRAME_ROTATION\"")
	private Double frameRotation;
	
	@Column(name="\"FRAME_SKEW\"")
	private Double frameSkew;
	
	@Column(name="\"FRAME_TYPE\"")
	private String frameType;
	
	@Column(name="\"OBJECT_STYLE\"")
	private String objectStyle;
	
	@Column(name="\"IMAGE_X_OFFSET\"")
	private Double imageXOffset;
	
	@Column(name="\"IMAGE_Y_OFFSET\"")
	private Double imageYOffset;
	
	@Column(name="\"IMAGE_X_SCALE\"")
	private Double imageXScale;
	
	@Column(name="\"IMAGE_Y_SCALE\"")
	private Double imageYScale;
	
	@Column(name="\"IMAGE_ROTATION\"")
	private Double imageRotation;
	
	@Column(name="\"IMAGE_SKEW\"")
	private Double imageSkew;
	
	// Timestamp columns keep date and time. In XML both dates go through CometFrameInfoDateAdapter
	// instead of the JAXB default date format.
	@XmlJavaTypeAdapter( CometFrameInfoDateAdapter.class )
	@Temporal( TemporalType.TIMESTAMP )
	@Column(name="\"CREATEDON\"")
	private Date createdOn;
	
	@Column(name="\"CREATEDBY\"")
	private String createdBy;
	
	@XmlJavaTypeAdapter( CometFrameInfoDateAdapter.class )
	@Temporal( TemporalType.TIMESTAMP )
	@Column(name="\"UPDATEDON\"")
	private Date updatedOn;
	
	@Column(name="\"UPDATEDBY\"")
	private String updatedBy;

	// The query passed in must come from the same named query the name refers to, since under JPA
	// setting a parameter name the query does not declare throws IllegalArgumentException. project
	// is bound for every name. A name with no case binds only project and raises no error here,
	// and the same Query is returned so the caller can chain getResultList.
	public static Query bindFrameInfo( final Query result, final CometFrameInfo frameInfo, final String namedQuery ) {
        result.setParameter( "project", frameInfo.getProject() );
	
        // A switch on a String throws NullPointerException for a null namedQuery, after project
        // has already been bound.
        switch( namedQuery )
        {
        // Binds all eleven remaining parameters of the placeholder query. Null values are allowed
        // for the fields the JPQL compares null-safely, e.g. a frame without label and layer still
        // finds the stored frame whose label and layer are null.
        case CometFrameInfo.IDENTIFY_FRAMEINFO_BY_PLACEHOLDER:
        	result.setParameter( "documentId",		 frameInfo.getPublicationPlannerDocumentId() );
			result.setParameter( "name",			 frameInfo.getDocumentName() );
			result.setParameter( "path",			 frameInfo.getDocumentPath() );
			result.setParameter( "publication",		 frameInfo.getPublication() );
			result.setParameter( "publicationType",  frameInfo.getPublicationType() );
			result.setParameter( "recordStringId",   frameInfo.getRecordStringId() );
			result.setParameter( "templateId",  	 frameInfo.getTemplateId() );
			result.setParameter( "placeholderId",	 frameInfo.getPlaceholderId() );
			result.setParameter( "frameLabel",	 frameInfo.getFrameLabel() );
			result.setParameter( "pagenum",  	 frameInfo.getPagenum() );
			result.setParameter( "layer",  	 frameInfo.getLayer() );
        	break;
        // Same document identity as the placeholder case, but the frame is picked only by
        // frameUID; no template, page or record value is bound.
        case CometFrameInfo.IDENTIFY_FRAMEINFO_BY_UID:
        	result.setParameter( "documentId",		 frameInfo.getPublicationPlannerDocumentId() );
			result.setParameter( "name",			 frameInfo.getDocumentName() );
			result.setParameter( "path",			 frameInfo.getDocumentPath() );
			result.setParameter( "publication",		 frameInfo.getPublication() );
			result.setParameter( "publicationType",  frameInfo.getPublicationType() );
			result.setParameter( "frameUID",   		 frameInfo.getFrameUID() );
        	break;	
        // The FIND_BY cases bind only the columns their query filters on; each one without a
        // template is repeated further down with templateId added.
        case CometFrameInfo.FIND_BY_DOCUMENT_ID:
        	result.setParameter( "documentId", frameInfo.getPublicationPlannerDocumentId() );
        	break;
        case CometFrameInfo.FIND_BY_DOCUMENT_PATH_AND_NAME:
        	result.setParameter( "name", frameInfo.getDocumentName() );
        	result.setParameter( "path", frameInfo.getDocumentPath() );
        	break;
        case CometFrameInfo.FIND_BY_PUBLICATION_ROOT_ID:
        	result.setParameter( "publication", frameInfo.getPublication() );
        	break;
        case CometFrameInfo.FIND_BY_PUBLICATION_TYPE:
        	result.setParameter( "publicationType", frameInfo.getPublicationType() );
        	break;
        // Template variants: same binding as the case without template, plus templateId, e.g.
        // documentId "D1" with templateId 7 returns only frames of template 7 in that document.
        case CometFrameInfo.FIND_BY_DOCUMENT_ID_AND_TEMPLATE:
        	result.setParameter( "documentId", frameInfo.getPublicationPlannerDocumentId() );
        	result.setParameter( "templateId", frameInfo.getTemplateId() );
        	break;
        case CometFrameInfo.FIND_BY_DOCUMENT_PATH_AND_NAME_AND_TEMPLATE:
        	result.setParameter( "name", frameInfo.getDocumentName() );
        	result.setParameter( "path", frameInfo.getDocumentPath() );
        	result.setParameter( "templateId", frameInfo.getTemplateId() );
        	break;
        case CometFrameInfo.FIND_BY_PUBLICATION_ROOT_ID_AND_TEMPLATE:
        	result.setParameter( "publication", frameInfo.getPublication() );
        	result.setParameter( "templateId", frameInfo.getTemplateId() );
        	break;
        case CometFrameInfo.FIND_BY_PUBLICATION_TYPE_AND_TEMPLATE:
        	result.setParameter( "publicationType", frameInfo.getPublicationType() );
        	result.setParameter( "templateId", frameInfo.getTemplateId() );
        	break;
        }
        
		return result;
	}


	// One key/value pair of a frame's script tags. With field access, key and value become child
	// elements of each scriptTag element.
	@XmlAccessorType( XmlAccessType.FIELD )
	@XmlType(name = "cometScriptTag")
	public static class ScriptTag implements Serializable {
		private static final long serialVersionUID = 560674948930225430L;
		
		private String key;
		private String value;
		
		
		public String getKey() {
			return key;
		}
		public void setKey( String key ) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue( String value ) {
			this.value = value;
		}
	}

	// Root wrapper used only to turn the tag list into the CLOB text and back. Because both the
	// root element and the field wrapper are named scriptTags, the stored text nests scriptTags
	// inside scriptTags around the scriptTag elements.
	@XmlAccessorType( XmlAccessType.FIELD )
	@XmlType(name = "cometScriptTags")
	@XmlRootElement(name = "scriptTags")
	public static class ScriptTags implements Serializable {
		private static final long serialVersionUID = 6355025749331999111L;
		
		@XmlElementWrapper( name = "scriptTags" )
		@XmlElement( name = "scriptTag" )
		private List< ScriptTag > scriptTags;
		
		public List< ScriptTag > getScriptTags() {
			return scriptTags;
		}
		public void setScriptTags( List< ScriptTag > scriptTags ) {
			this.scriptTags = scriptTags;
		}
	}
	
	// Rebuilds the transient list from the stored XML text after an entity is loaded. With a null
	// CLOB the list is left as it was, possibly null.
	public void afterReadFromJPA() {
		if ( getScriptTagsClob() != null ) {
			try {
				// If parsing throws, the catch below leaves scriptTags unchanged, because the new
				// list is assigned only after a successful parse.
				ScriptTags tags = XMLUtils.objectFromXML( this.getScriptTagsClob(), CometFrameInfo.ScriptTags.class );
				
				// A fresh list is always created here, so text that parses to no wrapper or to an
				// empty wrapper still yields an empty list rather than null.
				this.scriptTags = new ArrayList< ScriptTag >();
				
				if ( tags != null && tags.getScriptTags() != null ) {
					this.scriptTags.addAll( tags.getScriptTags() );
				}
			} catch ( JAXBException e ) {
				// unparsable script tags are ignored
			}
		}
	}
	
	// Serialises the current list into scriptTagsClob and always overwrites the CLOB, even when
	// the list is null. Since the list is @Transient, skipping this call before a persist or merge
	// stores whatever CLOB text the object already held.
	public void afterReadFromXML() {
		ScriptTags wrapper = new ScriptTags();
		
		wrapper.setScriptTags( this.getScriptTags() );
		
		String scriptTagsXml = XMLUtils.objectToXML( wrapper, CometFrameInfo.ScriptTags.class );

		this.setScriptTagsClob( scriptTagsXml );		
	}
	
	
	
	public Integer getId() {
		return id;
	}
	public void setId( Integer id ) {
		this.id = id;
	}
	public String getProject() {
		return project;
	}
	public void setProject( String project ) {
		this.project = project;
	}
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName( String documentName ) {
		this.documentName = documentName;
	}
	public String getDocumentPath() {
		return documentPath;
	}
	public void setDocumentPath( String documentPath ) {
		this.documentPath = documentPath;
	}
	public String getPublication() {
		return publication;
	}
	public void setPublication( String publication ) {
		this.publication = publication;
	}
	public String getPublicationPlannerDocumentId() {
		return publicationPlannerDocumentId;
	}
	public void setPublicationPlannerDocumentId( String publicationPlannerDocumentId ) {
		this.publicationPlannerDocumentId = publicationPlannerDocumentId;
	}
	public String getPublicationType() {
		return publicationType;
	}
	public void setPublicationType( String publicationType ) {
		this.publicationType = publicationType;
	}
	public Integer getPlaceholderId() {
		return placeholderId;
	}
	public void setPlaceholderId( Integer placeholder ) {
		this.placeholderId = placeholder;
	}
	public Integer getRecordId() {
		return recordId;
	}
	public void setRecordId( Integer recordId ) {
		this.recordId = recordId;
	}
	public Integer getRecordId2() {
		return recordId2;
	}
	public void setRecordId2( Integer recordId2 ) {
		this.recordId2 = recordId2;
	}
	public Integer getRecordId3() {
		return recordId3;
	}
	public void setRecordId3( Integer recordId3 ) {
		this.recordId3 = recordId3;
	}
	public String getRecordStringId() {
		return recordStringId;
	}
	public void setRecordStringId( String recordStringId ) {
		this.recordStringId = recordStringId;
	}
	public String getPlaceholderInfo1() {
		return placeholderInfo1;
	}
	public void setPlaceholderInfo1( String placeholderInfo1 ) {
		this.placeholderInfo1 = placeholderInfo1;
	}
	public String getPlaceholderInfo2() {
		return placeholderInfo2;
	}
	public void setPlaceholderInfo2( String placeholderInfo2 ) {
		this.placeholderInfo2 = placeholderInfo2;
	}
	public String getFrameInfoId() {
		return frameInfoId;
	}
	public void setFrameInfoId( String frameInfoId ) {
		this.frameInfoId = frameInfoId;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId( String objectId ) {
		this.objectId = objectId;
	}
	public String getObjectGroupId() {
		return objectGroupId;
	}
	public void setObjectGroupId( String objectGroupId ) {
		this.objectGroupId = objectGroupId;
	}
	public String getObjectEntityId() {
		return objectEntityId;
	}
	public void setObjectEntityId( String objectEntityId ) {
		this.objectEntityId = objectEntityId;
	}
	public String getObjectEntityClass() {
		return objectEntityClass;
	}
	public void setObjectEntityClass( String objectEntityClass ) {
		this.objectEntityClass = objectEntityClass;
	}
	public String getParentObjectId() {
		return parentObjectId;
	}
	public void setParentObjectId( String parentObjectId ) {
		this.parentObjectId = parentObjectId;
	}
	public String getParentObjectGroupId() {
		return parentObjectGroupId;
	}
	public void setParentObjectGroupId( String parentObjectGroupId ) {
		this.parentObjectGroupId = parentObjectGroupId;
	}
	public String getParentObjectEntityId() {
		return parentObjectEntityId;
	}
	public void setParentObjectEntityId( String parentObjectEntityId ) {
		this.parentObjectEntityId = parentObjectEntityId;
	}
	public String getParentObjectEntityClass() {
		return parentObjectEntityClass;
	}
	public void setParentObjectEntityClass( String parentObjectEntityClass ) {
		this.parentObjectEntityClass = parentObjectEntityClass;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage( String language ) {
		this.language = language;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry( String country ) {
		this.country = country;
	}
	public String getWell() {
		return well;
	}
	public void setWell( String well ) {
		this.well = well;
	}
	public String getAssortment() {
		return assortment;
	}
	public void setAssortment( String assortment ) {
		this.assortment = assortment;
	}
	public Integer getFrameUID() {
		return frameUID;
	}
	public void setFrameUID( Integer frameUID ) {
		this.frameUID = frameUID;
	}
	public Integer getCometGroupId() {
		return cometGroupId;
	}
	public void setCometGroupId( Integer cometGroupId ) {
		this.cometGroupId = cometGroupId;
	}
	public Integer getTemplateId() {
		return templateId;
	}
	public void setTemplateId( Integer templateId ) {
		this.templateId = templateId;
	}
	public String getFrameLabel() {
		return frameLabel;
	}
	public void setFrameLabel( String frameLabel ) {
		this.frameLabel = frameLabel;
	}	
	// Returns the list itself, not a copy; changing it does not touch scriptTagsClob until
	// afterReadFromXML runs again.
	public List< ScriptTag > getScriptTags() {
		return scriptTags;
	}
	public void setScriptTags( List< ScriptTag > scriptTags ) {
		this.scriptTags = scriptTags;
	}	
	// Only this setter, afterReadFromXML and updateWith change the stored tag text; setScriptTags
	// alone does not.
	public String getScriptTagsClob() {
		return scriptTagsClob;
	}

	public void setScriptTagsClob( String scriptTagsClob ) {
		this.scriptTagsClob = scriptTagsClob;
	}

	// The getter and setter names keep a lowercase letter after get and set
	// (getxPositionAbsolute), and other code relies on these exact names.
	public Double getxPositionAbsolute() {
		return xPositionAbsolute;
	}
	public void setxPositionAbsolute( Double xPositionAbsolute ) {
		this.xPositionAbsolute = xPositionAbsolute;
	}
	public Double getyPositionAbsolute() {
		return yPositionAbsolute;
	}
	public void setyPositionAbsolute( Double yPositionAbsolute ) {
		this.yPositionAbsolute = yPositionAbsolute;
	}
	public Double getxPositionRelative() {
		return xPositionRelative;
	}
	public void setxPositionRelative( Double xPositionRelative ) {
		this.xPositionRelative = xPositionRelative;
	}
	public Double getyPositionRelative() {
		return yPositionRelative;
	}
	public void setyPositionRelative( Double yPositionRelative ) {
		this.yPositionRelative = yPositionRelative;
	}
	public Double getWidth() {
		return width;
	}
	public void setWidth( Double width ) {
		this.width = width;
	}
	public Double getHeight() {
		return height;
	}
	public void setHeight( Double height ) {
		this.height = height;
	}
	public Double getFrameRotation() {
		return frameRotation;
	}
	public void setFrameRotation( Double frameRotation ) {
		this.frameRotation = frameRotation;
	}
	public Double getFrameSkew() {
		return frameSkew;
	}
	public void setFrameSkew( Double frameSkew ) {
		this.frameSkew = frameSkew;
	}
	public String getFrameType() {
		return frameType;
	}
	public void setFrameType( String frameType ) {
		this.frameType = frameType;
	}
	public String getObjectStyle() {
		return objectStyle;
	}
	public void setObjectStyle( String objectStyle ) {
		this.objectStyle = objectStyle;
	}
	public Double getImageXOffset() {
		return imageXOffset;
	}
	public void setImageXOffset( Double imageXOffset ) {
		this.imageXOffset = imageXOffset;
	}
	public Double getImageYOffset() {
		return imageYOffset;
	}
	public void setImageYOffset( Double imageYOffset ) {
		this.imageYOffset = imageYOffset;
	}
	public Double getImageXScale() {
		return imageXScale;
	}
	public void setImageXScale( Double imageXScale ) {
		this.imageXScale = imageXScale;
	}
	public Double getImageYScale() {
		return imageYScale;
	}
	public void setImageYScale( Double imageYScale ) {
		this.imageYScale = imageYScale;
	}
	public Double getImageRotation() {
		return imageRotation;
	}
	public void setImageRotation( Double imageRotation ) {
		this.imageRotation = imageRotation;
	}
	public Double getImageSkew() {
		return imageSkew;
	}
	public void setImageSkew( Double imageSkew ) {
		this.imageSkew = imageSkew;
	}
	public Date getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn( Date createdOn ) {
		this.createdOn = createdOn;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy( String createdBy ) {
		this.createdBy = createdBy;
	}
	public Date getUpdatedOn() {
		return updatedOn;
	}
	public void setUpdatedOn( Date updatedOn ) {
		this.updatedOn = updatedOn;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy( String updatedBy ) {
		this.updatedBy = updatedBy;
	}


	public Integer getPagenum()
	{
		return pagenum;
	}
	
	public void setPagenum( Integer pagenum )
	{
		this.pagenum = pagenum;
	}

	public String getLayer()
	{
		return layer;
	}

	public void setLayer( String layer )
	{
		this.layer = layer;
	}

	public Integer getBuiltByRecordId() {
		return builtByRecordId;
	}

	public void setBuiltByRecordId(Integer builtByRecordId) {
		this.builtByRecordId = builtByRecordId;
	}

	public Integer getBuiltByRecordId2() {
		return builtByRecordId2;
	}

	public void setBuiltByRecordId2(Integer builtByRecordId2) {
		this.builtByRecordId2 = builtByRecordId2;
	}

	public Integer getBuiltByRecordId3() {
		return builtByRecordId3;
	}

	public void setBuiltByRecordId3(Integer builtByRecordId3) {
		this.builtByRecordId3 = builtByRecordId3;
	}

	public String getBuiltByRecordStringId() {
		return builtByRecordStringId;
	}

	public void setBuiltByRecordStringId(String builtByRecordStringId) {
		this.builtByRecordStringId = builtByRecordStringId;
	}

	public String getBuiltByObjectId() {
		return builtByObjectId;
	}

	public void setBuiltByObjectId(String builtByObjectId) {
		this.builtByObjectId = builtByObjectId;
	}

	public String getBuiltByObjectGroupId() {
		return builtByObjectGroupId;
	}

	public void setBuiltByObjectGroupId(String builtByObjectGroupId) {
		this.builtByObjectGroupId = builtByObjectGroupId;
	}

	public String getBuiltByObjectEntityId() {
		return builtByObjectEntityId;
	}

	public void setBuiltByObjectEntityId(String builtByObjectEntityId) {
		this.builtByObjectEntityId = builtByObjectEntityId;
	}

	public String getBuiltByObjectEntityClass() {
		return builtByObjectEntityClass;
	}

	public void setBuiltByObjectEntityClass(String builtByObjectEntityClass) {
		this.builtByObjectEntityClass = builtByObjectEntityClass;
	}

	public String getBuiltByParentObjectId() {
		return builtByParentObjectId;
	}

	public void setBuiltByParentObjectId(String builtByParentObjectId) {
		this.builtByParentObjectId = builtByParentObjectId;
	}

	public String getBuiltByParentObjectGroupId() {
		return builtByParentObjectGroupId;
	}

	public void setBuiltByParentObjectGroupId(String builtByParentObjectGroupId) {
		this.builtByParentObjectGroupId = builtByParentObjectGroupId;
	}

	public String getBuiltByParentObjectEntityId() {
		return builtByParentObjectEntityId;
	}

	public void setBuiltByParentObjectEntityId(String builtByParentObjectEntityId) {
		this.builtByParentObjectEntityId = builtByParentObjectEntityId;
	}

	public String getBuiltByParentObjectEntityClass() {
		return builtByParentObjectEntityClass;
	}

	public void setBuiltByParentObjectEntityClass(
			String builtByParentObjectEntityClass) {
		this.builtByParentObjectEntityClass = builtByParentObjectEntityClass;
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
	
	// Copies every field of temp onto this instance except id, so an entity that is already stored
	// keeps its identity while all its other state, project and creation data included, is
	// replaced. Null values in temp overwrite existing values, and a null temp throws
	// NullPointerException.
	public  void updateWith( final CometFrameInfo temp )
	{
		this.setAssortment( temp.getAssortment() );
		this.setCometGroupId( temp.getCometGroupId() );
		this.setCountry( temp.getCountry() );
		this.setCreatedBy( temp.getCreatedBy() );
		this.setCreatedOn( temp.getCreatedOn() );
		this.setDocumentName( temp.getDocumentName() );
		this.setDocumentPath( temp.getDocumentPath() );
		this.setFrameLabel( temp.getFrameLabel() );
		this.setFrameInfoId( temp.getFrameInfoId() );
		this.setFrameRotation( temp.getFrameRotation() );
		this.setFrameSkew( temp.getFrameSkew() );
		this.setFrameType( temp.getFrameType() );
		this.setFrameUID( temp.getFrameUID() );
		this.setHeight( temp.getHeight() );
		this.setImageRotation( temp.getImageRotation() );
		this.setImageSkew( temp.getImageSkew() );
		this.setImageXOffset( temp.getImageXOffset() );
		this.setImageXScale( temp.getImageXScale() );
		this.setImageYOffset( temp.getImageYOffset() );
		this.setImageYScale( temp.getImageYScale() );
		this.setLanguage( temp.getLanguage() );
		this.setLayer( temp.getLayer() );
		this.setObjectEntityClass( temp.getObjectEntityClass() );
		this.setObjectEntityId( temp.getObjectEntityId() );
		this.setObjectGroupId( temp.getObjectGroupId() );
		this.setObjectId( temp.getObjectId() );
		this.setObjectStyle( temp.getObjectStyle() );
		this.setPagenum( temp.getPagenum() );
		this.setParentObjectEntityClass( temp.getParentObjectEntityClass() );
		this.setParentObjectEntityId( temp.getParentObjectEntityId() );
		this.setParentObjectGroupId( temp.getParentObjectGroupId() );
		this.setParentObjectId( temp.getParentObjectId() );
		this.setPlaceholderId( temp.getPlaceholderId() );
		this.setPlaceholderInfo1( temp.getPlaceholderInfo1() );
		this.setPlaceholderInfo2( temp.getPlaceholderInfo2() );
		// project is replaced as well, so after this call the instance can belong to another
		// project than the one it was found under.
		this.setProject( temp.getProject() );
		this.setPublication( temp.getPublication() );
		this.setPublicationPlannerDocumentId( temp.getPublicationPlannerDocumentId() );
		this.setPublicationType( temp.getPublicationType() );
		this.setRecordId( temp.getRecordId() );
		this.setRecordId2( temp.getRecordId2() );
		this.setRecordId3( temp.getRecordId3() );
		this.setRecordStringId( temp.getRecordStringId() );
		// The list is shared by reference, so later changes to temp's list show up in this
		// instance too; the CLOB text is copied separately on the next line and is not regenerated
		// from the list.
		this.setScriptTags( temp.getScriptTags() );
		this.setScriptTagsClob( temp.getScriptTagsClob() );
		this.setTemplateId( temp.getTemplateId() );
		this.setUpdatedBy( temp.getUpdatedBy() );
		this.setUpdatedOn( temp.getUpdatedOn() );
		this.setWell( temp.getWell() );
		this.setWidth( temp.getWidth() );
		this.setxPositionAbsolute( temp.getxPositionAbsolute() );
		this.setxPositionRelative( temp.getxPositionRelative() );
		this.setyPositionAbsolute( temp.getyPositionAbsolute() );
		this.setyPositionRelative( temp.getyPositionRelative() );
		this.setTargetgroup( temp.getTargetgroup() );
		this.setMarket( temp.getMarket() );
		this.setBuiltByObjectEntityClass( temp.getBuiltByObjectEntityClass() );
		this.setBuiltByObjectEntityId( temp.getBuiltByObjectEntityId() );
		this.setBuiltByObjectGroupId( temp.getBuiltByObjectGroupId() );
		this.setBuiltByObjectId( temp.getBuiltByObjectId() );
		this.setBuiltByParentObjectEntityClass( temp.getBuiltByParentObjectEntityClass() );
		this.setBuiltByParentObjectEntityId( temp.getBuiltByParentObjectEntityId() );
		this.setBuiltByParentObjectGroupId( temp.getBuiltByParentObjectGroupId() );
		this.setBuiltByParentObjectId( temp.getBuiltByParentObjectId() );
		this.setBuiltByRecordId( temp.getBuiltByRecordId() );
		this.setBuiltByRecordId2( temp.getBuiltByRecordId2() );
		this.setBuiltByRecordId3( temp.getBuiltByRecordId3() );
		this.setBuiltByRecordStringId( temp.getBuiltByRecordStringId() );
	}
	
	// For each of five document-identity fields: if the field is null or empty it takes the
	// argument, even a null or empty one. If the field has a value, an argument that is neither
	// null nor empty and differs throws CometException, and an equal or empty argument leaves the
	// field as it is. Fields are processed in order, so an error on a later field leaves earlier
	// ones already updated.
	public void setOrVerifyDocumentParameters( 
		final String documentName, 
		final String documentPath,
		final String publicationPlannerDocumentId,
		final String publication,
		final String publicationType ) throws CometException {
		
		// Example: documentName is "a" and the argument is "b", so this throws. With documentName
		// null and argument "b", the field becomes "b". With documentName "a" and argument "",
		// nothing changes.
		if ( this.documentName == null || this.documentName.isEmpty() ) {
			this.documentName = documentName;
		} else {
			if ( documentName != null && !documentName.isEmpty() && !this.documentName.equals( documentName ) ) {
				throw new CometException( this, "Inconsistent document names: '" + documentName + "' from XML document, '" + this.documentName + "' from query parameters." );
			}
		}
		
		// Same merge rule for the document path; only the value and the field differ from the
		// block above.
		if ( this.documentPath == null || this.documentPath.isEmpty() ) {
			this.documentPath = documentPath;
		} else {
			if ( documentPath != null && !documentPath.isEmpty() && !this.documentPath.equals( documentPath ) ) {
				throw new CometException( this, "Inconsistent document names: '" + documentPath + "' from XML document, '" + this.documentPath + "' from query parameters." );
			}
		}
		
		// Same rule for the planner document id, which FIND_BY_DOCUMENT_ID and both IDENTIFY
		// queries bind as documentId.
		if ( this.publicationPlannerDocumentId == null || this.publicationPlannerDocumentId.isEmpty() ) {
			this.publicationPlannerDocumentId = publicationPlannerDocumentId;			
		} else {
			if ( publicationPlannerDocumentId != null && !publicationPlannerDocumentId.isEmpty() && !this.publicationPlannerDocumentId.equals( publicationPlannerDocumentId ) ) {
				throw new CometException( this, "Inconsistent document names: '" + publicationPlannerDocumentId + "' from XML document, '" + this.publicationPlannerDocumentId + "' from query parameters." );
			}
		}
		
		// Same rule for publication, bound as the publication parameter of the publication-root
		// queries.
		if ( this.publication == null || this.publication.isEmpty() ) {
			this.publication = publication;			
		} else {
			if ( publication != null && !publication.isEmpty() && !this.publication.equals( publication ) ) {
				throw new CometException( this, "Inconsistent document names: '" + publication + "' from XML document, '" + this.publication + "' from query parameters." );
			}
		}
		
		// Last of the five; once it passes, all five identity fields are either unchanged or set
		// from the arguments.
		if ( this.publicationType == null || this.publicationType.isEmpty() ) {
			this.publicationType = publicationType;			
		} else {
			if ( publicationType != null && !publicationType.isEmpty() && !this.publicationType.equals( publicationType ) ) {
				throw new CometException( this, "Inconsistent document names: '" + publicationType + "' from XML document, '" + this.publicationType + "' from query parameters." );
			}
		}
	}
}
