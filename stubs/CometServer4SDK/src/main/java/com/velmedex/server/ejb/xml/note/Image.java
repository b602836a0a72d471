// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class Image implements Serializable {

    private static final long serialVersionUID = 1L;

    private String skewRefY;
    private String skewRefX;
    private String skew;
    private String scaleY;
    private String scaleX;
    private String angleRefY;
    private String angleRefX;
    private String angle;
    private String y;
    private String x;
    private String path;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getAngleRefX() {
        return angleRefX;
    }

    public void setAngleRefX(String angleRefX) {
        this.angleRefX = angleRefX;
    }

    public String getAngleRefY() {
        return angleRefY;
    }

    public void setAngleRefY(String angleRefY) {
        this.angleRefY = angleRefY;
    }

    public String getScaleX() {
        return scaleX;
    }

    public void setScaleX(String scaleX) {
        this.scaleX = scaleX;
    }

    public String getScaleY() {
        return scaleY;
    }

    public void setScaleY(String scaleY) {
        this.scaleY = scaleY;
    }

    public String getSkew() {
        return skew;
    }

    public void setSkew(String skew) {
        this.skew = skew;
    }

    public String getSkewRefX() {
        return skewRefX;
    }

    public void setSkewRefX(String skewRefX) {
        this.skewRefX = skewRefX;
    }

    public String getSkewRefY() {
        return skewRefY;
    }

    public void setSkewRefY(String skewRefY) {
        this.skewRefY = skewRefY;
    }
}
