/*
 * Nested item that gives a required identifier and an optional label, empty by default.
 */
package com.velvilia.pubserver.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValueItem 
{
    String identifier();
    String label() default "";
}
