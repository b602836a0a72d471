/*
 * Serializable page within a spread. It holds an integer id and uid, a prefix, a number, an
 * integer and an ordinal, a base Record, a PageType, a masterpage name, a PageTemplate, its
 * Dimensions and a list of Guide objects.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;
import java.util.List;

public interface Page extends Serializable {
	public int getId();

	public void setId(int id);

	public int getUid();

	public void setUid(int uid);

	public String getPrefix();

	public void setPrefix(String prefix);

	/**
	 * The page number is a String, kept apart from the int returned by getInteger, so it can hold
	 * non-numeric text.
	 */
	public String getNumber();

	public void setNumber(String number);

	public int getInteger();

	public void setInteger(int integer);

	public int getOrdinal();

	public void setOrdinal(int ordinal);

	public com.velvilia.pubserver.metadata.base.Record getRecord();

	public void setRecord(com.velvilia.pubserver.metadata.base.Record record);

	public PageType getType();

	public void setType(PageType type);

	public String getMasterpage();

	public void setMasterpage(String masterpage);

	public PageTemplate getPagetemplate();

	public void setPagetemplate(PageTemplate pagetemplate);

	public Dimensions getDimensions();

	public void setDimensions(Dimensions dimensions);

	public List<Guide> getGuides();

	public void setGuides(List<Guide> guides);
}
