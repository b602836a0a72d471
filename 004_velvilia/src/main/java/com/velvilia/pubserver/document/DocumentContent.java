/*
 * Extends Document with an InputStream body that is excluded from XML. Because access is NONE,
 * only annotated members take part in binding. readContent turns the stream into one UTF-8 string;
 * show, a debug helper, reads it the same way and appends the properties. Both read the stream to
 * its end, so only the first of these calls sees the body. The constructors that take a property
 * map pass it to setProperties, which fills the inherited fields from known keys.
 */
package com.velvilia.pubserver.document;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.util.Map;
import java.util.Scanner;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.io.IOUtils;
import org.eclipse.persistence.oxm.annotations.XmlCDATA;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class DocumentContent is derived from a Document object and includes an
 * InputStream.
 */
@XmlRootElement(name = "content", namespace = "com.velvilia.pubserver")
@XmlAccessorType(XmlAccessType.NONE)
public class DocumentContent extends Document {
    private static final long serialVersionUID = 1L;
    final static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * The stream is held as given; nothing in this class resets or closes it.
     */
    @XmlTransient
    private InputStream content;

    public DocumentContent() {
        super();
    }

    public DocumentContent(String path, InputStream content) {
        super(path);
        this.content = content;
    }

    public DocumentContent(String path, String version, InputStream content) {
        super(path, version);
        this.content = content;
    }

    /**
     * setProperties runs after the path is set, so a PATH entry in the map replaces the path
     * argument, e.g. path "/x" with PATH "/y" ends as "/y".
     */
    public DocumentContent(String path, InputStream content, Map<DocumentProperties, String> properties) {
        this(path, content);
        setProperties(properties);
    }

    public DocumentContent(String path, String version, InputStream content, Map<DocumentProperties, String> properties) {
        this(path, version, content);
        setProperties(properties);
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    @XmlCDATA
    public String readContent() {
        // The "\A" delimiter makes next() return the whole stream as one token. It consumes the
        // stream, so a second call or show() afterwards gets nothing; an empty or missing stream
        // yields empty text.
        if (content == null) {
            return "";
        }
        // The Scanner is never closed, so the underlying stream stays open after reading.
        Scanner scanner = new Scanner(content, "UTF-8").useDelimiter("\\A");
        return (scanner.hasNext() ? scanner.next() : "");
    }

    /**
     * For debugging purpose...
     * 
     * @return the content followed by the properties
     */
    public String show() {
        // Builds the content text followed directly by one ">> key = value" line per non-null
        // property, with keys in their "pubserver:" form. For example, content "abc" with NAME="x"
        // gives "abc>> pubserver:name = x\n". A null stream shows the placeholder, and the
        // properties still follow it.
        String out = "";
        try {
            if (content != null) {
                out = IOUtils.toString(content, "UTF-8");
            } else {
                out = "??????????";
            }
            if (getProperties() != null) {
                for (DocumentProperties prop : getProperties().keySet()) {
                	if (prop != null) {
	                    out += ">> " + prop.toString() + " = " + getProperties().get(prop) + "\n";
                	}
                }
            }
        } catch (IOException e) {
            // Only the IOUtils read can throw here, so the placeholder is returned alone and no
            // property lines follow it.
            out = "??????????";
			LOGGER.warn("DocumentContent.show() failed with: {}", e.getMessage());
			LOGGER.debug("Detailed Message:",e);
        }
        return out;
    }
}
