package com.velvilia.pubserver.comet.bridge.preview;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used to provide additional meta data for preview results.
 *
 */
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CometPreviewResultProperties {

    /**
     * Defines a CometWebDirect linkscript.
     *
     * @return the label of the link script
     */
    String linkScriptLabel() default "";

    /**
     * Defines a CometWebDirect linkscript.
     *
     * @return the id of the link script
     */
    int linkScriptId() default 0;

    /**
     * Determines whether the Prime.XML Web Start MediaProxy should be used for linked
     * images.
     *
     * @return <code>true</code> to use the MediaProxy, <code>false</code> otherwise
     */
    boolean useMediaProxy() default true;

    /**
     * Property indicating where the price information can be found.
     */
    enum PriceProperty {
        /**
         * The constants are not in a fixed grouping order, so code that relies on ordinal values
         * breaks if one is inserted or moved; LISTPRICE is the default used by priceProperty.
         */
        AMOUNT,
        CURRENCY,
        ITEMPRICE,
        LABEL,
        LISTPRICE,
        MINORDERQUANTITY,
        OLDITEMPRICE,
        OLDPRICE,
        PACKAGINGUNIT,
        PRICE,
        PRICEUNIT,
        QUANTITYOFPACKAGINGUNIT,
        VALIDFROM,
        VALIDTO
    }

    /**
     * Defines, where the price information can be found.
     *
     * @return value of the enum {@link PriceProperty}
     */
    PriceProperty priceProperty() default PriceProperty.LISTPRICE;

}
