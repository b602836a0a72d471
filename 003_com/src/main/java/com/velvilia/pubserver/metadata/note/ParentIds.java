package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface ParentIds extends Serializable {

	/**
	 * The id of the frame (parent of note)
	 */
	int getFrame();

	void setFrame(int frame);

	/**
	 * The id of the group (parent of note)
	 */
	int getGroup();

	void setGroup(int group);

	/**
	 * The id of the page (parent of note)
	 */
	int getPage();

	void setPage(int page);

	/**
	 * The id of the spread (parent of note)
	 */
	int getSpread();

	void setSpread(int spread);

	/**
	 * The id of the document (parent of note)
	 */
	String getDocument();

	/**
	 * The document id is a String, while the other parent ids are ints.
	 */
	void setDocument(String document);

}
