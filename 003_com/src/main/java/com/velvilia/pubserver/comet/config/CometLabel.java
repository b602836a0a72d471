/*
 * Marker annotation for methods with no elements; runtime retention lets code read it through
 * reflection, as with CometDescription.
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
public @interface CometLabel {

}
