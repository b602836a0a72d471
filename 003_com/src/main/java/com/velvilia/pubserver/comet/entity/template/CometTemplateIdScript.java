/*
 * Script entity of the TEMPLATE_ID statement kind, whose repository file is named by its ID under
 * template/idscript/. Unlike the template binaries it uses TIGHT reference binding and declares no
 * dependencies. Apart from the fixed statement kind and the storage location, all content and
 * behaviour comes from CometScript.
 */
package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A script of type statement.
 */
@XmlType(name = "cometTemplateIdScript")
@XmlRootElement(name = "templateIdScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT)
public class CometTemplateIdScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    /**
     * Construct a new non-initialized object.
     */
    public CometTemplateIdScript() {
        // Every instance gets this statement kind, since the no-argument constructor is the only
        // one and passes no other descriptor.
        super(Statement.StatementDescriptor.TEMPLATE_ID);
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/idscript/";
    }
}
