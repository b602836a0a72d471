package com.velvilia.pubserver.comet.entity;

import com.velvilia.pubserver.comet.entity.statement.CometStatement;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List that keeps at most one statement per ID: adding an element first removes an existing
 * element with the same ID, so the newer one wins.
 */
public class UniqueStatementList<T extends CometStatement> extends ArrayList<T> {
	
	private static final long serialVersionUID = -3459647889117905002L;

	@Override
	public void add(int index, T element) {
		// The index refers to positions before the removal, so removing an earlier entry moves the
		// insertion point one slot back.
		for (T i : this) {
			if (i.getId() == element.getId()) {
				if (this.indexOf(i) < index) {
					index--;
				}
				this.remove(i);
				break;
			}
		}
		super.add(index, element);
	}
	
	@Override
	public boolean add(T element) {
		boolean result;
		
		for (T item : this) {
			if (item.getId() == element.getId()) {
				this.remove(item);
				break;
			}
		}
		result = super.add(element);
		
		return result;	
	}
	
	@Override
	public boolean addAll(Collection<? extends T> list) {
		// Returns false if any single add reports false.
		boolean result = true;
		
		for (T item : list) {
			result &= this.add(item);
		}
		
		return result;
	}
	
	@Override
	public boolean addAll(int index, Collection<? extends T> list) {
		// Always returns true, even for an empty collection.
		boolean result = true;
		
		int localIndex = index;
		for (T item : list) {
			// Each insertion may remove a duplicate first, so the next item goes right after the
			// position where this one landed.
			this.add(localIndex, item);
			localIndex = this.indexOf(item) + 1;
		}
		
		return result;
	}
	
	/**
	 * Searches for the provided ID in the contained data set. If found,
	 * this method returns the matching item, if not, then it returns null.
	 * @param id
	 * @return item or null
	 */
	public T find(int id) {
		for (T entry : this) {
			if (entry.getId() == id) {
				return entry;
			}
		}
		return null;
	}

}
