/*
 * Describes one placed image for the metadata XML. The path, the embedded data, its format and a
 * relative path are attributes, while position, transform and clippings are child elements written
 * in that order, as fixed by propOrder. Each child is declared through an interface and mapped to
 * a concrete implementation class so JAXB can create it when unmarshalling. The accessors only
 * read and write the fields.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Clippings;
import com.velvilia.pubserver.metadata.element.ImageContent;
import com.velvilia.pubserver.metadata.element.Position;
import com.velvilia.pubserver.metadata.element.Transform;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Default implementation of image content element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "imagecontent", propOrder = { "path", "pos", "transform",
        "clippings" })
public class ImageContentImpl implements Serializable, ImageContent {

    // Serialization identity; changing it breaks reading of instances serialized with the current
    // value.
    private static final long serialVersionUID = 3741473580313849607L;
    // Path of the image on the disk (and in the metadata file).
    @XmlAttribute(name = "path")
    private String path;
    // Unmarshalled as PositionImpl. When the pos element is absent the field stays null, and a
    // null value is left out on marshal.
    @XmlElement(name = "pos", type = PositionImpl.class)
    private Position pos;
    // transform may be null if no effects are applied.
    @XmlElement(name = "transform", type = TransformImpl.class)
    private Transform transform;
    @XmlElement(name = "clippings", type = ClippingsImpl.class)
    private Clippings clippings;
    // The embedded attribute is held as an opaque string, with no decoding or format check here;
    // embeddedFormat is set separately.
    @XmlAttribute(name = "embedded")
    private String embedded;
    @XmlAttribute(name = "embedded_fmt")
    private String embeddedFormat;
    // relpath is independent of path, so setting one does not update or derive the other.
    @XmlAttribute(name = "relpath")
    private String relativePath;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPath() {
        return path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPath(final String pPath) {
        this.path = pPath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Position getPos() {
        return pos;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPos(final Position pPos) {
        this.pos = pPos;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Transform getTransform() {
        return transform;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTransform(final Transform pTransform) {
        // Accepts null, which drops the transform element from the marshalled output.
        this.transform = pTransform;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Clippings getClippings() {
        return clippings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClippings(final Clippings pClippings) {
        this.clippings = pClippings;
    }

    @Override
    public String getEmbedded() {
        return embedded;
    }

    @Override
    public void setEmbedded(String pEmbedded) {
        this.embedded = pEmbedded;
    }

    @Override
    public String getEmbeddedFormat() {
        return embeddedFormat;
    }

    @Override
    public void setEmbeddedFormat(String pEmbeddedFormat) {
        this.embeddedFormat = pEmbeddedFormat;
    }

    @Override
    public String getRelativePath() {
        return relativePath;
    }

    @Override
    public void setRelativePath(String pRelativePath) {
        this.relativePath = pRelativePath;
    }

}
