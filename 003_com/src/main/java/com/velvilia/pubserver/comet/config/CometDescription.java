/*
 * Marker annotation with no elements for methods, kept at runtime so reflection can find it, and
 * shown in the Javadoc of annotated methods.
 */
package com.velvilia.pubserver.comet.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CometDescription {

}
