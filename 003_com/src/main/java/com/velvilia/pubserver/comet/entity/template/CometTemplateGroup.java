package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A template group contains a list of template IDs.
 */
@XmlType(name = "cometTemplateGroup", propOrder = {
        "label",
        "members"
})
@XmlRootElement(name = "templateGroup")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometTemplateGroup extends CometEntity {
    private static final long serialVersionUID = 5922326415139802628L;

    /** the label of the template group */
    private String label = "";

    /** the list of template IDs */
    private List<Integer> members;

    /**
     * Construct a new non-initialized object with ID 0.
     */
    public CometTemplateGroup() {
        // The no-argument constructor leaves members null and label empty; JAXB fills both in from
        // XML after construction.
        super(0);
    }

    /**
     * Construct a new template group object without populating it with member IDs. The members can be populated later.
     * 
     * @param id the ID of this group
     * @param label the label of this group
     */
    public CometTemplateGroup(int id, String label) {
        super(id);
        // The label is stored as given, so passing null replaces the empty default with null.
        this.label = label;
    }

    /**
     * Get the template group label.
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get the members of this template group.
     * 
     * @return the member IDs
     */
    @XmlElementWrapper(name = "members", nillable = true, required = true)
    @XmlElement(name = "template")
    public List<Integer> getMembers() {
        // Returns the stored list itself, which may be null; the wrapper is nillable, so a null
        // list is written as a nil members element.
        return members;
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        // The file name is the group ID plus ".xml", so two groups with the same ID share one file
        // under the path below.
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/group/";
    }

    /**
     * Set the label for this template group.
     * 
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Set the member IDs for this template group.
     * 
     * @param members the member IDs to set
     */
    public void setMembers(List<Integer> members) {
        // Keeps the caller's list reference; later changes made by the caller to that list show up
        // in this group.
        this.members = members;
    }
}
