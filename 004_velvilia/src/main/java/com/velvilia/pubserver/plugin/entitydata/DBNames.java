/*
 * Gathers into one constant-only interface the names the entity data layer uses: table names built
 * from the CON_, PS_ and MGM_ prefixes, column names, query parameter names in bare and colon
 * form, registered query names (most paired with query text), and one native SQL query over the
 * CON_ tables. Each query text names its parameters in colon form, to be bound under the bare
 * names defined here. Most list queries drop rows whose deleted is not 0 and narrow by LIKE on
 * :searchStr with backslash escaping. They also match :country, :language and :connectorEntityID
 * exactly unless the dash is bound.
 */
package com.velvilia.pubserver.plugin.entitydata;

/**
 *
 * DB-Schema information.
 *
 * Container to have DB-Scheme informations in one place.
 *
 */
public interface DBNames {

    /** Entity prefix */
    final public static String CON                                          = "CON_";
    /**
     * Prefix of exactly two tables, TAB_CLIENT and TAB_CONTEXT, so TAB_CONTEXT resolves to
     * "PS_CONTEXT". Changing this value renames both at once for every reader of these constants.
     */
    final public static String PS                                           = "PS_";
    /**
     * Used only by TAB_PLANNING and TAB_ENTITY_PLANNING_REFERENCE, which resolve to "MGM_PLANNING"
     * and "MGM_ENTITY_PLANNING_REFERENCE".
     */
    final public static String MGM                                          = "MGM_";

    /** Table names */
    final public static String TAB_ASSORTMENT                               = CON + "ASSORTMENT";
    /**
     * Each table name is a prefix joined to a fixed suffix. Both parts are constant strings, so
     * the result is a compile-time constant such as "CON_BRAND" and is inlined into every class
     * that reads it. After a change here, those classes must be recompiled, or they keep the old
     * text.
     */
    final public static String TAB_BRAND                                    = CON + "BRAND";
    final public static String TAB_BUCKET                                   = CON + "BUCKET";
    /**
     * Built with PS rather than CON, so the client table is "PS_CLIENT" and sits beside
     * "PS_CONTEXT", not among the CON_ tables.
     */
    final public static String TAB_CLIENT                                   = PS  +  "CLIENT";
    /**
     * The native entity-id query does not read this table. It collects entity ids from columns of
     * the bucket, cord, key-value, media-asset, price, text, table-data and table-data-cell tables
     * instead.
     */
    final public static String TAB_CONNECTOR_ENTITY                         = CON + "CONNECTOR_ENTITY";
    /**
     * The JPQL filters reach the country and language through paths such as b.context.country, so
     * each filtered entity carries its own link to a context row.
     */
    final public static String TAB_CONTEXT                                  = PS  + "CONTEXT";
    final public static String TAB_CORD                                     = CON + "CORD";
    /**
     * Holds the "CON_CORD" name. The native entity-id query reads its ENTITY_CORD_ID column, and
     * the JPQL queries join Cord to Bucket through sourceBucket and destinationBucket.
     */
    final public static String TAB_COUNTRY                                  = CON + "COUNTRY";
    final public static String TAB_DATA                                     = CON + "DATA";
    /**
     * The native entity-id query reads ENTITY_KEY_VALUE_ID from this table by its literal column
     * name.
     */
    final public static String TAB_KEY_VALUE                                = CON + "KEY_VALUE";
    final public static String TAB_LANGUAGE                                 = CON + "LANGUAGE";
    final public static String TAB_MARKET                                   = CON + "MARKET";
    /**
     * The native entity-id query reads ENTITY_MEDIA_ASSET_ID from this table.
     */
    final public static String TAB_MEDIA_ASSET                              = CON + "MEDIA_ASSET";
    final public static String TAB_MEDIA_OBJECT                             = CON + "MEDIA_OBJECT";
    /**
     * The constant name is spelled with an S, but the value with a Z, giving "CON_ORGANIZATION".
     * Searches of the schema or of SQL logs must use the value.
     */
    final public static String TAB_ORGANISATION                             = CON + "ORGANIZATION";
    final public static String TAB_PARTICIPANT                              = CON + "PARTICIPANT";
    /**
     * The native entity-id query reads ENTITY_PRICE_ID from this table.
     */
    final public static String TAB_PRICE                                    = CON + "PRICE";
    final public static String TAB_PUBLICATION                              = CON + "PUBLICATION";
    final public static String TAB_STATUS                                   = CON + "STATUS";
    /**
     * The native entity-id query reads ENTITY_TABLE_ID from this table and OBJ_ENTITY_ID from the
     * cell table two lines below. Cells therefore contribute their own column, not one named after
     * the table.
     */
    final public static String TAB_TABLE_DATA                               = CON + "TABLE_DATA";
    final public static String TAB_TABLE_DATA_CELL                          = CON + "TABLE_DATA_CELL";
    final public static String TAB_TABLE_DATA_ROW                           = CON + "TABLE_DATA_ROW";

    final public static String TAB_TARGET_GROUP                             = CON + "TARGET_GROUP";
    /**
     * The native entity-id query reads ENTITY_TEXT_ID from this table.
     */
    final public static String TAB_TEXT                                     = CON + "TEXT";
    final public static String TAB_WELL                                     = CON + "WELL";
    /**
     * Shares the MGM_ prefix with the reference table below, so both planning tables move together
     * if MGM changes.
     */
    final public static String TAB_PLANNING                                 = MGM + "PLANNING";
    final public static String TAB_ENTITY_PLANNING_REFERENCE                = MGM + "ENTITY_PLANNING_REFERENCE";

    /** Column names */
    final public static String COL_ACTIVE                                   = "ACTIVE";
    /**
     * Column constants carry no table prefix, so one constant serves every table that has a column
     * of that name. Each value is the physical column name, which can differ from the constant's
     * wording, as several entries below show.
     */
    final public static String COL_ADDRESS                                  = "ADDRESS";
    final public static String COL_AMOUNT                                   = "AMOUNT";
    final public static String COL_ASSORTMENT_ID                            = "ASSORTMENT_ID";
    final public static String COL_BRAND_ID                                 = "BRAND_ID";
    final public static String COL_BUCKET_ID                                = "BUCKET_ID";
    final public static String COL_BUCKET_TEXT_ID                           = "BUCKET_TEXT_ID";
    final public static String COL_CELL_HEIGHT                              = "CELL_HEIGHT";
    final public static String COL_CELL_STYLE                               = "CELL_STYLE";
    final public static String COL_CELL_WIDTH                               = "CELL_WIDTH";
    final public static String COL_CLASS_NAME                               = "CLASS_NAME";
    final public static String COL_CODE                                     = "CODE";
    final public static String COL_CODE_ISO2                                = "CODE_ISO2";
    /**
     * The value is "COL_SPAN", with an underscore the constant name lacks. COL_ROWSPAN likewise
     * maps to "ROW_SPAN".
     */
    final public static String COL_COLSPAN                                  = "COL_SPAN";
    /**
     * The value "CONNECTORENTITY_ID" has no underscore between CONNECTOR and ENTITY, although the
     * constant name has one. SQL must use the value as written.
     */
    final public static String COL_CONNECTOR_ENTITY_ID                      = "CONNECTORENTITY_ID";
    final public static String COL_CONTEXT_ID                               = "CONTEXT_ID";
    /**
     * The constant name abbreviates, but the value spells the word out as "CONTENT_BUCKET_ID".
     * COL_DST_BUCKET_ID and COL_SRC_BUCKET_ID likewise map to "DESTINATION_BUCKET_ID" and
     * "SOURCE_BUCKET_ID".
     */
    final public static String COL_CONT_BUCKET_ID                           = "CONTENT_BUCKET_ID";
    final public static String COL_CORD_ID                                  = "CORD_ID";
    final public static String COL_COUNTRY_CODE                             = "COUNTRY_CODE";
    final public static String COL_CREATED_BY                               = "CREATED_BY";
    final public static String COL_CREATED_ON                               = "CREATED_ON";
    final public static String COL_CURRENCY                                 = "CURRENCY";
    final public static String COL_DATA_ID                                  = "DATA_ID";
    final public static String COL_DATA_TYPE                                = "DATA_TYPE";
    final public static String COL_DESCRIPTION                              = "DESCRIPTION";
    final public static String COL_DST_BUCKET_ID                            = "DESTINATION_BUCKET_ID";
    final public static String COL_DOCUMENT_ID                              = "DOCUMENT_ID";
    final public static String COL_DP_TEMPLATE_ID                           = "DP_TEMPLATE_ID";
    final public static String COL_ENTITY_ID                               = "ENTITY_ID";
    /**
     * The native entity-id query names ENTITY_BUCKET_ID, ENTITY_CORD_ID, ENTITY_KEY_VALUE_ID,
     * ENTITY_MEDIA_ASSET_ID, ENTITY_PRICE_ID, ENTITY_TABLE_ID and ENTITY_TEXT_ID as literals. They
     * equal the values of these constants, but editing a constant here does not change that query
     * text.
     */
    final public static String COL_ENTITY_BUCKET_ID                         = "ENTITY_BUCKET_ID";
    final public static String COL_ENTITY_CORD_ID                           = "ENTITY_CORD_ID";
    /**
     * The value inserts an underscore, "ENTITY_KEY_VALUE_ID", where the constant name writes
     * KEYVALUE together.
     */
    final public static String COL_ENTITY_KEYVALUE_ID                       = "ENTITY_KEY_VALUE_ID";
    final public static String COL_ENTITY_MEDIA_ASSET_ID                    = "ENTITY_MEDIA_ASSET_ID";
    /**
     * The value reverses the word order to "OBJ_ENTITY_ID". It is the column the native entity-id
     * query reads from the table-data-cell table.
     */
    final public static String COL_ENTITY_OBJECT_ID                         = "OBJ_ENTITY_ID";
    final public static String COL_ENTITY_PRICE_ID                          = "ENTITY_PRICE_ID";
    /**
     * "ENTITY_TABLE_ID" is the column the native entity-id query reads from the table-data table.
     */
    final public static String COL_ENTITY_TABLE_ID                          = "ENTITY_TABLE_ID";
    final public static String COL_ENTITY_TEXT_ID                           = "ENTITY_TEXT_ID";
    final public static String COL_ENTITY_PLANNING_ID                       = "ENTITY_PLANNING_ID";
    final public static String COL_ENTITY_PRINT_ID                          = "ENTITY_PRINT_ID";
    final public static String COL_FILE_NAME                                = "FILE_NAME";
    final public static String COL_GROUP_ID                                 = "GROUP_ID";
    /**
     * Holds the same value, "GROUP_ID", as COL_GROUP_ID, so both constants name one and the same
     * column.
     */
    final public static String COL_GROUP_IDENTIFIER                         = "GROUP_ID";
    final public static String COL_HEIGHT                                   = "HEIGHT";
    final public static String COL_ID                                       = "ID";
    final public static String COL_IDENTIFIER                               = "IDENTIFIER";
    final public static String COL_ITEM_PRICE                               = "ITEM_PRICE";
    /**
     * The value is "KEY_NAME", not "KEY", so the physical column differs from what the constant
     * name suggests.
     */
    final public static String COL_KEY                                      = "KEY_NAME";
    final public static String COL_KEY_LABEL                                = "KEY_LABEL";
    final public static String COL_KEY_SYMBOL                               = "KEY_SYMBOL";
    final public static String COL_KEY_VALUE                                = "KEY_VALUE";
    final public static String COL_LABEL                                    = "LABEL";
    final public static String COL_LANGUAGE_CODE                            = "LANGUAGE_CODE";
    final public static String COL_LIST_PRICE                               = "LIST_PRICE";
    final public static String COL_METADATA_BUCKET_ID                       = "METADATA_BUCKET_ID";
    /**
     * The value splits META and DATA with an underscore, "META_DATA_PARENT_ID", while the line
     * above writes "METADATA_BUCKET_ID" without one.
     */
    final public static String COL_METADATA_PARENT_ID                       = "META_DATA_PARENT_ID";
    final public static String COL_MARKET_ID                                = "MARKET_ID";
    final public static String COL_MIN_HEIGHT                               = "MIN_HEIGHT";
    final public static String COL_MAX_HEIGHT                               = "MAX_HEIGHT";
    /**
     * The value is "MEDIA_NAME", and COL_PATH further down maps to "FILE_PATH". Both constant
     * names are shorter than the columns they stand for.
     */
    final public static String COL_MEDIA                                    = "MEDIA_NAME";
    final public static String COL_MEDIA_ASSET_ID                           = "MEDIA_ASSET_ID";
    final public static String COL_MEDIA_OBJECT_ID                          = "MEDIA_OBJECT_ID";
    final public static String COL_META_DATA                                = "META_DATA";
    final public static String COL_MIN_ORDER_QTY                            = "MIN_ORDER_QTY";
    /**
     * Both OBJ_ columns use the shortened prefix in their values, "OBJ_GRP_ID" and "OBJ_ID",
     * matching how the constant names read.
     */
    final public static String COL_OBJECT_GRP_ID                            = "OBJ_GRP_ID";
    final public static String COL_OBJECT_ID                                = "OBJ_ID";
    final public static String COL_OLD_ITEM_PRICE                           = "OLD_ITEM_PRICE";
    final public static String COL_OLD_PRICE                                = "OLD_PRICE";
    final public static String COL_ORGANIZATION_ID                          = "ORGANIZATION_ID";
    final public static String COL_PACKAGING_UNIT                           = "PACKAGING_UNIT";
    final public static String COL_PAGE_ID                                  = "PAGE_ID";
    final public static String COL_PAGE_TEMPLATE_ID                         = "PAGE_TEMPLATE_ID";
    final public static String COL_PAGE_TEMPLATE_ELEMENT_ID                 = "PAGE_TEMPLATE_ELEMENT_ID";
    final public static String COL_PARENT_ID                                = "PARENT_ID";
    final public static String COL_PARENT_PLANNING_ID                       = "PARENT_PLANNING_ID";
    final public static String COL_PATH                                     = "FILE_PATH";
    final public static String COL_PLACEHOLDER                              = "PLACE_HOLDER";
    final public static String COL_PLANNING_ID                              = "PLANNING_ID";
    final public static String COL_PRICE                                    = "PRICE";
    final public static String COL_PRICE_ID                                 = "PRICE_ID";
    final public static String COL_PRICE_UNIT                               = "PRICE_UNIT";
    /**
     * The value itself begins with COL_, so the physical column is named exactly
     * "COL_PRINT_TEMPLATE_ID". Do not strip that prefix when writing SQL against it.
     */
    final public static String COL_PRINT_TEMPLATE_ID                        = "COL_PRINT_TEMPLATE_ID";
    final public static String COL_PARTICIPANT_ID                           = "PARTICIPANT_ID";
    final public static String COL_PUBLICATION                              = "PUBLICATION";
    final public static String COL_QTY_PACKAGING_UNIT                       = "QTY_PACKAGING_UNIT";
    final public static String COL_REFKEYVALUE_ID                           = "REFKEYVALUE_ID";
    final public static String COL_ROWSPAN                                  = "ROW_SPAN";
    final public static String COL_SCRIPT                                   = "SCRIPT";
    /**
     * Several values are abbreviations: "SEQ" here, "TMSTMP" for COL_TIMESTAMP, "TYPE_NAME" for
     * COL_TYPE, and "VAL" and "VER" for COL_VALUE and COL_VERSION.
     */
    final public static String COL_SEQUENCE                                 = "SEQ";
    final public static String COL_SOURCE                                   = "SOURCE";
    final public static String COL_ORIGIN                                   = "ORIGIN";
    final public static String COL_SRC_BUCKET_ID                            = "SOURCE_BUCKET_ID";
    final public static String COL_STATUS_ID                                = "STATUS_ID";
    final public static String COL_STATUS                                   = "STATUS";
    final public static String COL_TABDATA_ID                               = "TABLE_DATA_ID";
    final public static String COL_TABLECELL_ID                             = "TABLE_CELL_ID";
    final public static String COL_TABLEROW_ID                              = "TABLE_ROW_ID";
    final public static String COL_TARGET_GROUP_ID                          = "TARGET_GROUP_ID";
    final public static String COL_TEMPLATE                                 = "TEMPLATE";
    final public static String COL_TEXT                                     = "TEXT";
    final public static String COL_TEXT_ID                                  = "TEXT_ID";
    final public static String COL_TIMESTAMP                                = "TMSTMP";
    final public static String COL_TYPE                                     = "TYPE_NAME";
    final public static String COL_UPDATED_BY                               = "UPDATED_BY";
    final public static String COL_UPDATED_ON                               = "UPDATED_ON";
    final public static String COL_URL                                      = "URL";
    final public static String COL_USE_PRINT_PAGE_TEMPLATE                  = "USE_PRINT_PAGE_TEMPLATE";
    final public static String COL_VALID_FROM                               = "VALID_FROM";
    final public static String COL_VALID_TO                                 = "VALID_TO";
    final public static String COL_VALUE                                    = "VAL";
    final public static String COL_VERSION                                  = "VER";
    final public static String COL_WELL_ID                                   = "WELL_ID";
    /**
     * The constant name carries an extra I, but the value is the plain "WIDTH". Code must
     * reference the constant as it is spelled here.
     */
    final public static String COL_WIDITH                                   = "WIDTH";
    final public static String COL_IMPORT_ID                                = "IMPORT_ID";
    final public static String COL_DELETED                                  = "DELETED";
    /**
     * The value is "PLACEHOLDER_AUTOLOAD", so the column name holds a prefix the constant name
     * leaves out.
     */
    final public static String COL_AUTOLOAD                                 = "PLACEHOLDER_AUTOLOAD";
    final public static String COL_HEADER_ROWS                              = "HEADER_ROWS";
    final public static String COL_FOOTER_ROWS                              = "FOOTER_ROWS";
    final public static String COL_LEFT_COLUMN                              = "LEFT_COLUMN";
    final public static String COL_CELL_MAX_WIDTH                           = "CELL_MAX_WIDTH";
    final public static String COL_CELL_STYLE_LEFT_COLUMN                   = "CELL_STYLE_LEFT_COLUMN";
    final public static String COL_CELL_STYLE_RIGHT_COLUMN                  = "CELL_STYLE_RIGHT_COLUMN";
    final public static String COL_CELL_MAX_HEIGHT                          = "CELL_MAX_HEIGHT";
    final public static String COL_TABLE_STYLE                              = "TABLE_STYLE";
    final public static String COL_RIGHT_COLUMN                             = "RIGHT_COLUMN";
    final public static String COL_PARAGRAPH_STYLE                          = "PARAGRAPH_STYLE";
    final public static String COL_CHARACTER_STYLE                          = "CHARACTER_STYLE";
    final public static String COL_OBJECT_ENTITY_CLASS                      = "OBJ_ENTITY_CLASS";
    final public static String COL_PARENT_GRP_ID                            = "PARENT_GRP_ID";
    final public static String COL_PARENT_ENTITY_CLASS                      = "PARENT_ENTITY_CLASS";
    final public static String COL_PARENT_ENTITY_ID                         = "PARENT_ENTITY_ID";
    final public static String COL_PLACEHOLDER_INLINE_PLACEMENT             = "PLACEHOLDER_INLINE_PLACEMENT";
    final public static String COL_PLACEHOLDER_INLINE_WIDTH                 = "PLACEHOLDER_INLINE_WIDTH";
    final public static String COL_PLACEHOLDER_INLINE_HEIGHT                = "PLACEHOLDER_INLINE_HEIGHT";
    final public static String COL_PLACEHOLDER_TYPE                         = "PLACEHOLDER_TYPE";
    final public static String COL_PLACEHOLDER_INFO1                        = "PLACEHOLDER_INFO1";
    final public static String COL_PLACEHOLDER_INFO2                        = "PLACEHOLDER_INFO2";
    final public static String COL_X_POS_BOTTOM_RIGHT                       = "X_POS_BOTTOM_RIGHT";
    final public static String COL_X_POS_TOP_LEFT                           = "X_POS_TOP_LEFT";
    final public static String COL_Y_POS_BOTTOM_RIGHT                       = "Y_POS_BOTTOM_RIGHT";
    final public static String COL_Y_POS_TOP_LEFT                           = "Y_POS_TOP_LEFT";
    /**
     * "MARKET" and "TARGETGROUP" are plain columns. They are distinct from the table names
     * "CON_MARKET" and "CON_TARGET_GROUP" and from the id columns MARKET_ID and TARGET_GROUP_ID.
     */
    final public static String COL_MARKET                                   = "MARKET";
    final public static String COL_TARGETGROUP                              = "TARGETGROUP";

    /**
     * Binding this single dash to :country, :language or :connectorEntityID makes the matching "OR
     * :param = "-"" branch true, which switches that filter off. For example, country "-" with
     * language "en" keeps only rows whose context language is "en", whatever their country.
     */
    final public static String MINUS                                        = "-";
    /**
     * The dash wrapped in double quotes, as the token appears inside the query texts below. Those
     * texts spell the literal out inline rather than concatenating this constant.
     */
    final public static String QMINUS                                       = "\"-\"";

    /**
     * Each parameter comes as a pair: the bare name is used when binding, and the colon form is
     * spliced into the query text. For example, PGROUP_IDENTIFIER yields ":groupIdentifier" in the
     * text and is bound under "groupIdentifier".
     */
    final public static String GROUP_IDENTIFIER                             = "groupIdentifier";
    /**
     * Appears in every ByGroupIdentifier query. The CheckNULL variants leave it out entirely, so
     * they take one parameter fewer.
     */
    final public static String PGROUP_IDENTIFIER                            = ":" + GROUP_IDENTIFIER;
    final public static String IDENTIFIER                                   = "identifier";
    /**
     * Shared by the by-identifier lookups, the planning queries and the remove queries. What it
     * identifies depends on the query: a bucket, planning, cord, reference or entity.
     */
    final public static String PIDENTIFIER                                  = ":" + IDENTIFIER;
    final public static String PLANNING_IDENTIFIER                          = "planningIdentifier";
    /**
     * Used only by the remove…PlanningReference deletes, where it selects the owning planning
     * alongside the reference's own :identifier.
     */
    final public static String PPLANNING_IDENTIFIER                         = ":" + PLANNING_IDENTIFIER;
    final public static String SEARCH_STR                                   = "searchStr";
    /**
     * No query text below concatenates this constant. All of them use LIKE_PSEARCH_STR, which
     * produces the same ":searchStr".
     */
    final public static String PSEARCH_STR                                  = ":" + SEARCH_STR;
    /**
     * Built from a literal instead of SEARCH_STR, yet equal to PSEARCH_STR. Renaming SEARCH_STR
     * alone would leave the queries expecting "searchStr" while callers bind the new name.
     */
    final public static String LIKE_PSEARCH_STR                             = ":" + "searchStr";
    final public static String BUCKET_ID                                    = "bucketId";
    /**
     * Bound with the bucket's identifier by the …OfBucket queries and by the four cord queries,
     * where it picks the fixed end of the cord.
     */
    final public static String PBUCKET_ID                                   = ":" + BUCKET_ID;
    final public static String PARENT_BUCKET_ID                             = "parentBucketId";
    /**
     * Spelled out as a literal rather than built from PARENT_BUCKET_ID, so the bare and colon
     * forms must be kept in step by hand. Only NQQ_getChildBuckets uses it.
     */
    final public static String PPARENT_BUCKET_ID                            = ":" + "parentBucketId";
    final public static String LANGUAGE                                     = "language";
    /**
     * Literal again, as are PCOUNTRY and PCONNECTOR_ENTITY_ID below, so each pair has to be
     * renamed on both lines together.
     */
    final public static String PLANGUAGE                                    = ":" + "language";
    final public static String COUNTRY                                      = "country";
    final public static String PCOUNTRY                                     = ":" + "country";
    /**
     * Note the capital ID at the end. Binding "connectorEntityId" would not match the
     * ":connectorEntityID" in the query texts.
     */
    final public static String CONNECTOR_ENTITY_ID                          = "connectorEntityID";
    final public static String PCONNECTOR_ENTITY_ID                         = ":" + "connectorEntityID";
    final public static String DOCUMENT_ID                                  = "documentID";
    /**
     * Used only by the planning queries, where it ties a planning lookup to one document as well
     * as to an identifier.
     */
    final public static String PDOCUMENT_ID                                 = ":" + DOCUMENT_ID;
    final public static String PAGE_ID                                      = "pageID";
    /**
     * Used only by NQQ_getPlanningByPage, and spelled with a capital ID like DOCUMENT_ID.
     */
    final public static String PPAGE_ID                                     = ":" + "pageID";

    /**
     * Prefix of almost every registered query name, joined with a dot; NQN_getRootBuckets, for
     * example, resolves to "DB_Connector.getRootBuckets". JPA named query names are unique per
     * persistence unit, so the prefix keeps these apart from other names. "Bucket.findAll" and
     * "Context.getByCountryAndLang" do not use it.
     */
    final public static String CONN_PREF                                    = "DB_Connector";

    /** ***** Named queries ***** **/

    /** ***** NamedQueries for retrieving Buckets ***** **/
    /** Buckets and Entities */
    final public static String NQN_BucketFindAll                            = "Bucket.findAll";
        /**
         * Takes no parameters and applies neither the context nor the search filter. Without ORDER
         * BY, the rows come back in whatever order the database returns them.
         */
        final public static String NQQ_BucketFindAll                        = "SELECT b FROM Bucket b WHERE b.deleted = 0";
    /**
     * Each NQN_ constant holds the name under which the NQQ_ text indented beneath it is
     * registered. Queries are looked up through the name and never through the field name.
     */
    final public static String NQN_getRootBuckets                           = CONN_PREF + ".getRootBuckets";
        /**
         * Top-level buckets only, because parentBucket must be null. All four parameters (country,
         * language, searchStr, connectorEntityID) need a value. Binding "%" as searchStr and "-"
         * for the other three returns every non-deleted root bucket whose label is not null,
         * ordered by sequence.
         */
        final public static String NQQ_getRootBuckets                       = "SELECT b FROM Bucket b "
                                                                            + " WHERE b.parentBucket is null "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "ORDER BY b.sequence";
    /**
     * The registered name ends in "C1", so it differs from the field name. Lookups must go through
     * this constant.
     */
    final public static String NQN_getChildBuckets                          = CONN_PREF + ".getChildBucketsC1";
        /**
         * Returns only the direct children of the bucket whose identifier is bound to
         * parentBucketId; grandchildren need another call per child. The parent's own deleted flag
         * is not checked, only the child's.
         */
        final public static String NQQ_getChildBuckets                      = "SELECT b FROM Bucket b "
                                                                            + " WHERE b.deleted = 0 "
                                                                            + "  AND b.parentBucket.identifier = " + PPARENT_BUCKET_ID + " "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND  b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "ORDER BY b.sequence";
    /**
     * Like the root query but without the parentBucket condition, so it returns buckets at every
     * level of the tree as one flat list.
     */
    final public static String NQN_getBuckets                               = CONN_PREF + ".getBuckets";
        /**
         * Five conditions combined with AND. The three dash checks sit in parentheses so that each
         * OR stays local to its own filter and cannot widen the whole WHERE clause.
         */
        final public static String NQQ_getBuckets                           = "SELECT b FROM Bucket b "
                                                                            + " WHERE b.deleted = 0  "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "ORDER BY b.sequence";
    /**
     * In the S variant the bound bucket is the cord's destination, and the query returns the
     * source buckets. The D variant below turns this around.
     */
    final public static String NQN_getCordedBucketsS                        = CONN_PREF + ".getCordedBucketsS";
        /**
         * Cross join of Bucket and Cord, narrowed by matching b to c.sourceBucket. The context
         * filter applies to the returned bucket, but the entity filter applies to the cord's
         * entityCordId. No DISTINCT is used, so a bucket linked by two cords appears twice, in
         * cord sequence order.
         */
        final public static String NQQ_getCordedBucketsS                    = "SELECT b FROM Bucket b, Cord c "
                                                                            + "  WHERE c.deleted = 0 " // Cord is not deleted
                                                                            + "   AND b.deleted = 0 " // Bucket is not deleted
                                                                            + "   AND c.destinationBucket.identifier = " + PBUCKET_ID
                                                                            + "     AND b.identifier = c.sourceBucket.identifier "
                                                                            + "    AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "    AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "    AND (c.entityCordId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\")"
                                                                            + "    AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY c.sequence";
    /**
     * Mirror of the S variant: the bound bucket is the cord's source, and the destination buckets
     * are returned.
     */
    final public static String NQN_getCordedBucketsD                        = CONN_PREF + ".getCordedBucketsD";
        /**
         * The ordering is by c.sequence, the cord's position, so results follow the order of the
         * links, not the buckets' own sequence.
         */
        final public static String NQQ_getCordedBucketsD                    = "SELECT b FROM Bucket b, Cord c "
                                                                            + "  WHERE c.deleted = 0 " // Cord is not deleted
                                                                            + "   AND b.deleted = 0 " // Bucket is not deleted
                                                                            + "   AND c.sourceBucket.identifier = " + PBUCKET_ID
                                                                            + "     AND b.identifier = c.destinationBucket.identifier "
                                                                            + "    AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "    AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "    AND (c.entityCordId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\")"
                                                                            + "    AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY c.sequence";
    /**
     * Requires an exact match on groupIdentifier. In SQL, a comparison with NULL is never true, so
     * buckets with no group are never found here, whatever is bound.
     */
    final public static String NQN_getBucketsByGroupIdentifier              = CONN_PREF + ".getBucketsByGroupIdentifier";
        /**
         * Binding null to groupIdentifier makes "b.groupIdentifier = null" unknown for every row,
         * so the result is empty. The CheckNULL variant below exists for that case.
         */
        final public static String NQQ_getBucketsByGroupIdentifier          = "SELECT b FROM Bucket b "
                                                                            + "  WHERE b.deleted = 0  "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND b.groupIdentifier = " + PGROUP_IDENTIFIER + "  "
                                                                            + "ORDER BY b.sequence";
    /**
     * Same filters as the group query, but with IS NULL in place of the parameter. It therefore
     * takes only four parameters, and groupIdentifier must not be bound.
     */
    final public static String NQN_getBucketsByGroupIdentifierCheckNULL     = CONN_PREF + ".getBucketsByGroupIdentifierCheckNULL";
        final public static String NQQ_getBucketsByGroupIdentifierCheckNULL = "SELECT b FROM Bucket b "
                                                                            + "  WHERE b.deleted = 0  "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND b.groupIdentifier IS NULL "
                                                                            + "  ORDER BY b.sequence";
    final public static String NQN_getBucketsByIdentifier                   = CONN_PREF + ".getBucketsByIdentifier";
        /**
         * Still applies the label LIKE and all context filters. A bucket with a matching
         * identifier is dropped unless searchStr matches its label, so bind "%" to fetch it by
         * identifier alone.
         */
        final public static String NQQ_getBucketsByIdentifier               = "SELECT b FROM Bucket b "
                                                                            + " WHERE b.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY b.sequence";
    /**
     * The search string is applied to t.text, not to any label. The same country and language
     * values are compared with two contexts, so a matching text in another context does not make
     * its bucket match.
     */
    final public static String NQN_getBucketsByText                         = CONN_PREF + ".getBucketsByText";
        /**
         * This finds buckets by the content of their texts. The context filter applies to both the
         * text and the bucket. A bucket with several matching texts appears once.
         */
        final public static String NQQ_getBucketsByText                     = "SELECT DISTINCT b FROM Bucket b, Text t "
                                                                            + " WHERE t.bucket.identifier = b.identifier "
                                                                            + "   AND t.text LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND t.deleted = 0 "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getBucketsByKeyValues                    = CONN_PREF + ".getBucketsByKeyValues";
        /**
         * Matches key-value rows on k.key and returns their buckets. There is no DISTINCT, so a
         * bucket with three matching key-values appears three times.
         */
        final public static String NQQ_getBucketsByKeyValues                = "SELECT b FROM Bucket b, KeyValue k "
                                                                            + " WHERE k.bucket.identifier = b.identifier "
                                                                            + "   AND k.key LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND k.deleted = 0 "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getBucketsByMediaAssets                  = CONN_PREF + ".getBucketsByMediaAssets";
        /**
         * Searches the media asset's label, not the bucket's. As with the other joined searches,
         * one bucket can appear once per matching asset.
         */
        final public static String NQQ_getBucketsByMediaAssets              = "SELECT b FROM Bucket b, MediaAsset a "
                                                                            + " WHERE a.bucket.identifier = b.identifier "
                                                                            + "   AND a.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND a.deleted = 0 "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getBucketsByPrices                       = CONN_PREF + ".getBucketsByPrices";
        /**
         * Searches the price's label. Context and entity filters apply to the bucket only, so
         * prices from another context still make their bucket match.
         */
        final public static String NQQ_getBucketsByPrices                   = "SELECT b FROM Bucket b, Price p "
                                                                            + " WHERE p.bucket.identifier = b.identifier "
                                                                            + "   AND b.deleted = 0 "
                                                                            + "  AND p.deleted = 0 "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getBucketsByMetadata                     = CONN_PREF + ".getBucketsByMetadata";
        /**
         * Its conditions are the same as NQQ_getBucketsByKeyValues, so both return the same rows
         * for the same parameter values.
         */
        final public static String NQQ_getBucketsByMetadata                 = "SELECT b FROM Bucket b, KeyValue k "
                                                                            + " WHERE k.bucket.identifier = b.identifier "
                                                                            + "   AND k.key LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND k.deleted = 0 "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityBucketId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getConnectorEntities                     = CONN_PREF + ".getConnectorEntities";

    /** Cords */
    final public static String NQN_getCords                                 = CONN_PREF + ".getCords";
        /**
         * Filters on the cord's own context and its entityCordId. No bucket is joined, so cords
         * are returned whatever state their end buckets are in.
         */
        final public static String NQQ_getCords                             = "SELECT c FROM Cord c "
                                                                            + "  WHERE c.deleted = 0  "
                                                                            + "  AND c.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND (c.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (c.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (c.entityCordId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY c.sequence";
    final public static String NQN_getCordsOfBucketsS                        = CONN_PREF + ".getCordsOfBucketsS";
        /**
         * Same join and bucket checks as NQQ_getCordedBucketsS, but it returns the cords and
         * searches the cord's label instead of the bucket's.
         */
        final public static String NQQ_getCordsOfBucketsS                   = "SELECT c FROM Cord c, Bucket b "
                                                                            + "  WHERE c.deleted = 0 " // Cord is not deleted
                                                                            + "   AND b.deleted = 0 " // Bucket is not deleted
                                                                            + "   AND c.destinationBucket.identifier = " + PBUCKET_ID
                                                                            + "     AND b.identifier = c.sourceBucket.identifier "
                                                                            + "    AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "    AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "    AND (c.entityCordId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\")"
                                                                            + "    AND c.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY c.sequence";
    final public static String NQN_getCordsOfBucketsD                        = CONN_PREF + ".getCordsOfBucketsD";
        /**
         * Counterpart of the S query for cords leaving the bound bucket. The context filter
         * applies to the destination bucket b, not to the cord.
         */
        final public static String NQQ_getCordsOfBucketsD                    = "SELECT c FROM Cord c, Bucket b "
                                                                            + "  WHERE c.deleted = 0 " // Cord is not deleted
                                                                            + "   AND b.deleted = 0 " // Bucket is not deleted
                                                                            + "   AND c.sourceBucket.identifier = " + PBUCKET_ID
                                                                            + "     AND b.identifier = c.destinationBucket.identifier "
                                                                            + "    AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "    AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "    AND (c.entityCordId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\")"
                                                                            + "    AND c.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY c.sequence";

    /** Key-Values */
    final public static String NQN_getKeyValues                             = CONN_PREF + ".getKeyValues";
        /**
         * The search string matches keyLabel, unlike the bucket search by key-values, which
         * matches key. A caller searching both must expect different fields to be compared.
         */
        final public static String NQQ_getKeyValues                         = "SELECT v FROM KeyValue v "
                                                                            + "  WHERE v.deleted = 0 "
                                                                            + "  AND (v.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (v.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (v.entityKeyValueId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND v.keyLabel LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY v.sequence";
    final public static String NQN_getKeyValuesByGroupIdentifier            = CONN_PREF + ".getKeyValuesByGroupIdentifier";
        /**
         * The always-true "1 = 1" lets every following condition start with AND, so lines can be
         * added or removed without touching the WHERE keyword.
         */
        final public static String NQQ_getKeyValuesByGroupIdentifier        = "SELECT v FROM KeyValue v "
                                                                            + " WHERE  1 = 1 " // dummy
                                                                            + "  AND v.deleted = 0 "
                                                                            + "  AND v.groupIdentifier = " + PGROUP_IDENTIFIER + " "
                                                                            + "  AND (v.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (v.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (v.entityKeyValueId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND v.keyLabel LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY v.sequence";
    final public static String NQN_getKeyValuesByGroupIdentifierCheckNULL   = CONN_PREF + ".getKeyValuesByGroupIdentifierCheckNULL";
        /**
         * Needs no groupIdentifier binding. Key-values with a null group are reachable only
         * through this query, because the equality variant never matches null.
         */
        final public static String NQQ_getKeyValuesByGroupIdentifierCheckNULL = "SELECT v FROM KeyValue v "
                                                                            + " WHERE  1 = 1 " // dummy
                                                                            + "  AND v.deleted = 0 "
                                                                            + "  AND v.groupIdentifier IS NULL  "
                                                                            + "  AND (v.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (v.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (v.entityKeyValueId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND v.keyLabel LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY v.sequence";
    final public static String NQN_getKeyValuesByIdentifier                 = CONN_PREF + ".getKeyValuesByIdentifier";
        /**
         * The identifier match still passes through the keyLabel LIKE, so searchStr must match,
         * for example "%", or the row is not returned.
         */
        final public static String NQQ_getKeyValuesByIdentifier             = "SELECT v FROM KeyValue v "
                                                                            + " WHERE  1 = 1 " // dummy
                                                                            + "  AND v.deleted = 0 "
                                                                            + "  AND v.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND (v.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (v.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (v.entityKeyValueId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND v.keyLabel LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY v.sequence";
    final public static String NQN_getKeyValuesByMetaData                   = CONN_PREF + ".getKeyValuesByMetaData";
    final public static String NQN_getKeyValuesOfBucket                     = CONN_PREF + ".getKeyValuesOfBucket";
        /**
         * Key-values attached to one bucket, found through v.bucket.identifier. The bucket's own
         * deleted flag and context are not checked, only the key-value's.
         */
        final public static String NQQ_getKeyValuesOfBucket                 = "SELECT v FROM KeyValue v "
                                                                            + " WHERE v.bucket.identifier = " + PBUCKET_ID + " "
                                                                            + "   AND v.deleted = 0"
                                                                            + "   AND (v.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "   AND (v.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "   AND (v.entityKeyValueId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND v.keyLabel LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY v.sequence";

    /** MediaAssets */
    final public static String NQN_getMediaAssets                           = CONN_PREF + ".getMediaAssets";
        /**
         * Filters on the asset's entityMediaAssetId and its own context. The asset's label is the
         * field searched.
         */
        final public static String NQQ_getMediaAssets                       = "SELECT a FROM MediaAsset a "
                                                                            + " WHERE a.deleted = 0 "
                                                                            + "  AND (a.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (a.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (a.entityMediaAssetId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND a.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY a.sequence";
    final public static String NQN_getMediaAssetsByGroupIdentifier          = CONN_PREF + ".getMediaAssetsByGroupIdentifier";
        /**
         * Exact groupIdentifier match. Null groups need the CheckNULL query below.
         */
        final public static String NQQ_getMediaAssetsByGroupIdentifier      = "SELECT a FROM MediaAsset a "
                                                                            + " WHERE a.groupIdentifier = " + PGROUP_IDENTIFIER + " "
                                                                            + "   AND a.deleted = 0"
                                                                            + "   AND (a.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "   AND (a.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "   AND (a.entityMediaAssetId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND a.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY a.sequence";
    final public static String NQN_getMediaAssetsByGroupIdentifierCheckNULL = CONN_PREF + ".getMediaAssetsByGroupIdentifierCheckNULL";
        /**
         * Same filters as the group query, with IS NULL in place of the groupIdentifier parameter.
         */
        final public static String NQQ_getMediaAssetsByGroupIdentifierCheckNULL = "SELECT a FROM MediaAsset a "
                                                                            + " WHERE a.groupIdentifier IS NULL "
                                                                            + "    AND a.deleted = 0"
                                                                            + "   AND (a.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "   AND (a.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "   AND (a.entityMediaAssetId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND a.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY a.sequence";
    final public static String NQN_getMediaAssetsByIdentifier               = CONN_PREF + ".getMediaAssetsByIdentifier";
        /**
         * As with the other by-identifier queries, the label LIKE and context filters still apply
         * after the identifier match.
         */
        final public static String NQQ_getMediaAssetsByIdentifier           = "SELECT a FROM MediaAsset a "
                                                                            + " WHERE a.identifier = " + PIDENTIFIER + " "
                                                                            + "   AND a.deleted = 0"
                                                                            + "   AND (a.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "   AND (a.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "   AND (a.entityMediaAssetId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND a.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY a.sequence";
    /**
     * No dot joins the prefix and the rest, so the registered name is
     * "DB_ConnectorgetMediaAssetsByMetaData". Lookups must use this constant.
     */
    final public static String NQN_getMediaAssetsByMetaData                 = CONN_PREF + "getMediaAssetsByMetaData";
    final public static String NQN_getMediaAssetsOfBucket                   = CONN_PREF + ".getMediaAssetsOfBucket";
        /**
         * Assets attached to one bucket through a.bucket.identifier. Only the asset's deleted flag
         * and context are checked.
         */
        final public static String NQQ_getMediaAssetsOfBucket               = "SELECT a FROM MediaAsset a "
                                                                            + " WHERE a.bucket.identifier = " + PBUCKET_ID + " "
                                                                            + "   AND a.deleted = 0"
                                                                            + "   AND (a.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\")"
                                                                            + "   AND (a.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\")"
                                                                            + "   AND (a.entityMediaAssetId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND a.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY a.sequence";

    /** MetaDatas */
    final public static String NQN_getMetaDatasOfBucket                     = CONN_PREF + ".getMetaDatasOfBucket";
    /**
     * Each of these names resolves to the prefix plus the listed suffix, for example
     * "DB_Connector.getMetaDatasOfCord".
     */
    final public static String NQN_getMetaDatasOfCord                       = CONN_PREF + ".getMetaDatasOfCord";
    final public static String NQN_getMetaDatasOfKeyValue                   = CONN_PREF + ".getMetaDatasOfKeyValue";
    final public static String NQN_getMetaDatasOfMediaAsset                 = CONN_PREF + ".getMetaDatasOfMediaAsset";
    final public static String NQN_getMetaDatasOfPrice                      = CONN_PREF + ".getMetaDatasOfPrice";

    /** Prices */
    final public static String NQN_getPrices                                = CONN_PREF + ".getPrices";
        /**
         * Prices are narrowed by label, their own context and entityPriceId. The monetary columns
         * play no part in the filter.
         */
        final public static String NQQ_getPrices                            = "SELECT p FROM Price p "
                                                                            + " WHERE p.deleted = 0 "
                                                                            + "  AND (p.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (p.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (p.entityPriceId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY p.sequence";
    final public static String NQN_getPricesByGroupIdentifier               = CONN_PREF + ".getPricesByGroupIdentifier";
        /**
         * Requires an exact group match. The space before WHERE comes from the string on the next
         * line, because "Price p" has no trailing space.
         */
        final public static String NQQ_getPricesByGroupIdentifier           = "SELECT p FROM Price p"
                                                                            + " WHERE p.groupIdentifier = " + PGROUP_IDENTIFIER + " "
                                                                            + "  AND p.deleted = 0 "
                                                                            + "   AND (p.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (p.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (p.entityPriceId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY p.sequence";
    final public static String NQN_getPricesByGroupIdentifierCheckNULL      = CONN_PREF + ".getPricesByGroupIdentifierCheckNULL";
        /**
         * Null-group counterpart. It takes four parameters, with no groupIdentifier.
         */
        final public static String NQQ_getPricesByGroupIdentifierCheckNULL  = "SELECT p FROM Price p"
                                                                            + " WHERE p.groupIdentifier IS NULL "
                                                                            + "   AND p.deleted = 0 "
                                                                            + "   AND (p.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (p.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (p.entityPriceId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY p.sequence";
    final public static String NQN_getPricesByIdentifier                    = CONN_PREF + ".getPricesByIdentifier";
        /**
         * The deleted and identifier checks share one line, but they are still ANDed with the
         * context and label filters that follow.
         */
        final public static String NQQ_getPricesByIdentifier                = "SELECT p FROM Price p "
                                                                            + " WHERE p.deleted = 0 AND p.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND (p.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (p.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (p.entityPriceId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY p.sequence";
    final public static String NQN_getPricesByMetaData                      = CONN_PREF + ".getPricesByMetaData";
    final public static String NQN_getPricesOfBucket                        = CONN_PREF + ".getPricesOfBucket";
        /**
         * Prices of one bucket, found through p.bucket.identifier. The bound bucketId must be the
         * bucket's identifier value.
         */
        final public static String NQQ_getPricesOfBucket                    = "SELECT p FROM Price p "
                                                                            + " WHERE p.bucket.identifier = " + PBUCKET_ID + " "
                                                                            + "   AND p.deleted = 0"
                                                                            + "   AND (p.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (p.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (p.entityPriceId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY p.sequence";

    /** Texts */
    public static final String NQN_getMetaDatasOfText                       = CONN_PREF + ".getMetaDatasOfText";
    public static final String NQN_getTextsByMetaData                       = CONN_PREF + ".getTextsByMetaData";
    public static final String NQN_getTextsOfBucket                         = CONN_PREF + ".getTextsOfBucket";
        /**
         * Texts of one bucket. The search string matches the text body, t.text, because Text rows
         * are filtered by content rather than by label.
         */
        final public static String NQQ_getTextsOfBucket                     = "SELECT t FROM Text t "
                                                                            + " WHERE t.bucket.identifier = " + PBUCKET_ID + " "
                                                                            + "  AND t.text LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND t.deleted = 0 "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTextId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY t.sequence";
    final public static String NQN_getTexts                                 = CONN_PREF + ".getTexts";
        /**
         * Every text in the given context whose body matches searchStr. With "%", only texts whose
         * body is null are left out.
         */
        final public static String NQQ_getTexts                             = "SELECT t FROM Text t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.text LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTextId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY t.sequence";
    final public static String NQN_getTextsByIdentifier                     = CONN_PREF + ".getTextsByIdentifier";
        /**
         * The identifier match is followed by the text LIKE, so a caller must bind a pattern that
         * matches the body, such as "%".
         */
        final public static String NQQ_getTextsByIdentifier                 = "SELECT t FROM Text t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTextId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND t.text LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY t.sequence";
    final public static String NQN_getTextsByGroupIdentifier                = CONN_PREF + ".getTextsByGroupIdentifier";
        /**
         * Exact group match, combined with the context, entity and text-body filters.
         */
        final public static String NQQ_getTextsByGroupIdentifier            = "SELECT t FROM Text t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.groupIdentifier = " + PGROUP_IDENTIFIER + " "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTextId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND t.text LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY t.sequence";
    final public static String NQN_getTextsByGroupIdentifierCheckNULL       = CONN_PREF + ".getTextsByGroupIdentifierCheckNULL";
        /**
         * Null-group counterpart of the group query above.
         */
        final public static String NQQ_getTextsByGroupIdentifierCheckNULL   = "SELECT t FROM Text t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.groupIdentifier IS NULL  "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTextId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND t.text LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY t.sequence";

    /**
     * Resolves to "DB_Connector.getBucketsOfCord".
     */
    final public static String NQN_getBucketsOfCord                         = CONN_PREF + ".getBucketsOfCord";
        /**
         * Binds :identifier to a cord's identifier and returns the bucket referenced by
         * c.contentBucket. No deleted, context or search filters apply, so a single identifier
         * bind suffices.
         */
        final public static String NQQ_getBucketsOfCord                     = "SELECT b FROM Bucket b, Cord c "
                                                                            + " WHERE c.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND b.identifier = c.contentBucket.identifier "
                                                                            + " ORDER BY b.sequence";

    /* Native SQL query collecting the entity ids of all connector tables. */
    final public static  String NVQN_getConnectorEntities                   =
                                                                              "SELECT DISTINCT ENTITY_ID FROM ("
                                                                            + " SELECT DISTINCT ENTITY_BUCKET_ID AS ENTITY_ID FROM " + TAB_BUCKET
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT ENTITY_CORD_ID FROM " + TAB_CORD
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT ENTITY_KEY_VALUE_ID FROM " + TAB_KEY_VALUE
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT ENTITY_MEDIA_ASSET_ID FROM " + TAB_MEDIA_ASSET
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT OBJ_ENTITY_ID FROM " + TAB_TABLE_DATA_CELL
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT ENTITY_PRICE_ID FROM " + TAB_PRICE
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT ENTITY_TABLE_ID FROM " + TAB_TABLE_DATA
                                                                            + " UNION "
                                                                            + " SELECT DISTINCT ENTITY_TEXT_ID FROM " + TAB_TEXT
                                                                            + ") TT "
                                                                            + " ORDER BY TT.ENTITY_ID";

    /** ***** NamedQueries for retrieving ****** **/
    final public static String NQN_BucketgetQuery4SelectByIdentifier        = CONN_PREF + ".BucjetQuery4SelectByIdentifier";
        /**
         * The by-identifier queries in this group take only :identifier. They check neither the
         * deleted flag nor the context, so rows with deleted set are returned as well.
         */
        final public static String NQQ_BucketgetQuery4SelectByIdentifier    = "SELECT b FROM Bucket b "
                                                                            + "  WHERE b.identifier = " + PIDENTIFIER;
    /**
     * The registered name holds the text as written in this constant, so lookups must use the
     * constant and never a hand-typed name.
     */
    final public static String NQN_ClientgetQuery4SelectByIdentifier        = CONN_PREF + ".ClientgetQuery4SelectByIdentifier";
        /**
         * Reads from the Client entity, which maps to a table under the PS_ prefix.
         */
        final public static String NQQ_ClientgetQuery4SelectByIdentifier    = "SELECT c FROM Client c "
                                                                            + "  WHERE c.identifier = " + PIDENTIFIER;
    final public static String NQN_ContextgetQuery4SelectByIdentifier       = CONN_PREF + ".ContextgetQuery4SelectByIdentifier";
        final public static String NQQ_ContextgetQuery4SelectByIdentifier   = "SELECT c FROM Context c "
                                                                            + "  WHERE c.identifier = " + PIDENTIFIER;
    final public static String NQN_CordgetQuery4SelectByIdentifier          = CONN_PREF + ".CordgetQuery4SelectByIdentifier";
        final public static String NQQ_CordgetQuery4SelectByIdentifier      = "SELECT c FROM Cord c "
                                                                            + "  WHERE c.identifier = " + PIDENTIFIER;
    final public static String NQN_KeyValuegetQuery4SelectByIdentifier      = CONN_PREF + ".KeyValuegetQuery4SelectByIdentifier";
        final public static String NQQ_KeyValuegetQuery4SelectByIdentifier  = "SELECT k FROM KeyValue k "
                                                                            + "  WHERE k.identifier = " + PIDENTIFIER;
    /**
     * The registered name is the prefix plus ".getQuery4SelectByIdentifier", with no entity word
     * in it. The constant is the only reliable key.
     */
    final public static String NQN_MediaAssetgetQuery4SelectByIdentifier    = CONN_PREF + ".getQuery4SelectByIdentifier";
        final public static String NQQ_MediaAssetgetQuery4SelectByIdentifier = "SELECT m FROM MediaAsset m "
                                                                            + "  WHERE m.identifier = " + PIDENTIFIER;
    final public static String NQN_MediaObjectgetQuery4SelectByIdentifier   = CONN_PREF + ".MediaObjectgetQuery4SelectByIdentifier";
        final public static String NQQ_MediaObjectgetQuery4SelectByIdentifier = "SELECT m FROM MediaObject m "
                                                                            + "  WHERE m.identifier = " + PIDENTIFIER;
    final public static String NQN_PricegetQuery4SelectByIdentifier         = CONN_PREF + ".PricegetQuery4SelectByIdentifier";
        final public static String NQQ_PricegetQuery4SelectByIdentifier     = "SELECT p FROM Price p "
                                                                            + "  WHERE p.identifier = " + PIDENTIFIER;
    /**
     * Cells are fetched by their own identifier, with no row or table filter.
     */
    final public static String NQN_TableDataCellgetQuery4SelectByIdentifier = CONN_PREF + ".TableDataCellgetQuery4SelectByIdentifier";
        final public static String NQQ_TableDataCellgetQuery4SelectByIdentifier = "SELECT t FROM TableDataCell t "
                                                                            + "  WHERE t.identifier = " + PIDENTIFIER;
    final public static String NQN_TableDatagetQuery4SelectByIdentifier     = CONN_PREF + ".TableDatagetQuery4SelectByIdentifier";
        final public static String NQQ_TableDatagetQuery4SelectByIdentifier = "SELECT t FROM TableData t "
                                                                            + "  WHERE t.identifier = " + PIDENTIFIER;
    final public static String NQN_TextgetQuery4SelectByIdentifier          = CONN_PREF + ".TextgetQuery4SelectByIdentifier";
        final public static String NQQ_TextgetQuery4SelectByIdentifier      = "SELECT t FROM Text t "
                                                                            + " WHERE t.identifier = " + PIDENTIFIER;
    /**
     * No dot separates the prefix, giving "DB_ConnectorTableDataRowgetQuery4SelectByIdentifier".
     * Use the constant for lookups.
     */
    final public static String NQN_TableDataRowgetQuery4SelectByIdentifier  = CONN_PREF + "TableDataRowgetQuery4SelectByIdentifier";
        /**
         * Returns table rows with no deleted or context filtering, like the other by-identifier
         * queries.
         */
        final public static String NQQ_TableDataRowgetQuery4SelectByIdentifier = "SELECT t FROM TableDataRow t "
                                                                            + " WHERE t.identifier = " + PIDENTIFIER;

    /** Utility Strings */
    public static final String STAR_LINE                = "********************************************************************";
    /**
     * Read once, when the interface is initialised, from the JVM's line separator. Despite the
     * name, it is "\n" on Unix-like systems and "\r\n" on Windows.
     */
    public static final String CRLF                     = System.getProperty ("line.separator");

    /** Context */
    final public static String NQN_Context_getByCountryAndLang             = "Context.getByCountryAndLang";

    /** TableData */
    final public static String NQN_getTableDataByIdentifier = CONN_PREF + ".getTableDataByIdentifier";
        /**
         * The entity filter for table data uses entityTableDataId, while the native SQL reads the
         * ENTITY_TABLE_ID column. Keep the property and the column in mind separately.
         */
        final public static String NQQ_getTableDataByIdentifier = "SELECT b FROM TableData b "
                                                                            + " WHERE b.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND b.deleted = 0 "
                                                                            + "  AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityTableDataId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getTableDataOfBucket = CONN_PREF + ".getTableDataOfBucket";
        /**
         * Table data attached to one bucket, with the usual context, entity and label filters.
         */
        final public static String NQQ_getTableDataOfBucket = "SELECT b FROM TableData b "
                                                                            + " WHERE b.bucket.identifier = " + PBUCKET_ID + " "
                                                                            + "   AND b.deleted = 0"
                                                                            + "   AND (b.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (b.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (b.entityTableDataId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND b.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY b.sequence";
    final public static String NQN_getTableData = CONN_PREF + ".getTableData";
        /**
         * Returns every non-deleted table data row matching the label pattern and the context.
         */
        final public static String NQQ_getTableData = "SELECT t FROM TableData t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTableDataId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + " ORDER BY t.sequence";
    final public static String NQN_getTableDataByGroupIdentifier = CONN_PREF + ".getTableDataByGroupIdentifier";
        /**
         * Exact group match. Table data with a null group needs the CheckNULL query.
         */
        final public static String NQQ_getTableDataByGroupIdentifier = "SELECT t FROM TableData t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.groupIdentifier = " + PGROUP_IDENTIFIER + " "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTableDataId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND t.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY t.sequence";
    final public static String NQN_getTableDataByGroupIdentifierCheckNULL   = CONN_PREF + ".getTableDataByGroupIdentifierCheckNULL";
        /**
         * Null-group counterpart, so it takes no groupIdentifier parameter.
         */
        final public static String NQQ_getTableDataByGroupIdentifierCheckNULL = "SELECT t FROM TableData t "
                                                                            + " WHERE t.deleted = 0 "
                                                                            + "  AND t.groupIdentifier IS NULL  "
                                                                            + "  AND (t.context.country = " + PCOUNTRY + " OR " + PCOUNTRY + " = \"-\") "
                                                                            + "  AND (t.context.language = " + PLANGUAGE + " OR " + PLANGUAGE + " = \"-\") "
                                                                            + "  AND (t.entityTableDataId = " + PCONNECTOR_ENTITY_ID + " OR " + PCONNECTOR_ENTITY_ID + " = \"-\") "
                                                                            + "  AND t.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + " ORDER BY t.sequence";

    /** ***** Planning-Tab ***** **/
    /** Plannings */
    final public static String NQN_getPlanningByIdentifier = CONN_PREF + ".getPlanningByIdentifier";
        /**
         * Only the identifier and the label pattern are checked. There is no deleted flag and no
         * context filter for plannings.
         */
        final public static String NQQ_getPlanningByIdentifier = "SELECT p FROM Planning p "
                                                                            + " WHERE  p.identifier = " + PIDENTIFIER + " "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "ORDER BY p.sequence";
    /** Retrieve all Buckets owned by a Planning. */
    final public static String NQN_getBucketsOfPlanning = CONN_PREF + ".getBucketsOfPlanning";
        /**
         * Returns the elements of the planning's bucketList. ORDER BY refers to the planning's
         * sequence, not to the buckets, so it does not order the list elements among themselves.
         */
        final public static String NQQ_getBucketsOfPlanning = "SELECT p.bucketList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    final public static String NQN_getPlanningOfBucketForDocument = CONN_PREF + ".getPlanningOfBucketForDocument";
    /**
     * Here :identifier must be a bucket's identifier, not a planning's. The result is every
     * planning that references that bucket within the bound document.
     */
    final public static String NQQ_getPlanningOfBucketForDocument = "SELECT p FROM Planning p "
                                                                            + " WHERE p.bucket.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    final public static String NQN_getPlanningOfBucket = CONN_PREF + ".getPlanningOfBucket";
        /**
         * Same as the query above but without the document condition, so plannings from every
         * document that refer to the bucket are returned.
         */
        final public static String NQQ_getPlanningOfBucket = "SELECT p FROM Planning p "
                                                                            + " WHERE p.bucket.identifier = " + PIDENTIFIER
                                                                            + " ORDER BY p.sequence";
    /** Retrieve all sub Plannings owned. */
    final public static String NQN_getSubPlanning = CONN_PREF + ".getSubPlanning";
        /**
         * Both the identifier and the documentID must match, so a planning identifier bound with
         * the wrong document gives an empty result.
         */
        final public static String NQQ_getSubPlanning = "SELECT p.listPlanning FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve all Text owned by Planning. */
    final public static String NQN_getTextsOfPlanning = CONN_PREF + ".getTextsOfPlanning";
        /**
         * Every collection query in this group takes the same two parameters, identifier and
         * documentID, and differs only in the list it selects.
         */
        final public static String NQQ_getTextsOfPlanning = "SELECT p.textList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve Prices of Planning. */
    final public static String NQN_getPricesOfPlanning = CONN_PREF + ".getPricesOfPlanning";
        /**
         * Selects priceList. As with the other list queries, the ORDER BY is on the planning, not
         * on the prices.
         */
        final public static String NQQ_getPricesOfPlanning = "SELECT p.priceList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve MediaAssets of Planning. */
    final public static String NQN_getMediaAssetsOfPlanning = CONN_PREF + ".getMediaAssetsOfPlanning";
        /**
         * Selects mediaAssetList, under the same identifier and document conditions.
         */
        final public static String NQQ_getMediaAssetsOfPlanning = "SELECT p.mediaAssetList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve keyValues of Planning. */
    final public static String NQN_getKeyValuesOfPlanning = CONN_PREF + ".getKeyValuesOfPlanning";
        /**
         * Selects keyValueList, under the same identifier and document conditions.
         */
        final public static String NQQ_getKeyValuesOfPlanning = "SELECT p.keyValueList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve Cords of Planning. */
    final public static String NQN_getCordsOfPlanning = CONN_PREF + ".getCordsOfPlanning";
    /**
     * Selects cordList, under the same identifier and document conditions.
     */
    final public static String NQQ_getCordsOfPlanning = "SELECT p.cordList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve TableData of Planning. */
    final public static String NQN_getTableDataOfPlanning = CONN_PREF + ".getTableDataOfPlanning";
        /**
         * Selects tableDataList, under the same identifier and document conditions.
         */
        final public static String NQQ_getTableDataOfPlanning = "SELECT p.tableDataList FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";
    /** Retrieve MetaData of Planning. */
    final public static String NQN_getMetaDataOfPlanning = CONN_PREF + ".getMetaDataOfPlanning";
        /**
         * Selects the single metaData path of the planning rather than a list.
         */
        final public static String NQQ_getMetaDataOfPlanning = "SELECT p.metaData FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER + " AND p.documentId = " + PDOCUMENT_ID
                                                                            + " ORDER BY p.sequence";

    /** Remover */
    final public static String NQN_removeEntitiesRefsForPlanning = CONN_PREF + ".removeEntitiesRefsForPlanning";
        /**
         * A JPQL bulk DELETE. It removes rows directly in the database, skips entity cascades, and
         * leaves already loaded entities in the persistence context unchanged. :identifier here is
         * the planning's identifier.
         */
        final public static String NQQ_removeEntitiesRefsForPlanning = "DELETE FROM EntityPlanningReference ref "
                                                                            + " WHERE ref.planning.identifier = " + PIDENTIFIER;
    final public static String NQN_removePlanning = CONN_PREF + ".removePlanning";
    /**
     * Removes only the planning rows with this identifier. As a bulk delete it does not cascade
     * through JPA mappings, so references must be cleared by their own queries.
     */
    final public static String NQQ_removePlanning = "DELETE FROM Planning p "
                                                                            + " WHERE p.identifier = " + PIDENTIFIER;
    final public static String NQN_removeBucketPlanningReference = CONN_PREF + ".removeBucketPlanningReference";
    /**
     * Deletes a reference only when both its own :identifier and its planning's
     * :planningIdentifier match. The same reference identifier under another planning is left in
     * place.
     */
    final public static String NQQ_removeBucketPlanningReference = "DELETE FROM BucketPlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removeTextPlanningReference = CONN_PREF + ".removeTextPlanningReference";
    /**
     * Same two-key rule as the bucket reference delete, applied to text references.
     */
    final public static String NQQ_removeTextPlanningReference = "DELETE FROM TextPlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removeMediaAssetPlanningReference = CONN_PREF + ".removeMediaAssetPlanningReference";
    /**
     * Same two-key rule, applied to media-asset references.
     */
    final public static String NQQ_removeMediaAssetPlanningReference = "DELETE FROM MediaAssetPlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removeKeyValuePlanningReference = CONN_PREF + ".removeKeyValuePlanningReference";
    /**
     * Same two-key rule, applied to key-value references.
     */
    final public static String NQQ_removeKeyValuePlanningReference = "DELETE FROM KeyValuePlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removeCordPlanningReference = CONN_PREF + ".removeCordPlanningReference";
    /**
     * Same two-key rule, applied to cord references.
     */
    final public static String NQQ_removeCordPlanningReference = "DELETE FROM CordPlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removeTableDataPlanningReference = CONN_PREF + ".removeTableDataPlanningReference";
    /**
     * Same two-key rule, applied to table-data references.
     */
    final public static String NQQ_removeTableDataPlanningReference = "DELETE FROM TableDataPlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removeMetaDataPlanningReference = CONN_PREF + ".removeMetaDataPlanningReference";
    /**
     * Same two-key rule, applied to metadata references.
     */
    final public static String NQQ_removeMetaDataPlanningReference = "DELETE FROM MetaDataPlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_removePricePlanningReference = CONN_PREF + ".removePricePlanningReference";
    /**
     * Same two-key rule, applied to price references.
     */
    final public static String NQQ_removePricePlanningReference = "DELETE FROM PricePlanningReference ref "
                                                                            + " WHERE ref.identifier = " + PIDENTIFIER
                                                                            + " AND ref.planning.identifier = " + PPLANNING_IDENTIFIER;
    final public static String NQN_getPlanningByDocument = CONN_PREF + ".getPlanningByDocument";
        /**
         * Returns only the top-level plannings of a document, because parentPlanning must be null.
         * Their children are reached through NQQ_getSubPlanning.
         */
        final public static String NQQ_getPlanningByDocument = "SELECT p FROM Planning p "
                                                                            + " WHERE  p.documentId = " + PDOCUMENT_ID
                                                                            + " AND p.parentPlanning IS NULL  "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "ORDER BY p.sequence";
    /** Retrieve a Planning by the PageId of this Planning. */
    final public static String NQN_getPlanningByPage = CONN_PREF + ".getPlanningByPage";
        /**
         * Matches on the page identifier and the label pattern only. Plannings of every document
         * and level that carry this pageID are returned, ordered by sequence.
         */
        final public static String NQQ_getPlanningByPage = "SELECT p FROM Planning p "
                                                                            + " WHERE  p.pageId = " + PPAGE_ID + " "
                                                                            + "  AND p.label LIKE " + LIKE_PSEARCH_STR + " ESCAPE '\\' "
                                                                            + "ORDER BY p.sequence";
}
