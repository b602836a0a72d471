/*
 * Describes one node of a tree by name, uid, type and frameuid, with its position ranges, a grid,
 * name and value attributes, and child XmlElements. Because each child is an XmlElement too, the
 * tree can nest to any depth. W2MLDocument keeps its xmlElements as a list of this type.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;
import java.util.List;

public interface XmlElement extends Serializable {

    public String getName();
    public void setName(String name);

    public int getUid();
    public void setUid(int uid);

    public String getType();
    public void setType(String type);

    public int getFrameuid();
    public void setFrameuid(int frameuid);

    public List<XmlElementPosition> getPositions();
    public void setPositions(List<XmlElementPosition> xmlElementPositions);

    public XmlElementGrid getGrid();
    public void setGrid(XmlElementGrid xmlElementGrid);

    public List<XmlElementAttribute> getAttributes();
    public void setAttributes(List<XmlElementAttribute> xmlElementAttributes);

    /**
     * The child elements, each an XmlElement itself.
     */
    public List<XmlElement> getElements();
    public void setElements(List<XmlElement> elements);

}
