/*
 * Describes the drop-URL script, which JAXB binds to a dropUrlScript element. Whatever its id,
 * every instance resolves to the single file event/dropurl/dropurl.xml.
 */
package com.velvilia.pubserver.comet.entity.event;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a drop url script entity, e.g. a &quot;dropUrlScript&quot;.
 *
 */
@XmlType(name = "cometDropUrlScript")
@XmlRootElement(name = "dropUrlScript")
public class CometDropUrlScript extends CometScript {

    private static final long serialVersionUID = 6872427940651430897L;

    public CometDropUrlScript() {
        super(Statement.StatementDescriptor.DROP_URL_SCRIPT);
    }

    /**
     * The id is not used here, unlike the id-named scripts, so there is only one drop-URL script
     * file.
     */
    @Override
    public String getRepositoryFilename() throws CometException {

        return "dropurl.xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "event/dropurl/";
    }
}
