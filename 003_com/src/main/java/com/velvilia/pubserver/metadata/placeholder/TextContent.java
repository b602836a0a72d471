/*
 * Text of a placeholder as format and content strings, plus a nested Content element carrying its
 * own format and content.
 */
package com.velvilia.pubserver.metadata.placeholder;

import java.io.Serializable;

public interface TextContent extends Serializable {
	String getFormat();
	void setFormat(String format);
	String getContent();
	void setContent(String content);
	Content getContentElement();
	void setContentElement(Content content);
}
