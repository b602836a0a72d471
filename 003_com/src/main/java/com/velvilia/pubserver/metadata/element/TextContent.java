/*
 * Serializable contract for text content: a list of Paragraph objects and one Textflow value.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

public interface TextContent extends Serializable
{

	List<Paragraph> getParagraphs();

	void setParagraphs(List<Paragraph> paragraphs);

	Textflow getTextflow();

	void setTextflow(Textflow textflow);
}
