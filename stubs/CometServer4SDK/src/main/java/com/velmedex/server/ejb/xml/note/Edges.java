// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class Edges implements Serializable {

    private static final long serialVersionUID = 1L;

    private Edge all;
    private Edge lb;
    private Edge lt;
    private Edge rb;
    private Edge rt;

    public Edge getAll() {
        return all;
    }

    public void setAll(Edge all) {
        this.all = all;
    }

    public Edge getLb() {
        return lb;
    }

    public void setLb(Edge lb) {
        this.lb = lb;
    }

    public Edge getLt() {
        return lt;
    }

    public void setLt(Edge lt) {
        this.lt = lt;
    }

    public Edge getRb() {
        return rb;
    }

    public void setRb(Edge rb) {
        this.rb = rb;
    }

    public Edge getRt() {
        return rt;
    }

    public void setRt(Edge rt) {
        this.rt = rt;
    }
}
