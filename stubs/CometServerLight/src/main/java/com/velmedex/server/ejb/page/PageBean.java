// Stands in for the comet server: its bean of document pages.
package com.velmedex.server.ejb.page;

import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.Renderer;
import com.velmedex.server.store.StoreBean;
import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Output of single pages of documents, which needs an InDesign Server; none is running.
 */
@Stateless
public class PageBean extends StoreBean implements PageLocal {

    @EJB
    private Renderer renderer;

    @Override
    public DataHandler generatePDF(final String sessionId, final String documentId, final String page, final String pdfProfile, final String options)
            throws ServerException {
        require(PucDocument.class, documentId);
        throw renderer.refuse("write PDF of page " + page + " of", sessionId, documentId, "profile=" + pdfProfile + ", options=" + options);
    }
}
