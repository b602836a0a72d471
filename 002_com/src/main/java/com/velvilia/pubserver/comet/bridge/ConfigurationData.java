/*
 * Resolves path-like request file ids to a file kind (FileID) and a handling category (FileType)
 * using a fixed, ordered table of regular-expression entries built once when the class loads.
 * findByID walks that table and returns the first entry whose case-insensitive pattern matches; a
 * closing ".*" entry gives any id nothing else claims the kind UNKNOWN and the BINARY_LITERAL
 * type. getTypeByFileID maps some binary kinds to a CometBinary.Type. parsePluginDataId splits a
 * plugin data id into class name, method name and request string, returned in a Delegate.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurationData {

    /** represents the id of a known file/object */
    public enum FileID {
        /**
         * Assigned by the closing catch-all table entry to every id that no earlier pattern
         * matched.
         */
        UNKNOWN,
        ACTIONS,
        COLORS,
        CONDITIONS,
        CONDITIONMENUES,
        DATAFILES,
        DOMAINS,
        FINDSTATEMENTS,
        FONTDB,
        FRAMERULES,
        GRIDS,
        GRIDTYPES,
        PAGEITEMS,
        PAGEITEMTYPES,
        PAGEITEMSTATES,
        PAGETEMPLATES,
        PANELSTATEMENTS,
        PLACEHOLDERS,
        PLACEHOLDERGROUPS,
        PLACEHOLDERVARIANTS,
        PREVIEWSTATEMENTS,
        RELATEDTO,
        XENTITY,
        XINDEX,
        MESSAGES,
        ACTION_DATA,
        PAGEITEM_DATA,
        PAGEITEM_PREVIEW,
        PAGEITEM_MARKUP,
        PAGEITEM_IDML,
        PAGEITEM_SHAPES,
        PAGETEMPLATE_DATA,
        PAGETEMPLATE_MARKUP,
        PAGETEMPLATE_PREVIEW,
        GRID_DATA,
        GRID_PREVIEW,
        ENTITY_ICON,
        TOC_UPDATE,
        TOC_DELETE,
        FRAME_INFO,
        FRAME_INFO_DELETE,
        SNIPPET,
        SNIPPET_DATA,
        SNIPPET_PREVIEW,
        SNIPPET_DELETE,
        /**
         * Produced for "[pubserver]/<name>.h" where the name has only letters, digits and
         * underscores; stdlib.h, login.h and plugins.h match their own earlier entries, so they
         * get their own kinds instead.
         */
        SCRIPT_LIBRARY,
        /**
         * Two table entries lead here: a plugin path ending in ".c", and any other name under
         * "[pubserver]/plugin/" made of letters, digits, underscores and dots that the ".h" entry
         * before it did not claim.
         */
        PLUGIN_LIBRARY,
        PLUGIN_HEADER,
        PLUGIN_ALL_LIBRARIES,
        PLUGIN_ALL_HEADERS,
        STD_LIBRARY,
        STD_HEADER,
        LOGIN_EXTENSIONS,
        LOGIN_EXTENSIONS_HEADER,
        MEDIA_PREVIEW,
        MEDIA_DATA,
        /**
         * Produced for ids under "[pubserver]/file/", the same prefix whose length
         * parsePluginDataId skips before splitting the rest.
         */
        PLUGIN_DATA,
        SETTING
    }

    /** represents the type of a known file/object */
    public enum FileType {
        XML_LITERAL,       // xml data without any transformation
        XML_PROCESSED,     // xml data that on get undergoes special processing to create the expected result
        XML_DATA,          // xml data for a specific object.
        BINARY_LITERAL,    // binary data without any transformation
        BINARY_PROCESSED,  // binary data that on get undergoes special processing to create the expected result
        TEMPLATE,          // element relative to some main file
        IMAGE // xml pointing to some image data
    }

    /** finds a configuration element matching fileId */
    public static final ConfigurationData findByID(final String id) {
        // Table order decides the result, because several patterns overlap. For example,
        // "[pubserver]/plugin/x.h" also fits the broader plugin pattern, but PLUGIN_HEADER comes
        // first and wins.
        for(ConfigurationData f : SUPPORTED_FILES) {
            // The lookup is case-insensitive, so "ACTIONS.XML" resolves to the same entry as
            // "actions.xml".
            if(f.matches(id)) {
                return f;
            }
        }
        // For a non-null id this is reached only if the final ".*" entry is absent, because that
        // entry matches any string, including an empty one.
        return null;
    }

    private final FileType type;
    private final FileID id;
    /**
     * The uncompiled source expression, kept for getRegex and toString.
     */
    private final String regex;
    /**
     * Compiled with CASE_INSENSITIVE, UNICODE_CASE and CANON_EQ, so letter case is ignored beyond
     * ASCII and canonically equivalent Unicode forms of a character count as equal.
     */
    private final Pattern pattern;
    private final Matcher matcher;

    // the list of well known files with their configuration data

    private static final ConfigurationData SUPPORTED_FILES[] = {
        new ConfigurationData("^actions/[0-9]+\\.crpt$",            FileType.BINARY_LITERAL,  FileID.ACTION_DATA),
        new ConfigurationData("^actions.xml$",                      FileType.XML_PROCESSED,   FileID.ACTIONS),
        new ConfigurationData("^conditions.xml$",                   FileType.XML_LITERAL,     FileID.CONDITIONS),
        new ConfigurationData("^colors.xml$",                       FileType.XML_LITERAL,     FileID.COLORS),
        new ConfigurationData("^conditionmenues.xml$",              FileType.XML_LITERAL,     FileID.CONDITIONMENUES),
        new ConfigurationData("^domain.xml$",                       FileType.XML_LITERAL,     FileID.DOMAINS),
        new ConfigurationData("^findstatements.xml$",               FileType.XML_LITERAL,     FileID.FINDSTATEMENTS),
        new ConfigurationData("^fontdb.xml$",                       FileType.XML_LITERAL,     FileID.FONTDB),
        new ConfigurationData("^framerules.xml$",                   FileType.XML_LITERAL,     FileID.FRAMERULES),
        new ConfigurationData("^pageitems.xml$",                    FileType.XML_LITERAL,     FileID.PAGEITEMS),
        new ConfigurationData("^pageitemtypes.xml$",                FileType.XML_LITERAL,     FileID.PAGEITEMTYPES),
        new ConfigurationData("^pageitemstates.xml$",               FileType.XML_LITERAL,     FileID.PAGEITEMSTATES),
        new ConfigurationData("^pagetemplates.xml$",                FileType.XML_LITERAL,     FileID.PAGETEMPLATES),
        new ConfigurationData("^panelstatements.xml$",              FileType.XML_LITERAL,     FileID.PANELSTATEMENTS),
        new ConfigurationData("^placeholder.xml$",                  FileType.XML_LITERAL,     FileID.PLACEHOLDERS),
        new ConfigurationData("^placeholdergroups.xml$",            FileType.XML_LITERAL,     FileID.PLACEHOLDERGROUPS),
        new ConfigurationData("^placeholder_variants.xml$",         FileType.XML_LITERAL,     FileID.PLACEHOLDERVARIANTS),
        new ConfigurationData("^previewstatements.xml$",            FileType.XML_LITERAL,     FileID.PREVIEWSTATEMENTS),
        new ConfigurationData("^setting.xml$",                      FileType.XML_LITERAL,     FileID.SETTING),

        new ConfigurationData("^/entity_icon/.*$",                  FileType.BINARY_LITERAL,  FileID.ENTITY_ICON),

        new ConfigurationData("^pageitems/data/[0-9]+\\.indd$",     FileType.BINARY_LITERAL,  FileID.PAGEITEM_DATA),
        new ConfigurationData("^pageitems/data/[0-9]+\\.w2ml$",     FileType.BINARY_LITERAL,  FileID.PAGEITEM_MARKUP),
        new ConfigurationData("^pageitems/data/[0-9]+\\.idml$",     FileType.BINARY_LITERAL,  FileID.PAGEITEM_IDML),
        new ConfigurationData("^pageitems/data/[0-9]+\\.shapes$",   FileType.BINARY_LITERAL,  FileID.PAGEITEM_SHAPES),
        new ConfigurationData("^pageitems/preview/[0-9]+\\.(?:gif|png|jpg|GIF|PNG|JPG)$", FileType.BINARY_LITERAL, FileID.PAGEITEM_PREVIEW),

        new ConfigurationData("^pagetemplates/data/[0-9]+\\.indd$", FileType.BINARY_LITERAL,  FileID.PAGETEMPLATE_DATA),
        new ConfigurationData("^pagetemplates/data/[0-9]+\\.w2ml$", FileType.BINARY_LITERAL,  FileID.PAGETEMPLATE_MARKUP),
        new ConfigurationData("^pagetemplates/previews/[0-9]+\\.(?:gif|png|jpg|GIF|PNG|JPG)$", FileType.BINARY_LITERAL, FileID.PAGETEMPLATE_PREVIEW),

        new ConfigurationData("^\\[pubserver\\]/toc.xml$",          FileType.XML_LITERAL,     FileID.TOC_UPDATE),
        new ConfigurationData("^\\[pubserver\\]/~toc.xml$",         FileType.XML_LITERAL,     FileID.TOC_DELETE),
        new ConfigurationData("^\\[pubserver\\]/frameinfo.xml.*$",  FileType.XML_LITERAL,     FileID.FRAME_INFO),
        new ConfigurationData("^\\[pubserver\\]/~frameinfo.xml.*$", FileType.XML_LITERAL,     FileID.FRAME_INFO_DELETE),
        new ConfigurationData("^\\[pubserver\\]/snippets.xml.*$",   FileType.XML_LITERAL,     FileID.SNIPPET),
        new ConfigurationData("^\\[pubserver\\]/~snippets.xml.*$",  FileType.XML_LITERAL,     FileID.SNIPPET_DELETE),
        new ConfigurationData("^\\[pubserver\\]/snippet_data.*$",   FileType.BINARY_LITERAL, FileID.SNIPPET_DATA),
        new ConfigurationData("^\\[pubserver\\]/snippet_preview.*$",FileType.BINARY_LITERAL, FileID.SNIPPET_PREVIEW),

        new ConfigurationData("^\\[pubserver\\]/file/.*$",          FileType.BINARY_LITERAL, FileID.PLUGIN_DATA),
        new ConfigurationData("^\\[pubserver\\]/stdlib\\.c$",       FileType.XML_LITERAL,     FileID.STD_LIBRARY),
        new ConfigurationData("^\\[pubserver\\]/stdlib\\.h$",       FileType.XML_LITERAL,     FileID.STD_HEADER),
        new ConfigurationData("^\\[pubserver\\]/login\\.c$",        FileType.XML_LITERAL,     FileID.LOGIN_EXTENSIONS),
        new ConfigurationData("^\\[pubserver\\]/login\\.h$",        FileType.XML_LITERAL,     FileID.LOGIN_EXTENSIONS_HEADER),
        new ConfigurationData("^\\[pubserver\\]/plugin/[0-9a-zA-Z_.]+\\.h$", FileType.XML_LITERAL,     FileID.PLUGIN_HEADER),
        new ConfigurationData("^\\[pubserver\\]/plugin/[0-9a-zA-Z_.]+\\.c$", FileType.XML_LITERAL,     FileID.PLUGIN_LIBRARY),
        new ConfigurationData("^\\[pubserver\\]/plugin/[0-9a-zA-Z_.]+$",     FileType.XML_LITERAL,     FileID.PLUGIN_LIBRARY),
        new ConfigurationData("^\\[pubserver\\]/plugins\\.c$",      FileType.XML_LITERAL,     FileID.PLUGIN_ALL_LIBRARIES),
        new ConfigurationData("^\\[pubserver\\]/plugins\\.h$",      FileType.XML_LITERAL,     FileID.PLUGIN_ALL_HEADERS),
        new ConfigurationData("^\\[pubserver\\]/[0-9a-zA-Z_]+\\.h$",FileType.XML_LITERAL,     FileID.SCRIPT_LIBRARY),

        // image (binary) data related to media assets
        new ConfigurationData("^media-preview/.+$",     FileType.BINARY_PROCESSED, FileID.MEDIA_PREVIEW),
        new ConfigurationData("^media-data/.+$",        FileType.BINARY_PROCESSED, FileID.MEDIA_DATA),

        // message files, e.g. message_de.xml
        new ConfigurationData("^message_[a-zA-Z]+.xml$",    FileType.XML_LITERAL,     FileID.MESSAGES),
        new ConfigurationData("^relatedto.xml$",            FileType.XML_LITERAL,     FileID.RELATEDTO),
        new ConfigurationData("^datafiles.xml$",            FileType.XML_LITERAL,     FileID.DATAFILES),
        new ConfigurationData("^grids.xml$",                FileType.XML_LITERAL,     FileID.GRIDS),
        new ConfigurationData("^gridtypes.xml$",            FileType.XML_LITERAL,     FileID.GRIDTYPES),
        new ConfigurationData("^xentities.xml$",            FileType.XML_LITERAL,     FileID.XENTITY),
        new ConfigurationData("^xindex.xml$",               FileType.XML_LITERAL,     FileID.XINDEX),

        new ConfigurationData("^grids/data/[0-9]+\\.indd$", FileType.BINARY_LITERAL,  FileID.GRID_DATA),
        new ConfigurationData("^grids/preview/[0-9]+\\.(?:gif|png|jpg|GIF|PNG|JPG)$", FileType.BINARY_LITERAL,  FileID.GRID_PREVIEW),
        new ConfigurationData(".*",                         FileType.BINARY_LITERAL,  FileID.UNKNOWN)
    };

    /** returns the type of binary associated to specific file */
    public final static CometBinary.Type getTypeByFileID(FileID id) {
        // Switching on a null enum throws a NullPointerException, so id must be non-null.
        switch(id) {
        // Document kinds share one binary type: item, template and grid data all give
        // INDD_DOCUMENT, and every kind of preview gives PREVIEW.
        case PAGEITEM_DATA:
            return CometBinary.Type.INDD_DOCUMENT;
        case PAGEITEM_PREVIEW:
            return CometBinary.Type.PREVIEW;
        case PAGEITEM_MARKUP:
        case PAGETEMPLATE_MARKUP:
            return CometBinary.Type.XML_DOCUMENT;
        case PAGEITEM_IDML:
            return CometBinary.Type.IDML_DOCUMENT;
        case PAGEITEM_SHAPES:
            return CometBinary.Type.SHAPES_DOCUMENT;
        case PAGETEMPLATE_DATA:
            return CometBinary.Type.INDD_DOCUMENT;
        case PAGETEMPLATE_PREVIEW:
            return CometBinary.Type.PREVIEW;
        case GRID_DATA:
            return CometBinary.Type.INDD_DOCUMENT;
        case GRID_PREVIEW:
            return CometBinary.Type.PREVIEW;
        default:
        }
        // Every kind not listed above returns null, including binary ones such as ACTION_DATA,
        // ENTITY_ICON, SNIPPET_DATA or MEDIA_DATA.
        return null;
    }

    /**
     * Holds the three results of parsePluginDataId. It has no setters, so its values stay as the
     * constructor set them.
     */
    public static class Delegate {
        private String className;
        private String methodName;
        /**
         * Despite its name, parsePluginDataId fills this with the request string after the '?',
         * not the whole file id.
         */
        private String fileId;

        public Delegate (String className, String methodName, String fileId) {
            this.className = className;
            this.methodName = methodName;
            this.fileId = fileId;
        }

        public String getClassName() {
            return className;
        }

        public String getMethodName() {
            return methodName;
        }

        public String getFileId() {
            return fileId;
        }

        @Override
        public String toString() {
            // For example, "class=a.b.Tool,method=run,fileId=x=1".
            return "class=" + className + ",method=" + methodName + ",fileId=" + fileId;
        }
    }

    /** parses a file id of the form [pubserver]/file/[namespace...].[name]?[parameters]
     *
     * @param fileId The plugin's request fileId
     * @return Delegate containing the class name, the method name and the original request string in the fileId
     * @throws PubServerException if the fileId cannot be parsed
     */
    public static Delegate parsePluginDataId (String fileId) throws PubServerException {
        // These locals are only read after the try block completes, so a failure part-way never
        // yields a Delegate with some fields still null.
        String className = null;
        String methodName = null;
        String requestString = null;
        try {
            // Drops as many leading characters as "[pubserver]/file/" has, without checking that
            // the id really starts with that prefix. An id shorter than the prefix throws here.
            String truncated = fileId.substring("[pubserver]/file/".length());
            // Takes everything up to the first '?'. An id with no '?' gives indexOf -1, which
            // makes this substring throw.
            String functionReference = truncated.substring(0, truncated.indexOf('?'));
            String[] parts;
            System.out.println(truncated);
            System.out.println(functionReference);
            // Splits on literal dots: "a.b.Tool.run" gives ["a", "b", "Tool", "run"].
            parts = functionReference.split("\\.");
            // The method name is the segment after the last dot, here "run".
            methodName = parts[parts.length-1];
            // Removes the method name plus its separating dot: 12 - 3 - 1 = 8 characters are kept,
            // giving "a.b.Tool". A reference with no dot gives a negative end index and throws.
            className = functionReference.substring(0, functionReference.length()-methodName.length()-1);
            // Everything after the first '?', so "x=1" for "...run?x=1". Any later '?' characters
            // stay in the request string, and an id ending in '?' yields an empty string.
            requestString = truncated.substring(truncated.indexOf('?')+1);
        } catch (Exception e) {
            // Any failure above, such as a missing '?', a missing dot, a too-short id or a null
            // fileId, is rethrown as a CometException with the original exception as its cause.
            throw new CometException("Unable to parse plugin data fileId '"+fileId+"', reason="+e.getMessage(), e);
        }
        // Trace: "[pubserver]/file/a.b.Tool.run?x=1" gives className "a.b.Tool", methodName "run"
        // and request string "x=1".
        return new Delegate(className, methodName, requestString);
    }

    /**
     * Called when the static table is built. An invalid expression would throw
     * PatternSyntaxException here and make class initialization fail.
     */
    ConfigurationData(String pattern, FileType type, FileID id) {
        this.regex = pattern;
        this.type = type;
        this.id = id;
        // Compiled once per entry, so lookups reuse the same Pattern instead of recompiling it on
        // every call.
        this.pattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
        // One Matcher is created per entry and handed out by getMatcher(); matches() allocates
        // its own per lookup.
        this.matcher = this.pattern.matcher("");
    }

    /** the associated file id */
    public FileID getId() {
        return id;
    }

    /** return the associated Matcher, m.reset(input) to re-use */
    public Matcher getMatcher() {
        // This instance is shared by every caller of getMatcher(), so its state reflects whichever
        // input it was last reset to.
        return this.matcher;
    }

    /** the associated matcher pattern */
    public Pattern getPattern() {
        return this.pattern;
    }

    /** the regexp for given configuration */
    public String getRegex() {
        return regex;
    }

    /** get the knowledge about the file type */
    public FileType getType() {
        return this.type;
    }

    /** Matches given 'fileId' */
    public final boolean matches(String fileId) {
        // Each call uses its own Matcher, so no state is left from a previous input. find() then acts as a
        // full match because each pattern carries its own ^ and $ anchors, except the catch-all
        // ".*".
        return this.pattern.matcher(fileId).find();
    }

    @Override
    public final String toString() {
        // For example, "ACTIONS (XML_PROCESSED), ^actions.xml$".
        return this.id + " (" + this.type + "), " + this.regex;
    }
}
