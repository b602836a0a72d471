/*
 * Names of the variables used in generated cscript code. Most names are built as PARAM_PREFIX +
 * stem + PARAM_SUFFIX; for example, CONNECTION_VAR_NAME is _gcsxconn__ and RESULT_VAR_NAME is
 * _gcsxresult__. Interface fields are implicitly public static final, so all of them are
 * compile-time constants.
 */
package com.velvilia.pubserver.comet.bridge.cscript;

public interface CScriptConstants {
	public static final String PARAM_PREFIX = "_gcsx";
	public static final String PARAM_SUFFIX = "__";
	public static final String CONNECTION_VAR_NAME = PARAM_PREFIX + "conn" + PARAM_SUFFIX;
	/**
	 * DEFAULT_PARAMETER_NAME and WHITESPACE are the only plain values that skip the prefix and
	 * suffix wrapping.
	 */
	public static final String DEFAULT_PARAMETER_NAME = "arg";
	public static final String ERRORCODE_VAR_NAME = PARAM_PREFIX + "err" + PARAM_SUFFIX;
	public static final String INOUT_SIZE_VAR_NAME = PARAM_PREFIX + "max" + PARAM_SUFFIX;
	public static final String OUT_VAR_NAME = PARAM_PREFIX + "pout" + PARAM_SUFFIX;
	public static final String OUTBUFFER_VAR_NAME = PARAM_PREFIX + "out" + PARAM_SUFFIX;
	public static final String OUTBUFFER2_VAR_NAME = PARAM_PREFIX + "out2" + PARAM_SUFFIX;
	public static final String OUTSIZE_VAR_NAME = PARAM_PREFIX + "outsiz" + PARAM_SUFFIX;
	public static final String PARAMSIZE_VAR_NAME = PARAM_PREFIX + "psiz" + PARAM_SUFFIX;
	public static final String PARAMSTRING_VAR_NAME = PARAM_PREFIX + "pstr" + PARAM_SUFFIX;
	public static final String QUERY_VAR_NAME = PARAM_PREFIX + "qu" + PARAM_SUFFIX;
	/**
	 * A script fragment that releases the second output buffer if it is non-zero and then resets
	 * it to 0. It expands to "if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;".
	 */
	public static final String RELEASE_OUT2 = "if (" + OUTBUFFER2_VAR_NAME + ") release(" + OUTBUFFER2_VAR_NAME + "); " + OUTBUFFER2_VAR_NAME + " = 0;";
	public static final String RESULT_VAR_NAME = PARAM_PREFIX + "result" + PARAM_SUFFIX;
	public static final String TMP_BUFFER_VAR_NAME = PARAM_PREFIX + "tmp" + PARAM_SUFFIX;
	public static final String WHITESPACE = " ";
	public static final String CONTEXT_PARAM_NAME = PARAM_PREFIX + "ctxt" + PARAM_SUFFIX;
	
}
