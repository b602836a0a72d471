package com.velvilia.pubserver.comet.bridge.preview;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used to provide additional meta data for preview processing.
 *
 */
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CometPreviewProcessingProperties {

    /**
     * Prime.XML script plugin label for data mapping.
     *
     * @return plugin label or empty string
     */
    String dataMappingPlugin() default "";

    /**
     * Prime.XML script method name for data mapping.
     *
     * @return method name or empty string
     */
    String dataMappingMethod() default "";

    /**
     * Prime.XML script plugin label for data processing.
     *
     * @return plugin label or empty string
     */
    String dataProcessingPlugin() default "";

    /**
     * Prime.XML script method name for data processing.
     *
     * @return method name or empty string
     */
    String dataProcessingMethod() default "";

    /**
     * Indicates whether place holder data should be used.
     *
     * @return <code>true</code> to use place holder data, <code>false</code> otherwise
     */
    boolean usePlaceholderDataProcessing() default false;

}
