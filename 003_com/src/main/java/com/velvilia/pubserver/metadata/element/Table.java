/*
 * Serializable contract for a table with an int id, a title, a style and one TableBody holding its
 * rows.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Table extends Serializable {
		
	// Getter:
	int getId();
	String getTitle();
	String getStyle();
	TableBody getTbody();

	// Setter:
	void setId(int id);
	void setTitle(String title);
	void setStyle(String style);
	void setTbody(TableBody tbody);

}
