// Stands in for the cscript analyser library (com.velvilia.cscriptanalyzer).
package com.velvilia.cscriptanalyzer.cscript;

/** A script as the analyser names it. */
public class CScript {

    public CScript(String name, CScriptType type) {
    }
}
