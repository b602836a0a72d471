/*
 * Describes one guide by uid, a direction string and x and y doubles, with a short flag, three
 * separate color fields (a color string, colorUid and colorIndex) and an Owner that carries the
 * uids of the guide's layer and spread page.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Guide extends Serializable {

    public int getUid();
    public void setUid(int uid);

    public String getDirection();
    public void setDirection(String direction);

    public double getX();
    public void setX(double x);

    public double getY();
    public void setY(double y);

    public boolean isShort();
    public void setShort(boolean isShort);

    public String getColor();
    public void setColor(String color);

    public int getColorUid();
    public void setColorUid(int colorUid);

    public int getColorIndex();
    public void setColorIndex(int colorIndex);

    public Owner getOwner();
    public void setOwner(Owner owner);
}
