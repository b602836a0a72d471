/*
 * Maps file names and bare extensions to MIME type strings through one shared static table. A
 * static initializer fills the table once, when the class is loaded, keyed by lowercase extension
 * without the dot. getMimeFormat takes the text after the last dot of a name, lowercases it and
 * looks it up. It falls back to the generic binary type when there is no usable extension or no
 * matching entry. get turns a bare extension into a dummy file name so that it goes through the
 * same lookup.
 */
package com.velvilia.pubserver.util;

import java.util.HashMap;

/**
 * MIME formats utility.
 */
public class MimeUtils {
    /**
     * Keys are lowercase extensions with no leading dot, because getMimeFormat lowercases the
     * extracted extension before the lookup; an entry added with uppercase letters or a dot would
     * never be found. The map is public, static and mutable, so any code can add or replace
     * entries for every caller, and a HashMap gives no guarantees when one thread writes while
     * others read.
     */
    public static HashMap<String, String> mimeFormats = new HashMap<String, String>();

    static {
        // Runs once at class initialization, before any lookup can happen. Several extensions
        // share one type, such as the image/jpeg group below. A put on a key that is already
        // present silently replaces its earlier value, so each extension should appear only once.
        mimeFormats.put("ai", "application/postscript");
        mimeFormats.put("aif", "audio/x-aiff");
        mimeFormats.put("aifc", "audio/x-aiff");
        mimeFormats.put("aiff", "audio/x-aiff");
        mimeFormats.put("asc", "text/plain");
        mimeFormats.put("atom", "application/atom+xml");
        mimeFormats.put("au", "audio/basic");
        mimeFormats.put("avi", "video/x-msvideo");
        mimeFormats.put("bcpio", "application/x-bcpio");
        // This value is the same one getMimeFormat returns for unknown names, so listing it
        // changes no result and only makes the mapping explicit.
        mimeFormats.put("bin", "application/octet-stream");
        mimeFormats.put("bmp", "image/bmp");
        mimeFormats.put("cdf", "application/x-netcdf");
        mimeFormats.put("cgm", "image/cgm");
        mimeFormats.put("class", "application/octet-stream");
        mimeFormats.put("cpio", "application/x-cpio");
        mimeFormats.put("cpt", "application/mac-compactpro");
        mimeFormats.put("csh", "application/x-csh");
        mimeFormats.put("css", "text/css");
        mimeFormats.put("dcr", "application/x-director");
        mimeFormats.put("dif", "video/x-dv");
        mimeFormats.put("dir", "application/x-director");
        mimeFormats.put("djv", "image/vnd.djvu");
        mimeFormats.put("djvu", "image/vnd.djvu");
        mimeFormats.put("dll", "application/octet-stream");
        mimeFormats.put("dmg", "application/octet-stream");
        mimeFormats.put("dms", "application/octet-stream");
        mimeFormats.put("doc", "application/msword");
        mimeFormats.put("dtd", "application/xml-dtd");
        mimeFormats.put("dv", "video/x-dv");
        mimeFormats.put("dvi", "application/x-dvi");
        mimeFormats.put("dxr", "application/x-director");
        mimeFormats.put("eps", "application/postscript");
        mimeFormats.put("etx", "text/x-setext");
        mimeFormats.put("exe", "application/octet-stream");
        mimeFormats.put("ez", "application/andrew-inset");
        mimeFormats.put("gif", "image/gif");
        mimeFormats.put("gram", "application/srgs");
        mimeFormats.put("grxml", "application/srgs+xml");
        mimeFormats.put("gtar", "application/x-gtar");
        mimeFormats.put("hdf", "application/x-hdf");
        mimeFormats.put("hqx", "application/mac-binhex40");
        mimeFormats.put("htm", "text/html");
        mimeFormats.put("html", "text/html");
        mimeFormats.put("ice", "x-conference/x-cooltalk");
        mimeFormats.put("ico", "image/x-icon");
        mimeFormats.put("ics", "text/calendar");
        mimeFormats.put("ief", "image/ief");
        mimeFormats.put("ifb", "text/calendar");
        mimeFormats.put("iges", "model/iges");
        mimeFormats.put("igs", "model/iges");
        mimeFormats.put("jnlp", "application/x-java-jnlp-file");
        mimeFormats.put("jp2", "image/jp2");
        // Three spellings, jpe, jpeg and jpg, resolve to one type; a name like photo.JPG also
        // lands here because the extension is lowercased first.
        mimeFormats.put("jpe", "image/jpeg");
        mimeFormats.put("jpeg", "image/jpeg");
        mimeFormats.put("jpg", "image/jpeg");
        mimeFormats.put("js", "application/x-javascript");
        mimeFormats.put("kar", "audio/midi");
        mimeFormats.put("latex", "application/x-latex");
        mimeFormats.put("lha", "application/octet-stream");
        mimeFormats.put("lzh", "application/octet-stream");
        mimeFormats.put("m3u", "audio/x-mpegurl");
        mimeFormats.put("m4a", "audio/mp4a-latm");
        mimeFormats.put("m4b", "audio/mp4a-latm");
        mimeFormats.put("m4p", "audio/mp4a-latm");
        mimeFormats.put("m4u", "video/vnd.mpegurl");
        mimeFormats.put("m4v", "video/x-m4v");
        mimeFormats.put("mac", "image/x-macpaint");
        mimeFormats.put("man", "application/x-troff-man");
        mimeFormats.put("mathml", "application/mathml+xml");
        mimeFormats.put("me", "application/x-troff-me");
        mimeFormats.put("mesh", "model/mesh");
        mimeFormats.put("mid", "audio/midi");
        mimeFormats.put("midi", "audio/midi");
        mimeFormats.put("mif", "application/vnd.mif");
        mimeFormats.put("mov", "video/quicktime");
        mimeFormats.put("movie", "video/x-sgi-movie");
        mimeFormats.put("mp2", "audio/mpeg");
        mimeFormats.put("mp3", "audio/mpeg");
        mimeFormats.put("mp4", "video/mp4");
        mimeFormats.put("mpe", "video/mpeg");
        mimeFormats.put("mpeg", "video/mpeg");
        mimeFormats.put("mpg", "video/mpeg");
        mimeFormats.put("mpga", "audio/mpeg");
        mimeFormats.put("ms", "application/x-troff-ms");
        mimeFormats.put("msh", "model/mesh");
        mimeFormats.put("mxu", "video/vnd.mpegurl");
        mimeFormats.put("nc", "application/x-netcdf");
        mimeFormats.put("oda", "application/oda");
        mimeFormats.put("ogg", "application/ogg");
        mimeFormats.put("pbm", "image/x-portable-bitmap");
        mimeFormats.put("pct", "image/pict");
        mimeFormats.put("pdb", "chemical/x-pdb");
        mimeFormats.put("pdf", "application/pdf");
        mimeFormats.put("pgm", "image/x-portable-graymap");
        mimeFormats.put("pgn", "application/x-chess-pgn");
        mimeFormats.put("pic", "image/pict");
        mimeFormats.put("pict", "image/pict");
        mimeFormats.put("png", "image/png");
        mimeFormats.put("pnm", "image/x-portable-anymap");
        mimeFormats.put("pnt", "image/x-macpaint");
        mimeFormats.put("pntg", "image/x-macpaint");
        mimeFormats.put("ppm", "image/x-portable-pixmap");
        mimeFormats.put("ppt", "application/vnd.ms-powerpoint");
        mimeFormats.put("ps", "application/postscript");
        mimeFormats.put("qt", "video/quicktime");
        mimeFormats.put("qti", "image/x-quicktime");
        mimeFormats.put("qtif", "image/x-quicktime");
        mimeFormats.put("ra", "audio/x-pn-realaudio");
        mimeFormats.put("ram", "audio/x-pn-realaudio");
        mimeFormats.put("ras", "image/x-cmu-raster");
        mimeFormats.put("rdf", "application/rdf+xml");
        mimeFormats.put("rgb", "image/x-rgb");
        mimeFormats.put("rm", "application/vnd.rn-realmedia");
        mimeFormats.put("roff", "application/x-troff");
        mimeFormats.put("rtf", "text/rtf");
        mimeFormats.put("rtx", "text/richtext");
        mimeFormats.put("sgm", "text/sgml");
        mimeFormats.put("sgml", "text/sgml");
        mimeFormats.put("sh", "application/x-sh");
        mimeFormats.put("shar", "application/x-shar");
        mimeFormats.put("silo", "model/mesh");
        mimeFormats.put("sit", "application/x-stuffit");
        mimeFormats.put("skd", "application/x-koan");
        mimeFormats.put("skm", "application/x-koan");
        mimeFormats.put("skp", "application/x-koan");
        mimeFormats.put("skt", "application/x-koan");
        mimeFormats.put("smi", "application/smil");
        mimeFormats.put("smil", "application/smil");
        mimeFormats.put("snd", "audio/basic");
        mimeFormats.put("so", "application/octet-stream");
        mimeFormats.put("spl", "application/x-futuresplash");
        mimeFormats.put("src", "application/x-wais-source");
        mimeFormats.put("sv4cpio", "application/x-sv4cpio");
        mimeFormats.put("sv4crc", "application/x-sv4crc");
        mimeFormats.put("svg", "image/svg+xml");
        mimeFormats.put("swf", "application/x-shockwave-flash");
        mimeFormats.put("t", "application/x-troff");
        mimeFormats.put("tar", "application/x-tar");
        mimeFormats.put("tcl", "application/x-tcl");
        mimeFormats.put("tex", "application/x-tex");
        mimeFormats.put("texi", "application/x-texinfo");
        mimeFormats.put("texinfo", "application/x-texinfo");
        mimeFormats.put("tif", "image/tiff");
        mimeFormats.put("tiff", "image/tiff");
        mimeFormats.put("tr", "application/x-troff");
        mimeFormats.put("tsv", "text/tab-separated-values");
        mimeFormats.put("txt", "text/plain");
        mimeFormats.put("ustar", "application/x-ustar");
        mimeFormats.put("vcd", "application/x-cdlink");
        mimeFormats.put("vrml", "model/vrml");
        mimeFormats.put("vxml", "application/voicexml+xml");
        mimeFormats.put("wav", "audio/x-wav");
        mimeFormats.put("wbmp", "image/vnd.wap.wbmp");
        mimeFormats.put("wbmxl", "application/vnd.wap.wbxml");
        mimeFormats.put("wml", "text/vnd.wap.wml");
        mimeFormats.put("wmlc", "application/vnd.wap.wmlc");
        mimeFormats.put("wmls", "text/vnd.wap.wmlscript");
        mimeFormats.put("wmlsc", "application/vnd.wap.wmlscriptc");
        mimeFormats.put("wrl", "model/vrml");
        mimeFormats.put("xbm", "image/x-xbitmap");
        mimeFormats.put("xht", "application/xhtml+xml");
        mimeFormats.put("xhtml", "application/xhtml+xml");
        mimeFormats.put("xls", "application/vnd.ms-excel");
        mimeFormats.put("xml", "application/xml");
        mimeFormats.put("xpm", "image/x-xpixmap");
        // xsl maps to generic XML while xslt below maps to its own XSLT type, so the two
        // extensions give different results.
        mimeFormats.put("xsl", "application/xml");
        mimeFormats.put("xslt", "application/xslt+xml");
        mimeFormats.put("xul", "application/vnd.mozilla.xul+xml");
        mimeFormats.put("xwd", "image/x-xwindowdump");
        mimeFormats.put("xyz", "chemical/x-xyz");
        mimeFormats.put("zip", "application/zip");
    }

    /**
     * Return the MIME type of the specified URI as a string
     * The returned string will be formated like (for example): image/gif
     *
     * @param fileName The file URI
     * @return String The MIME type
     */
    public static String getMimeFormat(String fileName) {
        // A null name skips the lookup and falls through to the default type rather than throwing.
        if (fileName != null) {
            // Only the last dot counts, so for archive.tar.gz the extension is gz, which has no
            // entry here and yields the default. A dot in a directory part, as in a.b/file, gives
            // the extension b/file, which also misses.
            int pos = fileName.lastIndexOf(".");

            // Requiring pos > 0 excludes names whose only dot is the first character, such as
            // .profile, and names with no dot at all (pos is -1); both get the default. A trailing
            // dot, as in report., gives an empty extension, which matches no key.
            if (pos > 0) {
                // Example: Photo.PNG has its last dot at index 5, so substring(6) is PNG, which is
                // lowercased to png and maps to image/png.
                String mime = mimeFormats.get(fileName.substring(pos + 1).toLowerCase());

                if (mime != null) {
                    return mime;
                }
            }
        }

        // Fallback for null, extensionless or unlisted names, so callers never receive null.
        return "application/octet-stream";
    }

    public static String get(String fileExtension) {
        // Prefixing x. (or only x when a dot is already present) builds a name whose dot sits at
        // index 1, so it passes the pos > 0 check; both png and .png become x.png and give
        // image/png. A null extension throws NullPointerException at startsWith instead of getting
        // the default.
        return getMimeFormat((fileExtension.startsWith(".") ? "x" : "x.") + fileExtension);
    }
}
