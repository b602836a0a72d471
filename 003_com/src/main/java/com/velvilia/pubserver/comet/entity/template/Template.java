package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.grid.CometGrid;
import com.velvilia.pubserver.comet.entity.grid.CometGridData;
import com.velvilia.pubserver.comet.entity.grid.CometGridPreview;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateData;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePreview;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateW2ML;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetData;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetIDML;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetPreview;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetShape;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetW2ML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateData;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateIDML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplatePreview;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateShape;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateW2ML;

/**
 * Holds the descriptors that link each kind of template to its entity and binary classes. This class is not connected
 * with other templates in a hierarchical fashion.
 */

public class Template {
    /**
     * Describes, for each kind of template, the entity class and the classes of its binaries. A {@code null} class
     * means the kind has no such binary.
     */
    public enum TemplateDescriptor {
        /** TemplateDescriptor used for normal design templates. */
        TEMPLATE(CometTemplate.class,
                CometTemplatePreview.class,
                CometTemplateData.class,
                CometTemplateIDML.class,
                CometTemplateW2ML.class,
                CometTemplateShape.class),
        /** TemplateDescriptor used for tabledesigns */
        TABLE(CometTableTemplate.class,
                CometTableTemplatePreview.class,
                CometTableTemplateData.class,
                CometTableTemplateIDML.class,
                CometTableTemplateW2ML.class,
                CometTableTemplateShape.class),
        /** TemplateDescriptor used for reusable snippets */
        SNIPPET(CometSnippet.class,
                CometSnippetPreview.class,
                CometSnippetData.class,
                CometSnippetIDML.class,
                CometSnippetW2ML.class,
                CometSnippetShape.class),
        /** TemplateDescriptor used for page-templates */
        PAGETEMPLATE(CometPageTemplate.class,
                CometPageTemplatePreview.class,
                CometPageTemplateData.class,
                null,
                CometPageTemplateW2ML.class,
                null),
        /** TemplateDescriptor used for reusable grids */
        GRID(CometGrid.class,
                CometGridPreview.class,
                CometGridData.class,
                null,
                null,
                null);

        /**
         * Set once in the constructor and never reassigned; the binary fields below may be null
         * where a kind lacks that binary.
         */
        private Class<? extends CometEntity> implementationClass;
        private Class<? extends CometBinary> previewClass;
        private Class<? extends CometBinary> inddClass;
        private Class<? extends CometBinary> idmlClass;
        private Class<? extends CometBinary> w2mlClass;
        private Class<? extends CometBinary> shapeClass;

        /**
         * Construct a new descriptor.
         * 
         * @param implementationClass the class that implements the specific template entity
         * @param previewClass the class that contains the binary preview image of the template
         * @param inddClass the class that contains the InDesign binary of the template
         * @param idmlClass the class that contains the IDML binary of the template
         * @param w2mlClass the class that contains the W2ML text of the template
         * @param shapeClass the class that contains the shapes binary of the template
         */
        TemplateDescriptor(Class<? extends CometEntity> implementationClass,
                Class<? extends CometBinary> previewClass,
                Class<? extends CometBinary> inddClass,
                Class<? extends CometBinary> idmlClass,
                Class<? extends CometBinary> w2mlClass,
                Class<? extends CometBinary> shapeClass) {
            // Arguments are assigned in declaration order, so the constant lists above must keep
            // the order preview, indd, idml, w2ml, shape.
            this.implementationClass = implementationClass;
            this.previewClass = previewClass;
            this.inddClass = inddClass;
            this.idmlClass = idmlClass;
            this.w2mlClass = w2mlClass;
            this.shapeClass = shapeClass;
        }

        /**
         * @return the idmlClass
         */
        public Class<? extends CometBinary> getIdmlClass() {
            // Null for PAGETEMPLATE and GRID; callers must check before use.
            return idmlClass;
        }

        /**
         * @return the implementationClass
         */
        public Class<? extends CometEntity> getImplementationClass() {
            return implementationClass;
        }

        /**
         * @return the inddClass
         */
        public Class<? extends CometBinary> getInddClass() {
            // The indd slot receives the *Data classes in every constant, and this getter returns
            // whichever class is held there.
            return inddClass;
        }

        /**
         * @return the previewClass
         */
        public Class<? extends CometBinary> getPreviewClass() {
            return previewClass;
        }

        /**
         * @return the shapeClass
         */
        public Class<? extends CometBinary> getShapeClass() {
            // Null for PAGETEMPLATE and GRID.
            return shapeClass;
        }

        /**
         * @return the w2mlClass
         */
        public Class<? extends CometBinary> getW2mlClass() {
            // Null for GRID only; PAGETEMPLATE has a W2ML class.
            return w2mlClass;
        }
    }

    /**
     * Goes through the kind string, so classes without a kind mapping end up with a null
     * descriptor, because "" matches no case.
     */
    public static TemplateDescriptor getTemplateDescriptor(Class<? extends CometTemplate> clazz) {
        String kind = getTemplateKind(clazz);
        return getTemplateDescriptor(kind);
    }

    public static TemplateDescriptor getTemplateDescriptor(String kind) {
        // Case is folded, so "frames" and "FRAMES" both map to TEMPLATE; a null kind throws
        // NullPointerException.
        switch (kind.toUpperCase()) {
            case "FRAMES":
                return TemplateDescriptor.TEMPLATE;
            case "GRID":
                return TemplateDescriptor.GRID;
            case "PAGETEMPLATE":
                return TemplateDescriptor.PAGETEMPLATE;
            case "SNIPPET":
                return TemplateDescriptor.SNIPPET;
            case "TABLE":
                return TemplateDescriptor.TABLE;
        }
        // Unknown kinds, including the empty string, give null rather than an exception.
        return null;
    }

    public static String getTemplateKind(Class<? extends CometTemplate> clazz) {
        // The check uses exact class equality, so subclasses of these classes are not matched and
        // get "".
        if (clazz.equals(CometTemplate.class)) {
            return "frames";
        } else if (clazz.equals(CometTableTemplate.class)) {
            return "table";
        } else if (clazz.equals(CometSnippet.class)) {
            return "snippet";
        }
        // Only frames, table and snippet are mapped here; grid and page template classes get "",
        // which maps to no descriptor.
        return "";
    }
}
