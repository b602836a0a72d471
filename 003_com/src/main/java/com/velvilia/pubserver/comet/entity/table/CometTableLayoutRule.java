package com.velvilia.pubserver.comet.entity.table;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.layout.CometLayoutRule;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a table layout rule in the comet layout.
 * 
 *
 */
@XmlType(
        name = "cometTableLayoutRule"
)
@XmlRootElement(name = "tableLayoutRule")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.TIGHT,
        hasEmbeddedEntities = true
)
public class CometTableLayoutRule extends CometLayoutRule {

    /**
     * <p>
     * The serial version UID for the instance of this class.
     * </p>
     */
    private static final long serialVersionUID = 6872427940651430897L;
    
    /**
     * Each target carries a short identifier that getInput concatenates, plus a readable
     * description. Declaration order matters, since getInput uses values() when no targets are
     * set.
     */
    public enum RuleTarget {
        TABLE("table", "Table"),
        CELLS("cells", "All cells of table"),
        CELL("self", "Cell"),
        COLUMN("col", "Column (from cell)"),
        ROW("row", "Row (from Cell)"),
        CELLLEFT("left", "Cell on the left"),
        CELLABOVE("above", "Cell above"),
        BLOCK("block", "Block"),
        ALLCELLS("children", "Cells of block");
        
        String identifier;
        String description;
        
        RuleTarget(String identifier, String description) {
            this.identifier = identifier;
            this.description = description;
        }
        
        public String getIdentifier() {
            return identifier;
        }
        
        public String getDescription() {
            return description;
        }
    }
    
    /**
     * Icon IDs are explicit numbers that end up in getInput, so reordering the constants does not
     * change them, but changing a number does.
     */
    public enum RuleIcon {
        UNKNOWN(0),
        SCRIPT(1),
        STROKE(2),
        FILLCOLOR(3),
        TEXT(4),
        DIMENSION(5),
        SPLIT(6),
        MERGE(7),
        INSERT(8),
        CALCULATE(9),
        MESSAGE(10),
        SAVE(11);
        
        int iconId;
        
        RuleIcon(int iconId) {
            this.iconId = iconId;
        }
        
        public int getIconId() {
            return iconId;
        }
    }
    
    
    /**
     * The instance variable for the rule targets property.
     */
    private List<RuleTarget> ruleTargets;
    
    /**
     * The instance variable for the rule icon type.
     */
    private RuleIcon ruleIcon;
    
    /**
     * <p>
     * The default constructor.
     * </p>
     */
    public CometTableLayoutRule() {
        super(Statement.StatementDescriptor.TABLE_LAYOUT_RULE);
    }

    /**
     * Return the rule targets property.
     * 
     * @return the rule targets property.
     */
    @XmlElementWrapper(name = "ruleTargets")
    @XmlElement(name = "ruleTarget")
    public List<RuleTarget> getRuleTargets() {
        return ruleTargets;
    }
    
    /**
     * Set the rule targets property.
     * 
     * @param ruleTargets The value for the rule targets property.
     */
    public void setRuleTargets(List<RuleTarget> ruleTargets) {
        this.ruleTargets = ruleTargets;
    }

    /**
     * Return the rule icon property.
     * 
     * @return the rule icon property.
     */
    public RuleIcon getRuleIcon() {
        return ruleIcon;
    }
    
    /**
     * Set the rule icon property.
     * 
     * @param ruleIcon The value for the rule icon property.
     */
    public void setRuleIcon(RuleIcon ruleIcon) {
        this.ruleIcon = ruleIcon;
    }
    
    /**
     * The getter method for the input property.
     * Returns the icon id (or 0), followed by "##" and the
     * identifiers of the rule targets (all targets if none are set).
     * 
     * @see com.velvilia.pubserver.comet.entity.layout.CometLayoutRule#getInput()
     */
    @Override
    @XmlTransient
    public String getInput() {
        // Built as "<iconId>##<target identifiers>", e.g. STROKE with targets ROW and CELL gives
        // "2##rowself".
        String result = "";
        if (ruleIcon != null) {
            result += ruleIcon.getIconId();
        } else {
            // A missing icon is written as 0, the same as UNKNOWN.
            result += "0";
        }
        result += "##";
        // A null or empty target list is treated as all targets, e.g.
        // "0##tablecellsselfcolrowleftaboveblockchildren".
        if (ruleTargets != null && !ruleTargets.isEmpty()) {
            for(RuleTarget t : ruleTargets) {
                // Identifiers are joined with no separator, so readers of this string must split
                // it by the known identifiers.
                result += t.getIdentifier();
            }
        } else {
            for(RuleTarget t : RuleTarget.values()) {
                result += t.getIdentifier();
            }
        }
        return result;
    }

    /**
     * The getter method for the repository filename.
     * The filename is for this entity the id here 
     * with the xml extension.
     * 
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryFilename()
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // Named by the numeric ID, e.g. ID 7 gives "7.xml".
        return getId() + ".xml";
    }

    /**
     * The getter method for the repository path.
     * 
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // Table layout rules are stored apart from the other statement folders, in their own rule
        // folder.
        return "layout/table/rule/";
    }
    
}
