package com.velvilia.pubserver.comet.entity.document;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing the script to be executed when a document related event occurs.
 *
 */
@XmlType(name = "cometDocumentEventScript")
@XmlRootElement(name = "cometDocumentEventScript")
public class CometDocumentEventScript extends CometScript {
	
	private static final long serialVersionUID = 6872427940651430897L;
	
	/**
	 * Enumeration type representing the individual objects the document events 
	 * are related to.
	 * 
	 */
	@XmlType(name="cometDocumentEventScriptSubject")
	public enum Subject {
		/**
		 * The string is the base name of the repository file, so DOCUMENT_AFTER_SAVE is stored as
		 * "aftersave.xml".
		 */
		DOCUMENT_UNKNOWN ("unknown"),
		DOCUMENT_AFTER_CLOSE ("afterclose"),
		DOCUMENT_AFTER_NEW ("afternew"),
		DOCUMENT_AFTER_OPEN ("afteropen"),
		DOCUMENT_AFTER_REVERT ("afterrevert"),
		DOCUMENT_AFTER_SAVE_A_COPY ("aftersaveacopy"),
		DOCUMENT_AFTER_SAVE_AS ("aftersaveas"),
		DOCUMENT_AFTER_SAVE ("aftersave"),
		DOCUMENT_AFTER_SHOWN ("aftershown"),
		DOCUMENT_BEFORE_CLOSE ("beforeclose"),
		DOCUMENT_BEFORE_NEW ("beforenew"),
		DOCUMENT_BEFORE_OPEN ("beforeopen"),
		DOCUMENT_BEFORE_REVERT ("beforerevert"),
		DOCUMENT_BEFORE_SAVE_A_COPY ("beforesaveacopy"),
		DOCUMENT_BEFORE_SAVE_AS ("beforesaveas"),
		DOCUMENT_BEFORE_SAVE ("beforesave"), 
		DOCUMENT_CHANGE_FRONT_DOCUMENT ("changedocument");
		
		String filename;
		
		private Subject(String filename) {
			this.filename = filename;
		}
		
		public String getFilename() {
			return filename;
		}
	}
	
	/**
	 * Starts as DOCUMENT_UNKNOWN, so a default-constructed script is stored as "unknown.xml".
	 */
	private CometDocumentEventScript.Subject subject = Subject.DOCUMENT_UNKNOWN;

	/**
	 * Default constructor.
	 */
	public CometDocumentEventScript() {
		super(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
	}
	
	/**
	 * Constructing a Document Event script from its type descriptor. This also
	 * sets the script subject.
	 * @param type
	 */
	public CometDocumentEventScript(Statement.StatementDescriptor type) {
		if (type != null) {
			// The subject is matched to the descriptor by constant name, ignoring case; a
			// descriptor with no matching subject leaves it at DOCUMENT_UNKNOWN.
			for (CometDocumentEventScript.Subject subj : CometDocumentEventScript.Subject.values()) {
				if (subj.name().equalsIgnoreCase(type.name()) == true) {
					subject = subj;
				}
			}
			// Only the document event descriptors are kept as the type identifier; any other
			// descriptor falls back to ABSTRACT_STATEMENT.
			switch (type) {
			case DOCUMENT_AFTER_CLOSE:
			case DOCUMENT_AFTER_NEW:
			case DOCUMENT_AFTER_OPEN:
			case DOCUMENT_AFTER_REVERT:
			case DOCUMENT_AFTER_SAVE_A_COPY:
			case DOCUMENT_AFTER_SAVE_AS:
			case DOCUMENT_AFTER_SAVE:
			case DOCUMENT_AFTER_SHOWN:
			case DOCUMENT_BEFORE_CLOSE:
			case DOCUMENT_BEFORE_NEW:
			case DOCUMENT_BEFORE_OPEN:
			case DOCUMENT_BEFORE_REVERT:
			case DOCUMENT_BEFORE_SAVE_A_COPY:
			case DOCUMENT_BEFORE_SAVE_AS:
			case DOCUMENT_BEFORE_SAVE:
			case DOCUMENT_CHANGE_FRONT_DOCUMENT:
				this.setTypeIdentifier(type);
				break;
			default:
				this.setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
				break;
			}
		} else {
			this.subject = Subject.DOCUMENT_UNKNOWN;
			this.setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
		}
	}
	
	@Override
	public String getRepositoryFilename() throws CometException {
		// The subject is null only after setSubject(null), and then no file name can be built.
		if (subject != null) {
			return subject.getFilename() + ".xml";
		} else {
			throw new CometException(this, "Type integrity error in class '" + this.getClass().getSimpleName()
					+ "': Document events MUST have a subject.");
		}
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "event/document/";
	}
	
	public Subject getSubject() {
		return subject;
	}
	
	/**
	 * Returns always FALSE, because an event handler script is never an action.
	 */
	@Override
	public boolean isAction() {
		return false;
	}
	
	/**
	 * Setting the subject of this event handler. This method also sets
	 * the internal type identifier to one of the document event types.
	 * @param subject
	 */
	public void setSubject(Subject subject) {
		// A null subject is accepted, but getRepositoryFilename then throws; a subject with no
		// matching descriptor leaves the type identifier as it was.
		this.subject = subject;
		
		if (subject != null) {
			for (Statement.StatementDescriptor type : Statement.StatementDescriptor.values()) {
				if (subject.name().equalsIgnoreCase(type.name()) == true) {
					this.setTypeIdentifier(type);
				}
			}
		}
	}
}
