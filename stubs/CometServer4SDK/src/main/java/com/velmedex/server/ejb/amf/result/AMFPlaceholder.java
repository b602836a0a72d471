// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFPlaceholder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String spreadID;
    private String record_stringid;
    private String record_id;
    private String record_id2;
    private String record_id3;
    private String y;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpreadID() {
        return spreadID;
    }

    public void setSpreadID(String spreadID) {
        this.spreadID = spreadID;
    }

    public String getRecord_stringid() {
        return record_stringid;
    }

    public void setRecord_stringid(String record_stringid) {
        this.record_stringid = record_stringid;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getRecord_id2() {
        return record_id2;
    }

    public void setRecord_id2(String record_id2) {
        this.record_id2 = record_id2;
    }

    public String getRecord_id3() {
        return record_id3;
    }

    public void setRecord_id3(String record_id3) {
        this.record_id3 = record_id3;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
