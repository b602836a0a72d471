/*
 * Describes a page by an int uid, a number held as a String, a width and height in doubles, and
 * its Columns and Margins; Page extends it and Master lists its pages as this type.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface BasicPage extends Serializable {

    public int getUid();
    public void setUid(int uid);

    public String getNum();
    public void setNum(String num);

    public double getWidth();
    public void setWidth(double width);

    public double getHeight();
    public void setHeight(double height);

    public Columns getColumns();
    public void setColumns(Columns columns);

    public Margins getMargins();
    public void setMargins(Margins margins);
}
