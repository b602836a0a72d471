/*
 * Extends a script with four user-facing parameter slots and turns them into a single declaration
 * string. Each Parameter renders its own declaration from its type, name, description, default and
 * either its values, script id or resource source. The script joins the four declarations with ##
 * and returns the result as its output. The constructor fills every slot with a placeholder, but
 * setParameters may later install a list of any length, which the join pads or cuts to four.
 */
package com.velvilia.pubserver.comet.entity.statement;

import com.velvilia.pubserver.comet.config.CometId;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometParameterizedScript", propOrder = {"parameters"})
@CometTypeConstraints(hasEmbeddedEntities = true)
public class CometParameterizedScript extends CometScript
{
    // Marker written for a slot that declares nothing, both by Parameter.getDeclaration and for
    // slots past the end of the list.
    private static final String UNUSED = "[unused]";
    private static final long serialVersionUID = 6872427940651430897L;
    // Number of parts getParametersDecalaration always writes, whatever the size of the list.
    private static final int NUMPARAMETERS = 4;

    // Each constant carries the lower-case key written after @LOADLIST for RESOURCE parameters;
    // the key can differ from the constant name, as OBJECTSTYLES does with objstyles.
    public enum DocumentResource
    {
        UNDEFINED("undefined"),
        COLORPROFILES("colorprofiles"),
        IMAGECOLORPROFILES("imagecolorprofiles"),
        PDFPROFILES("pdfprofiles"),
        PRINTPROFILES("printprofiles"),
        PARASTYLES("parastyles"),
        CHARSTYLES("charstyles"),
        OBJECTSTYLES("objstyles"),
        TABLESTYLES("tablestyles"),
        CELLSTYLES("cellstyles"),
        FRAMELABELS("framelabels"),
        TEMPLATES("templates"),
        SWATCHES("swatches"),
        FONTS("fonts");

        String name;

        DocumentResource(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }

    // Selects the branch of getDeclaration that runs; UNUSED has no branch there and falls through
    // to an empty string.
    public enum ParameterType
    {
        UNUSED,
        STRING,
        SCRIPT,
        RESOURCE,
        LIST
    }

    // One parameter slot whose getters are the properties JAXB maps, while getDeclaration is
    // transient and only computed.
    @XmlType(name = "cometScriptParameter")
    public static class Parameter implements Serializable
    {
        private static final long serialVersionUID = 6258594357417543408L;
        private String name;
        private String description;
        private String defaultValue;
        private ParameterType type;
        /**
         * A script id of 0 means no script is chosen and makes a SCRIPT parameter render as the
         * unused marker.
         */
        @CometId(targetClass = CometScript.class, referenceBinding = ReferenceBinding.LOOSE)
        private int scriptId;
        private List<String> values;
        private DocumentResource source;

        /**
         * CRLF pairs are folded first so each becomes one <br> rather than two; for example a, CR
         * LF, b, CR, c becomes a<br>b<br>c.
         */
        private static String convertLineBreaks(String input)
        {
            return input.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "<br>");
        }

        // Appends the description to the name, separated by "////"
        private String addDescription(String name)
        {
            if (description == null || description.isEmpty()) {
                return name;
            }
            // Line breaks in the description become <br> because the declaration itself uses line
            // breaks to separate the name line from the lines that follow.
            return name + "////" + convertLineBreaks(description);
        }

        /**
         * Gives the unused marker for a null type or empty name, for a SCRIPT with id 0 and for a
         * RESOURCE without a source; otherwise the first line is the name with its optional
         * description, and type-specific lines follow.
         */
        @XmlTransient
        public String getDeclaration()
        {
            if (getType() == null || getName() == null || getName().isEmpty()) {
                return UNUSED;
            }
            switch (getType()) {
                case LIST:
                    // Each value goes on its own line, and every value equal to the default,
                    // ignoring case, is prefixed with !; name Size, values S and M and default m
                    // give Size, S and !M each on its own line.
                    StringBuilder result = new StringBuilder(addDescription(getName()) + "\n");
                    if (getValues() != null) {
                        for (String e : getValues()) {
                            result.append((getDefaultValue() != null && getDefaultValue().equalsIgnoreCase(e) ? "!" : "") + e + "\n");
                        }
                    }
                    return result.toString();
                case SCRIPT:
                    if (getScriptId() == 0) {
                        return UNUSED;
                    }
                    // For example, name Pick and script id 42 give Pick, a line break, then
                    // @LOADLIST 42.
                    return addDescription(getName()) + "\n@LOADLIST " + getScriptId();
                case RESOURCE:
                    if (getSource() == null) {
                        return UNUSED;
                    }
                    // The default, when set, follows the resource key in double quotes; source
                    // PARASTYLES and default Body give the name line, then @LOADLIST parastyles
                    // "Body". The UNDEFINED source is not null, so it still renders with the key
                    // undefined.
                    return addDescription(getName()) + "\n@LOADLIST " + getSource().getName() +
                        (getDefaultValue() == null || getDefaultValue().isEmpty() ? "" : " \"" + getDefaultValue() + "\"");
                case STRING:
                    return addDescription(getName());
            }
            // Reached for ParameterType.UNUSED, which therefore yields an empty string rather than
            // the unused marker.
            return "";
        }

        @XmlAttribute
        public String getDefaultValue()
        {
            return defaultValue;
        }

        @XmlAttribute
        public String getDescription()
        {
            return description;
        }

        @XmlAttribute
        public String getName()
        {
            return name;
        }

        @XmlElement(nillable = true)
        public int getScriptId()
        {
            return scriptId;
        }

        @XmlElement(nillable = true)
        public DocumentResource getSource()
        {
            return source;
        }

        /**
         * Mapped to XML like the other properties, and starts as the built-in template text held
         * in the statement field below.
         */
        @XmlElement(nillable = true)
        public String getStatement()
        {
            return statement;
        }

        @XmlAttribute
        public ParameterType getType()
        {
            return type;
        }

        @XmlElementWrapper(name = "values")
        @XmlElement(nillable = true, name = "value")
        public List<String> getValues()
        {
            return values;
        }

        public void setDefaultValue(String defaultValue)
        {
            this.defaultValue = defaultValue;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setScriptId(int scriptId)
        {
            this.scriptId = scriptId;
        }

        public void setSource(DocumentResource source)
        {
            this.source = source;
        }

        public void setStatement(String statement)
        {
            this.statement = statement;
        }

        public void setType(ParameterType type)
        {
            this.type = type;
        }

        public void setValues(List<String> values)
        {
            this.values = values;
        }

        /**
         * Default script text for a parameter, kept only as a string; this class never runs or
         * parses it.
         */
        private String statement = "/**\n * Script template to fill a parameter list and set the default\n * entry for a text or frame layout rule.\n * The following global variables are defined:\n *     gValues\t\t\tStringList: value list for drop down\n *     gDefaultEntry\tint*\t: index of default entry (out)\n *     gRuleID\t\t\tint\t\t: ID of the calling rule\n *     gRuleName\t\tchar*\t: name of the calling rule\n *\n * For usage examples see below or the Comet Plugins Online documentation.\n *\n * \u00a9 2003 - 2018 Sample Vendor Ltd, Sample Road 1, D-00000 Sampletown\n */\nint main () {\n\t// NOTE:\n\t// The first of your entries always has index 2, because the  \n\t// actual first entry in the popup is \"Empty\" and the second\n\t// just a separator (remember: list indexes are zero-based :-))\n\tstringlist::append (gValues, \"First Entry\");\t// index 2\n\tstringlist::append (gValues, \"Second Entry\");\t// index 3\n\tstringlist::append (gValues, \"Third Entry\");\t// index 4\n\tstringlist::append (gValues, \"-\");\t\t\t\t// separator\n\tstringlist::append (gValues, \"XXX\");\t\t\t// index 6\n\tstringlist::append (gValues, \"YYY\");\t\t\t// index 7\n\tstringlist::append (gValues, \"ZZZ\");\t\t\t// index 8\n\n\t// make XXX the default entry:\n\t*gDefaultEntry = 6;\n\treturn 0;\n}";
    }

    // getParameters returns this same list, so callers can edit slots in place.
    private List<Parameter> parameters = new ArrayList<>();

    // Uses the UNKNOWN descriptor, so the name and initial statement come from that descriptor
    // through the CometScript constructor.
    public CometParameterizedScript()
    {
        this(Statement.StatementDescriptor.UNKNOWN);
    }

    public CometParameterizedScript(Statement.StatementDescriptor descriptor)
    {
        super(descriptor);
        // Seeds four placeholders with empty strings, an UNDEFINED source and the UNUSED type;
        // because each name is empty, each renders as the unused marker until it is configured.
        for (int i = 0; i < NUMPARAMETERS; i++) {
            Parameter p = new Parameter();
            p.setDefaultValue("");
            p.setDescription("");
            p.setName("");
            p.setSource(DocumentResource.UNDEFINED);
            p.setType(ParameterType.UNUSED);
            p.setValues(new ArrayList<String>());
            parameters.add(p);
        }
    }

    // Output is always computed from the parameters, so a value stored through setOutput is not
    // what this override returns.
    @Override
    @XmlTransient
    public String getOutput()
    {
        return getParametersDecalaration();
    }

    @XmlElementWrapper(name = "parameters")
    @XmlElement(name = "parameter")
    public List<Parameter> getParameters()
    {
        return parameters;
    }

    // Joins the declarations of the fixed number of parameters with "##", missing ones count as unused
    @XmlTransient
    public String getParametersDecalaration()
    {
        // A null list, possible after setParameters(null), gives an empty string rather than four
        // markers.
        if (parameters == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Always writes four parts; two parameters give decl0##decl1##[unused]##[unused], and
        // entries after the fourth are ignored.
        for (int n = 0; n < NUMPARAMETERS; n++) {
            if (n < parameters.size()) {
                result.append(parameters.get(n).getDeclaration());
            } else {
                result.append(UNUSED);
            }
            result.append((n < NUMPARAMETERS - 1) ? "##" : "");
        }
        return result.toString();
    }

    // Replaces the list as given without adding placeholders, so its size is no longer held at
    // four.
    public void setParameters(List<Parameter> parameters)
    {
        this.parameters = parameters;
    }
}
