/*
 * Carries one hyperlink's metadata (identifier, name, destination, border appearance and zoom
 * view) as attributes of the hyperlink XML type, bound by JAXB straight through the fields. Values
 * are stored and returned without validation, and the zoom fields are independent of one another,
 * so nothing here keeps them consistent with the chosen zoom type. Instances can be filled by
 * unmarshalling or by the setters before marshalling; both paths write the same fields.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Hyperlink;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Default implementation of hyperlink element.
 */
@XmlType(name = "hyperlink")
@XmlAccessorType(XmlAccessType.FIELD)
public class HyperlinkImpl implements Serializable, Hyperlink {

    /**
     * Java serialization identity of the class; a changed value makes previously serialized
     * hyperlinks unreadable.
     */
    private static final long serialVersionUID = 7489854441460602988L;
    // internal hyperlink UID
    @XmlAttribute(name = "UID")
    private int         uid;
    // hyperlink name
    @XmlAttribute(name = "name")
    private String      name;
    // name of hyperlink destination
    @XmlAttribute(name = "dest_name")
    private String      destinationName;
    // additional information about the hyperlink destination (file-URI, web-URI)
    @XmlAttribute(name = "dest_info")
    private String      destinationInfo;
    // Optional hyperlink destination type
    @XmlAttribute(name = "dest_type")
    private String      destinationType;
    /**
     * Missing int attributes such as visible, borderwidth, style and hilight unmarshal as 0, which
     * is indistinguishable from an explicit 0.
     */
    @XmlAttribute(name = "visible")
    private int         visible;
    @XmlAttribute(name = "borderwidth")
    private int         borderwidth;
    @XmlAttribute(name = "style")
    private int         style;
    @XmlAttribute(name = "hilight")
    private int         hilight;

    // Border color encoded as BGR. 0: black, non-zero: given RGB color value
    @XmlAttribute(name = "color")
    private int         color;
    // Zoom type: -;0 = none, 1 = zoom fit page, 2 = fit width etc.
    @XmlAttribute(name = "zoom_type")
    private int         zoomType;
    // Zoom percentage. Only >0 if zoomtype is FixedZoom
    @XmlAttribute(name = "zoom_percent")
    private double      zoomPercent;
    // Origin x-coordinate, only for zoom_type == VisibleRect
    @XmlAttribute(name = "zoom_left")
    private double      zoomLeft;
    // Origin y-coordinate, only for zoom_type == VisibleRect
    @XmlAttribute(name = "zoom_top")
    private double      zoomTop;
    // End x-coordinate, only for zoom_type == VisibleRect
    @XmlAttribute(name = "zoom_right")
    private double      zoomRight;
    // End y-coordinate, only for zoom_type == VisibleRect
    @XmlAttribute(name = "zoom_bottom")
    private double      zoomBottom;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getUid() {
        // The value comes from the attribute spelled UID in upper case. XML names are case
        // sensitive, so an attribute written uid would not bind and the field would stay 0.
        return uid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUid(final int pUid) {
        // Any int is accepted, including 0 and negatives, and uniqueness of UIDs across hyperlinks
        // is not checked here.
        this.uid = pUid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(final String pName) {
        // A null name is accepted and simply leaves the name attribute out of the marshalled XML.
        this.name = pName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDestinationName() {
        return destinationName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDestinationName(final String pDestinationName) {
        this.destinationName = pDestinationName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDestinationInfo() {
        return destinationInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDestinationInfo(final String pDestinationInfo) {
        // The destination info is stored verbatim, so a file or web URI is not normalised or
        // checked here.
        this.destinationInfo = pDestinationInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getVisible() {
        return visible;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVisible(final int pVisible) {
        this.visible = pVisible;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBorderwidth() {
        return borderwidth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBorderwidth(final int pBorderwidth) {
        this.borderwidth = pBorderwidth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStyle() {
        return style;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStyle(final int pStyle) {
        this.style = pStyle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHilight() {
        return hilight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHilight(final int pHilight) {
        this.hilight = pHilight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColor() {
        // Returns the stored int unchanged; no conversion between byte orders such as BGR and RGB
        // happens in this class.
        return color;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(final int pColor) {
        this.color = pColor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getZoomType() {
        return zoomType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoomType(final int pZoomType) {
        // Setting the zoom type does not reset zoomPercent or the four rectangle coordinates, so
        // values left from an earlier type remain and are still marshalled.
        this.zoomType = pZoomType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getZoomPercent() {
        return zoomPercent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoomPercent(final double pZoomPercent) {
        // Stored as given; nothing checks that it is positive or that the zoom type calls for a
        // percentage.
        this.zoomPercent = pZoomPercent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getZoomLeft() {
        return zoomLeft;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoomLeft(final double pZoomLeft) {
        // The four rectangle edges are set one by one and never compared, so a left edge greater
        // than the right one is kept as is.
        this.zoomLeft = pZoomLeft;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getZoomTop() {
        return zoomTop;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoomTop(final double pZoomTop) {
        this.zoomTop = pZoomTop;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getZoomRight() {
        return zoomRight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoomRight(final double pZoomRight) {
        this.zoomRight = pZoomRight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double getZoomBottom() {
        return zoomBottom;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoomBottom(final double pZoomBottom) {
        this.zoomBottom = pZoomBottom;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDestinationType() {
        // Returns null when the dest_type attribute was absent, and a null value is omitted again
        // on marshal.
        return destinationType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDestinationType(final String pDestinationType) {
        this.destinationType = pDestinationType;
    }

}
