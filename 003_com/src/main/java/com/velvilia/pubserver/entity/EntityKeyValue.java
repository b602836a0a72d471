/*
 * Holds a key/value entity in two halves: the entry's own key, key label, value and data type, and
 * a second set of the same four strings for a referenced key value relation. All eight fields are
 * plain strings that start empty, and JAXB binds them to XML through field access. Each setter
 * throws NullArgumentException on null and otherwise stores the argument unchanged. Nothing checks
 * that a value fits its data type or that the reference matches another entry. allowedTags lists
 * the six EM_CRUD_DELETE and UI_EM_CRUD_DELETE tag values for this type.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Field access means JAXB fills the fields directly, which skips the null checks in the setters.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityKeyValue extends Entity {

    private static final long serialVersionUID = 1L;

    /**
     * key of key value relation
     */
    private String dummyKey = "";

    /**
     * key label of key value relation
     */
    private String dummyKeyLabel = "";

    /**
     * value of key value relation
     */
    private String dummyValue = "";

    /**
     * type of dummy value
     */
    private String dummyDataType = "";

    /**
     * key value reference to a key of key value relation
     */
    private String dummyRefKeyKey = "";

    /**
     * key label of reference key value relation
     */
    private String dummyRefKeyLabel = "";

    /**
     * value of reference key value relation
     */
    private String dummyRefValue = "";

    /**
     * type of reference dummy value
     */
    private String dummyRefDataType = "";

    /**
     * Transient and marked deprecated; it repeats the six names of allowedTags as local constants.
     */
    @XmlTransient
    @Deprecated
    public enum AllowedTags {
        EM_CRUD_DELETE_YES,
        EM_CRUD_DELETE_NO,
        EM_CRUD_DELETE_PLANNING_DATA_YES,
        EM_CRUD_DELETE_PLANNING_DATA_NO,
        UI_EM_CRUD_DELETE_YES,
        UI_EM_CRUD_DELETE_NO
    };

    @XmlTransient
    public final static PluginConfigTag allowedTags[] = {
            PluginConfigTag.EM_CRUD_DELETE_YES,
            PluginConfigTag.EM_CRUD_DELETE_NO,
            PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_YES,
            PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO,
            PluginConfigTag.UI_EM_CRUD_DELETE_YES,
            PluginConfigTag.UI_EM_CRUD_DELETE_NO
    };

    // needed for JAXB
    public EntityKeyValue() {
        super();
    }

    public EntityKeyValue(String label) {
        super(label);
    }

    public String getDummyKey() {
        return dummyKey;
    }

    /**
     * An empty string is allowed; a null argument throws before the old key is replaced.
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

    public void setDummyValue(String dummyValue) {
        if (dummyValue == null)
            throw new NullArgumentException("dummyValue");

        this.dummyValue = dummyValue;
    }

    public String getDummyDataType() {
        return dummyDataType;
    }

    /**
     * Stores the type as free text, with no check against dummyValue.
     */
    public void setDummyDataType(String dummyDataType) {
        if (dummyDataType == null)
            throw new NullArgumentException("dummyDataType");

        this.dummyDataType = dummyDataType;
    }

    public String getDummyRefKeyKey() {
        return dummyRefKeyKey;
    }

    /**
     * Holds the key of the referenced relation exactly as given; no lookup is done.
     */
    public void setDummyRefKeyKey(String dummyRefKeyKey) {
        if (dummyRefKeyKey == null)
            throw new NullArgumentException("dummyRefKeyKey");

        this.dummyRefKeyKey = dummyRefKeyKey;
    }

    public String getDummyRefKeyLabel() {
        return dummyRefKeyLabel;
    }

    public void setDummyRefKeyLabel(String dummyRefKeyLabel) {
        if (dummyRefKeyLabel == null)
            throw new NullArgumentException("dummyRefKeyLabel");

        this.dummyRefKeyLabel = dummyRefKeyLabel;
    }

    public String getDummyRefValue() {
        return dummyRefValue;
    }

    /**
     * Only null is refused; the referenced value is stored as given.
     */
    public void setDummyRefValue(String dummyRefValue) {
        if (dummyRefValue == null)
            throw new NullArgumentException("dummyRefValue");

        this.dummyRefValue = dummyRefValue;
    }

    public String getDummyRefDataType() {
        return dummyRefDataType;
    }

    /**
     * Only null is refused; the type text is not checked against dummyRefValue.
     */
    public void setDummyRefDataType(String dummyRefDataType) {
        if (dummyRefDataType == null)
            throw new NullArgumentException("dummyRefDataType");

        this.dummyRefDataType = dummyRefDataType;
    }
}
