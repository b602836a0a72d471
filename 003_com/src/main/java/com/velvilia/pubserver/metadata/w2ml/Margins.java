/*
 * Holds a page's four margins as doubles, naming the side edges insideLeft and outsideRight rather
 * than left and right; BasicPage refers to it.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Margins extends Serializable {

    public double getInsideLeft();
    public void setInsideLeft(double inside_left);

    public double getTop();
    public void setTop(double top);

    public double getOutsideRight();
    public void setOutsideRight(double outside_right);

    public double getBottom();
    public void setBottom(double bottom);
}
