/*
 * Models login-related scripts, bound to XML as loginScript, which are all stored under
 * event/session/ and pick their file from a Subject. The subject and the statement type identifier
 * are kept in step. Setting a type picks the Subject whose name matches it, ignoring case. Setting
 * a subject picks the StatementDescriptor of the same name. Setting an id maps the LOGIN_SCRIPT
 * and ALLOW_LOGIN script ids to their subjects. The repository filename is the subject's filename
 * plus .xml.
 */
package com.velvilia.pubserver.comet.entity.event;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a login script entity, e.g. a &quot;loginScript&quot;.
 *
 */
@XmlType(name = "cometLoginScript")
@XmlRootElement(name = "loginScript")
public class CometLoginScript extends CometScript {

    private static final long serialVersionUID = 5922326415139802628L;

    /**
     * Definitions of the login script subjects and their repository filenames.
     */
    @XmlType(name = "cometLoginEventScriptSubject")
    public enum Subject {

        /**
         * LOGIN_UNKNOWN is the fallback for a null type and for ids that match neither known
         * script id, giving unknown.xml.
         */
        LOGIN_UNKNOWN("unknown"),
        LOGIN_SCRIPT("login"),
        ALLOW_LOGIN("allowlogin"),;

        String filename;

        private Subject(String filename) {
            this.filename = filename;
        }

        public String getFilename() {
            return filename;
        }
    }

    private Subject subject;

    public CometLoginScript() {

        super(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
    }

    /**
     * The subject comes from the Subject whose name equals the type's name, ignoring case. Only
     * LOGIN_SCRIPT and ALLOW_LOGIN are kept as the type identifier; any other type becomes
     * ABSTRACT_STATEMENT. For example, ALLOW_LOGIN gives subject ALLOW_LOGIN and file
     * allowlogin.xml.
     */
    public CometLoginScript(Statement.StatementDescriptor type) {

        if (type != null) {
            for (Subject subj : Subject.values()) {
                if (subj.name().equalsIgnoreCase(type.name())) {
                    subject = subj;
                }
            }
            // The overridden setTypeIdentifier matches subjects again. ABSTRACT_STATEMENT matches
            // no Subject name, so in the default branch the subject found by the loop above is
            // kept.
            switch (type) {
                case LOGIN_SCRIPT:
                case ALLOW_LOGIN:
                    this.setTypeIdentifier(type);
                    break;
                default:
                    this.setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
                    break;
            }
        } else {
            subject = Subject.LOGIN_UNKNOWN;
            this.setTypeIdentifier(Statement.StatementDescriptor.ABSTRACT_STATEMENT);
        }
    }

    /**
     * A null subject falls back to login.xml; subject ALLOW_LOGIN gives allowlogin.xml.
     */
    @Override
    public String getRepositoryFilename() throws CometException {

        if (subject != null) {
            return subject.getFilename() + ".xml";
        }
        return Subject.LOGIN_SCRIPT.getFilename() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {

        return "event/session/";
    }

    /**
     * The subject is updated before the type is passed on. A type whose name matches no Subject,
     * or a null type, leaves the current subject as it was.
     */
    @Override
    public void setTypeIdentifier(Statement.StatementDescriptor type) {

        if (type != null) {
            for (Subject subj : Subject.values()) {
                if (subj.name().equalsIgnoreCase(type.name())) {
                    subject = subj;
                }
            }
        }
        super.setTypeIdentifier(type);
    }

    @Override
    public boolean isAction() {
        return false;
    }

    public Subject getSubject() {
        return subject;
    }

    /**
     * The descriptor lookup runs only for a non-null subject that differs from the old one.
     * Through setTypeIdentifier it then assigns the same subject again. A null subject, or one
     * with no descriptor of the same name, changes only the subject field.
     */
    public void setSubject(Subject subject) {

        Subject oldSubject = this.subject;
        this.subject = subject;
        if (subject != null && (oldSubject == null || !oldSubject.equals(subject))) {
            for (Statement.StatementDescriptor type : Statement.StatementDescriptor.values()) {
                if (subject.name().equalsIgnoreCase(type.name())) {
                    this.setTypeIdentifier(type);
                }
            }
        }
    }

    /**
     * Any id other than the LOGIN_SCRIPT and ALLOW_LOGIN script ids sets LOGIN_UNKNOWN, so the
     * file becomes unknown.xml. The type identifier is not touched here.
     */
    @Override
    public void setId(int id) {
        super.setId(id);
        if (id == Statement.StatementDescriptor.LOGIN_SCRIPT.getScriptId()) {
            this.subject = Subject.LOGIN_SCRIPT;
        } else if (id == Statement.StatementDescriptor.ALLOW_LOGIN.getScriptId()) {
            this.subject = Subject.ALLOW_LOGIN;
        } else {
            subject = Subject.LOGIN_UNKNOWN;
        }
    }

    @Override
    public int getId() {
        return super.getId();
    }
}
