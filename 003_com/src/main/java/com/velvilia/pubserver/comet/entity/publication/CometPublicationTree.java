/*
 * Models a publication tree configuration whose variant is held as a nested Subject: root or sub
 * tree, plain or database-specific, or master documents. That subject is kept in step with the
 * inherited statement type identifier. The constructors, setSubject and setTypeIdentifier each
 * copy changes across by matching names without regard to case. The subject picks the file name
 * under panel/publication/config/, and tree configurations are never actions.
 */
package com.velvilia.pubserver.comet.entity.publication;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a tree configuration in Comet
 */
@XmlType(name = "cometPublicationTree")
@XmlRootElement(name = "publicationTree")
public class CometPublicationTree extends CometScript {

    private static final long serialVersionUID = 5922326415139802628L;


    /**
     * The filename values are the base names of the stored XML files. The constant names are what
     * tie each subject to a statement descriptor.
     */
    @XmlType(name = "cometPublicationTreeSubject")
    public enum Subject {

        PUBLICATION_TREE_UNKNOWN("unknown"),
        PUBLICATION_ROOTTREE("roottree"),
        PUBLICATION_SUBTREE("subtree"),
        PUBLICATION_ROOTTREE_MYSQL("roottree-mysql"),
        PUBLICATION_SUBTREE_MYSQL("subtree-mysql"),
        PUBLICATION_ROOTTREE_SQLSERVER("roottree-sqlserver"),
        PUBLICATION_SUBTREE_SQLSERVER("subtree-sqlserver"),
        PUBLICATION_MASTERDOCS("masterdocuments");

        String filename;

        Subject(String filename) {
            this.filename = filename;
        }

        public String getFilename() {
            return filename;
        }
    }

    /**
     * This initializer runs after the superclass constructor, so the no-argument constructor sets
     * the ROOTTREE subject again after its super call.
     */
    private Subject subject = Subject.PUBLICATION_TREE_UNKNOWN;

    /**
     * Default paramterless constructor
     */
    public CometPublicationTree() {
        super(Statement.StatementDescriptor.PUBLICATION_ROOTTREE);
        this.subject = Subject.PUBLICATION_ROOTTREE;
    }

    /**
     * Constructs a new instance of this class that belongs to the specified sub-type.
     *
     * @param type a {@link com.velvilia.pubserver.comet.entity.statement.Statement.StatementDescriptor} object.
     */
    public CometPublicationTree(Statement.StatementDescriptor type) {
        if (type != null) {
            // A descriptor without a same-named subject leaves the subject at unknown.
            for (Subject subj : Subject.values()) {
                if (subj.name().equalsIgnoreCase(type.name())) {
                    this.subject = subj;
                }
            }
            // Only root and sub tree descriptors are stored as the type identifier, and there is
            // no default branch. Any other non-null type therefore leaves the type identifier as
            // the implicit superclass constructor set it, while the subject may still have been
            // chosen above.
            switch (type) {
                case PUBLICATION_ROOTTREE:
                case PUBLICATION_SUBTREE:
                    setTypeIdentifier(type);
                    break;
            }
        } else {
            // A null type yields the unknown subject and the abstract type identifier.
            this.subject = Subject.PUBLICATION_TREE_UNKNOWN;
            setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // PUBLICATION_SUBTREE_MYSQL gives subtree-mysql.xml, and PUBLICATION_MASTERDOCS gives
        // masterdocuments.xml.
        if (subject != null) {
            return subject.getFilename() + ".xml";
        } else {
            throw new CometException(this,
                    new StringBuilder().append("Type integrity error in class '")
                            .append(this.getClass().getSimpleName())
                            .append("': Publication tree statements MUST have a subject.")
                            .toString());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRepositoryPath() throws CometException {
        return "panel/publication/config/";
    }

    /**
     * Returns this instance's {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationTree.Subject} object.
     *
     * @return this instance's {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationTree.Subject} object.
     */
    public Subject getSubject() {
        return subject;
    }

    /**
     * No tree subject is treated as an action, unlike the double-click event script.
     */
    @Override
    public boolean isAction() {
        return false;
    }

    /**
     * Sets the {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationTree.Subject} object of this instance.
     *
     * @param subject a {@link com.velvilia.pubserver.comet.entity.publication.CometPublicationTree.Subject} object.
     */
    public void setSubject(Subject subject) {
        // The subject is assigned first, so a subject lacking a same-named descriptor still takes
        // effect while the type identifier stays as it was. Null clears the subject without
        // touching the type.
        this.subject = subject;
        if (subject != null) {
            for (Statement.StatementDescriptor type : Statement.StatementDescriptor.values()) {
                if (subject.name().equalsIgnoreCase(type.name())) {
                    // Goes through the override below, which assigns the same subject again before
                    // the superclass stores the descriptor.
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
        // Only a descriptor with a same-named subject changes the subject; other descriptors and
        // null leave it as it is. The descriptor is always handed on to the superclass.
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
