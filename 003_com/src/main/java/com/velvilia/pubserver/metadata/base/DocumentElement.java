package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format representing a DocumentElement.
 * NOT TO BE CONFUSED WITH THE FILE IO Element! 
 */
public interface DocumentElement extends Serializable {

	/**
	 * The id is a primitive int, so an unset id reads as 0.
	 */
	public int getId();

	public void setId(int id);

	/**
	 * Size comes as a relative string and an absolute double. Neither is derived from the other
	 * here.
	 */
	public String getVisibleSizeRelative();

	public void setVisibleSizeRelative(String visibleSizeRelative);

	public double getVisibleSizeAbsolute();

	public void setVisibleSizeAbsolute(double visibleSizeAbsolute);

	public String getSizeRelative();

	public void setSizeRelative(String sizeRelative);

	public double getSizeAbsolute();

	public void setSizeAbsolute(double sizeAbsolute);

}
