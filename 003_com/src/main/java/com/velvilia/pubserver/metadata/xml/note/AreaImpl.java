/*
 * Binds a note area for JAXB as an ordered list of path points. Each pathpoint child element is
 * read into a PathPointImpl and stored through the PathPoint interface, and field access means
 * JAXB fills the list directly, bypassing the setters.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Area;
import com.velvilia.pubserver.metadata.note.PathPoint;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notearea", propOrder = {"pathpoint"})
public class AreaImpl implements Serializable, Area {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlElement(name = "pathpoint", type = PathPointImpl.class)
    private List<PathPoint> pathpoint;

    /**
     * @return the pathpoint
     */
    public List<PathPoint> getPathpoint() {
        return pathpoint;
    }

    /**
     * @param pathpoint the pathpoint to set
     */
    public void setPathpoint(List<PathPoint> pathpoint) {
        this.pathpoint = pathpoint;
    }

    // The plural-named pair only delegates to the singular pair, so both names read and replace
    // the same list reference.
    public List<PathPoint> getPathpoints() {
        return getPathpoint();
    }

    public void setPathpoints(List<PathPoint> pathpoint) {
        setPathpoint(pathpoint);
    }

}
