package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  * This static class contains the recognized tags for dataprovider and parser implementations
  */
public class ParameterTags {
  
  private static final String MD5_CHECKSUM = "c233bdfd78c290141852b3664087f25d";
  
  /**
   * Each constant joins a Name key, a bracketed Tag string and the Java type of the value that
   * replaces it. The parent form of the tag is derived from the Tag string, not taken from
   * ParentTag. Names and tags are meant to identify constants uniquely. Any duplicate makes the
   * lookup maps return only the later constant.
   */
  public enum ParameterTag {
    /** The id of the current session. Can be used to access server-wide configuration-data from a data-provider */
    SESSION_ID                  (Name.SESSION_ID, Tag.SESSION_ID, Clazz.SESSION_ID),
    /** The id of the entity model to which the current object belongs. Used to access model-specific server-configuration-data from a data-provider. */
    MODEL_ID                    (Name.MODEL_ID, Tag.MODEL_ID, Clazz.MODEL_ID),
    /** The id of the current data-provider */
    DATAPROVIDER_ID             (Name.DATAPROVIDER_ID, Tag.DATAPROVIDER_ID, Clazz.DATAPROVIDER_ID),
    /** The id of the current entity whose data is currently requested */
    ENTITY_ID                   (Name.ENTITY_ID, Tag.ENTITY_ID, Clazz.ENTITY_ID),
    /** Contains the result-id of a previous entity, in case a value needs to be based on an entity-result of a different entity.
      * With the entity-result being provided as plain string. */
    ENTITY_RESULTID             (Name.ENTITY_RESULTID, Tag.ENTITY_RESULTID, Clazz.ENTITY_RESULTID),
    /** The current context of the entity whose data is currently requested */
    ENTITY_CONTEXT              (Name.ENTITY_CONTEXT, Tag.ENTITY_CONTEXT, Clazz.ENTITY_CONTEXT),
    /** The result-list of the current entity. 
      * When accessed by a default-implementation for data-providers, no data will be returned.
      * This parameter is intended to be used especially by Read / Write -dataproviders, which can access the current value
      * of an entity and adapt their values accordingly (Especially for Lookup-lists). */
    ENTITY_RESULTLIST           (Name.ENTITY_RESULTLIST, Tag.ENTITY_RESULTLIST, Clazz.ENTITY_RESULTLIST),
    /** Provides access to the values which are currently edited by the user, or - if they are empty - to the real data-values of the current entity.
     * This is currently only available to Read / Write -dataproviders, which can use this value to adapt their operations (e.g. for lookup-lists).
     */
    ENTITY_VALUE                (Name.ENTITY_VALUE, Tag.ENTITY_VALUE, Clazz.ENTITY_VALUE),
    /** The class of the entity. */
    ENTITY_CLASS                (Name.ENTITY_CLASS, Tag.ENTITY_CLASS, Clazz.ENTITY_CLASS),
    /** The id of the current record. */
    RECORD_ID                   (Name.RECORD_ID, Tag.RECORD_ID, Clazz.RECORD_ID),
    /** The group-id of the current record. */
    RECORD_GROUPID              (Name.RECORD_GROUPID, Tag.RECORD_GROUPID, Clazz.RECORD_GROUPID),
    /** The search-string currently entered into the records displayed in the list. */
    RECORD_SEARCHSTR            (Name.RECORD_SEARCHSTR, Tag.RECORD_SEARCHSTR, Clazz.RECORD_SEARCHSTR),
    /** A boolean which is true */
    BOOLEAN_TRUE                (Name.BOOLEAN_TRUE, Tag.BOOLEAN_TRUE, Clazz.BOOLEAN_TRUE),
    /** A boolean which is false */
    BOOLEAN_FALSE               (Name.BOOLEAN_FALSE, Tag.BOOLEAN_FALSE, Clazz.BOOLEAN_FALSE),
    /** Null, an empty object without value. This value will be applied, if e.g. an entity requires a parameter that contains another entity, but the entity to be
     * included has no value. In this case, Null will be provided, which will leave the current field for the user to be edited. */
    NULL                        (Name.NULL, Tag.NULL, Clazz.NULL),
    /** An integer with value 0. */
    ZERO                        (Name.ZERO, Tag.ZERO, Clazz.ZERO),
    /** An empty string is contained. */
    EMPTY                       (Name.EMPTY, Tag.EMPTY, Clazz.EMPTY),
    /** The current language of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_LANGUAGE     (Name.ENTITY_CONTEXT_LANGUAGE, Tag.ENTITY_CONTEXT_LANGUAGE, Clazz.ENTITY_CONTEXT_LANGUAGE),
    /** The current country of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_COUNTRY      (Name.ENTITY_CONTEXT_COUNTRY, Tag.ENTITY_CONTEXT_COUNTRY, Clazz.ENTITY_CONTEXT_COUNTRY),
    /** The current well of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_WELL         (Name.ENTITY_CONTEXT_WELL, Tag.ENTITY_CONTEXT_WELL, Clazz.ENTITY_CONTEXT_WELL),
    /** The current assortment of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_ASSORTMENT   (Name.ENTITY_CONTEXT_ASSORTMENT, Tag.ENTITY_CONTEXT_ASSORTMENT, Clazz.ENTITY_CONTEXT_ASSORTMENT),
    /** The current publication of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_PUBLICATION  (Name.ENTITY_CONTEXT_PUBLICATION, Tag.ENTITY_CONTEXT_PUBLICATION, Clazz.ENTITY_CONTEXT_PUBLICATION),
    /** The current target-group of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_TARGETGROUP  (Name.ENTITY_CONTEXT_TARGETGROUP, Tag.ENTITY_CONTEXT_TARGETGROUP, Clazz.ENTITY_CONTEXT_TARGETGROUP),
    /** The current market-id of the entity. Can be used as parameter to define a context for another entity. */
    ENTITY_CONTEXT_MARKET       (Name.ENTITY_CONTEXT_MARKET, Tag.ENTITY_CONTEXT_MARKET, Clazz.ENTITY_CONTEXT_MARKET),
    /** The id of the current document */
    DOCUMENT_ID                 (Name.DOCUMENT_ID, Tag.DOCUMENT_ID, Clazz.DOCUMENT_ID),
    /** The name of the current document */
    DOCUMENT_NAME               (Name.DOCUMENT_NAME, Tag.DOCUMENT_NAME, Clazz.DOCUMENT_NAME),
    /** The path of the current document */
    DOCUMENT_PATH               (Name.DOCUMENT_PATH, Tag.DOCUMENT_PATH, Clazz.DOCUMENT_PATH),
    /** The publication-id in which the current document is used. This id will be the void-id of the respective session,
     * which is usually included in the generic content-entity of the model. */
    DOCUMENT_PUBLICATION        (Name.DOCUMENT_PUBLICATION, Tag.DOCUMENT_PUBLICATION, Clazz.DOCUMENT_PUBLICATION),
    /** The internal publication-id in which the current document is used. */
    DOCUMENT_PUBLICATION_ID     (Name.DOCUMENT_PUBLICATION_ID, Tag.DOCUMENT_PUBLICATION_ID, Clazz.DOCUMENT_PUBLICATION_ID),
    /** A comma-separated list of all layers of which the document consists. */
    DOCUMENT_LAYERLIST          (Name.DOCUMENT_LAYERLIST, Tag.DOCUMENT_LAYERLIST, Clazz.DOCUMENT_LAYERLIST),
    /** A comma-separated list of all placeholders included in the document and its pictures. */
    DOCUMENT_PLACEHOLDERLIST    (Name.DOCUMENT_PLACEHOLDERLIST, Tag.DOCUMENT_PLACEHOLDERLIST, Clazz.DOCUMENT_PLACEHOLDERLIST),
    /** The id of the current project */
    PROJECT_IDENTIFIER          (Name.PROJECT_IDENTIFIER, Tag.PROJECT_IDENTIFIER, Clazz.PROJECT_IDENTIFIER),
    /** The result-class as defined in the model-definition will be provided as Java-class object */
    JAVA_RESULT_CLASS           (Name.JAVA_RESULT_CLASS, Tag.JAVA_RESULT_CLASS, Clazz.JAVA_RESULT_CLASS),
    /** The id of the entity which is used to select the entity linked to the current attribute */
    SELECTION_ENTITY_ID         (Name.SELECTION_ENTITY_ID, Tag.SELECTION_ENTITY_ID, Clazz.SELECTION_ENTITY_ID),  
    /** The class of the entity which is used to select the entity linked to the current attribute */
    SELECTION_ENTITY_CLASS      (Name.SELECTION_ENTITY_CLASS, Tag.SELECTION_ENTITY_CLASS, Clazz.SELECTION_ENTITY_CLASS),        
    /** The id of the current record which has been selected from a list */
    SELECTION_RECORD_ID         (Name.SELECTION_RECORD_ID, Tag.SELECTION_RECORD_ID, Clazz.SELECTION_RECORD_ID),
    /** The group-id of the current record which has been selected from a list */
    SELECTION_RECORD_GROUPID    (Name.SELECTION_RECORD_GROUPID, Tag.SELECTION_RECORD_GROUPID, Clazz.SELECTION_RECORD_GROUPID),
    /** The id of the entity which represents the table that is linked to the current attribute */
    TABLE_ENTITY_ID             (Name.TABLE_ENTITY_ID, Tag.TABLE_ENTITY_ID, Clazz.TABLE_ENTITY_ID),
    /** The class of the entity which represents the table that is linked to the current attribute */
    TABLE_ENTITY_CLASS          (Name.TABLE_ENTITY_CLASS, Tag.TABLE_ENTITY_CLASS, Clazz.TABLE_ENTITY_CLASS),
    /** The id of the currently selected table */
    TABLE_RECORD_ID             (Name.TABLE_RECORD_ID, Tag.TABLE_RECORD_ID, Clazz.TABLE_RECORD_ID),
    /** The group-id of the currently selected table */
    TABLE_RECORD_GROUPID        (Name.TABLE_RECORD_GROUPID, Tag.TABLE_RECORD_GROUPID, Clazz.TABLE_RECORD_GROUPID),
    /** The id of the entity which represents the row linked to the current attribute */
    ROW_ENTITY_ID               (Name.ROW_ENTITY_ID, Tag.ROW_ENTITY_ID, Clazz.ROW_ENTITY_ID),
    /** The class of the entity which represents the row linked to the current attribute */
    ROW_ENTITY_CLASS            (Name.ROW_ENTITY_CLASS, Tag.ROW_ENTITY_CLASS, Clazz.ROW_ENTITY_CLASS),
    /** The id of the currently selected row */
    ROW_RECORD_ID               (Name.ROW_RECORD_ID, Tag.ROW_RECORD_ID, Clazz.ROW_RECORD_ID),
    /** The group-id of the currently selected row */
    ROW_RECORD_GROUPID          (Name.ROW_RECORD_GROUPID, Tag.ROW_RECORD_GROUPID, Clazz.ROW_RECORD_GROUPID),
    /** The id of the entity which represents the column linked to the current attribute */
    COLUMN_ENTITY_ID            (Name.COLUMN_ENTITY_ID, Tag.COLUMN_ENTITY_ID, Clazz.COLUMN_ENTITY_ID),
    /** The class of the entity which represents the column linked to the current attribute */
    COLUMN_ENTITY_CLASS         (Name.COLUMN_ENTITY_CLASS, Tag.COLUMN_ENTITY_CLASS, Clazz.COLUMN_ENTITY_CLASS),
    /** The id of the currently selected column */
    COLUMN_RECORD_ID            (Name.COLUMN_RECORD_ID, Tag.COLUMN_RECORD_ID, Clazz.COLUMN_RECORD_ID),
    /** The group-id of the currently selected column */
    COLUMN_RECORD_GROUPID       (Name.COLUMN_RECORD_GROUPID, Tag.COLUMN_RECORD_GROUPID, Clazz.COLUMN_RECORD_GROUPID),
    /** The id of the entity which represents the cell linked to the current attribute */
    CELL_ENTITY_ID              (Name.CELL_ENTITY_ID, Tag.CELL_ENTITY_ID, Clazz.CELL_ENTITY_ID),
    /** The class of the entity which represents the cell linked to the current attribute */
    CELL_ENTITY_CLASS           (Name.CELL_ENTITY_CLASS, Tag.CELL_ENTITY_CLASS, Clazz.CELL_ENTITY_CLASS),
    /** The id of the currently selected cell */
    CELL_RECORD_ID              (Name.CELL_RECORD_ID, Tag.CELL_RECORD_ID, Clazz.CELL_RECORD_ID),
    /** The group-id of the currently selected cell */
    CELL_RECORD_GROUPID         (Name.CELL_RECORD_GROUPID, Tag.CELL_RECORD_GROUPID, Clazz.CELL_RECORD_GROUPID),
    /** A configuration-file */
    CONFIGURATION_FILE          (Name.CONFIGURATION_FILE, Tag.CONFIGURATION_FILE, Clazz.CONFIGURATION_FILE),
    /** This attribute is replaced with the plugin-method that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    PLUGIN_MAPPED_NAME          (Name.PLUGIN_MAPPED_NAME, Tag.PLUGIN_MAPPED_NAME, Clazz.PLUGIN_MAPPED_NAME),
    /** This attribute contains the method-name that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    METHOD_NAME                 (Name.METHOD_NAME, Tag.METHOD_NAME, Clazz.METHOD_NAME),
    /** Empty placeholder for additional first additional parent-element */
    FIND_VALUE1                 (Name.FIND_VALUE1, Tag.FIND_VALUE1, Clazz.FIND_VALUE1),
    /** Empty placeholder for additional second additional parent-element */
    FIND_VALUE2                 (Name.FIND_VALUE2, Tag.FIND_VALUE2, Clazz.FIND_VALUE2),
    /** Empty placeholder for additional third additional parent-element */
    FIND_VALUE3                 (Name.FIND_VALUE3, Tag.FIND_VALUE3, Clazz.FIND_VALUE3),
    /** Empty placeholder for additional fourth additional parent-element */
    FIND_VALUE4                 (Name.FIND_VALUE4, Tag.FIND_VALUE4, Clazz.FIND_VALUE4),
    /** In case of a Parameter-Provider entry shall be searched for the key of a data-provider configuration */
    METHOD_KEY                  (Name.METHOD_KEY, Tag.METHOD_KEY, Clazz.METHOD_KEY),
    /** This type-element is replaced by the content of a placeholder. Such elements usually are provided by the parent of
      * the entity. If no parent is present, or if such an element is given at the first position in the placeholder itself, this element will be replaced
      * by the first placeholder provided by the attribute's placeholder-definition.
      * If no placeholder has been defined at all, an empty string will be provided. */
    PLACEHOLDER_CONTENT         (Name.PLACEHOLDER_CONTENT, Tag.PLACEHOLDER_CONTENT, Clazz.PLACEHOLDER_CONTENT),
    /** A hash-map taken from the configuration-values defined for the data-provider */
    DATAPROVIDER_PARAMETERS     (Name.DATAPROVIDER_PARAMETERS, Tag.DATAPROVIDER_PARAMETERS, Clazz.DATAPROVIDER_PARAMETERS);
    
    /**
     * The three fields are fixed at construction and never reassigned, so every lookup result can
     * be shared freely.
     */
    private final String name;
    private final String tag;
    private final Class<?> clazz;

    /**
     * The assignment order has no effect; each field is set exactly once.
     */
    ParameterTag(String name, String tag, Class<?> clazz) {
      this.tag = tag;
      this.name = name;
      this.clazz = clazz;
    }
    
    /** Returns the name of the parameter specifying the data which is referenced by this tag */
    public final String getName() {
      // The bare form, e.g. "Session.Id". Two constants may return the same name, and findByName
      // resolves that name to only one of them.
      return name;
    }
    
    /** Returns the tag as string which is replaced in the request-URL and later on re-encoded into the respective parameter-value */
    public final String getTag() {
      // Includes the angle brackets, e.g. "<Session.Id>". Callers matching the bare form should
      // use getName instead.
      return tag;
    }
    
    /** Returns the parent-tag as generic string which is replaced in the request-URL and later on re-encoded into the respective parameter-value. 
     * To access the parent-element of the respective entity with this tag. */ 
    public final String getParentTag() { // insert "Parent" right after the first '.' of the tag
      // Inserts "Parent" right after the first dot, so "<Entity.Id>" becomes "<Entity.ParentId>"
      // and "<Document.Publication>" becomes "<Document.ParentPublication>". Every tag needs a
      // dot: without one, indexOf returns -1 and substring(0, -1) throws
      // StringIndexOutOfBoundsException. Only the first dot counts, so a tag with two dots gets
      // "Parent" after the first.
      int dot = tag.indexOf((int)'.');
      return tag.substring(0, dot) + ".Parent" + tag.substring(dot + 1);
    }
    
    /** Returns the implementation-class of the entry. */
    public final Class<?> getClazz() {
      return clazz;
    }
  }
  
  /** Returns the parameter-tag with the respective name as returned by the ParameterTag::getName() method, or 'null' if no tag-entry could be found
   * @param name The name of the parameter to return */
  public static ParameterTag findByName(final String name) {
    // Looks up the bare, unbracketed form, e.g. "Record.Id". A null name finds nothing, because no
    // null key is ever stored, so the result is null.
    return TagUtils.qnameCache.get(name);
  }
  
  /** Returns the parameter-tag with the respective tag as returned by the ParameterTag::getTag() method, or 'null' if no tag-entry could be found
   * @param tag The tag of the parameter to return */
  public static ParameterTag findByTag(final String tag) {
    // The key must include the angle brackets, e.g. "<Record.Id>". The bare "Record.Id" form
    // belongs to findByName.
    return TagUtils.tagCache.get(tag);
  }
  
  /** Returns the parameter-tag which is meant to request data for the parent of the requested entity via the ParameterTag::getParentTag() method, 
   * or 'null' if no tag-entry could be found.
   * @param parentTag The parent-tag ID of the parameter to return */
  public static ParameterTag findByParentTag(final String parentTag) {
      // Works only for strings built the way getParentTag builds them. The constants in ParentTag
      // follow the same "<Prefix.ParentSuffix>" form, so they resolve here.
      return TagUtils.parentTagCache.get(parentTag);
  }
  
  /**
   * Holds the three reverse-lookup maps. They are filled once, when this class is first
   * initialised, which happens on the first call to any find method. JVM class initialisation runs
   * the static block exactly once across threads. After that the maps are only read by the shown
   * code.
   */
  public static class TagUtils {
    
    private TagUtils() {
    }
    
    /**
     * Lookup by ParameterTag.getName(). Entries with equal names collapse into one key.
     */
    static Map<String, ParameterTag> qnameCache = new HashMap<String, ParameterTag>();
    static Map<String, ParameterTag> tagCache = new HashMap<String, ParameterTag>();
    static Map<String, ParameterTag> parentTagCache = new HashMap<String, ParameterTag>();
    
    static {
      // The maps follow declaration order, so when two constants share a key, the one declared
      // later wins. ENTITY_CONTEXT_PUBLICATION and DOCUMENT_PUBLICATION share the name
      // "Document.Publication", the tag "<Document.Publication>" and the parent tag
      // "<Document.ParentPublication>". All three lookups for those keys therefore return
      // DOCUMENT_PUBLICATION. Reordering the enum constants changes this result.
      ParameterTag[] values = ParameterTag.values();
      for (ParameterTag t: values) {
        qnameCache.put(t.getName(), t);
        tagCache.put(t.getTag(), t);
        // getParentTag is called for every constant here, so a tag without a dot would fail class
        // initialisation. Every later use of TagUtils, and every find method, would then fail too.
        parentTagCache.put(t.getParentTag(), t);
      }
    }
  }
  
  /** Provides attributes for all parameter-tags which will be automatically substituted by the parser. Another provided parameter will simply be left
   * within the request-path.
   */
  public static final class Tag {
    
   private Tag() {
     // static class
   }
    /** The id of the current session. Can be used to access server-wide configuration-data from a data-provider */
    public static final String SESSION_ID = "<Session.Id>";
    /** The id of the entity model to which the current object belongs. Used to access model-specific server-configuration-data from a data-provider. */
    public static final String MODEL_ID = "<Model.Id>";
    /** The id of the current data-provider */
    public static final String DATAPROVIDER_ID = "<DataProvider.Id>";
    /** The id of the current entity whose data is currently requested */
    public static final String ENTITY_ID = "<Entity.Id>";
    /** Contains the result-id of a previous entity, in case a value needs to be based on an entity-result of a different entity.
      * With the entity-result being provided as plain string. 
      * The provided String can be a comma-separated list, containing multiple entity-refs. */
    public static final String ENTITY_RESULTID = "<Entity.ResultId>";
    /** The current context of the entity whose data is currently requested */
    public static final String ENTITY_CONTEXT = "<Entity.Context>";
    /** The result-list of the current entity. 
      * When accessed by a default-implementation for data-providers, no data will be returned.
      * This parameter is intended to be used especially by Read / Write -dataproviders, which can access the current value
      * of an entity and adapt their values accordingly (Especially for Lookup-lists). */
    public static final String ENTITY_RESULTLIST = "<Entity.ResultList>";
    /** Provides access to the values which are currently edited by the user, or - if they are empty - to the real data-values of the current entity.
     * This is currently only available to Read / Write -dataproviders, which can use this value to adapt their operations (e.g. for lookup-lists).
     */
    public static final String ENTITY_VALUE = "<Entity.Value>";
    /** The class of the entity. */
    public static final String ENTITY_CLASS = "<Entity.Class>";
    /** The id of the current record. */
    public static final String RECORD_ID = "<Record.Id>";
    /** The group-id of the current record. */
    public static final String RECORD_GROUPID = "<Record.GroupId>";
    /** The search-string currently entered into the records displayed in the list. */
    public static final String RECORD_SEARCHSTR = "<Record.SearchStr>";
    /** A boolean which is true */
    public static final String BOOLEAN_TRUE = "<Boolean.True>";
    /** A boolean which is false */
    public static final String BOOLEAN_FALSE = "<Boolean.False>";
    /** Null, an empty object without value. This value will be applied, if e.g. an entity requires a parameter that contains another entity, but the entity to be
     * included has no value. In this case, Null will be provided, which will leave the current field for the user to be edited. */
    public static final String NULL = "<Object.Null>"; 
    /** An integer with value 0. */
    public static final String ZERO = "<Integer.Zero>";
    /** An empty string is contained. */
    public static final String EMPTY = "<String.Empty>";
    /** The current language of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_LANGUAGE = "<Entity.ContextLanguage>";
    /** The current country of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_COUNTRY = "<Entity.ContextCountry>";
    /** The current well of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_WELL = "<Entity.ContextWell>";
    /** The current assortment of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_ASSORTMENT = "<Entity.ContextAssortment>";
    /** The current publication of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_PUBLICATION = "<Document.Publication>";
    /** The current target-group of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_TARGETGROUP = "<Entity.ContextTargetgroup>";
    /** The current market-id of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_MARKET = "<Entity.ContextMarket>";
    /** The id of the current document */
    public static final String DOCUMENT_ID = "<Document.Id>";
    /** The name of the current document */
    public static final String DOCUMENT_NAME = "<Document.Name>";
    /** The path of the current document */
    public static final String DOCUMENT_PATH = "<Document.Path>";
    /** The publication-id in which the current document is used. This id will be the void-id of the respective session,
     * which is usually included in the generic content-entity of the model. */
    public static final String DOCUMENT_PUBLICATION = "<Document.Publication>";
    /** The internal publication-id in which the current document is used. */
    public static final String DOCUMENT_PUBLICATION_ID = "<Document.PublicationId>";
    /** A comma-separated list of all layers of which the document consists. */
    public static final String DOCUMENT_LAYERLIST = "<Document.LayerList>";
    /** A comma-separated list of all placeholders included in the document and its pictures. */
    public static final String DOCUMENT_PLACEHOLDERLIST = "<Document.PlaceholderList>";
    /** The id of the current project */
    public static final String PROJECT_IDENTIFIER = "<Project.Identifier>";
    /** The result-class as defined in the model-definition will be provided as Java-class object */
    public static final String JAVA_RESULT_CLASS = "<Java.ResultClass>";
    /** The id of the entity which is used to select the entity linked to the current attribute */
    public static final String SELECTION_ENTITY_ID = "<SelectionEntity.Id>";
    /** The class of the entity which is used to select the entity linked to the current attribute */
    public static final String SELECTION_ENTITY_CLASS = "<SelectionEntity.Class>";
    /** The id of the current record which has been selected from a list */
    public static final String SELECTION_RECORD_ID = "<SelectionRecord.Id>";
    /** The group-id of the current record which has been selected from a list */
    public static final String SELECTION_RECORD_GROUPID = "<SelectionRecord.GroupId>";
    /** The id of the entity which represents the table that is linked to the current attribute */
    public static final String TABLE_ENTITY_ID = "<TableEntity.Id>";
    /** The class of the entity which represents the table that is linked to the current attribute */
    public static final String TABLE_ENTITY_CLASS = "<TableEntity.Class>";
    /** The id of the currently selected table */
    public static final String TABLE_RECORD_ID = "<TableRecord.Id>";
    /** The group-id of the currently selected table */
    public static final String TABLE_RECORD_GROUPID = "<TableRecord.GroupId>";
    /** The id of the entity which represents the row linked to the current attribute */
    public static final String ROW_ENTITY_ID = "<RowEntity.Id>";
    /** The class of the entity which represents the row linked to the current attribute */
    public static final String ROW_ENTITY_CLASS = "<RowEntity.Class>";
    /** The id of the currently selected row */
    public static final String ROW_RECORD_ID = "<RowRecord.Id>";
    /** The group-id of the currently selected row */
    public static final String ROW_RECORD_GROUPID = "<RowRecord.GroupId>";
    /** The id of the entity which represents the column linked to the current attribute */
    public static final String COLUMN_ENTITY_ID = "<ColumnEntity.Id>";
    /** The class of the entity which represents the column linked to the current attribute */
    public static final String COLUMN_ENTITY_CLASS = "<ColumnEntity.Class>";
    /** The id of the currently selected column */
    public static final String COLUMN_RECORD_ID = "<ColumnRecord.Id>";
    /** The group-id of the currently selected column */
    public static final String COLUMN_RECORD_GROUPID = "<ColumnRecord.GroupId>";
    /** The id of the entity which represents the cell linked to the current attribute */
    public static final String CELL_ENTITY_ID = "<CellEntity.Id>";
    /** The class of the entity which represents the cell linked to the current attribute */
    public static final String CELL_ENTITY_CLASS = "<CellEntity.Class>";
    /** The id of the currently selected cell */
    public static final String CELL_RECORD_ID = "<CellRecord.Id>";
    /** The group-id of the currently selected cell */
    public static final String CELL_RECORD_GROUPID = "<CellRecord.GroupId>";
    /** A configuration-file */
    public static final String CONFIGURATION_FILE = "<Configuration.File>";
    /** This attribute is replaced with the plugin-method that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final String PLUGIN_MAPPED_NAME = "<Plugin.MappedName>";
    /** This attribute contains the method-name that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final String METHOD_NAME = "<Method.Name>";
    /**
     * Bracketed forms of the four Find placeholders. Their parent forms in ParentTag are
     * "<Find.ParentValue1>" through "<Find.ParentValue4>".
     */
    public static final String FIND_VALUE1 = "<Find.Value1>";
    public static final String FIND_VALUE2 = "<Find.Value2>";
    public static final String FIND_VALUE3 = "<Find.Value3>";
    public static final String FIND_VALUE4 = "<Find.Value4>";
    /** In case of a Parameter-Provider entry shall be searched for the key of a data-provider configuration */
    public static final String METHOD_KEY = "<Method.Key>";
    /** This type-element is replaced by the content of a placeholder. Such elements usually are provided by the parent of
      * the entity. If no parent is present, or if such an element is given at the first position in the placeholder itself, this element will be replaced
      * by the first placeholder provided by the attribute's placeholder-definition.
      * If no placeholder has been defined at all, an empty string will be provided. */
    public static final String PLACEHOLDER_CONTENT = "<Placeholder.Content>";
    /** A hash-map taken from the configuration-values defined for the data-provider */
    public static final String DATAPROVIDER_PARAMETERS = "<DataProvider.Parameters>";
  }
  
  /**
   * These strings are what getParentTag yields from the matching Tag constant: "Parent" inserted
   * after the first dot. The enum never reads them, and findByParentTag matches by string value.
   * If a Tag string changes, the matching entry here must change the same way, or the two forms
   * drift apart.
   */
  public static final class ParentTag { 
    
    private ParentTag() {
    }
    /** The id of the session above the current object */
    public static final String SESSION_ID = "<Session.ParentId>";
    /** The id of the entity model to which the parent-object belongs. */
    public static final String MODEL_ID = "<Model.ParentId>";
    /** The id of the data-provider of the parent-object */
    public static final String DATAPROVIDER_ID = "<DataProvider.ParentId>";
    /** The id of the parent-element of the current entity */
    public static final String ENTITY_ID = "<Entity.ParentId>";
    /** The result-id of the parent-entity. */
    public static final String ENTITY_RESULTID = "<Entity.ParentResultId>";
    /** The context of the entity above the current one. */
    public static final String ENTITY_CONTEXT = "<Entity.ParentContext>";
    /** The result-list of the parent-entity. */
    public static final String ENTITY_RESULTLIST = "<Entity.ParentResultList>";
    /** The class of the parent-entity. */
    public static final String ENTITY_CLASS = "<Entity.ParentClass>";
    /** Provides access to the values of the parent-entity. */
    public static final String ENTITY_VALUE = "<Entity.ParentValue>";
    /** The id of the record above the current object. */
    public static final String RECORD_ID = "<Record.ParentId>";
    /** The group-id of the record above the current object. */
    public static final String RECORD_GROUPID = "<Record.ParentGroupId>";
    /** The search-string currently entered into the records displayed in the list. */
    public static final String RECORD_SEARCHSTR = "<Record.ParentSearchStr>";
    /** A boolean which is true */
    public static final String BOOLEAN_TRUE = "<Boolean.ParentTrue>";
    /** A boolean which is false */
    public static final String BOOLEAN_FALSE = "<Boolean.ParentFalse>";
    /** Null, an empty object without value. This value will be applied, if e.g. an entity requires a parameter that contains another entity, but the entity to be
     * included has no value. In this case, Null will be provided, which will leave the current field for the user to be edited. */
    public static final String NULL = "<Object.ParentNull>"; 
    /** An integer with value 0. */
    public static final String ZERO = "<Integer.ParentZero>";
    /** An empty string is contained. */
    public static final String EMPTY = "<String.ParentEmpty>";
    /** The language of the entity above the current object. */
    public static final String ENTITY_CONTEXT_LANGUAGE = "<Entity.ParentContextLanguage>";
    /** The country of the entity above the current object. */
    public static final String ENTITY_CONTEXT_COUNTRY = "<Entity.ParentContextCountry>";
    /** The well of the entity above the current object. */
    public static final String ENTITY_CONTEXT_WELL = "<Entity.ParentContextWell>";
    /** The assortment of the entity above the current object. */
    public static final String ENTITY_CONTEXT_ASSORTMENT = "<Entity.ParentContextAssortment>";
    /** The publication of the entity above the current object. */
    public static final String ENTITY_CONTEXT_PUBLICATION = "<Document.ParentPublication>";
    /** The target-group of the entity above the current object. */
    public static final String ENTITY_CONTEXT_TARGETGROUP = "<Entity.ParentContextTargetgroup>";
    /** The current market-id of the entity above the current object. */
    public static final String ENTITY_CONTEXT_MARKET = "<Entity.ParentContextMarket>";
    /** The id of the document above the current object */
    public static final String DOCUMENT_ID = "<Document.ParentId>";
    /** The name of the document above the current object. */
    public static final String DOCUMENT_NAME = "<Document.ParentName>";
    /** The path of the document above the current object. */
    public static final String DOCUMENT_PATH = "<Document.ParentPath>";
    /** The publication-id of the document above the current object. */
    public static final String DOCUMENT_PUBLICATION = "<Document.ParentPublication>";
    /** The internal publication-id of the document above the current object. */
    public static final String DOCUMENT_PUBLICATION_ID = "<Document.ParentPublicationId>";
    /** A comma-separated list of all layers of which the parent-document consists. */
    public static final String DOCUMENT_LAYERLIST = "<Document.ParentLayerList>";
    /** A comma-separated list of all placeholders included in the parent-document and its pictures. */
    public static final String DOCUMENT_PLACEHOLDERLIST = "<Document.ParentPlaceholderList>";
    /** The id of the project above the current object */
    public static final String PROJECT_IDENTIFIER = "<Project.ParentIdentifier>";
    /** The result-class of the parent-fragment as defined in the model-definition will be provided as Java-class object */
    public static final String JAVA_RESULT_CLASS = "<Java.ParentResultClass>";
    /** The id of the entity which represents the current record-group above the current object */
    public static final String SELECTION_ENTITY_ID = "<SelectionEntity.ParentId>";
    /** The class of the entity which represents the current record-group above the current object */
    public static final String SELECTION_ENTITY_CLASS = "<SelectionEntity.ParentClass>";
    /** The id of the record above the current object that has been selected from a list */
    public static final String SELECTION_RECORD_ID = "<SelectionRecord.ParentId>";
    /** The group-id of the record above the current object that has been selected from a list */
    public static final String SELECTION_RECORD_GROUPID = "<SelectionRecord.ParentGroupId>";
    /** The id of the entity which represents the current table above the current object */
    public static final String TABLE_ENTITY_ID = "<TableEntity.ParentId>";
    /** The class of the entity which represents the current table above the current object */
    public static final String TABLE_ENTITY_CLASS = "<TableEntity.ParentClass>";
    /** The id of the currently selected table above the current object */
    public static final String TABLE_RECORD_ID = "<TableRecord.ParentId>";
    /** The group-id of the currently selected table above the current object */
    public static final String TABLE_RECORD_GROUPID = "<TableRecord.ParentGroupId>";
    /** The id of the entity which represents the current row above the current object */
    public static final String ROW_ENTITY_ID = "<RowEntity.ParentId>";
    /** The class of the entity which represents the current row above the current object */
    public static final String ROW_ENTITY_CLASS = "<RowEntity.ParentClass>";
    /** The id of the currently selected row above the current object */
    public static final String ROW_RECORD_ID = "<RowRecord.ParentId>";
    /** The group-id of the currently selected row above the current object */
    public static final String ROW_RECORD_GROUPID = "<RowRecord.ParentGroupId>";
    /** The id of the entity which represents the current column above the current object */
    public static final String COLUMN_ENTITY_ID = "<ColumnEntity.ParentId>";
    /** The class of the entity which represents the current column above the current object */
    public static final String COLUMN_ENTITY_CLASS = "<ColumnEntity.ParentClass>";
    /** The id of the currently selected column above the current object */
    public static final String COLUMN_RECORD_ID = "<ColumnRecord.ParentId>";
    /** The group-id of the currently selected column above the current object */
    public static final String COLUMN_RECORD_GROUPID = "<ColumnRecord.ParentGroupId>";
    /** The id of the entity which represents the current cell above the current object */
    public static final String CELL_ENTITY_ID = "<CellEntity.ParentId>";
    /** The class of the entity which represents the current cell above the current object */
    public static final String CELL_ENTITY_CLASS = "<CellEntity.ParentClass>";
    /** The id of the currently selected cell above the current object */
    public static final String CELL_RECORD_ID = "<CellRecord.ParentId>";
    /** The group-id of the currently selected cell above the current object */
    public static final String CELL_RECORD_GROUPID = "<CellRecord.ParentGroupId>";
    /** The configuration-file of the parent */
    public static final String CONFIGURATION_FILE = "<Configuration.ParentFile>";
    /** This attribute is replaced with the plugin-method that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final String PLUGIN_MAPPED_NAME = "<Plugin.ParentMappedName>";
    /** This attribute contains the method-name that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final String METHOD_NAME = "<Method.ParentName>";
    /**
     * Parent forms of the four Find placeholders, derived the same way, e.g. "<Find.Value1>"
     * becomes "<Find.ParentValue1>".
     */
    public static final String FIND_VALUE1 = "<Find.ParentValue1>";
    public static final String FIND_VALUE2 = "<Find.ParentValue2>";
    public static final String FIND_VALUE3 = "<Find.ParentValue3>";
    public static final String FIND_VALUE4 = "<Find.ParentValue4>";
    /** In case of a Parameter-Provider entry shall be searched for the key of a data-provider configuration */
    public static final String METHOD_KEY = "<Method.ParentKey>";
    /** This type-element is replaced by the content of a placeholder of the parent-entity. */
    public static final String PLACEHOLDER_CONTENT = "<Placeholder.ParentContent>";
    /** A hash-map taken from the configuration-values defined for the parent data-provider */
    public static final String DATAPROVIDER_PARAMETERS = "<DataProvider.ParentParameters>";
  }
  
  /**
   * Keys for findByName. Each is the matching Tag string without its angle brackets, except NULL,
   * whose name "NULL" differs from its tag "<Object.Null>". ENTITY_CONTEXT_PUBLICATION and
   * DOCUMENT_PUBLICATION share "Document.Publication", so a name lookup yields
   * DOCUMENT_PUBLICATION.
   */
  public static final class Name {
    
    private Name() {
    }
    /** The id of the current session. Can be used to access server-wide configuration-data from a data-provider */
    public static final String SESSION_ID = "Session.Id";
    /** The id of the entity model to which the current object belongs. Used to access model-specific server-configuration-data from a data-provider. */
    public static final String MODEL_ID = "Model.Id";
    /** The id of the current data-provider */
    public static final String DATAPROVIDER_ID = "DataProvider.Id";
    /** The id of the current entity whose data is currently requested */
    public static final String ENTITY_ID = "Entity.Id";
    /** Contains the result-id of a previous entity, in case a value needs to be based on an entity-result of a different entity.
      * With the entity-result being provided as plain string. */
    public static final String ENTITY_RESULTID = "Entity.ResultId";
    /** The current context of the entity whose data is currently requested */
    public static final String ENTITY_CONTEXT = "Entity.Context";
    /** The result-list of the current entity. 
      * When accessed by a default-implementation for data-providers, no data will be returned.
      * This parameter is intended to be used especially by Read / Write -dataproviders, which can access the current value
      * of an entity and adapt their values accordingly (Especially for Lookup-lists). */
    public static final String ENTITY_RESULTLIST = "Entity.ResultList";
    /** Provides access to the values which are currently edited by the user, or - if they are empty - to the real data-values of the current entity.
     * This is currently only available to Read / Write -dataproviders, which can use this value to adapt their operations (e.g. for lookup-lists).
     */
    public static final String ENTITY_VALUE = "Entity.Value";
    /** The class of the entity. */
    public static final String ENTITY_CLASS = "Entity.Class";
    /** The id of the current record. */
    public static final String RECORD_ID = "Record.Id";
    /** The group-id of the current record. */
    public static final String RECORD_GROUPID = "Record.GroupId";
    /** The search-string currently entered into the records displayed in the list. */
    public static final String RECORD_SEARCHSTR = "Record.SearchStr";
    /** A boolean which is true */
    public static final String BOOLEAN_TRUE = "Boolean.True";
    /** A boolean which is false */
    public static final String BOOLEAN_FALSE = "Boolean.False";
    /** Null, an empty object without value. This value will be applied, if e.g. an entity requires a parameter that contains another entity, but the entity to be
     * included has no value. In this case, Null will be provided, which will leave the current field for the user to be edited. */
    public static final String NULL = "NULL"; 
    /** An integer with value 0. */
    public static final String ZERO = "Integer.Zero";
    /** An empty string is contained. */
    public static final String EMPTY = "String.Empty";
    /** The current language of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_LANGUAGE = "Entity.ContextLanguage";
    /** The current country of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_COUNTRY = "Entity.ContextCountry";
    /** The current well of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_WELL = "Entity.ContextWell";
    /** The current assortment of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_ASSORTMENT = "Entity.ContextAssortment";
    /** The current publication of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_PUBLICATION = "Document.Publication";
    /** The current target-group of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_TARGETGROUP = "Entity.ContextTargetgroup";
    /** The current market-id of the entity. Can be used as parameter to define a context for another entity. */
    public static final String ENTITY_CONTEXT_MARKET = "Entity.ContextMarket";
    /** The id of the current document */
    public static final String DOCUMENT_ID = "Document.Id";
    /** The name of the current document */
    public static final String DOCUMENT_NAME = "Document.Name";
    /** The path of the current document */
    public static final String DOCUMENT_PATH = "Document.Path";
    /** The publication-id in which the current document is used. This id will be the void-id of the respective session,
     * which is usually included in the generic content-entity of the model. */
    public static final String DOCUMENT_PUBLICATION = "Document.Publication";
    /** The internal publication-id in which the current document is used. */
    public static final String DOCUMENT_PUBLICATION_ID = "Document.PublicationId";
    /** A comma-separated list of all layers of which the document consists. */
    public static final String DOCUMENT_LAYERLIST = "Document.LayerList";
    /** A comma-separated list of all placeholders included in the document and its pictures. */
    public static final String DOCUMENT_PLACEHOLDERLIST = "Document.PlaceholderList";
    /** The id of the current project */
    public static final String PROJECT_IDENTIFIER = "Project.Identifier";
    /** The result-class as defined in the model-definition will be provided as Java-class object */
    public static final String JAVA_RESULT_CLASS = "Java.ResultClass";
    /** The id of the entity which is used to select the entity linked to the current attribute */
    public static final String SELECTION_ENTITY_ID = "SelectionEntity.Id";
    /** The class of the entity which is used to select the entity linked to the current attribute */
    public static final String SELECTION_ENTITY_CLASS = "SelectionEntity.Class";
    /** The id of the current record which has been selected from a list */
    public static final String SELECTION_RECORD_ID = "SelectionRecord.Id";
    /** The group-id of the current record which has been selected from a list */
    public static final String SELECTION_RECORD_GROUPID = "SelectionRecord.GroupId";    
    /** The id of the entity which represents the table that is linked to the current attribute */
    public static final String TABLE_ENTITY_ID = "TableEntity.Id";
    /** The class of the entity which represents the table that is linked to the current attribute */
    public static final String TABLE_ENTITY_CLASS = "TableEntity.Class";
    /** The id of the currently selected table */
    public static final String TABLE_RECORD_ID = "TableRecord.Id";
    /** The group-id of the currently selected table */
    public static final String TABLE_RECORD_GROUPID = "TableRecord.GroupId";
    /** The id of the entity which represents the row linked to the current attribute */
    public static final String ROW_ENTITY_ID = "RowEntity.Id";
    /** The class of the entity which represents the row linked to the current attribute */
    public static final String ROW_ENTITY_CLASS = "RowEntity.Class";
    /** The id of the currently selected row */
    public static final String ROW_RECORD_ID = "RowRecord.Id";
    /** The group-id of the currently selected row */
    public static final String ROW_RECORD_GROUPID = "RowRecord.GroupId";
    /** The id of the entity which represents the column linked to the current attribute */
    public static final String COLUMN_ENTITY_ID = "ColumnEntity.Id";
    /** The class of the entity which represents the column linked to the current attribute */
    public static final String COLUMN_ENTITY_CLASS = "ColumnEntity.Class";
    /** The id of the currently selected column */
    public static final String COLUMN_RECORD_ID = "ColumnRecord.Id";
    /** The group-id of the currently selected column */
    public static final String COLUMN_RECORD_GROUPID = "ColumnRecord.GroupId";
    /** The id of the entity which represents the cell linked to the current attribute */
    public static final String CELL_ENTITY_ID = "CellEntity.Id";
    /** The class of the entity which represents the cell linked to the current attribute */
    public static final String CELL_ENTITY_CLASS = "CellEntity.Class";
    /** The id of the currently selected cell */
    public static final String CELL_RECORD_ID = "CellRecord.Id";
    /** The group-id of the currently selected cell */
    public static final String CELL_RECORD_GROUPID = "CellRecord.GroupId";
    /** A configuration-file */
    public static final String CONFIGURATION_FILE = "Configuration.File";
    /** This attribute is replaced with the plugin-method that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final String PLUGIN_MAPPED_NAME = "Plugin.MappedName";
    /** This attribute contains the method-name that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final String METHOD_NAME = "Method.Name";
    /** Empty placeholder for additional first additional parent-element */
    public static final String FIND_VALUE1 = "Find.Value1";
    /** Empty placeholder for additional second additional parent-element */
    public static final String FIND_VALUE2 = "Find.Value2";
    /** Empty placeholder for additional third additional parent-element */
    public static final String FIND_VALUE3 = "Find.Value3";
    /** Empty placeholder for additional fourth additional parent-element */
    public static final String FIND_VALUE4 = "Find.Value4";
    /** In case of a Parameter-Provider entry shall be searched for the key of a data-provider configuration */
    public static final String METHOD_KEY = "Method.Key";
    /** This type-attribute is replaced by the content of a placeholder. Such a placeholder usually should be provided by the parent-level. */
    public static final String PLACEHOLDER_CONTENT = "Placeholder.Content";
    /** A hash-map taken from the configuration-values defined for the data-provider */
    public static final String DATAPROVIDER_PARAMETERS = "DataProvider.Parameters";
  }
  
  /**
   * The value type each tag is replaced with. ParameterTag.getClazz() returns the type chosen in
   * the enum constructor.
   */
  public static final class Clazz {
    
    private Clazz() {
    }
    /** The id of the current session. Can be used to access server-wide configuration-data from a data-provider */
    public static final Class<?> SESSION_ID = String.class;
    /** The id of the entity model to which the current object belongs. Used to access model-specific server-configuration-data from a data-provider. */
    public static final Class<?> MODEL_ID = String.class;
    /** The id of the current data-provider */
    public static final Class<?> DATAPROVIDER_ID = String.class;
    /** The id of the current entity whose data is currently requested */
    public static final Class<?> ENTITY_ID = String.class;
    /** Contains the result-id of a previous entity, in case a value needs to be based on an entity-result of a different entity.
      * With the entity-result being provided as plain string. */
    public static final Class<?> ENTITY_RESULTID = String.class;
    /** The current context of the entity whose data is currently requested */
    public static final Class<?> ENTITY_CONTEXT = Context.class;
    /** The result-list of the current entity. 
      * When accessed by a default-implementation for data-providers, no data will be returned.
      * This parameter is intended to be used especially by Read / Write -dataproviders, which can access the current value
      * of an entity and adapt their values accordingly (Especially for Lookup-lists). */
    public static final Class<?> ENTITY_RESULTLIST = List.class;
    /** Provides access to the values which are currently edited by the user, or - if they are empty - to the real data-values of the current entity.
     * This is currently only available to Read / Write -dataproviders, which can use this value to adapt their operations (e.g. for lookup-lists).
     */
    public static final Class<?> ENTITY_VALUE = List.class;
    /** The class of the entity. */
    public static final Class<?> ENTITY_CLASS = String.class;
    /** The id of the current record. */
    public static final Class<?> RECORD_ID = Integer.class;
    /** The group-id of the current record. */
    public static final Class<?> RECORD_GROUPID = String.class;
    /** The search-string currently entered into the records displayed in the list. */
    public static final Class<?> RECORD_SEARCHSTR = String.class;
    /** A boolean which is true */
    public static final Class<?> BOOLEAN_TRUE = Boolean.class;
    /** A boolean which is false */
    public static final Class<?> BOOLEAN_FALSE = Boolean.class;
    /** Null, an empty object without value. This value will be applied, if e.g. an entity requires a parameter that contains another entity, but the entity to be
     * included has no value. In this case, Null will be provided, which will leave the current field for the user to be edited. */
    public static final Class<?> NULL = Object.class; 
    /** An integer with value 0. */
    public static final Class<?> ZERO = Integer.class;
    /** An empty string is contained. */
    public static final Class<?> EMPTY = String.class;
    /** The current language of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_LANGUAGE = String.class;
    /** The current country of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_COUNTRY = String.class;
    /** The current well of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_WELL = String.class;
    /** The current assortment of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_ASSORTMENT = String.class;
    /** The current publication of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_PUBLICATION = String.class;
    /** The current target-group of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_TARGETGROUP = String.class;
    /** The current market-id of the entity. Can be used as parameter to define a context for another entity. */
    public static final Class<?> ENTITY_CONTEXT_MARKET = String.class;
    /** The id of the current document */
    public static final Class<?> DOCUMENT_ID = String.class;
    /** The name of the current document */
    public static final Class<?> DOCUMENT_NAME = String.class;
    /** The path of the current document */
    public static final Class<?> DOCUMENT_PATH = String.class;
    /** The publication-id in which the current document is used. This id will be the void-id of the respective session,
     * which is usually included in the generic content-entity of the model. */
    public static final Class<?> DOCUMENT_PUBLICATION = String.class;
    /** The internal publication-id in which the current document is used. */
    public static final Class<?> DOCUMENT_PUBLICATION_ID = String.class;
    /** A comma-separated list of all layers of which the document consists. */
    public static final Class<?> DOCUMENT_LAYERLIST = String.class;
    /** A comma-separated list of all placeholders included in the document and its pictures. */
    public static final Class<?> DOCUMENT_PLACEHOLDERLIST = String.class;
    /** The id of the current project */
    public static final Class<?> PROJECT_IDENTIFIER = String.class;
    /** The result-class as defined in the model-definition will be provided as Java-class object */
    public static final Class<?> JAVA_RESULT_CLASS = Class.class;
    /** The id of the entity which is used to select the entity linked to the current attribute */
    public static final Class<?> SELECTION_ENTITY_ID = String.class;
    /** The class of the entity which is used to select the entity linked to the current attribute */
    public static final Class<?> SELECTION_ENTITY_CLASS = String.class;
    /** The id of the current record which has been selected from a list */
    public static final Class<?> SELECTION_RECORD_ID = Integer.class;
    /** The group-id of the current record which has been selected from a list */
    public static final Class<?> SELECTION_RECORD_GROUPID = String.class;
    /** The id of the entity which represents the table that is linked to the current attribute */
    public static final Class<?> TABLE_ENTITY_ID = String.class;
    /** The class of the entity which represents the table that is linked to the current attribute */
    public static final Class<?> TABLE_ENTITY_CLASS = String.class;
    /** The id of the currently selected table */
    public static final Class<?> TABLE_RECORD_ID = Integer.class;
    /** The group-id of the currently selected table */
    public static final Class<?> TABLE_RECORD_GROUPID = String.class;
    /** The id of the entity which represents the row linked to the current attribute */
    public static final Class<?> ROW_ENTITY_ID = String.class;
    /** The class of the entity which represents the row linked to the current attribute */
    public static final Class<?> ROW_ENTITY_CLASS = String.class;
    /** The id of the currently selected row */
    public static final Class<?> ROW_RECORD_ID = Integer.class;
    /** The group-id of the currently selected row */
    public static final Class<?> ROW_RECORD_GROUPID = String.class;
    /** The id of the entity which represents the column linked to the current attribute */
    public static final Class<?> COLUMN_ENTITY_ID = String.class;
    /** The class of the entity which represents the column linked to the current attribute */
    public static final Class<?> COLUMN_ENTITY_CLASS = String.class;
    /** The id of the currently selected column */
    public static final Class<?> COLUMN_RECORD_ID = Integer.class;
    /** The group-id of the currently selected column */
    public static final Class<?> COLUMN_RECORD_GROUPID = String.class;
    /** The id of the entity which represents the cell linked to the current attribute */
    public static final Class<?> CELL_ENTITY_ID = String.class;
    /** The class of the entity which represents the cell linked to the current attribute */
    public static final Class<?> CELL_ENTITY_CLASS = String.class;
    /** The id of the currently selected cell */
    public static final Class<?> CELL_RECORD_ID = Integer.class;
    /** The group-id of the currently selected cell */
    public static final Class<?> CELL_RECORD_GROUPID = String.class;
    /** A configuration-file */
    public static final Class<?> CONFIGURATION_FILE = String.class;
    /** This attribute is replaced with the plugin-method that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final Class<?> PLUGIN_MAPPED_NAME = String.class;
    /** This attribute contains the method-name that is chosen as Mapping-Method for a complex attribute, using the same mapped-name as the plugin. */
    public static final Class<?> METHOD_NAME = String.class;
    /** Empty placeholder for additional first additional parent-element */
    public static final Class<?> FIND_VALUE1 = String.class;
    /** Empty placeholder for additional second additional parent-element */
    public static final Class<?> FIND_VALUE2 = String.class;
    /** Empty placeholder for additional third additional parent-element */
    public static final Class<?> FIND_VALUE3 = String.class;
    /** Empty placeholder for additional fourth additional parent-element */
    public static final Class<?> FIND_VALUE4 = String.class;
    /** In case of a Parameter-Provider entry shall be searched for the key of a data-provider configuration */
    public static final Class<?> METHOD_KEY = String.class;
    /**
     * The replacement for a placeholder-content tag is a String. Per the tag's description, it is
     * an empty string when no placeholder is defined.
     */
    public static final Class<?> PLACEHOLDER_CONTENT = String.class;
    /** A hash-map taken from the configuration-values defined for the data-provider */
    public static final Class<?> DATAPROVIDER_PARAMETERS = HashMap.class;
  }
}
