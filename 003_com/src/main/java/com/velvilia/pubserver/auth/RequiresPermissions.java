package com.velvilia.pubserver.auth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ensures that the subject of the shiro request context has all of the given permissions.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPermissions {

    // Permission strings that the subject must all hold; runtime retention lets them be read by
    // reflection.
    String[] value();
}
