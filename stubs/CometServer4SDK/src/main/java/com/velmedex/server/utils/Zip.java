// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import java.io.Serializable;

public class Zip implements Serializable {

    private static final long serialVersionUID = 1L;


    public static String unZip(String absolutePath, String absolutePath1) {
        return null;
    }

    public static void zip(String absolutePath, String value) {
    }
}
