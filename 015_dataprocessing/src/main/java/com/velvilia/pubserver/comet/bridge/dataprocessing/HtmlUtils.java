/*
 * Converts an XHTML fragment into tagged text by running it through an XSLT stylesheet.
 * htmlTransform first trims whitespace around block tags, turns named entities into numeric
 * references and wraps the fragment in a TTHTML root. It then parses the result into a DOM and
 * passes it to pimpHtml, which walks every element and adds the TT_* attributes and CSS_CLASS
 * children that the stylesheet reads: class names, link hotkeys, table depth and column widths,
 * and list depth and styles. One comma-separated name=value string both tunes this preprocessing
 * and supplies the stylesheet parameters. The transformer output is finally rewritten so that
 * non-ASCII characters become <0xXXXX> tags, and most failures come back as bracketed "[ERROR
 * ...]" strings rather than exceptions.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public class HtmlUtils extends PluginControlDefault {
    /**
     * Argument key prefix for table widths, tried as table-width-<class>, then
     * table-width-<nesting depth>, then bare table-width.
     */
    private static final String TABLE_WIDTH_PROP = "table-width";
    /**
     * Argument key prefix used as element-class-<tag>-<whole class attribute>; a non-blank value
     * there replaces the class attribute when TT_CLASS is written.
     */
    private static final String ELEMENT_CLASS_PROP = "element-class";
    /**
     * When this argument parses to an integer above zero, 0xXXXX sequences inside class attributes
     * are turned back into characters.
     */
    private static final String COMET_HTML_VERSION = "comet-html-version";

    // attribute names from XSL
    private static final String TT_HTML = "TTHTML";
    /**
     * Escaped class name, or its override from the arguments, for the stylesheet.
     */
    private static final String TT_CLASS = "TT_CLASS";
    /**
     * Escaped href value; TT_HKEY is always set next to it.
     */
    private static final String TT_HREF = "TT_HREF";
    private static final String TT_HKEY = "TT_HKEY";
    /**
     * Nesting level of a table, 1 for a table with no table ancestor.
     */
    private static final String TT_TABLE_DEPTH = "TT_TABLE_DEPTH";
    /**
     * List nesting level, set on the ol/ul/li chain by pimpHtmlListItem.
     */
    private static final String TT_LIST_DEPTH = "TT_LIST_DEPTH";
    /**
     * Computed column width, written on every col element the table uses.
     */
    private static final String TT_WIDTH = "TT_WIDTH";
    /**
     * Element style taken from the estyle-* arguments for a list level.
     */
    private static final String TT_ESTYLE = "TT_ESTYLE";
    /**
     * Child element appended once per whitespace-separated class token, with the token in its name
     * attribute.
     */
    private static final String CSS_CLASS = "CSS_CLASS";

    private static final Logger LOGGER = LoggerFactory.getLogger(HtmlUtils.class);
    /**
     * Matches "0x" followed by exactly four hex digits; the lowercase x is required, the digits
     * may be either case.
     */
    private static final Pattern COMET_NAME_SPECIAL_CHARACTER = Pattern.compile("0x([0-9A-Fa-f]{4})");
    /**
     * Default limit on the wrapped markup length, in chars; the maxsize argument overrides it.
     */
    private static final int MAX_INPUT_SIZE = 1024 * 1024;
    /**
     * An argument string longer than this is rejected before it is parsed.
     */
    private static final int MAX_ARGUMENTS_SIZE = 4000;
    /**
     * Table width used when no table-width argument applies; it is also the basis for the fallback
     * widths when width parsing fails.
     */
    private static final float DEFAULT_TABLE_WIDTH = 520;

    /**
     * Matches whitespace around block-level elements.
     */
    private static final Pattern blockLevelWhitespacePattern = Pattern.compile(
            "\\s*(<\\/?(TTHTML|body|p|div|hr|br|td|th|caption|ol|ul|li|menu|dl|address|blockquote|dt|dd|h1|h2|h3|h4|h5|h6)(\\s[^>]*)?\\/?>)\\s*",
            Pattern.MULTILINE);

    private static final Pattern linebreakPattern = Pattern.compile(
            "(?i)>(\\s*<br\\s*/?>)((\\s*</(strong|em|b|i|span|sup|sub|u)>)+)");

    private HtmlUtils() {
    }

    /**
     * Transform html code to tagged text.
     *
     * @param xhtml html code (well formed as XML)
     * @param xslDoc XSLT stylesheet
     * @param args list of comma separated name="value" arguments
     * @return string representation of tagged text
     */
    static String htmlTransform(final String xhtml, final Templates xslDoc, final String args, final List<HtmlFunctionsConfig.Rule> rules) {
        // Templates is compiled once and can be shared, while a Transformer is per use, so each
        // call gets a fresh transformer.
        try {
            return htmlTransform(xhtml, xslDoc.newTransformer(), args, rules);
        } catch (TransformerConfigurationException e) {
            // The cause goes only to the debug log; the caller sees just the fixed error string.
            LOGGER.debug(e.getMessage());
            return "[ERROR stylesheet transformer failed]";
        }
    }

    /**
     * Transform html code to tagged text.
     *
     * @param xhtml html code (well formed as XML)
     * @param trans XSLT transformer instance
     * @param args list of comma separated name="value" arguments
     * @return string representation of tagged text
     */
    static String htmlTransform(String xhtml, final Transformer trans, final String args, final List<HtmlFunctionsConfig.Rule> rules) {
        // Null or empty input yields empty text, before the argument or size checks run.
        if (xhtml == null || xhtml.isEmpty()) {
            return "";
        }
        // Checked on the raw string, so an oversized argument list is refused before any markup
        // work.
        if (args != null && args.length() > MAX_ARGUMENTS_SIZE) {
            return "[ERROR args too large]";
        }
        // Named entities must become numeric references here, before parsing, because an XML
        // parser rejects undeclared entities such as &nbsp;.
        xhtml = cleanMarkup(xhtml);

        // wrap in a root element, removing xmlns and DOCTYPE declarations
        xhtml = "<" + TT_HTML + ">" + xhtml.replaceAll("\\sxmlns=['\"][^'\"]*['\"]|<!DOCTYPE\\s[\\s\\S]*?>", "") + "</" + TT_HTML + ">";

        // maxsize is read from the same map as the stylesheet parameters and is removed next, so
        // it is never passed to the stylesheet.
        final Map<String, String> xslArguments = parseArgumentString(args);
        final String propMaxInputSize = xslArguments.get("maxsize");
        xslArguments.remove("maxsize");
        // A non-numeric maxsize makes Integer.parseInt throw NumberFormatException, which leaves
        // this method as an exception.
        final int maxInputSize = null == propMaxInputSize ? MAX_INPUT_SIZE : Integer.parseInt(propMaxInputSize);
        // The length is measured after cleanup and wrapping, so the TTHTML tags count toward the
        // limit.
        if (xhtml.length() > maxInputSize) {
            return "[ERROR XHTML too large]";
        }
        // A null document is treated as markup that could not be parsed.
        Document xmlDocument = XMLUtils.getXMLDocument(xhtml);
        if (xmlDocument == null) {
            return "[ERROR READING XHTML FRAGMENT]";
        }
        // The DOM is changed in place; the stylesheet depends on the attributes and CSS_CLASS
        // children added here.
        pimpHtml(xmlDocument, xslArguments);
        if (trans == null) {
            return "[ERROR STYLESHEET NOT FOUND]";
        }
        StringWriter writer = new StringWriter();
        // Every remaining argument goes to the stylesheet, including those already used in
        // preprocessing such as table-width or estyle-*.
        for (final String key : xslArguments.keySet()) {
            trans.setParameter(key, xslArguments.get(key));
        }
        try {
            trans.transform(new DOMSource(xmlDocument), new StreamResult(writer));
        } catch (TransformerException e) {
            // The transformer's message is embedded in the returned text after a newline and tab.
            return "[ERROR PROCESSING TRANSFORMATION \n\t" + e.getMessage() + "]";
        }
        // The stylesheet output is written to a String first, because the <0xXXXX> encoding works
        // on chars.
        return encodeAsTaggedText(writer.toString());
    }

    /**
     * Returns the default when the attribute is absent, empty, not an integer, or outside the
     * short range (for example "40000").
     */
    private static short getAttributeShort(Element elm, String name, short value) {
        short s = value;
        if (elm.hasAttribute(name)) {
            try {
                s = Short.valueOf(elm.getAttribute(name));
            } catch (NumberFormatException e) {
                s = value;
            }
        }
        return s;
    }

    /**
     * An absent width attribute reads as "", which fails to parse and gives 0; the callers treat 0
     * as "no width".
     */
    private static float getWidthAttribute(Element elm) {
        float s = 0f;
        String str = elm.getAttribute("width");
        if (str != null) {
            try {
                // A percent sign becomes a zero, so "25%" reads as 250 and "75%" as 750;
                // percentages used together keep their ratio, which is all the proportional split
                // needs.
                s = Float.valueOf(str.replace("%", "0"));
            } catch (NumberFormatException e) {
                s = 0f;
            }
        }
        return s;
    }

    /**
     * Whitespace next to block-level tags is dropped, for example "<p> text </p>\n<br/>" becomes
     * "<p>text</p><br/>", while spaces around inline tags such as span stay.
     */
    private static String cleanMarkup(String markup) {
        markup = blockLevelWhitespacePattern.matcher(markup).replaceAll("$1");
        markup = replaceNamedEntities(markup);
        return markup;
    }

    /**
     * Splits on commas, then on the first "=", and trims both sides; for example
     * "table-width=200+320, maxsize=5000" gives table-width "200+320" and maxsize "5000". Keys
     * must start with a letter followed by word characters or hyphens, or the pair is dropped. A
     * key with no "=" maps to "". A later duplicate key overwrites an earlier one. Quotes around a
     * value are kept as part of it.
     */
    private static Map<String, String> parseArgumentString(final String s) {
        final Map<String, String> args = new HashMap<String, String>();
        for (String pairs : ("" + s).split("\\,")) {
            final String[] singlePair = pairs.split("=", 2);
            final String key = singlePair[0].trim();
            if (key.matches("[a-zA-Z][\\w-]*")) {
                // "%2C" is the only escape undone, which lets a value contain a comma that would
                // otherwise split the pair.
                String value = singlePair.length > 1 ? singlePair[1].trim().replace("%2C", ",") : "";
                if (!key.isEmpty()) {
                    args.put(key, value);
                }
            }
        }
        return args;
    }

    /*
     * Preprocess html elements and attributes and set custom attributes.
     */
    static void pimpHtml(Document xml, Map<String, String> xslArguments) {
        // Null when the argument is absent; a non-numeric value makes createInteger throw.
        Integer cometHtmlVersion = NumberUtils.createInteger(xslArguments.get(COMET_HTML_VERSION));
        // This is a live list of every element in document order, the TTHTML root included.
        NodeList nodes = xml.getElementsByTagName("*");
        // loop elements
        for (int i = nodes.getLength(); i > 0; i--) {
            // add and pimp custom attributes for each element
            Element element = (Element) nodes.item(i - 1);
            // add class scope
            if (element.hasAttribute("class")) {
                // decode 0xXXXX sequences in class names
                if (cometHtmlVersion != null && cometHtmlVersion > 0) {
                    // Decoding happens before the class is split, so a decoded space splits tokens
                    // in the next step.
                    String classAttribute = element.getAttribute("class");
                    classAttribute = cometStyleNamesInString(classAttribute);
                    element.setAttribute("class", classAttribute);
                }
                // Leading whitespace in the class attribute yields an empty first token, which
                // still gets a CSS_CLASS child with an empty name.
                String[] classes = element.getAttribute("class").split("\\s+");
                for (String cls : classes) {
                    Element cssClass = (Element) element.appendChild(element.getOwnerDocument().createElement(CSS_CLASS));
                    cssClass.setAttribute("name", cls);
                }
                // The override key uses the whole class attribute, spaces included; for <p
                // class="intro"> it is element-class-p-intro.
                String elementClassProp = ELEMENT_CLASS_PROP + "-" + element.getTagName() + "-" + element.getAttribute("class");
                String elementClass = xslArguments.get(elementClassProp);
                if (StringUtils.isBlank(elementClass)) {
                    elementClass = element.getAttribute("class");
                }
                element.setAttribute(TT_CLASS, escapeTaggedTextName(elementClass));
            }
            // add hyperlinks
            if (element.hasAttribute("href")) {
                // map element index as hotkey within the hyperlink tag
                element.setAttribute(TT_HREF, escapeTaggedTextName(element.getAttribute("href")));
                // The value is the element's index in the element list plus two, because the loop
                // variable runs one ahead of the index. An earlier element's index is not shifted
                // by later insertions, so each linked element gets a distinct number.
                element.setAttribute(TT_HKEY, String.valueOf(i + 1));
            }
            // compute column widths for tables
            if ("table".equals(element.getTagName())) {
                // Tables nested inside this one were already processed, since they come later in
                // document order.
                pimpHtmlTable(element, xslArguments);
            }
            // compute list/bullet properties according to html structure
            if ("li".equals(element.getTagName())) {
                // Nested items are handled first and write depths up the ancestor chain, so most
                // outer items only copy their parent's depth.
                pimpHtmlListItem(element, xslArguments);
            }

            // escape backslash and angle brackets in text nodes
            NodeList children = element.getChildNodes();
            // Only direct text children are touched, so each text node is escaped once, by its own
            // parent element.
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                if (child.getNodeType() == Node.TEXT_NODE) {
                    String text = child.getTextContent();
                    if (text != null) {
                        // Backslashes are doubled first, so the backslashes added for the angle
                        // brackets are not doubled again; for example a<b\c becomes a\<b\\c.
                        text = text.replace("\\", "\\\\").replace("<", "\\<").replace(">", "\\>");
                        child.setTextContent(text);
                    }
                }
            }
        }
        // The serialized DOM is built only when trace logging is on.
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace(getStringFromDoc(xml));
        }

    }

    private static String cometStyleNamesInString(String classAttribute) {
        // Each match is replaced by the character with that hex code, for example "my0x0041class"
        // becomes "myAclass".
        Matcher matcher = COMET_NAME_SPECIAL_CHARACTER.matcher(classAttribute);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            String cssName = matcher.group(1);
            String revertedName = String.valueOf(Character.toChars(Integer.parseInt(cssName, 16)));
            // quoteReplacement is needed because a decoded "$" or "\" would otherwise be read as
            // group syntax by appendReplacement.
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(revertedName));
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    /*
     * Preprocess bullet level and compute format properties.
     */
    static void pimpHtmlListItem(final Element listItem, final Map<String, String> xslArguments) {
        Element parentList = (Element) listItem.getParentNode();
        if (parentList != null) {
            int depth = getAttributeShort(parentList, TT_LIST_DEPTH, (short) 0);
            // A parent that already has a depth was set from a nested item processed earlier, so
            // its value is copied and the climb is skipped.
            if (depth > 0) {
                listItem.setAttribute(TT_LIST_DEPTH, String.valueOf(depth));
                return;
            }
            List<Node> result = new ArrayList<Node>();
            result.add(listItem);
            Node parent = listItem.getParentNode();
            while (parent != null) {
                final String nodeName = parent.getNodeName();
                if ("ol".equals(nodeName) || "ul".equals(nodeName) || "li".equals(nodeName)) {
                    result.add(parent);
                    parent = parent.getParentNode();
                } else {
                    parent = null;
                }
            }
            depth = 0;
            // When true, every node in the chain gets an empty TT_ESTYLE instead of a looked-up
            // style.
            final boolean suppressElementStyle = Boolean.parseBoolean(xslArguments.get("suppress-element-style"));
            for (int i = result.size() - 1; i >= 0; i--) {
                String estyle = null;
                String nestedEstyle = null;
                parent = result.get(i);
                final String nodeName = parent.getNodeName();
                if ("ol".equals(nodeName)) {
                    // The first level reads the unsuffixed key; deeper levels read the key with
                    // "-depth" appended, so "-1" is never looked up.
                    if (++depth == 1) {
                        estyle = xslArguments.get("estyle-orderedlist");
                    } else {
                        nestedEstyle = xslArguments.get("estyle-orderedlist-" + depth);
                    }
                } else if ("ul".equals(nodeName)) {
                    if (++depth == 1) {
                        estyle = xslArguments.get("estyle-unorderedlist");
                    } else {
                        nestedEstyle = xslArguments.get("estyle-unorderedlist-" + depth);
                    }
                }
                ((Element) parent).setAttribute(TT_LIST_DEPTH, String.valueOf(depth));
                ((Element) parent).setAttribute(TT_ESTYLE, suppressElementStyle ? "" : (nestedEstyle == null ? estyle : nestedEstyle));
            }
        }
    }

    /**
     * Preprocess tables and compute format properties.
     */
    static void pimpHtmlTable(Element table, Map<String, String> xslArguments) {
        List<Element> rows = getRowsOfTable(table);
        if (rows.isEmpty()) {
            return;
        }
        List<Element> parentTables = getAncestors(table, "table");
        // Only table ancestors are counted, so a table inside a cell of a top-level table gets
        // depth 2.
        table.setAttribute(TT_TABLE_DEPTH, String.valueOf(parentTables.size() + 1));
        int maxCols = 0;
        // Evaluate maximum number of columns
        for (Element cell : getElements(rows.get(0), "td", "th")) {
            if (!cell.hasAttribute("colspan"))
                cell.setAttribute("colspan", "1");
            short colspan = getAttributeShort(cell, "colspan", (short) 1);
            maxCols += colspan;
        }

        table.setAttribute("rows", String.valueOf(rows.size()));
        table.setAttribute("cols", String.valueOf(maxCols));

        // now compute merged cells.
        // apply {row-index , col-index} to element map
        // cells can contain null elements.
        Map<String, Element> cells = new HashMap<String, Element>();
        int rowsLength = rows.size();
        for (int rowsIndex = 0; rowsIndex < rowsLength; ++rowsIndex) {
            int currentCol = 0;

            NodeList rowChildren = rows.get(rowsIndex).getChildNodes();
            int rowChildrenLength = rowChildren.getLength();
            for (int rowChildrenIndex = 0; rowChildrenIndex < rowChildrenLength; ++rowChildrenIndex) {
                Node node = rowChildren.item(rowChildrenIndex);

                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                Element cell = (Element) node;

                short colspan = getAttributeShort(cell, "colspan", (short) 1);
                short rowspan = getAttributeShort(cell, "rowspan", (short) 1);

                for (int rowIndex = 0; rowIndex < rowspan; ++rowIndex) {
                    for (int colIndex = 0; colIndex < colspan; ++colIndex) {
                        // currentCol is only advanced here and by the span width below, so a cell
                        // lands on the first free position at or after the cursor.
                        while (cells.containsKey((rowsIndex + rowIndex) + "," + (currentCol + colIndex))) {
                            ++currentCol;
                        }

                        String key = (rowsIndex + rowIndex) + "," + (currentCol + colIndex);
                        // for merged cells, keep the element only on the first position
                        // and null on the others, indicating that they are part of a merged cell.
                        // the new elements will be created below.
                        cells.put(key, ((rowIndex == 0) && (colIndex == 0)) ? cell : null);
                    }
                }

                // This moves the cursor to the span's last column; the next cell's containsKey
                // loop steps past it. For rows "<td rowspan=2>A</td><td>B</td>" and "<td>C</td>":
                // A takes 0,0 and null at 1,0, B takes 0,1, and C is pushed to 1,1.
                currentCol += colspan - 1;
            }
        }
        // iterate for each cell and implement the merging (creating missing
        // cells)
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            Element currentCell = null;
            for (int colIndex = 0; colIndex < maxCols; colIndex++) {
                String key = rowIndex + "," + colIndex;
                if (cells.containsKey(key)) {
                    Element cell = cells.get(key);
                    if (cell != null) {
                        currentCell = cell;
                    } else {
                        // A covered position gets a new tc element right after the previous cell
                        // in the row, or at the row start if there is none; in the example above,
                        // row 1 becomes <tc/><td>C</td>.
                        Element newCell = table.getOwnerDocument().createElement("tc");
                        if (currentCell == null) {
                            Node row = rows.get(rowIndex);
                            row.insertBefore(newCell, row.getFirstChild());
                        } else {
                            currentCell.getParentNode().insertBefore(newCell, currentCell.getNextSibling());
                        }
                        currentCell = newCell;
                    }
                }
            }
        }
        // make sure every column is wrapped in a colgroup
        for (Element col : getElements(table, "col")) {
            if (!"colgroup".equals(col.getParentNode().getNodeName())) {
                Element colgroup = (Element) table.insertBefore(table.getOwnerDocument().createElement("colgroup"), col);
                colgroup.appendChild(col);
            }
        }
        // determine columns
        List<Element> colgroups = getElements(table, "colgroup");
        if (colgroups.size() == 0) {
            // A table with no colgroup gets one empty colgroup as its first child, and the padding
            // below fills it.
            colgroups.add((Element) table.insertBefore(table.getOwnerDocument().createElement("colgroup"), table.getFirstChild()));
        }
        List<Element> cols = new ArrayList<Element>();
        for (Element colgroup : colgroups) {
            // getElements returns a fresh list, so adding to it here does not affect the DOM by
            // itself; the new col is appended to the DOM as well.
            List<Element> subcols = getElements(colgroup, "col");
            int c = subcols.size();
            short span = getAttributeShort(colgroup, "span", (short) 1);
            // A colgroup's col count is raised to its span attribute, default 1, so an empty
            // colgroup still gets one col.
            while (span > c) {
                subcols.add((Element) colgroup.appendChild(table.getOwnerDocument().createElement("col")));
                ++c;
            }
            cols.addAll(subcols);
        }
        // Any columns still missing are appended to the last colgroup, so cols has at least
        // maxCols entries.
        while (maxCols > cols.size()) {
            cols.add((Element) colgroups.get(colgroups.size() - 1).appendChild(table.getOwnerDocument().createElement("col")));
        }
        try {
            String p = xslArguments.get(TABLE_WIDTH_PROP + "-" + table.getAttribute("class"));
            if (p == null) {
                p = xslArguments.get(TABLE_WIDTH_PROP + "-" + table.getAttribute(TT_TABLE_DEPTH));
            }
            if (p == null) {
                p = xslArguments.get(TABLE_WIDTH_PROP);
            }
            // Values are split on "+", for example "200+320". If the count equals the column
            // count, each column takes its own value; otherwise only the first value is used, as
            // the whole table width.
            String[] ps = (p == null ? String.valueOf(DEFAULT_TABLE_WIDTH) : p).split("\\+");
            if (ps.length != maxCols) {
                // distribute the table width over the columns, relative to their width attributes
                float sumOfColWidth = 0f;
                float tableWidth = Float.parseFloat(ps[0]);
                for (int i = 0; i < maxCols; i++) {
                    // Proportional sharing needs a non-zero width on each of the first maxCols
                    // columns; one missing width switches to an even split.
                    float colWidth = getWidthAttribute(cols.get(i));
                    if (colWidth == 0) {
                        sumOfColWidth = 0f;
                        break;
                    }
                    sumOfColWidth += colWidth;
                }
                if (sumOfColWidth == 0) {
                    for (int i = 0; i < maxCols; i++) {
                        // Even split, for example 520 over 4 columns gives 130 each. With zero
                        // columns the loops do nothing and no division is done.
                        cols.get(i).setAttribute(TT_WIDTH, String.valueOf(tableWidth / (float) maxCols));
                    }
                    return;
                }
                for (int i = 0; i < maxCols; i++) {
                    float colWidth = getWidthAttribute(cols.get(i));
                    // Proportional split, for example widths 1 and 3 of a 520 table give 130 and
                    // 390.
                    cols.get(i).setAttribute(TT_WIDTH, String.valueOf(colWidth / sumOfColWidth * tableWidth));
                }
                return;
            }
            for (int i = 0; i < maxCols; i++) {
                float colWidth = Float.parseFloat(ps[i]);
                cols.get(i).setAttribute(TT_WIDTH, String.valueOf(colWidth));
            }
        } catch (Exception e) {
            for (int i = 0; i < maxCols; i++) {
                cols.get(i).setAttribute(TT_WIDTH, String.valueOf(DEFAULT_TABLE_WIDTH / (float) maxCols));
            }
            LOGGER.warn("Computing column width for imported table failed: ", e);
        }
    }

    /**
     * Collects the ancestors from nearest to farthest, keeping those whose node name matches any
     * of the given names.
     */
    public static List<Element> getAncestors(Element child, String... names) {
        List<Element> result = new ArrayList<Element>();
        for (Node parent = child.getParentNode(); parent != null; parent = parent.getParentNode()) {
            if (names.length == 0) {
                result.add((Element) parent);
            } else {
                for (String name : names) {
                    if (name.equals(parent.getNodeName())) {
                        result.add((Element) parent);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns rows in document order, taken from direct tr children and from tr children of thead,
     * tbody and tfoot only; rows of nested tables are not included.
     */
    public static List<Element> getRowsOfTable(Element table) {
        NodeList nodes = table.getChildNodes();
        List<Element> rows = new ArrayList<Element>();
        int ni = nodes.getLength();
        for (int i = 0; i < ni; i++) {
            Node node = nodes.item(i);
            switch (node.getNodeName()) {
            case "tr":
                rows.add((Element) node);
                break;
            case "thead":
            case "tbody":
            case "tfoot":
                NodeList subnodes = node.getChildNodes();
                int nj = subnodes.getLength();
                for (int j = 0; j < nj; j++) {
                    Node subnode = subnodes.item(j);
                    if (subnode.getNodeName().equals("tr")) {
                        rows.add((Element) subnode);
                    }
                }
                break;
            default:
                // skip
            }
        }
        return rows;
    }

    /**
     * Returns the direct children whose node name matches any given name, in document order, in a
     * new list the caller may extend.
     */
    public static List<Element> getElements(Element parent, String... names) {
        NodeList nodes = parent.getChildNodes();
        List<Element> rows = new ArrayList<Element>();
        if (parent != null) {
            int ni = nodes.getLength();
            for (int i = 0; i < ni; i++) {
                Node node = nodes.item(i);
                if (names.length == 0) {
                    rows.add((Element) node);
                } else {
                    String name;
                    searchloop: for (int j = 0, nj = names.length; j < nj; j++) {
                        name = names[j];
                        if (name.equals(node.getNodeName())) {
                            rows.add((Element) node);
                            break searchloop;
                        }
                    }
                }
            }
        }
        return rows;
    }

    /**
     * Each &name; with a positive table value becomes a decimal reference, for example &copy;
     * becomes &#169;. A negative value keeps the entity as written. An unknown name becomes
     * "&amp;name?", which the parser then reads as plain text. Numeric references such as &#233;
     * are not matched, because # is not a word character.
     */
    public static String replaceNamedEntities(final String text) {
        Pattern pattern = Pattern.compile("&(\\w+);");
        Matcher matcher = pattern.matcher(text);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (matcher.find()) {
            final Integer replacement = htmlEntities.get(matcher.group(1));
            builder.append(text.substring(i, matcher.start()));
            if (replacement == null) {
                builder.append("&amp;" + matcher.group(1) + "?");
            } else if (replacement > 0) {
                builder.append("&#");
                builder.append(replacement);
                builder.append(";");
            } else {
                builder.append(matcher.group(0));
            }
            i = matcher.end();
        }
        builder.append(text.substring(i, text.length()));
        return builder.toString();
    }

    /**
     * Each decimal reference becomes its character, for example "&#65;" becomes "A". Hex
     * references are left as they are. A number outside the int range makes parseInt throw, and
     * one that is not a valid code point makes appendCodePoint throw.
     */
    public static String replaceNumericEntities(final String text) {
        Pattern pattern = Pattern.compile("&#(\\d+);");
        Matcher matcher = pattern.matcher(text);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (matcher.find()) {
            builder.append(text.substring(i, matcher.start()));
            builder.appendCodePoint(Integer.parseInt(matcher.group(1)));
            i = matcher.end();
        }
        builder.append(text.substring(i, text.length()));
        return builder.toString();
    }

    /**
     * Uses the DOM Load and Save serializer, so the document's implementation must support
     * DOMImplementationLS, or the cast throws.
     */
    public static String getStringFromDoc(org.w3c.dom.Document doc) {
        DOMImplementationLS domImplementation = (DOMImplementationLS) doc.getImplementation();
        LSSerializer lsSerializer = domImplementation.createLSSerializer();
        return lsSerializer.writeToString(doc);
    }

    /**
     * Encode non-ASCII characters as tags like <0xXXXX>
     *
     * @param input the string to encode
     * @return encoded string
     */
    public final static String encodeAsTaggedText(final String input) {
        StringBuilder out = new StringBuilder();
        final int n = input.length();

        for (int i = 0; i < n; ++i) {
            char ch = input.charAt(i);
            if (ch == ' ') {
                // At either end of the string the missing neighbour counts as ASCII, so a leading
                // or trailing space stays plain.
                char predecessor = i > 0 ? input.charAt(i - 1) : '0';
                char successor = i < (n - 1) ? input.charAt(i + 1) : '0';
                // spaces next to non-ASCII characters are encoded as well
                if (predecessor < 0x80 && successor < 0x80) {
                    out.append(ch);
                } else {
                    out.append(String.format("<0x%04x>", (int) ch));
                }
            } else if (ch < 0x80) {
                out.append(ch);
            } else {
                out.append(String.format("<0x%04x>", (int) ch));
            }
        }
        return out.toString();
    }

    /**
     * Puts a backslash before each of ? = : _ / & % #, for example "a/b_c" becomes "a\/b\_c"; null
     * is returned unchanged.
     */
    public final static String escapeTaggedTextName(final String input) {
        return null == input ? null : input.replaceAll("([?=:_/&%#])", "\\\\$1");
    }

    /**
     * Maps entity names to the number written in a numeric reference; it is filled once by the
     * static block below before any method can read it.
     */
    private final static Map<String, Integer> htmlEntities = new ConcurrentHashMap<String, Integer>();

    static {
        htmlEntities.put("Aacute", 193);
        htmlEntities.put("aacute", 225);
        htmlEntities.put("Acirc", 194);
        htmlEntities.put("acirc", 226);
        htmlEntities.put("acute", 180);
        htmlEntities.put("AElig", 198);
        htmlEntities.put("aelig", 230);
        htmlEntities.put("Agrave", 192);
        htmlEntities.put("agrave", 224);
        htmlEntities.put("alefsym", 8501);
        htmlEntities.put("Alpha", 913);
        htmlEntities.put("alpha", 945);
        // Negative entries mark the five entities XML predefines; replaceNamedEntities only checks
        // the sign and keeps these entities as written.
        htmlEntities.put("amp", -38);
        htmlEntities.put("and", 8743);
        htmlEntities.put("ang", 8736);
        htmlEntities.put("apos", -39);
        htmlEntities.put("Aring", 197);
        htmlEntities.put("aring", 229);
        htmlEntities.put("asymp", 8776);
        htmlEntities.put("Atilde", 195);
        htmlEntities.put("atilde", 227);
        htmlEntities.put("Auml", 196);
        htmlEntities.put("auml", 228);
        htmlEntities.put("bdquo", 8222);
        htmlEntities.put("Beta", 914);
        htmlEntities.put("beta", 946);
        htmlEntities.put("brvbar", 166);
        htmlEntities.put("bull", 8226);
        htmlEntities.put("cap", 8745);
        htmlEntities.put("Ccedil", 199);
        htmlEntities.put("ccedil", 231);
        htmlEntities.put("cedil", 184);
        htmlEntities.put("cent", 162);
        htmlEntities.put("Chi", 935);
        htmlEntities.put("chi", 967);
        htmlEntities.put("circ", 710);
        htmlEntities.put("clubs", 9827);
        htmlEntities.put("cong", 8773);
        htmlEntities.put("copy", 169);
        htmlEntities.put("crarr", 8629);
        htmlEntities.put("cup", 8746);
        htmlEntities.put("curren", 164);
        htmlEntities.put("dagger", 8224);
        htmlEntities.put("Dagger", 8225);
        htmlEntities.put("darr", 8595);
        htmlEntities.put("dArr", 8659);
        htmlEntities.put("deg", 176);
        htmlEntities.put("Delta", 916);
        htmlEntities.put("delta", 948);
        htmlEntities.put("diams", 9830);
        htmlEntities.put("divide", 247);
        htmlEntities.put("Eacute", 201);
        htmlEntities.put("eacute", 233);
        htmlEntities.put("Ecirc", 202);
        htmlEntities.put("ecirc", 234);
        htmlEntities.put("Egrave", 200);
        htmlEntities.put("egrave", 232);
        htmlEntities.put("empty", 8709);
        htmlEntities.put("emsp", 8195);
        htmlEntities.put("ensp", 8194);
        htmlEntities.put("Epsilon", 917);
        htmlEntities.put("epsilon", 949);
        htmlEntities.put("equiv", 8801);
        htmlEntities.put("Eta", 919);
        htmlEntities.put("eta", 951);
        htmlEntities.put("ETH", 208);
        htmlEntities.put("eth", 240);
        htmlEntities.put("Euml", 203);
        htmlEntities.put("euml", 235);
        htmlEntities.put("euro", 8364);
        htmlEntities.put("exist", 8707);
        htmlEntities.put("fnof", 402);
        htmlEntities.put("forall", 8704);
        htmlEntities.put("frac12", 189);
        htmlEntities.put("frac14", 188);
        htmlEntities.put("frac34", 190);
        htmlEntities.put("frasl", 8260);
        htmlEntities.put("Gamma", 915);
        htmlEntities.put("gamma", 947);
        htmlEntities.put("ge", 8805);
        htmlEntities.put("gt", -62);
        htmlEntities.put("harr", 8596);
        htmlEntities.put("hArr", 8660);
        htmlEntities.put("hearts", 9829);
        htmlEntities.put("hellip", 8230);
        htmlEntities.put("Iacute", 205);
        htmlEntities.put("iacute", 237);
        htmlEntities.put("Icirc", 206);
        htmlEntities.put("icirc", 238);
        htmlEntities.put("iexcl", 161);
        htmlEntities.put("Igrave", 204);
        htmlEntities.put("igrave", 236);
        htmlEntities.put("image", 8465);
        htmlEntities.put("infin", 8734);
        htmlEntities.put("int", 8747);
        htmlEntities.put("Iota", 921);
        htmlEntities.put("iota", 953);
        htmlEntities.put("iquest", 191);
        htmlEntities.put("isin", 8712);
        htmlEntities.put("Iuml", 207);
        htmlEntities.put("iuml", 239);
        htmlEntities.put("Kappa", 922);
        htmlEntities.put("kappa", 954);
        htmlEntities.put("Lambda", 923);
        htmlEntities.put("lambda", 955);
        htmlEntities.put("lang", 9001);
        htmlEntities.put("laquo", 171);
        htmlEntities.put("larr", 8592);
        htmlEntities.put("lArr", 8656);
        htmlEntities.put("lceil", 8968);
        htmlEntities.put("ldquo", 8220);
        htmlEntities.put("le", 8804);
        htmlEntities.put("lfloor", 8970);
        htmlEntities.put("lowast", 8727);
        htmlEntities.put("loz", 9674);
        htmlEntities.put("lrm", 8206);
        htmlEntities.put("lsaquo", 8249);
        htmlEntities.put("lsquo", 8216);
        htmlEntities.put("lt", -60);
        htmlEntities.put("macr", 175);
        htmlEntities.put("mdash", 8212);
        htmlEntities.put("micro", 181);
        htmlEntities.put("middot", 183);
        htmlEntities.put("minus", 8722);
        htmlEntities.put("Mu", 924);
        htmlEntities.put("mu", 956);
        htmlEntities.put("nabla", 8711);
        htmlEntities.put("nbsp", 160);
        htmlEntities.put("ndash", 8211);
        htmlEntities.put("ne", 8800);
        htmlEntities.put("ni", 8715);
        htmlEntities.put("not", 172);
        htmlEntities.put("notin", 8713);
        htmlEntities.put("nsub", 8836);
        htmlEntities.put("Ntilde", 209);
        htmlEntities.put("ntilde", 241);
        htmlEntities.put("Nu", 925);
        htmlEntities.put("nu", 957);
        htmlEntities.put("Oacute", 211);
        htmlEntities.put("oacute", 243);
        htmlEntities.put("Ocirc", 212);
        htmlEntities.put("ocirc", 244);
        htmlEntities.put("OElig", 338);
        htmlEntities.put("oelig", 339);
        htmlEntities.put("Ograve", 210);
        htmlEntities.put("ograve", 242);
        htmlEntities.put("oline", 8254);
        htmlEntities.put("Omega", 937);
        htmlEntities.put("omega", 969);
        htmlEntities.put("Omicron", 927);
        htmlEntities.put("omicron", 959);
        htmlEntities.put("oplus", 8853);
        htmlEntities.put("or", 8744);
        htmlEntities.put("ordf", 170);
        htmlEntities.put("ordm", 186);
        htmlEntities.put("Oslash", 216);
        htmlEntities.put("oslash", 248);
        htmlEntities.put("Otilde", 213);
        htmlEntities.put("otilde", 245);
        htmlEntities.put("otimes", 8855);
        htmlEntities.put("Ouml", 214);
        htmlEntities.put("ouml", 246);
        htmlEntities.put("para", 182);
        htmlEntities.put("part", 8706);
        htmlEntities.put("permil", 8240);
        htmlEntities.put("perp", 8869);
        htmlEntities.put("Phi", 934);
        htmlEntities.put("phi", 966);
        htmlEntities.put("Pi", 928);
        htmlEntities.put("pi", 960);
        htmlEntities.put("piv", 982);
        htmlEntities.put("plusmn", 177);
        htmlEntities.put("pound", 163);
        htmlEntities.put("prime", 8242);
        htmlEntities.put("Prime", 8243);
        htmlEntities.put("prod", 8719);
        htmlEntities.put("prop", 8733);
        htmlEntities.put("Psi", 936);
        htmlEntities.put("psi", 968);
        htmlEntities.put("quot", -34);
        htmlEntities.put("radic", 8730);
        htmlEntities.put("rang", 9002);
        htmlEntities.put("raquo", 187);
        htmlEntities.put("rarr", 8594);
        htmlEntities.put("rArr", 8658);
        htmlEntities.put("rceil", 8969);
        htmlEntities.put("rdquo", 8221);
        htmlEntities.put("real", 8476);
        htmlEntities.put("reg", 174);
        htmlEntities.put("rfloor", 8971);
        htmlEntities.put("Rho", 929);
        htmlEntities.put("rho", 961);
        htmlEntities.put("rlm", 8207);
        htmlEntities.put("rsaquo", 8250);
        htmlEntities.put("rsquo", 8217);
        htmlEntities.put("sbquo", 8218);
        htmlEntities.put("Scaron", 352);
        htmlEntities.put("scaron", 353);
        htmlEntities.put("sdot", 8901);
        htmlEntities.put("sect", 167);
        htmlEntities.put("shy", 173);
        htmlEntities.put("Sigma", 931);
        htmlEntities.put("sigma", 963);
        htmlEntities.put("sigmaf", 962);
        htmlEntities.put("sim", 8764);
        htmlEntities.put("spades", 9824);
        htmlEntities.put("sub", 8834);
        htmlEntities.put("sube", 8838);
        htmlEntities.put("sum", 8721);
        htmlEntities.put("sup", 8835);
        htmlEntities.put("sup1", 185);
        htmlEntities.put("sup2", 178);
        htmlEntities.put("sup3", 179);
        htmlEntities.put("supe", 8839);
        htmlEntities.put("szlig", 223);
        htmlEntities.put("Tau", 932);
        htmlEntities.put("tau", 964);
        htmlEntities.put("there4", 8756);
        htmlEntities.put("Theta", 920);
        htmlEntities.put("theta", 952);
        htmlEntities.put("thetasym", 977);
        htmlEntities.put("thinsp", 8201);
        htmlEntities.put("THORN", 222);
        htmlEntities.put("thorn", 254);
        htmlEntities.put("tilde", 732);
        htmlEntities.put("times", 215);
        htmlEntities.put("trade", 8482);
        htmlEntities.put("Uacute", 218);
        htmlEntities.put("uacute", 250);
        htmlEntities.put("uarr", 8593);
        htmlEntities.put("uArr", 8657);
        htmlEntities.put("Ucirc", 219);
        htmlEntities.put("ucirc", 251);
        htmlEntities.put("Ugrave", 217);
        htmlEntities.put("ugrave", 249);
        htmlEntities.put("uml", 168);
        htmlEntities.put("upsih", 978);
        htmlEntities.put("Upsilon", 933);
        htmlEntities.put("upsilon", 965);
        htmlEntities.put("Uuml", 220);
        htmlEntities.put("uuml", 252);
        htmlEntities.put("weierp", 8472);
        htmlEntities.put("Xi", 926);
        htmlEntities.put("xi", 958);
        htmlEntities.put("Yacute", 221);
        htmlEntities.put("yacute", 253);
        htmlEntities.put("yen", 165);
        htmlEntities.put("Yuml", 376);
        htmlEntities.put("yuml", 255);
        htmlEntities.put("Zeta", 918);
        htmlEntities.put("zeta", 950);
        htmlEntities.put("zwj", 8205);
        htmlEntities.put("zwnj", 8204);
    }
}
