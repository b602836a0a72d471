/*
 * Static helpers for the report plugin: reading and writing UTF-8 files, turning a
 * web-app-relative path into a file-system path, reading the Graphviz bin path from a system
 * property, and wrapping error text in a minimal HTML page.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Utils {

    public static final String OS_NAME = "os.name";

    public static final String LINUX = "linux";

    public static final String MAC = "mac";

    private Utils() {
        super();
    }

    public static void writeFile(final File file, final String content) throws IOException {
        // Writes UTF-8, the same charset readFile decodes, so round trips match on any host.
        Files.write(Paths.get(file.getAbsolutePath()), content.getBytes(StandardCharsets.UTF_8));
    }

    public static String readFile(final File file) throws IOException {
        final byte[] encoded = Files.readAllBytes(Paths.get(file.getAbsolutePath()));
        // Charset.decode replaces malformed byte sequences with the replacement character instead
        // of throwing.
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(encoded)).toString();
    }

    /**
     * Works out the application root from the URL of this class file. For example,
     * file:/opt/app/WEB-INF/classes/com/velvilia/pubserver/action/entitymodelreport/Utils.class
     * loses /WEB-INF/classes/, then the class path, then file:/. That gives /opt/app on Linux, and
     * with the argument added, /opt/app/WEB-INF/stylesheet/default.xsl.
     */
    public static String getRealPath(final String path) {
        String file;
        final ClassLoader loader = Utils.class.getProtectionDomain().getClassLoader();
        final String classFile = Utils.class.getName().replace(".", "/") + ".class";
        file = loader.getResource(classFile).toExternalForm();
        file = file.replace("/WEB-INF/classes/", "");
        file = file.replace(classFile, ""); // remove path to class file
        // On Unix-like hosts the leading slash is kept. Elsewhere, file:/C:/app becomes C:/app.
        file = file.replace("file:/", isUnix() ? "/" : "");
        file += '/' + path;
        // Collapses the doubled slash that appears when the base already ends with a slash.
        file = file.replace("//", "/");
        return file;
    }

    /**
     * Only os.name values containing linux or mac, in any case, count as Unix.
     */
    private static boolean isUnix() {
        final String os = System.getProperty(Utils.OS_NAME);
        return (os.toLowerCase().contains(Utils.LINUX) || os.toLowerCase().contains(Utils.MAC));
    }

    /**
     * Returns null when the JVM was started without -Dgraphviz.binpath.
     */
    public static String getGraphvizBinPath() {
        return System.getProperty("graphviz.binpath");
    }

    /**
     * errText is placed unchanged between the tbody tags of a fixed HTML page.
     */
    public static String createErrorPage(final String errText) {
        final StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append(" <head></head>\n");
        sb.append(" <body>\n");
        sb.append(" <div class=\"line-gutter-backdrop\"></div>\n");
        sb.append(" <table>\n");
        sb.append(" <tbody>");
        sb.append(errText);
        sb.append("</tbody>\n");
        sb.append(" </table>\n");
        sb.append(" </body>\n");
        sb.append(" </html>");
        return sb.toString();
    }

}
