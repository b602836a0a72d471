/*
 * Models a publication event script whose event kind is held in two linked forms: the nested
 * Subject and the inherited statement type identifier. The constructors, setSubject and the
 * overridden setTypeIdentifier each copy a change from one form to the other by matching enum
 * constant names without regard to case. As a result the two stay aligned whichever setter a
 * caller uses. The subject then picks the stored file name under the fixed event/publication/
 * folder and decides whether the script counts as an action.
 */
package com.velvilia.pubserver.comet.entity.publication;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents an event-dependent publication script in Comet
 */
@XmlType(name = "cometPublicationEventScript")
@XmlRootElement(name = "cometPublicationEventScript")
public class CometPublicationEventScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    /**
     * Each constant carries the base name of its repository file. The constant names are what link
     * a subject to a statement descriptor, so renaming one side stops the two from matching.
     */
    @XmlType(name = "cometPublicationEventScriptSubject")
    public enum Subject {

        PUBLICATION_UNKNOWN("unknown"),
        PUBLICATION_CHECKOUT("checkout"),
        PUBLICATION_AFTER_SAVE("aftersave"),
        PUBLICATION_BEFORE_CLOSE("beforeclose"),
        PUBLICATION_STATUS("status"),
        PUBLICATION_CHECKIN("checkin"),
        PUBLICATION_AFTER_CLOSE("afterclose"),
        PUBLICATION_REVERT("revert"),
        PUBLICATION_AFTER_CHECKOUT("aftercheckout"),
        PUBLICATION_DOUBLECLICK("doubleclick"),
        PUBLICATION_CONNECTION_DATA("connectiondata");

        String filename;

        Subject(String filename) {
            this.filename = filename;
        }

        public String getFilename() {
            return filename;
        }
    }

    /**
     * Starts as unknown. In this class it becomes null only through setSubject(null), and that is
     * the case getRepositoryFilename rejects.
     */
    private Subject subject = Subject.PUBLICATION_UNKNOWN;

    /**
     * Constructs a new, empty instance of this class
     */
    public CometPublicationEventScript() {
        // Leaves the subject at unknown, since the field initializer runs after this superclass
        // call.
        super(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
    }

    /**
     * Constructs a new instance of this class that belongs to the specified sub-type.
     *
     * @param type a {@link com.velvilia.pubserver.comet.entity.statement.Statement.StatementDescriptor} object.
     */
    public CometPublicationEventScript(Statement.StatementDescriptor type) {
        if (type != null) {
            // Matches names without regard to case, so the PUBLICATION_CHECKIN descriptor selects
            // the checkin subject. When nothing matches, the subject stays unknown.
            for (Subject subj : Subject.values()) {
                if (subj.name().equalsIgnoreCase(type.name())) {
                    this.subject = subj;
                }
            }
            // Only the listed event descriptors are kept as the type identifier, and any other
            // value falls back to ABSTRACT_STATEMENT. The setTypeIdentifier override repeats the
            // name match, so for the listed cases the subject is assigned twice to the same
            // constant.
            switch (type) {
                case PUBLICATION_CONNECTION_DATA:
                case PUBLICATION_CHECKOUT:
                case PUBLICATION_AFTER_SAVE:
                case PUBLICATION_BEFORE_CLOSE:
                case PUBLICATION_STATUS:
                case PUBLICATION_CHECKIN:
                case PUBLICATION_AFTER_CLOSE:
                case PUBLICATION_REVERT:
                case PUBLICATION_AFTER_CHECKOUT:
                case PUBLICATION_DOUBLECLICK:
                    setTypeIdentifier(type);
                    break;
                default:
                    setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
            }
        } else {
            // A null type yields the unknown subject together with the abstract type identifier.
            this.subject = Subject.PUBLICATION_UNKNOWN;
            setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // PUBLICATION_AFTER_SAVE gives aftersave.xml. The unknown subject gives unknown.xml rather
        // than an error.
        if (subject != null) {
            return subject.getFilename() + ".xml";
        } else {
            throw new CometException(this,
                    new StringBuilder().append("Type integrity error in class '")
                            .append(this.getClass().getSimpleName())
                            .append("': Publication events MUST have a subject.")
                            .toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRepositoryPath() throws CometException {
        return "event/publication/";
    }

    /**
     * Returns this instance's {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript.Subject} object.
     *
     * @return this instance's {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript.Subject} object.
     */
    public Subject getSubject() {
        return this.subject;
    }

    /**
     * True only for the double-click event, and every other subject, including null, gives false.
     * XmlTransient keeps this flag out of the XML binding.
     */
    @Override
    @XmlTransient
    public boolean isAction() {
        return (this.subject != null) && (this.subject == Subject.PUBLICATION_DOUBLECLICK);
    }

    /**
     * Sets this instances {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript.Subject} object.
     *
     * @param subject a {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript.Subject} object.
     */
    public void setSubject(Subject subject) {
        // The subject is stored before the lookup, so a subject with no same-named descriptor
        // still takes effect and the type identifier stays unchanged. Null skips the lookup
        // entirely.
        this.subject = subject;
        if (subject != null) {
            for (Statement.StatementDescriptor type : Statement.StatementDescriptor.values()) {
                if (subject.name().equalsIgnoreCase(type.name())) {
                    // Calls the override below, which maps the descriptor back to the same subject
                    // before passing it to the superclass.
                    setTypeIdentifier(type);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTypeIdentifier(Statement.StatementDescriptor typeIdentifier) {
        // A descriptor with no same-named subject, such as ABSTRACT_STATEMENT, leaves the current
        // subject as it is. Null is handed to the superclass without touching the subject.
        if (typeIdentifier != null) {
            for (Subject subj : Subject.values()) {
                if (subj.name().equalsIgnoreCase(typeIdentifier.name())) {
                    this.subject = subj;
                }
            }
        }
        super.setTypeIdentifier(typeIdentifier);
    }
}
