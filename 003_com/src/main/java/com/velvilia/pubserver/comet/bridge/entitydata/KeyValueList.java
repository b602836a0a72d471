/*
 * Lists key/value entries and converts them to and from maps; both factories build an
 * XmlKeyValueList, so their results carry that subtype.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlKeyValueList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyValueList extends ArrayList<KeyValue> implements List<KeyValue> {
	private static final long serialVersionUID = 7749123606833115879L;

	/**
	 * Entries follow the source map's iteration order, and null keys or values become empty
	 * strings through the KeyValue Object constructor.
	 */
	public static KeyValueList fromMap(Map<?,?> data){
		KeyValueList result = new XmlKeyValueList();
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			result.add(new KeyValue(entry.getKey(), entry.getValue()));
		}
		return result;
	}
	
	public static KeyValueList fromCollection(Collection<KeyValue> data){
		KeyValueList result = new XmlKeyValueList();
		result.addAll(data);
		return result;
	}
	
	/**
	 * Later entries overwrite earlier ones with the same key, so [a=1, a=2] yields {a=2}; the list
	 * order is not kept.
	 */
	public final Map<String, String> toMap(){
		Map<String, String> result = new HashMap<>(); 
		for (KeyValue kv : this) {
			result.put(kv.getKey(), kv.getValue());
		}
		return result;
	}
	
}
