/*
 * Parses a map-like parameter string such as 'a' => 1, 'b' => <X> into an ordered list of KeyValue
 * entries using a parboiled grammar whose entry rule is KeyValueList. Each KeyValuePair pushes the
 * matched key text and value text onto the value stack, then replaces both with one KeyValue. run
 * executes the grammar. parse turns the resulting value stack into a list or throws. cacheParse
 * stores successful parse results in a static map keyed by the trimmed input.
 */
package com.velvilia.pubserver.parameterparser;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.util.PubServerUtils;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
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

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
@BuildParseTree
public class MapParser extends BaseParameterParser {
    static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    Rule Number() {
        // Accepts an optional minus sign, one or more digits and an optional fraction, so "7" and
        // "-12.5" match while "+3" and ".5" do not.
        return Sequence(Optional(MINUS()),
                OneOrMore(Digit()),
                Optional(AFTERPOINT())
        );
    }

    Rule Text() {
        return Sequence(
                QUOT(),
                TextContent(),
                QUOT()
        );
    }

    // The angle brackets are part of the matched text, so a value <a.B$c> is stored with its
    // brackets.
    Rule Constant() {
        return Sequence(
                LT(),
                OneOrMore(ClassNameChar()),
                GT());
    }

    Rule Assignment() {
        return Sequence(Ch('='), Ch('>'));
    }

    Rule KeyValuePair() {
        // push(match()) pushes the text of the rule just before it: first the whole quoted key,
        // e.g. 'a', then the value text, e.g. 'x', 12 or an entire {...} map. Java evaluates the
        // arguments left to right, so the first pop() takes the value from the top of the stack
        // and the second takes the key. This matches the KeyValue(value, key) parameter order.
        return Sequence(
                Text(), push(match()),
                ZeroOrMore(WhitespaceChar()),
                Assignment(),
                ZeroOrMore(WhitespaceChar()),
                FirstOf(
                        Number(),
                        Constant(),
                        Text(),
                        SkipMap()),
                        push(match()),
                        // top of the stack is the value, below it the key
                        push(new KeyValue(pop() + "", pop() + ""))
        );
    }

    Rule KeyValueList() {
        // At least one pair is required. Pairs are separated by commas, with any whitespace
        // allowed around the commas and at both ends.
        return Sequence(
                ZeroOrMore(WhitespaceChar()),
                KeyValuePair(),
                ZeroOrMore(
                        Sequence(
                                ZeroOrMore(WhitespaceChar()),
                                COMMA(),
                                ZeroOrMore(WhitespaceChar()),
                                KeyValuePair()
                        )),
                ZeroOrMore(WhitespaceChar())
        );
    }

    // Mirrors KeyValuePair without push actions, so nested map entries add nothing to the value
    // stack. The whole nested map is captured only as raw text by the outer pair's match().
    Rule SkipKeyValuePair() {
        return Sequence(Text(),
                        ZeroOrMore(WhitespaceChar()),
                        Assignment(),
                        ZeroOrMore(WhitespaceChar()),
                        FirstOf(
                                Number(),
                                Constant(),
                                Text(),
                                SkipMap()
                        ));
    }

    Rule SkipKeyValueList() {
        return Sequence(ZeroOrMore(WhitespaceChar()),
                SkipKeyValuePair(),
                ZeroOrMore(Sequence(
                        ZeroOrMore(WhitespaceChar()),
                        COMMA(),
                        ZeroOrMore(WhitespaceChar()),
                        SkipKeyValuePair())
                ),
                ZeroOrMore(WhitespaceChar())
        );
    }

    Rule SkipMap() {
        // Optional lets an empty map "{}" or "{ }" match. Nesting works through recursion back
        // into SkipKeyValuePair.
        return Sequence(OBR(), ZeroOrMore(WhitespaceChar()), Optional(SkipKeyValueList()), CBR());
    }

    public static class KeyValue {
        String key;
        ParameterParser.Param value;

        public KeyValue(String value, String key) {
            // Drops the first and last character, which are the enclosing quotes, so 'a' becomes
            // a. A doubled quote inside the key stays doubled: 'it''s' gives it''s.
            this.key = key.substring(1, key.length() - 1);
            this.value = new ParameterParser.Param(value);
        }

        @Override
        public String toString() {
            return "" + key + " => " + value;
        }
    }

    // A single grammar instance is shared by every call. parse is static synchronized, so calls
    // through parse run one at a time.
    private static final MapParser parser = Parboiled.createParser(MapParser.class);

    // ConcurrentHashMap rejects null keys, so a null input to cacheParse throws
    // NullPointerException at containsKey.
    private static final Map<String, List<Object>> cache = new ConcurrentHashMap<String, List<Object>>();

    public static List<Object> cacheParse(String input) throws ParameterInterpreterException {
        if (input != null) {
            input = input.trim();
        }

        // Returns the cached list instance itself, so every caller with the same trimmed input
        // receives the same list object.
        if (cache.containsKey(input)) {
            return cache.get(input);
        }

        // A failed parse throws before put, so failing inputs are never cached and are parsed
        // again on each call.
        final List<Object> result = parse(input);

        cache.put(input, result);
        logger.trace("Added item {} to parsingResults, key={}, value={}",
                cache.size(), input, result);

        return result;
    }

    public static int getCacheSize() {
        return cache.size();
    }

    public static synchronized List<Object> parse(String paramString) throws ParameterInterpreterException {
        final ParsingResult<?> result = run(paramString);

        // result is null when run found parse errors. getValuesAsList then returns an empty list,
        // which leads to the exception below.
        final List<Object> parseValues = getValuesAsList(result == null ? null : result.valueStack);
        if (parseValues == null || parseValues.size() == 0) {
            throw new ParameterInterpreterException(null, 5,
                    "No valid parse result for: " + paramString, null);
        }
        return parseValues;
    }

    public static void clearParsingResults() {
        final int size = cache.size();
        cache.clear();
        logger.trace("Cache of parsingResults was cleared. {} items removed.", size);
    }


    /**
     * Returns the values as a List of Objects - a list of KeyValue
     *
     * @param valueStack
     * @return list of the KeyValue entries in the order they were pushed
     */
    static List<Object> getValuesAsList(final ValueStack<?> valueStack) {
        // Drains the stack completely and keeps only KeyValue objects. The stack's top is the last
        // pushed pair, so the pops come in reverse order: 'a'=>1,'b'=>2 pops b then a, and
        // revertList gives back [a, b].
        final List<Object> values = new ArrayList<Object>();
        try {
            ValueStack<?> stack = valueStack;
            while (stack != null && !stack.isEmpty()) {
                final Object value = stack.pop();
                if (value instanceof KeyValue) {
                    values.add(value);
                }
            }
        } catch (final Exception e) {
            // Any exception while popping is logged, and the pairs collected so far are still
            // returned in input order.
            logger.warn("Unknown problem: " + e.getMessage());
        }
        return revertList(values);
    }

    static <T> List<T> revertList(final List<T> inputs) {
        // A null input yields an empty list rather than null.
        final List<T> outputs = new ArrayList<T>();
        if (inputs != null) {
            final ListIterator<T> li = inputs.listIterator(inputs.size());
            while (li.hasPrevious()) {
                outputs.add(li.previous());
            }
        }
        return outputs;
    }

    static ParsingResult<?> run(final String parameterLine) {
        final long t = System.nanoTime();

        try {
            // A new runner is created on each call, so every parse gets its own value stack.
            final BasicParseRunner<Object> runner = new BasicParseRunner<Object>(parser.KeyValueList());

            final ParsingResult<?> result = runner.run(parameterLine);
            if (!result.hasErrors()) {
                return result;
            }

            int i = 0;
            logger.warn("Parse Errors of '{}':", parameterLine);
            for (; i < result.parseErrors.size(); i++) {
                if (result.parseErrors.get(i) instanceof InvalidInputError) {
                    InvalidInputError ie = (InvalidInputError) result.parseErrors.get(i);
                    logger.warn("matchers: {}", ie.getFailedMatchers());
                }
            }
        }
        finally {
            // Runs on every path, success or error, and logs the elapsed time in milliseconds with
            // four decimals together with the input.
            logger.info("Parse time was {} for: {}",
                    String.format("%.4f msec", PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - t)),
                    parameterLine);
        }

        // Reached only after errors were logged. The caller treats null as having no parse values.
        return null;
    }
}
