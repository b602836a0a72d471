/*
 * Turns HTML snippets into two output forms for the publishing server. One path runs XHTML through
 * a compiled XSL stylesheet to produce tagged text. The other runs HTML through JTidy and keeps
 * only the body content as XHTML. Static caches of stylesheets, per-name settings and Tidy
 * properties are shared by every bean instance. The caches are seeded once at class load, rebuilt
 * from the plugin configurations on the first call after the `inited` flag is cleared, and the
 * configuration lifecycle hooks clear that flag again.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import com.velvilia.pubserver.comet.bridge.dataprocessing.HtmlFunctionsConfig.HtmlToTaggedTextConfig;
import com.velvilia.pubserver.comet.bridge.dataprocessing.HtmlFunctionsConfig.TidyToXhtmlConfig;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.tracing.SessionTracer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.tidy.Tidy;

/**
 * A container-pooled stateless bean, so per-request state lives in locals; the caches and the
 * `inited` flag are static and therefore seen by every pooled instance.
 */
@Stateless(mappedName = HtmlFunctions.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class HtmlFunctions extends PluginControlDefault {

    private static final Logger LOGGER = LoggerFactory.getLogger(HtmlFunctions.class);

    private static final SessionTracer TRACER = new SessionTracer(HtmlFunctions.class.getSimpleName());
    
    public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.dataprocessing.HtmlFunctions";

    /**
     * Fallback stylesheet used when the bundled resource cannot be read. A `TTHTML` root writes a
     * header line, and listed inline elements only pass their children through. Each text node is
     * wrapped in a typeface tag chosen by counting its bold and italic ancestors. For example,
     * text inside `<i><b>x</b></i>` has a count of 2, which is above 1, so it becomes Bold Italic.
     * Inside `<b>` alone the bold count is 1, so it becomes Bold.
     */
    private static final String DEFAULT_XSL_CONTENT = "<?xml version='1.0' encoding='UTF-8'?>"
            + "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>\n"
            + "<xsl:output method='text' media-type='text/adobe-tagged-text' />\n"
            + "<xsl:template match='TTHTML'>%!TT\n"
            + "<xsl:apply-templates /></xsl:template>\n"
            + "<xsl:template match='html|body|abbr|acronym|bdo|big|center|cite|code|dfn|font|ins|kbd|label|legend|q|s|samp|small|span|strike|tt|var'>\n"
            + "<xsl:apply-templates />\n"
            + "</xsl:template>\n"
            + "<xsl:template match='i|em|b|strong|u'><xsl:apply-templates /></xsl:template>\n"
            + "<xsl:template match='text()'><xsl:param name='content' select='.'/><xsl:choose>\n"
            + "<xsl:when test='count(ancestor::b)+count(ancestor::strong)"
            + "+count(ancestor::i)+count(ancestor::em) &gt; 1'>\n"
            + "<xsl:value-of select='concat(\"&lt;cTypeface:Bold Italic&gt;\", $content, "
            + "\"&lt;cTypeface:&gt;\")'/>\n"
            + "</xsl:when>\n<xsl:when test='count(ancestor::b)+count(ancestor::strong) = 1'>\n"
            + "<xsl:value-of select='concat(\"&lt;cTypeface:Bold&gt;\", $content, "
            + "\"&lt;cTypeface:&gt;\")'/>\n"
            + "</xsl:when>\n<xsl:when test='count(ancestor::i)+count(ancestor::em) = 1'>\n"
            + "<xsl:value-of select='concat(\"&lt;cTypeface:Italic&gt;\", $content, "
            + "\"&lt;cTypeface:&gt;\")'/>\n"
            + "</xsl:when>\n<xsl:otherwise>\n<xsl:value-of select='$content'/>\n</xsl:otherwise>"
            + "\n</xsl:choose></xsl:template>\n</xsl:stylesheet>";

    private static final String DEFAULT_CONFIG = "default";

    /**
     * Compiled stylesheets keyed by configuration name; a name with no entry falls back to the
     * "default" entry when a lookup is made.
     */
    private static final Map<String, Templates> xslTemplatesCache;

    /**
     * Per-name tagged-text settings (XSL arguments and rules), filled alongside the template cache
     * by `initConfig`.
     */
    private static final Map<String, HtmlToTaggedTextConfig> htmlToTaggedTextConfigCache;

    /**
     * Tidy settings shared by all calls; `initConfig` merges the "default" configuration into them
     * in place, and `tidyToXhtml` copies them when a call brings its own settings.
     */
    private static final TidyProperties tidyToXhtmlProperties;

    /**
     * Matches a processing-instruction end followed by whitespace and the `<embed />` marker that
     * `tidyToXhtml` inserts before tidying.
     */
    private static final Pattern FIND_WHITESPACE_AFTER_PI = Pattern.compile("\\?\\>\\s+<embed \\/\\>");
    private static final Pattern FIND_WHITESPACE = Pattern.compile("\\s+");
    /**
     * Case-insensitive, so `<P>  </P>` matches as well as `<p></p>`.
     */
    private static final Pattern FIND_EMPTY_PARAGRAPH = Pattern.compile("(?i)<p>\\s*</p>");
    
    @EJB
    CometDataProcessingLibrary pluginLibControl;

    /**
     * False means the next public call reloads configuration; it becomes true only after a
     * successful load.
     */
    private static AtomicBoolean inited = new AtomicBoolean(false);

    static {
        // The maps must exist before the puts below, since static initialisation runs top to
        // bottom.
        xslTemplatesCache = new ConcurrentHashMap<>();
        htmlToTaggedTextConfigCache = new ConcurrentHashMap<>();
        xslTemplatesCache.put(DEFAULT_CONFIG, getHtmlToTaggedTextTemplates());
        htmlToTaggedTextConfigCache.put(DEFAULT_CONFIG, new HtmlToTaggedTextConfig());
        tidyToXhtmlProperties = new TidyProperties();
        // The resource is resolved relative to this class's package. If it is missing or cannot be
        // read, the failure is only logged and the properties stay empty, with their three flags
        // at their true defaults.
        try (InputStream is = HtmlFunctions.class.getResourceAsStream("TidyToXhtml.properties")) {
            tidyToXhtmlProperties.load(is);
        } catch (Exception ex) {
            LOGGER.error("Loading TidyToXhtml.properties failed: {}", ex.getMessage());
        }
    }

    /**
     * Builds the built-in stylesheet, preferring the bundled resource over the embedded string. It
     * returns null if neither compiles.
     */
    private static Templates getHtmlToTaggedTextTemplates() {
        String xslContent = null;
        String xslFile = "HtmlToTaggedText.xsl";
        try (InputStream input = HtmlFunctions.class.getResourceAsStream(xslFile);
                Scanner s = new Scanner(input, "UTF-8")) {
            // The `\A` delimiter matches only at the start of input, so `next()` returns the whole
            // stream as one token. A missing resource makes the Scanner constructor fail, and that
            // lands in the fallback below.
            xslContent = s.useDelimiter("\\A").next();
        } catch (Exception e) {
            //built-in resource can't be read, using internally stored string as fallback
            LOGGER.warn("getHtmlToTaggedTextTemplates could not be read from build-in resource '{}'. "
                    + "Falling back to static string. {}", xslFile,e.getMessage());
            xslContent = DEFAULT_XSL_CONTENT;
        }

        Templates templates = null;
        try {
            TransformerFactory factory = TransformerFactory.newInstance();
            templates = factory.newTemplates(new StreamSource(new StringReader(xslContent)));
            LOGGER.debug("getHtmlToTaggedTextTemplates successfully loaded XSL templates from resource '{}'", xslFile);
        } catch (TransformerConfigurationException | TransformerFactoryConfigurationError e) {
            //static content is broken (should never happen)
            LOGGER.warn("getHtmlToTaggedTextTemplates failed. Content is not valid xsl for default stylesheet. {}", e.getMessage());
            LOGGER.trace("Exception Trace: ", e);
        }
        return templates;
    }

    /**
     * Loads configuration lazily on the first call after a reset. On any exception `inited` stays
     * false, so the next call tries again while the previous cache contents remain in use.
     */
    private void initPlugin() {
        //init configuration on the first request
        if (!inited.get()) {
            LOGGER.trace("initPlugin. inited={}", inited.get());
            try {
                pluginLibControl.readConfigsForPluginLib();
                List<PluginConfig> pluginConfigs = pluginLibControl.getConfigForPlugin(MAPPED_NAME);
                initConfig(pluginConfigs);
                inited.set(true);
            } catch (Exception e) {
                LOGGER.warn("Unexpected exception caught. Plug-in may not be ready. {}", e.getMessage());
                LOGGER.trace("Exception Trace: ", e);
            }
        } else {
            LOGGER.trace("initPlugin. skipped");
        }
    }

    /**
     * Rebuilds both caches from the given configurations. It clears them first, then stores
     * settings and compiles stylesheets for each named configuration that carries
     * `HtmlFunctionsConfig`. Finally it guarantees a "default" settings entry and retries the
     * built-in stylesheet if no "default" template was compiled.
     */
    void initConfig(List<PluginConfig> pluginConfigs) throws PluginException {
        xslTemplatesCache.clear();
        htmlToTaggedTextConfigCache.clear();
        LOGGER.info("initConfig. Clearing caches. Searching for any HtmlFunctionsConfig.");
        if (pluginConfigs != null) {
            for (PluginConfig pluginConfig : pluginConfigs) {
                if (pluginConfig != null && pluginConfig.getName() != null) {
                    HtmlFunctionsConfig htmlFunctionsConfig = pluginConfig.getCustomConfig(HtmlFunctionsConfig.class);
                    if (htmlFunctionsConfig == null) {
                        continue;
                    }
                    LOGGER.debug("initConfig. htmlFunctionsConfig found in config '{}'", pluginConfig.getName());
                    // Settings are stored even when no XSL is given, so such a name uses its own
                    // arguments and rules with the default stylesheet.
                    htmlToTaggedTextConfigCache.put(pluginConfig.getName(), htmlFunctionsConfig.getHtmlToTaggedText());
                    String xslContent = htmlFunctionsConfig.getHtmlToTaggedText().getXslContent();
                    LOGGER.info("initConfig. xslArguments for config '{}' are '{}'", pluginConfig.getName(), htmlFunctionsConfig.getHtmlToTaggedText().getXslArguments());
                    if (xslContent == null || xslContent.isEmpty()) {
                        LOGGER.debug("initConfig. No xslContent found for config '{}'.", pluginConfig.getName());
                    } else {
                        // A stylesheet that fails to compile leaves no cache entry for that name;
                        // lookups then fall back to "default".
                        try {
                            TransformerFactory factory = TransformerFactory.newInstance();
                            Templates templates = factory.newTemplates(new StreamSource(new StringReader(xslContent)));
                            xslTemplatesCache.put(pluginConfig.getName(), templates);
                            LOGGER.info("initConfig. xslContent successfully read into XSL Templates objects for config '{}'.", pluginConfig.getName());
                        } catch (TransformerConfigurationException | TransformerFactoryConfigurationError e) {
                            LOGGER.warn("initConfig failed: Content is no valid xsl for config '{}'. "
                                    + "We will fall back to default or build-in stylesheet", pluginConfig.getName());
                        }
                    }
                    // Tidy settings are taken only from the config named "default". They are
                    // merged into the shared static properties rather than replacing them.
                    if (pluginConfig.getName().equals(DEFAULT_CONFIG)) {
                        configureTidyProperties(tidyToXhtmlProperties, htmlFunctionsConfig.getTidyToXhtml());
                    }
                }
            }
        }

        // Covers the case where no configuration is named "default" or it lacks
        // `HtmlFunctionsConfig`.
        if (htmlToTaggedTextConfigCache.get(DEFAULT_CONFIG) == null) {
            htmlToTaggedTextConfigCache.put(DEFAULT_CONFIG, new HtmlToTaggedTextConfig());
            LOGGER.info("initConfig. Using build-in htmlToTaggedTextConfig for config '{}'", DEFAULT_CONFIG);
        }

        if (xslTemplatesCache.get(DEFAULT_CONFIG) == null) {
            xslTemplatesCache.put(DEFAULT_CONFIG, getHtmlToTaggedTextTemplates());
            LOGGER.info("initConfig. Using build-in XSL Templates for config '{}'", DEFAULT_CONFIG);
        }
    }

    /**
     * Unwraps the tidy section of a configuration; a missing section leaves the properties
     * untouched.
     */
    private void configureTidyProperties(TidyProperties props, TidyToXhtmlConfig tidyToXhtml) {
        if (tidyToXhtml != null) {
            configureTidyProperties(props, tidyToXhtml.getConfig());
        }
    }

    /**
     * Parses a settings string into `props`. All whitespace is stripped, entries are split on
     * commas or semicolons, and each entry is split at its first `=`. For example,
     * `normalize-whitespace = false; indent=auto` becomes `normalize-whitespace=false` and
     * `indent=auto`; the first sets the field to false and the second is stored as a Tidy
     * property. Entries with no `=` are ignored.
     */
    private void configureTidyProperties(TidyProperties props, String config) {
        if (config == null || config.isEmpty() || props == null) {
            return;
        }
        String[] lines = FIND_WHITESPACE.matcher(config).replaceAll("").split("[,;]");

        for (String parmLine : lines) {
            String[] parmValue = parmLine.split("=", 2);
            if (parmValue.length >= 2) {
                if (TidyProperties.NORMALIZE_WHITESPACE_PROP.equals(parmValue[0])) {
                    // `Boolean.parseBoolean` gives true only for a case-insensitive "true"; any
                    // other value gives false.
                    props.normalizeWhitespace = Boolean.parseBoolean(parmValue[1]);
                } else if (TidyProperties.TRIM_WHITESPACE_AFTER_PI_PROP.equals(parmValue[0])) {
                    props.trimWhiteSpaceAfterPI = Boolean.parseBoolean(parmValue[1]);
                } else if (TidyProperties.PRESERVE_EMPTY_PARAGRAPH_PROP.equals(parmValue[0])) {
                    props.preserveEmptyParagraph = Boolean.parseBoolean(parmValue[1]);
                } else {
                    // Keys that are not one of the three flags are handed to Tidy as properties,
                    // replacing any earlier value for the same key.
                    props.put(parmValue[0], parmValue[1]);
                }
            }
        }
    }

    @Override
    public void loadServerConfig() throws PluginException {
        // Each lifecycle hook only clears the flag; the actual reload happens on the next call to
        // a public method.
        inited.set(false);
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection
            createdConfigs) throws PluginException {
        inited.set(false);
    }

    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection
            updatedConfigs) throws PluginException {
        inited.set(false);
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection
            deletedConfigs) throws PluginException {
        inited.set(false);
    }

    @PubServerMethod(type = PluginMethod.MethodType.DATA_PROCESSING,
            description = "Converts a list of HTML snippet into InDesign tagged text.")
    public List<String> htmlToTaggedText(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>",
                    description = "List of valid xhtml string snippets to be converted into"
                            + " InDesign tagged text.", listOfValues = {}) List<String> inputList,
            @PubServerMethodParameter(name = "configName", defaultValue = "",
                    description = "Repository name of configuration file overwriting default for "
                            + "style mappings, XSL transformation, and XSL arguments.",
                    listOfValues = {}) String
                    configName,
            @PubServerMethodParameter(name = "args", defaultValue = "",
                    description = "Comma separated list of additional arguments"
                            + " for XSL transformation", listOfValues = {}) String
                    args
    ) {
        // Converts each snippet independently and returns results in input order. A null snippet
        // yields an empty string, and a null list yields an empty list.
        TRACER.info("inputList={}, configName={},args={}", inputList, configName, args);

        initPlugin();

        List<String> outputList = new ArrayList<>();
        // A null or blank name selects "default"; any other name is trimmed. For example, `"
        // report "` becomes `"report"`.
        configName = (configName == null || configName.trim().isEmpty())
                ? DEFAULT_CONFIG
                : configName.trim();

        // When the input is null, the loop iterates over the still-empty output list, so the body
        // never runs.
        for (String currentText : (inputList == null) ? outputList : inputList) {
            outputList.add(convertHtmlToTaggedText(currentText, configName, args));
        }

        return outputList;
    }

    @PubServerMethod(type = PluginMethod.MethodType.DATA_PROCESSING,
            description = "Converts a list of HTML snippet into valid XHTML"
                    + " snippets containing the html body content only."
    )
    public List<String> tidyToXhtml(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>",
                    description = "List of html string snippets to be converted into xhtml.",
                    listOfValues = {}) final List<String> inputList,
            @PubServerMethodParameter(name = "config", defaultValue = "",
                    description = "Additional settings for tidy process.",
                    listOfValues = {}) final String config)
            throws PubServerException {

        TRACER.info("inputList={},  config={}", inputList, config);

        // Tidies each snippet and returns only its body content, optionally applying whitespace
        // and empty-paragraph handling. Null or empty snippets are returned unchanged, and a
        // failure on any item fails the whole call.
        initPlugin();

        List<String> resultList = new ArrayList<>();
        TidyProperties myProperties;
        // Without per-call settings the shared instance is used directly, and it is only read from
        // here on.
        if (config == null || config.isEmpty()) {
            myProperties = tidyToXhtmlProperties;
        } else {
            // A fresh TidyProperties starts with all three booleans true. Values set on the shared
            // instance's fields are not carried over by putAll, only its key/value entries, so
            // the fields are copied explicitly.
            myProperties = new TidyProperties();
            myProperties.putAll(tidyToXhtmlProperties);
            myProperties.normalizeWhitespace = tidyToXhtmlProperties.normalizeWhitespace;
            myProperties.trimWhiteSpaceAfterPI = tidyToXhtmlProperties.trimWhiteSpaceAfterPI;
            myProperties.preserveEmptyParagraph = tidyToXhtmlProperties.preserveEmptyParagraph;
            configureTidyProperties(myProperties, config);
        }

        // A new Tidy is built per call from the chosen properties and reused for every item in the
        // list.
        Tidy tidy = new Tidy();
        tidy.setShowWarnings(false);
        tidy.setXHTML(true);
        tidy.setConfigurationFromProps(myProperties);

        for (String inputItem : (inputList == null) ? resultList : inputList) {

            String result = inputItem;
            if (result == null || result.isEmpty()) {
                resultList.add(result);
                continue;
            }

            try {
                if (myProperties.trimWhiteSpaceAfterPI) {
                    //special handling for ?> not to be followed later by whitespace
                    inputItem = inputItem.replace("?>", "?><embed />");
                }
                //special handling for empty paragraphs in documents
                if (myProperties.preserveEmptyParagraph
                        && myProperties.getProperty("drop-empty-paras", "no").equals("no")) {
                    // When Tidy is not told to drop empty paragraphs (the key is absent or "no"),
                    // these paragraphs are given a non-breaking space entity, so `<p> </p>`
                    // becomes `<p>&#160;</p>`.
                    inputItem = FIND_EMPTY_PARAGRAPH.matcher(inputItem).replaceAll("<p>&#160;</p>");
                }
                InputStream instream = new ByteArrayInputStream(inputItem.getBytes(StandardCharsets.UTF_8));
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                ByteArrayOutputStream errstream = new ByteArrayOutputStream();
                // Each item gets its own error buffer, so Tidy's messages are captured there and
                // never reach the output.
                tidy.setErrout(new PrintWriter(errstream));
                tidy.parse(instream, outstream);
                result = new String(outstream.toByteArray(), StandardCharsets.UTF_8);
                // Keeps only the text between the end of the opening body tag and the last
                // `</body>`. For example, `<html><head></head><body>\n<p>x</p>\n</body></html>`
                // becomes `\n<p>x</p>\n`. If the output has no body tag, it is kept whole.
                int bodyStart = result.indexOf("<body");
                if (bodyStart >= 0) {
                    bodyStart = result.indexOf(">", bodyStart);
                    int bodyEnd = result.lastIndexOf("</body>");
                    result = result.substring(bodyStart + 1, bodyEnd);
                }
                if (myProperties.trimWhiteSpaceAfterPI) {
                    // Removes the whitespace Tidy placed between a `?>` and the inserted marker,
                    // along with the marker itself, restoring the processing instruction's
                    // original end.
                    result = FIND_WHITESPACE_AFTER_PI.matcher(result).replaceAll("?>");
                }

                if (myProperties.normalizeWhitespace) {
                    // Collapses every whitespace run to one space and trims the ends, so `<p>a\n
                    // b</p>\n` becomes `<p>a b</p>`.
                    result = FIND_WHITESPACE.matcher(result).replaceAll(" ").trim();
                }
            } catch (Exception e) {
                // The exception aborts the whole list; no partial results are returned.
                throw new CometDataProcessingException("Unknown exception occured while tidyToXhtml", e);
            }
            resultList.add(result);
        }

        return resultList;
    }

    /**
     * Converts one snippet using the settings and stylesheet for `configName`. Settings and
     * template are looked up separately, so each can fall back on its own. A null input gives an
     * empty string, and having no template even for "default" gives the marker string `NO_XSL`.
     */
    private static String convertHtmlToTaggedText(final String input, final String configName, final String args) {
        String result = "";
        if (input != null) {
            HtmlToTaggedTextConfig config = htmlToTaggedTextConfigCache.get(configName);
            Templates template = xslTemplatesCache.get(configName);
            if (config == null) {
                //fall back to a built-in default config
                if (StringUtils.isNoneBlank(configName)) {
                    LOGGER.debug("Config '{}' not found. Switching to default.", configName);
                }
                // The fallback is a fresh settings object with its own defaults, not the cached
                // "default" entry.
                config = new HtmlToTaggedTextConfig();
            }
            if (template == null) {
                //fall back to default, which should always be present
                template = xslTemplatesCache.get(DEFAULT_CONFIG);
            }
            if (template == null) {
                final String errorResult = "NO_XSL";
                TRACER.warn("htmlToTaggedText for config='{}' found no XSL Template. Returning error string='{}'", configName, errorResult);
                LOGGER.info("htmlToTaggedText for config='{}' found no XSL Template. Returning error string='{}'", configName, errorResult);
                return errorResult;
            }   
            // Configuration arguments come first and call arguments follow after a comma; for
            // example, `mode=a` and `level=2` give `mode=a,level=2`.
            String effectiveArgs = config.getXslArguments() + "," + args;
            // The snippet, template, combined arguments and the configuration's rules are all
            // passed to `HtmlUtils.htmlTransform`, which produces the result.
            result = HtmlUtils.htmlTransform(input, template, effectiveArgs, config.getRules());
            TRACER.info("htmlToTaggedText('{}','{}') executed. InputLength={}. OutputLength={}", configName, effectiveArgs, input.length(), result.length());
        }
        return result;
    }

    /**
     * Tidy properties plus three flags that steer the work done around Tidy in `tidyToXhtml`. The
     * flags change only through `configureTidyProperties` or direct assignment, and their keys are
     * never stored as Tidy entries.
     */
    static class TidyProperties extends Properties {

        static final String NORMALIZE_WHITESPACE_PROP = "normalize-whitespace";
        static final String TRIM_WHITESPACE_AFTER_PI_PROP = "trim-whitespace-after-pi";
        static final String PRESERVE_EMPTY_PARAGRAPH_PROP = "preserve-empty-paragraphs";

        private static final long serialVersionUID = 1L;
        /**
         * All three flags start true, so that handling is on unless a configuration turns it off.
         */
        boolean normalizeWhitespace = true;
        boolean trimWhiteSpaceAfterPI = true;
        boolean preserveEmptyParagraph = true;
    }
}
