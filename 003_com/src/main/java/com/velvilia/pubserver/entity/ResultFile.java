/*
 * Describes a produced file by its dependency, name, MIME type and size in bytes, and the setters
 * reject null strings.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Property access makes JAXB go through the getter and setter pairs, so values read from XML pass
 * the same null checks.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ResultFile implements Serializable {

    private static final long serialVersionUID = 463592335940078657L;
    // identifies what this file belongs to.
    private String dependency = "";
    // The file
    private String name = "";
    // MimeType
    private String mimeFormat = "";
    // Size of the file in bytes
    private int byteCount = 0;

    public String getDependency() {
        return dependency;
    }

    public void setDependency(String dependency) {
        if (dependency == null) {
            throw new NullArgumentException("ResultFile dependency");
        }
        this.dependency = dependency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name == null) {
            // Unlike setDependency, this setter and setMimeFormat throw without naming the field.
            throw new NullArgumentException();
        }
        this.name = name;
    }

    public String getMimeFormat() {
        return mimeFormat;
    }

    public void setMimeFormat(String mimeFormat) {
        if (mimeFormat == null) {
            throw new NullArgumentException();
        }
        this.mimeFormat = mimeFormat;
    }

    public int getByteCount() {
        return byteCount;
    }

    /**
     * Any int is accepted, including negative values, so sizes above 2147483647 bytes cannot be
     * held.
     */
    public void setByteCount(int byteCount) {
        this.byteCount = byteCount;
    }

}
