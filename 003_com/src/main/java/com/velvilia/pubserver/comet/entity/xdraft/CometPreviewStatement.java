package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.statement.CometStatement;
import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents a preview statement as used by the Comet web editing components.
 */

@XmlType(name = "cometPreviewstatement", propOrder = {
		"needsSelection",
		"buttonStateScriptId",
		"linkScriptId",
		"condition",
		"statement",		
		"objectStatementScriptId",
		"isDefault"
})
@XmlRootElement(name="previewstatement")
public class CometPreviewStatement extends CometStatement {

	private static final long serialVersionUID = -6575881534321702155L;
	// Boolean flags and Integer ids are wrapper types, so null means not set and is distinct from
	// false or zero; unboxing a null one throws.
	private Boolean needsSelection;
	// Only script ids are stored here, not script objects; nothing in this class checks that an id
	// refers to an existing script.
	private Integer buttonStateScriptId;
	private Integer linkScriptId;
	private String condition;
	// The statement starts as an empty string, while condition starts as null, so callers must
	// handle both kinds of empty.
	private String statement="";
	private Integer objectStatementScriptId;
	// The propOrder list above names every serialized property; a new property must be added there
	// too or binding fails.
	private Boolean isDefault;
	
	/**
	 * Creates a new Preview with an id of zero and empty name
	 */
	public CometPreviewStatement() {
		// The default constructor used for XML binding ends with the descriptor
		// ABSTRACT_STATEMENT.
		this(0, ""); //$NON-NLS-1$
	}
	
	/**
	 * Creates a new Preview with a statement-descriptor. id will be set to zero and name will be empty.
	 * @param type The statement-descriptor
	 */
	public CometPreviewStatement(Statement.StatementDescriptor type) {
		this(0, "", type); //$NON-NLS-1$
	}

	/**
	 * Creates a new Preview with an id and name
	 * @param id The id
	 * @param name The name
	 */
	public CometPreviewStatement(int id, String name) {
		this(id, name, Statement.StatementDescriptor.ABSTRACT_STATEMENT);
	}


	// All other constructors lead here, so this is the single place where id, name and descriptor
	// reach the superclass.
	public CometPreviewStatement(int id, String name, Statement.StatementDescriptor type) {
		super(id, name, type);
	}

	/**
	 * @return Whether this preview needs a selection.
	 */
	public Boolean getNeedsSelection() {
		return this.needsSelection;
	}
	
	/**
	 * @param needsSelection Whether this preview needs a selection.
	 */
	public void setNeedsSelection(Boolean needsSelection) {
		this.needsSelection = needsSelection;
	}
	
	
	/**
	 * @return The condition of this preview.
	 */
	public String getCondition() {
		return this.condition;
	}
	
	/**
	 * @param condition The condition of this preview.
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	/**
	 * @return The statement of this preview.
	 */
	public String getStatement() {
		return this.statement;
	}
	
	/**
	 * @param statement The statement of this preview.
	 */
	public void setStatement(String statement) {
		this.statement = statement;
	}
	/**
	 * @return Whether this is the default preview.
	 */
	public Boolean getIsDefault() {
		return this.isDefault;
	}
	
	/**
	 * @param isDefault Whether this is the default preview.
	 */
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}
	/**
	 * @return The id to the button state script.
	 */
	public Integer getButtonStateScriptId() {
		return this.buttonStateScriptId;
	}
	
	/**
	 * @param buttonStateScriptId The id to the button state script.
	 */
	public void setButtonStateScriptId(Integer buttonStateScriptId) {
		this.buttonStateScriptId = buttonStateScriptId;
	}

	/**
	 * @return The id to the link script.
	 */
	public Integer getLinkScriptId() {
		return this.linkScriptId;
	}
	
	/**
	 * @param linkScriptId The id to the link script.
	 */
	public void setLinkScriptId(Integer linkScriptId) {
		this.linkScriptId = linkScriptId;
	}
	
	/**
	 * @return The id to the object statement script.
	 */
	public Integer getObjectStatementScriptId() {
		return this.objectStatementScriptId;
	}
	
	/**
	 * @param objectStatementScriptId The id to the object statement script.
	 */
	public void setObjectStatementScriptId(Integer objectStatementScriptId) {
		this.objectStatementScriptId = objectStatementScriptId;
	}	
	
}
