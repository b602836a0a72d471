// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.ejb.xml.base.Fill;
import java.io.Serializable;

public class Bbox implements Serializable {

    private static final long serialVersionUID = 1L;

    private double x;
    private double y;
    private double width;
    private double height;
    private double opacity;
    private int fillIndex;
    private Float angle;
    private Float angleRefX;
    private Float angleRefY;
    private Float scaleX;
    private Float scaleY;
    private Float skew;
    private Float skewRefX;
    private Float skewRefY;
    private Fill fill;
    private String stroke;
    private Stroke strokeNode;
    private Edges edges;
    private Insets insets;
    private TextFrame textframe;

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

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public int getFillIndex() {
        return fillIndex;
    }

    public void setFillIndex(int fillIndex) {
        this.fillIndex = fillIndex;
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

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill fill) {
        this.fill = fill;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public Stroke getStrokeNode() {
        return strokeNode;
    }

    public void setStrokeNode(Stroke strokeNode) {
        this.strokeNode = strokeNode;
    }

    public Edges getEdges() {
        return edges;
    }

    public void setEdges(Edges edges) {
        this.edges = edges;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public TextFrame getTextframe() {
        return textframe;
    }

    public void setTextframe(TextFrame textframe) {
        this.textframe = textframe;
    }
}
