// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class PathPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private String t2Y;
    private String t1Y;
    private String t2X;
    private String t1X;
    private String y;
    private String x;
    private String num;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getT1X() {
        return t1X;
    }

    public void setT1X(String t1X) {
        this.t1X = t1X;
    }

    public String getT2X() {
        return t2X;
    }

    public void setT2X(String t2X) {
        this.t2X = t2X;
    }

    public String getT1Y() {
        return t1Y;
    }

    public void setT1Y(String t1Y) {
        this.t1Y = t1Y;
    }

    public String getT2Y() {
        return t2Y;
    }

    public void setT2Y(String t2Y) {
        this.t2Y = t2Y;
    }
}
