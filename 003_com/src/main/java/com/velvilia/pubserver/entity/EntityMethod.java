/*
 * Holds the description of a method as plain serializable data: an identifier, annotation strings,
 * key/value parameters and a long description. Each field starts as an empty string or an empty
 * list, and each setter rejects null with NullArgumentException, so values set through these
 * methods are never null.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Field access makes JAXB bind the private fields directly, so unmarshalling skips the setters and
 * their null checks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityMethod implements Serializable {

    private static final long serialVersionUID = 1L;
    private String identifier = "";
    private List<String> annotation = new ArrayList<String>();
    private List<KeyValue> parameter = new LinkedList<KeyValue>();
    // LongDescription
    private String description = "";

    public EntityMethod() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        if (identifier == null) {
            throw new NullArgumentException("identifier");
        }
        this.identifier = identifier;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<String> getAnnotation() {
        return annotation;
    }

    /**
     * Keeps the caller's list as given, without copying it.
     */
    public void setAnnotation(List<String> annotation) {
        if (annotation == null) {
            throw new NullArgumentException("annotation");
        }
        this.annotation = annotation;
    }

    public List<KeyValue> getParameter() {
        return parameter;
    }

    public void setParameter(List<KeyValue> parameter) {
        if (parameter == null) {
            throw new NullArgumentException("parameter");
        }
        this.parameter = parameter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        if (description == null) {
            throw new NullArgumentException("description");
        }
        this.description = description;
    }

}
