/*
 * Maps a file name's extension to a MIME content type, using a fixed lookup table that is filled
 * once when the class loads. getMimeFormat takes the text after the last dot, lowercases it and
 * looks it up, falling back to application/octet-stream when nothing matches. get accepts a bare
 * extension, with or without a leading dot, and passes it through getMimeFormat by giving it a
 * base name. Both methods read the same static map, and neither of them writes to it.
 */
package com.velvilia.pubserver.util;

import java.util.HashMap;

/**
 * Every member is static, so callers use the class directly and it keeps no per-instance state.
 */
public class MimeUtils {

	/**
	 * Keys are lowercase extensions without the dot, and values are content-type strings. Lookups
	 * lowercase their key before searching, so an entry added here with an uppercase letter could
	 * never be matched.
	 */
	public static HashMap<String, String> mimeFormats;
	static {
		// Runs once during class initialisation, before either lookup method can execute, so the
		// table is complete on first use. Several extensions share one type, for example htm and
		// html both give text/html. HashMap.put replaces an existing key, so if an extension were
		// listed twice the later line would win.
		mimeFormats = new HashMap<String, String>();
	    mimeFormats.put("ai" , "application/postscript");
	    mimeFormats.put("aif" , "audio/x-aiff");
	    mimeFormats.put("aifc" , "audio/x-aiff");
	    mimeFormats.put("aiff" , "audio/x-aiff");
	    mimeFormats.put("asc" , "text/plain");
	    mimeFormats.put("atom" , "application/atom+xml");
	    mimeFormats.put("au" , "audio/basic");
	    mimeFormats.put("avi" , "video/x-msvideo");
	    mimeFormats.put("bcpio" , "application/x-bcpio");
	    // Entries mapped to application/octet-stream give the same answer as an unknown extension,
	    // because that is also the fallback in getMimeFormat.
	    mimeFormats.put("bin" , "application/octet-stream");
	    mimeFormats.put("bmp" , "image/bmp");
	    mimeFormats.put("cdf" , "application/x-netcdf");
	    mimeFormats.put("cgm" , "image/cgm");
	    mimeFormats.put("class" , "application/octet-stream");
	    mimeFormats.put("cpio" , "application/x-cpio");
	    mimeFormats.put("cpt" , "application/mac-compactpro");
	    mimeFormats.put("csh" , "application/x-csh");
	    mimeFormats.put("css" , "text/css");
	    mimeFormats.put("dcr" , "application/x-director");
	    mimeFormats.put("dif" , "video/x-dv");
	    mimeFormats.put("dir" , "application/x-director");
	    mimeFormats.put("djv" , "image/vnd.djvu");
	    mimeFormats.put("djvu" , "image/vnd.djvu");
	    mimeFormats.put("dll" , "application/octet-stream");
	    mimeFormats.put("dmg" , "application/octet-stream");
	    mimeFormats.put("dms" , "application/octet-stream");
	    mimeFormats.put("doc" , "application/msword");
	    mimeFormats.put("dtd" , "application/xml-dtd");
	    mimeFormats.put("dv" , "video/x-dv");
	    mimeFormats.put("dvi" , "application/x-dvi");
	    mimeFormats.put("dxr" , "application/x-director");
	    mimeFormats.put("eps" , "application/postscript");
	    mimeFormats.put("etx" , "text/x-setext");
	    mimeFormats.put("exe" , "application/octet-stream");
	    mimeFormats.put("ez" , "application/andrew-inset");
	    mimeFormats.put("gif" , "image/gif");
	    mimeFormats.put("gram" , "application/srgs");
	    mimeFormats.put("grxml" , "application/srgs+xml");
	    mimeFormats.put("gtar" , "application/x-gtar");
	    mimeFormats.put("hdf" , "application/x-hdf");
	    mimeFormats.put("hqx" , "application/mac-binhex40");
	    mimeFormats.put("htm" , "text/html");
	    mimeFormats.put("html" , "text/html");
	    mimeFormats.put("ice" , "x-conference/x-cooltalk");
	    mimeFormats.put("ico" , "image/x-icon");
	    mimeFormats.put("ics" , "text/calendar");
	    mimeFormats.put("ief" , "image/ief");
	    mimeFormats.put("ifb" , "text/calendar");
	    mimeFormats.put("iges" , "model/iges");
	    mimeFormats.put("igs" , "model/iges");
	    mimeFormats.put("jnlp" , "application/x-java-jnlp-file");
	    mimeFormats.put("jp2" , "image/jp2");
	    mimeFormats.put("jpe" , "image/jpeg");
	    mimeFormats.put("jpeg" , "image/jpeg");
	    mimeFormats.put("jpg" , "image/jpeg");
	    mimeFormats.put("js" , "application/x-javascript");
	    mimeFormats.put("kar" , "audio/midi");
	    mimeFormats.put("latex" , "application/x-latex");
	    mimeFormats.put("lha" , "application/octet-stream");
	    mimeFormats.put("lzh" , "application/octet-stream");
	    mimeFormats.put("m3u" , "audio/x-mpegurl");
	    mimeFormats.put("m4a" , "audio/mp4a-latm");
	    mimeFormats.put("m4b" , "audio/mp4a-latm");
	    mimeFormats.put("m4p" , "audio/mp4a-latm");
	    mimeFormats.put("m4u" , "video/vnd.mpegurl");
	    mimeFormats.put("m4v" , "video/x-m4v");
	    mimeFormats.put("mac" , "image/x-macpaint");
	    mimeFormats.put("man" , "application/x-troff-man");
	    mimeFormats.put("mathml" , "application/mathml+xml");
	    mimeFormats.put("me" , "application/x-troff-me");
	    mimeFormats.put("mesh" , "model/mesh");
	    mimeFormats.put("mid" , "audio/midi");
	    mimeFormats.put("midi" , "audio/midi");
	    mimeFormats.put("mif" , "application/vnd.mif");
	    mimeFormats.put("mov" , "video/quicktime");
	    mimeFormats.put("movie" , "video/x-sgi-movie");
	    mimeFormats.put("mp2" , "audio/mpeg");
	    mimeFormats.put("mp3" , "audio/mpeg");
	    mimeFormats.put("mp4" , "video/mp4");
	    mimeFormats.put("mpe" , "video/mpeg");
	    mimeFormats.put("mpeg" , "video/mpeg");
	    mimeFormats.put("mpg" , "video/mpeg");
	    mimeFormats.put("mpga" , "audio/mpeg");
	    mimeFormats.put("ms" , "application/x-troff-ms");
	    mimeFormats.put("msh" , "model/mesh");
	    mimeFormats.put("mxu" , "video/vnd.mpegurl");
	    mimeFormats.put("nc" , "application/x-netcdf");
	    mimeFormats.put("oda" , "application/oda");
	    mimeFormats.put("ogg" , "application/ogg");
	    mimeFormats.put("otf" , "font/otf");
	    mimeFormats.put("pbm" , "image/x-portable-bitmap");
	    mimeFormats.put("pct" , "image/pict");
	    mimeFormats.put("pdb" , "chemical/x-pdb");
	    mimeFormats.put("pdf" , "application/pdf");
	    mimeFormats.put("pgm" , "image/x-portable-graymap");
	    mimeFormats.put("pgn" , "application/x-chess-pgn");
	    mimeFormats.put("pic" , "image/pict");
	    mimeFormats.put("pict" , "image/pict");
	    mimeFormats.put("png" , "image/png");
	    mimeFormats.put("pnm" , "image/x-portable-anymap");
	    mimeFormats.put("pnt" , "image/x-macpaint");
	    mimeFormats.put("pntg" , "image/x-macpaint");
	    mimeFormats.put("ppm" , "image/x-portable-pixmap");
	    mimeFormats.put("ppt" , "application/vnd.ms-powerpoint");
	    mimeFormats.put("ps" , "application/postscript");
	    mimeFormats.put("qt" , "video/quicktime");
	    mimeFormats.put("qti" , "image/x-quicktime");
	    mimeFormats.put("qtif" , "image/x-quicktime");
	    mimeFormats.put("ra" , "audio/x-pn-realaudio");
	    mimeFormats.put("ram" , "audio/x-pn-realaudio");
	    mimeFormats.put("ras" , "image/x-cmu-raster");
	    mimeFormats.put("rdf" , "application/rdf+xml");
	    mimeFormats.put("rgb" , "image/x-rgb");
	    mimeFormats.put("rm" , "application/vnd.rn-realmedia");
	    mimeFormats.put("roff" , "application/x-troff");
	    mimeFormats.put("rtf" , "text/rtf");
	    mimeFormats.put("rtx" , "text/richtext");
	    mimeFormats.put("sgm" , "text/sgml");
	    mimeFormats.put("sgml" , "text/sgml");
	    mimeFormats.put("sh" , "application/x-sh");
	    mimeFormats.put("shar" , "application/x-shar");
	    mimeFormats.put("silo" , "model/mesh");
	    mimeFormats.put("sit" , "application/x-stuffit");
	    mimeFormats.put("skd" , "application/x-koan");
	    mimeFormats.put("skm" , "application/x-koan");
	    mimeFormats.put("skp" , "application/x-koan");
	    mimeFormats.put("skt" , "application/x-koan");
	    mimeFormats.put("smi" , "application/smil");
	    mimeFormats.put("smil" , "application/smil");
	    mimeFormats.put("snd" , "audio/basic");
	    mimeFormats.put("so" , "application/octet-stream");
	    mimeFormats.put("spl" , "application/x-futuresplash");
	    mimeFormats.put("src" , "application/x-wais-source");
	    mimeFormats.put("sv4cpio" , "application/x-sv4cpio");
	    mimeFormats.put("sv4crc" , "application/x-sv4crc");
	    mimeFormats.put("svg" , "image/svg+xml");
	    mimeFormats.put("swf" , "application/x-shockwave-flash");
	    mimeFormats.put("t" , "application/x-troff");
	    mimeFormats.put("tar" , "application/x-tar");
	    mimeFormats.put("tcl" , "application/x-tcl");
	    mimeFormats.put("tex" , "application/x-tex");
	    mimeFormats.put("texi" , "application/x-texinfo");
	    mimeFormats.put("texinfo" , "application/x-texinfo");
	    mimeFormats.put("tif" , "image/tiff");
	    mimeFormats.put("tiff" , "image/tiff");
	    mimeFormats.put("tr" , "application/x-troff");
	    mimeFormats.put("tsv" , "text/tab-separated-values");
	    mimeFormats.put("ttf" , "font/ttf");
	    mimeFormats.put("txt" , "text/plain");
	    mimeFormats.put("ustar" , "application/x-ustar");
	    mimeFormats.put("vcd" , "application/x-cdlink");
	    mimeFormats.put("vrml" , "model/vrml");
	    mimeFormats.put("vxml" , "application/voicexml+xml");
	    mimeFormats.put("wav" , "audio/x-wav");
	    mimeFormats.put("wbmp" , "image/vnd.wap.wbmp");
	    mimeFormats.put("wbmxl" , "application/vnd.wap.wbxml");
	    mimeFormats.put("wml" , "text/vnd.wap.wml");
	    mimeFormats.put("wmlc" , "application/vnd.wap.wmlc");
	    mimeFormats.put("wmls" , "text/vnd.wap.wmlscript");
	    mimeFormats.put("wmlsc" , "application/vnd.wap.wmlscriptc");
	    mimeFormats.put("wrl" , "model/vrml");
	    mimeFormats.put("xbm" , "image/x-xbitmap");
	    mimeFormats.put("xht" , "application/xhtml+xml");
	    mimeFormats.put("xhtml" , "application/xhtml+xml");
	    mimeFormats.put("xls" , "application/vnd.ms-excel");
	    mimeFormats.put("xml" , "application/xml");
	    mimeFormats.put("xpm" , "image/x-xpixmap");
	    mimeFormats.put("xsl" , "application/xml");
	    mimeFormats.put("xslt" , "application/xslt+xml");
	    mimeFormats.put("xul" , "application/vnd.mozilla.xul+xml");
	    mimeFormats.put("xwd" , "image/x-xwindowdump");
	    mimeFormats.put("xyz" , "chemical/x-xyz");
	    mimeFormats.put("zip" , "application/zip");
	}		
	
	/**
	 * The result is never null. A null name, a name with no dot, a name whose only dot is its
	 * first character, and an unrecognised extension all get the default type.
	 */
	public static String getMimeFormat( String fileName ) {
		if ( fileName != null ) {
			// Only the last dot counts, so only the final extension is looked up. For
			// "archive.tar.gz", pos points at the dot before "gz", and since gz has no entry the
			// result is the default.
			int pos = fileName.lastIndexOf(".");
			// Using pos > 0 rather than pos >= 0 treats a leading dot as part of the name, so
			// ".htaccess" (dot at index 0) counts as having no extension. A trailing dot, as in
			// "file.", passes this test but produces an empty extension, which has no entry, so
			// the default is returned.
			if ( pos > 0 ) {
				// Lowercasing makes the match case-insensitive. For "Photo.JPG", pos is 5, the
				// substring is "JPG", the key becomes "jpg" and the result is image/jpeg.
				String ret = mimeFormats.get(fileName.substring(pos+1).toLowerCase());
				if ( ret != null ) {
					return ret;
				}
			}
		}
		// Shared fallback for every path that finds no table entry, so callers always get a usable
		// generic binary type.
		return "application/octet-stream";
	}

	/**
	 * Turns a bare extension into a file name so it can reuse getMimeFormat. "png" becomes "x.png"
	 * and ".png" becomes "x.png", and both give image/png. A multi-part pattern such as "tar.gz"
	 * becomes "x.tar.gz", so only "gz" is looked up. Unlike getMimeFormat, a null pattern is not
	 * checked here: startsWith throws NullPointerException before any lookup happens.
	 */
	public static String get( String pattern ) {
		// prefix a dummy base name so the extension is found after the last dot
		return getMimeFormat(( pattern.startsWith(".")? "x" : "x." ) + pattern);
	}
}
