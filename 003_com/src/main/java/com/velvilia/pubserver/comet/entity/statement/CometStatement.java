package com.velvilia.pubserver.comet.entity.statement;

import com.velvilia.pubserver.comet.config.CometDescription;
import com.velvilia.pubserver.comet.config.CometLabel;
import com.velvilia.pubserver.comet.entity.CometEntity;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents a statement in the cometOpen process. 
 * Statements are smallest chunks of user generated rules to manipulate the 
 * base data. 
 * 
 *
 */
@XmlType(
        name = "cometStatement",
        propOrder = {
            "label",
            "description",
            "entityId",
            "sequence"
        }
)
@XmlRootElement(name = "statement")
public class CometStatement extends CometEntity {

    /**
     * The serial version UID for the instance of this class.
     */
    private static final long serialVersionUID = 5922326415139802628L;

    /**
     * The instance variable for the label property.
     */
    private String label;
    
    /**
     * The instance variable for the description property.
     */
    private String description;
    
    /**
     * The instance variable for the entity id property.
     */
    private String entityId;
    
    /**
     * The instance variable for the sequence property.
     */
    private Integer sequence;
    
    /**
     * The instance variable for the typeIdentifier property.
     */
    private Statement.StatementDescriptor typeIdentifier;
    
    /**
     * Default constructor initialising the instance with stub
     * values and the abstract statement type identifier.
     */
    public CometStatement() {
        // The two-argument constructor first sets ABSTRACT_STATEMENT, and the descriptor looked up
        // from the runtime class then overwrites it. Only the field is set here, so the panel and
        // default action ID and label rules in setTypeIdentifier are not applied on this path.
        this(0, "");
        
        // The statement type identifier is defined
        // by the Java class this instance belongs to.
        this.typeIdentifier = Statement.getStatementDescriptorByClass(this.getClass());
    }
    
    /**
     * Constructor initialising the instance with the
     * given ID and label.
     * 
     * @param id         The ID for the statement.
     * @param label      The label for the statement.
     */
    public CometStatement(int id, String label) {
        // Without an explicit descriptor the statement counts as abstract. A subclass needing a
        // concrete type must use the descriptor constructor or call setTypeIdentifier.
        this(
                id,
                label,
                Statement.StatementDescriptor.ABSTRACT_STATEMENT
        );
    }
    
    /**
     * Constructor initialising the instance 
     * with the given parameters.
     * 
     * @param id                The ID for this statement.
     * @param label             The label for this statement.
     * @param typeIdentifier    The type identifier for this statement.
     */
    public CometStatement(
            int id,
            String label,
            Statement.StatementDescriptor typeIdentifier) {
        // The ID is set before the descriptor, so a panel statement or default action descriptor
        // can then overwrite both ID and label.
        super(id);
        this.label = label;
        setTypeIdentifier(typeIdentifier);
    }
    
    /**
     * Constructor initialising the instance with the given
     * type identifier.
     * 
     * @param typeIdentifier    The type identifier of the statement.
     */
    public CometStatement(Statement.StatementDescriptor typeIdentifier) {
        // Starts with ID 0 and an empty label. For panel statements and default actions,
        // setTypeIdentifier replaces both with the descriptor's values.
        this(
                0,
                "",
                typeIdentifier
        );
    }
    
    /**
     * @return the description
     */
    @CometDescription
    public String getDescription() {
        return description;
    }
    
    /**
     * @return the entityId
     */
    public String getEntityId() {
        return entityId;
    }
    
    /**
     * @return the label
     */
    @CometLabel
    public String getLabel() {
        return label;
    }
    
    /**
     * @return the sequence
     */
    public Integer getSequence() {
        return sequence;
    }

    /**
     * Return the value of the type identifier property.
     * 
     * @return the typeIdentifier
     */
    @XmlTransient
    public Statement.StatementDescriptor getTypeIdentifier() {
        // Marked transient, so the type is not written to XML and must come from a constructor
        // after unmarshalling.
        return typeIdentifier;
    }
    

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param entityId the entityId to set
     */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }
    
    /**
     * @param sequence the sequence to set
     */
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
    
    /**
     * Sets the type identifier. Panel statements and default actions
     * also take their ID and label from the descriptor.
     * 
     * @param typeIdentifier the typeIdentifier to set
     */
    public void setTypeIdentifier(Statement.StatementDescriptor typeIdentifier) {
        // A null descriptor is stored as is and leaves ID and label unchanged.
        this.typeIdentifier = typeIdentifier;
        // Only PANELSTATEMENT and DEFAULTACTION types force ID and label from the descriptor. Any
        // label set earlier is replaced, and calling setLabel afterwards overrides it again.
        if (this.typeIdentifier != null && (this.typeIdentifier.getType() == Statement.StatementType.PANELSTATEMENT || this.typeIdentifier.getType() == Statement.StatementType.DEFAULTACTION)) {
            setId(this.typeIdentifier.getScriptId());
            setLabel(this.typeIdentifier.getLabel());
        }
    }
    
    
    
}
