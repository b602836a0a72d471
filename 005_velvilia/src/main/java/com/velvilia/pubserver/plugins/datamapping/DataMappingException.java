/*
 * Checked exception for data mapping failures; the two-argument constructor passes error code 0
 * and a null originator on to the full constructor, which hands all four values to
 * PubServerException.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.exception.PubServerException;

public class DataMappingException extends PubServerException {

    private static final long serialVersionUID = -8076791013186003401L;

    public DataMappingException(String message, Throwable cause, int errorCode, Object originator) {
        super(message, cause, errorCode, originator);
    }

    public DataMappingException(String message, Throwable cause) {
        this(message, cause, 0, null);
    }

}
