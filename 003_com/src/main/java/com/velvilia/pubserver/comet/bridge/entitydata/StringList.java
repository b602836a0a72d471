/*
 * Holds an ordered, growable list of strings as an entity whose attributes all share the NEXTVALUE
 * key. Values enter through add, or through set, which ignores its attribute. They leave through
 * toStringList, which opens an iterator so that successive get calls return the stored strings in
 * order.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringList extends Comet3EntityData {

	private static final long serialVersionUID = -5197785316640513592L;

	public enum StringListAttribute implements Comet3Attribute {
		NEXTVALUE {
			@Override
			public String getName() {
				return "NEXTVALUE";
			}

			@Override
			public String getDefault() {
				return "";
			}
		}
	}

	private List<String> row = new ArrayList<>();

	/**
	 * Non-null only while toStringList runs. Outside that window get returns null.
	 */
	private transient Iterator<String> iterator;

	@Override
	public Comet3Attribute[] getAttributes() {
		// Builds one NEXTVALUE entry per stored string, so a pass that calls get once per
		// attribute takes each string exactly once. An empty list gives an empty array.
		Comet3Attribute[] result = new Comet3Attribute[row.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = StringListAttribute.NEXTVALUE;
		}
		return result;
	}

	public void clear() {
		row.clear();
	}

	public void add(String value) {
		row.add(value);
	}

	@Override
	public void set(Comet3Attribute attr, String value) {
		add(value);
	}

	@Override
	public String get(Comet3Attribute attr) {
		if (iterator != null && iterator.hasNext()) {
			return iterator.next();
		} else {
			return null;
		}
	}

	@Override
	public List<String> toStringList() {
		iterator = row.iterator();
		List<String> result = super.toStringList();
		iterator = null;
		return result;
	}
	
	@Override
	public String getContent() {
		// ignore - not implemented
		return null;
	}

	@Override
	public void setContent(String content) {
		// ignore - not implemented
	}

}
