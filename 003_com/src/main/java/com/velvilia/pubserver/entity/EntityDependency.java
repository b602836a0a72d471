/*
 * Describes one dependency between two entities through their identifier strings. Alongside these
 * it keeps a type label, a cardinality, a sort sequence, two EntityMethodCall settings for bulk
 * and normal loading, and an optional file name for meta data default values. The two nested enums
 * map constants to short labels such as "1:0/n" or "cord", and their fromLabel methods do the
 * reverse lookup. The class is Serializable, JAXB binds its fields directly, and getSequence
 * exposes the sort order through GetSequence. Every setter except those for sequence and the
 * config file name refuses null.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.exception.NullArgumentException;
import com.velvilia.pubserver.interfaces.GetSequence;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;

/**
 * stores an Entity dependency definition
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityDependency implements Serializable, GetSequence {

    private static final long serialVersionUID = -4617990393983564392L;

    @XmlEnum
    public enum EntityCardinality {
        ONE_TO_ONE("1:1"), ONE_TO_NONE_OR_ONE("1:0/1"), ONE_TO_NONE_OR_MANY("1:0/n"), ONE_TO_ONE_OR_MANY("1:1/n");

        private final String label;

        private EntityCardinality(final String label) {
            if (label == null)
                throw new NullArgumentException("label");

            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Linear scan with exact, case-sensitive equals. fromLabel("1:1/n") returns
         * ONE_TO_ONE_OR_MANY, while "1:1 /n", "ONE_TO_ONE" or null match nothing and throw
         * EnumConstantNotPresentException.
         */
        public static EntityCardinality fromLabel(String label) {
            for (EntityCardinality c : EntityCardinality.values()) {
                if (c.getLabel().equals(label)) {
                    return c;
                }
            }
            throw new EnumConstantNotPresentException(EntityCardinality.class, "unknown EntityCardinality: " + label);
        }
    }

    /**
     * The type field below is a plain String, so setType accepts any text; fromLabel turns a
     * matching label such as "subentity" back into SUBENTITY.
     */
    public enum EntityDependencyType {
        CONTENT("content"), SUBENTITY("subentity"), CORD("cord");

        private String label;

        private EntityDependencyType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Same lookup as EntityCardinality.fromLabel; an unmatched or null label throws
         * EnumConstantNotPresentException.
         */
        public static EntityDependencyType fromLabel(String label) {
            for (EntityDependencyType c : EntityDependencyType.values()) {
                if (c.getLabel().equals(label)) {
                    return c;
                }
            }
            throw new EnumConstantNotPresentException(EntityDependencyType.class, "unknown DependencyType: " + label);
        }

    }

    // provider
    private String sourceEntity = "";

    // consumer
    private String destinationEntity = "";

    /**
     * the type of the dependency: content, sub entity tree or cord
     */
    private String type = "";

    /**
     * 1:1, 1:0/1, 1:0/n, 1:1/n
     */
    private EntityCardinality cardinality = EntityCardinality.ONE_TO_ONE;

    // sort sequence
    private int sequence;

    /**
     * Starts as a fresh EntityMethodCall rather than null, and its setter refuses null, so calls
     * through the setters never leave it null.
     */
    private EntityMethodCall bulkloadMethod = new EntityMethodCall();

    private EntityMethodCall loadMethod = new EntityMethodCall();

    /**
     * Left null when it is never set; unlike the other strings, it has no empty default.
     */
    @XmlElement(name = "metaDataDefaultValuesConfigFile")
    private String metaDataDefaultValuesConfigFile;

    public EntityDependency() {
    }

    /**
     * Trims on every read while keeping the raw value stored: "  defaults.xml " comes back as
     * "defaults.xml", and null stays null.
     */
    public String getMetaDataDefaultValuesConfigFile() {
        return (metaDataDefaultValuesConfigFile == null) ? null : metaDataDefaultValuesConfigFile.trim();
    }

    public void setMetaDataDefaultValuesConfigFile(String metaDataDefaultValuesConfigFile) {
        this.metaDataDefaultValuesConfigFile = metaDataDefaultValuesConfigFile;
    }

    public String getSourceEntity() {
        return sourceEntity;
    }

    public void setSourceEntity(String sourceEntityIdentifier) {
        if (sourceEntityIdentifier == null)
            throw new NullArgumentException("sourceEntityIdentifier");

        this.sourceEntity = sourceEntityIdentifier;
    }

    /**
     * Stores only the Entity's identifier as read at call time, not a reference to the Entity.
     */
    public void setSourceEntity(final Entity sourceEntity) {
        if (sourceEntity == null)
            throw new NullArgumentException("sourceEntity");

        this.sourceEntity = sourceEntity.getIdentifier();
    }

    public String getDestinationEntity() {
        return destinationEntity;
    }

    public void setDestinationEntity(String destinationEntityIdentifier) {
        if (destinationEntityIdentifier == null)
            throw new NullArgumentException("destinationEntityIdentifier");

        this.destinationEntity = destinationEntityIdentifier;
    }

    public void setDestinationEntity(final Entity destinationEntity) {
        if (destinationEntity == null)
            throw new NullArgumentException("destinationEntity");

        this.destinationEntity = destinationEntity.getIdentifier();
    }

    public String getType() {
        return type;
    }

    /**
     * Any non-null string is accepted; it is not checked against the EntityDependencyType labels.
     */
    public void setType(String type) {
        if (type == null)
            throw new NullArgumentException("type");

        this.type = type;
    }

    public EntityCardinality getCardinality() {
        return cardinality;
    }

    public void setCardinality(final EntityCardinality cardinality) {
        if (cardinality == null)
            throw new NullArgumentException("cardinality");

        this.cardinality = cardinality;
    }

    /**
     * The value defaults to 0 and may be negative, since setSequence does no range check.
     */
    @Override
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public EntityMethodCall getBulkloadMethod() {
        return bulkloadMethod;
    }

    public void setBulkloadMethod(EntityMethodCall bulkloadMethod) {
        if (bulkloadMethod == null)
            throw new NullArgumentException("bulkloadMethod");

        this.bulkloadMethod = bulkloadMethod;
    }

    public EntityMethodCall getLoadMethod() {
        return loadMethod;
    }

    /**
     * Null throws before the old method call is replaced; the given object is stored by reference.
     */
    public void setLoadMethod(EntityMethodCall loadMethod) {
        if (loadMethod == null)
            throw new NullArgumentException("loadMethod");

        this.loadMethod = loadMethod;
    }

    /**
     * Leaves out metaDataDefaultValuesConfigFile. Both method calls print through
     * EntityMethodCall's own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" [sourceEntity=");
        sb.append(sourceEntity);
        sb.append(", destinationEntity=");
        sb.append(destinationEntity);
        sb.append(", type=");
        sb.append(type);
        sb.append(", cardinality=");
        sb.append(cardinality);
        sb.append(", sequence=");
        sb.append(sequence);
        sb.append(", bulkloadMethod=");
        sb.append(bulkloadMethod);
        sb.append(", loadMethod=");
        sb.append(loadMethod);
        sb.append("]");
        return sb.toString();
    }
}
