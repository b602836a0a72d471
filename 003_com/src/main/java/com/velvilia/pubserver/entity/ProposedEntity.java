/*
 * Carries a proposed entity as its type name and related IDs in string form, with the matching
 * Entity subclass looked up from the type name.
 */
package com.velvilia.pubserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "proposedEntity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProposedEntity {

    public String entityType;
    public String entityId;
    public String parentBucketEntityId;
    public String targetEntityId;
    public String contentEntityId;
    /**
     * Stays null after the no-argument constructor, and whenever the class lookup in the
     * five-argument constructor fails.
     */
    public Class<? extends Entity> entityClass;

    /**
     * Used by JAXB to create instances while unmarshalling; all fields stay null.
     */
    public ProposedEntity() {

    }

    /**
     * Each argument is turned into a string with toString while null stays null, so IDs of any
     * type can be passed. The cast below is unchecked and does not verify that the loaded class
     * extends Entity, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public ProposedEntity(final Object entityType, final Object entityId,
            final Object parentBucketEntityId, final Object targetEntityId,
            final Object contentEntityId) {
        super();
        this.entityType = entityType == null ? null : entityType.toString();
        this.entityId = entityId == null ? null : entityId.toString();
        this.parentBucketEntityId = parentBucketEntityId == null ? null
                : parentBucketEntityId.toString();
        this.targetEntityId = targetEntityId == null ? null : targetEntityId
                .toString();
        this.contentEntityId = contentEntityId == null ? null : contentEntityId
                .toString();

        // resolve the entity class from its type name; left unset if unknown
        try {
            // For example, entityType "Model" resolves to com.velvilia.pubserver.entity.EntityModel.
            // The name has to match a class in this package exactly, including case.
            Class<?> clazz = Class
                    .forName("com.velvilia.pubserver.entity.Entity" + entityType);
            this.entityClass = (Class<? extends Entity>) clazz;
        } catch (Exception e) {

        }

    }

    /**
     * entityClass is left out of the text.
     */
    @Override
    public String toString() {
        return "ProposedEntity [entityType=" + entityType + ", entityId="
                + entityId + ", parentBucketEntityId=" + parentBucketEntityId
                + ", targetEntityId=" + targetEntityId + ", contentEntityId="
                + contentEntityId + "]";
    }
}
