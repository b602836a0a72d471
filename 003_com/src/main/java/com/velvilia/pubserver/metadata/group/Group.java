/*
 * A DocumentElement that holds an Ext, a Record, its Parents, an optional template id and a list
 * of spreads; each spread holds pages, and each page holds frames.
 */
package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.base.DocumentElement;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

public interface Group extends DocumentElement
{

	Ext getExt();

	void setExt(Ext ext);

	Record getRecord();

	void setRecord(Record record);

	Parents getParents();

	void setParents(Parents parents);

	List<Spread> getSpreads();

	void setSpreads(List<Spread> spreads);

	/**
	 * The template id is a boxed Integer, so it may be null.
	 */
	Integer getTemplateId();

	void setTemplateId(Integer templateId);
	
}
