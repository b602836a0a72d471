/*
 * Runtime marker for plugin library classes. id, vendor, version and type are required, while
 * label, url, description and the config class list are optional.
 */
package com.velvilia.pubserver.plugin.annotation;

import com.velvilia.pubserver.plugin.PluginLibraryControl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PubServerPluginLibrary 
{
    String id();
    String label() default "";
    String url() default "";
    String vendor();
    String version();
    PluginLibraryControl.PluginType type();
    String description() default "";
    Class<?>[] configClasses() default {};
}
