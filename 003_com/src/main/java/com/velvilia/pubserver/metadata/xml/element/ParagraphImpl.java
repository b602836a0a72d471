/*
 * Represents one paragraph in the metadata XML and may be marshalled as a document root. Its
 * sequence number is the seq attribute, followed by bbox, area and content child elements in the
 * order fixed by propOrder. It extends DocumentElementImpl, so whatever that base binds is
 * inherited; this class adds only the four paragraph fields and their plain accessors.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.element.Content;
import com.velvilia.pubserver.metadata.element.Paragraph;
import com.velvilia.pubserver.metadata.xml.base.AreaImpl;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.base.DocumentElementImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Default implementation of paragraph element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paragraph", propOrder = { "sequence", "bbox", "area",
        "content" })
@XmlRootElement(name = "paragraph")
public class ParagraphImpl extends DocumentElementImpl implements Paragraph {

    // Serialization identity of this class; changing it breaks reading of instances serialized
    // under the current value.
    private static final long serialVersionUID = 3741473580313849607L;

    // Paragraphs are ordered by the sequence number they contain.
    @XmlAttribute(name = "seq")
    private int sequence;

    // Bounding box of the paragraph. The bounding box encloses contents which may consist of
    // several paragraphs.
    @XmlElement(name = "bbox", type = BBoxImpl.class)
    private BBox bbox;

    // Unmarshalled as AreaImpl. An absent area leaves the field null, and null is omitted on
    // marshal.
    @XmlElement(name = "area", type = AreaImpl.class)
    private Area area;

    // With no wrapper, each list entry is its own content element directly inside paragraph,
    // created as ContentImpl; a null list writes none.
    @XmlElement(name = "content", type = ContentImpl.class)
    private List<Content> content;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSequence() {
        return sequence;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSequence(final int pSequence) {
        // Only stores the number; nothing here reorders paragraphs, so sorting by seq is done by
        // whatever holds them.
        this.sequence = pSequence;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BBox getBbox() {
        return bbox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBbox(final BBox pBbox) {
        this.bbox = pBbox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Area getArea() {
        return area;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setArea(final Area pArea) {
        this.area = pArea;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Content> getContent() {
        return content;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContent(final List<Content> pContent) {
        // Keeps the caller's list itself, so later changes to it show in getContent and in the
        // marshalled output.
        this.content = pContent;
    }

}
