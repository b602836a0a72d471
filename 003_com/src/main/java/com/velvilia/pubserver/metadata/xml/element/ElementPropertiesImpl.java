/*
 * Holds the visual properties of an element and is read from and written to a properties block by
 * JAXB. These cover a bounding box, a list of paths, fill colour, opacity, stroke, transform,
 * corners, text wrap, form, hyperlink, tag and inline data, plus a user name and two bracket
 * values. FIELD access binds the private fields directly, and each XML name comes from its
 * annotation, such as fillcolor for color. Each nested value is an interface field that is filled
 * with the Impl class named in its annotation.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.BoundingBox;
import com.velvilia.pubserver.metadata.element.Color;
import com.velvilia.pubserver.metadata.element.Corners;
import com.velvilia.pubserver.metadata.element.ElementProperties;
import com.velvilia.pubserver.metadata.element.ElementTags;
import com.velvilia.pubserver.metadata.element.Formedit;
import com.velvilia.pubserver.metadata.element.Hyperlink;
import com.velvilia.pubserver.metadata.element.Inline;
import com.velvilia.pubserver.metadata.element.Opacity;
import com.velvilia.pubserver.metadata.element.Path;
import com.velvilia.pubserver.metadata.element.Stroke;
import com.velvilia.pubserver.metadata.element.Textwrap;
import com.velvilia.pubserver.metadata.element.Transform;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is set, so the order of the child elements on output is left to JAXB rather than
 * fixed here.
 */
@XmlType(name = "elementProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElementPropertiesImpl implements Serializable, ElementProperties {
	/**
	 * Kept fixed so that Java-serialized instances stay readable. Changing it makes streams
	 * written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 8060105794756913508L;

	/**
	 * This bbox is a BoundingBox, a different type from the BBox that ElementImpl writes under the
	 * same name one level higher.
	 */
	@XmlElement(name = "bbox", type = BoundingBoxImpl.class)
	private BoundingBox boundingBox;
	
	/**
	 * The paths are written inside one paths wrapper, with a path child for each entry. A null
	 * list writes no wrapper and reads back as null.
	 */
	@XmlElementWrapper(name = "paths")
	@XmlElement(name = "path", type = PathImpl.class)
	private List<Path> paths;
	
	//the fill color of the element
	@XmlElement(name = "fillcolor", type = ColorImpl.class)
	private Color color;
	
	//the opacity of the element
	@XmlElement(name = "opacity", type = OpacityImpl.class)
	private Opacity opacity;
	
	@XmlElement(name = "stroke", type = StrokeImpl.class)
	private Stroke stroke;
	
	@XmlElement(name = "transform", type = TransformImpl.class)
	private Transform transform;
	
	//contains round corner props for the element
	@XmlElement(name = "corners", type = CornersImpl.class)
	private Corners corners;
	
	@XmlElement(name = "textwrap", type = TextwrapImpl.class)
	private Textwrap textwrap;
	
	@XmlElement(name = "formedit", type = FormeditImpl.class)
	private Formedit formedit;
	
	@XmlElement(name = "hyperlink", type = HyperlinkImpl.class)
	private Hyperlink hyperlink;
	
	/**
	 * The Java field name tags never appears in the XML; the child element name comes from this
	 * annotation.
	 */
	@XmlElement(name = "werk2", type = ElementTagsImpl.class)
	private ElementTags tags;
	
	@XmlElement(name = "inline", type = InlineImpl.class)
	private Inline inline;
	
	/**
	 * A null username is left out of the output.
	 */
	@XmlElement(name = "username")
	private String username;
	
	/**
	 * startBracket and endBracket are primitive, so both are always written as child elements, and
	 * each reads as 0.0 when missing.
	 */
	@XmlElement(name = "startBracket")
	private double startBracket;
	
	@XmlElement(name = "endBracket")
	private double endBracket;

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox(BoundingBox boundingBox) {
		this.boundingBox = boundingBox;
	}

	public List<Path> getPaths() {
		// Returns the stored list itself, not a copy, so changes made through it reach the
		// marshalled output.
		return paths;
	}

	public void setPaths(List<Path> paths) {
		this.paths = paths;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Opacity getOpacity() {
		return opacity;
	}

	public void setOpacity(Opacity opacity) {
		this.opacity = opacity;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public Transform getTransform() {
		return transform;
	}

	public void setTransform(Transform transform) {
		this.transform = transform;
	}

	public Corners getCorners() {
		return corners;
	}

	public void setCorners(Corners corners) {
		this.corners = corners;
	}

	public Textwrap getTextwrap() {
		return textwrap;
	}

	public void setTextwrap(Textwrap textwrap) {
		this.textwrap = textwrap;
	}

	public Formedit getFormedit() {
		return formedit;
	}

	public void setFormedit(Formedit formedit) {
		this.formedit = formedit;
	}

	public Hyperlink getHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(Hyperlink hyperlink) {
		this.hyperlink = hyperlink;
	}

	public ElementTags getTags() {
		return tags;
	}

	public void setTags(ElementTags tags) {
		this.tags = tags;
	}

	public Inline getInline() {
		return inline;
	}

	public void setInline(Inline inline) {
		this.inline = inline;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public double getStartBracket() {
		return startBracket;
	}

	public void setStartBracket(double startBracket) {
		this.startBracket = startBracket;
	}

	public double getEndBracket() {
		return endBracket;
	}

	public void setEndBracket(double endBracket) {
		this.endBracket = endBracket;
	}

}
