// Stands in for the planning server (PlanningFacade): its table of contents bean, on the entries
// that the comet table of contents plug-in keeps.
package com.velmedex.planning.ejb.comettoc;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal;
import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.exception.PluginException;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ejb.Stateless;
import javax.naming.NamingException;

@Stateless
public class CometTocBean implements CometTocLocal {

    private static final String TABLE_OF_CONTENTS = "com.velvilia.pubserver.comet.bridge.toc.CometTableOfContents";

    /**
     * The entries of the comet project named by the parameter "project".
     */
    @Override
    public List<CometTocEntry> getProjectTocList(String sessionId, Map<String, Object> params) throws PubServerException {
        try {
            return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getPluginManagerLocal()
                    .lookupPlugin(TABLE_OF_CONTENTS, sessionId, CometTableOfContentsLocal.class)
                    .getProjectTocEntries(Objects.toString(params.get("project"), ""));
        } catch (NamingException e) {
            throw new PluginException(this, 0, e.getMessage(), e);
        }
    }

}
