// Stands in for the comet server: its download servlet (/CometServer/FileDownload), to which the planner links the
// previews of spreads.
package com.velmedex.server.web;

import com.velmedex.server.cache.CacheEntry;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velvilia.pubserver.util.Constants;
import java.io.IOException;
import javax.ejb.EJB;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Operation getSpreadPreview: the preview (JPEG) of a spread of a document, of type db, or dbpt with the page
 * template, for the session of the request's session cookie.
 */
@WebServlet("/FileDownload")
public class FileDownload extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @EJB
    private CometDataLocal cometData;

    @EJB
    private PublicationsDBLocal publicationsDB;

    @Override
    protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        if (!"getSpreadPreview".equals(request.getParameter("operationName"))) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Unknown operation " + request.getParameter("operationName"));
            return;
        }
        String sessionId = null;
        for (final Cookie cookie : request.getCookies() == null ? new Cookie[0] : request.getCookies()) {
            sessionId = Constants.PUBSERVER_SESSSION_NAME.equals(cookie.getName()) ? cookie.getValue() : sessionId;
        }
        final String spreadId = request.getParameter("spreadID");
        final String documentId = request.getParameter("documentID");
        try {
            SessionInfo.requireNormalSession(sessionId, getClass().getName());
            final PucSpread[] spreads = spreadId == null || spreadId.isEmpty() ? new PucSpread[0]
                    : cometData.getPucSpreads(sessionId, spreadId, documentId);
            if (spreads.length == 0) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "Spread " + spreadId + " of document " + documentId
                        + " does not exist");
                return;
            }
            final boolean withPageTemplate = "dbpt".equals(request.getParameter("type"));
            final String fileName = "sp_" + spreads[0].getSort() + "_doc_" + documentId + false + withPageTemplate + ".jpg";
            final CacheEntry preview = publicationsDB.getSpreadPreview4FileDownload(sessionId, "" + spreads[0].getSort(), documentId, false,
                    fileName, withPageTemplate, false);
            response.setContentType("image/jpeg");
            response.setHeader("Content-Disposition", "inline; filename=\"" + fileName + "\"");
            response.getOutputStream().write(preview.getContent());
        } catch (final InvalidSessionException e) {
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
        } catch (final ServerException e) {
            response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, e.getMessage());
        }
    }
}
