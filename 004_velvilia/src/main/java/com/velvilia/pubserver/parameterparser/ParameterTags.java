/*
 * Keeps one fixed catalogue of parameters, where each entry pairs a dotted name such as
 * "Record.Id", an angle-bracketed tag such as "<Record.Id>" and the Java class its value is
 * expected to have. The enum holds the entries. TagUtils indexes them into three hash maps, keyed
 * by name, by tag and by a parent tag computed from the tag, and the static find methods read
 * those maps. The maps are built once, when the first find call loads TagUtils, and a find returns
 * null for any key that no entry has. The Tag, ParentTag, Name and Clazz classes repeat the same
 * values as constants, and of these only Tag feeds the enum.
 */
package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.plugin.entitydata.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterTags
{
	/**
	 * Declaration order matters here: TagUtils walks values() in this order, so when two constants
	 * share a key, the lookups return the one declared later.
	 */
	public enum ParameterTag
	{
		/**
		 * Every constant except DATAPROVIDER_PARAMETERS takes its tag from the Tag field of the
		 * same name, and every tag has a dot after its first word, which getParentTag relies on.
		 */
		SESSION_ID("Session.Id", Tag.SESSION_ID, String.class),
		MODEL_ID("Model.Id", Tag.MODEL_ID, String.class),
		DATAPROVIDER_ID("DataProvider.Id", Tag.DATAPROVIDER_ID, String.class),
		ENTITY_ID("Entity.Id", Tag.ENTITY_ID, String.class),
		ENTITY_RESULTID("Entity.ResultId", Tag.ENTITY_RESULTID, String.class),
		/**
		 * The value class here is the imported Context type rather than a String, so code reading
		 * getClazz must not assume that every parameter is text.
		 */
		ENTITY_CONTEXT("Entity.Context", Tag.ENTITY_CONTEXT, Context.class),
		/**
		 * List.class is the raw interface, so the declared class says nothing about the element
		 * type of the list.
		 */
		ENTITY_RESULTLIST("Entity.ResultList", Tag.ENTITY_RESULTLIST, List.class),
		ENTITY_CLASS("Entity.Class", Tag.ENTITY_CLASS, String.class),
		/**
		 * Record ids are declared as Integer, as are all the other RECORD_ID entries, while the
		 * group ids stay String.
		 */
		RECORD_ID("Record.Id", Tag.RECORD_ID, Integer.class),
		RECORD_GROUPID("Record.GroupId", Tag.RECORD_GROUPID, String.class),
		RECORD_SEARCHSTR("Record.SearchStr", Tag.RECORD_SEARCHSTR, String.class),
		BOOLEAN_TRUE("Boolean.True", Tag.BOOLEAN_TRUE, Boolean.class),
		BOOLEAN_FALSE("Boolean.False", Tag.BOOLEAN_FALSE, Boolean.class),
		/**
		 * The name is the bare word "NULL" while the tag is "<Object.Null>", so here the name key
		 * differs from the text inside the tag, and findByName("Object.Null") returns null.
		 */
		NULL("NULL", Tag.NULL, Object.class),
		ZERO("Integer.Zero", Tag.ZERO, Integer.class),
		EMPTY("String.Empty", Tag.EMPTY, String.class),
		ENTITY_CONTEXT_LANGUAGE("Entity.ContextLanguage", Tag.ENTITY_CONTEXT_LANGUAGE, String.class),
		ENTITY_CONTEXT_COUNTRY("Entity.ContextCountry", Tag.ENTITY_CONTEXT_COUNTRY, String.class),
		ENTITY_CONTEXT_WELL("Entity.ContextWell", Tag.ENTITY_CONTEXT_WELL, String.class),
		ENTITY_CONTEXT_ASSORTMENT("Entity.ContextAssortment", Tag.ENTITY_CONTEXT_ASSORTMENT, String.class),
		/**
		 * This entry shares both its name "Document.Publication" and its tag
		 * "<Document.Publication>" with DOCUMENT_PUBLICATION. Because that one is declared later,
		 * findByName, findByTag and findByParentTag all return DOCUMENT_PUBLICATION for these keys
		 * and never this constant.
		 */
		ENTITY_CONTEXT_PUBLICATION("Document.Publication", Tag.ENTITY_CONTEXT_PUBLICATION, String.class),
		ENTITY_CONTEXT_TARGETGROUP("Entity.ContextTargetgroup", Tag.ENTITY_CONTEXT_TARGETGROUP, String.class),
		ENTITY_CONTEXT_MARKET("Entity.ContextMarket", Tag.ENTITY_CONTEXT_MARKET, String.class),
		DOCUMENT_ID("Document.Id", Tag.DOCUMENT_ID, String.class),
		DOCUMENT_NAME("Document.Name", Tag.DOCUMENT_NAME, String.class),
		DOCUMENT_PATH("Document.Path", Tag.DOCUMENT_PATH, String.class),
		DOCUMENT_PUBLICATION("Document.Publication", Tag.DOCUMENT_PUBLICATION, String.class),
		DOCUMENT_PUBLICATION_ID("Document.PublicationId", Tag.DOCUMENT_PUBLICATION_ID, String.class),
		DOCUMENT_LAYERLIST("Document.LayerList", Tag.DOCUMENT_LAYERLIST, String.class),
		DOCUMENT_PLACEHOLDERLIST("Document.PlaceholderList", Tag.DOCUMENT_PLACEHOLDERLIST, String.class),
		PROJECT_IDENTIFIER("Project.Identifier", Tag.PROJECT_IDENTIFIER, String.class),
		/**
		 * The value class is java.lang.Class itself, so a value of this parameter is a Class
		 * object, not an instance of some class.
		 */
		JAVA_RESULT_CLASS("Java.ResultClass", Tag.JAVA_RESULT_CLASS, Class.class),
		SELECTION_ENTITY_ID("SelectionEntity.Id", Tag.SELECTION_ENTITY_ID, String.class),
		SELECTION_ENTITY_CLASS("SelectionEntity.Class", Tag.SELECTION_ENTITY_CLASS, String.class),
		SELECTION_RECORD_ID("SelectionRecord.Id", Tag.SELECTION_RECORD_ID, Integer.class),
		SELECTION_RECORD_GROUPID("SelectionRecord.GroupId", Tag.SELECTION_RECORD_GROUPID, String.class),
		TABLE_ENTITY_ID("TableEntity.Id", Tag.TABLE_ENTITY_ID, String.class),
		TABLE_ENTITY_CLASS("TableEntity.Class", Tag.TABLE_ENTITY_CLASS, String.class),
		TABLE_RECORD_ID("TableRecord.Id", Tag.TABLE_RECORD_ID, Integer.class),
		TABLE_RECORD_GROUPID("TableRecord.GroupId", Tag.TABLE_RECORD_GROUPID, String.class),
		ROW_ENTITY_ID("RowEntity.Id", Tag.ROW_ENTITY_ID, String.class),
		ROW_ENTITY_CLASS("RowEntity.Class", Tag.ROW_ENTITY_CLASS, String.class),
		ROW_RECORD_ID("RowRecord.Id", Tag.ROW_RECORD_ID, Integer.class),
		ROW_RECORD_GROUPID("RowRecord.GroupId", Tag.ROW_RECORD_GROUPID, String.class),
		COLUMN_ENTITY_ID("ColumnEntity.Id", Tag.COLUMN_ENTITY_ID, String.class),
		COLUMN_ENTITY_CLASS("ColumnEntity.Class", Tag.COLUMN_ENTITY_CLASS, String.class),
		COLUMN_RECORD_ID("ColumnRecord.Id", Tag.COLUMN_RECORD_ID, Integer.class),
		COLUMN_RECORD_GROUPID("ColumnRecord.GroupId", Tag.COLUMN_RECORD_GROUPID, String.class),
		CELL_ENTITY_ID("CellEntity.Id", Tag.CELL_ENTITY_ID, String.class),
		CELL_ENTITY_CLASS("CellEntity.Class", Tag.CELL_ENTITY_CLASS, String.class),
		CELL_RECORD_ID("CellRecord.Id", Tag.CELL_RECORD_ID, Integer.class),
		CELL_RECORD_GROUPID("CellRecord.GroupId", Tag.CELL_RECORD_GROUPID, String.class),
		CONFIGURATION_FILE("Configuration.File", Tag.CONFIGURATION_FILE, String.class),
		PLUGIN_MAPPED_NAME("Plugin.MappedName", Tag.PLUGIN_MAPPED_NAME, String.class),
		METHOD_NAME("Method.Name", Tag.METHOD_NAME, String.class),
		FIND_VALUE1("Find.Value1", Tag.FIND_VALUE1, String.class),
		FIND_VALUE2("Find.Value2", Tag.FIND_VALUE2, String.class),
		FIND_VALUE3("Find.Value3", Tag.FIND_VALUE3, String.class),
		FIND_VALUE4("Find.Value4", Tag.FIND_VALUE4, String.class),
		METHOD_KEY("Method.Key", Tag.METHOD_KEY, String.class),
		PLACEHOLDER_CONTENT("Placeholder.Content", Tag.PLACEHOLDER_CONTENT, String.class),
		/**
		 * This is the only entry whose tag is written inline rather than taken from Tag. Its
		 * derived parent tag is "<DataProvider.ParentParameters>", and its value class is the
		 * concrete HashMap, not Map.
		 */
		DATAPROVIDER_PARAMETERS("DataProvider.Parameters", "<DataProvider.Parameters>", HashMap.class);

		/**
		 * This is the key for findByName; for all entries but NULL it equals the tag without its
		 * angle brackets.
		 */
		private final String name;
		/**
		 * This is the key for findByTag and the text that getParentTag rewrites, so it must
		 * contain a dot.
		 */
		private final String tag;
		/**
		 * Declared class of the parameter's value; no code in this class checks any value against
		 * it.
		 */
		private final Class<?> clazz;
		
		/**
		 * Stores the three arguments as given without checking them, so a tag without a dot is not
		 * caught here and fails only later, in getParentTag.
		 */
		private ParameterTag(final String name, final String tag, final Class<?> clazz)
		{
			this.tag = tag;
			this.name = name;
			this.clazz = clazz;
		}
		
		/**
		 * Returns the dotted name that findByName matches exactly, case included.
		 */
		public final String getName()
		{
			return name;
		}
		
		/**
		 * Returns the tag with its angle brackets, the form that findByTag matches.
		 */
		public final String getTag()
		{
			return tag;
		}
		
		/**
		 * Builds the parent form of the tag by inserting "Parent" right after the first dot, and
		 * computes it afresh on each call. TagUtils uses the result as the key for
		 * findByParentTag. For every constant that has a ParentTag field of the same name, the
		 * result equals that field's string.
		 */
		public final String getParentTag()
		{
			// indexOf returns -1 when the tag has no dot, and substring(0, -1) then throws
			// StringIndexOutOfBoundsException. Since TagUtils calls this for every constant while
			// initialising, one such tag would make the first find call fail with
			// ExceptionInInitializerError.
			final int dot = tag.indexOf('.');
			// Example: "<Record.GroupId>" has its dot at index 7, so this joins "<Record",
			// ".Parent" and "GroupId>" into "<Record.ParentGroupId>".
			return tag.substring(0, dot) + ".Parent" + tag.substring(dot + 1);
		}
		
		/**
		 * Returns the declared value class, for example Integer for the record ids and Object for
		 * NULL.
		 */
		public final Class<?> getClazz()
		{
			return clazz;
		}
		
	}
	
	/**
	 * Keeps the three maps in a nested class, so its static initialiser fills them the first time
	 * a find method touches them, after the enum constants already exist. The JVM runs that
	 * initialiser once and finishes it before any thread can read the maps.
	 */
	public static class TagUtils
	{
		/**
		 * Maps each name to its constant; when two constants share a name, only the one put later
		 * is kept.
		 */
		static Map<String, ParameterTag> qnameCache = new HashMap<String, ParameterTag>();
		/**
		 * Maps each tag to its constant, for example "<Record.Id>" to RECORD_ID.
		 */
		static Map<String, ParameterTag> tagCache = new HashMap<String, ParameterTag>();
		/**
		 * Maps each derived parent tag to its constant, for example "<Record.ParentId>" to
		 * RECORD_ID.
		 */
		static Map<String, ParameterTag> parentTagCache = new HashMap<String, ParameterTag>();
		
		/**
		 * Puts each constant into all three maps in declaration order. HashMap.put replaces any
		 * value already stored under the key, which is how the shared "Document.Publication" keys
		 * end up pointing at DOCUMENT_PUBLICATION.
		 */
		static
		{
			// Fill caches
			for (ParameterTag t : ParameterTag.values())
			{
				qnameCache.put(t.getName(), t);
				tagCache.put(t.getTag(), t);
				// getParentTag is evaluated here once per constant, so its rule in the enum, not
				// the ParentTag class, decides which parent keys exist.
				parentTagCache.put(t.getParentTag(), t);
			}
		}
	}
	
	/**
	 * Looks up an exact, case-sensitive dotted name. It returns null for an unknown name and for
	 * null, since no null key is ever stored. Example: findByName("Record.Id") returns RECORD_ID,
	 * while findByName("<Record.Id>") returns null.
	 */
	public static ParameterTag findByName(final String name)
	{
		return TagUtils.qnameCache.get(name);
	}
	
	/**
	 * Looks up the full tag including its angle brackets. For instance,
	 * findByTag(Tag.ENTITY_CONTEXT) returns ENTITY_CONTEXT, and any string that is not one of the
	 * enum's tags gives null.
	 */
	public static ParameterTag findByTag(final String tag)
	{
		return TagUtils.tagCache.get(tag);
	}
	
	/**
	 * Maps a parent tag back to its constant, so findByParentTag(ParentTag.RECORD_ID) returns
	 * RECORD_ID. The match is made against what getParentTag returns, not against the ParentTag
	 * class, which only holds the same strings.
	 */
	public static ParameterTag findByParentTag(final String parentTag)
	{
		return TagUtils.parentTagCache.get(parentTag);
	}
	
	/**
	 * These tag strings are compile-time constants, each one a name from Name wrapped in "<" and
	 * ">" except NULL. The enum constructor calls read them, so editing a value here changes that
	 * constant's tag and its derived parent tag too.
	 */
	public static final class Tag 
	{
		public static final String SESSION_ID = "<Session.Id>";
		public static final String MODEL_ID = "<Model.Id>";
		public static final String DATAPROVIDER_ID = "<DataProvider.Id>";
		public static final String ENTITY_ID = "<Entity.Id>";
		public static final String ENTITY_RESULTID = "<Entity.ResultId>";
		public static final String ENTITY_CONTEXT = "<Entity.Context>";
		public static final String ENTITY_RESULTLIST = "<Entity.ResultList>";
		public static final String ENTITY_CLASS = "<Entity.Class>";
		public static final String RECORD_ID = "<Record.Id>";
		public static final String RECORD_GROUPID = "<Record.GroupId>";
		public static final String RECORD_SEARCHSTR = "<Record.SearchStr>";		
		public static final String BOOLEAN_TRUE = "<Boolean.True>";
		public static final String BOOLEAN_FALSE = "<Boolean.False>";
		/**
		 * The text "Object.Null" differs from the name "NULL" used by the enum and by Name.NULL.
		 */
		public static final String NULL = "<Object.Null>";
		public static final String ZERO = "<Integer.Zero>";
		public static final String EMPTY = "<String.Empty>";
		public static final String ENTITY_CONTEXT_LANGUAGE = "<Entity.ContextLanguage>";
		public static final String ENTITY_CONTEXT_COUNTRY = "<Entity.ContextCountry>";
		public static final String ENTITY_CONTEXT_WELL = "<Entity.ContextWell>";
		public static final String ENTITY_CONTEXT_ASSORTMENT = "<Entity.ContextAssortment>";
		/**
		 * This is the same string as DOCUMENT_PUBLICATION, so findByTag cannot tell the two
		 * entries apart.
		 */
		public static final String ENTITY_CONTEXT_PUBLICATION = "<Document.Publication>";
		public static final String ENTITY_CONTEXT_TARGETGROUP = "<Entity.ContextTargetgroup>";
		public static final String ENTITY_CONTEXT_MARKET = "<Entity.ContextMarket>";
		public static final String DOCUMENT_ID = "<Document.Id>";
		public static final String DOCUMENT_NAME = "<Document.Name>";
		public static final String DOCUMENT_PATH = "<Document.Path>";
		public static final String DOCUMENT_PUBLICATION = "<Document.Publication>";
		public static final String DOCUMENT_PUBLICATION_ID = "<Document.PublicationId>";
		public static final String DOCUMENT_LAYERLIST = "<Document.LayerList>";
		public static final String DOCUMENT_PLACEHOLDERLIST = "<Document.PlaceholderList>";
		public static final String PROJECT_IDENTIFIER = "<Project.Identifier>";
		public static final String JAVA_RESULT_CLASS = "<Java.ResultClass>";
		public static final String SELECTION_ENTITY_ID = "<SelectionEntity.Id>";
		public static final String SELECTION_ENTITY_CLASS = "<SelectionEntity.Class>";
		public static final String SELECTION_RECORD_ID = "<SelectionRecord.Id>";
		public static final String SELECTION_RECORD_GROUPID = "<SelectionRecord.GroupId>";
		public static final String TABLE_ENTITY_ID = "<TableEntity.Id>";
		public static final String TABLE_ENTITY_CLASS = "<TableEntity.Class>";
		public static final String TABLE_RECORD_ID = "<TableRecord.Id>";
		public static final String TABLE_RECORD_GROUPID = "<TableRecord.GroupId>";
		public static final String ROW_ENTITY_ID = "<RowEntity.Id>";
		public static final String ROW_ENTITY_CLASS = "<RowEntity.Class>";
		public static final String ROW_RECORD_ID = "<RowRecord.Id>";
		public static final String ROW_RECORD_GROUPID = "<RowRecord.GroupId>";
		public static final String COLUMN_ENTITY_ID = "<ColumnEntity.Id>";
		public static final String COLUMN_ENTITY_CLASS = "<ColumnEntity.Class>";
		public static final String COLUMN_RECORD_ID = "<ColumnRecord.Id>";
		public static final String COLUMN_RECORD_GROUPID = "<ColumnRecord.GroupId>";
		public static final String CELL_ENTITY_ID = "<CellEntity.Id>";
		public static final String CELL_ENTITY_CLASS = "<CellEntity.Class>";
		public static final String CELL_RECORD_ID = "<CellRecord.Id>";
		public static final String CELL_RECORD_GROUPID = "<CellRecord.GroupId>";
		public static final String CONFIGURATION_FILE = "<Configuration.File>";
		/**
		 * The enum uses this value as is. findByTag matches "<Plugin.MappedName>", and the
		 * derived parent tag is "<Plugin.ParentMappedName>".
		 */
		public static final String PLUGIN_MAPPED_NAME = "<Plugin.MappedName>";
		public static final String METHOD_NAME = "<Method.Name>";
		public static final String FIND_VALUE1 = "<Find.Value1>";
		public static final String FIND_VALUE2 = "<Find.Value2>";
		public static final String FIND_VALUE3 = "<Find.Value3>";
		public static final String FIND_VALUE4 = "<Find.Value4>";
		public static final String METHOD_KEY = "<Method.Key>";
		public static final String PLACEHOLDER_CONTENT = "<Placeholder.Content>";
	}
	
	/**
	 * Parent forms of the Tag strings, each equal to what getParentTag derives from the Tag field
	 * of the same name. The enum never reads them, so if one is changed here and the rule in
	 * getParentTag is not, findByParentTag no longer finds that string.
	 */
	public static final class ParentTag
	{
		public static final String SESSION_ID = "<Session.ParentId>";
		public static final String MODEL_ID = "<Model.ParentId>";
		public static final String DATAPROVIDER_ID = "<DataProvider.ParentId>";
		public static final String ENTITY_ID = "<Entity.ParentId>";
		public static final String ENTITY_RESULTID = "<Entity.ParentResultId>";
		public static final String ENTITY_CONTEXT = "<Entity.ParentContext>";
		public static final String ENTITY_RESULTLIST = "<Entity.ParentResultList>";
		public static final String ENTITY_CLASS = "<Entity.ParentClass>";
		public static final String RECORD_ID = "<Record.ParentId>";
		public static final String RECORD_GROUPID = "<Record.ParentGroupId>";
		public static final String RECORD_SEARCHSTR = "<Record.ParentSearchStr>";
		
		public static final String BOOLEAN_TRUE = "<Boolean.ParentTrue>";
		public static final String BOOLEAN_FALSE = "<Boolean.ParentFalse>";
		public static final String NULL = "<Object.ParentNull>";
		public static final String ZERO = "<Integer.ParentZero>";
		public static final String EMPTY = "<String.ParentEmpty>";
		
		public static final String ENTITY_CONTEXT_LANGUAGE = "<Entity.ParentContextLanguage>";
		public static final String ENTITY_CONTEXT_COUNTRY = "<Entity.ParentContextCountry>";
		public static final String ENTITY_CONTEXT_WELL = "<Entity.ParentContextWell>";
		public static final String ENTITY_CONTEXT_ASSORTMENT = "<Entity.ParentContextAssortment>";
		/**
		 * Equals DOCUMENT_PUBLICATION below, because both are derived from the same tag
		 * "<Document.Publication>".
		 */
		public static final String ENTITY_CONTEXT_PUBLICATION = "<Document.ParentPublication>";
		public static final String ENTITY_CONTEXT_TARGETGROUP = "<Entity.ParentContextTargetgroup>";
		public static final String ENTITY_CONTEXT_MARKET = "<Entity.ParentContextMarket>";
		
		public static final String DOCUMENT_ID = "<Document.ParentId>";
		public static final String DOCUMENT_NAME = "<Document.ParentName>";
		public static final String DOCUMENT_PATH = "<Document.ParentPath>";
		public static final String DOCUMENT_PUBLICATION = "<Document.ParentPublication>";
		public static final String DOCUMENT_PUBLICATION_ID = "<Document.ParentPublicationId>";
		public static final String DOCUMENT_LAYERLIST = "<Document.ParentLayerList>";
		public static final String DOCUMENT_PLACEHOLDERLIST = "<Document.ParentPlaceholderList>";
		
		public static final String PROJECT_IDENTIFIER = "<Project.ParentIdentifier>";
		public static final String JAVA_RESULT_CLASS = "<Java.ParentResultClass>";
		
		public static final String SELECTION_ENTITY_ID = "<SelectionEntity.ParentId>";
		public static final String SELECTION_ENTITY_CLASS = "<SelectionEntity.ParentClass>";
		public static final String SELECTION_RECORD_ID = "<SelectionRecord.ParentId>";
		public static final String SELECTION_RECORD_GROUPID = "<SelectionRecord.ParentGroupId>";
		
		public static final String TABLE_ENTITY_ID = "<TableEntity.ParentId>";
		public static final String TABLE_ENTITY_CLASS = "<TableEntity.ParentClass>";
		public static final String TABLE_RECORD_ID = "<TableRecord.ParentId>";
		public static final String TABLE_RECORD_GROUPID = "<TableRecord.ParentGroupId>";
		
		public static final String ROW_ENTITY_ID = "<RowEntity.ParentId>";
		public static final String ROW_ENTITY_CLASS = "<RowEntity.ParentClass>";
		public static final String ROW_RECORD_ID = "<RowRecord.ParentId>";
		public static final String ROW_RECORD_GROUPID = "<RowRecord.ParentGroupId>";
		
		public static final String COLUMN_ENTITY_ID = "<ColumnEntity.ParentId>";
		public static final String COLUMN_ENTITY_CLASS = "<ColumnEntity.ParentClass>";
		public static final String COLUMN_RECORD_ID = "<ColumnRecord.ParentId>";
		public static final String COLUMN_RECORD_GROUPID = "<ColumnRecord.ParentGroupId>";
		
		public static final String CELL_ENTITY_ID = "<CellEntity.ParentId>";
		public static final String CELL_ENTITY_CLASS = "<CellEntity.ParentClass>";
		public static final String CELL_RECORD_ID = "<CellRecord.ParentId>";
		public static final String CELL_RECORD_GROUPID = "<CellRecord.ParentGroupId>";
		
		public static final String CONFIGURATION_FILE = "<Configuration.ParentFile>";
		public static final String PLUGIN_MAPPED_NAME = "<Plugin.ParentMappedName>";
		public static final String METHOD_NAME = "<Method.ParentName>";
		
		public static final String FIND_VALUE1 = "<Find.ParentValue1>";
		public static final String FIND_VALUE2 = "<Find.ParentValue2>";
		public static final String FIND_VALUE3 = "<Find.ParentValue3>";
		public static final String FIND_VALUE4 = "<Find.ParentValue4>";
		public static final String METHOD_KEY = "<Method.ParentKey>";
		public static final String PLACEHOLDER_CONTENT = "<Placeholder.ParentContent>";
		
	}
	
	/**
	 * Repeats the enum's dotted names as constants. findByName matches these strings, but the enum
	 * passes its own literals, so the two must be kept equal by hand.
	 */
	public static final class Name {
		public static final String SESSION_ID = "Session.Id";
		public static final String MODEL_ID = "Model.Id";
		public static final String DATAPROVIDER_ID = "DataProvider.Id";
		public static final String ENTITY_ID = "Entity.Id";
		public static final String ENTITY_RESULTID = "Entity.ResultId";
		public static final String ENTITY_CONTEXT = "Entity.Context";
		public static final String ENTITY_RESULTLIST = "Entity.ResultList";
		public static final String ENTITY_CLASS = "Entity.Class";
		public static final String RECORD_ID = "Record.Id";
		public static final String RECORD_GROUPID = "Record.GroupId";
		public static final String RECORD_SEARCHSTR = "Record.SearchStr";
		
		public static final String BOOLEAN_TRUE = "Boolean.True";
		public static final String BOOLEAN_FALSE = "Boolean.False";
		/**
		 * "NULL" matches the enum's name for NULL, not the "Object.Null" inside its tag.
		 */
		public static final String NULL = "NULL";
		public static final String ZERO = "Integer.Zero";
		public static final String EMPTY = "String.Empty";
		
		public static final String ENTITY_CONTEXT_LANGUAGE = "Entity.ContextLanguage";
		public static final String ENTITY_CONTEXT_COUNTRY = "Entity.ContextCountry";
		public static final String ENTITY_CONTEXT_WELL = "Entity.ContextWell";
		public static final String ENTITY_CONTEXT_ASSORTMENT = "Entity.ContextAssortment";
		/**
		 * This is the same string as DOCUMENT_PUBLICATION, so
		 * findByName(Name.ENTITY_CONTEXT_PUBLICATION) returns DOCUMENT_PUBLICATION.
		 */
		public static final String ENTITY_CONTEXT_PUBLICATION = "Document.Publication";
		public static final String ENTITY_CONTEXT_TARGETGROUP = "Entity.ContextTargetgroup";
		public static final String ENTITY_CONTEXT_MARKET = "Entity.ContextMarket";
		
		public static final String DOCUMENT_ID = "Document.Id";
		public static final String DOCUMENT_NAME = "Document.Name";
		public static final String DOCUMENT_PATH = "Document.Path";
		public static final String DOCUMENT_PUBLICATION = "Document.Publication";
		public static final String DOCUMENT_PUBLICATION_ID = "Document.PublicationId";
		public static final String DOCUMENT_LAYERLIST = "Document.LayerList";
		public static final String DOCUMENT_PLACEHOLDERLIST = "Document.PlaceholderList";
		
		public static final String PROJECT_IDENTIFIER = "Project.Identifier";
		public static final String JAVA_RESULT_CLASS = "Java.ResultClass";
		
		public static final String SELECTION_ENTITY_ID = "SelectionEntity.Id";
		public static final String SELECTION_ENTITY_CLASS = "SelectionEntity.Class";
		public static final String SELECTION_RECORD_ID = "SelectionRecord.Id";
		public static final String SELECTION_RECORD_GROUPID = "SelectionRecord.GroupId";
		
		public static final String TABLE_ENTITY_ID = "TableEntity.Id";
		public static final String TABLE_ENTITY_CLASS = "TableEntity.Class";
		public static final String TABLE_RECORD_ID = "TableRecord.Id";
		public static final String TABLE_RECORD_GROUPID = "TableRecord.GroupId";
		
		public static final String ROW_ENTITY_ID = "RowEntity.Id";
		public static final String ROW_ENTITY_CLASS = "RowEntity.Class";
		public static final String ROW_RECORD_ID = "RowRecord.Id";
		public static final String ROW_RECORD_GROUPID = "RowRecord.GroupId";
		
		public static final String COLUMN_ENTITY_ID = "ColumnEntity.Id";
		public static final String COLUMN_ENTITY_CLASS = "ColumnEntity.Class";
		public static final String COLUMN_RECORD_ID = "ColumnRecord.Id";
		public static final String COLUMN_RECORD_GROUPID = "ColumnRecord.GroupId";
		
		public static final String CELL_ENTITY_ID = "CellEntity.Id";
		public static final String CELL_ENTITY_CLASS = "CellEntity.Class";
		public static final String CELL_RECORD_ID = "CellRecord.Id";
		public static final String CELL_RECORD_GROUPID = "CellRecord.GroupId";
		
		public static final String CONFIGURATION_FILE = "Configuration.File";
		public static final String PLUGIN_MAPPED_NAME = "Plugin.MappedName";
		public static final String METHOD_NAME = "Method.Name";
		public static final String FIND_VALUE1 = "Find.Value1";
		public static final String FIND_VALUE2 = "Find.Value2";
		public static final String FIND_VALUE3 = "Find.Value3";
		public static final String FIND_VALUE4 = "Find.Value4";
		public static final String METHOD_KEY = "Method.Key";
		public static final String PLACEHOLDER_CONTENT = "Placeholder.Content";

	}
	
	/**
	 * Repeats the enum's value classes as constants. The enum passes its own class literals, so
	 * changing a value here does not change what getClazz returns.
	 */
	public static final class Clazz {
		public static final Class<?> SESSION_ID = String.class;
		public static final Class<?> MODEL_ID = String.class;
		public static final Class<?> DATAPROVIDER_ID = String.class;
		public static final Class<?> ENTITY_ID = String.class;
		public static final Class<?> ENTITY_RESULTID = String.class;
		public static final Class<?> ENTITY_CONTEXT = Context.class;
		public static final Class<?> ENTITY_RESULTLIST = List.class;
		public static final Class<?> ENTITY_CLASS = String.class;
		public static final Class<?> RECORD_ID = Integer.class;
		public static final Class<?> RECORD_GROUPID = String.class;
		public static final Class<?> RECORD_SEARCHSTR = String.class;
		public static final Class<?> BOOLEAN_TRUE = Boolean.class;
		public static final Class<?>  BOOLEAN_FALSE = Boolean.class;
		public static final Class<?> NULL = Object.class;
		public static final Class<?> ZERO = Integer.class;
		public static final Class<?> EMPTY = String.class;
		public static final Class<?> ENTITY_CONTEXT_LANGUAGE = String.class;
		public static final Class<?> ENTITY_CONTEXT_COUNTRY = String.class;
		public static final Class<?> ENTITY_CONTEXT_WELL = String.class;
		public static final Class<?> ENTITY_CONTEXT_ASSORTMENT = String.class;
		public static final Class<?> ENTITY_CONTEXT_PUBLICATION = String.class;
		public static final Class<?> ENTITY_CONTEXT_TARGETGROUP = String.class;
		public static final Class<?> ENTITY_CONTEXT_MARKET = String.class;
		public static final Class<?> DOCUMENT_ID = String.class;
		public static final Class<?> DOCUMENT_NAME = String.class;
		public static final Class<?> DOCUMENT_PATH = String.class;
		public static final Class<?> DOCUMENT_PUBLICATION = String.class;
		public static final Class<?> DOCUMENT_PUBLICATION_ID = String.class;
		public static final Class<?> DOCUMENT_LAYERLIST = String.class;
		public static final Class<?> DOCUMENT_PLACEHOLDERLIST = String.class;
		public static final Class<?> PROJECT_IDENTIFIER = String.class;
		/**
		 * Like the enum entry, this is Class.class, so the value is expected to be a Class object
		 * itself.
		 */
		public static final Class<?> JAVA_RESULT_CLASS = Class.class;
		public static final Class<?> SELECTION_ENTITY_ID = String.class;
		public static final Class<?> SELECTION_ENTITY_CLASS = String.class;
		public static final Class<?> SELECTION_RECORD_ID = Integer.class;
		public static final Class<?> SELECTION_RECORD_GROUPID = String.class;
		public static final Class<?> TABLE_ENTITY_ID = String.class;
		public static final Class<?> TABLE_ENTITY_CLASS = String.class;
		public static final Class<?> TABLE_RECORD_ID = Integer.class;
		public static final Class<?> TABLE_RECORD_GROUPID = String.class;
		public static final Class<?> ROW_ENTITY_ID = String.class;
		public static final Class<?> ROW_ENTITY_CLASS = String.class;
		public static final Class<?> ROW_RECORD_ID = Integer.class;
		public static final Class<?> ROW_RECORD_GROUPID = String.class;
		public static final Class<?> COLUMN_ENTITY_ID = String.class;
		public static final Class<?> COLUMN_ENTITY_CLASS = String.class;
		public static final Class<?> COLUMN_RECORD_ID = Integer.class;
		public static final Class<?> COLUMN_RECORD_GROUPID = String.class;
		public static final Class<?> CELL_ENTITY_ID = String.class;
		public static final Class<?> CELL_ENTITY_CLASS = String.class;
		public static final Class<?> CELL_RECORD_ID = Integer.class;
		public static final Class<?> CELL_RECORD_GROUPID = String.class;
		public static final Class<?> CONFIGURATION_FILE = String.class;
		public static final Class<?> PLUGIN_MAPPED_NAME = String.class;
		public static final Class<?> METHOD_NAME = String.class;
		public static final Class<?> FIND_VALUE1 = String.class;
		public static final Class<?> FIND_VALUE2 = String.class;
		public static final Class<?> FIND_VALUE3 = String.class;
		public static final Class<?> FIND_VALUE4 = String.class;
		public static final Class<?> METHOD_KEY = String.class;
		public static final Class<?> PLACEHOLDER_CONTENT = String.class;
		
	}
	
	/**
	 * Returns the input padded on the right with spaces up to length characters. An input that is
	 * already that long or longer comes back unchanged and is never cut, and a null input makes
	 * the StringBuilder constructor throw NullPointerException. Example: rpad("Id", 5) appends
	 * three spaces and returns "Id   ".
	 */
	static String rpad(String in, int length)
	{
		StringBuilder result = new StringBuilder(in);
		// Appends one space per pass, so the loop runs length minus the input's length times, and
		// not at all when length is zero, negative or no larger than the input.
		while(result.length() < length)
			result.append(" ");
		return result.toString();
	}
	
}
