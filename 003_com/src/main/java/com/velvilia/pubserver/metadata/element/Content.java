/*
 * Holds a content run: a mixed list of serializable items with no setter, a Format value, and
 * paragraph and character style names.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the axf xml schema representing content.
 */
public interface Content extends Serializable {

	public List<Serializable> getContent();

	public Format getFormat();

	public void setFormat(Format format);

	public String getParastyle();

	public void setParastyle(String parastyle);

	public String getCharstyle();

	public void setCharstyle(String charstyle);

}
