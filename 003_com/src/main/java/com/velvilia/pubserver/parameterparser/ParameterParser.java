/*
 * Parses parameter strings into an ordered list of Param and Call objects using a Parboiled
 * grammar. cacheParse trims the input and memoises results per string, and it delegates misses to
 * parse. parse runs the single shared parser instance through run. It then drains the Parboiled
 * value stack, via getValuesAsList and revertList, back into the order in which values were
 * pushed. Each Param classifies its matched text on construction. Map-shaped text is parsed a
 * second time through MapParser to build its entries, so nested values in the grammar below are
 * only validated, not pushed.
 */
package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.util.PubServerUtils;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.parboiled.Parboiled;
import org.parboiled.Rule;
import org.parboiled.annotations.BuildParseTree;
import org.parboiled.errors.InvalidInputError;
import org.parboiled.parserunners.BasicParseRunner;
import org.parboiled.support.ParsingResult;
import org.parboiled.support.ValueStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Grammar rules and static entry points; the rule methods are turned into a working parser only by
 * Parboiled.createParser in initParser.
 */
@BuildParseTree
public class ParameterParser extends BaseParameterParser {
    static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    /**
     * Matches an optional minus, at least one digit and an optional fraction part, e.g. "-12.5",
     * which Param later reads as the Double -12.5.
     */
    Rule Number() {
        return Sequence(
                Optional(MINUS()),
                OneOrMore(Digit()),
                Optional(AFTERPOINT()));
    }

    Rule Text() {
        return Sequence(QUOT(), TextContent(), QUOT());
    }

    Rule Constant() {
        return Sequence(LT(), OneOrMore(ClassNameChar()), GT());
    }

    /**
     * Only these four exact spellings match, so "True" fails here even though the Param
     * constructor would accept any case.
     */
    Rule Boolean() {
        return FirstOf(fromStringLiteral("true"),
                fromStringLiteral("false"),
                fromStringLiteral("TRUE"),
                fromStringLiteral("FALSE")
        );
    }

    /**
     * FirstOf tries the alternatives in this order; matchOrDefault then takes the text of the
     * whole matched alternative, so a map such as "{'a' => 1}" is pushed as one Param holding the
     * full braced text.
     */
    Rule Param() {
        return Sequence(FirstOf(Number(), Constant(), Text(), Boolean(), Map()), push(new Param(matchOrDefault("emptyParam"))));
    }

    Rule Assignment() {
        return Sequence(Ch('='),Ch('>'));
    }

    /**
     * Pushes nothing onto the value stack; it only checks that the map text is well formed, and
     * readMap later re-parses the content through MapParser.
     */
    Rule KeyValuePair() {
        return Sequence(Text(), ZeroOrMore(WhitespaceChar()), Assignment(), ZeroOrMore(WhitespaceChar()), FirstOf(Number(), Constant(), Text(), Boolean(), Map()));
    }

    Rule KeyValueList() {
        return Sequence(ZeroOrMore(WhitespaceChar()), KeyValuePair(), ZeroOrMore(ZeroOrMore(WhitespaceChar()), COMMA(), ZeroOrMore(WhitespaceChar()), KeyValuePair()), ZeroOrMore(WhitespaceChar()));
    }

    /**
     * The braces may hold nothing but whitespace, so "{ }" is a valid map.
     */
    Rule Map() {
        return Sequence(OBR(), ZeroOrMore(WhitespaceChar()), Optional(KeyValueList()), CBR());
    }

    /**
     * The "[" and "]" strings pushed here only mark the list on the stack; getValuesAsList keeps
     * Call and Param objects alone, so they never reach callers.
     */
    Rule ParamList() {
        return Sequence("[", push("["),
                Optional(Optional(SPACE()), Param(), Optional(SPACE())),
                ZeroOrMore(COMMA(), Optional(SPACE()), Param(), Optional(SPACE())),
                Optional(SPACE()), "]", push("]")
        );
    }

    /**
     * Pushes the class name, then the method name, then pops both in one expression. The first pop
     * yields the method name on top, matching the Call(type, method, name) parameter order, and
     * the Call is pushed before its parameter list.
     */
    Rule StaticCall() {
        return Sequence("static", Optional(SPACE()),
                "(", Optional(SPACE()),
                "className", Optional(SPACE()), EQ(), Optional(SPACE()), QUOT(), GlobalName(), push(matchOrDefault("unknownClassName")), QUOT(), Optional(SPACE()),
                COMMA(), Optional(SPACE()),
                "methodName", Optional(SPACE()), "=", Optional(SPACE()), QUOT(), MethodName(), push(matchOrDefault("unknownClassMethod")), QUOT(), Optional(SPACE()),
                ")", push(new Call(Call.TYPE_STATIC, pop() + "", pop() + "")),
                Optional(SPACE()), ParamList());
    }

    /**
     * Same shape as StaticCall, but the first quoted value is a global name and the Call is typed
     * TYPE_PLUGIN.
     */
    Rule PluginCall() {
        return Sequence("plugin", Optional(SPACE()),
                "(", Optional(SPACE()),
                "globalName", Optional(SPACE()), EQ(), Optional(SPACE()), QUOT(), GlobalName(), push(matchOrDefault("unknownGlobalName")), QUOT(), Optional(SPACE()),
                COMMA(), Optional(SPACE()),
                "methodName", Optional(SPACE()), "=", Optional(SPACE()), QUOT(), MethodName(), push(matchOrDefault("unknownGlobalMethod")), QUOT(), Optional(SPACE()),
                ")", push(new Call(Call.TYPE_PLUGIN, pop() + "", pop() + "")),
                Optional(SPACE()), ParamList());
    }

    /**
     * A bare Param is tried before the two call forms. No end-of-input rule follows, so the
     * grammar itself does not demand that the whole line be consumed.
     */
    Rule ParameterString() {
        return FirstOf(Param(), StaticCall(), PluginCall());
    }

    private static final ParameterParser parser = initParser();
    
    /**
     * Returns null when Parboiled cannot build the parser, after logging the cause.
     */
    private static ParameterParser initParser() {
        try {
            return  Parboiled.createParser(ParameterParser.class);
        } catch (Exception e) {
            LOGGER.error("Error occured during in itialisation of ParameterParser: " + e.getMessage(), e);
        }
        return null;
    }
    
    /**
     * Keyed by trimmed input and never evicted except by clearParsingResults.
     */
    private static final Map<String, List<Object>> cache = new ConcurrentHashMap<>();

    public static List<Object> cacheParse(String input) throws ParameterInterpreterException {
        if (input != null) {
            input = input.trim();
        }
        // The check and the get are separate steps, so two threads missing the same key both parse
        // it and the later put wins. Every hit returns the same list instance to each caller.
        if (cache.containsKey(input)) {
            return cache.get(input);
        }
        // A failing parse throws before the put, so invalid input is never cached and is parsed
        // again on each call.
        List<Object> result = parse(input);
        cache.put(input, result);
        LOGGER.trace("Added item {} to parsingResults, key={}, value={}", cache.size(), input, result);
        return result;
    }

    public static int getCacheSize() {
        return cache.size();
    }

    /**
     * Synchronized because every call goes through the one static parser instance. A null result
     * from run becomes an empty list here and is reported as error code 5.
     */
    public static synchronized List<Object> parse(final String paramString) throws ParameterInterpreterException {
        ParsingResult<?> result = run(paramString);
        List<Object> parseValues = getValuesAsList(result == null ? null : result.valueStack);
        if (parseValues.isEmpty()) {
            throw new ParameterInterpreterException(null, 5, "No valid parse result for: " + paramString, null);
        }
        return parseValues;
    }

    public static void clearParsingResults(){
        int size = cache.size();
        cache.clear();
        LOGGER.trace("Cache of parsingResults was cleared. {} items removed.", size);
    }

    /**
     * Drains the stack from the top, the last pushed value first. For a static call with parameter
     * list [1, 2], the stack holds Call, "[", Param 1, Param 2, "]". Popping and filtering gives
     * Param 2, Param 1, Call, which is reversed to Call, Param 1, Param 2.
     */
    static List<Object> getValuesAsList(ValueStack<?> valueStack) {
        List<Object> values = new ArrayList<>();
        try {
            // first get all values form valuestack, possibly in reverse order
            while (valueStack!=null && !valueStack.isEmpty()) {
                Object value = valueStack.pop();
                if ((value instanceof Call)||(value instanceof Param)) {
                    values.add(value);
                }
            }
        } catch (Exception e) {
            // On an exception the values collected so far are still reversed and returned.
            LOGGER.warn("Unknown problem: " + e.getMessage());
        }
        //and return reverted...
        return revertList(values);
    }

    /**
     * Builds a new list in reverse order, walking a ListIterator backwards from the end; null
     * input gives an empty list.
     */
    static <T> List<T> revertList(List<T> inputs) {
        List<T> outputs = new ArrayList<>();
        if (inputs !=null) {
            ListIterator<T> li = inputs.listIterator(inputs.size());
            while (li.hasPrevious()) {
                outputs.add(li.previous());
            }
        }
        return outputs;
    }

    /**
     * Returns the result only when it has no parse errors. Otherwise it logs the failed matchers
     * of each InvalidInputError and returns null. The elapsed time is logged in every case.
     */
    static ParsingResult<?> run(String parameterLine) {
        long t = System.nanoTime();
        try {
            BasicParseRunner<Object> runner = new BasicParseRunner(parser.ParameterString());
            ParsingResult<?> result = runner.run(parameterLine);
            if (!result.hasErrors()) {
                return result;
            }
            int i=0;
            LOGGER.warn("Parse Errors of '{}':", parameterLine);
            for (; i < result.parseErrors.size(); i++) {
                if (result.parseErrors.get(i) instanceof InvalidInputError) {
                    InvalidInputError ie = (InvalidInputError) result.parseErrors.get(i);
                    LOGGER.warn("matchers: {}", ie.getFailedMatchers());
                }
            }
        } finally {
            LOGGER.trace("Parse time was {} for: {}", String.format("%.4f msec", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - t)), parameterLine);
        }
        return null;
    }

    /**
     * One parsed value; its type and typed value are fixed in the constructor from the raw matched
     * text.
     */
    public static class Param {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_NUMBER = 1;
        public static final int TYPE_TEXT = 2;
        public static final int TYPE_CONSTANT = 3;
        public static final int TYPE_MAP = 4;
        public static final int TYPE_BOOLEAN = 5;
        private int type = TYPE_UNKNOWN;
        private String value = null;
        private Double doublevalue = null;
        private Map<String,Object> mapValue = null;
        /**
         * Holds a Boolean; it stays false unless the text is a boolean literal.
         */
        private Object booleanValue = false;
         
        /**
         * Classification goes by delimiters first, then boolean words in any case, then
         * Double.parseDouble; text that fits none of these becomes TYPE_UNKNOWN with no typed
         * value.
         */
        public Param(String value) {
            this.value = value;
            if ((this.value.startsWith("'")) && (this.value.endsWith("'"))) {
                setType(TYPE_TEXT);
            } else if ((this.value.startsWith("<")) && (this.value.endsWith(">"))) {
                setType(TYPE_CONSTANT);
            } else if ((this.value.startsWith("{")) && (this.value.endsWith("}"))) {
                setType(TYPE_MAP);   
                this.mapValue = this.readMap();
            } else if((this.value.equalsIgnoreCase("TRUE")) || (this.value.equalsIgnoreCase("FALSE"))){
                setType(TYPE_BOOLEAN);
                this.booleanValue = Boolean.parseBoolean(this.value);
            } else {
                try {
                    this.doublevalue = Double.parseDouble(this.value);
                    setType(TYPE_NUMBER);
                } catch (Exception e) {
                    setType(TYPE_UNKNOWN);
                }
            }
        }
        
        private Map<String, Object> readMap() {
            Map<String, Object> result = new HashMap<>();
            try {
                // Strips the outer braces, so "{ 'a' => 1 }" hands "'a' => 1" to MapParser;
                // results that are not KeyValue entries are skipped.
                List<Object> values = MapParser.cacheParse(this.value.substring(1, this.value.length()-1).trim());
                
                for (Object v : values) {
                    if (v instanceof MapParser.KeyValue) {
                        MapParser.KeyValue kv = (MapParser.KeyValue)v;
                        switch(kv.value.getType()) {
                           case TYPE_NUMBER :
                               try {
                                   // Integer text is stored as an Integer, e.g. "42" gives 42.
                                   // "4.5", or a value beyond int range, throws and falls back to
                                   // the Double already computed.
                                   int intValue = Integer.parseInt(kv.value.value);
                                   result.put(kv.key, intValue);
                               } catch (NumberFormatException e) {
                                   result.put(kv.key, kv.value.doublevalue);
                               }
                               break;
                           case TYPE_TEXT :
                           case TYPE_CONSTANT :
                               // Text arrives without its quotes; a constant keeps its angle
                               // brackets.
                               result.put(kv.key, kv.value.getValue());
                               break;
                           case TYPE_MAP :
                               result.put(kv.key, kv.value.mapValue);
                               break;
                           case TYPE_BOOLEAN :
                               result.put(kv.key, kv.value.booleanValue);
                               break;
                           // Unknown values still record the key, mapped to null. A repeated key
                           // overwrites the earlier entry, because HashMap.put replaces it.
                           default :
                               result.put(kv.key, null);
                        }
                    }
                }
            } catch (ParameterInterpreterException e) {
                // The map built so far is returned, so a map that fails to parse yields its
                // partial or empty contents.
                LOGGER.warn("Exception while parsing map type parameter", e);
            }
            return result;
        }

        /**
         * Names are padded to eight characters for aligned log output, except "unknown".
         */
        public String getTypeName() {
            switch (getType()) {
                case TYPE_NUMBER: return "number  ";
                case TYPE_TEXT: return  "text    ";
                case TYPE_CONSTANT: return  "constant";
                case TYPE_MAP: return  "map     ";
                case TYPE_BOOLEAN: return  "boolean ";
                default: return "unknown";
            }
        }
        /**
         * Unlike readMap, numbers are always returned as Double here. Text loses its surrounding
         * quotes, while a constant keeps its brackets.
         */
        public Object getValue() {
            switch (getType()) {
                case TYPE_NUMBER: return doublevalue;
                case TYPE_TEXT: return  value.substring(1, value.length()-1);
                case TYPE_CONSTANT: return  value;
                case TYPE_MAP: return  mapValue;
                case TYPE_BOOLEAN: return  booleanValue;
                default: return null;
            }
        }
        
        /**
         * Recurses into nested maps and sorts keys so output is stable. For example, {b=1,
         * a={c=true}} prints as "{ a => { c => true }, b => 1 }", and null prints as "<null>".
         */
        public static String mapToString(Object map) {
            StringBuilder result = new StringBuilder();
            if (map == null) {
                result.append("<null>");
            } else if (Map.class.isAssignableFrom(map.getClass())) {
                result.append("{ ");
                boolean first = true;
                Set<String> keys = ((Map<String,Object>)map).keySet();
                List<String> sortedKeys = new ArrayList<>();
                sortedKeys.addAll(keys);
                Collections.sort(sortedKeys);

                for (String key:sortedKeys) {
                    result.append(((first)?"":", ") + key + " => " + mapToString(((Map<String,Object>)map).get(key)));
                    first = false;
                }
                result.append(" }");
            } else {
                result.append(map);
            }
            return result.toString();            
        }

        @Override
        public String toString() {
            // Maps print through mapToString for sorted keys; every other type prints its raw
            // matched text, quotes included.
            if (getType()==TYPE_MAP) {
                return "PARAM -> [" + getTypeName() + "] = " + mapToString(mapValue);
            }
            return "PARAM -> [" + getTypeName() + "] = " + value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Non-static inner class, so each instance needs an enclosing parser; the grammar actions
     * create them on the parser instance.
     */
    public class Call {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_PLUGIN = 1;
        public static final int TYPE_STATIC = 2;
        int type = TYPE_UNKNOWN;
        String name = ""; // class name for static calls, global name for plugin calls
        String method = ""; // methodName 
        
        /**
         * The method comes before the name, matching the pop order in StaticCall and PluginCall.
         */
        public Call(int type, String method, String name) {
            this.type = type;
            this.name = name;
            this.method = method;
        } 

        private static final String COMMA_METHOD = ", method=";

        @Override
        public String toString() {
            // Unknown types print with padding that aligns them under the PLUGIN and STATIC
            // labels.
            switch (type) {
                case TYPE_PLUGIN: return "PLUGIN CALL -> plugin=" + name + COMMA_METHOD + method;
                case TYPE_STATIC: return  "STATIC CALL -> "+" class=" + name + COMMA_METHOD + method;
                default: return  "       CALL -> "+"  name=" + name + COMMA_METHOD + method;
            }
        }
    }
}
