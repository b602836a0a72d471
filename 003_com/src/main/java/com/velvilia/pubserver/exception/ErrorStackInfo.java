/*
 * Holds the module, numeric code and message of one exception so a chain of causes can be passed
 * on as plain data. With field access JAXB reads and writes the three fields directly, so there
 * are getters but no setters.
 */
package com.velvilia.pubserver.exception;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Module, error code and message of one exception in a chain of causes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorStackInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String module;
    private int code;
    private String message;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields.
     */
    public ErrorStackInfo()
    {
    }

    public ErrorStackInfo(final String module, final int code, final String message)
    {
        this.module = module;
        this.code = code;
        this.message = message;
    }

    public String getModule()
    {
        return module;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }
}
