// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.document;

import javax.ejb.Local;

/**
 * Document status icon bean of the planning server
 * (java:global/PlanningFacade/DocumentStatusIcon!com.velmedex.planning.ejb.document.DocumentStatusIconLocal).
 */
@Local
public interface DocumentStatusIconLocal {

    /**
     * Path of the status icon for the document described by the info.
     */
    String getDocumentIcon(DocumentStatusInfo info);

}
