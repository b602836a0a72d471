// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.spread.v30;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A spread of a document: its id and the ids of its pages.
 */
public class SpreadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private List<String> pages = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }
}
