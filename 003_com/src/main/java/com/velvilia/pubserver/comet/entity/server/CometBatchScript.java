/*
 * Models an executable batch script on the server side, fixed to the BATCH statement type and
 * stored in a file named after its id.
 */
package com.velvilia.pubserver.comet.entity.server;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents an executable batch script in Comet
 *
 */
@XmlType(name = "cometBatchScript")
@XmlRootElement(name = "batchScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometBatchScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    /**
     * Constructs a new, empty instance of this class
     */
    public CometBatchScript() {
        super(Statement.StatementDescriptor.BATCH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // There is no subject to choose a name, so the id alone decides it. An id of 7 gives 7.xml
        // under server/batch/.
        return this.getId() + ".xml";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRepositoryPath() throws CometException {
        return "server/batch/";
    }
}
