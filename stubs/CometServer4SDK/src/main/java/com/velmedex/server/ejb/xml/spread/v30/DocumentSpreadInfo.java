// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.spread.v30;

import java.io.Serializable;

public class DocumentSpreadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String spreads;

    public DocumentSpreadInfo() {
    }

    public DocumentSpreadInfo(String xmls) {
    }

    public String getSpreads() {
        return spreads;
    }

    public void setSpreads(String spreads) {
        this.spreads = spreads;
    }
}
