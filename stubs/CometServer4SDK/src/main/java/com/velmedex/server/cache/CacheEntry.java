// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.cache;

import java.io.Serializable;

public class CacheEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] content;

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
