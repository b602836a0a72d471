/*
 * Describes a box by x, y, width and height, and inherits scale, rotation and skew from Shape. It
 * adds a fill index, stroke width and opacity, plus nested Fill, Stroke, Edges, Insets and
 * Textframe objects.
 */
package com.velvilia.pubserver.metadata.note;

public interface BBox extends Shape {

	double getX();

	void setX(double x);

	double getY();

	void setY(double y);

	double getWidth();

	void setWidth(double width);

	double getHeight();

	void setHeight(double height);

	// Attribute

	int getFillindex();

	void setFillindex(int i);

	/**
	 * Stroke width is a String here, while the nested Stroke object keeps its weight as a double.
	 */
	String getStrokeWidth();

	void setStrokeWidth(String i);

	// Elements

	double getOpacity();

	void setOpacity(double opacity);

	Fill getFill();

	void setFill(Fill fill);

	Stroke getStroke();

	void setStroke(Stroke stroke);

	Edges getEdges();

	void setEdges(Edges edges);

	Insets getInsets();

	void setInsets(Insets insets);

	Textframe getTextframe();

	void setTextframe(Textframe textframe);

	String getStrokeAttr();

	void setStrokeAttr(String strokeAttr);

}
