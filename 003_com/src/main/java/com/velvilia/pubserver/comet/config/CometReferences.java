/*
 * Runtime field annotation that groups several CometReference entries in one array, since
 * CometReference itself is not declared repeatable.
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
public @interface CometReferences {

	CometReference[] references();

}
