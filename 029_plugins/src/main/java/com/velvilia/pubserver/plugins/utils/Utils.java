/*
 * Looks up a document and its file through the shared Comet data service and reports whether the
 * file has no master name or path.
 */
package com.velvilia.pubserver.plugins.utils;

import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

public class Utils {
	private static CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	// True if the document has no source document and its file has neither a master file name nor a master file path
	public static boolean checkIfDocumentIsUploaded(String sessionId, String documentId) {
		boolean showUseMasterDocument = false;
		try {
			// A null or empty result leaves the answer false, and only the first returned document
			// is examined.
			PucDocument[] docs = serviceLocator.getCometDataLocal().getPucDocuments(sessionId, documentId, "", "");
			if (null != docs && docs.length > 0) {
				PucDocument doc = docs[0];
				if (doc != null && (doc.getSourcedocumentId() == null || doc.getSourcedocumentId().isEmpty())) {
					PucFile file = serviceLocator.getCometDataLocal().getPucFile(sessionId, "", doc.getId());
					// A name or path that is null, empty, or "-" after trimming counts as absent,
					// and both must be absent; a null file yields false.
					if (null != file && (file.getMasterfilename() == null || file.getMasterfilename().isEmpty()
							|| file.getMasterfilename().trim().equals("-"))
							&& (file.getMasterfilepath() == null || file.getMasterfilepath().isEmpty()
									|| file.getMasterfilepath().trim().equals("-"))) {
						showUseMasterDocument = true;
					}
				}
			}
		} catch (ServerException e) {
			// A ServerException is printed rather than rethrown, so a failed lookup returns false.
			e.printStackTrace();
		}
		return showUseMasterDocument;
	}
}
