package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Edge;
import com.velvilia.pubserver.metadata.note.Edges;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "all" is a separate element alongside the four corners; this class does not merge them, so
 * callers must decide which one takes precedence.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edges", propOrder = {"all", "leftTop", "rightTop", "leftBottom", "rightBottom"})
public class EdgesImpl implements Serializable, Edges {

	private static final long serialVersionUID = 4129174441647907084L;

	// The concrete EdgeImpl class is needed to unmarshal a field declared as an interface.
	@XmlElement(name = "all", type = EdgeImpl.class)
    private Edge all;
	// The short XML names lt, rt, lb and rb map to the descriptive field names, so keep the
	// annotation names when renaming.
	@XmlElement(name = "lt", type = EdgeImpl.class)
    private Edge leftTop;
	@XmlElement(name = "rt", type = EdgeImpl.class)
    private Edge rightTop;
    @XmlElement(name = "lb", type = EdgeImpl.class)
    private Edge leftBottom;
    @XmlElement(name = "rb", type = EdgeImpl.class)
    private Edge rightBottom;

    /**
     * @return the all
     */
    public Edge getAll() {
        return all;
    }

    /**
     * @param all the all to set
     */
    public void setAll(Edge all) {
        this.all = all;
    }

    /**
     * @return the leftTop
     */
    public Edge getLeftTop() {
        return leftTop;
    }

    /**
     * @param leftTop the leftTop to set
     */
    public void setLeftTop(Edge leftTop) {
        this.leftTop = leftTop;
    }

    /**
     * @return the rightTop
     */
    public Edge getRightTop() {
        return rightTop;
    }

    /**
     * @param rightTop the rightTop to set
     */
    public void setRightTop(Edge rightTop) {
        this.rightTop = rightTop;
    }

    /**
     * @return the leftBottom
     */
    public Edge getLeftBottom() {
        return leftBottom;
    }

    /**
     * @param leftBottom the leftBottom to set
     */
    public void setLeftBottom(Edge leftBottom) {
        this.leftBottom = leftBottom;
    }

    /**
     * @return the rightBottom
     */
    public Edge getRightBottom() {
        return rightBottom;
    }

    /**
     * @param rightBottom the rightBottom to set
     */
    public void setRightBottom(Edge rightBottom) {
        this.rightBottom = rightBottom;
    }

    
}
