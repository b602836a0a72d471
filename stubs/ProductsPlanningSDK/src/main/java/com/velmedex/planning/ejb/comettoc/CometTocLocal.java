// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.comettoc;

import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Table of contents bean of the planning server
 * (java:global/PlanningFacade/CometTocBean!com.velmedex.planning.ejb.comettoc.CometTocLocal).
 */
@Local
public interface CometTocLocal {

    /**
     * Table of contents entries of the project that the parameters name.
     */
    List<CometTocEntry> getProjectTocList(String sessionId, Map<String, Object> params) throws PubServerException;

}
