package com.velvilia.pubserver.plugins.pubplanner.integration;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plugins offered in the context menu of the publication tree. It resolves the
 * selected tree nodes into the documents the action works on.
 */
public abstract class PubPlannerContextMenuAbstractPlugin extends PluginControlDefault {

	/**
	 * Service locator enum object used for access to services
	 */
	protected CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	/**
	 * A selected document stands for itself; a selected publication stands for its documents, and
	 * with recursive also for those of all its sub-publications.
	 */
	protected List<PucDocument> getDocumentsForPublicationTreeSelection(final List<PublicationTreeSelection> selection, boolean recursive) throws ServerException {
		// One session is used for every lookup of this selection.
		String sessionId = getSessionId();
		CometDataLocal cometData = serviceLocator.getCometDataLocal();
		List<PucDocument> documents = new ArrayList<>();

		for (PublicationTreeSelection node : selection) {
			// A node id that is not a document is taken as a publication.
			if (cometData.isDocument(sessionId, node.getId())) {
				documents.add(cometData.getPucDocument(sessionId, node.getId()));
			} else {
				// Documents are added in selection order and are not deduplicated. A document
				// selected both itself and through its publication appears twice.
				for (String documentId : cometData.getDocumentsForPublication(sessionId, node.getId(), recursive)) {
					documents.add(cometData.getPucDocument(sessionId, documentId));
				}
			}
		}
		// An empty selection gives an empty list.
		return documents;
	}
}
