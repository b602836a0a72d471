/*
 * Runtime marker for plugin methods that records the method's required type and an optional
 * description and label, both empty by default.
 */
package com.velvilia.pubserver.plugin.annotation;

import com.velvilia.pubserver.plugin.PluginMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PubServerMethod 
{
    PluginMethod.MethodType type();
    String description() default "";
    String label() default "";
}
