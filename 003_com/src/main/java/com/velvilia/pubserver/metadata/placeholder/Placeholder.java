/*
 * Contract for a placeholder element, extending DocumentElement. It carries an integer id, a name,
 * a PlaceholderType, an overset string and two free info strings, plus Ext, Record and Parents
 * from the base package. It also aggregates a list of Frame objects, a State, and separate
 * TextContent and ImageContent holders, so one interface can describe either kind of content.
 */
package com.velvilia.pubserver.metadata.placeholder;

import com.velvilia.pubserver.metadata.base.DocumentElement;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

public interface Placeholder extends DocumentElement {
	int getPlaceholderId();
	void setPlaceholderId(int placeholderId);
	String getName();
	void setName(String name);
	PlaceholderType getType();
	void setType(PlaceholderType type);
	String getOverset();
	void setOverset(String overset);
	String getInfos1();
	void setInfos1(String infos1);
	String getInfos2();
	void setInfos2(String infos2);
	Ext getExt();
	void setExt(Ext ext);
	Record getRecord();
	void setRecord(Record record);
	Parents getParents();
	void setParents(Parents parents);
	List<Frame> getFrames();
	void setFrames(List<Frame> frames);
	State getState();
	void setState(State state);
	TextContent getTextContent();
	void setTextContent(TextContent textContent);
	ImageContent getImageContent();
	void setImageContent(ImageContent imageContent);
}
