// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class PathPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private int num;
    private double x;
    private double y;
    private double t1X;
    private double t2X;
    private double t1Y;
    private double t2Y;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getT1X() {
        return t1X;
    }

    public void setT1X(double t1X) {
        this.t1X = t1X;
    }

    public double getT2X() {
        return t2X;
    }

    public void setT2X(double t2X) {
        this.t2X = t2X;
    }

    public double getT1Y() {
        return t1Y;
    }

    public void setT1Y(double t1Y) {
        this.t1Y = t1Y;
    }

    public double getT2Y() {
        return t2Y;
    }

    public void setT2Y(double t2Y) {
        this.t2Y = t2Y;
    }
}
