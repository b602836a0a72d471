// Stands in for the planning server (PlanningFacade): its bean that chooses the status icon of a
// document in the planning client.
package com.velmedex.planning.ejb.document;

import javax.ejb.Stateless;

@Stateless
public class DocumentStatusIcon implements DocumentStatusIconLocal {

    @Override
    public String getDocumentIcon(DocumentStatusInfo info) {
        return Boolean.TRUE.equals(info.getExist()) ? "icons/document.png" : "icons/document_missing.png";
    }

}
