/*
 * Builds cscript source text for a plugin method from its PluginMethod metadata, its
 * CometCScriptFunction annotation and the project's ContextRules. compileCScriptStub drives the
 * work: it picks cscript types through cType, hands application-supplied context parameters to
 * contextRule, writes the return type through returnType and escapes embedded literal text through
 * escape. returnType and getListImplementation form a pair: the XmlType name a stub writes into
 * the call document maps back, through the same fixed table, to the list class it came from. No
 * mutable state is kept, so stubs can be generated in any order.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.contextrule.ContextRules;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlBigDecimalList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlBigIntegerList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlBooleanList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlByteList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlCalendarList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlDoubleList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlElementList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlFloatList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlIntegerList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlKeyValueList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlLongList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlParameterList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlPlanningList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlProductList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlPublicationList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlPublicationTypeList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlRecordIdList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlShortList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlStringList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlWorkflowStatusList;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * Generates the cscript stubs of plugin methods marked with {@link CometCScriptFunction}. A stub sends the call as a
 * "cscript-call" document (see XmlCScriptMethodCall) through the "cscriptproxy" list request of the current soap
 * connection. The answer holds two rows: the length of the serialized result, then the error code and the serialized
 * result (lists as XML of their Xml*List class, other values as text).
 */
public final class CScriptUtil {

    /**
     * HEADER: the declaration of the function only; COMPACT: the function with its body.
     */
    public enum StubGenerationStyle {
        HEADER, COMPACT
    }

    /**
     * The list classes a list result can be serialized with, chosen by their XML type name.
     */
    @SuppressWarnings("unchecked")
    private static final List<Class<? extends List<?>>> LIST_IMPLEMENTATIONS = Arrays.asList(
            (Class<? extends List<?>>) (Class<?>) XmlBigDecimalList.class, (Class<? extends List<?>>) (Class<?>) XmlBigIntegerList.class,
            (Class<? extends List<?>>) (Class<?>) XmlBooleanList.class, (Class<? extends List<?>>) (Class<?>) XmlByteList.class,
            (Class<? extends List<?>>) (Class<?>) XmlCalendarList.class, (Class<? extends List<?>>) (Class<?>) XmlDoubleList.class,
            (Class<? extends List<?>>) (Class<?>) XmlElementList.class, (Class<? extends List<?>>) (Class<?>) XmlFloatList.class,
            (Class<? extends List<?>>) (Class<?>) XmlIntegerList.class, (Class<? extends List<?>>) (Class<?>) XmlKeyValueList.class,
            (Class<? extends List<?>>) (Class<?>) XmlLongList.class, (Class<? extends List<?>>) (Class<?>) XmlParameterList.class,
            (Class<? extends List<?>>) (Class<?>) XmlPlanningList.class, (Class<? extends List<?>>) (Class<?>) XmlProductList.class,
            (Class<? extends List<?>>) (Class<?>) XmlPublicationList.class, (Class<? extends List<?>>) (Class<?>) XmlPublicationTypeList.class,
            (Class<? extends List<?>>) (Class<?>) XmlRecordIdList.class, (Class<? extends List<?>>) (Class<?>) XmlShortList.class,
            (Class<? extends List<?>>) (Class<?>) XmlStringList.class, (Class<? extends List<?>>) (Class<?>) XmlWorkflowStatusList.class);

    /**
     * Size of the buffer a stub reserves for the serialized result.
     */
    private static final int RESULT_BUFFER_SIZE = 1048576;

    private CScriptUtil() {
    }

    /**
     * Returns the list class whose XML type name is the given return type (as written by the stubs), or null.
     */
    public static Class<? extends List<?>> getListImplementation(String returnType) {
        // The table is searched in order, so the first class with a matching XmlType name wins,
        // and classes without that annotation are skipped. This is the reverse of returnType,
        // which writes that same name for a list result.
        for (Class<? extends List<?>> listClass : LIST_IMPLEMENTATIONS) {
            XmlType xmlType = listClass.getAnnotation(XmlType.class);
            if (xmlType != null && xmlType.name().equals(returnType)) {
                return listClass;
            }
        }
        return null;
    }

    /**
     * Creates the cscript stub of one plugin method.
     *
     * @param method the plugin method, carrying a CometCScriptFunction annotation
     * @param contextRules the context rules of the project; parameters supplied by the application and named after a
     *            context criterion take the rule of that criterion instead of a cscript argument
     * @param style HEADER for the declaration only, COMPACT for the whole function
     * @return the cscript text
     */
    public static String compileCScriptStub(PluginMethod method, ContextRules contextRules, StubGenerationStyle style) {
        CometCScriptFunction function = method.getAnnotation(CometCScriptFunction.class);
        String functionName = function.name();
        // An empty annotation name falls back to the Java method name, so the cscript function is
        // then called like the plugin method.
        if (functionName == null || functionName.isEmpty()) {
            functionName = method.getMethodName();
        }
        // A PROCEDURE stub always returns int, 0 on success and otherwise the server's error code,
        // whatever the plugin method itself returns.
        boolean procedure = function.callStyle() == CometCScriptFunction.CallStyle.PROCEDURE;
        // void is mapped to UNKNOWN before paramType is asked, and cType turns UNKNOWN into char
        // *, so a non-procedure stub of a void method returns text.
        PluginMethod.ParamType resultType = "void".equals(method.getReturnType()) ? PluginMethod.ParamType.UNKNOWN
                : PluginMethod.paramType(method.getReturnType());
        String cResultType = procedure ? "int" : cType(resultType);

        StringBuilder declaration = new StringBuilder();
        // No blank follows a type ending in *, so the declaration reads char *name( or int name(.
        declaration.append(cResultType).append(cResultType.endsWith("*") ? "" : " ").append(functionName).append("(");
        List<String> arguments = new ArrayList<String>();
        boolean first = true;
        // index counts every parameter, rule-supplied ones too, so an argument keeps the position
        // of its Java parameter: with parameters (language, id) where language takes a rule, the
        // only cscript argument is p1_id. arguments holds one entry per parameter, null for
        // rule-supplied ones, and the later loops rely on that position match with
        // getParameters().
        int index = 0;
        for (PluginMethod.Parameter parameter : method.getParameters()) {
            String rule = contextRule(parameter, contextRules);
            if (rule != null) {
                arguments.add(null);
            } else {
                String name = "p" + index + "_" + parameter.getName();
                String type = cType(PluginMethod.paramType(parameter));
                declaration.append(first ? "" : ", ").append(type).append(type.endsWith("*") ? "" : " ").append(name);
                first = false;
                arguments.add(name);
            }
            index++;
        }
        declaration.append(")");

        StringBuilder result = new StringBuilder();
        result.append("/**\n * ").append(method.getPluginMappedName()).append(".").append(method.getMethodName()).append("\n");
        if (method.getDescription() != null && !method.getDescription().isEmpty()) {
            result.append(" *\n * ").append(method.getDescription().replace("*/", "* /").replace("\n", "\n * ")).append("\n");
        }
        if (!procedure && !function.resultDescription().isEmpty()) {
            result.append(" *\n * @return ").append(function.resultDescription().replace("*/", "* /")).append("\n");
        }
        result.append(" */\n");
        // HEADER stops here with the declaration plus a semicolon; the body below is only emitted
        // for COMPACT.
        if (style == StubGenerationStyle.HEADER) {
            result.append(declaration).append(";\n\n");
            return result.toString();
        }

        result.append(declaration).append("\n{\n");
        result.append("  SOAP   conn    = soap::connection();\n");
        result.append("  Query  qu      = 0;\n");
        result.append("  int    length  = 0;\n");
        result.append("  int    code    = 0;\n");
        result.append("  char * request = 0;\n");
        result.append("  char * answer  = 0;\n");
        // value receives either the serialized result or the server's error text; number holds the
        // text of one numeric argument at a time.
        result.append("  char * value   = alloc(" + RESULT_BUFFER_SIZE + ");\n");
        result.append("  char * number  = alloc(32);\n");
        // The request size is estimated at generation time: 1024 for the fixed envelope plus the
        // escaped plugin, method and return type names; text arguments are added at run time
        // further down.
        int requestSize = 1024 + escape(method.getPluginMappedName()).length() + escape(method.getMethodName()).length()
                + escape(returnType(method)).length();
        for (int k = 0; k < arguments.size(); k++) {
            String rule = arguments.get(k) == null ? contextRule(method.getParameters().get(k), contextRules) : null;
            // Each parameter adds the 57 characters of the longest fixed wrapper (the xs:boolean
            // form), 32 for a number or true/false, and the escaped rule text, which is 0 for
            // non-rule parameters since escape(null) is empty. Example: two plain parameters,
            // plugin p, method m, return type int give 1024 + 1 + 1 + 3 + 2 × 89 = 1207.
            requestSize += "<parameter xsi:type=\"xs:boolean\"><![CDATA[]]></parameter>".length() + 32 + escape(rule).length();
        }
        result.append("  int    size    = " + requestSize + ";\n");
        // The int variable code cannot carry a float result, so a float stub gets its own local f
        // for the conversion at the end.
        if ("float".equals(cResultType)) {
            result.append("  float  f       = 0.0;\n");
        }
        int i = 0;
        // Only text arguments vary in length, so only they add strlen at run time; the if skips
        // null pointers, which are sent as the shorter cscript-void element.
        for (String argument : arguments) {
            if (argument != null && PluginMethod.paramType(method.getParameters().get(i)) != PluginMethod.ParamType.INTEGER
                    && PluginMethod.paramType(method.getParameters().get(i)) != PluginMethod.ParamType.BOOLEAN
                    && PluginMethod.paramType(method.getParameters().get(i)) != PluginMethod.ParamType.REAL) {
                result.append("  if (").append(argument).append(") size = size + strlen(").append(argument).append(");\n");
            }
            i++;
        }
        result.append("  request = alloc(size);\n");
        // The request is the list name cscriptproxy, one space and the call document; names are
        // escaped because they sit inside a cscript string literal, whose escaped quotes become
        // plain quotes in the XML.
        result.append("  strcpy(request, \"cscriptproxy <cscript-call xmlns:xsi=\\\"http://www.w3.org/2001/XMLSchema-instance\\\" xmlns:xs=\\\"http://www.w3.org/2001/XMLSchema\\\" plugin=\\\"")
                .append(escape(method.getPluginMappedName())).append("\\\" method=\\\"").append(escape(method.getMethodName()))
                .append("\\\" returnType=\\\"").append(escape(returnType(method))).append("\\\"><parameters>\");\n");
        i = 0;
        for (PluginMethod.Parameter parameter : method.getParameters()) {
            String argument = arguments.get(i++);
            PluginMethod.ParamType type = PluginMethod.paramType(parameter);
            // A rule parameter sends the rule text fixed at generation time as a string, so the
            // server gets the rule instead of a value from the cscript caller.
            if (argument == null) {
                result.append("  strcat(request, \"<parameter xsi:type=\\\"xs:string\\\"><![CDATA[")
                        .append(escape(contextRule(parameter, contextRules))).append("]]></parameter>\");\n");
            } else if (type == PluginMethod.ParamType.INTEGER || type == PluginMethod.ParamType.BOOLEAN) {
                result.append("  sprintf(number, \"%d\", ").append(argument).append(");\n");
                result.append("  strcat(request, \"<parameter xsi:type=\\\"")
                        .append(type == PluginMethod.ParamType.BOOLEAN ? "xs:boolean" : xsIntegerType(parameter.getType()))
                        .append("\\\">\");\n");
                if (type == PluginMethod.ParamType.BOOLEAN) {
                    result.append("  if (").append(argument).append(") strcat(request, \"true\"); else strcat(request, \"false\");\n");
                } else {
                    result.append("  strcat(request, number);\n");
                }
                result.append("  strcat(request, \"</parameter>\");\n");
            } else if (type == PluginMethod.ParamType.REAL) {
                result.append("  sprintf(number, \"%f\", ").append(argument).append(");\n");
                result.append("  strcat(request, \"<parameter xsi:type=\\\"xs:double\\\">\");\n");
                result.append("  strcat(request, number);\n");
                result.append("  strcat(request, \"</parameter>\");\n");
            } else {
                // A null text pointer is sent as a cscript-void element without content, while an
                // empty string is sent as empty CDATA.
                result.append("  if (").append(argument).append(") {\n");
                result.append("    strcat(request, \"<parameter xsi:type=\\\"xs:string\\\"><![CDATA[\");\n");
                result.append("    strcat(request, ").append(argument).append(");\n");
                result.append("    strcat(request, \"]]></parameter>\");\n");
                result.append("  } else {\n");
                result.append("    strcat(request, \"<parameter xsi:type=\\\"cscript-void\\\"/>\");\n");
                result.append("  }\n");
            }
        }
        result.append("  strcat(request, \"</parameters></cscript-call>\");\n");
        // code starts at -1 so a failed getlist, exec or first fetch leaves the stub in its error
        // branch.
        result.append("  code = -1;\n");
        result.append("  qu = soap::getlist(conn, request);\n");
        result.append("  if (qu) {\n");
        // Both answer rows are read through the same two bindings: the first fetch sets length to
        // the result length, the second overwrites length with the error code and fills value, so
        // code = length then holds the server's error code.
        result.append("    query::output(qu, kInt, &length);\n");
        // At most RESULT_BUFFER_SIZE - 1 characters are copied, leaving room for the terminating
        // zero.
        result.append("    query::output(qu, kString, value, " + (RESULT_BUFFER_SIZE - 1) + ");\n");
        result.append("    if (query::exec(qu) && query::fetch(qu)) {\n");
        // A length of 1048576 or more would not fit value, so the second row is not fetched and
        // code stays -1; a 2000000-character result, for example, ends in the error branch.
        result.append("      if (length < " + RESULT_BUFFER_SIZE + " && query::fetch(qu)) {\n");
        result.append("        code = length;\n");
        result.append("      } else {\n");
        result.append("        code = -1;\n");
        result.append("      }\n");
        result.append("    }\n");
        result.append("    query::close(qu);\n");
        result.append("  }\n");
        // request and number are freed before reporting; value stays alive because the error
        // message and the result are both read from it.
        result.append("  release(request);\n");
        result.append("  release(number);\n");
        result.append("  if (code != 0) {\n");
        String report;
        // ALERT maps to showerror, LOCALIZED to showmessage, and any other setting to wlog.
        switch (function.errorReporting()) {
            case ALERT:
                report = "showerror";
                break;
            case LOCALIZED:
                report = "showmessage";
                break;
            default:
                report = "wlog";
        }
        if ("wlog".equals(report)) {
            // wlog gets an extra empty leading argument and an explicit trailing newline; the
            // message shows the code and the server's text, as in name failed (3): text.
            result.append("    wlog(\"\", \"").append(escape(functionName)).append(" failed (%d): %s\\n\", code, value);\n");
        } else {
            result.append("    ").append(report).append("(\"").append(escape(functionName)).append(" failed (%d): %s\", code, value);\n");
        }
        // A procedure returns the nonzero error code, otherwise 0, and releases value on both
        // paths.
        if (procedure) {
            result.append("    release(value);\n");
            result.append("    return code;\n");
            result.append("  }\n");
            result.append("  release(value);\n");
            result.append("  return 0;\n");
        } else if (cResultType.endsWith("*")) {
            result.append("    strcpy(value, \"").append(escape(function.failureValue())).append("\");\n");
            result.append("  }\n");
            result.append("  answer = alloc(strlen(value) + 1);\n");
            result.append("  strcpy(answer, value);\n");
            result.append("  release(value);\n");
            result.append("  return answer;\n");
        } else {
            // Numeric results parse value, so a failure value is parsed like any result, for
            // example 0 or -1; a boolean result is true only for the exact text true.
            String convert = "float".equals(cResultType) ? "fval" : "val";
            result.append("    strcpy(value, \"").append(escape(function.failureValue())).append("\");\n");
            result.append("  }\n");
            if (resultType == PluginMethod.ParamType.BOOLEAN) {
                result.append("  code = (strcmp(value, \"true\") == 0);\n");
            } else {
                result.append("  ").append("float".equals(cResultType) ? "f = " : "code = ").append(convert).append("(value);\n");
            }
            result.append("  release(value);\n");
            result.append("  return ").append("float".equals(cResultType) ? "f" : "code").append(";\n");
        }
        result.append("}\n\n");
        return result.toString();
    }

    /**
     * The cscript type of a value of the given kind: numbers and booleans are int, reals float, everything else text.
     */
    private static String cType(PluginMethod.ParamType type) {
        switch (type) {
            case INTEGER:
            case BOOLEAN:
                return "int";
            case REAL:
                return "float";
            // Any other kind, UNKNOWN included, is passed as a char * string.
            default:
                return "char *";
        }
    }

    /**
     * The XML schema type of an integral Java type, so the call document unmarshals to the declared Java type.
     */
    private static String xsIntegerType(String javaType) {
        // A null type is switched as the empty string, because switch on a null String throws
        // NullPointerException; it then falls to xs:int like int and Integer.
        switch (javaType == null ? "" : javaType) {
            case "byte":
            case "java.lang.Byte":
                return "xs:byte";
            case "short":
            case "java.lang.Short":
                return "xs:short";
            case "long":
            case "java.lang.Long":
                return "xs:long";
            default:
                return "xs:int";
        }
    }

    /**
     * The return type written into the call: the XML type name of the list class for list results, else the Java
     * type name.
     */
    private static String returnType(PluginMethod method) {
        List<String> typeArguments = method.getReturnTypeArguments();
        // Only a return type with exactly one type argument can be a list result; any other keeps
        // its plain name.
        if (typeArguments != null && typeArguments.size() == 1) {
            try {
                // The raw return type must load by name and be a List; the table is then searched
                // in order for the first class whose ArrayList element type has exactly the type
                // argument's name, so java.util.List with argument java.lang.Long gives the
                // XmlType name of the class whose element type is Long.
                Class<?> returnClass = Class.forName(method.getReturnType());
                if (List.class.isAssignableFrom(returnClass)) {
                    for (Class<? extends List<?>> listClass : LIST_IMPLEMENTATIONS) {
                        Type elementType = elementType(listClass);
                        // A type variable or any other non-class element type never matches.
                        if (elementType instanceof Class && ((Class<?>) elementType).getName().equals(typeArguments.get(0))) {
                            return listClass.getAnnotation(XmlType.class).name();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // not a loadable class: the plain type name is used
            }
        }
        // Non-lists, unmatched element types and unloadable classes all fall back to the Java type
        // name.
        return method.getReturnType();
    }

    /**
     * The element type of a list class, read from the ArrayList it extends.
     */
    private static Type elementType(Class<?> listClass) {
        // Climbs the generic superclasses until it meets a parameterized ArrayList; an
        // intermediate class, parameterized or not, is stepped over through its raw class, and
        // reaching the null superclass of Object returns null.
        Type type = listClass.getGenericSuperclass();
        while (type != null) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ArrayList.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
            type = raw.getGenericSuperclass();
        }
        return null;
    }

    /**
     * The context rule for a parameter that the application supplies and that is named after a context criterion, or
     * null when the parameter is a cscript argument.
     */
    private static String contextRule(PluginMethod.Parameter parameter, ContextRules contextRules) {
        // A parameter can take a rule only when rules exist, the application supplies it and it
        // has a name; every other parameter stays a cscript argument.
        if (contextRules == null || parameter.getSource() != PubServerMethodParameter.Source.APPLICATION || parameter.getName() == null) {
            return null;
        }
        // Names match case-insensitively, so documentId and DocumentID both take the document id
        // rule. A getter that returns null makes the parameter an ordinary cscript argument again,
        // because callers treat null as no rule.
        switch (parameter.getName().toLowerCase()) {
            case "assortment":
                return contextRules.getAssortmentRule();
            case "country":
                return contextRules.getCountryRule();
            case "documentid":
                return contextRules.getDocumentIdRule();
            case "language":
                return contextRules.getLanguageRule();
            case "marketname":
                return contextRules.getMarketNameRule();
            case "publication":
                return contextRules.getPublicationRule();
            case "targetgroup":
                return contextRules.getTargetGroupRule();
            case "well":
                return contextRules.getWellRule();
            default:
                return null;
        }
    }

    /**
     * Escapes text for a cscript string literal.
     */
    private static String escape(String text) {
        // Null gives an empty string, which also makes escape(null).length() zero in the request
        // size estimate.
        if (text == null) {
            return "";
        }
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again:
        // a"b\ becomes a\"b\\.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
