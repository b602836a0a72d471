// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class Image implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String path;
    private Float x;
    private Float y;
    private Float angle;
    private Float angleRefX;
    private Float angleRefY;
    private Float scaleX;
    private Float scaleY;
    private Float skew;
    private Float skewRefX;
    private Float skewRefY;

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

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public Float getAngle() {
        return angle;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public Float getAngleRefX() {
        return angleRefX;
    }

    public void setAngleRefX(Float angleRefX) {
        this.angleRefX = angleRefX;
    }

    public Float getAngleRefY() {
        return angleRefY;
    }

    public void setAngleRefY(Float angleRefY) {
        this.angleRefY = angleRefY;
    }

    public Float getScaleX() {
        return scaleX;
    }

    public void setScaleX(Float scaleX) {
        this.scaleX = scaleX;
    }

    public Float getScaleY() {
        return scaleY;
    }

    public void setScaleY(Float scaleY) {
        this.scaleY = scaleY;
    }

    public Float getSkew() {
        return skew;
    }

    public void setSkew(Float skew) {
        this.skew = skew;
    }

    public Float getSkewRefX() {
        return skewRefX;
    }

    public void setSkewRefX(Float skewRefX) {
        this.skewRefX = skewRefX;
    }

    public Float getSkewRefY() {
        return skewRefY;
    }

    public void setSkewRefY(Float skewRefY) {
        this.skewRefY = skewRefY;
    }
}
