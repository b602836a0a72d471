package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.comet.exception.CometException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Index of a repository folder: one entry (label and path) for each entity the folder holds. The
 * index is stored as "index.xml" in the folder it describes, so it has no folder of its own.
 */
@XmlType(name = "cometIndex", propOrder = { "items" })
@XmlRootElement(name = "index")
public class CometIndex extends CometEntity {

	private static final long serialVersionUID = -4520768771317994165L;

	/** file name of an index in every indexed folder */
	public static final String REPOSITORY_FILENAME = "index.xml";

	/**
	 * An entry of the index: the label of an entity and the path of its file.
	 */
	@XmlType(name = "cometIndexEntry", propOrder = { "label", "path" })
	public static class CometIndexEntry implements Serializable {

		private static final long serialVersionUID = 2186950390931364385L;

		private String label;
		private String path;

		public CometIndexEntry() {
		}

		public CometIndexEntry(String label, String path) {
			this.label = label;
			this.path = path;
		}

		public String getLabel() {
			return this.label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getPath() {
			return this.path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}

	// Starts empty. It must not be null for addOrUpdateEntry and removeEntry, and setItems can
	// replace it.
	private List<CometIndexEntry> items = new ArrayList<CometIndexEntry>();

	public CometIndex() {
		super();
	}

	@XmlElement(name = "entry")
	public List<CometIndexEntry> getItems() {
		return this.items;
	}

	public void setItems(List<CometIndexEntry> items) {
		this.items = items;
	}

	/**
	 * Sets the label of the entry with the given path, or adds an entry if the path is not indexed
	 * yet.
	 */
	public void addOrUpdateEntry(String label, String path) {
		for (CometIndexEntry entry : this.items) {
			// An entry without a path never matches, and a null path matches nothing, so each such
			// call adds another entry. Only the first match is updated.
			if (entry.getPath() != null && entry.getPath().equals(path)) {
				entry.setLabel(label);
				return;
			}
		}
		// New entries go to the end, so the index keeps insertion order.
		this.items.add(new CometIndexEntry(label, path));
	}

	/**
	 * Removes every entry with the given path.
	 */
	public void removeEntry(String path) {
		// Removing through the iterator avoids ConcurrentModificationException and also drops
		// duplicate entries with the same path.
		for (Iterator<CometIndexEntry> it = this.items.iterator(); it.hasNext();) {
			CometIndexEntry entry = it.next();
			if (entry.getPath() != null && entry.getPath().equals(path)) {
				it.remove();
			}
		}
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return REPOSITORY_FILENAME;
	}

	@Override
	@XmlTransient
	public String getRepositoryPath() throws CometException {
		// an index lies in the folder it describes
		return null;
	}
}
