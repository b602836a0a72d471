package com.velvilia.pubserver.comet.config;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type, member or constant as obsolete, with the reason why; read at runtime (e.g. to
 * leave obsolete statement descriptors out of lists).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Obsolete {

	/**
	 * Why the annotated element is obsolete.
	 */
	String reason();
}
