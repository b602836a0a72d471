/*
 * Serializable pair of a format string and the content string it describes.
 */
package com.velvilia.pubserver.metadata.placeholder;

import java.io.Serializable;

public interface Content extends Serializable {
	
	String getFormat();
	void setFormat(String format);

	String getContent();
	void setContent(String content);
}
