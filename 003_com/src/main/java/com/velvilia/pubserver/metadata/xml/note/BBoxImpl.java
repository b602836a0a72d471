/*
 * Maps a note reference's box for both JAXB and Jackson. JAXB reads and writes the fields
 * directly, and as a root element the box can be marshalled on its own. Each interface-typed child
 * field names the Impl class JAXB creates for it, since an interface cannot be instantiated. No
 * propOrder is declared, so this class does not fix the order of the child elements.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velvilia.pubserver.metadata.note.BBox;
import com.velvilia.pubserver.metadata.note.Edges;
import com.velvilia.pubserver.metadata.note.Fill;
import com.velvilia.pubserver.metadata.note.Insets;
import com.velvilia.pubserver.metadata.note.Stroke;
import com.velvilia.pubserver.metadata.note.Textframe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The bounding box of a note reference. Position, size, fill index and the stroke attribute string
 * are attributes; opacity, fill, stroke, edges, insets and text frame are child elements. The
 * transform values come from ShapeImpl.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notebbox")
public class BBoxImpl extends ShapeImpl implements BBox {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	@XmlAttribute(name = "width")
	private double width;

	@XmlAttribute(name = "height")
	private double height;

	/**
	 * fillindex is an int attribute, so it reads as 0 when missing and is always written.
	 */
	@XmlAttribute(name = "fillindex")
	private int fillindex;

	/**
	 * The underscore name stroke_width holds a String, so its text is kept verbatim with no
	 * numeric parsing. A null value omits the attribute.
	 */
	@XmlAttribute(name = "stroke_width")
	private String strokeWidth;

	/**
	 * opacity is a child element here, not an attribute. Being a primitive, it is always written,
	 * even when never set, and a missing element reads as 0.
	 */
	@XmlElement(name = "opacity")
	private double opacity;

	/**
	 * fill, stroke, edges, insets and textframe are left null when their element is missing, and a
	 * null one is not written.
	 */
	@XmlElement(name = "fill", type = FillImpl.class)
	private Fill fill;

	/**
	 * This stroke element and the strokeAttr attribute share the XML name stroke. XML keeps
	 * attribute and element names apart, so both fit on the same notebbox element.
	 */
	@XmlElement(name = "stroke", type = StrokeImpl.class)
	private Stroke stroke;

	@XmlElement(name = "edges", type = EdgesImpl.class)
	private Edges edges;

	@XmlElement(name = "insets", type = InsetsImpl.class)
	private Insets insets;

	@XmlElement(name = "textframe", type = TextframeImpl.class)
	private Textframe textframe;

	// In JSON the attribute takes another name than the stroke element.
	@JsonProperty("strokeattr")
	@XmlAttribute(name = "stroke")
	private String strokeAttr;

	@Override
	public double getX() {
		return x;
	}

	@Override
	public void setX(double x) {
		this.x = x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public void setY(double y) {
		this.y = y;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public void setWidth(double width) {
		this.width = width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setHeight(double height) {
		this.height = height;
	}

	@Override
	public int getFillindex() {
		return fillindex;
	}

	@Override
	public void setFillindex(int fillindex) {
		this.fillindex = fillindex;
	}

	@Override
	public String getStrokeWidth() {
		return strokeWidth;
	}

	@Override
	public void setStrokeWidth(String strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	@Override
	public double getOpacity() {
		return opacity;
	}

	@Override
	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	@Override
	public Fill getFill() {
		return fill;
	}

	@Override
	public void setFill(Fill fill) {
		this.fill = fill;
	}

	@Override
	public Stroke getStroke() {
		return stroke;
	}

	@Override
	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	@Override
	public Edges getEdges() {
		return edges;
	}

	@Override
	public void setEdges(Edges edges) {
		this.edges = edges;
	}

	@Override
	public Insets getInsets() {
		return insets;
	}

	@Override
	public void setInsets(Insets insets) {
		this.insets = insets;
	}

	@Override
	public Textframe getTextframe() {
		return textframe;
	}

	@Override
	public void setTextframe(Textframe textframe) {
		this.textframe = textframe;
	}

	@Override
	public String getStrokeAttr() {
		return strokeAttr;
	}

	@Override
	public void setStrokeAttr(String strokeAttr) {
		this.strokeAttr = strokeAttr;
	}
}
