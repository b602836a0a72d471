package com.velvilia.pubserver.comet.entity.product;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.entity.statement.Statement.StatementDescriptor;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Concrete implementation of a {@link Statement} providing an event script for use on a product
 * in Comet.
 *
 */
@XmlType(name = "cometProducEventScript")
@XmlRootElement(name = "prodcutEventScript")
public class CometProductEventScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	/**
	 * Possible subjects of a product event, each mapped to the filename it is stored under.
	 *
	 */
	@XmlType(name = "cometProductEventScriptSubject")
	public static enum Subject {
		
		/** Unknown or undefined subject. */
		PRODUCT_UNKNOWN("unknown"),		
		
		PRODUCT_DOUBLECLICK("doubleclick");
		
		String filename;

		Subject(String filename) {
			this.filename = filename;
		}
		
		/**
		 * Get the filename associated with this enum value.
		 * 
		 * @return the associated filename.
		 */
		public String getFilename() {
			return filename;
		}
	}
	
	/** The subject of this event */
	private Subject subject = Subject.PRODUCT_UNKNOWN;
	

	/**
	 * Default constructor.
	 */
	public CometProductEventScript() {
		super(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
	}
	
	/**
	 * Constructor deriving the subject of the event from the given statement type.
	 * 
	 * @param type the statement type of the event.
	 */
	public CometProductEventScript(StatementDescriptor type) {
		super();
		
		/* Handle partial types */
		if (type != null) {
			
			// Matches by enum constant name ignoring case, so PRODUCT_DOUBLECLICK maps to the
			// subject of the same name; a type with no matching subject leaves the subject at
			// PRODUCT_UNKNOWN.
			for (Subject subj : Subject.values()) {
				if (subj.name().equalsIgnoreCase(type.name()))
					this.subject = subj;
			}

			/* Only specific event types keep their own type identifier */			
			switch (type) {
				// Only the double-click type is kept as its own identifier; every other type is
				// reduced to ABSTRACT_STATEMENT.
				case PRODUCT_DOUBLECLICK:
					// This goes through the overridden setTypeIdentifier, which also re-derives
					// the subject from the type.
					this.setTypeIdentifier(type);
					break;
				default:
					this.setTypeIdentifier(StatementDescriptor.ABSTRACT_STATEMENT);
					break;
			}
		} else {
			
			/* Set the null as a un-defined value */
			this.subject = Subject.PRODUCT_UNKNOWN;
			// A null type stores ABSTRACT_STATEMENT, so the object is never left without a type
			// identifier.
			this.setTypeIdentifier(StatementDescriptor.ABSTRACT_STATEMENT);
		}
	}
	

	@Override
	public String getRepositoryFilename() throws CometException {
		// The subject can only be null through setSubject(null), since every constructor path
		// assigns one.
		if (subject != null) {
			// The file is named by subject, not id, so there is at most one event script per
			// subject, e.g. "doubleclick.xml".
			return subject.getFilename() + ".xml";
		} else {
			throw new CometException(this,"Type integrity error in class '"+ this.getClass().getSimpleName() + "': " + 
											"Document events MUST have a subject.");
		}
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "event/productpool/";
	}

	/**
	 * @return the subject
	 */
	public Subject getSubject() {
		return subject;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(Subject subject) {
		this.subject = subject;
	}
	
	@Override
	public void setTypeIdentifier(StatementDescriptor type) {
		
		/* Determine the associated product event subject */
		if (type != null) {
			/* Split the subject from the generic type value */
			for (Subject subj : Subject.values()) {
				// The subject is kept in step with any later type change; a type that matches no
				// subject leaves the previous subject unchanged.
				if (subj.name().equalsIgnoreCase(type.name()))
					this.subject = subj;
			}
		}
		
		super.setTypeIdentifier(type);
	}
	
	
}
