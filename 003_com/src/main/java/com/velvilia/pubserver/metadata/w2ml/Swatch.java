/*
 * Describes one color swatch by name, uid and a space string, with int isProcess and isVisible
 * values and four double color components. UIColor extends it unchanged, and W2MLDocument keeps
 * the two in separate lists.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Swatch extends Serializable {

    public String getName();
    public void setName(String name);

    public int getUid();
    public void setUid(int uid);

    public String getSpace();
    public void setSpace(String space);

    public int getIsProcess();
    public void setIsProcess(int isProcess);

    public int getIsVisible();
    public void setIsVisible(int isVisible);

    public double getColor1();
    public void setColor1(double color1);

    public double getColor2();
    public void setColor2(double color2);

    public double getColor3();
    public void setColor3(double color3);

    public double getColor4();
    public void setColor4(double color4);
}
