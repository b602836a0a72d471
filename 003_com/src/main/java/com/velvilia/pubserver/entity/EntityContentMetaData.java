/*
 * Holds one content meta data entry as four strings on top of the Entity base: key, key label,
 * value and the data type of that value. JAXB binds it to XML through field access. Every field
 * starts as an empty string, and each setter refuses null with NullArgumentException before
 * changing anything. allowedTags lists the six METADATA PluginConfigTag values for this type, and
 * the deprecated AllowedTags enum repeats the same names as local constants.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityContentMetaData extends Entity {

    private static final long serialVersionUID = 1L;

    /**
     * dummy key of content meta data
     */
    private String dummyKey = "";

    /**
     * dummy key label of content meta data
     */
    private String dummyKeyLabel = "";

    /**
     * dummy value of content meta data
     */
    private String dummyValue = "";

    /**
     * dummy data type of dummy value
     */
    private String dummyDataType = "";

    /**
     * Excluded from XML and deprecated; its constants carry the same six names as allowedTags but
     * are not PluginConfigTag values.
     */
    @XmlTransient
    @Deprecated
    public enum AllowedTags {
        METADATA_MODEL_ENTITIES,
        METADATA_PLANNING,
        METADATA_ALLOW_DUPLICATION,
        METADATA_REAL_GRID_ELEMENT,
        METADATA_PAGE_TEMPLATE,
        METADATA_PAGE_TEMPLATE_ELEMENT
    };

    /**
     * Shared by every instance and skipped by JAXB; the order matches AllowedTags.
     */
    @XmlTransient
    public final static PluginConfigTag allowedTags[] = {
            PluginConfigTag.METADATA_MODEL_ENTITIES,
            PluginConfigTag.METADATA_PLANNING,
            PluginConfigTag.METADATA_ALLOW_DUPLICATION,
            PluginConfigTag.METADATA_REAL_GRID_ELEMENT,
            PluginConfigTag.METADATA_PAGE_TEMPLATE,
            PluginConfigTag.METADATA_PAGE_TEMPLATE_ELEMENT
    };

    // needed for JAXB
    public EntityContentMetaData() {
        super();
    }

    public EntityContentMetaData(String label) {
        super(label);
    }

    public String getDummyKey() {
        return dummyKey;
    }

    /**
     * An empty string is accepted; only null is refused, and that happens before the field is
     * touched, so a failed call keeps the old key.
     */
    public void setDummyKey(String dummyKey) {
        if (dummyKey == null)
            throw new NullArgumentException("dummyKey");

        this.dummyKey = dummyKey;
    }

    public String getDummyKeyLabel() {
        return dummyKeyLabel;
    }

    public void setDummyKeyLabel(String dummyKeyLabel) {
        if (dummyKeyLabel == null)
            throw new NullArgumentException("dummyKeyLabel");

        this.dummyKeyLabel = dummyKeyLabel;
    }

    public String getDummyValue() {
        return dummyValue;
    }

    /**
     * Stores the value as text, unchanged; nothing here converts it or checks it against
     * dummyDataType.
     */
    public void setDummyValue(String dummyValue) {
        if (dummyValue == null)
            throw new NullArgumentException("dummyValue");

        this.dummyValue = dummyValue;
    }

    public String getDummyDataType() {
        return dummyDataType;
    }

    /**
     * Stores the type as free text; any non-null string passes, including an empty one.
     */
    public void setDummyDataType(String dummyDataType) {
        if (dummyDataType == null)
            throw new NullArgumentException("dummyDataType");

        this.dummyDataType = dummyDataType;
    }
}
