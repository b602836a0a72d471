/*
 * Groups five Corner values: a simple one and one each for the left-top, right-top, left-bottom
 * and right-bottom corners, each with its own type and radius.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema defining element corners.
 */
public interface Corners extends Serializable {

	public Corner getSimple();

	public void setSimple(Corner simple);

	public Corner getLefttop();

	public void setLefttop(Corner lefttop);

	public Corner getRighttop();

	public void setRighttop(Corner righttop);

	public Corner getLeftbottom();

	public void setLeftbottom(Corner leftbottom);

	public Corner getRightbottom();

	public void setRightbottom(Corner rightbottom);

}
