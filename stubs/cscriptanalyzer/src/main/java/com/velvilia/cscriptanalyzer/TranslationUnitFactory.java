// Stands in for the cscript analyser library (com.velvilia.cscriptanalyzer).
package com.velvilia.cscriptanalyzer;

import com.velvilia.cscriptanalyzer.cscript.CScript;
import com.velvilia.cscriptanalyzer.elements.interfaces.ITranslationUnit;
import com.velvilia.cscriptanalyzer.problems.Problem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Parses a script as far as its tokens nest: one problem for each parenthesis, bracket or brace that is not
 * closed or not opened, and for a string, character or comment that is not closed.
 */
public class TranslationUnitFactory {

    public TranslationUnitFactory(Object project, boolean withIncludes) {
    }

    public ITranslationUnit getTranslationUnit(CScript script, String code) {
        List<Problem> problems = new ArrayList<>();
        Deque<Integer> open = new ArrayDeque<>();
        int i = 0;
        while (i < code.length()) {
            char c = code.charAt(i);
            if (code.startsWith("//", i)) {
                int end = code.indexOf('\n', i);
                i = end < 0 ? code.length() : end + 1;
            } else if (code.startsWith("/*", i)) {
                int end = code.indexOf("*/", i + 2);
                if (end < 0) {
                    problems.add(new Problem());
                }
                i = end < 0 ? code.length() : end + 2;
            } else if (c == '"' || c == '\'') {
                int end = i + 1;
                while (end < code.length() && code.charAt(end) != c && code.charAt(end) != '\n') {
                    end += code.charAt(end) == '\\' ? 2 : 1;
                }
                if (end >= code.length() || code.charAt(end) != c) {
                    problems.add(new Problem());
                }
                i = end + 1;
            } else {
                int opening = "([{".indexOf(c);
                int closing = ")]}".indexOf(c);
                if (opening >= 0) {
                    open.push(i);
                } else if (closing >= 0) {
                    char match = "([{".charAt(closing);
                    if (open.stream().anyMatch(at -> code.charAt(at) == match)) {
                        while (code.charAt(open.peek()) != match) {
                            open.pop();
                            problems.add(new Problem());
                        }
                        open.pop();
                    } else {
                        problems.add(new Problem());
                    }
                }
                i++;
            }
        }
        while (!open.isEmpty()) {
            open.pop();
            problems.add(new Problem());
        }
        return () -> problems;
    }
}
