/*
 * Copies the content of any DataHandler into a temporary file in java.io.tmpdir and wraps that
 * file in a new file-backed DataHandler, which can be re-read and measured. Whoever holds the
 * result owns the file and must call clean to delete it, after which size reports 0.
 */
package com.velvilia.pubserver.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

public class FileDataHandler extends DataHandler {

    File tmpFile;

    public File getTmpFile() {
        return tmpFile;
    }

    /**
     * Prints the stack trace and returns null, rather than throwing, when the file cannot be
     * created.
     */
    private static final File createTmpFile() {
        try {

            String property = "java.io.tmpdir";
            String tempDir = System.getProperty(property);

            File dir = new File(tempDir);
            // Produces a uniquely named file beginning with "fdh" and ending with ".tmp".
            return File.createTempFile("fdh", ".tmp", dir);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public FileDataHandler(FileDataSource ds, File tmpFile) {
        super(ds);
        this.tmpFile = tmpFile;
    }

    public static FileDataHandler toFileDataHandler(DataHandler source) throws IOException {
        File tmpFile = createTmpFile();

        FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
        source.writeTo(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        return new FileDataHandler(new FileDataSource(tmpFile), tmpFile);
    }

    /**
     * Returns true only if an existing file was deleted; the field is then cleared, so repeated
     * calls return false.
     */
    public boolean clean() {
        if (tmpFile == null || !tmpFile.exists()) {
            return false;
        }

        if (tmpFile.delete()) {
            tmpFile = null;
            return true;
        }

        return false;
    }

    /**
     * Returns the file length in bytes, or 0 when there is no file or it has been cleaned.
     */
    public long size() {
        if (tmpFile == null || !tmpFile.exists()) {
            return 0;
        }
        return tmpFile.length();
    }

}
