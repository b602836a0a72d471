package com.velvilia.pubserver.comet.bridge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Relies on the element type's equals() to match items during merge, while findById compares ids.
 */
public class Comet3CollectionImpl<T extends Comet3Entity> extends
		ArrayList<T> implements Comet3Collection<T> {
	
	/**
	 * merges all objects from the current array to the provided one 
	 * keeps always the BIGGEST timestamp
	 */
	public Comet3Collection<T> merge(final Comet3Collection<T> other) {
		return merge(other, false);
	}

	/**
	 * 
	 * merge all items from this current instance to the other (basically the addAll() method)
	 * but in addition: 
	 * - uses the provided timestamps to merge only the newest items
	 * - compares collection elements with equals() - if found
	 *   only the version with the higher timestamp is kept
	 * 
	 * @param other second collection to merge this collection into
	 * @param removeObj whether or not to remove this instance's items if not found in second collection
	 * @return Comet3CollectionImpl with merged items from both this object and the other collection
	 */
    public Comet3Collection<T> merge(final Comet3Collection<T> other, boolean removeObj) {
        // The result is a new collection; neither this nor other is changed, and the result's own
        // timestamp is left null.
        Comet3Collection<T> result = new Comet3CollectionImpl<T>();
        result.addAll(other);
        for (T e : this) {
            T newest = e;
            boolean exists = false;
            for (T cmp : result) {
                if (cmp.equals(e)) {
                    exists = true;
                    // Unboxes both timestamps, so an element whose timestamp is null throws
                    // NullPointerException here. On equal timestamps the item from other wins.
                    if (cmp.getLastModificationTimestamp() >=
                        newest.getLastModificationTimestamp()) {
                        newest = cmp;
                    }
                }
            }
            // Removes every copy equal to e before re-adding the newest one, so each matched item
            // ends up once, at the end of the result.
            while (exists && result.contains(e)) {
                result.remove(e);
            }
            // Items present only in this collection are appended unless removeObj is set.
            if (!exists && removeObj) {
                continue;
            }
            result.add(newest);
        }
            return result;
    }
	
	public void merge(final T item) {
		
		// replace an equal element by the given item, otherwise append it
		for (T e : this) {
            if(e.equals(item)) {
            	// Returning right after remove avoids a ConcurrentModificationException from the
            	// iterator; the replacement goes to the end, not the old position.
            	this.remove(e);
            	this.add(item);
            	return;
            }
        }
		this.add(item);
	}

	public void setLastModificationTimestamp(Long lastModificationTimestamp) {
		this.timestamp = lastModificationTimestamp;
	}

	@XmlTransient
	public Long getLastModificationTimestamp() {
		return timestamp;
	}

	@XmlElementRef
	public List<T> getList() {
		return this;
	}

	public T findById(final int id) {
		for (final T element : this) {
			if (element.getId() == id) {
				return element;
			}
		}
		return null;
	}

	public String getXmlRootElementName() {
		return this.getClass().getSimpleName().toLowerCase();
	}

	public String getXmlFileName() {
		return this.getClass().getSimpleName().toLowerCase() + ".xml";
	}
	
	private Long timestamp;

	public void setList(List<T> list) {
		// Copying a list onto itself would clear it first and lose every element.
		if (this == list) {
			return;
		}
		this.clear();
		this.addAll(list);
	}

	private static final long serialVersionUID = 7075701996724156037L;
}
