package com.velvilia.pubserver.metadata.base;

/**
 * Implements the base xml schema of the axf format representing a rectangle.
 */
public interface Rect extends Shape {

	public double getX();

	public void setX(double x);

	public double getY();

	public void setY(double y);

	public double getWidth();

	public void setWidth(double width);

	public double getHeight();

	public void setHeight(double height);

	/**
	 * Redeclares the fill accessors from Shape without changing their signatures.
	 */
	@Override
	public void setFill(String fill);

	@Override
	public String getFill();

	/**
	 * The transform is kept as a string.
	 */
	public void setTransform(String transform);

	public String getTransform();

}
