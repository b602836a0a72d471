// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.base;

import java.io.Serializable;

public class Fill implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String space;
    private Float tint;
    private Float c1;
    private Float c2;
    private Float c3;
    private Float c4;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public Float getTint() {
        return tint;
    }

    public void setTint(Float tint) {
        this.tint = tint;
    }

    public Float getC1() {
        return c1;
    }

    public void setC1(Float c1) {
        this.c1 = c1;
    }

    public Float getC2() {
        return c2;
    }

    public void setC2(Float c2) {
        this.c2 = c2;
    }

    public Float getC3() {
        return c3;
    }

    public void setC3(Float c3) {
        this.c3 = c3;
    }

    public Float getC4() {
        return c4;
    }

    public void setC4(Float c4) {
        this.c4 = c4;
    }
}
