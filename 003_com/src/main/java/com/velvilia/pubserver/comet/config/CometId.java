/*
 * Field annotation kept at runtime whose two optional elements name a target class, Object by
 * default, and a ReferenceBinding, LOOSE by default.
 */
package com.velvilia.pubserver.comet.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface CometId {

	Class<?> targetClass() default Object.class;

	ReferenceBinding referenceBinding() default ReferenceBinding.LOOSE;

}
