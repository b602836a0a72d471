/*
 * Declares only a MAPPED_NAME constant, a fully qualified lookup name.
 */
package com.velvilia.pubserver.comet.bridge.cscript;

public interface CScriptStandardLibrary {
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.cscript.CScriptStandardLibrary";
}
