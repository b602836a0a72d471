/*
 * Bundles the detailed look and behaviour of an element: bounding box, paths, color, opacity,
 * stroke, transform, corners, text wrap, form-edit settings, hyperlink, tags, inline data, a user
 * name and start and end bracket values.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the axf xml schema describing element properties.
 */
public interface ElementProperties extends Serializable {

	public BoundingBox getBoundingBox();

	public void setBoundingBox(BoundingBox boundingBox);

	/**
	 * Paths is the only list here; the other object-valued properties are single references.
	 */
	public List<Path> getPaths();

	public void setPaths(List<Path> paths);

	public Color getColor();

	public void setColor(Color color);

	public Opacity getOpacity();

	public void setOpacity(Opacity opacity);

	public Stroke getStroke();

	public void setStroke(Stroke stroke);

	public Transform getTransform();

	public void setTransform(Transform transform);

	public Corners getCorners();

	public void setCorners(Corners corners);

	public Textwrap getTextwrap();

	public void setTextwrap(Textwrap textwrap);

	public Formedit getFormedit();

	public void setFormedit(Formedit formedit);

	public Hyperlink getHyperlink();

	public void setHyperlink(Hyperlink hyperlink);

	public ElementTags getTags();

	public void setTags(ElementTags tags);

	public Inline getInline();

	public void setInline(Inline inline);

	public String getUsername();

	public void setUsername(String username);

	/**
	 * Start and end bracket are plain doubles and so can never be null.
	 */
	public double getStartBracket();

	public void setStartBracket(double startBracket);

	public double getEndBracket();

	public void setEndBracket(double endBracket);

}
