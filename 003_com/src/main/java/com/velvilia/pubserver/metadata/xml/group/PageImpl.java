/*
 * Maps a page element: an integer id attribute and one frames child read into a FramesImpl. Being
 * an Integer, id stays null when the attribute is absent and is then left out on write. This
 * differs from the primitive int ids in the placeholder mapping, which default to 0.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.group.Frames;
import com.velvilia.pubserver.metadata.group.Page;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "page", propOrder = { "id", "frames" })
public class PageImpl implements Serializable, Page {
    private static final long serialVersionUID = -2850083718600445004L;

    @XmlAttribute(name = "id")
    private Integer id;

    @XmlElement(name = "frames", type = FramesImpl.class)
    private Frames frames;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public Frames getFrames() {
        return frames;
    }

    @Override
    public void setFrames(Frames frames) {
        this.frames = frames;
    }
}
