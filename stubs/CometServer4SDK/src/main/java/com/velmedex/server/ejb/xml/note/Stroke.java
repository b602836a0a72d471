// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class Stroke implements Serializable {

    private static final long serialVersionUID = 1L;

    private int alignment;
    private int cap;
    private double colC1;
    private double colC2;
    private double colC3;
    private double colC4;
    private String colName;
    private String colSpace;
    private int endtype;
    private double gapC1;
    private double gapC2;
    private double gapC3;
    private double gapC4;
    private String gapName;
    private String gapSpace;
    private double gapTint;
    private int join;
    private double miter;
    private int startType;
    private double colTint;
    private int type;
    private double weight;

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public double getColC1() {
        return colC1;
    }

    public void setColC1(double colC1) {
        this.colC1 = colC1;
    }

    public double getColC2() {
        return colC2;
    }

    public void setColC2(double colC2) {
        this.colC2 = colC2;
    }

    public double getColC3() {
        return colC3;
    }

    public void setColC3(double colC3) {
        this.colC3 = colC3;
    }

    public double getColC4() {
        return colC4;
    }

    public void setColC4(double colC4) {
        this.colC4 = colC4;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColSpace() {
        return colSpace;
    }

    public void setColSpace(String colSpace) {
        this.colSpace = colSpace;
    }

    public int getEndtype() {
        return endtype;
    }

    public void setEndtype(int endtype) {
        this.endtype = endtype;
    }

    public double getGapC1() {
        return gapC1;
    }

    public void setGapC1(double gapC1) {
        this.gapC1 = gapC1;
    }

    public double getGapC2() {
        return gapC2;
    }

    public void setGapC2(double gapC2) {
        this.gapC2 = gapC2;
    }

    public double getGapC3() {
        return gapC3;
    }

    public void setGapC3(double gapC3) {
        this.gapC3 = gapC3;
    }

    public double getGapC4() {
        return gapC4;
    }

    public void setGapC4(double gapC4) {
        this.gapC4 = gapC4;
    }

    public String getGapName() {
        return gapName;
    }

    public void setGapName(String gapName) {
        this.gapName = gapName;
    }

    public String getGapSpace() {
        return gapSpace;
    }

    public void setGapSpace(String gapSpace) {
        this.gapSpace = gapSpace;
    }

    public double getGapTint() {
        return gapTint;
    }

    public void setGapTint(double gapTint) {
        this.gapTint = gapTint;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public double getMiter() {
        return miter;
    }

    public void setMiter(double miter) {
        this.miter = miter;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public double getColTint() {
        return colTint;
    }

    public void setColTint(double colTint) {
        this.colTint = colTint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
