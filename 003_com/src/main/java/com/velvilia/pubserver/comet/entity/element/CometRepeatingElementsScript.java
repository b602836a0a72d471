/*
 * Describes a repeating-elements script that JAXB binds to a repeatingElementsScript element. It
 * is stored in the repository under panel/element/, in a file named after its numeric id.
 */
package com.velvilia.pubserver.comet.entity.element;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a repeating elements script entity, e.g. a &quot;repeatingElementsScript&quot;.
 *
 */
@XmlType(name = "cometRepeatingElementsScript")
@XmlRootElement(name = "repeatingElementsScript")
public class CometRepeatingElementsScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    public CometRepeatingElementsScript() {
        // The statement type is fixed to REPEATING_ELEMENTS, because the only constructor takes no
        // argument.
        super(Statement.StatementDescriptor.REPEATING_ELEMENTS);
    }

    /**
     * With an id of 42 the file is 42.xml, so two instances that share an id resolve to the same
     * file.
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // The id is used as the filename
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "panel/element/";
    }
}
