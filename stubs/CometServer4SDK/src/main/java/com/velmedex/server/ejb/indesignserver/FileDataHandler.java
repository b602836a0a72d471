// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

public class FileDataHandler implements Serializable {

    private static final long serialVersionUID = 1L;

    private InputStream inputStream;

    public static FileDataHandler toFileDataHandler(File tempOutFile) {
        return null;
    }

    public void clean() {
    }

    public static long size() {
        return 0L;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
