package com.velvilia.pubserver.comet.bridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as callable as a CScript function. It is kept at runtime so it can be read by
 * reflection, and it is inherited.
 */
@Inherited
@Documented
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface CometCScriptFunction {
	// ADAPTIVE (-1) is the polling default: the poll interval is not fixed.
	public final static int ADAPTIVE = -1;
	// INFINITE (-1) is the timeout default: there is no time limit.
	public final static long INFINITE = -1;
	
	// A FUNCTION returns a value; a PROCEDURE does not.
	public enum CallStyle {
		PROCEDURE, FUNCTION
	}
	
	// Where errors are reported; USER is the default.
	public enum ErrorReporting {
		USER, ALERT, LOCALIZED
	}
	
	// In ASYNCHRONOUS mode the polling and timeout settings apply.
	public enum Mode {
		SYNCHRONOUS, ASYNCHRONOUS
	}
	
	/**
	 * The name of the function (case insensitive). If empty the name of the method is taken.
	 */
	String name() default "";
	
	/**
	 * Function or Procedure call. A function returns a value. A procedure does not.
	 */
	CallStyle callStyle() default CallStyle.FUNCTION;
	
	/**
	 * The string to return from processing if an exception occurs. 
	 */
	String failureValue() default "";
	
	/**
	 * The description of the return object. This is meta information that is accessible e.g. by the UI.
	 */
	String resultDescription() default "";
	
	/**
	 * Where exceptions should be reported to.
	 */
	ErrorReporting errorReporting() default ErrorReporting.USER;
	
	/**
	 * Synchronous or asynchronous processing.
	 */
	Mode mode() default Mode.SYNCHRONOUS;
	
	/**
	 * Time to wait between subsequent polls of the Handle's status.
	 * Milliseconds. Default is ADAPTIVE.
	 */
	int polling() default ADAPTIVE;
	
	/**
	 * For asynchronous calls this will teminate the CScript anyhow. Milliseconds.
	 * Default is INFINITE.
	 * @return The timeout
	 */
	long timeout() default INFINITE;
}
