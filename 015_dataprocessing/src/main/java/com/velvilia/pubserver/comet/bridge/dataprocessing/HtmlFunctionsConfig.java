/*
 * Holds an XML-bound configuration for two HTML processing steps: converting HTML to tagged text
 * with XSL content, XSL arguments and selector rules, and tidying HTML to XHTML. JAXB maps the
 * fields, and MOXy writes the XSL content as CDATA. The XSL values can come from deprecated root
 * attributes or from the nested htmlToTaggedText element. The string getters prefer the nested
 * values and fall back to the attributes. The setters write only to the nested element.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.oxm.annotations.XmlCDATA;

/**
 * With field access, marshalling writes the raw fields, so legacy attributes are written out as
 * they were read and the getters' fallback logic has no effect on the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class HtmlFunctionsConfig implements Serializable {

    private static final long serialVersionUID = 2635495258930485498L;

    /**
     * There is no setter, so this stays "2.0" unless the document being unmarshalled carries its
     * own version attribute.
     */
    @XmlAttribute
    private String version = "2.0";
    // Legacy attributes, superseded by htmlToTaggedText; still read as fallback
    @XmlAttribute
    @Deprecated
    private String htmlToTaggedTextXslContent;
    @XmlAttribute
    @Deprecated
    private String htmlToTaggedTextXslArguments;
    @XmlElement(name = "htmlToTaggedText")
    private HtmlToTaggedTextConfig htmlToTaggedText;
    @XmlElement(name = "tidyToXhtml")
    private TidyToXhtmlConfig tidyToXhtml;

    public String getHtmlToTaggedTextXslContent() {
        // The nested value wins only when the element and its xslContent are both non-null. If the
        // element exists with xslContent null and the attribute is "a", this returns "a".
        return htmlToTaggedText != null && htmlToTaggedText.xslContent != null ? htmlToTaggedText.xslContent : htmlToTaggedTextXslContent;
    }

    public void setHtmlToTaggedTextXslContent(String xslContent) {
        // The nested element is created on first write. Passing null clears the nested value, so
        // the getter falls back to the legacy attribute again.
        if (htmlToTaggedText == null) {
            htmlToTaggedText = new HtmlToTaggedTextConfig();
        }
        htmlToTaggedText.xslContent = xslContent;
    }

    public String getHtmlToTaggedTextXslArguments() {
        return htmlToTaggedText != null && htmlToTaggedText.xslArguments != null ? htmlToTaggedText.xslArguments : htmlToTaggedTextXslArguments;
    }

    public void setHtmlToTaggedTextXslArguments(String xslArguments) {
        if (htmlToTaggedText == null) {
            htmlToTaggedText = new HtmlToTaggedTextConfig();
        }
        htmlToTaggedText.xslArguments = xslArguments;
    }

    public HtmlToTaggedTextConfig getHtmlToTaggedText() {
        // Without a nested element, this returns a new detached object copied from the legacy
        // attributes. Changes to it are lost unless it is passed to setHtmlToTaggedText. Unlike
        // the string getters, an existing element with null fields gets no attribute fallback
        // here.
        return htmlToTaggedText != null ? htmlToTaggedText : new HtmlToTaggedTextConfig(htmlToTaggedTextXslContent, htmlToTaggedTextXslArguments);
    }

    public void setHtmlToTaggedText(HtmlToTaggedTextConfig htmlToTaggedText) {
        this.htmlToTaggedText = htmlToTaggedText;
    }

    public final String getVersion() {
        return version;
    }

    public TidyToXhtmlConfig getTidyToXhtml() {
        return tidyToXhtml;
    }

    public void setTidyToXhtml(TidyToXhtmlConfig tidyToXhtml) {
        this.tidyToXhtml = tidyToXhtml;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class HtmlToTaggedTextConfig implements Serializable {

        /**
         * There is no explicit element name, so under field access the CDATA element takes the
         * field's name.
         */
        @XmlCDATA
        String xslContent;
        @XmlElement
        String xslArguments;
        /**
         * Each rule maps to a repeated rule element placed directly inside this element, with no
         * wrapper element.
         */
        @XmlElement(name = "rule")
        List<Rule> rules;

        public HtmlToTaggedTextConfig() {
        }

        public HtmlToTaggedTextConfig(String htmlToTaggedTextXslContent, String htmlToTaggedTextXslArguments) {
            this.xslContent = htmlToTaggedTextXslContent;
            this.xslArguments = htmlToTaggedTextXslArguments;
        }

        public String getXslContent() {
            return xslContent;
        }

        public void setXslContent(String xslContent) {
            this.xslContent = xslContent;
        }

        public String getXslArguments() {
            return xslArguments;
        }

        public void setXslArguments(String xslArguments) {
            this.xslArguments = xslArguments;
        }

        public List<Rule> getRules() {
            // When no rules are stored, this returns a new empty list that is not kept, so adding
            // to it is lost. Use addRule instead.
            return rules != null ? rules : new ArrayList<Rule>();
        }

        public void setRules(List<Rule> rules) {
            this.rules = rules;
        }

        public void addRule(Rule rule) {
            // Null rules are dropped, and the backing list is created on the first real addition.
            if (rule != null) {
                if (rules == null) {
                    rules = new ArrayList<Rule>();
                }
                rules.add(rule);
            }
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Rule implements Serializable {

        /**
         * All five values map to attributes of a single rule element, and any of them may be null
         * when absent.
         */
        @XmlAttribute
        private String selector;
        @XmlAttribute
        private String tag;
        @XmlAttribute
        private String value;
        @XmlAttribute
        private String start;
        @XmlAttribute
        private String end;

        public Rule() {
        }

        public Rule(String selector, String tag, String value, String start, String end) {
            this.selector = selector;
            this.tag = tag;
            this.value = value;
            this.start = start;
            this.end = end;
        }

        public String getSelector() {
            return selector;
        }

        public void setSelector(String selector) {
            this.selector = selector;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class TidyToXhtmlConfig implements Serializable {

        /**
         * The tidy settings are held as one unparsed string and are null when the element is
         * missing.
         */
        @XmlElement
        String config;

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }
    }
}
