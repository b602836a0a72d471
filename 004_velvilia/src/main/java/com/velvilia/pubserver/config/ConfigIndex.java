package com.velvilia.pubserver.config;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * XML data stored in the index file which is created for each version of the
 * config structure.
 * 
 */
@XmlType(name = "configIndex", propOrder = { "label", "items" })
@XmlRootElement(name = "index")
public class ConfigIndex implements Serializable {
	/**
	 * Entry of the index for single file in config structure.
	 * 
	 */
	@XmlType(name = "IndexEntry", propOrder = { "label", "path" })
	@XmlRootElement(name = "IndexEntry")
	public static class ConfigIndexEntry implements Serializable {
		private static final long serialVersionUID = 1857531333232287196L;

		private String label;
		private String path;

		/**
		 * Default constructor.
		 */
		public ConfigIndexEntry() {

		}

		/**
		 * Constructor where label and path are provided.
		 * 
		 * @param label
		 * @param path
		 */
		public ConfigIndexEntry(String label, String path) {
			this.label = label;
			this.path = path;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			// Equality uses only the path, so entries for the same file with different labels
			// count as one in a HashSet.
			if (obj != null && obj instanceof ConfigIndexEntry) {
				ConfigIndexEntry arg = (ConfigIndexEntry) obj;
				if (getPath() == null ? arg.getPath() == null : getPath().equals(arg.getPath())) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Mirrors equals: a null path hashes like the empty string, and the label is ignored.
			int hashcode = 0;
			String temp = "";
			if (path != null) {
				hashcode = path.hashCode();
			} else {
				hashcode = temp.hashCode();
			}
			return hashcode;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("label : " + label);
			sb.append(" path : " + path);
			return sb.toString();
		}
	}

	// A HashSet keyed on path, so adding an entry whose path already exists is dropped.
	Set<ConfigIndexEntry> items = new HashSet<ConfigIndexEntry>();
	private String label;

	private static final long serialVersionUID = -3092790983403169884L;

	@XmlElementWrapper(name = "entries")
	@XmlElement(name = "entry", nillable = true)
	public Set<ConfigIndexEntry> getItems() {
		return items;
	}

	public void setItems(Set<ConfigIndexEntry> items) {
		this.items = items;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Add entry to config index if does not already exist or replace the label.
	 * 
	 * @param label
	 * @param path
	 */
	public void addOrUpdateEntry(String label, String path) {
		// Paths match case-insensitively; a path that is already present keeps its entry and gets
		// the new label.
		Set<ConfigIndexEntry> items = getOrInitConfigItems();

		for (ConfigIndexEntry entry : items) {
			// A stored entry with a null path throws a NullPointerException here.
			if (entry.getPath().equalsIgnoreCase(path)) {
				// The entry leaves the HashSet before its label changes and is added back after.
				items.remove(entry);
				entry.setLabel(label);
				items.add(entry);
				return;
			}
		}

		items.add(new ConfigIndexEntry(label, path));
	}

	/**
	 * Remove entry from index with provided path.
	 * 
	 * @param path
	 */
	public void removeEntry(String path) {
		Set<ConfigIndexEntry> items = getOrInitConfigItems();

		ConfigIndexEntry entryToRemove = null;

		for (ConfigIndexEntry entry : items) {
			if (entry.getPath().equalsIgnoreCase(path)) {
				entryToRemove = entry;
				break;
			}
		}

		if (entryToRemove != null) {
			items.remove(entryToRemove);
		}
	}

	// The null check covers a set cleared by setItems(null) or by unmarshalling.
	@XmlTransient
	private Set<ConfigIndexEntry> getOrInitConfigItems() {
		Set<ConfigIndexEntry> items = getItems();

		if (items == null) {
			items = new HashSet<ConfigIndexEntry>();
			setItems(items);
		}

		return items;
	}

	/**
	 * Path to the file in the config structure in the JCR repository.
	 * 
	 * @return
	 */
	public String getRepositoryPath() {
		return "unclassified/index/";
	}

	/**
	 * Filename of the config index in the JCR repository.
	 * 
	 * @return
	 */
	public String getRepositoryFilename() {
		return "index.xml";
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<index>");
		sb.append("\n");
		sb.append("<label>" + label + "</label>");
		sb.append("\n");
		sb.append("<entries>");
		sb.append("\n");
		// Reads the field directly, so a null set throws here, and label and path text are not
		// XML-escaped.
		for (ConfigIndexEntry entry : items) {
			sb.append("<entry>");
			sb.append("\n");
			sb.append("<label>" + entry.getLabel() + "</label>");
			sb.append("\n");
			sb.append("<path>" + entry.getPath() + "</path>");
			sb.append("\n");
			sb.append("</entry>");
			sb.append("\n");
		}
		sb.append("</entries>");
		sb.append("\n");
		sb.append("</index>");
		return sb.toString();

	}
}
