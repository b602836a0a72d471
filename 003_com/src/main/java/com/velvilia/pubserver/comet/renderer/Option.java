/*
 * Lists the named options a renderer call can carry, pairing each constant with the key text it
 * goes by and the Java type its value is declared to have. Keys are mostly lowercase and
 * hyphenated, with a few camel-case ones such as documentId and publicationId. Because the
 * constants are upper case, code that needs the key reads getOptionName rather than name(). Value
 * types range from plain String, Boolean, Double and Number to List, an XML key-value list, and
 * enums nested in Options.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlKeyValueList;

import java.util.List;

public enum Option {
    
    USERDATA ("userdata", String.class),
    /**
     * SIZE takes a List, unlike WIDTH and HEIGHT, which take single Doubles, so one entry can hold
     * several values.
     */
    SIZE ("size", List.class),
    WIDTH ("width", Double.class),
    HEIGHT ("height", Double.class),
    /**
     * MARGIN, BLEED and SLUG each have one overall Double plus eight side variants: top, bottom,
     * left, right, outer, inner, insideleft and outsideright.
     */
    MARGIN ("margin", Double.class),
    MARGIN_TOP ("margin-top", Double.class),
    MARGIN_BOTTOM ("margin-bottom", Double.class),
    MARGIN_LEFT ("margin-left", Double.class),
    MARGIN_RIGHT ("margin-right", Double.class),
    MARGIN_OUTER  ("margin-outer", Double.class),
    MARGIN_INNER ("margin-inner", Double.class),
    MARGIN_INSIDELEFT ("margin-insideleft", Double.class),
    MARGIN_OUTSIDERIGHT ("margin-outsideright", Double.class),
    BLEED ("bleed", Double.class),
    BLEED_TOP ("bleed-top", Double.class),
    BLEED_BOTTOM ("bleed-bottom", Double.class),
    BLEED_LEFT ("bleed-left", Double.class),
    BLEED_RIGHT ("bleed-right", Double.class),
    BLEED_OUTER ("bleed-outer", Double.class),
    BLEED_INNER ("bleed-inner", Double.class),
    BLEED_INSIDELEFT ("bleed-insideleft", Double.class),
    BLEED_OUTSIDERIGHT ("bleed-outsideright", Double.class),
    SLUG ("slug", Double.class),
    SLUG_TOP ("slug-top", Double.class),
    SLUG_BOTTOM ("slug-bottom", Double.class),
    SLUG_LEFT ("slug-left", Double.class),
    SLUG_RIGHT ("slug-right", Double.class),
    SLUG_OUTER ("slug-outer", Double.class),
    SLUG_INNER ("slug-inner", Double.class),
    SLUG_INSIDELEFT ("slug-insideleft", Double.class),
    SLUG_OUTSIDERIGHT ("slug-outsideright", Double.class),
    /**
     * OFFSET and SCALE follow the same pattern, with one overall Double plus separate x and y
     * values.
     */
    OFFSET ("offset", Double.class),
    OFFSET_X ("offset-x", Double.class),
    OFFSET_Y ("offset-y", Double.class),
    SCALE ("scale", Double.class),
    SCALE_X ("scale-x", Double.class),
    SCALE_Y ("scale-y", Double.class),
    XMLVERSION ("xmlversion", Double.class),
    CONTENT ("content", String.class),
    /**
     * The SVG keys all take Strings and come in plain, group, frame, text and cell forms.
     */
    SVG ("svg", String.class),
    SVG_GROUP ("svg-group", String.class),
    SVG_FRAME ("svg-frame", String.class),
    SVG_TEXT ("svg-text", String.class),
    SVG_CELL ("svg-cell", String.class),
    PLACEHOLDERS ("placeholders", Boolean.class),
    GREEK_BELOW ("greek-below", Double.class),
    XMLSCHEMA ("xmlschema", Boolean.class),
    XMLINDENT ("xmlindent", Boolean.class),
    EVAL_SYNC ("eval-sync", Boolean.class),
    MARK_CHANGES ("mark-changes", Boolean.class),
    SNAP_TO_GRID ("snap-to-grid", Boolean.class),
    SNAP_TO_TEMPLATE ("snap-to-template", Boolean.class),
    LAYER ("layer", String.class),
    COMBINE_GROUPS ("combine-groups", Boolean.class),
    MOVE_RELATIVE ("move-relative", Boolean.class),
    MOVE_ABSOLUTE ("move-absolute", Boolean.class),
    OVERSETS ("oversets", Boolean.class),
    /**
     * These value classes are enums nested in Options, so a value is one of their constants rather
     * than free text; SCOPE, PACKAGE_FORMAT and SWF_JPG_QUALITY below use the same kind of type.
     */
    TRANSPARENCY ("tranparency", Options.PreviewTransparency.class),
    QUALITY ("quality", Options.PreviewQuality.class),
    ENCODING ("encoding", Options.PreviewEncoding.class),
    COLOR_SPACE ("color-space", Options.PreviewColorSpace.class),
    FULLRES ("fullres", Boolean.class),
    ADD_ALPHA ("add-alpha", Boolean.class),
    PALETTE ("palette", String.class),
    INTERLACED ("interlaced", Boolean.class),
    FORMAT ("format", Options.PreviewFormat.class),
    /**
     * PAGES, PAGES_PER_SPREAD, COMPRESSION and several later keys declare Number, the common
     * supertype of Integer, Double and the other numeric wrappers, rather than one concrete class.
     */
    PAGES ("pages", Number.class),
    PAGES_PER_SPREAD ("pages-per-spread", Number.class),
    LAYERS ("layers", String.class),
    VISIBLE ("visible", String.class),
    EXTRACT ("extract", Boolean.class),
    RESOLUTION ("resolution", Double.class),
    SCOPE ("scope", Options.Scope.class),
    DELETE_EMPTY_SPREADS ("delete-empty-spreads", Boolean.class),
    RESHUFFLE ("reshuffle", Boolean.class),
    COMPRESSION ("compression", Number.class),
    DOCUMENTID ("documentId", String.class), 
    CALC_SIZES ("calc-sizes", Boolean.class), 
    CALC_SIZES_RELATIVE ("calc-sizes-rel", Boolean.class),
    CALC_SIZES_ABSOLUTE ("calc-sizes-abs", Boolean.class),
    SIZE_CHECK_TRANSPARENCY ("size-checktrans", Boolean.class),
    SIZE_CHECK_MARGINS ("size-checkmargins", Boolean.class),
    SIZE_ALLOW_HOLES ("size-allowholes", Boolean.class),
    SIZE_USE_CLIPS ("size-useclips", Boolean.class),
    SUBGROUPS ("subgroups", Boolean.class),
    IMAGE_POS ("image-pos", String.class),
    IMAGE_SCALE ("image-scale", Double.class),
    SWF_PAGE_TRANSITION ("swf-page-transition", String.class),
    SWF_TEXT_EXPORT ("swf-text-export", Boolean.class),
    SWF_JPG_QUALITY ("swf-jpeg-quality", Options.PreviewQuality.class),
    SWF_RASTER_RESOLUTION ("swf-raster-resolution", Double.class),
    SWF_CURVE_QUALITY ("swf-curve-quality", String.class),
    SWF_RASTERIZE_PAGES ("swf-rasterize-pages", Boolean.class),
    SWF_RASTER_COMPRESSION ("swf-raster-compression", Number.class),
    /**
     * Both BUILD_ options declare Number values, while the build-snippet keys further down take a
     * Boolean and a String folder.
     */
    BUILD_RPRESCRIPT ("build-prescript", Number.class),
    BUILD_PAGEITEM ("build-pageitem", Number.class),
    PREFER_EXISTING_PAGES ("prefer-existing-pages", Boolean.class), 
    PREFER_DEFAULT_PAGEITEM ("prefer-default-pageitem", Boolean.class), 
    SKIP_EMPTY_TEMPLATES ("skip-empty-templates", Boolean.class), 
    AUTO_DETECT_TYPE ("auto-detect-type", Boolean.class), 
    APPLY_MASTER ("apply-master", Boolean.class), 
    APPLY_FOLLOWING ("apply-following", Boolean.class), 
    CHECK_PAGETYPE ("check-pagetype", Boolean.class), 
    SIZE_IGNORE_OVERLAPS ("size-ignore-overlaps", Boolean.class), 
    AUTO_LOAD ("auto-load", Boolean.class), 
    LOCALIZE_MASTERITEMS ("localize-masteritems", Boolean.class), 
    VISIBILITY ("visibility", String.class),
    PAGE_SCOPE ("page-scope", String.class),
    ALLOW_DOUBLES ("allow-doubles", Boolean.class),
    HIDE_MANUAL_GROUPS ("hid-manual-groups", Boolean.class),
    PRESERVE_MANUAL_GROUPS ("preserve-manual-groups", Boolean.class),
    ROTATE ("rotate", Double.class),
    REFERENCE_X ("reference-x", Double.class),
    REFERENCE_Y ("reference-y", Double.class),
    BUILD_SNIPPET_MATCHES ("build-snippet-matches", Boolean.class),
    BUILD_SNIPPET_FOLDER ("build-snippet-folder", String.class),
    /**
     * PACKAGE_FORMAT takes an Options.PackageFormat constant; the other package keys are Boolean
     * switches, except the folder and document names, which are Strings.
     */
    PACKAGE_FORMAT ("package-format", Options.PackageFormat.class),
    PACKAGE_FONTS ("package-fonts", Boolean.class),
    PACKAGE_IMAGES ("package-images", Boolean.class),
    PACKAGE_COLOR_PROFILES ("package-color-profiles", Boolean.class),
    PACKAGE_HIDDEN_LAYERS ("package-hidden-layers", Boolean.class),
    PACKAGE_IGNORE_ERRORS ("package-ignore-errors", Boolean.class),
    PACKAGE_REPORT ("package-report", Boolean.class),
    PACKAGE_INCLUDE_IDML ("package-include-idml", Boolean.class),
    PACKAGE_INCLUDE_PDF ("package-include-pdf", Boolean.class),
    PACKAGE_FOLDER_NAME ("package-folder-name", String.class),
    PACKAGE_DOCUMENT_NAME ("package-document-name", String.class),
    X ("x", Double.class),
    Y ("y", Double.class),
    PAGE_NUM ("page-num", Number.class),
    PLAYBACK ("playback", String.class),
    /**
     * The key for this constant is the bare word immediate, so it cannot be worked out from the
     * constant name.
     */
    CLOSE_DOC_IMMEDIATE ("immediate", Boolean.class),
    REQUIRE_NATIVE ("require-native", Boolean.class),
    REQUIRE_INDD ("require-indd", Boolean.class),
    AUTO_CONVERT ("auto-convert", Boolean.class),
    /**
     * Like SIZE, REFERENCE_POINT and PUBLICATION_LIST take List values whose element type is not
     * fixed here.
     */
    REFERENCE_POINT ("reference-point", List.class),
    PLAYBACK_PATH ("playback-path", String.class),
    PUBLICATION_ID ("publicationId", String.class),
    PUBLICATION_LIST ("publication-list", List.class),
    DOWNLOAD_TMP_PATH ("destination-path", String.class),
    /**
     * The CONTEXT_ keys all take Strings and share the context- prefix in their key text.
     */
    CONTEXT_ASSORTMENT ("context-assortment", String.class),
    CONTEXT_COUNTRY ("context-country", String.class),
    CONTEXT_MARKET ("context-market", String.class),
    CONTEXT_LANGUAGE ("context-language", String.class),
    CONTEXT_TARGETGROUP ("context-targetgroup", String.class),
    CONTEXT_WELL ("context-well", String.class),
    CONTEXT_DOCUMENTID ("context-documentid", String.class),
    CONTEXT_PUBLICATION ("context-publication", String.class),
    /**
     * The only option typed by the project's XmlKeyValueList; the semicolon after it ends the
     * constant list, so new constants go above it.
     */
    XML_ATTRIBUTES ("xml-attributes", XmlKeyValueList.class);
    
    /**
     * Both fields are set once by the constructor and read through the getters; being
     * package-private, they are also reachable directly from code in this package.
     */
    String optionName;
    Class<?> optionClass;
    
    private Option (String optionName, Class<?> optionClass)
    {
        this.optionName = optionName;
        this.optionClass = optionClass;
    }
    
    /**
     * Returns the key text, for example margin-top for MARGIN_TOP, which differs from the
     * MARGIN_TOP that name() gives.
     */
    public String getOptionName ()
    {
        return optionName;
    }

    /**
     * Returns the declared value class; nothing in this enum checks a supplied value against it.
     */
    public Class<?> getOptionClass ()
    {
        return optionClass;
    }
    
}
