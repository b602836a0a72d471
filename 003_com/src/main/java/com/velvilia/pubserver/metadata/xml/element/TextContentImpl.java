/*
 * Maps a text block made of repeated paragraph elements followed by one textflow element, written
 * in the order propOrder fixes. Both fields are declared by interface, and the type on each
 * annotation tells JAXB to build ParagraphImpl and TextflowImpl instances when reading. Each
 * getter returns exactly what was stored.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Paragraph;
import com.velvilia.pubserver.metadata.element.TextContent;
import com.velvilia.pubserver.metadata.element.Textflow;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textcontent", propOrder = { "paragraphs", "textflow" })
public class TextContentImpl implements Serializable, TextContent {
    private static final long serialVersionUID = 3741473580313849607L;

    @XmlElement(name = "paragraph", type = ParagraphImpl.class)
    private List<Paragraph> paragraphs;

    // Stays null when no textflow element is read, and a null value is omitted when writing.
    @XmlElement(name = "textflow", type = TextflowImpl.class)
    private Textflow textflow;

    @Override
    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    @Override
    public void setParagraphs(final List<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    @Override
    public Textflow getTextflow() {
        return textflow;
    }

    @Override
    public void setTextflow(final Textflow textflow) {
        this.textflow = textflow;
    }
}
