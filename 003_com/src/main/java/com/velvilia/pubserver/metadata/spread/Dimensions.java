/*
 * Groups a Size, Bleed, Slug and Margin into one serializable dimensions record, used by both
 * Spread and Page.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Dimensions extends Serializable {
	public Size getSize();
	public void setSize(Size size);
	public Bleed getBleed();
	public void setBleed(Bleed bleed);
	public Slug getSlug();
	public void setSlug(Slug slug);
	public Margin getMargins();
	public void setMargins(Margin margins);
}
