/*
 * Serializable holder that pairs a file name and content type with a byte array, all set once
 * through a constructor and read through getters; the no-argument constructor leaves both strings
 * empty and the byte array null, so getObj can return null.
 */
package com.velvilia.pubserver.rendering;

import java.io.Serializable;

public class ContentResult implements Serializable {
    
    private static final long serialVersionUID = -4439722400514667649L;

    private final byte[] obj;
    
    private final String filename;
    
    private final String contentType;

    public ContentResult() {
        this.filename = "";
        this.contentType = "";
        this.obj = null;
    }
    
    public ContentResult(String filename, String contentType, byte[] obj) {
        this.filename = filename;
        this.contentType = contentType;
        this.obj = obj;
    }

    public byte[] getObj() {
        return obj;
    }

    public String getFilename() {
        return filename;
    }

    public String getContentType() {
        return contentType;
    }
        
}
