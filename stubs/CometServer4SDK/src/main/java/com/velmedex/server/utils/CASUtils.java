// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import com.velmedex.server.ejb.indesignserver.FileDataHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.TimeZone;

import javax.activation.DataHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * File, byte and date helpers of the comet server. Raw dates are written "yyyyMMddHHmmss".
 */
public final class CASUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(CASUtils.class);

    private static final String RAW_DATE = "yyyyMMddHHmmss";

    private CASUtils() {
    }

    /**
     * The raw form ("yyyyMMddHHmmss") of the given date.
     */
    public static String getRAWDate(Date date) {
        return new SimpleDateFormat(RAW_DATE).format(date);
    }

    /**
     * The raw form of the current time, in UTC when utc is set, else in the local time zone.
     */
    public static String getFormattedActualDate(boolean utc) {
        SimpleDateFormat format = new SimpleDateFormat(RAW_DATE);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date());
    }

    /**
     * A raw date as "yyyy-MM-dd HH:mm:ss"; a text that is no raw date is given back as it is.
     */
    public static String getFormattedDate(String rawDate) {
        return getFormattedYMDHMSDate(rawDate, true, "-");
    }

    /**
     * A raw date as "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm" without seconds.
     */
    public static String getFormattedYMDHMSDate(String rawDate, boolean withSeconds) {
        return getFormattedYMDHMSDate(rawDate, withSeconds, "-");
    }

    /**
     * A raw date as year, month and day joined by the separator, then the time ("HH:mm:ss", or
     * "HH:mm" without seconds); a text that is no raw date is given back as it is.
     */
    public static String getFormattedYMDHMSDate(String rawDate, boolean withSeconds, String separator) {
        if (rawDate == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(RAW_DATE).parse(rawDate);
            String pattern = "yyyy'" + separator + "'MM'" + separator + "'dd HH:mm" + (withSeconds ? ":ss" : "");
            return new SimpleDateFormat(pattern).format(date);
        } catch (ParseException e) {
            return rawDate;
        }
    }

    /**
     * Creates the directory and its missing parents; true when the directory exists afterwards.
     */
    public static boolean recursiveCreateDirectories(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a directory with all its content; with onlyContent the directory itself
     * stays. True when everything could be deleted.
     */
    public static boolean deleteDirectory(File file, boolean onlyContent) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteDirectory(child, false);
            }
        }
        if (!onlyContent) {
            ok &= file.delete();
        }
        return ok;
    }

    /**
     * Gives everybody read, write and execute rights on the file (where the file system knows
     * POSIX rights, else the plain java.io flags).
     */
    public static void chmod777(File file) {
        try {
            Files.setPosixFilePermissions(file.toPath(), EnumSet.allOf(PosixFilePermission.class));
        } catch (UnsupportedOperationException | IOException e) {
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.setExecutable(true, false);
        }
    }

    /**
     * The content of the data handler; null (and a log entry) when it cannot be read.
     */
    public static byte[] getBytes(DataHandler data) {
        try (InputStream in = data.getInputStream()) {
            return readAll(in);
        } catch (IOException e) {
            LOGGER.error("Cannot read " + data.getName(), e);
            return null;
        }
    }

    /**
     * The content of the file; null (and a log entry) when it cannot be read.
     */
    public static byte[] getBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            LOGGER.error("Cannot read " + file.getAbsolutePath(), e);
            return null;
        }
    }

    /**
     * Writes the bytes to the file; false (and a log entry) when that fails.
     */
    public static boolean saveBytes(File file, byte[] data) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LOGGER.error("Cannot write " + file.getAbsolutePath(), e);
            return false;
        }
    }

    /**
     * Writes the content of the data handler to the file; false (and a log entry) when that fails.
     */
    public static boolean saveBytes(File file, DataHandler data) {
        try (OutputStream out = new FileOutputStream(file)) {
            data.writeTo(out);
            return true;
        } catch (IOException e) {
            LOGGER.error("Cannot write " + file.getAbsolutePath(), e);
            return false;
        }
    }

    /**
     * Writes the content of the file data handler to the file; false (and a log entry) when that
     * fails.
     */
    public static boolean saveBytesFDH(File file, FileDataHandler data) {
        return saveBytes(file, data);
    }

    /**
     * The text without control characters, and with '_' for the characters no file system takes
     * in a name ('*', '?', '"', '<', '>', '|').
     */
    public static String cleantext(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\p{Cntrl}", "").replaceAll("[*?\"<>|]", "_");
    }

    /**
     * Replaces the matches of the regular expression, at most maxCount times.
     */
    public static String replaceAll(String text, String regex, String replacement, int maxCount) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (int i = 0; i < maxCount; i++) {
            String next = result.replaceFirst(regex, java.util.regex.Matcher.quoteReplacement(replacement));
            if (next.equals(result)) {
                break;
            }
            result = next;
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
