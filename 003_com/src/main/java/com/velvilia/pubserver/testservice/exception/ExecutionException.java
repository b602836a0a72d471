/*
 * A PubServerException that JAXB can write as an "exception" root element, with its fields mapped
 * directly; each constructor forwards to the parent, defaulting the code to 0 and the context to
 * null.
 */
package com.velvilia.pubserver.testservice.exception;

import com.velvilia.pubserver.exception.PubServerException;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="exception")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExecutionException extends PubServerException implements Serializable {

    private static final long serialVersionUID = -5313424027901756605L;

    /**
     * JAXB needs a no-argument constructor to create the object when unmarshalling.
     */
    @SuppressWarnings("unused")
    ExecutionException() {
        super(null, null, 0, null);
    }

    public ExecutionException(String message, Throwable cause, int code, Object context) {
        super(message, cause, code, context);

    }

    /**
     * Uses code 0 and a null context.
     */
    public ExecutionException(String message, Throwable cause) {
        super(message, cause, 0, null);
    }

}
