/*
 * Script entity of the TEMPLATE_TEXT_PREFIX statement kind, whose repository file is named by its
 * ID under template/prefix/. It uses TIGHT reference binding like the template ID script. It adds
 * only the fixed statement kind and the storage location to what CometScript provides.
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
@XmlType(name = "cometTemplateTextPrefixScript")
@XmlRootElement(name = "templateTextPrefixScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT)
public class CometTemplateTextPrefixScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    /**
     * Construct a new non-initialized object.
     */
    public CometTemplateTextPrefixScript() {
        // The only constructor, so every instance carries this statement kind.
        super(Statement.StatementDescriptor.TEMPLATE_TEXT_PREFIX);
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        // Two scripts with the same ID resolve to the same file, e.g. ID 8 to 8.xml.
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/prefix/";
    }
}
