/*
 * Serializable bean with no fields of its own, only a no-argument constructor.
 */
package com.velvilia.pubserver.webservice.ison;

import java.io.Serializable;

public class TableData4Soap implements Serializable {

    private static final long serialVersionUID = 6207977208488214647L;

    public TableData4Soap() {
    }
}
