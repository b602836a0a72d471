/*
 * Class-level runtime annotation; its elements default to calculateIds true, hasEmbeddedEntities
 * false and LOOSE binding.
 */
package com.velvilia.pubserver.comet.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface CometTypeConstraints {

	boolean calculateIds() default true;

	boolean hasEmbeddedEntities() default false;

	ReferenceBinding referenceBinding() default ReferenceBinding.LOOSE;

	// Annotation elements cannot default to null, so an empty references array stands for no
	// dependencies.
	CometReferences dependencies() default @CometReferences(references = {});

}
