/*
 * Annotation that lets one field carry several Comet3Reference entries, which can be read at
 * runtime through references().
 */
package com.velvilia.pubserver.comet.bridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
*
* Groups several Comet3Reference annotations on one field.
*
*/
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Comet3References {

	Comet3Reference[] references();
}
