/*
 * Records one call of a named method on an entity model, with its key/value parameters and a
 * description, for Java serialization and JAXB binding. Fields start empty rather than null, and
 * every setter throws NullArgumentException on null.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class EntityMethodCall implements Serializable {

    private static final long serialVersionUID = 1L;

    private String method = "";
    // serialized as a reference to the model's ID
    @XmlIDREF
    private EntityModel entityModel = new EntityModel();
    private List<KeyValue> parameter = new LinkedList<KeyValue>();
    // LongDescription
    private String description = "";

    public EntityMethodCall() {
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        if (method == null) {
            throw new NullArgumentException("method");
        }
        this.method = method;
    }

    public EntityModel getEntityModel() {
        return entityModel;
    }

    /**
     * Only the model's ID is written when marshalling, so the model set here must also appear
     * elsewhere in the same XML document for the reference to resolve when it is read back.
     */
    public void setEntityModel(EntityModel entityModel) {
        if (entityModel == null) {
            throw new NullArgumentException("entityModel");
        }
        this.entityModel = entityModel;
    }

    /**
     * Returns the live list; adding to it changes this call's parameters.
     */
    public List<KeyValue> getParameter() {
        return parameter;
    }

    public void setParameter(List<KeyValue> parameter) {
        if (parameter == null) {
            throw new NullArgumentException("parameter");
        }
        this.parameter = parameter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        if (description == null) {
            throw new NullArgumentException("description");
        }
        this.description = description;
    }

}
