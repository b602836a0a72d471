/*
 * Contract for a list of Comet3Entity items that carries its own modification timestamp, merges
 * with another collection or a single item, finds items by id and names its XML form.
 */
package com.velvilia.pubserver.comet.bridge;

import java.util.List;

public interface Comet3Collection<T extends Comet3Entity> extends List<T> {

	public abstract Long getLastModificationTimestamp();

	public abstract void setLastModificationTimestamp(
			Long lastModificationTimestamp);

	public abstract Comet3Collection<T> merge(final Comet3Collection<T> other);

	public abstract Comet3Collection<T> merge(
			final Comet3Collection<T> other, boolean delete);

	public abstract void merge(final T item);

	public abstract T findById(final int id);

	public abstract String getXmlRootElementName();

	public abstract String getXmlFileName();

}
