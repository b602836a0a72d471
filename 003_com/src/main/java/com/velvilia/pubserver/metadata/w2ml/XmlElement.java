package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;
import java.util.List;

/**
 * A tagged XML element in the document, placed by frame uid and a list of positions.
 */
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
     * This list is typed as the JAXB annotation XmlElement, not as this interface.
     */
    public List<javax.xml.bind.annotation.XmlElement> getElements();
    public void setElements(List<javax.xml.bind.annotation.XmlElement> elements);

}
