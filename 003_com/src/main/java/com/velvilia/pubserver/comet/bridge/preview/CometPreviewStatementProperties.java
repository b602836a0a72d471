package com.velvilia.pubserver.comet.bridge.preview;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation can be used to provide additional meta data for preview statements.
 *
 */
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CometPreviewStatementProperties {

    /**
     * Indicates whether the statement requires panel or document selection.
     *
     * @return <code>true</code> if selection is required, <code>false</code> otherwise.
     */
    boolean needsSelection() default true;

    /**
     * Indicates which selection the statement requires (panel, document or both)
     * 
     * @return one of the value of the enum {@link SelectionTarget}
     */
    SelectionTarget selectionTarget() default SelectionTarget.BOTH;

    /**
     * Indicates whether a statement should still appear in the panel or document list, if
     * a child query exists.
     *
     * @return <code>true</code> if the statement should be visible, <code>false</code>
     *         otherwise.
     */
    boolean useParent() default false;

    /**
     * Indicates which selections the statement requires
     */
    enum SelectionTarget {
        /**
         * NONE exists alongside needsSelection, so both attributes can say a statement needs no
         * selection; BOTH is the default for selectionTarget, so an unannotated statement asks for
         * panel and document selection.
         */
        NONE,
        PANEL,
        DOCUMENT,
        BOTH
    }

}
