package com.velvilia.pubserver.comet.entity.statement;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The library script is a script which only contents are defined directly
 * in the {@link #content} field. This script is not for execution but as a library for other scripts.
 * 
 *
 */
@XmlType(
    name = "cometScriptLibrary",
    propOrder = {
        "identifier"
    }
)
@XmlRootElement(name = "scriptLibrary")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.NONE
)
public class CometScriptLibrary extends CometScript {

    /**
     * <p>
     * The serial version UID for the instance of this class.
     * </p>
     */
    private static final long serialVersionUID = 6872427940651430897L;
    
    /**
     * The instance variable for the identifier property.
     */
    private String identifier = "undefined";
    
    /**
     * Default constructor.
     * 
     * The constructor has to call the super constructor with
     * the corresponding statement identifier.
     */
    public CometScriptLibrary() {
        // Passes the script library descriptor so the statement type is fixed by the constructor
        // rather than derived from the class.
        super(Statement.StatementDescriptor.SCRIPT_LIBRARY);
    }
    
    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryFilename()
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // The identifier defaults to "undefined", so this check fails only when a caller has set
        // it to null or to an empty string.
        if (getIdentifier() == null || getIdentifier().isEmpty()) {
            throw new CometException(
                    this,
                    "Type integrity error in class '"
                            + this.getClass().getSimpleName()
                            + "': Script libraries must have a non-empty identifier."
            );
        }
        
        // Unlike other entities, the repository file name comes from the identifier and not the
        // numeric ID, e.g. identifier "utils" gives "utils.xml".
        return getIdentifier() + ".xml";
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // All script libraries share one flat folder, so two libraries with the same identifier
        // map to the same file.
        return "include/";
    }
    
    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    
}
