package com.velvilia.pubserver.testservice.resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A parameter or result of a plugin method call of the TestService: the value is held in its Java
 * serialized form, which XML and JSON carry as Base64 text.
 */
@XmlRootElement(name = "parameter")
@XmlAccessorType(XmlAccessType.FIELD)
public class Parameter implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The classes a value may be made of; {@link #getObject()} refuses any other. */
    private static final ObjectInputFilter ACCEPTED_CLASSES = ObjectInputFilter.Config.createFilter(
            "java.lang.*;java.util.*;java.math.*;java.time.*;java.sql.Timestamp;com.velvilia.**;com.velmedex.**;!*");

    private byte[] object;

    /**
     * @return the deserialized value, or null if none is set. The value may only be made of classes of the packages
     *         java.lang, java.util, java.math and java.time, of java.sql.Timestamp and of the packages com.velvilia and
     *         com.velmedex with their subpackages, or of arrays of these or of primitives. Classes are resolved by the
     *         context class loader of the calling thread first, so classes of the calling application are found.
     * @throws java.io.InvalidClassException if the value holds an object of any other class
     */
    public Object getObject() throws IOException, ClassNotFoundException {
        if (object == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(object)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
                } catch (ClassNotFoundException e) {
                    return super.resolveClass(desc);
                }
            }
        }) {
            in.setObjectInputFilter(ACCEPTED_CLASSES);
            return in.readObject();
        }
    }

    /**
     * @param value a serializable value, or null
     */
    public void setObject(Object value) throws IOException {
        if (value == null) {
            object = null;
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        object = bytes.toByteArray();
    }
}
