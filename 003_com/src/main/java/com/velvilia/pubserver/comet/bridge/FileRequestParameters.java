/*
 * Parses a request query string into lists of filter values plus a few document-identification
 * strings, then uses those lists to select objects by reflection. parse cuts off a root prefix and
 * passes the rest, one pair at a time, through readNextValue and setValue. It then calls
 * processParameterList, which fixes two parameter sets: those named by explicitly declared search
 * flags and those that actually received values. matches, matchesSearchFlags, equals and
 * containsOrIgnore compare fields of arbitrary objects against these lists. The Parameter enum
 * maps each object field name to the list field here that holds its allowed values. Search flags
 * come from an explicit flags value and also, separately, from which flag-bearing parameters
 * appear.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoDocument;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetDocument;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.Utils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FileRequestParameters implements Serializable
{
	private static final long serialVersionUID = 8087824380126976034L;
	
	/**
	 * Query parameter: property name on the matched object and list field name in this class.
	 */
	public static enum Parameter 
	{
		/**
		 * The second name of each constant must exactly match a List field of this class, because
		 * getParameterList, hasParametersAsDeclared and containsOrIgnore look it up with
		 * getDeclaredField. A mismatch makes the parameter act as absent, or, in
		 * hasParametersAsDeclared, as satisfied. The first name is the field read from the
		 * compared object.
		 */
		ID ("id", "ids"),
		BUILTBY_OBJECT_ENTITY_CLASS ("builtByObjectEntityClass", "builtByObjectEntityClasses"),
		BUILTBY_OBJECT_ENTITY_ID ("builtByObjectEntityId", "builtByObjectEntityIds"),
		BUILTBY_OBJECT_GROUP_ID ("builtByObjectGroupId", "builtByObjectGroupIds"),
		BUILTBY_OBJECT_ID ("builtByObjectId", "builtByObjectIds"),
		BUILTBY_PARENT_OBJECT_ENTITY_CLASS ("builtByParentObjectEntityClass", "builtByParentObjectEntityClasses"),
		BUILTBY_PARENT_OBJECT_ENTITY_ID ("builtByParentObjectEntityId", "builtByParentObjectEntityIds"),
		BUILTBY_PARENT_OBJECT_GROUP_ID ("builtByParentObjectGroupId", "builtByParentObjectGroupIds"),
		BUILTBY_PARENT_OBJECT_ID ("builtByParentObjectId", "builtByParentObjectIds"),
		BUILTBY_RECORD_STRINGID ("builtByRecordStringId", "builtByRecordStringIds"),
		OBJECT_ENTITY_CLASS ("objectEntityClass", "objectEntityClasses"),
		OBJECT_ENTITY_ID ("objectEntityId", "objectEntityIds"),
		OBJECT_GROUP_ID ("objectGroupId", "objectGroupIds"),
		OBJECT_ID ("objectId", "objectIds"),
		PARENT_OBJECT_ENTITY_CLASS ("parentObjectEntityClass", "parentObjectEntityClasses"),
		PARENT_OBJECT_ENTITY_ID ("parentObjectEntityId", "parentObjectEntityIds"),
		PARENT_OBJECT_GROUP_ID ("parentObjectGroupId", "parentObjectGroupIds"),
		PARENT_OBJECT_ID ("parentObjectId", "parentObjectIds"),
		RECORD_STRINGID ("recordStringId", "recordStringIds"),
		FRAME_INFOID ("frameInfoId", "frameInfoIds"),
		FRAME_LABEL ("frameLabel", "frameLabels"),
		FRAME_TYPE ("frameType", "frameTypes"),
		FRAME_UID ("frameUID", "frameUIDs"),
		LAYER ("layer", "layers"),
		PAGE ("page", "pages"),
		PLACEHOLDER_ID ("placeholderId", "placeholderIds"),
		PLACEHOLDER_INFO1 ("placeholderInfo1", "placeholderInfos1"),
		PLACEHOLDER_INFO2 ("placeholderInfo2", "placeholderInfos2"),
		SCRIPT_TAG ("scriptTag", "scriptTags"),
		TEMPLATE_ID ("templateId", "templateIds");
		
		String propertyName;
		String fieldName;
		
		Parameter (String propertyName, String fieldName)
		{
			this.propertyName = propertyName;
			this.fieldName = fieldName;
		}
		
		public String getObjectPropertyName ()
		{
			return this.propertyName;
		}
		
		public String getParameterPropertyName ()
		{
			return this.fieldName;
		}
	}
	
	/**
	 * Search flag: constant name, bit value and the parameters it refers to.
	 */
	public static enum SearchFlag
	{
		/**
		 * Bit values are distinct powers of two, except USE_DEFAULT. Its 15 is 1+2+4+8, the bits
		 * of the four flags whose parameters it lists, so addUseDefault and this array must change
		 * together.
		 */
		USE_DEFAULT ("kUseDefault", 15, new Parameter[] { Parameter.TEMPLATE_ID, Parameter.FRAME_LABEL, Parameter.RECORD_STRINGID, Parameter.BUILTBY_RECORD_STRINGID }),
		USE_TEMPLATE_ID ("kUseTemplateId", 1, new Parameter[] { Parameter.TEMPLATE_ID }),
		USE_FRAME_LABEL ("kUseFrameLabel", 2, new Parameter[] { Parameter.FRAME_LABEL }),
		USE_RECORD_STRINGID ("kUseRecordStringId", 4, new Parameter[] { Parameter.RECORD_STRINGID }),
		USE_BUILTBY_RECORD_STRINGID ("kUseBuildByRecordStringId", 8, new Parameter[] { Parameter.BUILTBY_RECORD_STRINGID }),
		USE_PLACEHOLDER_ID ("kUsePlaceholderId", 16, new Parameter[] { Parameter.PLACEHOLDER_ID }),
		USE_FRAME_TYPE ("kUseFrameType", 32, new Parameter[] { Parameter.FRAME_TYPE }),
		USE_SCRIPT_TAGS ("kUseScriptTags", 64, new Parameter[] { Parameter.SCRIPT_TAG }),
		USE_FRAME_UID ("kUseFrameUID", 128, new Parameter[] { Parameter.FRAME_UID }),
		USE_PLACEHOLDER_INFO1 ("kUsePlaceholderInfo1", 256, new Parameter[] { Parameter.PLACEHOLDER_INFO1 }),
		USE_PLACEHOLDER_INFO2 ("kUsePlaceholderInfo2", 512, new Parameter[] { Parameter.PLACEHOLDER_INFO2 }),
		USE_FRAME_INFO_ID ("kUseFrameInfoId", 1024, new Parameter[] { Parameter.FRAME_INFOID }),
		USE_ID ("kUseId", 2048, new Parameter[] { Parameter.ID });
		
		String constantName = "";
		int value = 0;
		Parameter[] parameters = null;
		
		SearchFlag (String constantName, int value, Parameter[] parameters)
		{
			this.constantName = constantName;
			this.value = value;
			this.parameters = parameters;
		}
		
		public int getValue ()
		{
			return this.value;
		}
		
		public String getConstantName ()
		{
			return this.constantName;
		}
		
		public Parameter[] getParameters ()
		{
			return this.parameters;
		}
	}
	
	/**
	 * Like templateIds, pages and frameUIDs, this list holds Integer values; input that does not
	 * parse as an int is dropped in setValue.
	 */
	List<Integer> placeholderIds = new ArrayList<Integer>();
	
	/**
	 * Single-valued header strings: a repeated key overwrites the earlier value, and
	 * setOrVerifyDocumentParameters may fill or check them later.
	 */
	String documentName = null;
	String documentPath = null;
	String publicationPlannerDocumentId = null;
	String publication = null;
	String publicationType = null;
	String cometProject = null;

	/**
	 * Each list collects every value given for its key, in query order and with duplicates kept;
	 * an empty list means the parameter was not given and imposes no condition.
	 */
	List<String> ids = new ArrayList<String>();
	List<Integer> templateIds = new ArrayList<Integer>();
	List<Integer> pages = new ArrayList<Integer>();
	List<String> objectEntityIds = new ArrayList<String>();
	List<String> objectIds = new ArrayList<String>();
	List<String> objectGroupIds = new ArrayList<String>();
	List<String> objectEntityClasses = new ArrayList<String>();
	List<String> parentObjectEntityIds = new ArrayList<String>();
	List<String> parentObjectIds = new ArrayList<String>();
	List<String> parentObjectGroupIds = new ArrayList<String>();
	List<String> parentObjectEntityClasses = new ArrayList<String>();
	List<String> recordStringIds = new ArrayList<String>();
	List<String> builtByObjectEntityIds = new ArrayList<String>();
	List<String> builtByObjectIds = new ArrayList<String>();
	List<String> builtByObjectGroupIds = new ArrayList<String>();
	List<String> builtByObjectEntityClasses = new ArrayList<String>();
	List<String> builtByParentObjectEntityIds = new ArrayList<String>();
	List<String> builtByParentObjectIds = new ArrayList<String>();
	List<String> builtByParentObjectGroupIds = new ArrayList<String>();
	List<String> builtByParentObjectEntityClasses = new ArrayList<String>();
	List<String> builtByRecordStringIds = new ArrayList<String>();
	List<String> layers = new ArrayList<String>();
	List<String> frameInfoIds = new ArrayList<String>();
	List<String> frameLabels = new ArrayList<String>();
	List<String> frameTypes = new ArrayList<String>();
	List<String> scriptTags = new ArrayList<String>();
	List<Integer> frameUIDs = new ArrayList<Integer>();
	List<String> placeholderInfos1 = new ArrayList<String>();
	List<String> placeholderInfos2 = new ArrayList<String>();
	
	/**
	 * declaredSearchFlags is replaced as a whole by the last searchFlags, frameSearchFlags or
	 * snippetSearchFlags value; processedSearchFlags only grows.
	 */
	List<SearchFlag> processedSearchFlags = new ArrayList<SearchFlag>();
	List<SearchFlag> declaredSearchFlags = new ArrayList<SearchFlag>();
	
	/**
	 * Both arrays stay null until processParameterList runs at the end of parse and are never
	 * recomputed, so filling an empty list through its getter afterwards does not add that
	 * parameter to usedParametersAsDefined.
	 */
	Parameter[] usedParametersAsDeclared = null;
	Parameter[] usedParametersAsDefined = null;

	/**
	 * Reads one key=value pair (backslash escapes the next character, '&' ends the value)
	 * and returns the remaining input.
	 */
	private String readNextValue (String in) throws CometException
	{
		// c ends on the first '=' or on in.length(); in the latter case no pair is stored and the
		// whole remainder is discarded.
		int c;
		String key = null;
		String value = "";

		for (c = 0; c < in.length(); c ++)
		{
			if (in.charAt (c) == '=')
			{
				break;
			}
		}
		
		if (c < in.length())
		{
			key = in.substring (0, c);
		}
		
		if (key != null)
		{
			boolean escaped = false;
			
			// The scan starts on the '=' itself. A backslash makes the next character, including
			// '&', part of the value, and the backslash stays in the stored value because nothing
			// is unescaped.
			for ( ; c < in.length(); c ++)
			{
				if (escaped)
				{
					escaped = false;
					continue;
				}
				else if (in.charAt (c) == '\\')
				{
					escaped = true;
				}
				else if (in.charAt (c) == '&')
				{
					break;
				}
			}
			
			// The value runs from just after '=' to the ending '&' or the end of input. Example:
			// for "templateId=5&page=2", '=' is at 10 and '&' at 12, so the value is "5" and
			// "page=2" is returned.
			if (c <= in.length())
			{
				value = in.substring (key.length() + 1, c);
			}
			
			this.setValue (key, value);
		}

		// With no '&', or a '&' as the last character, an empty string is returned, which ends the
		// loop in parse.
		if (c < in.length() - 1)
		{
			return in.substring (c + 1);
		}
		
		return "";
	}
	
	private void setValue (String key, String value) throws CometException
	{
		// Keys not listed fall through and are ignored. page, layer and every object, parent and
		// built-by id or class add values without registering a search flag; only the other keys
		// register one.
		switch (key)
		{
			case "publicationPlannerDocumentId":
				this.publicationPlannerDocumentId = value;
				break;
			
			case "publication":
				this.publication = value;
				break;
				
			case "publicationType":
				this.publicationType = value;
				break;
			
			case "documentName":
				this.documentName = value;
				break;
			
			case "documentPath":
				this.documentPath = value;
				break;
				
			case "id":
				this.ids.add (value);
				this.addSearchFlag (SearchFlag.USE_ID);
				break;
				
			case "placeholderId":
				// The flag is added only after the parsed value, so input that is not an int
				// neither enters the list nor sets the flag; templateId and frameUID follow the
				// same pattern.
				try
				{
					this.placeholderIds.add (Integer.parseInt (value));
					this.addSearchFlag (SearchFlag.USE_PLACEHOLDER_ID);
				}
				catch (NumberFormatException e)
				{
					// NOP
				}
				catch (NullPointerException e)
				{
					// NOP
				}
				break;
				
			case "templateId":
				try
				{
					this.templateIds.add (Integer.parseInt (value));					
					this.addSearchFlag (SearchFlag.USE_TEMPLATE_ID);
				}
				catch (NumberFormatException e)
				{
					// NOP
				}
				catch (NullPointerException e)
				{
					// NOP
				}
				break;

			case "page":
				try
				{
					// No search flag refers to pages, so page values affect matches but never
					// matchesSearchFlags.
					this.pages.add (Integer.parseInt (value));					
				}
				catch (NumberFormatException e)
				{
					// NOP
				}
				catch (NullPointerException e)
				{
					// NOP
				}
				break;

			case "frameUID":
				try
				{
					this.frameUIDs.add (Integer.parseInt (value));					
					this.addSearchFlag (SearchFlag.USE_FRAME_UID);					
				}
				catch (NumberFormatException e)
				{
					// NOP
				}
				catch (NullPointerException e)
				{
					// NOP
				}
				break;

			case "layer":
				this.layers.add (value);
				break;

			case "objectId":
				this.objectIds.add (value);
				break;

			case "objectEntityId":
				this.objectEntityIds.add (value);
				break;

			case "objectGroupId":
				this.objectGroupIds.add (value);
				break;

			case "objectEntityClass":
				this.objectEntityClasses.add (value);
				break;

			case "parentObjectId":
				this.parentObjectIds.add (value);
				break;

			case "parentObjectEntityId":
				this.parentObjectEntityIds.add (value);
				break;

			case "parentObjectGroupId":
				this.parentObjectGroupIds.add (value);
				break;

			case "parentObjectEntityClass":
				this.parentObjectEntityClasses.add (value);
				break;

			case "recordStringId":
				this.recordStringIds.add (value);
				this.addSearchFlag (SearchFlag.USE_RECORD_STRINGID);
				break;

			case "builtByObjectId":
				this.builtByObjectIds.add (value);
				break;

			case "builtByObjectEntityId":
				this.builtByObjectEntityIds.add (value);
				break;

			case "builtByObjectGroupId":
				this.builtByObjectGroupIds.add (value);
				break;

			case "builtByObjectEntityClass":
				this.builtByObjectEntityClasses.add (value);
				break;

			case "builtByParentObjectId":
				this.builtByParentObjectIds.add (value);
				break;

			case "builtByParentObjectEntityId":
				this.builtByParentObjectEntityIds.add (value);
				break;

			case "builtByParentObjectGroupId":
				this.builtByParentObjectGroupIds.add (value);
				break;

			case "builtByParentObjectEntityClass":
				this.builtByParentObjectEntityClasses.add (value);
				break;

			case "builtByRecordStringId":
				this.builtByRecordStringIds.add (value);
				this.addSearchFlag (SearchFlag.USE_BUILTBY_RECORD_STRINGID);
				break;

			case "frameInfoId":
				this.frameInfoIds.add (value);
				this.addSearchFlag (SearchFlag.USE_FRAME_INFO_ID);
				break;

			case "frameLabel":
				this.frameLabels.add (value);
				this.addSearchFlag (SearchFlag.USE_FRAME_LABEL);
				break;

			case "frameType":
				this.frameTypes.add (value);
				this.addSearchFlag (SearchFlag.USE_FRAME_TYPE);
				break;

			case "scriptTag":
				this.scriptTags.add (value);
				this.addSearchFlag (SearchFlag.USE_SCRIPT_TAGS);
				break;

			case "placeholderInfo1":
				this.placeholderInfos1.add (value);
				this.addSearchFlag (SearchFlag.USE_PLACEHOLDER_INFO1);
				break;
				
			case "placeholderInfo2":
				this.placeholderInfos2.add (value);
				this.addSearchFlag (SearchFlag.USE_PLACEHOLDER_INFO2);
				break;

			// All three keys replace, rather than extend, the declared flags, and an unknown flag
			// name aborts parse with a CometException.
			case "searchFlags":
			case "frameSearchFlags":
			case "snippetSearchFlags":
				this.declaredSearchFlags = parseSearchFlags (value);				
				break;			
		}
	}
			
	/**
	 * Private so that instances only come from parse, which always ends with processParameterList.
	 */
	private FileRequestParameters ()
	{		
	}
	
	/**
	 * rootPath contributes only its length: that many leading characters of query are cut without
	 * checking that they match, and a null rootPath keeps the whole query. A query no longer than
	 * the root leaves every list empty, and such an object then matches every object.
	 */
	public static FileRequestParameters parse (String query, String rootPath) throws CometException
	{
		FileRequestParameters result = new FileRequestParameters();
		int rootLength = 0;
		
		if (rootPath != null)
		{
			rootLength = rootPath.length();
		}
		
		if (query.length() > rootLength)
		{
			String queryString = query.substring (rootLength);
			
			while (!queryString.isEmpty())
			{
				// Each call consumes one pair and returns the remainder.
				queryString = result.readNextValue (queryString);
			}
		}
		
		// Must run after all pairs are read, because it builds the parameter sets from the filled
		// lists and the final declared flags.
		result.processParameterList();
		
		return result;
	}
	
	/**
	 * Copies the five header strings, as held after parsing or after
	 * setOrVerifyDocumentParameters, into a frame-info result; the overload below does the same
	 * for a snippet result.
	 */
	public void initResultDocument (CometFrameInfoDocument document)
	{
		document.setDocumentName (this.documentName);
		document.setDocumentPath (this.documentPath);
		document.setPublication (this.publication);
		document.setPublicationPlannerDocumentId (this.publicationPlannerDocumentId);
		document.setPublicationType (this.publicationType);		
	}
	
	public void initResultDocument (CometSnippetDocument document)
	{
		document.setDocumentName (this.documentName);
		document.setDocumentPath (this.documentPath);
		document.setPublication (this.publication);
		document.setPublicationPlannerDocumentId (this.publicationPlannerDocumentId);
		document.setPublicationType (this.publicationType);	
	}
	
	/**
	 * Prints each field returned by Utils.getClassFields as name = 'value', opening access only
	 * for the read; a field that cannot be read is left out without any error.
	 */
	@Override
	public String toString ()
	{
		String result = "";
		
		for (Field f : Utils.getClassFields (this.getClass()))
		{
			try 
			{
				boolean mustReset = false;
				
				if (!f.isAccessible())
				{
					mustReset = true;
					f.setAccessible (true);
				}
				
				result += "\n\t" + f.getName() + " = '" + f.get (this) + "'";
				
				if (mustReset)
				{
					f.setAccessible (false);
				}
			} 
			catch (IllegalArgumentException | IllegalAccessException e) 
			{
			}
		}
		
		return result;
	}
	
	/**
	 * Shows the header strings, both flag lists and, in Parameter order, each list that has
	 * values; cometProject and the usedParameters arrays are not shown.
	 */
	public String debugString()
	{
		StringBuffer debugString = new StringBuffer();
		
		debugString.append ("\n\tDocument Name:    " + this.getDocumentName());
		debugString.append ("\n\tDocument Path:    " + this.getDocumentPath());
		debugString.append ("\n\tDocument ID:      " + this.getPublicationPlannerDocumentId());
		debugString.append ("\n\tPublication ID:   " + this.getPublication());
		debugString.append ("\n\tPublication Type: " + this.getPublicationType());
		debugString.append ("\n\tDeclared Flags:   " + this.getDeclaredSearchFlags());
		debugString.append ("\n\tProcessed Flags:  " + this.getProcessedSearchFlags());
		debugString.append ("\n\tParameters:");
		
		for (Parameter p : Parameter.values())
		{														
			List parameterValues = this.getParameterList (p.getParameterPropertyName());
			
			if ((parameterValues != null) && (! parameterValues.isEmpty()))
			{
				debugString.append ("\n\t\t" + p.getParameterPropertyName() + ": " + parameterValues);
			}
		}
		
		return debugString.toString();
	}
	
	/**
	 * Parses a '+'-separated list of search flags given as numbers or constant names.
	 */
	private static List<SearchFlag> parseSearchFlags(String flags) throws CometException
	{
		List<SearchFlag> result = new ArrayList<SearchFlag>();
		// Each part is tried first as an int bit mask, then as a constant name, ignoring case.
		// Example: "kUseTemplateId+32" gives USE_TEMPLATE_ID, then USE_FRAME_TYPE. A part that is
		// neither raises a CometException, and duplicates across parts are dropped, keeping
		// first-seen order.
		String[] parts = flags.split("\\+");
		
		for (String part : parts)
		{
			try
			{
				int n = Integer.parseInt (part);
								
				FileRequestParameters.addSearchFlagsByNumber (n, result);
				continue;
			}
			catch (NumberFormatException e)
			{
				// NOP
			}					

			SearchFlag flag = FileRequestParameters.getSearchFlagByName (part);

			if (flag == SearchFlag.USE_DEFAULT)
			{
				FileRequestParameters.addUseDefault (result);
			}
			else
			{
				if (! result.contains (flag))
				{
					result.add (flag);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Appends the four flags that USE_DEFAULT stands for, skipping any already present.
	 */
	private static void addUseDefault (List<SearchFlag> result)
	{
		for (SearchFlag insert : new SearchFlag[] { SearchFlag.USE_TEMPLATE_ID, SearchFlag.USE_FRAME_LABEL, SearchFlag.USE_RECORD_STRINGID, SearchFlag.USE_BUILTBY_RECORD_STRINGID })
		{
			if (! result.contains (insert))
			{
				result.add (insert);
			}
		}		
	}
	
	/**
	 * Exactly 15 expands to the defaults and stops. Any other number adds, in enum order, each
	 * non-default flag whose bit is set. Example: 31 is not 15, so bits 1, 2, 4, 8 and 16 add the
	 * four default flags plus USE_PLACEHOLDER_ID. 0 adds nothing, bits above 2048 are ignored, and
	 * -1 sets every bit, adding all twelve other flags.
	 */
	private static void addSearchFlagsByNumber (int n, List<SearchFlag> result)
	{
		for (SearchFlag searchFlag : SearchFlag.values())
		{
			if (searchFlag == SearchFlag.USE_DEFAULT)
			{
				if (n == searchFlag.getValue())
				{
					addUseDefault (result);
					break;
				}
			}
			else
			{
				if ((n & searchFlag.getValue()) != 0)
				{
					if (! result.contains (searchFlag))
					{
						result.add (searchFlag);
					}
				}
			}
		}				
	}
	
	/**
	 * Compares against constant names such as kUseFrameLabel, ignoring case, not against enum
	 * names such as USE_FRAME_LABEL.
	 */
	public static SearchFlag getSearchFlagByName (String flag) throws CometException
	{
		for (SearchFlag searchFlag : SearchFlag.values())
		{
			if (searchFlag.getConstantName().equalsIgnoreCase (flag))
			{
				return searchFlag;
			}
		}
		
		throw new CometException (FileRequestParameters.class, "Unknown search flag '" + flag + "'");
	}
	
	/**
	 * Keeps processedSearchFlags free of duplicates, in the order in which their parameters first
	 * appeared.
	 */
	private void addSearchFlag (SearchFlag flag)
	{
		if (! this.processedSearchFlags.contains (flag))
		{
			this.processedSearchFlags.add (flag);
		}
	}
	
	private void processParameterList()
	{
		List<Parameter> parameters = new ArrayList<Parameter>();
		
		// Union of the parameters of all declared flags, without duplicates, in the order the
		// flags were declared.
		for (SearchFlag flag : this.declaredSearchFlags)
		{
			for (Parameter p : flag.getParameters())
			{
				if (! parameters.contains (p))
				{
					parameters.add (p);
				}
			}
		}
		
		this.usedParametersAsDeclared = parameters.toArray(new Parameter[0]);
		parameters.clear();
		
		// Every Parameter whose list received at least one value, in enum order; page and layer
		// can appear here although no flag refers to them.
		for (Parameter p : Parameter.values())
		{			
			List parameterValues = this.getParameterList (p.getParameterPropertyName());
			
			if ((parameterValues != null) && (! parameterValues.isEmpty()))
			{
				parameters.add (p);
			}
		}		

		this.usedParametersAsDefined = parameters.toArray(new Parameter[0]);				
	}
	
	/**
	 * Getters return the live lists, not copies, so a caller that modifies one changes the values
	 * used in later matching.
	 */
	public List<Integer> getPlaceholderIds ()
	{
		return placeholderIds;
	}

	public String getDocumentName ()
	{
		return documentName;
	}

	public String getDocumentPath ()
	{
		return documentPath;
	}

	public String getPublicationPlannerDocumentId ()
	{
		return publicationPlannerDocumentId;
	}

	public String getPublication ()
	{
		return publication;
	}

	public String getPublicationType ()
	{
		return publicationType;
	}	

	public List<Integer> getTemplateIds ()
	{
		return this.templateIds;
	}

	public List<Integer> getPages ()
	{
		return pages;
	}

	public List<String> getObjectEntityIds ()
	{
		return objectEntityIds;
	}

	public List<String> getObjectIds ()
	{
		return objectIds;
	}

	public List<String> getObjectGroupIds ()
	{
		return objectGroupIds;
	}

	public List<String> getObjectEntityClasses ()
	{
		return objectEntityClasses;
	}

	public List<String> getParentObjectEntityIds ()
	{
		return parentObjectEntityIds;
	}

	public List<String> getParentObjectIds ()
	{
		return parentObjectIds;
	}

	public List<String> getParentObjectGroupIds ()
	{
		return parentObjectGroupIds;
	}

	public List<String> getParentObjectEntityClasses ()
	{
		return parentObjectEntityClasses;
	}

	public List<String> getRecordStringIds ()
	{
		return recordStringIds;
	}

	public List<String> getBuiltByObjectEntityIds ()
	{
		return builtByObjectEntityIds;
	}

	public List<String> getBuiltByObjectIds ()
	{
		return builtByObjectIds;
	}

	public List<String> getBuiltByObjectGroupIds ()
	{
		return builtByObjectGroupIds;
	}

	public List<String> getBuiltByObjectEntityClasses ()
	{
		return builtByObjectEntityClasses;
	}

	public List<String> getBuiltByParentObjectEntityIds ()
	{
		return builtByParentObjectEntityIds;
	}

	public List<String> getBuiltByParentObjectIds ()
	{
		return builtByParentObjectIds;
	}

	public List<String> getBuiltByParentObjectGroupIds ()
	{
		return builtByParentObjectGroupIds;
	}

	public List<String> getBuiltByParentObjectEntityClasses ()
	{
		return builtByParentObjectEntityClasses;
	}

	public List<String> getBuiltByRecordStringIds ()
	{
		return builtByRecordStringIds;
	}

	public List<String> getLayers ()
	{
		return layers;
	}

	public List<String> getFrameInfoIds ()
	{
		return frameInfoIds;
	}

	public List<String> getFrameLabels ()
	{
		return frameLabels;
	}

	public List<String> getFrameTypes ()
	{
		return frameTypes;
	}

	public List<String> getScriptTags ()
	{
		return scriptTags;
	}

	public List<Integer> getFrameUIDs ()
	{
		return frameUIDs;
	}

	public List<String> getPlaceholderInfos1 ()
	{
		return placeholderInfos1;
	}

	public List<String> getPlaceholderInfos2 ()
	{
		return placeholderInfos2;
	}

	public List<String> getIds ()
	{
		return ids;
	}

	/**
	 * Flags implied by the parameters present, as opposed to getDeclaredSearchFlags, which returns
	 * those named explicitly; USE_DEFAULT is expanded on parsing and never stored in either list.
	 */
	public List<SearchFlag> getProcessedSearchFlags ()
	{
		return processedSearchFlags;
	}

	public List<SearchFlag> getDeclaredSearchFlags ()
	{
		return declaredSearchFlags;
	}

	public Parameter[] getUsedParametersAsDeclared ()
	{
		return usedParametersAsDeclared;
	}

	public Parameter[] getUsedParametersAsDefined ()
	{
		return usedParametersAsDefined;
	}

	public String getCometProject ()
	{
		return cometProject;
	}

	/**
	 * The only way cometProject gets a value; parse never sets it.
	 */
	public void setCometProject (String cometProject)
	{
		this.cometProject = cometProject;
	}		
	
	/**
	 * Checks that every parameter referenced by the declared search flags has at least one value.
	 */
	public boolean hasParametersAsDeclared()
	{				
		// Returns true when no flags were declared. Example: declaring kUseDefault requires
		// templateIds, frameLabels, recordStringIds and builtByRecordStringIds all to be
		// non-empty.
		for (SearchFlag flag : this.declaredSearchFlags)
		{
			Parameter[] parameters = flag.getParameters();

			for (Parameter p : parameters)
			{							
				String fieldName = p.getParameterPropertyName();				
				boolean wasAccessible = false;
				Field field = null;
				
				try		 
				{										
					field = this.getClass().getDeclaredField (fieldName);
			        wasAccessible = field.isAccessible();
			        
			        if (! wasAccessible)
			        {
			        	field.setAccessible (true);
			        }
			        
			        List value = (List) field.get (this);
			        
			        if ((value == null) || value.isEmpty())
			        {
			        	return false;
			        }
				}
				catch (Exception e)
				{
					// A reflection failure is only printed and the loop goes on, so that parameter
					// counts as present.
					System.err.println (e);
				}
				finally
				{
					if ((! wasAccessible) && (field != null))
			        {
			        	field.setAccessible (false);
			        }
				}
			}
		}
		
		return true;
	}				
	
	/**
	 * Use this overload for string lists and the Integer overload for templateIds, pages,
	 * frameUIDs and placeholderIds, since List.contains compares with equals and a String never
	 * equals an Integer.
	 */
	public boolean containsOrIgnore (Parameter parameter, String value)
	{
		return this.containsOrIgnore (parameter.getParameterPropertyName(), value);
	}

	public boolean containsOrIgnore (Parameter parameter, Integer value)
	{
		return this.containsOrIgnore (parameter.getParameterPropertyName(), value);
	}
	
	/**
	 * Checks every parameter given in the query, including page and layer, whether or not any flag
	 * was declared.
	 */
	public boolean matches (Object obj)
	{
		return this.matches (this.usedParametersAsDefined, obj);
	}

	/**
	 * Checks only the parameters of the declared flags. A declared parameter that got no value is
	 * skipped, so with nothing declared every object matches.
	 */
	public boolean matchesSearchFlags (Object obj)
	{
		return this.matches (this.usedParametersAsDeclared, obj);
	}
	
	/**
	 * Compares two objects on the properties referenced by the declared search flags.
	 */
	public boolean equals (Object obj1, Object obj2)
	{
		// An overload with two arguments, not an override of Object.equals. Two nulls count as
		// equal and a null against a value as different. With no declared flags, any two objects
		// are equal.
		for (Parameter p : this.usedParametersAsDeclared)
		{
			Object v1 = this.getObjectValue (p.getObjectPropertyName(), obj1);
			Object v2 = this.getObjectValue (p.getObjectPropertyName(), obj2);
			
			// When only v2 is null, v1.equals(v2) returns false under the equals contract, so that
			// case also yields false.
			if ((v1 != null) || (v2 != null))
			{
				if (v1 == null)
				{
					if (v2 != null)
					{
						return false;
					}
				}
				else if (! v1.equals (v2))
				{				
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * The five header values follow one rule. A null or empty stored value is replaced by the
	 * argument, even a null one. A stored value is kept when the argument is empty or equal, and a
	 * different non-empty argument throws a CometException. Example: a query documentName "A" with
	 * argument "B" throws, while argument "" keeps "A".
	 */
	public void setOrVerifyDocumentParameters (String cometProject, String documentName, String documentPath, String publicationPlannerDocumentId, String publication, String publicationType) throws CometException
	{
		if ((this.documentName == null) || this.documentName.isEmpty())
		{
			this.documentName = documentName;
		}
		else if ((documentName != null) && (! documentName.isEmpty()) && (! this.documentName.equals (documentName)))
		{
			throw new CometException (this, "Inconsistent document names: '" + documentName + "' from XML document, '" + this.documentName + "' from query parameters.");
		}
		
		if ((this.documentPath == null) || this.documentPath.isEmpty())
		{
			this.documentPath = documentPath;
		}
		else if ((documentPath != null) && (! documentPath.isEmpty()) && (! this.documentPath.equals (documentPath)))
		{
			throw new CometException (this, "Inconsistent document names: '" + documentPath + "' from XML document, '" + this.documentPath + "' from query parameters.");
		}

		if ((this.publicationPlannerDocumentId == null) || this.publicationPlannerDocumentId.isEmpty())
		{
			this.publicationPlannerDocumentId = publicationPlannerDocumentId;
		}
		else if ((publicationPlannerDocumentId != null) && (! publicationPlannerDocumentId.isEmpty()) && (! this.publicationPlannerDocumentId.equals (publicationPlannerDocumentId)))
		{
			throw new CometException (this, "Inconsistent document names: '" + publicationPlannerDocumentId + "' from XML document, '" + this.publicationPlannerDocumentId + "' from query parameters.");
		}

		if ((this.publication == null) || this.publication.isEmpty())
		{
			this.publication = publication;
		}
		else if ((publication != null) && (! publication.isEmpty()) && (! this.publication.equals (publication)))
		{
			throw new CometException (this, "Inconsistent document names: '" + publication + "' from XML document, '" + this.publication + "' from query parameters.");
		}

		if ((this.publicationType == null) || this.publicationType.isEmpty())
		{
			this.publicationType = publicationType;
		}
		else if ((publicationType != null) && (! publicationType.isEmpty()) && (! this.publicationType.equals (publicationType)))
		{
			throw new CometException (this, "Inconsistent document names: '" + publicationType + "' from XML document, '" + this.publicationType + "' from query parameters.");
		}
	}

	/*
	 ********************************************************************************************************************************************
	 * PRIVATE
	 ********************************************************************************************************************************************
	 */
	
	/**
	 * An object matches if, for every given parameter with values, its property value is among them.
	 */
	private boolean matches (Parameter[] parameters, Object obj)
	{		
		// A parameter with an empty list imposes no condition; otherwise a missing or null
		// property fails, and the value must equal one list entry. Example: with templateIds [5,
		// 7], an object whose templateId field holds 7 matches, and one holding 6 does not.
		for (Parameter parameter : parameters)
		{
			List parameterValues = this.getParameterList (parameter.getParameterPropertyName());
			
			if ((parameterValues != null) && ! parameterValues.isEmpty())
			{
				Object objectValue = this.getObjectValue (parameter.getObjectPropertyName(), obj);
				
				if (objectValue == null)
				{
					return false;
				}
				
				if (! parameterValues.contains (objectValue))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Reads the list field of this class with the given name via reflection.
	 */
	@SuppressWarnings("rawtypes")
	private List getParameterList (String name)
	{
		Field field = null;
		boolean wasAccessible = false;		
        
		// Any reflection failure, such as a name with no matching field, yields null, which
		// callers treat like an empty list; access is opened only for the read and restored in
		// finally.
		try
		{
			field = this.getClass().getDeclaredField (name);
			
	        wasAccessible = field.isAccessible();
	        	        
	        if (! wasAccessible)
	        {
	        	field.setAccessible (true);
	        }
	        
	        return (List) field.get (this);
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if ((! wasAccessible) && (field != null))
	        {
	        	field.setAccessible (false);
	        }
		}
	}
	
	/**
	 * Reads the field of the given object with the given name via reflection.
	 */
	private Object getObjectValue (String name, Object object)
	{
		// A null object reads as null. getDeclaredField looks only at the object's runtime class,
		// so a property declared in a superclass, or absent, also reads as null and fails matches.
		if (object == null)
		{
			return null;
		}
		
		Field field = null;
		boolean wasAccessible = false;		
		
		try
		{
			field = object.getClass().getDeclaredField (name);
			wasAccessible = field.isAccessible();
			
	        if (! wasAccessible)
	        {
	        	field.setAccessible (true);
	        }

			return field.get (object);
		}
		catch (Exception e)
		{			
			return null;
		}
		finally
		{
			if ((! wasAccessible) && (field != null))
	        {
	        	field.setAccessible (false);
	        }
		}
	}
	
	/**
	 * True if the named parameter list is empty or contains the value.
	 */
	private boolean containsOrIgnore (String parameterName, Object in)
	{
		// Unlike getParameterList, a reflection failure here gives false, so an unknown parameter
		// name never passes.
		Field field = null;
		boolean wasAccessible = false;		
				
		try
		{
			field = this.getClass().getDeclaredField (parameterName);
			wasAccessible = field.isAccessible();
			
	        if (! wasAccessible)
	        {
	        	field.setAccessible (true);
	        }
			
			List value = (List) field.get (this);
			
			if ((value == null) || value.isEmpty())
			{
				return true;				
			}
			
			return value.contains (in);			
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			if ((! wasAccessible) && (field != null))
	        {
	        	field.setAccessible (false);
	        }
		}
	}
}
