/*
 * Maps a frames element holding a bbox followed by any number of frame elements, written in that
 * order. The frame list has no wrapper element: each entry becomes a sibling frame element read
 * into a FrameImpl. The getter returns the same list instance that was stored.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.group.Frame;
import com.velvilia.pubserver.metadata.group.Frames;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "frames", propOrder = { "bbox", "frame" })
public class FramesImpl implements Serializable, Frames {
    private static final long serialVersionUID = -2204322620305842482L;

    @XmlElement(name = "bbox", type = BBoxImpl.class)
    private BBox bbox;

    // Singular name, but it holds the whole list, one entry per frame element.
    @XmlElement(name = "frame", type = FrameImpl.class)
    private List<Frame> frame;

    @Override
    public BBox getBbox() {
        return bbox;
    }

    @Override
    public void setBbox(BBox bbox) {
        this.bbox = bbox;
    }

    @Override
    public List<Frame> getFrame() {
        return frame;
    }

    @Override
    public void setFrame(List<Frame> frame) {
        this.frame = frame;
    }
}
