/*
 * Declares a serializable document element carrying an origin, bounding box, area, label and two
 * flags, primary and visible, each with a getter and setter.
 */
package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.DocumentElement;
import com.velvilia.pubserver.metadata.base.Origin;

import java.io.Serializable;

public interface Frame extends Serializable, DocumentElement {
	public Origin getOrigin();

	public void setOrigin(Origin value);
	
	/**
	 * A boxed Boolean, so null can come back here and from isVisible, and unboxing it throws
	 * NullPointerException.
	 */
	public Boolean isPrimary();
    
    public void setPrimary(Boolean value);
    
    public Boolean isVisible();
    
    public void setVisible(Boolean value);

	public BBox getBbox();

	public void setBbox(BBox bBox);

	public Area getArea();

	public void setArea(Area area);

	public void setLabel(String label);

	public String getLabel();
}
