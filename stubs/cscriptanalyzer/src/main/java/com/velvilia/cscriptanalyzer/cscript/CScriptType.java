// Stands in for the cscript analyser library (com.velvilia.cscriptanalyzer).
package com.velvilia.cscriptanalyzer.cscript;

public enum CScriptType {
    EDITOR_CONTENTS
}
