// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.parameters;

import java.io.Serializable;

/**
 * One document parameter criterion of the detail document search: the parameter and up to three values.
 */
public class ParameterDocumentSearchInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String param;
    private String value1;
    private String value2;
    private String value3;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

}
