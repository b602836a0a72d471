/*
 * Runtime marker for method parameters. It records a name, default value, description, allowed
 * values, the source of the value, a nested Value descriptor and an AND/OR conjunction.
 */
package com.velvilia.pubserver.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.xml.bind.annotation.XmlEnum;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PubServerMethodParameter 
{
    String name() default "";
    String defaultValue() default "";
    String description() default "";
    /**
     * The default is an array holding one empty string, not an empty array.
     */
    String[] listOfValues() default {""};
    Source source() default Source.USER;
    /**
     * This default uses type UNDEFINED, unlike Value's own default of INLINE.
     */
    Value value() default @Value(type=Value.Type.UNDEFINED);
    Conjunction conjunction() default Conjunction.OR;
    
    @XmlEnum
    enum Source {USER, APPLICATION}
    
    @XmlEnum
    enum Conjunction {AND, OR}
}
