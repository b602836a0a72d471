package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// add a dependency to a child entity (referenced by an id) to the parent, the class is defined by targetClass
// the reference is located in the field named by idFieldName, if set

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface CometReference {

	// Class of the referenced entity, which becomes the dependency target.
	Class<? extends CometEntity> targetClass();

	// An empty string means no separate id field is named.
	String idFieldName() default "";

	// Stored on the dependency that is created, controlling how it is enforced.
	PluginConfigDependencyRestriction restriction();

}
