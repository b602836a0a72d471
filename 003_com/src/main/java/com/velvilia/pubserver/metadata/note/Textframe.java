/*
 * Text content for a BBox, with an integer vertical alignment.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Textframe extends Serializable {

	int getValign();

	void setValign(int valign);

	String getValue();

	void setValue(String value);
}
