/*
 * Models a bucket entity that JAXB binds to XML. It records whether it is a root, a non-negative
 * bulk load level, a dummyLabel string and three separate lists of EntityDependency records:
 * content, sub-entity and cord dependencies. Each list starts empty. A list can be replaced whole
 * through its setter or grown one record at a time through its add method, and both paths refuse
 * null. Targets are named inside each EntityDependency by identifier strings, so the bucket holds
 * no object references to other buckets. allowedTags lists the PluginConfigTag values tied to this
 * entity type.
 */
package com.velvilia.pubserver.entity;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.exception.NullArgumentException;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Field access makes JAXB read and write the fields directly, so unmarshalling skips the setters
 * and their null and range checks. The lists appear as repeated contentEntity, subEntity and
 * cordEntity elements.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityBucket extends Entity {

    private static final long serialVersionUID = 1L;

    /**
     * is the bucket a root bucket (not dependent to any content bucket)
     */
    private boolean root = false;

    /**
     * level of bucket for bulk load, must not be negative
     */
    private int bulkLoadLevel = 0;

    /**
     * 1 to 1 dependencies<br/>
     * - this bucket has dependencies to other buckets (send content).<br/>
     * - source is the current Entity<br/>
     * - destination the target Entity
     */
    @XmlElement(name = "contentEntity")
    private List<EntityDependency> contentEntities = new LinkedList<EntityDependency>();

    /**
     * sub buckets, sub trees source is the current Entity<br/>
     * Give the list of sourceEntity dependencies only!
     */
    @XmlElement(name = "subEntity")
    private List<EntityDependency> subEntities = new LinkedList<EntityDependency>();

    /**
     * N to M dependencies, sequence-independent cords<br/>
     * - cord implies a dependency to other bucket (send content)<br/>
     * - Entity is another content bucket, but no sourceEntity.<br/>
     * - destination is be an alternative source bucket (get content)<br/>
     * Give the list of sourceEntity dependencies only!
     */
    @XmlElement(name = "cordEntity")
    private List<EntityDependency> cordEntities = new LinkedList<EntityDependency>();

    /**
     * dummy label of data set
     */
    private String dummyLabel = "";

    /**
     * Passes the label to Entity's constructor; the fields keep their defaults: not root, level 0,
     * empty lists and an empty dummyLabel.
     */
    public EntityBucket(String label) {
        super(label);
    }

    // needed for JAXB
    public EntityBucket() {
        super();
    }

    /**
     * Transient and marked deprecated; it repeats the nine names of allowedTags as its own
     * constants rather than PluginConfigTag values.
     */
    @XmlTransient
    @Deprecated
    public enum AllowedTags {
        EM_CRUD_DELETE_YES,
        EM_CRUD_DELETE_CASCADE_YES,
        EM_CRUD_DELETE_NO,
        EM_CRUD_DELETE_PLANNING_DATA_YES,
        EM_CRUD_DELETE_PLANNING_DATA_NO,
        EM_CHECK_INTEGRITY_OF_DATA_YES,
        EM_CHECK_INTEGRITY_OF_DATA_NO,
        UI_EM_CRUD_DELETE_YES,
        UI_EM_CRUD_DELETE_NO
    };

    /**
     * Static and transient, so one array is shared by all buckets and it is never written to XML;
     * its nine entries follow the order of AllowedTags.
     */
    @XmlTransient
    public final static PluginConfigTag allowedTags[] = {
            PluginConfigTag.EM_CRUD_DELETE_YES,
            PluginConfigTag.EM_CRUD_DELETE_CASCADE_YES,
            PluginConfigTag.EM_CRUD_DELETE_NO,
            PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_YES,
            PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO,
            PluginConfigTag.EM_CHECK_INTEGRITY_OF_DATA_YES,
            PluginConfigTag.EM_CHECK_INTEGRITY_OF_DATA_NO,
            PluginConfigTag.UI_EM_CRUD_DELETE_YES,
            PluginConfigTag.UI_EM_CRUD_DELETE_NO
    };

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public int getBulkLoadLevel() {
        return bulkLoadLevel;
    }

    /**
     * Zero is allowed: 0 or 3 are stored, while -1 throws IllegalArgumentException and leaves the
     * previous level in place.
     */
    public void setBulkLoadLevel(int bulkLoadLevel) {
        if (bulkLoadLevel < 0)
            throw new IllegalArgumentException("bulk load level cannot be negative");

        this.bulkLoadLevel = bulkLoadLevel;
    }

    public List<EntityDependency> getContentEntities() {
        return contentEntities;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes through either reference show
     * in both, and the add method then appends to that same list.
     */
    public void setContentEntities(List<EntityDependency> contentEntities) {
        if (contentEntities == null)
            throw new NullArgumentException("contentEntities");

        this.contentEntities = contentEntities;
    }

    /**
     * Appends at the end of the current list with no duplicate check. With the default LinkedList
     * the result is true; if another list was installed through the setter, that list's add
     * decides.
     */
    public boolean addContentEntitiesDependency(final EntityDependency dependency) {
        if (dependency == null)
            throw new NullArgumentException("dependency");

        return contentEntities.add(dependency);
    }

    public List<EntityDependency> getSubEntities() {
        return subEntities;
    }

    /**
     * Same contract as setContentEntities: the given list is kept by reference and null is refused
     * before the old list is replaced.
     */
    public void setSubEntities(List<EntityDependency> subEntities) {
        if (subEntities == null)
            throw new NullArgumentException("subEntities");

        this.subEntities = subEntities;
    }

    /**
     * Same behaviour as addContentEntitiesDependency, but the exception names the argument
     * "EntityDependency dependency".
     */
    public boolean addSubEntitiesDependency(final EntityDependency dependency) {
        if (dependency == null)
            throw new NullArgumentException("EntityDependency dependency");

        return subEntities.add(dependency);
    }

    public List<EntityDependency> getCordEntities() {
        return cordEntities;
    }

    public void setCordEntities(List<EntityDependency> cordEntities) {
        if (cordEntities == null)
            throw new NullArgumentException("cordEntities");

        this.cordEntities = cordEntities;
    }

    /**
     * Appends to the cord list. Duplicates are kept, and null throws before the list is touched.
     */
    public boolean addCordEntitiesDependency(final EntityDependency dependency) {
        if (dependency == null)
            throw new NullArgumentException("EntityDependency dependency");

        return cordEntities.add(dependency);
    }

    public String getDummyLabel() {
        return dummyLabel;
    }

    public void setDummyLabel(String dummyLabel) {
        if (dummyLabel == null)
            throw new NullArgumentException("dummyLabel");

        this.dummyLabel = dummyLabel;
    }

    /**
     * The inherited part comes from super.toString(). Each list prints through its own toString,
     * which in turn prints every EntityDependency in list order.
     */
    @Override
    public String toString() {
        return "EntityBucket [super=" + super.toString() +
                ", root=" + root +
                ", bulkLoadLevel=" + bulkLoadLevel +
                ", contentEntities=" + contentEntities +
                ", subEntities=" + subEntities +
                ", cordEntities=" + cordEntities +
                ", dummyLabel=" + dummyLabel +
                "]";
    }

}
