// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import java.io.Serializable;

public class ScaleJPG implements Serializable {

    private static final long serialVersionUID = 1L;


    public static byte[] makeEmptyImage(int number, int number1, String[] txt) {
        return null;
    }
}
