/*
 * Describes a method call on an entity model that can start a workflow. It holds the method name,
 * the entity model, a reference that selects the candidate workflows and a label that tells apart
 * workflows sharing that reference, plus parameters and a description. The identifier is exposed
 * through GetIdentifier. Fields start empty, and each setter rejects null with a message prefixed
 * by the class name, so the failing field can be told from the text.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.interfaces.GetIdentifier;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Unlike EntityMethodCall, entityModel has no XmlIDREF here, so JAXB writes the whole model inline
 * inside this element. With field access the setters are not used while unmarshalling, and the
 * implicit no-argument constructor is the one JAXB uses to create instances.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityWorkflowMethod implements Serializable, GetIdentifier {

    private static final long serialVersionUID = 1L;

    private String identifier = "";
    // model of the entity on which the method was called
    private EntityModel entityModel = new EntityModel();
    // methodname of the called method
    private String method = "";
    //reference to identify the possible workflows
    private String reference = "";
    //label to distinguish between workflows with the same reference
    private String label = "";
    private List<KeyValue> parameter = new LinkedList<KeyValue>();
    // LongDescription
    private String description = "";

    @Override
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        if (identifier == null) {
            throw new NullArgumentException("EntityWorkflowMethod identifier");
        }
        this.identifier = identifier;
    }

    public EntityModel getEntityModel() {
        return entityModel;
    }

    public void setEntityModel(EntityModel entityModel) {
        if (entityModel == null) {
            throw new NullArgumentException("EntityWorkflowMethod entityModel");
        }
        this.entityModel = entityModel;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        if (method == null) {
            throw new NullArgumentException("EntityWorkflowMethod method");
        }
        this.method = method;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        if (reference == null) {
            throw new NullArgumentException("EntityWorkflowMethod reference");
        }
        this.reference = reference;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        if (label == null) {
            throw new NullArgumentException("EntityWorkflowMethod label");
        }
        this.label = label;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<KeyValue> getParameter() {
        return this.parameter;
    }

    /**
     * Stores the given list itself, so later changes made by the caller are visible here.
     */
    public void setParameter(List<KeyValue> parameter) {
        if (parameter == null) {
            throw new NullArgumentException("EntityWorkflowMethod list of keyValue parameter");
        }
        this.parameter = parameter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        if (description == null) {
            throw new NullArgumentException("EntityWorkflowMethod description");
        }
        this.description = description;
    }

}
