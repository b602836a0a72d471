/*
 * DataSource over bytes held in memory. The constructor stores the three values as given. Each
 * getInputStream call opens a fresh stream at the start of the same array, so the content can be
 * read any number of times.
 */
package com.velvilia.pubserver.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Read-only data source over a byte array, with a content type and a name.
 */
public class ByteArrayDataSource implements DataSource {

    private final String contentType;
    private final String name;
    /**
     * Not copied, so changes to the caller's array after construction show up in later reads.
     */
    private final byte[] data;

    public ByteArrayDataSource(final String contentType, final String name, final byte[] data) {
        this.contentType = contentType;
        this.name = name;
        this.data = data;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(data);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Always throws, naming the source, so this class can never be written through.
        throw new IOException("ByteArrayDataSource " + name + " is read-only");
    }
}
