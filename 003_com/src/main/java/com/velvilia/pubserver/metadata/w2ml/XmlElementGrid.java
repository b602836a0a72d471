/*
 * Four int edges, left, top, right and bottom, unlike the double coordinates used for pages and
 * guides; XmlElement holds one.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface XmlElementGrid extends Serializable {

    public int getLeft();
    public void setLeft(int left);

    public int getTop();
    public void setTop(int top);

    public int getRight();
    public void setRight(int right);

    public int getBottom();
    public void setBottom(int bottom);

}
