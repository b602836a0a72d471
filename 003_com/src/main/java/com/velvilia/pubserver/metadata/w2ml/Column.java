/*
 * Holds one column as two double positions; Columns keeps a list of these next to its direction
 * and gutter.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface Column extends Serializable {

    public double getPosition1();
    public void setPosition1(double position1);

    public double getPosition2();
    public void setPosition2(double position2);
}
