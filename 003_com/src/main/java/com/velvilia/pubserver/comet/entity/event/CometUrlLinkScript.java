package com.velvilia.pubserver.comet.entity.event;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents an url link script entity, e.g. a &quot;urlLinkScript&quot;.
 *
 */
@XmlType(name = "cometUrlLinkScript")
@XmlRootElement(name = "urlLinkScript")
public class CometUrlLinkScript extends CometScript {

    private static final long serialVersionUID = 5922326415139802628L;

    public CometUrlLinkScript() {
        super(Statement.StatementDescriptor.URL_LINK);
    }

    /**
     * This constructor ignores its argument and passes URL_LINK on to the superclass,
     * like the no-argument constructor.
     */
    public CometUrlLinkScript(Statement.StatementDescriptor type) {
        super(Statement.StatementDescriptor.URL_LINK);
    }

    @Override
    public String getRepositoryFilename() throws CometException {

        // The name is fixed and does not depend on the id, so only one url link script is stored
        // under event/url/.
        return "urllink.xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {

        return "event/url/";
    }

    @Override
    public boolean isAction() {
        return false;
    }
}
