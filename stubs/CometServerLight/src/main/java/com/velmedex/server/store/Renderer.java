// Stands in for the comet server: its link to InDesign Servers, here with no renderer running but plain PDF output.
package com.velmedex.server.store;

import com.velmedex.server.exception.ServerException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.mail.util.ByteArrayDataSource;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Takes the rendering requests (previews, PDF output, document jobs). Each request is kept in
 * the table srv_rendererrequest; as no InDesign Server instance is running, a request is answered
 * with the error a server without renderer gives, and PDF output of documents with plain pages.
 */
@Stateless
@LocalBean
public class Renderer extends StoreBean {

    /** Error code of a request that needs a renderer while none is running. */
    public static final int NO_RENDERER = 3001;

    /** Keeps the request and answers it with a ServerException. */
    public ServerException refuse(final String kind, final String sessionId, final String objectId, final String details) {
        keep(kind, sessionId, objectId, details, "no InDesign Server instance running");
        return new ServerException(NO_RENDERER, this, "Cannot " + kind + " " + objectId + ": no InDesign Server instance is running");
    }

    /**
     * Keeps the request and writes the plain PDF that a renderer without layout gives: one A4 page
     * per page of the object, each showing the title and the page number.
     */
    public DataHandler plainPdf(final String kind, final String sessionId, final String objectId, final String details, final String title,
            final int pages) throws ServerException {
        keep(kind, sessionId, objectId, details, "plain PDF of " + pages + " pages");
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 1; i <= pages; i++) {
                final PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA, 12);
                    text.newLineAtOffset(50, 780);
                    text.showText((title + " - " + i).replaceAll("[^\\x20-\\x7E]", "?"));
                    text.endText();
                }
            }
            pdf.save(out);
            return new DataHandler(new ByteArrayDataSource(out.toByteArray(), "application/pdf"));
        } catch (final IOException e) {
            throw new ServerException(BAD_REQUEST, this, "Cannot write the PDF of " + objectId + ": " + e.getMessage(), e);
        }
    }

    private void keep(final String kind, final String sessionId, final String objectId, final String details, final String answer) {
        final RendererRequestRecord row = new RendererRequestRecord();
        row.setId(newId());
        row.setKind(kind);
        row.setSessionId(sessionId);
        row.setObjectId(objectId);
        row.setDetails(details);
        row.setCreatedon(now());
        row.setAnswer(answer);
        em.persist(row);
    }
}
