/*
 * Holds only String constants: database table and column names, JPQL parameter names, named-query
 * names and the query text that goes with them. Table names join a prefix (CON_, PS_ or MGM_) to a
 * base name, and each parameter has a bare form and a colon form. Most NQN_ names are CONN_PREF
 * plus a suffix, and most of them pair with an NQQ_ JPQL string. Most content queries bind
 * :deleted, :country, :language, :connectorEntityID and :searchStr. Binding "-" switches off the
 * country, language or connector filter, and searchStr feeds a LIKE with a backslash escape.
 */
package com.velvilia.pubserver.plugin.entitydata;

/**
 * This interface defines the table and column names for the database operations.
 * 
 *
 */
public interface DBNames {
    
    /** <code>CON_</code> */
    public final static String CON = "CON_";
    
    /** <code>PS_</code> */
    public final static String PS = "PS_";
    
    /** <code>MGM_</code> */
    public final static String MGM = "MGM_";
    
    /** <code>CON_ASSORTMENT</code> */
    public final static String TAB_ASSORTMENT = CON + "ASSORTMENT";
    
    /** <code>CON_BRAND</code> */
    public final static String TAB_BRAND = CON + "BRAND";
    
    /** <code>CON_BUCKET</code> */
    public final static String TAB_BUCKET = CON + "BUCKET";
    
    /** <code>PS_CLIENT</code> */
    public final static String TAB_CLIENT = PS + "CLIENT";
    
    /** <code>CON_CONNECTOR_ENTITY</code> */    
    public final static String TAB_CONNECTOR_ENTITY = CON + "CONNECTOR_ENTITY";
    
    /** <code>PS_CONTEXT</code> */
    public final static String TAB_CONTEXT = PS + "CONTEXT";
    
    /** <code>CON_CORD</code> */
    public final static String TAB_CORD = CON + "CORD";
    
    /** <code>CON_COUNTRY</code> */
    public final static String TAB_COUNTRY = CON + "COUNTRY";
    
    /** <code>CON_DATA</code> */
    public final static String TAB_DATA = CON + "DATA";
    
    /** <code>CON_KEY_VALUE</code> */
    public final static String TAB_KEY_VALUE = CON + "KEY_VALUE";
    
    /** <code>CON_LANGUAGE</code> */
    public final static String TAB_LANGUAGE = CON + "LANGUAGE";
    
    /** <code>CON_MARKET</code> */
    public final static String TAB_MARKET = CON + "MARKET";
    
    /** <code>CON_MEDIA_ASSET</code> */
    public final static String TAB_MEDIA_ASSET = CON + "MEDIA_ASSET";
    
    /** <code>CON_MEDIA_OBJECT</code> */
    public final static String TAB_MEDIA_OBJECT = CON + "MEDIA_OBJECT";
    
    /** <code>CON_ORGANIZATION</code> */
    public final static String TAB_ORGANISATION = CON + "ORGANIZATION";
    
    /** <code>CON_PARTICIPANT</code> */
    public final static String TAB_PARTICIPANT = CON + "PARTICIPANT";

	/** <code>CON_PRICE</code> */
    public final static String TAB_PRICE = CON + "PRICE";
    
    /** <code>CON_PUBLICATION</code> */
    public final static String TAB_PUBLICATION = CON + "PUBLICATION";
    
    /** <code>CON_STATUS</code> */
    public final static String TAB_STATUS = CON + "STATUS";
    
    /** <code>CON_TABLE_DATA</code> */
    public final static String TAB_TABLE_DATA = CON + "TABLE_DATA";
    
    /** <code>CON_TABLE_DATA_CELL</code> */
    public final static String TAB_TABLE_DATA_CELL = CON + "TABLE_DATA_CELL";
    
    /** <code>CON_TABLE_DATA_ROW</code> */
    public final static String TAB_TABLE_DATA_ROW = CON + "TABLE_DATA_ROW";
    
    /** <code>CON_TARGET_GROUP</code> */
    public final static String TAB_TARGET_GROUP = CON + "TARGET_GROUP";
    
    /** <code>CON_TEXT</code> */
    public final static String TAB_TEXT = CON + "TEXT";

	/** <code>CON_WELL</code> */
    public final static String TAB_WELL = CON + "WELL";
    
    /** <code>CON_CONTENT_META_DATA</code> */
    public final static String TAB_CONTENT_META_DATA = CON + "CONTENT_META_DATA";
    
    /*****************************************************************************/
    
     // MGM-Tables
    /** <code>MGM_PLANNING</code> */
    public final static String TAB_PLANNING = MGM + "PLANNING";

    /** <code>MGM_ENTITY_PLANNING_REFERENCE</code> */
    public final static String TAB_ENTITY_PLANNING_REFERENCE = MGM + "ENTITY_PLANNING_REFERENCE";

    
    /*****************************************************************************/
    
    /** <code>ACTIVE</code> */
    public final static String COL_ACTIVE = "ACTIVE";
    
    /** <code>ADDRESS</code> */
    public final static String COL_ADDRESS = "ADDRESS";
    
    /** <code>AMOUNT</code> */
    public final static String COL_AMOUNT = "AMOUNT";
    
	/** <code>ASSORTMENT_ID</code> */
    public final static String COL_ASSORTMENT_ID = "ASSORTMENT_ID";

    /** <code>BRAND_ID</code> */
    public final static String COL_BRAND_ID = "BRAND_ID";
    
    /** <code>BUCKET_ID</code> */
    public final static String COL_BUCKET_ID = "BUCKET_ID";
    
    /** <code>BUCKET_TEXT_ID</code> */
    public final static String COL_BUCKET_TEXT_ID = "BUCKET_TEXT_ID";

    /** <code>CELL_HEIGHT</code> */
    public final static String COL_CELL_HEIGHT = "CELL_HEIGHT";
    
    /** <code>CELL_STYLE</code> */
    public final static String COL_CELL_STYLE = "CELL_STYLE";
    
    /** <code>CELL_WIDTH</code> */
    public final static String COL_CELL_WIDTH = "CELL_WIDTH";	
    
    /** <code>CLASS_NAME</code> */
    public final static String COL_CLASS_NAME = "CLASS_NAME";
	
	/** <code>CODE</code> */
    public final static String COL_CODE = "CODE";
    
	/** <code>CODE_ISO2</code> */
    public final static String COL_CODE_ISO2 = "CODE_ISO2";

    /** <code>COL_SPAN</code> */
    public final static String COL_COLSPAN = "COL_SPAN";
    
    /** <code>CONNECTORENTITY_ID</code> */
    public final static String COL_CONNECTOR_ENTITY_ID = "CONNECTORENTITY_ID";
    
    /** <code>CONTEXT_ID</code> */
    public final static String COL_CONTEXT_ID = "CONTEXT_ID";
    
    /** <code>CONTENT_BUCKET_ID</code> */
    public final static String COL_CONT_BUCKET_ID = "CONTENT_BUCKET_ID";

    /** <code>CORD_ID</code> */
    public final static String COL_CORD_ID = "CORD_ID";
    
    /** <code>COUNTRY_CODE</code> */
    public final static String COL_COUNTRY_CODE = "COUNTRY_CODE";

    /** <code>CREATED_BY</code> */
    public final static String COL_CREATED_BY = "CREATED_BY";    
    
    /** <code>CREATED_ON</code> */
    public final static String COL_CREATED_ON = "CREATED_ON";

    /** <code>CURRENCY</code> */
    public final static String COL_CURRENCY = "CURRENCY";
    
    /** <code>DATA_ID</code> */
    public final static String COL_DATA_ID = "DATA_ID";
    
    /** <code>DATA_PROVIDER</code> */
    public final static String COL_DATA_PROVIDER = "DATA_PROVIDER";
    
    /** <code>DATA_TYPE</code> */
    public final static String COL_DATA_TYPE = "DATA_TYPE";
    
    /** <code>DESCRIPTION</code> */
    public final static String COL_DESCRIPTION = "DESCRIPTION";

    /** <code>DESTINATION_BUCKET_ID</code> */
    public final static String COL_DST_BUCKET_ID = "DESTINATION_BUCKET_ID";
    
    /** <code>DOCUMENT_ID</code> */
    public final static String COL_DOCUMENT_ID = "DOCUMENT_ID";

    /** <code>DP_TEMPLATE_ID</code> */
    public final static String COL_DP_TEMPLATE_ID = "DP_TEMPLATE_ID";
    
     /** <code>ENTITY_MODEL_ID</code> */
    public final static String COL_ENTITY_MODEL_ID = "ENTITY_MODEL_ID";   
    
    /** <code>ENTITY_ID</code> */
    public final static String COL_ENTITY_ID = "ENTITY_ID";
    
    /** <code>ENTITY_BUCKET_ID</code> */
    public final static String COL_ENTITY_BUCKET_ID = "ENTITY_BUCKET_ID";
    
    /** <code>ENTITY_CORD_ID</code> */
    public final static String COL_ENTITY_CORD_ID = "ENTITY_CORD_ID";
   
	/** <code>ENTITY_KEY_VALUE_ID</code> */
    public final static String COL_ENTITY_KEYVALUE_ID = "ENTITY_KEY_VALUE_ID";
    
    /** <code>ENTITY_CONTENT_META_DATA_ID</code> */
    public final static String COL_ENTITY_CONTENT_META_DATA_ID= "ENTITY_CONTENT_META_DATA_ID";
    
    
    /** <code>ENTITY_MEDIA_ASSET_ID</code> */
    public final static String COL_ENTITY_MEDIA_ASSET_ID = "ENTITY_MEDIA_ASSET_ID";
    
    /** <code>OBJ_ENTITY_ID</code> */
	public final static String COL_ENTITY_OBJECT_ID = "OBJ_ENTITY_ID";
    
    /** <code>ENTITY_PRICE_ID</code> */
    public final static String COL_ENTITY_PRICE_ID = "ENTITY_PRICE_ID";

    /** <code>ENTITY_TABLE_ID</code> */
    public final static String COL_ENTITY_TABLE_ID	= "ENTITY_TABLE_ID";
    
	 /** <code>ENTITY_TEXT_ID</code> */
    public final static String COL_ENTITY_TEXT_ID = "ENTITY_TEXT_ID";
    
   /** <code>ENTITY_PLANNING_ID</code> */
    public final static String COL_ENTITY_PLANNING_ID = "ENTITY_PLANNING_ID";
      
    /** <code>ENTITY_PRINT_ID</code> */
    public final static String COL_ENTITY_PRINT_ID = "ENTITY_PRINT_ID";
    
    /** <code>FILE_NAME</code> */
    public final static String COL_FILE_NAME = "FILE_NAME";
    
    /** <code>GROUP_ID</code> */
    public final static String COL_GROUP_ID = "GROUP_ID";
       
    /** <code>GROUP_ID</code> */
    public final static String COL_GROUP_IDENTIFIER = "GROUP_ID";
         
    /** <code>HEIGHT</code> */
    public final static String COL_HEIGHT = "HEIGHT";
    
    /** <code>ID</code> */
    public final static String COL_ID = "ID";
    
    
    /** <code>IDENTIFIER</code> */
    public final static String COL_IDENTIFIER = "IDENTIFIER";
    
    /** <code>ITEM_PRICE</code> */
    public final static String COL_ITEM_PRICE = "ITEM_PRICE";

    /** <code>KEY_NAME</code> */
    public final static String COL_KEY = "KEY_NAME";
    
    /** <code>KEY_LABEL</code> */
    public final static String COL_KEY_LABEL = "KEY_LABEL";
 	      
    /** <code>KEY_SYMBOL</code> */
    public final static String COL_KEY_SYMBOL = "KEY_SYMBOL";
    
    /** <code>KEY_VALUE</code> */
    public final static String COL_KEY_VALUE = "KEY_VALUE";

	/** <code>LABEL</code> */
    public final static String COL_LABEL = "LABEL";
     
    /** <code>LANGUAGE_CODE</code> */
    public final static String COL_LANGUAGE_CODE = "LANGUAGE_CODE";
    
    /** <code>LIST_PRICE</code> */
    public final static String COL_LIST_PRICE = "LIST_PRICE";
    
    /** <code>METADATA_BUCKET_ID</code> */
    public final static String COL_METADATA_BUCKET_ID = "METADATA_BUCKET_ID";
    
    /** <code>META_DATA_PARENT_ID</code> */
    public final static String COL_METADATA_PARENT_ID = "META_DATA_PARENT_ID";
    
    /** <code>MARKET_ID</code> */
    public final static String COL_MARKET_ID = "MARKET_ID";

    /** <code>MIN_HEIGHT</code> */
    public final static String COL_MIN_HEIGHT = "MIN_HEIGHT";
	
	/** <code>MAX_HEIGHT</code> */
    public final static String COL_MAX_HEIGHT = "MAX_HEIGHT";
    
    /** <code>MEDIA_NAME</code> */
    public final static String COL_MEDIA = "MEDIA_NAME";
    
    /** <code>MEDIA_ASSET_ID</code> */
    public final static String COL_MEDIA_ASSET_ID = "MEDIA_ASSET_ID";
    
    /** <code>MEDIA_OBJECT_ID</code> */
    public final static String COL_MEDIA_OBJECT_ID = "MEDIA_OBJECT_ID";
    
    /** <code>META_DATA</code> */
    public final static String COL_META_DATA = "META_DATA";
    
 	/** <code>MIN_ORDER_QTY</code> */
    public final static String COL_MIN_ORDER_QTY = "MIN_ORDER_QTY";

    /** <code>OBJ_GRP_ID</code> */
	public final static String COL_OBJECT_GRP_ID = "OBJ_GRP_ID";
    	
	/** <code>OBJ_ID</code> */
	public final static String COL_OBJECT_ID = "OBJ_ID";
	   
	/** <code>OLD_ITEM_PRICE</code> */
    public final static String COL_OLD_ITEM_PRICE = "OLD_ITEM_PRICE";	

	/** <code>OLD_PRICE</code> */
    public final static String COL_OLD_PRICE = "OLD_PRICE";	

	/** <code>ORGANIZATION_ID</code> */
    public final static String COL_ORGANIZATION_ID = "ORGANIZATION_ID";
  	
	/** <code>PACKAGING_UNIT</code> */
    public final static String COL_PACKAGING_UNIT = "PACKAGING_UNIT";

    /** <code>PAGE_ID</code> */
    public final static String COL_PAGE_ID = "PAGE_ID";
    
    /** <code>PAGE_TEMPLATE_ID</code> */
	public final static String COL_PAGE_TEMPLATE_ID = "PAGE_TEMPLATE_ID";
        
    /** <code>PAGE_TEMPLATE_ELEMENT_ID</code> */
    public final static String COL_PAGE_TEMPLATE_ELEMENT_ID 
                                                = "PAGE_TEMPLATE_ELEMENT_ID";
    
	/** <code>PARENT_ID</code> */
    public final static String COL_PARENT_ID = "PARENT_ID";
    
      /** <code>PARENT_PLANNING_ID</code> */
    public final static String COL_PARENT_PLANNING_ID = "PARENT_PLANNING_ID";
    
	/** <code>FILE_PATH</code> */
    public final static String COL_PATH = "FILE_PATH";

	/** <code>PLACE_HOLDER</code> */
    public final static String COL_PLACEHOLDER = "PLACE_HOLDER";

    /** <code>PLANNING_ID</code> */
    public final static String COL_PLANNING_ID = "PLANNING_ID";

    /** <code>PLANNING_REF</code> */
    public final static String COL_PLANNING_REF = "PLANNING_REF";
    
     /** <code>PRICE</code> */
    public final static String COL_PRICE = "PRICE";

    /** <code>PRICE_ID</code> */
    public final static String COL_PRICE_ID = "PRICE_ID";
    
    /** <code>PRICE_UNIT</code> */
    public final static String COL_PRICE_UNIT = "PRICE_UNIT";
    
    /** <code>PRINT_TEMPLATE_ID</code> */
	public final static String COL_PRINT_TEMPLATE_ID = "PRINT_TEMPLATE_ID";        
    
    /** <code>PAGE_NUMBER</code> */
	public final static String COL_PAGE_NUMBER = "PAGE_NUMBER";
    
    /** <code>PARTICIPANT_ID</code> */
	public final static String COL_PARTICIPANT_ID = "PARTICIPANT_ID";
        	
    /** <code>PUBLICATION</code> */
    public final static String COL_PUBLICATION = "PUBLICATION";
    
	/** <code>QTY_PACKAGING_UNIT</code> */
    public final static String COL_QTY_PACKAGING_UNIT = "QTY_PACKAGING_UNIT";
        
    /** <code>REFKEYVALUE_ID</code> */
    public final static String COL_REFKEYVALUE_ID = "REFKEYVALUE_ID";
    
    /** <code>REFCONTENT_META_DATA_ID</code> */
    public final static String COL_REF_CONTENT_META_DATA_ID = "REFCONTENT_META_DATA_ID";
    
    /** <code>ROW_SPAN</code> */
    public final static String COL_ROWSPAN = "ROW_SPAN";

    /** <code>SCRIPT</code> */
    public final static String COL_SCRIPT = "SCRIPT";
    
    /** <code>SEQ</code> */
    public final static String COL_SEQUENCE = "SEQ";
    
    /** <code>SOURCE</code> */
    public final static String COL_SOURCE = "SOURCE";
    
    /** <code>ORIGIN</code> */
    public final static String COL_ORIGIN = "ORIGIN";
    
    /** <code>SOURCE_BUCKET_ID</code> */
    public final static String COL_SRC_BUCKET_ID = "SOURCE_BUCKET_ID";    
    
    /** <code>STATUS_ID</code> */
    public final static String COL_STATUS_ID = "STATUS_ID";    

    /** <code>STATUS</code> */
    public final static String COL_STATUS = "STATUS";    
    
    /** <code>TABLE_DATA_ID</code> */
	public final static String COL_TABDATA_ID = "TABLE_DATA_ID";
	
    /** <code>TABLE_CELL_ID</code> */
    public final static String COL_TABLECELL_ID = "TABLE_CELL_ID";
        
    /** <code>TABLE_ROW_ID</code> */
    public final static String COL_TABLEROW_ID = "TABLE_ROW_ID";
    
       /** <code>TARGET_GROUP_ID</code> */
    public final static String COL_TARGET_GROUP_ID = "TARGET_GROUP_ID";
    
    /** <code>TEMPLATE</code> */
	public final static String COL_TEMPLATE = "TEMPLATE";
        
    /** <code>TEXT</code> */
    public final static String COL_TEXT = "TEXT";
    
    /** <code>TEXT_ID</code> */
    public final static String COL_TEXT_ID = "TEXT_ID";
    
    /** <code>TMSTMP</code> */
    public final static String COL_TIMESTAMP = "TMSTMP";
    
    /** <code>TYPE_NAME</code> */
    public final static String COL_TYPE = "TYPE_NAME";
    
    /** <code>UPDATED_BY</code> */
    public final static String COL_UPDATED_BY = "UPDATED_BY";
    
    /** <code>UPDATED_ON</code> */
    public final static String COL_UPDATED_ON = "UPDATED_ON";
    
    /** <code>URL</code> */
    public final static String COL_URL = "URL";
    
    /** <code>USE_PRINT_PAGE_TEMPLATE</code> */
    public final static String COL_USE_PRINT_PAGE_TEMPLATE 
                                        = "USE_PRINT_PAGE_TEMPLATE";

    /** <code>VALID_FROM</code> */
    public final static String COL_VALID_FROM = "VALID_FROM";

    /** <code>VALID_TO</code> */
    public final static String COL_VALID_TO = "VALID_TO";

    /** <code>VAL</code> */
    public final static String COL_VALUE = "VAL";
    
    /** <code>VER</code> */
	public final static String COL_VERSION = "VER";
    
    /** <code>WELL_ID</code> */
	public final static String COL_WELL_ID = "WELL_ID";
    
    /** <code>WIDTH</code> */
    public final static String COL_WIDITH = "WIDTH";
    
    /** <code>IMPORT_ID</code> */
    public final static String COL_IMPORT_ID = "IMPORT_ID";
    
    /** <code>DELETED</code> */
    public final static String COL_DELETED = "DELETED";    
    
    /** <code>PLACEHOLDER_AUTOLOAD</code> */
    public final static String COL_AUTOLOAD = "PLACEHOLDER_AUTOLOAD";
    
	/** <code>HEADER_ROWS</code> */
    public final static String COL_HEADER_ROWS = "HEADER_ROWS";
    
	/** <code>FOOTER_ROWS</code> */
    public final static String COL_FOOTER_ROWS = "FOOTER_ROWS";
    
	/** <code>LEFT_COLUMN</code> */
    public final static String COL_LEFT_COLUMN = "LEFT_COLUMN";
    
	/** <code>CELL_MAX_WIDTH</code> */
    public final static String COL_CELL_MAX_WIDTH = "CELL_MAX_WIDTH"; 
    
	/** <code>CELL_STYLE_LEFT_COLUMN</code> */
    public final static String COL_CELL_STYLE_LEFT_COLUMN = "CELL_STYLE_LEFT_COLUMN";
    
	/** <code>CELL_STYLE_RIGHT_COLUMN</code> */
    public final static String COL_CELL_STYLE_RIGHT_COLUMN = "CELL_STYLE_RIGHT_COLUMN"; 

	/**
	 * Column name CELL_MAX_HEIGHT, placed with the other cell and table layout columns. It is
	 * initialised from a literal, so javac copies the text into each class that reads the field.
	 * Changing the value therefore needs those classes recompiled, not only this interface. The
	 * string is the column name itself, so editing it renames nothing in the database; it must
	 * match the physical column exactly.
	 */
	public final static String COL_CELL_MAX_HEIGHT = "CELL_MAX_HEIGHT";     
	/** <code>TABLE_STYLE</code> */
    public final static String COL_TABLE_STYLE = "TABLE_STYLE";
    
	/** <code>RIGHT_COLUMN</code> */
    public final static String COL_RIGHT_COLUMN = "RIGHT_COLUMN";
    
	/** <code>PARAGRAPH_STYLE</code> */
    public final static String COL_PARAGRAPH_STYLE = "PARAGRAPH_STYLE";
    
	/** <code>CHARACTER_STYLE</code> */
    public final static String COL_CHARACTER_STYLE = "CHARACTER_STYLE";

	/** <code>OBJ_ENTITY_CLASS </code> */
    public final static String COL_OBJECT_ENTITY_CLASS = "OBJ_ENTITY_CLASS";
    
	/** <code>PARENT_GRP_ID </code> */
    public final static String COL_PARENT_GRP_ID = "PARENT_GRP_ID";
    
	/** <code>PARENT_ENTITY_CLASS </code> */
    public final static String COL_PARENT_ENTITY_CLASS = "PARENT_ENTITY_CLASS";
    
	/** <code>PARENT_ENTITY_ID </code> */
    public final static String COL_PARENT_ENTITY_ID = "PARENT_ENTITY_ID";

	/** <code>PLACEHOLDER_INLINE_PLACEMENT </code> */
    public final static String COL_PLACEHOLDER_INLINE_PLACEMENT = "PLACEHOLDER_INLINE_PLACEMENT";

	/** <code>PLACEHOLDER_INLINE_WIDTH </code> */
    public final static String COL_PLACEHOLDER_INLINE_WIDTH = "PLACEHOLDER_INLINE_WIDTH";
    
    /** <code>PLACEHOLDER_INLINE_HEIGHT</code> */
    public final static String COL_PLACEHOLDER_INLINE_HEIGHT = "PLACEHOLDER_INLINE_HEIGHT";

    /** <code>PLACEHOLDER_TYPE</code> */
	public final static String COL_PLACEHOLDER_TYPE = "PLACEHOLDER_TYPE";
    
    /** <code>PLACEHOLDER_INFO1</code> */
    public final static String COL_PLACEHOLDER_INFO1 = "PLACEHOLDER_INFO1";
	
	/** <code>PLACEHOLDER_INFO2</code> */
	public final static String COL_PLACEHOLDER_INFO2 = "PLACEHOLDER_INFO2";
	
    /** <code>X_POS_BOTTOM_RIGHT</code> */
    public final static String COL_X_POS_BOTTOM_RIGHT = "X_POS_BOTTOM_RIGHT";

    /** <code>X_POS_TOP_LEFT</code> */
    public final static String COL_X_POS_TOP_LEFT = "X_POS_TOP_LEFT";

    /** <code>Y_POS_BOTTOM_RIGHT</code> */
    public final static String COL_Y_POS_BOTTOM_RIGHT = "Y_POS_BOTTOM_RIGHT";

    /** <code>Y_POS_TOP_LEFT</code> */
    public final static String COL_Y_POS_TOP_LEFT = "Y_POS_TOP_LEFT";

    /** <code>MARKET</code> */
    public final static String COL_MARKET = "MARKET";
    
    /** <code>TARGETGROUP</code> */
    public final static String COL_TARGETGROUP = "TARGETGROUP";
    
    

	/**
	 * The plain hyphen that callers bind to :country, :language or :connectorEntityID to switch
	 * that filter off. Each such filter reads (field = :p OR :p = QMINUS). With "-" bound, the
	 * right-hand comparison matches for every row, so the field is not tested. With a value such
	 * as "DE" bound, only rows whose field equals "DE" are kept. The comparison is plain equality,
	 * so only this exact one-character value turns the filter off.
	 */
	public static final String MINUS = "-";
	/**
	 * The hyphen wrapped in double quotes: three characters, quote, hyphen, quote. It is spliced
	 * into query text, so "(b.context.country = :country OR :country = " + QMINUS + ")" renders as
	 * (b.context.country = :country OR :country = "-"). Every part of that concatenation is a
	 * constant, so each finished NQQ_ string is also a compile-time constant. That makes those
	 * strings usable in annotation attributes as well as at run time.
	 */
	public static final String QMINUS = "\"-\"";
    /*
     * Parameter String to String mapping
     */
    /** <code>groupIdentifier</code> */
    public final static String GROUP_IDENTIFIER = "groupIdentifier";
    /** <code>:groupIdentifier</code> */
    public final static String PGROUP_IDENTIFIER = ":groupIdentifier";
    
    /** <code>identifier</code> */
    public final static String IDENTIFIER = "identifier";
    /** <code>:identifier</code> */
    public final static String PIDENTIFIER = ":identifier";
    
    /** <code>planningIdentifier</code> */
    public final static String PLANNING_IDENTIFIER = "planningIdentifier";
    /** <code>:planningIdentifier</code> */
    public final static String PPLANNING_IDENTIFIER = ":planningIdentifier";
    
    /** <code>searchStr</code> */
    public final static String SEARCH_STR = "searchStr";
    /** <code>:searchStr</code> */
    public final static String PSEARCH_STR = ":searchStr";
    /**
     * Holds the same text as PSEARCH_STR, ":searchStr", with no LIKE wildcard added. Any % or _
     * must be in the value the caller binds. In the queries the parameter appears as LIKE
     * :searchStr ESCAPE '\\'; the Java escape yields a single backslash in the query. To match a
     * literal % or _, the caller puts a backslash before it. A bound "%" alone matches every
     * non-null value.
     */
    public static final String LIKE_PSEARCH_STR = ":searchStr";
    
    /** <code>bucketId</code> */
    public final static String BUCKET_ID = "bucketId";
    /** <code>:bucketId</code> */
    public final static String PBUCKET_ID = ":bucketId";
    
    /** <code>parentBucketId</code> */
    public final static String PARENT_BUCKET_ID = "parentBucketId";
    /** <code>:parentBucketId</code> */
    public final static String PPARENT_BUCKET_ID = ":parentBucketId";
    
    /** <code>entityModelId</code> */
    public final static String ENTITYMODEL_ID = "entityModelId";
    /** <code>:entityModelId</code> */
    public final static String PENTITYMODEL_ID = ":entityModelId";
    
    /** <code>bucketModelId</code> */
    public final static String BUCKETMODEL_ID = "bucketModelId";
    /** <code>:bucketModelId</code> */
    public final static String PBUCKET_MODEL_ID = ":bucketModelId";

    /** <code>entityBucketId</code> */
    public final static String ENTITY_BUCKET_ID = "entityBucketId";
    /** <code>:entityBucketId</code> */
    public final static String PENTITY_BUCKET_ID = ":entityBucketId";
    
    /** <code>entityId</code> */
    public final static String ENTITY_ID = "entityId";
    /** <code>:entityId</code> */
    public final static String PENTITY_ID = ":entityId";
    
    /** <code>language</code> */
    public final static String LANGUAGE = "language";
    /** <code>:language</code> */
    public final static String PLANGUAGE = ":language";
    
    /** <code>country</code> */
    public final static String COUNTRY = "country";
    /** <code>:country</code> */
    public final static String PCOUNTRY = ":country";
	
	/** <code>connectorEntityID</code> */
    public final static String CONNECTOR_ENTITY_ID = "connectorEntityID";
    /** <code>:connectorEntityID</code> */
    public final static String PCONNECTOR_ENTITY_ID = ":connectorEntityID";
    
    /** <code>documentID</code> */
    public final static String DOCUMENT_ID = "documentID";
    /** <code>:documentID</code> */
    public final static String PDOCUMENT_ID = ":documentID";

    /** <code>pageID</code> */
    public final static String PAGE_ID = "pageID";
    /** <code>:pageID</code> */
    public final static String PPAGE_ID = ":pageID";

    /** <code>deleted</code> */
    public final static String DELETED = "deleted";
    /** <code>:deleted</code> */
    public final static String PDELETED = ":deleted";    
    
    /** <code>parentPlanningID</code> */
    public final static String PARENT_PLANNING_ID = "parentPlanningID";
    /** <code>:parentPlanningID</code> */
    public final static String PPARENT_PLANNING_ID = ":parentPlanningID";    
    
    
    
    
    /*
     * Named queries
     */
    /** <code>DB_Connector</code> */
    public final static String CONN_PREF = "DB_Connector";
    /** <code>Bucket.findAll</code> */
    public final static String NQN_BucketFindAll = "Bucket.findAll";
    /** <code>SELECT b FROM Bucket b WHERE b.deleted = :deleted</code> */
    public final static String NQQ_BucketFindAll = "SELECT b FROM Bucket b " + 
                                                        "WHERE b.deleted = :deleted";
    /** <code>DB_Connector.getRootBuckets</code> */
    public final static String NQN_getRootBuckets = CONN_PREF + ".getRootBuckets";
    /** This NQ searches for all buckets which do not have a parent bucket 
     *  of a specific country and language. To find all buckets without any 
     *  language or country restrictions use <code>-</code> (minus) as country
     *  and language.
     */
    public final static String NQQ_getRootBuckets 
                                    = "SELECT b FROM Bucket b " +
                                        " WHERE b.parentBucket is null " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND b.deleted = :deleted " +
                                        "  AND b.label LIKE :searchStr ESCAPE '\\' " +
                                        "  AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        " ORDER BY b.sequence";

    /** <code>DB_Connector.getChildBucketsC1</code> */
    public final static String NQN_getChildBuckets = CONN_PREF + ".getChildBucketsC1";
    /** This NQ searches for all child buckets of a given parent bucket of
     *  a specific country and language. To find all buckets without any 
     *  language or country restrictions use <code>-</code> (minus) as country
     *  and language.
     */
    public final static String NQQ_getChildBuckets 
                                    = "SELECT b FROM Bucket b " +
                                        " WHERE b.deleted = :deleted " +
							            "  AND b.parentBucket.identifier = :parentBucketId " +
							            "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND  b.label LIKE :searchStr ESCAPE '\\'" +
                                        " ORDER BY b.sequence";

    /** <code>DB_Connector.getBuckets</code> */
    public final static String NQN_getBuckets = CONN_PREF + ".getBuckets";
    /** This NQ searches for all buckets. To find all buckets without any 
     *  language or country restrictions use <code>-</code> (minus) as country
     *  and language.
     */
    public final static String NQQ_getBuckets 
                                    = "SELECT b FROM Bucket b " +
                                        " WHERE b.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND b.label LIKE :searchStr ESCAPE '\\'" +
                                        " ORDER BY b.sequence";

    /** <code>DB_Connector.getCordedBucketsS</code> */
    public final static String NQN_getCordedBucketsS = CONN_PREF + ".getCordedBucketsS";
    /** This NQ searches for all buckets which are corded from given (as 
     *  destination bucket) bucket. To find all buckets without any language or
     *  country restrictions use <code>-</code> (minus) as country and 
     *  language.
     */
    public final static String NQQ_getCordedBucketsS
                                    = "SELECT c FROM Cord c " +
                                        " WHERE c.deleted = :deleted " +
                                        "   AND c.sourceBucket.deleted = :deleted " +
                                        "   AND c.destinationBucket.identifier = :bucketId " +
                                        "   AND (c.sourceBucket.context.country = :country OR :country = " + QMINUS + ")" +
                                        "    AND (c.sourceBucket.context.language = :language OR :language = " + QMINUS + ")" +
                                        "    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "    AND c.sourceBucket.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY c.sequence";
    
    /** <code>DB_Connector.getCordedBucketsD</code> */
    public final static String NQN_getCordedBucketsD = CONN_PREF + ".getCordedBucketsD";
    /** This NQ searches for all buckets which are corded for given (as source 
     *  bucket) bucket. To find all buckets without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */    
    public final static String NQQ_getCordedBucketsD
                                    = "SELECT c FROM Cord c " +
                                       "    WHERE c.deleted = :deleted " +
                                        "   AND c.destinationBucket.deleted = :deleted " +
                                        "   AND c.sourceBucket.identifier = :bucketId " +
                                        "   AND (c.destinationBucket.context.country = :country OR :country = " + QMINUS + ")" +
                                        "    AND (c.destinationBucket.context.language = :language OR :language = " + QMINUS + ")" +
                                        "    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "    AND c.destinationBucket.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY c.sequence";

    /**
     * Narrow form of NQQ_getCordedBucketsD: it binds only :deleted and :bucketId and returns cords
     * whose source bucket identifier equals :bucketId. It does not check the destination bucket's
     * deleted flag. It also ignores context country and language, connector entity and label. The
     * :deleted value applies to the cord alone. Callers must not bind :country, :language,
     * :connectorEntityID or :searchStr here, because JPA's setParameter throws
     * IllegalArgumentException for a name the query does not declare. Rows come back in c.sequence
     * order.
     */
    public final static String NQQ_getCordedBucketsD_OK
                                    = "SELECT c FROM " +
                                        "  Cord c " +
                                        "   WHERE c.deleted = :deleted " +
                                        "   AND c.sourceBucket.identifier = :bucketId " +
                                        " ORDER BY c.sequence";
    
    /** <code>DB_Connector.getBucketsByGroupIdentifier</code> */
    public final static String NQN_getBucketsByGroupIdentifier = CONN_PREF + ".getBucketsByGroupIdentifier";
    /** This NQ searches for all buckets with given groupIdentifier. To find 
     *  all buckets without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByGroupIdentifier
                                    = "SELECT b FROM Bucket b " +
										"  WHERE b.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND b.label LIKE :searchStr ESCAPE '\\' " +
										"  AND b.groupIdentifier = :groupIdentifier " +
										" ORDER BY b.sequence";
    /** <code>DB_Connector.getBucketsByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getBucketsByGroupIdentifierCheckNULL = CONN_PREF + ".getBucketsByGroupIdentifierCheckNULL";
    /** This NQ searches for all buckets with given groupIdentifier (IS NULL). 
     *  To find all buckets without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByGroupIdentifierCheckNULL
                                    = "SELECT b FROM Bucket b " +
										"  WHERE b.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND b.label LIKE :searchStr ESCAPE '\\' " +
										"  AND b.groupIdentifier IS NULL " +
										"  ORDER BY b.sequence";

    /** <code>DB_Connector.getBucketsByIdentifier</code> */
    public final static String NQN_getBucketsByIdentifier = CONN_PREF + ".getBucketsByIdentifier";
    /** This NQ searches for all buckets with given identifier. To find 
     *  all buckets without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByIdentifier
                                    = "SELECT b FROM Bucket b " +
                                        " WHERE b.identifier = :identifier " +
										"  AND b.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND b.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY b.sequence";

    /** <code>DB_Connector.getBucketsByText</code> */
    public final static String NQN_getBucketsByText = CONN_PREF + ".getBucketsByText";
    /** This NQ searches for all buckets which have text fulfilling search 
     *  string. To find all buckets without any language or country restrictions
     *  use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByText 
                                    = "SELECT DISTINCT b FROM Bucket b, Text t " +
										" WHERE t.bucket.identifier = b.identifier " +
										"   AND t.text LIKE :searchStr ESCAPE '\\' " +
                                        "  AND b.deleted = :deleted " +
                                        "  AND t.deleted = :deleted " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY b.sequence";

    /** <code>DB_Connector.getBucketsByKeyValues</code> */
    public final static String NQN_getBucketsByKeyValues = CONN_PREF + ".getBucketsByKeyValues";
    /** This NQ searches for all buckets which have keyvalues fulfilling 
     *  search string. To find all buckets without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByKeyValues
                                    = "SELECT b FROM Bucket b, KeyValue k " +
										" WHERE k.bucket.identifier = b.identifier " +
										"   AND k.key LIKE :searchStr ESCAPE '\\' " +
                                        "  AND b.deleted = :deleted " +
                                        "  AND k.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY b.sequence";

    /** <code>DB_Connector.getBucketsByMediaAssets</code> */
    public final static String NQN_getBucketsByMediaAssets = CONN_PREF + ".getBucketsByMediaAssets";
    /** This NQ searches for all buckets which have mediaAssets fulfilling 
     *  search string. To find all buckets without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByMediaAssets
                                    = "SELECT b FROM Bucket b, MediaAsset a " +
										" WHERE a.bucket.identifier = b.identifier " +
										"   AND a.label LIKE :searchStr ESCAPE '\\' " +
                                        "  AND b.deleted = :deleted " +
                                        "  AND a.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY b.sequence";

    /** <code>DB_Connector.getBucketsByPrices</code> */
    public final static String NQN_getBucketsByPrices = CONN_PREF + ".getBucketsByPrices";
    /** This NQ searches for all buckets which have prices fulfilling 
     *  search string. To find all buckets without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByPrices
                                    = "SELECT b FROM Bucket b, Price p " +
										" WHERE p.bucket.identifier = b.identifier " +
                                        "   AND b.deleted = :deleted " +
                                        "  AND p.deleted = :deleted " +
										"  AND p.label LIKE :searchStr ESCAPE '\\' " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY b.sequence";

    /** <code>DB_Connector.getBucketsByMetadata</code> */
    public final static String NQN_getBucketsByMetadata = CONN_PREF + ".getBucketsByMetadata";
    /** This NQ searches for all buckets which have metadata fulfilling 
     *  search string. To find all buckets without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getBucketsByMetadata
                                    = "SELECT b FROM Bucket b, KeyValue k " +
										" WHERE k.bucket.identifier = b.identifier " +
										"   AND k.key LIKE :searchStr ESCAPE '\\' " +
                                        "  AND b.deleted = :deleted " +
                                        "  AND k.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityBucketId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY b.sequence";

    /** <code>DB_Connector.getConnectorEntities</code> */
    public final static String NQN_getConnectorEntities = CONN_PREF + ".getConnectorEntities";
    /** This NQ searches for all
     *  connectorEntities.
     */
    public final static String NVQN_getConnectorEntities = "SELECT DISTINCT ENTITY_ID FROM " +
										"( " +
										"SELECT DISTINCT ENTITY_BUCKET_ID AS ENTITY_ID FROM CON_BUCKET " +
										"UNION " +
										" SELECT DISTINCT ENTITY_CORD_ID FROM CON_CORD " +
										"UNION " +
										" SELECT DISTINCT ENTITY_KEY_VALUE_ID FROM CON_KEY_VALUE " +
										"UNION " +
										" SELECT DISTINCT ENTITY_MEDIA_ASSET_ID FROM CON_MEDIA_ASSET " +
										"UNION " +
										" SELECT DISTINCT OBJ_ENTITY_ID FROM CON_TABLE_DATA_CELL " +
										"UNION " +
										" SELECT DISTINCT ENTITY_PRICE_ID FROM CON_PRICE " +
										"UNION " +
										" SELECT DISTINCT ENTITY_TABLE_ID FROM CON_TABLE_DATA " +
										"UNION " +
										" SELECT DISTINCT ENTITY_TEXT_ID FROM CON_TEXT" +
										") TT " +
										" ORDER BY TT.ENTITY_ID";



	/** <code>DB_Connector.getCords</code> */
    public final static String NQN_getCords = CONN_PREF + ".getCords";
    /** This NQ searches for all cords. To find all cords without any 
     *  language or country restrictions use <code>-</code> (minus) as country
     *  and language.
     */
    public final static String NQQ_getCords 
                                    = "SELECT c FROM Cord c " +
                                    	"  WHERE c.deleted = :deleted " +
                                    	"   AND c.label LIKE :searchStr ESCAPE '\\' " +
                                        "  AND (c.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (c.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "  ORDER BY c.sequence";
    
    /** <code>DB_Connector.getCordsOfBucketsS</code> */
    public final static String NQN_getCordsOfBucketsS = CONN_PREF + ".getCordsOfBucketsS";
    /** This NQ searches for all cords which have
     * the given bucket as destination bucket.
     */
    public final static String NQQ_getCordsOfBucketsS
    								= "SELECT c FROM Cord c " +
                                         " WHERE c.deleted = :deleted " +
                                        "   AND c.sourceBucket.deleted = :deleted " +
                                        "   AND c.destinationBucket.identifier = :bucketId " +
										"   AND (c.sourceBucket.context.country = :country OR :country = " + QMINUS + ")" +
										"    AND (c.sourceBucket.context.language = :language OR :language = " + QMINUS + ")" +
                                        "    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"    AND c.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY c.sequence";

    /** <code>DB_Connector.getCordsOfBucketsD</code> */
    public final static String NQN_getCordsOfBucketsD = CONN_PREF + ".getCordsOfBucketsD";
    /** This NQ searches for all cords which have
     * the given bucket as source bucket.
     */
    public final static String NQQ_getCordsOfBucketsD
    								= "SELECT c FROM Cord c " +
                                        "  WHERE c.deleted = :deleted " +
                                        "   AND c.destinationBucket.deleted = :deleted " +
                                        "   AND c.sourceBucket.identifier = :bucketId " +
										"   AND (c.destinationBucket.context.country = :country OR :country = " + QMINUS + ")" +
										"    AND (c.destinationBucket.context.language = :language OR :language = " + QMINUS + ")" +
                                        "    AND (c.entityCordId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"    AND c.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY c.sequence";
    
    /** <code>DB_Connector.getCordsByIdentifier</code> */
    public final static String NQN_getCordsByIdentifier = CONN_PREF + ".getCordsByIdentifier";
    /** This NQ searches for all cords with our without search string. To 
     *  find all cords without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getCordsByIdentifier
                                    = "SELECT v FROM Cord v " +
            							" WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
            							"  AND v.identifier = :identifier " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (v.entityCordId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
								        "   AND v.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";
    
    /** <code>DB_Connector.getKeyValues</code> */
    public final static String NQN_getKeyValues = CONN_PREF + ".getKeyValues";
    /** This NQ searches for all keyValues. To find all keyValues without any 
     *  language or country restrictions use <code>-</code> (minus) as country
     *  and language.
     */
    public final static String NQQ_getKeyValues 
                                    = "SELECT v FROM KeyValue v " +
                                    	"  WHERE v.deleted = :deleted " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";

    /** <code>DB_Connector.getKeyValuesByGroupIdentifier</code> */
    public final static String NQN_getKeyValuesByGroupIdentifier = CONN_PREF + ".getKeyValuesByGroupIdentifier";
    /** This NQ searches for all keyValues with given groupIdentifier. To find 
     *  all keyValues without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getKeyValuesByGroupIdentifier
									= "SELECT v FROM KeyValue v " +
            							" WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
										"  AND v.groupIdentifier = :groupIdentifier " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";

    /** <code>DB_Connector.getKeyValuesByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getKeyValuesByGroupIdentifierCheckNULL = CONN_PREF + ".getKeyValuesByGroupIdentifierCheckNULL";
    /** This NQ searches for all keyValues with given groupIdentifier IS NULL. 
     *  To find  all keyValues without any language or country restrictions 
     *  use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getKeyValuesByGroupIdentifierCheckNULL
									= "SELECT v FROM KeyValue v " +
            							" WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
            							"  AND v.groupIdentifier IS NULL " +
                                        "   AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
								        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";
    
    /** <code>DB_Connector.getKeyValuesByIdentifier</code> */
    public final static String NQN_getKeyValuesByIdentifier = CONN_PREF + ".getKeyValuesByIdentifier";
    /** This NQ searches for all keyValues with given identifier. To find 
     *  all keyValues without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getKeyValuesByIdentifier
                                    = "SELECT v FROM KeyValue v " +
            							" WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
            							"  AND v.identifier = :identifier " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
								        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";

    /** <code>DB_Connector.getKeyValuesByMetaData</code> */
    public final static String NQN_getKeyValuesByMetaData = CONN_PREF + ".getKeyValuesByMetaData";
    
    /** <code>DB_Connector.getKeyValuesOfBucket</code> */
    public final static String NQN_getKeyValuesOfBucket = CONN_PREF + ".getKeyValuesOfBucket";
    /** This NQ searches for all keyValues of a given bucket by bucketid. To 
     *  find all keyValues without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getKeyValuesOfBucket 
                                    = "SELECT v FROM KeyValue v " +
                                        " WHERE v.bucket.identifier = :bucketId " +
                                        "   AND v.deleted = :deleted " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (v.entityKeyValueId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";

    /** <code>DB_Connector.getMediaAssets</code> */
    public final static String NQN_getMediaAssets = CONN_PREF + ".getMediaAssets";
    /** This NQ searches for all mediaAssets. To find all mediaAssets without 
     *  any language or country restrictions use <code>-</code> (minus) as 
     *  country and language.
     */
    public final static String NQQ_getMediaAssets 
                                    = "SELECT a FROM MediaAsset a " +
                                    	" WHERE a.deleted = :deleted " +
                                        "  AND (a.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (a.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND a.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY a.sequence";

    /** <code>DB_Connector.getMediaAssetsByGroupIdentifier</code> */
    public final static String NQN_getMediaAssetsByGroupIdentifier = CONN_PREF + ".getMediaAssetsByGroupIdentifier";
    /** This NQ searches for all mediaAssets with given groupIdentifier. To 
     *  find all mediaAssets without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getMediaAssetsByGroupIdentifier
									= "SELECT a FROM MediaAsset a " +
										" WHERE a.groupIdentifier = :groupIdentifier " +
                                        "   AND a.deleted = :deleted " +
                                        "  AND (a.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (a.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND a.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY a.sequence";

    /** <code>DB_Connector.getMediaAssetsByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getMediaAssetsByGroupIdentifierCheckNULL = CONN_PREF + ".getMediaAssetsByGroupIdentifierCheckNULL";
    /** This NQ searches for all mediaAssets with given groupIdentifier IS 
     *  NULL. To find all groupIdentifier without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getMediaAssetsByGroupIdentifierCheckNULL
									= "SELECT a FROM MediaAsset a " +
									    " WHERE a.groupIdentifier IS NULL " +
									    "    AND a.deleted = :deleted " +
                                        "  AND (a.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (a.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND a.label LIKE :searchStr ESCAPE '\\' " +
									    " ORDER BY a.sequence";

    /** <code>DB_Connector.getMediaAssetsByIdentifier</code> */
    public final static String NQN_getMediaAssetsByIdentifier = CONN_PREF + ".getMediaAssetsByIdentifier";
    /** This NQ searches for all mediaAssets with given identifier. To find all 
     *  mediaAssets without any language or country restrictions use 
     *  <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getMediaAssetsByIdentifier
                                    = "SELECT a FROM MediaAsset a " +
                                        " WHERE a.identifier = :identifier " +
										"   AND a.deleted = :deleted " +
                                        "  AND (a.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (a.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND a.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY a.sequence";
    
    /** <code>DB_ConnectorgetMediaAssetsByMetaData</code> */
    public final static String NQN_getMediaAssetsByMetaData = CONN_PREF + "getMediaAssetsByMetaData";
    
    /** <code>DB_Connector.getMediaAssetsOfBucket</code> */
    public final static String NQN_getMediaAssetsOfBucket = CONN_PREF + ".getMediaAssetsOfBucket";
    /** This NQ searches for all mediaAssets of a given bucket by bucketid. To 
     *  find all mediaAssets of bucket(s) without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getMediaAssetsOfBucket
                                    = "SELECT a FROM MediaAsset a " +
                                        " WHERE a.bucket.identifier = :bucketId " +
										"   AND a.deleted = :deleted " +
                                        "  AND (a.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (a.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (a.entityMediaAssetId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND a.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY a.sequence";

    /** <code>DB_Connector.getMetaDatasOfBucket</code> */
    public final static String NQN_getMetaDatasOfBucket = CONN_PREF + ".getMetaDatasOfBucket";

    /** <code>DB_Connector.getMetaDatasOfCord</code> */
    public final static String NQN_getMetaDatasOfCord = CONN_PREF + ".getMetaDatasOfCord";

    /** <code>DB_Connector.getMetaDatasOfKeyValue</code> */
    public final static String NQN_getMetaDatasOfKeyValue = CONN_PREF + ".getMetaDatasOfKeyValue";
        
    /** <code>DB_Connector.getMetaDatasOfMediaAsset</code> */
    public final static String NQN_getMetaDatasOfMediaAsset = CONN_PREF + ".getMetaDatasOfMediaAsset";

    /** <code>DB_Connector.getMetaDatasOfPrice</code> */
    public final static String NQN_getMetaDatasOfPrice = CONN_PREF + ".getMetaDatasOfPrice";

    /** <code>DB_Connector.getPrices</code> */
    public final static String NQN_getPrices = CONN_PREF + ".getPrices";
    /** This NQ searches for all prices without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getPrices 
                                    = "SELECT p FROM Price p " +
                                    	" WHERE p.deleted = :deleted " +
                                        "  AND (p.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (p.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND p.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY p.sequence";

    /** <code>DB_Connector.getPricesByGroupIdentifier</code> */
    public final static String NQN_getPricesByGroupIdentifier = CONN_PREF + ".getPricesByGroupIdentifier";
    /**
     * Prices that share one group identifier. It binds :groupIdentifier, :deleted, :country,
     * :language, :connectorEntityID and :searchStr. Under SQL null rules, p.groupIdentifier =
     * :groupIdentifier is never true for a row whose group is null, whatever is bound; such rows
     * are reached through NQQ_getPricesByGroupIdentifierCheckNULL. Example: binding "G1", the
     * deleted value, "-", "en", "-" and "%" returns prices in group G1 with that deleted flag, a
     * context language of en and a non-null label, ordered by p.sequence.
     */
    public final static String NQQ_getPricesByGroupIdentifier
									= "SELECT p FROM Price p " +
										"WHERE p.groupIdentifier = :groupIdentifier " +
                                        "  AND p.deleted = :deleted " +
                                        "  AND (p.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (p.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND p.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY p.sequence";

    /** <code>DB_Connector.getPricesByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getPricesByGroupIdentifierCheckNULL = CONN_PREF + ".getPricesByGroupIdentifierCheckNULL";
    /**
     * Counterpart of the grouped price query for prices with no group. The test is IS NULL, so the
     * query declares no :groupIdentifier parameter and binding one fails. The other five
     * parameters work as in the grouped query, with "-" turning off the country, language and
     * connector checks. A caller chooses between the two queries by whether its group value is
     * null. Binding null into the grouped query yields no rows, not this result.
     */
    public final static String NQQ_getPricesByGroupIdentifierCheckNULL
									= "SELECT p FROM Price p " +
										"WHERE p.groupIdentifier IS NULL " +
                                        "   AND p.deleted = :deleted " +
                                        "  AND (p.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (p.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND p.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY p.sequence";

    /** <code>DB_Connector.getPricesByIdentifier</code> */
    public final static String NQN_getPricesByIdentifier = CONN_PREF + ".getPricesByIdentifier";
    /**
     * Looks up prices by identifier but still applies the deleted, context, connector and label
     * filters. The result is a list in p.sequence order, and it is empty when the matching price
     * fails any filter. A price with a null label is dropped, since LIKE on null is not true. For
     * a plain lookup, a caller binds searchStr "%" and "-" for country, language and connector.
     * NQQ_PricegetQuery4SelectByIdentifier instead matches on identifier alone.
     */
    public final static String NQQ_getPricesByIdentifier
                                    = "SELECT p FROM Price p " +
                                    	" WHERE p.deleted = :deleted " +
										"  AND p.identifier = :identifier " +
                                        "  AND (p.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (p.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND p.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY p.sequence";
    
    /** <code>DB_Connector.getPricesByMetaData</code> */
    public final static String NQN_getPricesByMetaData = CONN_PREF + ".getPricesByMetaData";
    
    /** <code>DB_Connector.getPricesOfBucket</code> */
    public final static String NQN_getPricesOfBucket = CONN_PREF + ".getPricesOfBucket";
    /**
     * Prices attached to one bucket. The bucket is matched through p.bucket.identifier, so
     * :bucketId must carry the bucket's identifier value. NQQ_getPricesByBucketId compares a
     * parameter of the same name with p.bucket.id and applies no filters. Passing an id where this
     * query expects an identifier compares against the wrong field. Here the deleted flag, context
     * country and language, connector entity and label LIKE all apply, and results are in
     * p.sequence order.
     */
    public final static String NQQ_getPricesOfBucket
									= "SELECT p FROM Price p " +
										" WHERE p.bucket.identifier = :bucketId " +
                                        "   AND p.deleted = :deleted " +
                                        "  AND (p.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (p.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (p.entityPriceId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND p.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY p.sequence";

    /** <code>DB_Connector.getMetaDatasOfText</code> */
    public final static String NQN_getMetaDatasOfText = CONN_PREF + ".getMetaDatasOfText";
    
	/** <code>DB_Connector.getTextsByMetaData</code> */
    public final static String NQN_getTextsByMetaData = CONN_PREF + ".getTextsByMetaData"; 

    /** <code>DB_Connector.getTextsOfBucket</code> */
    public final static String NQN_getTextsOfBucket = CONN_PREF + ".getTextsOfBucket";
    /** This NQ searches for all texts without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getTextsOfBucket
									= "SELECT t FROM Text t " +
										" WHERE t.bucket.identifier = :bucketId " +
										"  AND t.text LIKE :searchStr ESCAPE '\\' " +
										"  AND t.deleted = :deleted " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY t.sequence";

    /** <code>DB_Connector.NQN_getTextsByBucketId</code> */
    public final static String NQN_getTextsByBucketId = CONN_PREF + ".NQN_getTextsByBucketId";
	/**
	 * Texts of a bucket, selected by the bucket's id field, with :bucketId as the only parameter.
	 * No deleted, context, connector or search filter applies, so deleted texts and texts of every
	 * country and language come back, ordered by t.sequence. The previous piece ends with the
	 * parameter name, so the leading space of " ORDER BY" keeps the two tokens apart. The
	 * registered name string itself contains "NQN_", as DB_Connector.NQN_getTextsByBucketId.
	 */
	public final static String NQQ_getTextsByBucketId
									= "SELECT t FROM Text t " +
										" WHERE t.bucket.id = :bucketId" +
										" ORDER BY t.sequence";
    
    /** <code>DB_Connector.NQN_getTableDatasByBucketId</code> */
    public final static String NQN_getTableDataByBucketId = CONN_PREF + ".NQN_getTableDatasByBucketId";
	/**
	 * Table data of a bucket, keyed on the bucket's id. It binds :bucketId alone and applies no
	 * deleted, context, connector or label filter. The registered name is
	 * DB_Connector.NQN_getTableDatasByBucketId, with the plural "Datas", while the constant's own
	 * name is singular. A lookup by literal name must therefore use the plural form.
	 * NQQ_getTableDataOfBucket differs: it keys on the bucket's identifier and applies the five
	 * filters.
	 */
	public final static String NQQ_getTableDataByBucketId
									= "SELECT t FROM TableData t " +
										" WHERE t.bucket.id = :bucketId" +
										" ORDER BY t.sequence";

    /** <code>DB_Connector.NQN_getPricesByBucketId</code> */
    public final static String NQN_getPricesByBucketId = CONN_PREF + ".NQN_getPricesByBucketId";
	/**
	 * Prices of a bucket, keyed on t.bucket.id. The alias t is only a local name for the Price row
	 * and has no effect on the result. Prices with any deleted flag and any context are returned
	 * together in t.sequence order. That separates this query from NQQ_getPricesOfBucket, which
	 * matches on the bucket identifier and adds the deleted, country, language, connector and
	 * label filters.
	 */
	public final static String NQQ_getPricesByBucketId
									= "SELECT t FROM Price t " +
										" WHERE t.bucket.id = :bucketId" +
										" ORDER BY t.sequence";

    /** <code>DB_Connector.NQN_getMediaAssetsByBucketId</code> */
    public final static String NQN_getMediaAssetsByBucketId = CONN_PREF + ".NQN_getMediaAssetsByBucketId";
	/**
	 * Media assets of a bucket, keyed on t.bucket.id, with :bucketId as the only parameter. There
	 * is no deleted test, so assets in any deleted state are included, along with assets of every
	 * country and language. Rows are ordered by t.sequence. NQQ_getMediaAssetsOfBucket is the
	 * filtered form and compares against the bucket's identifier instead of its id.
	 */
	public final static String NQQ_getMediaAssetsByBucketId
									= "SELECT t FROM MediaAsset t " +
										" WHERE t.bucket.id = :bucketId" +
										" ORDER BY t.sequence";
    
    /** <code>DB_Connector.NQN_getKeyValuesByBucketId</code> */
    public final static String NQN_getKeyValuesByBucketId = CONN_PREF + ".NQN_getKeyValuesByBucketId";
	/**
	 * Key values of a bucket, keyed on t.bucket.id and ordered by t.sequence, with no deleted,
	 * context or connector filter. The text, table data, price, media asset and key value queries
	 * in this group share the parameter name :bucketId and the same id field. One bound value
	 * therefore serves all five when collecting everything attached to a single bucket. Deleted
	 * key values are part of the result.
	 */
	public final static String NQQ_getKeyValuesByBucketId
									= "SELECT t FROM KeyValue t " +
										" WHERE t.bucket.id = :bucketId" +
										" ORDER BY t.sequence";

    /** <code>DB_Connector.NQN_getCordsByBucketId</code> */
    public final static String NQN_getCordsByBucketId = CONN_PREF + ".NQN_getCordsByBucketId";
	/**
	 * Cords selected by the numeric id of their source or destination bucket. Only :bucketId is
	 * bound; it appears in both operands of the OR. Deleted cords
	 * are included.
	 */
	public final static String NQQ_getCordsByBucketId
									= "SELECT c FROM Cord c " +
										" WHERE c.sourceBucket.id = :bucketId OR c.destinationBucket.id = :bucketId" +
										" ORDER BY c.sequence";

    /** <code>DB_Connector.NQN_getChildBucketsByBucketId</code> */
    public final static String NQN_getChildBucketsByBucketId = CONN_PREF + ".NQN_getChildBucketsByBucketId";
	/**
	 * Direct children of one bucket: buckets whose parentBucket.id equals :bucketId. Only one
	 * level is returned; grandchildren need another call per child. There is no deleted, context,
	 * connector or label filter, so deleted children are included. The string before "ORDER BY"
	 * ends in a space, which keeps the parameter and the keyword apart. NQQ_getChildBuckets
	 * selects children through parentBucket.identifier and applies the usual filters.
	 */
	public final static String NQQ_getChildBucketsByBucketId
									= "SELECT t FROM Bucket t " +
										" WHERE t.parentBucket.id= :bucketId " +
										"ORDER BY t.sequence";

    /** <code>DB_Connector.getTexts</code> */
    public final static String NQN_getTexts = CONN_PREF + ".getTexts";
    /** This NQ searches for all texts without any language or country 
     *  restrictions use <code>-</code> (minus) as country and language.
     */
    public final static String NQQ_getTexts 
                                    = "SELECT t FROM Text t " +
                                    	" WHERE t.deleted = :deleted " +
                                        "  AND t.text LIKE :searchStr ESCAPE '\\' " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "  ORDER BY t.sequence";

    /** <code>DB_Connector.getTextsByIdentifier</code> */
    public final static String NQN_getTextsByIdentifier = CONN_PREF + ".getTextsByIdentifier";
    /**
     * Texts by identifier with the usual five filters. Here :searchStr is matched against t.text,
     * the text body, not against a label. A text whose body is null never satisfies LIKE, so it is
     * left out even when "%" is bound. Results follow t.sequence. The list may hold several rows
     * when more than one text carries the identifier and country and language are bound as "-".
     */
    public final static String NQQ_getTextsByIdentifier
                                    = "SELECT t FROM Text t " +
                                    	" WHERE t.deleted = :deleted " +
										"  AND t.identifier = :identifier " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND t.text LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY t.sequence";

    /** <code>DB_Connector.getTextsByGroupIdentifier</code> */
    public final static String NQN_getTextsByGroupIdentifier = CONN_PREF + ".getTextsByGroupIdentifier";
    /**
     * Texts in one group. It binds :groupIdentifier, :deleted, :country, :language,
     * :connectorEntityID and :searchStr, with the search applied to t.text. A null group never
     * equals the bound value, so ungrouped texts come only from
     * NQQ_getTextsByGroupIdentifierCheckNULL. Example: group "HEAD", deleted value, "-", "-", "-"
     * and "%" returns every text in HEAD with that deleted flag and a non-null body, ordered by
     * t.sequence.
     */
    public final static String NQQ_getTextsByGroupIdentifier
                                    = "SELECT t FROM Text t " +
                                    	" WHERE t.deleted = :deleted " +
										"  AND t.groupIdentifier = :groupIdentifier " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                           "   AND t.text LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY t.sequence";

    /** <code>DB_Connector.getTextsByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getTextsByGroupIdentifierCheckNULL = CONN_PREF + ".getTextsByGroupIdentifierCheckNULL";
    /**
     * Texts that belong to no group; the IS NULL test replaces the group parameter. Only :deleted,
     * :country, :language, :connectorEntityID and :searchStr are bound. Binding :groupIdentifier
     * here fails, because the query declares no such name. As in the grouped form, the LIKE runs
     * over t.text, so "%" keeps every ungrouped text with a non-null body, in t.sequence order.
     */
    public final static String NQQ_getTextsByGroupIdentifierCheckNULL
                                    = "SELECT t FROM Text t " +
                                    	" WHERE t.deleted = :deleted " +
										"  AND t.groupIdentifier IS NULL " +
                                        "   AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTextId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                           "   AND t.text LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY t.sequence";

    /* <code>DB_Connector.getBucketsOfCord</code> */
    public final static String NQN_getBucketsOfCord = CONN_PREF + ".getBucketsOfCord";
    /**
     * Buckets reached from one cord. It joins Bucket and Cord by listing both in FROM and equating
     * b.identifier with c.contentBucket.identifier, and restricts the cord by :identifier. That
     * parameter is the only one bound. No deleted, context or connector condition applies to
     * either side. Several buckets sharing an identifier would each be returned, in b.sequence
     * order.
     */
    public final static String NQQ_getBucketsOfCord
    								= "SELECT b FROM Bucket b, Cord c " +
    									" WHERE c.identifier = :identifier " +
    									"  AND b.identifier = c.contentBucket.identifier " +
                                        " ORDER BY b.sequence";

    
    /** <code>DB_Connector.BucjetQuery4SelectByIdentifier</code> */
    public final static String NQN_BucketgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".BucjetQuery4SelectByIdentifier";
    /** <code>SELECT b FROM Bucket b   WHERE b.identifier = :identifier</code> */
    public final static String NQQ_BucketgetQuery4SelectByIdentifier =
            "SELECT b FROM Bucket b "
            + "  WHERE b.identifier = :identifier";
   
	  /** <code>DB_Connector.ClientgetQuery4SelectByIdentifier</code> */
    public final static String NQN_ClientgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".ClientgetQuery4SelectByIdentifier";
    /** <code>SELECT c FROM Client c   WHERE c.identifier = :identifier</code> */
    public final static String NQQ_ClientgetQuery4SelectByIdentifier =
            "SELECT c FROM Client c "
            + "  WHERE c.identifier = :identifier";
    
    /** <code>DB_Connector.ContextgetQuery4SelectByIdentifier</code> */
    public final static String NQN_ContextgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".ContextgetQuery4SelectByIdentifier";
    /** <code>SELECT c FROM Context c   WHERE c.identifier = :identifier</code> */
    public final static String NQQ_ContextgetQuery4SelectByIdentifier =
            "SELECT c FROM Context c "
            + "  WHERE c.identifier = :identifier";
    
    /** <code>DB_Connector.CordgetQuery4SelectByIdentifier</code> */
    public final static String NQN_CordgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".CordgetQuery4SelectByIdentifier";
    /** <code>SELECT c FROM Cord c   WHERE c.identifier = :identifier</code> */
    public final static String NQQ_CordgetQuery4SelectByIdentifier =
            "SELECT c FROM Cord c "
            + "  WHERE c.identifier = :identifier";
    
	/** <code>DB_Connector.KeyValuegetQuery4SelectByIdentifier</code> */
    public final static String NQN_KeyValuegetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".KeyValuegetQuery4SelectByIdentifier";
    /** <code>SELECT k FROM KeyValue k   WHERE k.identifier = :identifier</code> */
    public final static String NQQ_KeyValuegetQuery4SelectByIdentifier =
            "SELECT k FROM KeyValue k "
            + "  WHERE k.identifier = :identifier";
    
    /** <code>DB_Connector.getQuery4SelectByIdentifier</code> */
    public final static String NQN_MediaAssetgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".getQuery4SelectByIdentifier";
    /** <code>SELECT m FROM MediaAsset m   WHERE m.identifier = :identifier</code> */
    public final static String NQQ_MediaAssetgetQuery4SelectByIdentifier =
            "SELECT m FROM MediaAsset m "
            + "  WHERE m.identifier = :identifier";
    
    /** <code>DB_Connector.MediaObjectgetQuery4SelectByIdentifier</code> */
    public final static String NQN_MediaObjectgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".MediaObjectgetQuery4SelectByIdentifier";
    /** <code>SELECT m FROM MediaObject m   WHERE m.identifier = :identifier</code> */
    public final static String NQQ_MediaObjectgetQuery4SelectByIdentifier =
            "SELECT m FROM MediaObject m "
            + "  WHERE m.identifier = :identifier";
    
    /** <code>DB_Connector.PricegetQuery4SelectByIdentifier</code> */
    public final static String NQN_PricegetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".PricegetQuery4SelectByIdentifier";
    /** <code>SELECT p FROM Price p   WHERE p.identifier = :identifier</code> */
    public final static String NQQ_PricegetQuery4SelectByIdentifier =
            "SELECT p FROM Price p "
            + "  WHERE p.identifier = :identifier";
    
    /** <code>DB_Connector.TableDataCellgetQuery4SelectByIdentifier</code> */
    public final static String NQN_TableDataCellgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".TableDataCellgetQuery4SelectByIdentifier";
    /** <code>SELECT t FROM TableDataCell t   WHERE t.identifier = :identifier</code> */
    public final static String NQQ_TableDataCellgetQuery4SelectByIdentifier =
            "SELECT t FROM TableDataCell t "
            + "  WHERE t.identifier = :identifier";
    
    /** <code>DB_Connector.TableDatagetQuery4SelectByIdentifier</code> */
    public final static String NQN_TableDatagetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".TableDatagetQuery4SelectByIdentifier";
    /** <code>SELECT t FROM TableData t   WHERE t.identifier = :identifier</code> */
    public final static String NQQ_TableDatagetQuery4SelectByIdentifier =
            "SELECT t FROM TableData t "
            + "  WHERE t.identifier = :identifier";
    
    /** <code>DB_Connector.TextgetQuery4SelectByIdentifier</code> */
    public final static String NQN_TextgetQuery4SelectByIdentifier = CONN_PREF + 
                                    ".TextgetQuery4SelectByIdentifier";
    /** <code>SELECT t FROM Text t  WHERE t.identifier = :identifier</code> */
    public final static String NQQ_TextgetQuery4SelectByIdentifier =
            "SELECT t FROM Text t "
            + " WHERE t.identifier = :identifier";
    
    /** <code>DB_ConnectorTableDataRowgetQuery4SelectByIdentifier</code> */
    public final static String NQN_TableDataRowgetQuery4SelectByIdentifier = CONN_PREF + 
                                    "TableDataRowgetQuery4SelectByIdentifier";
    /** <code>SELECT t FROM TableDataRow t  WHERE t.identifier = :identifier</code> */
    public final static String NQQ_TableDataRowgetQuery4SelectByIdentifier =
            "SELECT t FROM TableDataRow t "
            + " WHERE t.identifier = :identifier";
                                    
    /*
     * Strings
     */
    /** <code>********************************************************************</code> */
    public final static String STAR_LINE = "********************************************************************";

    /**
     * Set from the JVM property line.separator when the interface is initialised. On Windows that
     * is carriage return plus line feed; on Unix-like systems it is a single line feed. The
     * initialiser is a method call, not a literal, so this field is not a compile-time constant
     * and is not copied into other classes. Reading it triggers initialisation of the interface.
     */
    public final static String CRLF = System.getProperty("line.separator");
    
    /**
     * Named-query name for a context lookup by country and language. Unlike most names here it has
     * no CONN_PREF prefix, so the registered name is exactly Context.getByCountryAndLang. Defining
     * and looking up the query must both use this plain form; a prefixed DB_Connector name would
     * not find it.
     */
    public final static String NQN_Context_getByCountryAndLang = "Context.getByCountryAndLang";
    
    
    /********************************************************************/
    /** <code>DB_Connector.getTableDataByIdentifier</code> */
    public final static String NQN_getTableDataByIdentifier = CONN_PREF + ".getTableDataByIdentifier";
    /**
     * Table data looked up by identifier under the standard filters. The connector test reads
     * b.entityTableDataId, which plays the role entityPriceId plays in the price queries, and
     * binding "-" bypasses it. The alias b is only a name for the TableData row. A caller wanting
     * the row regardless of label binds searchStr "%". Rows with a null label still drop out,
     * because LIKE on null is not true.
     */
    public final static String NQQ_getTableDataByIdentifier
                                    = "SELECT b FROM TableData b " +
                                        " WHERE b.identifier = :identifier " +
										"  AND b.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityTableDataId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND b.label LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY b.sequence";
                                        
   /**
    * Name for the query that follows: CONN_PREF plus ".getTableDataOfBucket", giving
    * DB_Connector.getTableDataOfBucket. Both operands are constants, so javac folds them into one
    * literal. A change to CONN_PREF reaches this name only after recompilation of every class that
    * reads it.
    */
   public final static String NQN_getTableDataOfBucket = CONN_PREF + ".getTableDataOfBucket";
    /**
     * Table data of one bucket, matched by b.bucket.identifier = :bucketId, so the bucket's
     * identifier, not its id, must be bound. Six parameters are needed: :bucketId, :deleted,
     * :country, :language, :connectorEntityID and :searchStr. Binding "-" to the middle three
     * turns those checks off. Results come in b.sequence order. NQQ_getTableDataByBucketId is the
     * id-based form without filters.
     */
    public final static String NQQ_getTableDataOfBucket
									= "SELECT b FROM TableData b " +
										" WHERE b.bucket.identifier = :bucketId " +
										"   AND b.deleted = :deleted " +
                                        "  AND (b.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (b.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (b.entityTableDataId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"   AND b.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY b.sequence";  
                                        
	/**
	 * Name of the unrestricted table-data query below, which resolves to
	 * DB_Connector.getTableData. Its suffix differs from NQN_getTableDataByIdentifier and
	 * NQN_getTableDataOfBucket only by the missing qualifier, so a lookup by literal name must
	 * match the suffix exactly.
	 */
	public final static String NQN_getTableData = CONN_PREF + ".getTableData";
    /**
     * Table data across all buckets. It is filtered by deleted flag, label LIKE :searchStr,
     * context country and language, and entityTableDataId. The label test sits ahead of the
     * context tests, but the AND terms have no order dependence, so moving them changes nothing.
     * Example: deleted value, "%", "-", "-", "-" returns every table-data row with that deleted
     * flag and a non-null label, sorted by t.sequence.
     */
    public final static String NQQ_getTableData
                                    = "SELECT t FROM TableData t " +
                                    	" WHERE t.deleted = :deleted " +
										"  AND t.label LIKE :searchStr ESCAPE '\\' " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
										"   AND (t.entityTableDataId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
										"  ORDER BY t.sequence";

	/** <code>DB_Connector.getTableDataByGroupIdentifier</code> */
    public final static String NQN_getTableDataByGroupIdentifier = CONN_PREF + ".getTableDataByGroupIdentifier";
    /**
     * Table data in one group, under the five standard filters plus t.groupIdentifier =
     * :groupIdentifier. Under SQL null rules a row with no group cannot satisfy that equality.
     * Such rows are fetched by NQQ_getTableDataByGroupIdentifierCheckNULL, which uses IS NULL.
     * Binding "-" for country, language and connector leaves the group, deleted and label tests as
     * the only restrictions.
     */
    public final static String NQQ_getTableDataByGroupIdentifier
                                    = "SELECT t FROM TableData t " +
                                    	" WHERE t.deleted = :deleted " +
										"  AND t.groupIdentifier = :groupIdentifier " +
                                        "  AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTableDataId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                        "   AND t.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY t.sequence";

	/** <code>DB_Connector.getTableDataByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getTableDataByGroupIdentifierCheckNULL = CONN_PREF + ".getTableDataByGroupIdentifierCheckNULL";
    /**
     * Table data with no group. IS NULL stands in for the group parameter, so only :deleted,
     * :country, :language, :connectorEntityID and :searchStr are declared, and binding a group
     * value fails. With "%" as the search value, rows with a null label are still excluded,
     * because the LIKE test stays in place. Order is t.sequence.
     */
    public final static String NQQ_getTableDataByGroupIdentifierCheckNULL
                                    = "SELECT t FROM TableData t " +
                                    	" WHERE t.deleted = :deleted " +
										"  AND t.groupIdentifier IS NULL " +
                                        "   AND (t.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (t.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND (t.entityTableDataId = :connectorEntityID OR :connectorEntityID = " + QMINUS + ")" +
                                           "   AND t.label LIKE :searchStr ESCAPE '\\' " +
										" ORDER BY t.sequence";
    
    /*
     * Planning Named Queries
     */
    
     /** <code>DB_Connector.getPlanningByIdentifier</code> */
    public final static String NQN_getPlanningByIdentifier = CONN_PREF + 
                                    ".getPlanningByIdentifier";
    /** <code>SELECT p FROM Planning p  WHERE p.identifier = :identifier</code> */
    public final static String NQQ_getPlanningByIdentifier = 
                "SELECT p FROM Planning p "
                + " WHERE p.deleted = :deleted"
                + "   AND p.identifier = :identifier"
                + "   AND p.label LIKE :searchStr ESCAPE '\\'"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getBucketsOfPlanning</code> */
    public final static String NQN_getBucketRefsOfPlanning = CONN_PREF + 
                                    ".getBucketsOfPlanning";
    
    /** <code>SELECT p.bucketRefs FROM Planning p </code> */
    public final static String NQQ_getBucketRefsOfPlanning = 
                "SELECT p.bucketRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getPlanningOfBucketForDocument</code> */
    public final static String NQN_getPlanningOfBucketForDocument = CONN_PREF + 
                                    ".getPlanningOfBucketForDocument";
    
    /** <code>SELECT p FROM Planning p </code> */
    public final static String NQQ_getPlanningOfBucketForDocument = 
                "SELECT p FROM Planning p "
                + " WHERE p.entityModelId = :bucketModelId"
                + "   AND p.entityBucketId = :entityBucketId"
                + "   AND p.bucketId = :bucketId"
                + "   AND p.deleted = :deleted"
                + "   AND p.documentId = :documentID"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getPlanningOfBucket</code> */
    public final static String NQN_getPlanningOfBucket = CONN_PREF + 
                                    ".getPlanningOfBucket";
    
    /** <code>SELECT p FROM Planning p </code> */
    public final static String NQQ_getPlanningOfBucket = 
                "SELECT p FROM Planning p "
                + " WHERE p.entityModelId = :bucketModelId"
                + "   AND p.entityBucketId = :entityBucketId"
                + "   AND p.bucketId = :bucketId"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getTextsOfPlanning</code> */
    public final static String NQN_getTextRefsOfPlanning = CONN_PREF + 
                                    ".getTextsOfPlanning";
    /** <code>SELECT p.textRefs FROM Planning p </code> */
    public final static String NQQ_getTextRefsOfPlanning = 
                "SELECT p.textRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";

    /** <code>DB_Connector.getPricesOfPlanning</code> */
    public final static String NQN_getPriceRefsOfPlanning = CONN_PREF + 
                                    ".getPricesOfPlanning";
    /** <code>SELECT p.priceRefs FROM Planning p </code> */
    public final static String NQQ_getPriceRefsOfPlanning = 
                "SELECT p.priceRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";

    /** <code>DB_Connector.getMediaAssetsOfPlanning</code> */
    public final static String NQN_getMediaAssetRefsOfPlanning = CONN_PREF + 
                                    ".getMediaAssetsOfPlanning";
    /** <code>SELECT p.mediaAssetRefs FROM Planning p </code> */
    public final static String NQQ_getMediaAssetRefsOfPlanning = 
                "SELECT p.mediaAssetRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";

    /** <code>DB_Connector.getKeyValuesOfPlanning</code> */
    public final static String NQN_getKeyValueRefsOfPlanning = CONN_PREF + 
                                    ".getKeyValuesOfPlanning";
    /** <code>SELECT p.keyValueRefs FROM Planning p </code> */
    public final static String NQQ_getKeyValueRefsOfPlanning = 
                "SELECT p.keyValueRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getCordsOfPlanning</code> */
    public final static String NQN_getCordRefsOfPlanning = CONN_PREF + 
                                    ".getCordsOfPlanning";
    /** <code>SELECT p.cordRefs FROM Planning p </code> */
    public final static String NQQ_getCordRefsOfPlanning = 
                "SELECT p.cordRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getTableDataOfPlanning</code> */
    public final static String NQN_getTableDataRefsOfPlanning = CONN_PREF + 
                                    ".getTableDataOfPlanning";
    /** <code>SELECT p.tableDataRefs FROM Planning p </code> */
    public final static String NQQ_getTableDataRefsOfPlanning = 
                "SELECT p.tableDataRefs FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getMetaDataOfPlanning</code> */
    public final static String NQN_getMetaDataOfPlanning = CONN_PREF + 
                                    ".getMetaDataOfPlanning";
    /** <code>SELECT p.metaData FROM Planning p </code> */
    public final static String NQQ_getMetaDataOfPlanning = 
                "SELECT p.metaData FROM Planning p "
                + " WHERE p.identifier = :identifier"
                + "   AND p.documentId = :documentID"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";

    /** <code>DB_Connector.removeEntityRefsForPlanning</code> */
    public final static String NQN_removeEntityRefsForPlanning = CONN_PREF + 
                                    ".removeEntityRefsForPlanning";
    /** <code>DELETE FROM EntityPlanningReference ref  WHERE ref.planning.identifier = :identifier</code> */
    public final static String NQQ_removeEntityRefsForPlanning = "DELETE FROM EntityPlanningReference ref "
            + " WHERE ref.planning.identifier = :identifier";
    
    /** <code>DB_Connector.removeEntityRefsForPlanningNative</code> */
    public final static String NQN_removeEntityRefsForPlanningNative = CONN_PREF + 
                                    ".removeEntityRefsForPlanningNative";
    /** <code>DELETE FROM MGM_ENTITY_PLANNING_REFERENCE  WHERE PLANNING_ID = ? OR PLANNING_REF=?</code> */
    public final static String NQQ_removeEntityRefsForPlanningNative = 
                                    "DELETE FROM " + TAB_ENTITY_PLANNING_REFERENCE + 
                                    "  WHERE " + COL_PLANNING_ID + " = ?" +
                                    " OR "+ COL_PLANNING_REF + "=?";

    /** <code>DB_Connector.removeEntityRefsForPlanningByPlanningRefNative</code> */
    public final static String NQN_removeEntityRefsForPlanningByPlanningRefNative = CONN_PREF + 
                                    ".removeEntityRefsForPlanningByPlanningRefNative";
    /** <code>DELETE FROM MGM_ENTITY_PLANNING_REFERENCE WHERE PLANNING_REF=?</code> */
    public final static String NQQ_removeEntityRefsForPlanningByPlanningRefNative = 
                                    "DELETE FROM " + TAB_ENTITY_PLANNING_REFERENCE + 
                                    " WHERE "+ COL_PLANNING_REF + "=?";


    /** <code>DB_Connector.removeEntityRefsForPlanningByPlanningRef</code> */
    public final static String NQN_removeEntityRefsForPlanningByPlanningRef = CONN_PREF + 
                                    ".removeEntityRefsForPlanningByPlanningRef";
    /** <code>DELETE FROM EntityPlanningReference ref 
 WHERE ref.refPlanning.identifier = :identifier</code> */
    public final static String NQQ_removeEntityRefsForPlanningByPlanningRef
                                    = "DELETE FROM EntityPlanningReference ref \n"
                                    + " WHERE ref.refPlanning.identifier = :identifier";    
    
    /** <code>DB_Connector.removePlanning</code> */
    public final static String NQN_removePlanning = CONN_PREF + 
                                    ".removePlanning";
    /** <code>DELETE FROM Planning p  WHERE p.identifier = :identifier</code> */
    public final static String NQQ_removePlanning = "DELETE FROM Planning p "
               + " WHERE p.identifier = :identifier"
               + "   AND p.deleted = :deleted";

    /** <code>DB_Connector.removeBucketPlanningReference</code> */
    public final static String NQN_removeBucketPlanningReference = CONN_PREF + 
                                    ".removeBucketPlanningReference";
    /** <code>DELETE FROM BucketPlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeBucketPlanningReference = 
                                "DELETE FROM BucketPlanningReference ref "
                                + " WHERE ref.identifier = :identifier" 
                                + "   AND ref.planning.identifier = :planningIdentifier";

     /** <code>DB_Connector.removeTextPlanningReference</code> */
    public final static String NQN_removeTextPlanningReference = CONN_PREF + 
                                    ".removeTextPlanningReference";
    /** <code>DELETE FROM TextPlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeTextPlanningReference = "DELETE FROM TextPlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
    
     /** <code>DB_Connector.removeMediaAssetPlanningReference</code> */
    public final static String NQN_removeMediaAssetPlanningReference = CONN_PREF + 
                                    ".removeMediaAssetPlanningReference";
    /** <code>DELETE FROM MediaAssetPlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeMediaAssetPlanningReference = "DELETE FROM MediaAssetPlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
    
     /** <code>DB_Connector.removeKeyValuePlanningReference</code> */
    public final static String NQN_removeKeyValuePlanningReference = CONN_PREF + 
                                    ".removeKeyValuePlanningReference";
    /** <code>DELETE FROM KeyValuePlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeKeyValuePlanningReference = "DELETE FROM KeyValuePlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
    
     /** <code>DB_Connector.removeCordPlanningReference</code> */
    public final static String NQN_removeCordPlanningReference = CONN_PREF + 
                                    ".removeCordPlanningReference";
    /** <code>DELETE FROM CordPlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeCordPlanningReference = "DELETE FROM CordPlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
        
     /** <code>DB_Connector.removeTableDataPlanningReference</code> */
    public final static String NQN_removeTableDataPlanningReference = CONN_PREF + 
                                    ".removeTableDataPlanningReference";
    /** <code>DELETE FROM TableDataPlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeTableDataPlanningReference = "DELETE FROM TableDataPlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
        
     /** <code>DB_Connector.removeMetaDataPlanningReference</code> */
    public final static String NQN_removeMetaDataPlanningReference = CONN_PREF + 
                                    ".removeMetaDataPlanningReference";
    /** <code>DELETE FROM MetaDataPlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removeMetaDataPlanningReference = "DELETE FROM MetaDataPlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
    
     /** <code>DB_Connector.removePricePlanningReference</code> */
    public final static String NQN_removePricePlanningReference = CONN_PREF + 
                                    ".removePricePlanningReference";
    /** <code>DELETE FROM PricePlanningReference ref  WHERE ref.identifier = :identifier AND ref.planning.identifier = :planningIdentifier</code> */
    public final static String NQQ_removePricePlanningReference = "DELETE FROM PricePlanningReference ref "
                                                             + " WHERE ref.identifier = :identifier"
                                                             + "   AND ref.planning.identifier = :planningIdentifier";
       
    /** <code>DB_Connector.getPlanningByDocument</code> */
    public final static String NQN_getPlanningByDocument = CONN_PREF + 
                                    ".getPlanningByDocument";
    /** <code>SELECT p FROM Planning p  WHERE p.documentId = :documentID AND p.label LIKE :searchStr ESCAPE '\\' AND p.deleted = :deleted</code> */
    public final static String NQQ_getPlanningByDocument = 
                "SELECT p FROM Planning p "
                + " WHERE  p.documentId = :documentID AND p.parentPlanning IS NULL"
                + "    AND p.label LIKE :searchStr ESCAPE '\\'"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getPlanningByPage</code> */
    public final static String NQN_getPlanningByPage = CONN_PREF + 
                                    ".getPlanningByPage";
    /** <code>SELECT p FROM Planning p  WHERE p.pageId = :pageID AND p.label LIKE :searchStr ESCAPE '\\' AND p.deleted = :deleted</code> */
    public final static String NQQ_getPlanningByPage = 
                "SELECT p FROM Planning p "
                + " WHERE  p.pageId = :pageID"
                + "   AND p.label LIKE :searchStr ESCAPE '\\'"
                + "   AND p.deleted = :deleted"
                + " ORDER BY p.sequence";
    
     
    /** <code>DB_Connector.getPlanningByDocumentPage</code> */
    public final static String NQN_getPlanningByDocumentPage = CONN_PREF + 
                                                     ".getPlanningByDocumentPage";
    
    /** <code>SELECT p FROM Planning p  WHERE  p.pageId = :pageID AND p.documentId = :documentID</code> */
    public final static String NQQ_getPlanningByDocumentPage = 
                "SELECT p FROM Planning p "
                + " WHERE  p.pageId = :pageID"
                + "  AND p.documentId = :documentID"
                + "  AND p.label LIKE :searchStr ESCAPE '\\'"
                + "  AND p.deleted = :deleted"
                + "  AND p.parentPlanning is null"
                + " ORDER BY p.sequence";
    
    /** <code>DB_Connector.getSubPlanning</code> */
    public final static String NQN_getSubPlanning = CONN_PREF + 
                                    ".getSubPlanning";

    /** <code>SELECT p FROM Planning p WHERE p.parentPlanning.id = :parentPlanningID AND p.deleted = :deleted</code> */
    public final static String NQQ_getSubPlanning = "SELECT p FROM Planning p "
                                  + " WHERE p.parentPlanning.id = :parentPlanningID"
                                  + " AND p.deleted = :deleted"
                                  + " ORDER BY p.sequence";
   
    /*
     * Content meta data
     */
       /** <code>DB_Connector.getContentMetaData</code> */
    public final static String NQN_getContentMetaData = CONN_PREF + 
                                    ".getContentMetaData";
    /**
     * All content metadata filtered by deleted flag, context country and language, and keyLabel
     * LIKE :searchStr. No connector-entity test is present, so :connectorEntityID must not be
     * bound, unlike the other content queries. The blank line inside the concatenation adds no
     * text, so the language condition is followed directly by the keyLabel test. Results are
     * ordered by v.sequence.
     */
    public final static String NQQ_getContentMetaData 
                                = "SELECT v FROM ContentMetaData v " +
                                	"  WHERE v.deleted = :deleted " +
                                    "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                    "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        
                                    "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                    " ORDER BY v.sequence";
    
    /** <code>DB_Connector.getContentMetaDataByGroupIdentifier</code> */
    public final static String NQN_getContentMetaDataByGroupIdentifier = CONN_PREF + ".getContentMetaDataByGroupIdentifier";
    /**
     * Content metadata in one group. WHERE 1 = 1 is always true; it only lets every following
     * condition begin with AND, so removing it means removing the first AND as well. Bound:
     * :deleted, :groupIdentifier, :country, :language and :searchStr, with no connector filter.
     * Rows with a null group never match here and are served by the CheckNULL variant.
     */
    public final static String NQQ_getContentMetaDataByGroupIdentifier
								= "SELECT v FROM ContentMetaData v " +
								        " WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
                                        "  AND v.groupIdentifier = :groupIdentifier " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
                                        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";
    
    /** <code>DB_Connector.getContentMetaDataByGroupIdentifierCheckNULL</code> */
    public final static String NQN_getContentMetaDataByGroupIdentifierCheckNULL = CONN_PREF + ".getContentMetaDataByGroupIdentifierCheckNULL";
    /**
     * Content metadata with no group, selected by IS NULL. It declares :deleted, :country,
     * :language and :searchStr only: four parameters, with neither a group nor a connector
     * parameter. Binding "-" for both country and language and "%" for the search returns every
     * ungrouped row with the bound deleted flag and a non-null keyLabel, in v.sequence order.
     */
    public final static String NQQ_getContentMetaDataByGroupIdentifierCheckNULL
									= "SELECT v FROM ContentMetaData v " +
            							" WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
            							"  AND v.groupIdentifier IS NULL " +
                                        "   AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
								        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";
    
     /** <code>DB_Connector.getContentMetaDataByIdentifier</code> */
    public final static String NQN_getContentMetaDataByIdentifier = CONN_PREF + ".getContentMetaDataByIdentifier";
    /**
     * Content metadata by identifier. It keeps the always-true 1 = 1 lead-in and applies the
     * deleted, country, language and keyLabel filters, but no connector filter. The result is a
     * list, which is empty if the matching row fails the keyLabel LIKE; binding "%" avoids that
     * unless the keyLabel is null. Several rows can share one identifier when country and language
     * are "-".
     */
    public final static String NQQ_getContentMetaDataByIdentifier
									= "SELECT v FROM ContentMetaData v " +
            							" WHERE  1 = 1 " +
                                        "  AND v.deleted = :deleted " +
            							"  AND v.identifier = :identifier " +
                                        "  AND (v.context.country = :country OR :country = " + QMINUS + ")" +
                                        "   AND (v.context.language = :language OR :language = " + QMINUS + ")" +
								        "   AND v.keyLabel LIKE :searchStr ESCAPE '\\' " +
                                        " ORDER BY v.sequence";
}
