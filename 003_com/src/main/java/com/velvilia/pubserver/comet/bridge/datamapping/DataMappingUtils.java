package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for data mapping: list/array access by position, range parsing, quoted list parsing and
 * argument checks that throw InvalidArgumentException.
 */
public class DataMappingUtils {
	public static final int LAST = -1;
	public static final int FIRST = 0;
	private static final String MATCH_ALL = "{*}";

	private DataMappingUtils() {
	}

	/**
	 * Returns a mutable list holding one empty string, so the result is never empty: size is 1.
	 */
	public static List<String> emptyList() {
		List<String> result = new ArrayList<>();
		result.add("");
		return result;
	}
	
	public static List<String> stringList(String ... strings) {
		List<String> result = new ArrayList<>();
		if(strings!=null)
		for (String string : strings) {
			result.add(string);
		}
		return result;
	}
	
	/**
	 * Position is 1-based for positive index, so 1 returns element 0; index 0 returns null. For
	 * negative index positions count from the end, so -1 reads the last element, -2 the one before.
	 */
	public static <T> T getListElement(List<T> input, int index) {
		
		
		if(input==null || input.isEmpty()) {
			return null;
		}
		if(index < 0) {
			return (input.size() + index) >= 0?input.get(input.size() + index):null;
		} else {
			return index-1 < input.size() && index > 0 ?input.get(index-1):null;
		}
	}
	
	/**
	 * Builds positions from the first number in input only; later numbers are ignored. "ALL", null
	 * or empty input, and null or empty values give an empty list.
	 */
	public static List<Integer> processRange(List<?> values, String input) {
		List<Integer> result = new ArrayList<>();
		if(values==null || values.isEmpty() || input==null || input.isEmpty() 
				|| input.equalsIgnoreCase("ALL")) {
			return result;
		}
		List<Integer> range = DataMappingUtils.parseNumberList(input); 
		if(range.isEmpty()) {
			return result;
		}
		Integer index = range.get(0);
		// Negative count yields 1-based positions of the tail: size 5 and "-2" give [4, 5]. Positive count
		// yields 1-based positions: "3" gives [1, 2, 3].
		if(index<0) {
			for(int i = index;i<0;++i) {
				result.add(values.size()+i+1);
			}
		} else {
			for(int i=1;i<=index;++i) {
				result.add(i);
			}
		}
		return result;
	}
	
	/**
	 * A null or empty range copies every value; otherwise each entry goes through getListElement,
	 * so out-of-range positions add null rather than throwing.
	 */
	public static <T> List<T> getSubList(List<T> values, List<Integer> range) {
		List<T> result = new ArrayList<>();
		 if(range==null || range.isEmpty()) {
			 result.addAll(values);
		 } else {
			 for (Integer i : range) {
				result.add(DataMappingUtils.getListElement(values, i));
			}
		 }
		return result;
	}
	
	/**
	 * Every position must have an absolute value of at most values.size(); an empty range passes,
	 * but a null range throws.
	 */
	public static boolean checkRange(List<?> values, List<Integer> range) {
		if(values==null || values.isEmpty()) {
			return false;
		}
		if(range.isEmpty()) {
			return true;
		} 
		for (Integer i : range) {
			if(Math.abs(i)>=values.size()+1) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns 0-based indexes: any "all" entry selects 0..listSize-1, else each numeric entry is
	 * converted by getActualRecord. Entries with an absolute value above listSize are dropped, so
	 * order and duplicates of the input are kept.
	 */
	public static List<Integer> getRecordIndexList(String[] record, int listSize) {
        List<Integer> out = new ArrayList<>();
        // Any non-numeric, non-"all" entry rejects the whole record and gives an empty list.
        if(!validList(record)) {
            return out;
        }
        if(record != null && listSize > 0)
        {
            if(printAll(record))
            {
                for(int i = 0; i < listSize; i++)
                {
                    out.add(i);
                }
            }
            else
            {
                for(int i = 0; i < record.length; i++)
                {
                    try
                    {
                        int pos = Integer.parseInt(record[i]);
                        if(Math.abs(pos) <= listSize)
                        {
                            out.add(getActualRecord(pos, listSize));
                        }
                    }
                    catch(NumberFormatException e)
                    {
                    }
                }
            }
        }
        return out;
    }

    /**
     * A null element throws NullPointerException here rather than returning false.
     */
    public static boolean validList(String[] records) {
        if(records == null || records.length == 0) {
            return false;
        }
        for (String r : records) {
            if(!r.equalsIgnoreCase("all")) {
                try
                {
                    Integer.parseInt(r);
                }
                catch(NumberFormatException e)
                {
                    return false;
                }
            }
        }
        return true;
    }
	
	/*
	 * Parameter pos starts at 1; pos = 0 is first element
	 * pos < 0, -1 is the last element
	 * pos > 0, 1 is the first element 
	 */
    private static Integer getActualRecord(int pos, int listSize) {
        if(pos == 0) {
            return 0;
        } else if(pos > 0) {
            return pos-1;
        } else { 
            return listSize + pos;
        }
    }
	
    private static boolean printAll(String[] text) {
        for(int i = 0; i < text.length; i++)
        {
            if(text[i].equalsIgnoreCase("all"))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Delimiter goes between elements only: with size 3, positions 0 and 1 get it, position 2 gets
     * "".
     */
    public static String getDelimiter(String delimiter, int pos, int size) {
        return pos + 1 < size?delimiter:"";
    }
    
    /**
     * Collects tokens enclosed in fieldDelimiter; a backslash escapes the next character, and
     * escaped delimiters are unescaped in the result. Text outside the delimiters up to the next
     * fieldSeparator is skipped.
     */
    public static List<String> parseQuotedList(String input, char fieldSeparator, char fieldDelimiter) {
		List<String> result = new ArrayList<>();
		if(input==null)
		{
			return result;
		}
		int tokenStart = 0;
		int inputLength = input.length();
		
		boolean quoted = false;
		for ( int c=0 ; c < inputLength ; c++ ) {  
			while ( c < inputLength 
					&& (quoted || (input.charAt(c) != fieldDelimiter )) ) {
				quoted = input.charAt(c) == '\\';
				++c ;
			}                
			
			// Skips past the opening delimiter; the token starts after it.
			tokenStart = ++c ;
			
			while ( c < inputLength 
					&& (quoted || (input.charAt(c) != fieldDelimiter ))) {
				quoted = input.charAt(c) == '\\';
				++c ;
			}
			// A token is kept only if non-empty and closed by a delimiter before the end of input,
			// so an unterminated token is dropped.
			if ( tokenStart < c && c < inputLength) { 
				result.add(input.substring(tokenStart, c).replace("\\" + fieldDelimiter, 
						"" + fieldDelimiter));  
			}    
			
			while ( c < inputLength && (input.charAt(c) != fieldSeparator ) ) {
				++c ;
			}
		}
		// Input with no closed token is returned unchanged as the single element, so `a,b` yields
		// ["a,b"].
		if(result.isEmpty()) {
			result.add(input);
		}
		return result;
    }
    
    public static List<String> parseQuotedList(String input) {
		return parseQuotedList(input, ',', '"');
    }
    
    /**
     * Splits on fieldSeparator and trims each token; tokens that are not integers are skipped
     * silently. A null input throws NullPointerException.
     */
    public static List<Integer> parseNumberList(String input, char fieldSeparator) {
		List<Integer> result = new ArrayList<>();
		int inputLength = input.length();
		int tokenStart = 0;
		for ( int c=0 ; c < inputLength ; c++ ) {
			while ( c < inputLength 
					&& (input.charAt(c) != fieldSeparator) ) {  
				
				++c ;
			}    
			try {
				result.add(Integer.parseInt(input.substring(tokenStart, c).trim()));  
			} catch (NumberFormatException e) {

			}
			// Next token begins after the separator just found.
			tokenStart = c+1;
		}        
		
		return result;
    }
    
    public static List<Integer> parseNumberList(String input) {
    	return parseNumberList(input, ',');
    }
    
    public static String toString(String input)
    {
        return input == null ? "" : input;
    }
    
    /**
	 * Return nth object of list in
	 * @param in list of T
	 * @param nth 0 based, LAST for last object
	 * @return nth object in in List, null if nth >= size of list
	 */
	public static <T> T getNthOf(List<T> in, int nth) {
		if(in == null || in.isEmpty()) {
			return null;
		}
		// LAST (-1) maps to the last element; any other negative nth falls to default, where
		// nth<size holds, and get throws IndexOutOfBoundsException.
		switch (nth) {
		//Last 
		case LAST :
			return in.get(in.size()-1);
		default:
			//in.size() must be > nth
			return nth<in.size() ? in.get(nth):null;
		}
	}
	
	
    /**
	 * Return nth object of array in
	 * @param in array of T
	 * @param nth 0 based, LAST for last object
	 * @return nth object in in array, null if nth >= length of array
	 */
	public static <T> T getNthOf(T[] in, int nth) {
		if(in == null || in.length <= 0) {
			return null;
		}
		switch (nth) {
		//Last 
		case LAST :
			return in[in.length-1];
		default:
			//in.length must be > nth
			return nth<in.length ? in[nth]:null;
		}
	}
	
	/**
	 * Return nth object of array in or throw Exception to a business logic compliant
	 * error handling.
	 * @param in array of T
	 * @param nth 0 based, LAST for last object
	 * @return nth object in in array,  
	 * @throws InvalidArgumentException when required object not found, thrown
	 * InvalidArgumentException inherits from PubServerException
	 */
	public static <T> T requireNthOf(T[] in, int nth) throws PubServerException {
		// A null element at a valid position is treated the same as a missing one and throws.
		T result = getNthOf(in, nth);
		if(result==null) {
			throw new InvalidArgumentException(DataMappingUtils.class, 
					"Required " + nth +
					" argument in array / list, which " + 
					(in == null ? "is null" : 
						" has only " +  
							in.length + " elements")
					);
		}
		return result;
	}
	
	/**
	 * Return nth object of List in or throw Exception to a business logic compliant
	 * error handling.
	 * @param in list of T
	 * @param nth 0 based, LAST for last object
	 * @return nth object in in List,  
	 * @throws InvalidArgumentException when required object not found, thrown
	 * InvalidArgumentException inherits from PubServerException
	 */
	public static <T> T requireNthOf(List<T> in, int nth) throws PubServerException {
		T result = getNthOf(in, nth);
		if(result==null) {
			throw new InvalidArgumentException(DataMappingUtils.class, 
					"Required " + nth +
					" argument in array / list, which " + 
					(in == null ? "is null" : 
						" has only " +  
							in.size() + " elements")
					);
		}
		return result;
	}
	
	/**
	 * The key "{*}" keeps every entry; otherwise only entries whose key equals key exactly. A null
	 * values list throws.
	 */
	public static List<KeyValue> filterByKey(List<KeyValue> values,final String key) {
		List<KeyValue> result = new ArrayList<KeyValue>();
		for (KeyValue kv : values) {
			if((key != null && key.equals(MATCH_ALL)) || 
					(kv.getKey() != null && kv.getKey().equals(key))) {
				result.add(kv);
			}
		}
		return result;
	}
	
	/**
	 * separator is a regular expression, as in String.split.
	 */
	public static String[] split(String value, String separator) {
		if (value != null) {
			return value.split(separator);
		}
		return new String[]{};
	}
	
	public static String popFront(String from, String prefix){
		if(prefix==null || prefix.isEmpty()) {
			return from;
		}
		if(from.startsWith(prefix)){
			return from.substring(prefix.length());
		}
		return from;
	}
	
	public static String popTail(String from, String suffix){
		if(suffix==null || suffix.isEmpty()) {
			return from;
		}
		if(from.endsWith(suffix)){
			return from.substring(0, from.length()-suffix.length());
		}
		return from;
	}
	
	public static void failIfInputEmpty(Object caller, List<?> in) throws PubServerException {
		if(in == null || in.isEmpty()) {
			throw new InvalidArgumentException(caller, "Error in reversed data mapping, " +
					"input is empty or null");
		} 
	}
	
	public static <T> void failIfTargetEmpty(Object caller, T target, Class<?> clazz, 
			final String entityModelIdentifier,
			final String entityId, 
			final String parentBucketId,
			final String recordGroupIdentifier,
			final String resultEntityId, 
			final Context context, 
			final String searchStr, int ... range) throws PubServerException {
		if(target==null) {
			throw new InvalidArgumentException(caller, "Could not find target entity of class " + clazz + ", " +
					"entity: " + entityId + ", "+
					"(parent) bucket: " + parentBucketId + ", "+
					"recordGroup: " + recordGroupIdentifier + ", "+
					"resultEntity: " + resultEntityId + ", "+
					"context: " + context + ", "+
					"searchString: '" + searchStr + ", range: " + range(range) + 
					" in entity model " + entityModelIdentifier);
		}
	}
	
	public static String listSize(List<?> list) {
		if(list== null) {
			return "0";
		}
		return list.size() + "";
	}
	
	public static void failIfSizeDiffer(Object caller, List<?> input, List<?> output, 
			final String entityModelIdentifier,
			final String entityId, 
			final String parentBucketId,
			final String recordGroupIdentifier,
			final String resultEntityId, 
			final Context context, 
			final String searchStr) throws PubServerException {
		// Both null passes the first two tests but then throws NullPointerException on
		// input.size().
		if(input == null && output != null || (output == null && input != null) ||  input.size()!=output.size()) {
			throw new InvalidArgumentException(caller, 
					"Input and output size differ, " +
					listSize(input) + " values in input, " + 
					listSize(output) + " calues in output , " +
					"entity: " + entityId + ", "+
					"(parent) bucket: " + parentBucketId + ", "+
					"recordGroup: " + recordGroupIdentifier + ", "+
					"resultEntity: " + resultEntityId + ", "+
					"context: " + context + ", "+
					"searchString: '" + searchStr +
					" in entity model " + entityModelIdentifier);
		}
	}
	
	public static String range(int ... range) {
		if(range!=null && range.length>0) {
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < range.length; i++) {
				if(i>0) {
					result.append(" ... ");
				}
				// 0 and -1 are shown as "first" and "last", matching FIRST and LAST.
				result.append(range[i]==0 ? "first" : (range[i]==-1 ? "last" : range[i]));
			}
			return "[ " + result + " ]";
		}
		return "[ ]";
	}
	
	public static boolean all(String[] records) {
		if(records == null) {
			return false;
		}
		for (String r : records) {
			if(r.equalsIgnoreCase("all")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Parameter pos starts at 1; pos = 0 is first element
	 * pos < 0, -1 is the last element
	 * pos > 0, 1 is the first element 
	 * @param pos position in List 1-based, negative values from end of list
	 * @param listSize size of list
	 * @return 0 based list index
	 */
	public static Integer getZBasedIndex(int pos, int listSize) {
		if(pos == 0) {
			return 0;
		} else if(pos > 0) {
			return pos-1;
		} else { 
			return listSize + pos;
		}
	}
	
	/**
	 * type and media may be quoted lists; empty or exactly "{*}" matches any value. Comparison
	 * ignores case.
	 */
	public static MediaObject getMediaObjectByTypeAndMedia(MediaAsset asset, String type, String media) {
		List<String> types = parseQuotedList(type);
		List<String> medias = parseQuotedList(media);
		boolean matchAllTypes = false;
		boolean matchAllMedia = false;
		if(types.isEmpty() || (types.size()==1 && (types.get(0).equals(MATCH_ALL) || types.get(0).isEmpty()))) {
			matchAllTypes = true;
			if(types.isEmpty()) {
				types.add(MATCH_ALL);
			}
		}
		if(medias.isEmpty() || (medias.size()==1 && (medias.get(0).equals(MATCH_ALL) || medias.get(0).isEmpty()))) {
			matchAllMedia = true;
			if(medias.isEmpty()) {
				medias.add(MATCH_ALL);
			}
		}
		
		MediaObject result = null;
		// The loop never stops at the first match, so the last matching media object in the asset
		// wins; null if none match.
		for(MediaObject object : asset.getMediaObjects()) {
			for (String t : types) {
				if(matchAllTypes || t.equalsIgnoreCase(object.getType())) {
					for (String m : medias) {
						if(matchAllMedia || m.equalsIgnoreCase(object.getMedia())) {
							result = object;
							break;
						}
					}
				}
			}
		}
		return result;
	}
}
