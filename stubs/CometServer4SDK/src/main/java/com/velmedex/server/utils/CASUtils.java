// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import java.io.File;
import java.io.Serializable;
import java.util.Date;
import javax.activation.DataHandler;

public class CASUtils implements Serializable {

    private static final long serialVersionUID = 1L;


    public static boolean recursiveCreateDirectories(String dirPath) {
        return false;
    }

    public static byte[] getBytes(DataHandler data) {
        return null;
    }

    public static Object getFormattedActualDate(boolean flag) {
        return null;
    }

    public static String cleantext(String text) {
        return null;
    }

    public static String replaceAll(String text, String value, String string2, int number) {
        return null;
    }

    public static boolean saveBytes(File file, DataHandler data) {
        return false;
    }

    public static boolean deleteDirectory(File zipFile, boolean flag) {
        return false;
    }

    public static void chmod777(File dirForZip) {
    }

    public static void saveBytesFDH(File f, FileDataHandler data) {
    }

    public static String getRAWDate(Date date) {
        return null;
    }

    public static Object getFormattedYMDHMSDate(Object object, boolean flag, String value) {
        return null;
    }

    public static String getFormattedYMDHMSDate(Object object, boolean flag) {
        return null;
    }

    public static Object getFormattedDate(Object object) {
        return null;
    }
}
