// Stands in for the cscript analyser library (com.velvilia.cscriptanalyzer).
package com.velvilia.cscriptanalyzer.elements.interfaces;

import com.velvilia.cscriptanalyzer.problems.Problem;

import java.util.List;

/** A parsed script. */
public interface ITranslationUnit {
    List<Problem> getProblems();
}
