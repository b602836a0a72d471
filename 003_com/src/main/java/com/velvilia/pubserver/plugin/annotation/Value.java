/*
 * Nested descriptor for a parameter's value. It carries a type, single or multi selection, a
 * plugin mapped name, method and key/value parameters, fixed items and a label.
 */
package com.velvilia.pubserver.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Value 
{
    /**
     * When a Value is written without a type it is INLINE. PubServerMethodParameter's own default
     * sets UNDEFINED explicitly instead.
     */
    Type type() default Type.INLINE;
    MultiSelectionType multiSelectionType() default MultiSelectionType.SINGLE;
    
    String pluginMappedName() default "";
    String methodName() default "";
    ValueMethodParameter[] methodParameters() default {};
    
    ValueItem[] values() default {};
    
    String label() default "";
    
    public enum Type {INLINE, PLUGIN, CONFIG, UNDEFINED}
    public enum MultiSelectionType {SINGLE, MULTI}
}
