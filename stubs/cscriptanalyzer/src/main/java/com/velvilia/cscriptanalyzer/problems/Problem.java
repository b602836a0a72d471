// Stands in for the cscript analyser library (com.velvilia.cscriptanalyzer).
package com.velvilia.cscriptanalyzer.problems;

/** A syntax problem found in a script. */
public class Problem {
}
