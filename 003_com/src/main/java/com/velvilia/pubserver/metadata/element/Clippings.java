/*
 * Pairs a clip path and an alpha channel, each a string with its own int index, so both can be set
 * independently.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema representing clippings.
 */
public interface Clippings extends Serializable {

	public int getClipIndex();

	public void setClipIndex(int clipIndex);

	public String getClipPath();

	public void setClipPath(String clipPath);

	public int getAlphaIndex();

	public void setAlphaIndex(int alphaIndex);

	public String getAlphaChannel();

	public void setAlphaChannel(String alphaChannel);

}
