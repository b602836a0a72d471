/*
 * A preview event script whose stored file name comes from its Subject rather than its id, so a
 * double-click script is stored as event/preview/doubleclick.xml. The subject is derived from the
 * statement descriptor by matching enum names case-insensitively. Both the typed constructor and
 * setTypeIdentifier do this matching, so changing the descriptor keeps the subject in step. A
 * descriptor with no matching Subject name leaves the subject unchanged.
 */
package com.velvilia.pubserver.comet.entity.preview;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPreviewEventScript")
@XmlRootElement(name = "previewEventScript")
public class CometPreviewEventScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;
	@XmlType(name = "cometPreviewEventScriptSubject")
	public enum Subject {
		PREVIEW_UNKNOWN("unknown"), // this one is used when initializing objects via JaxB and receiving null as a value
									// for the 'type' parameter
		PREVIEW_DOUBLECLICK("doubleclick");

		String filename;

		private Subject(String filename) {
			this.filename = filename;
		}

		public String getFilename() {
			return this.filename;
		}
	}

	/**
	 * Defaults to PREVIEW_UNKNOWN, which maps to the file "unknown.xml".
	 */
	private Subject subject = Subject.PREVIEW_UNKNOWN;

	public CometPreviewEventScript() {
		super(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
	}

	/**
	 * PREVIEW_DOUBLECLICK is kept as the descriptor and selects the matching subject. Any other
	 * descriptor is stored as ABSTRACT_STATEMENT.
	 */
	public CometPreviewEventScript(Statement.StatementDescriptor type) {
		if (type != null) {
			for (Subject subj : Subject.values()) {
				if (subj.name().equalsIgnoreCase(type.name())) {
					this.subject = subj;
				}
			}
			switch (type) {
				case PREVIEW_DOUBLECLICK:
					this.setTypeIdentifier(type);
					break;
				default:
					this.setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
					break;
			}
		}
		else {
			this.subject = Subject.PREVIEW_UNKNOWN;
			this.setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
		}

	}

	@Override
	public String getRepositoryFilename() throws CometException {
		if (this.subject != null) {
			return this.subject.getFilename() + ".xml";
		}
		throw new CometException(
				this,
				"Type integrity error in class '" + this.getClass().getSimpleName() +
						"': Document events MUST have a subject."
		);
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "event/preview/";
	}

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	@Override
	public void setTypeIdentifier(Statement.StatementDescriptor typeIdentifier) {
		if (typeIdentifier != null) {
			for (Subject computedSubject : Subject.values()) {
				if (computedSubject.name().equalsIgnoreCase(typeIdentifier.name())) {
					this.subject = computedSubject;
				}
			}
		}
		super.setTypeIdentifier(typeIdentifier);
	}
}
