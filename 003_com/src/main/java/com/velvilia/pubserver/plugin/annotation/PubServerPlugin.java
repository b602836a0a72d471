/*
 * Runtime marker for plugin classes that carries an optional description and a list of tags, empty
 * by default.
 */
package com.velvilia.pubserver.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PubServerPlugin 
{
    String description() default "";
    String[] tags() default {};
}
