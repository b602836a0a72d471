// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver;

import java.io.File;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

/**
 * A data handler whose content lies in a (temporary) file instead of in memory.
 */
public class FileDataHandler extends DataHandler {

    private final File file;

    public FileDataHandler(File file) {
        super(new FileDataSource(file));
        this.file = file;
    }

    public static FileDataHandler toFileDataHandler(File file) {
        return new FileDataHandler(file);
    }

    /**
     * The length of the content in bytes.
     */
    public long size() {
        return file.length();
    }

    /**
     * Deletes the file behind the content.
     */
    public void clean() {
        file.delete();
    }
}
