/*
 * Groups a page's column layout: an int direction, a double gutter and the list of Column position
 * pairs, reached from BasicPage.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;
import java.util.List;

public interface Columns extends Serializable {

    public int getDirection();
    public void setDirection(int direction);

    public double getGutter();
    public void setGutter(double gutter);

    public List<Column> getColumn();
    public void setColumn(List<Column> column);
}
