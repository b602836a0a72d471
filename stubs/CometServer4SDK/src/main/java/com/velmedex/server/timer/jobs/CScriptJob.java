// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer.jobs;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.exception.ServerException;

/**
 * Runs a cscript of the comet server on a document. The comet server answers with a result text
 * "&lt;code&gt;" or "&lt;code&gt;:&lt;message&gt;", code 0 meaning success.
 */
public final class CScriptJob {

    private CScriptJob() {
    }

    public static String execCScript(CometServer cometServer, String sessionId, String documentId, String cscriptId,
            String arguments, String pdfProfile, boolean saveDocument) throws ServerException {
        return cometServer.execCScript(sessionId, documentId, cscriptId, arguments, pdfProfile, saveDocument, false);
    }

    /**
     * As {@link #execCScript}, and with closeDocument the document is closed after the script.
     */
    public static String execCScript2(CometServer cometServer, String sessionId, String documentId, String cscriptId,
            String arguments, String pdfProfile, boolean saveDocument, boolean closeDocument) throws ServerException {
        return cometServer.execCScript(sessionId, documentId, cscriptId, arguments, pdfProfile, saveDocument, closeDocument);
    }

    /**
     * The error that a result text reports, or null when it reports success (or is empty).
     */
    public static ServerException generateExceptionFromResultString(String result) {
        if (result == null || result.trim().isEmpty()) {
            return null;
        }
        String text = result.trim();
        int colon = text.indexOf(':');
        String codeText = colon < 0 ? text : text.substring(0, colon).trim();
        String message = colon < 0 ? "" : text.substring(colon + 1).trim();
        int code;
        try {
            code = Integer.parseInt(codeText);
        } catch (NumberFormatException e) {
            return new ServerException(-1, CScriptJob.class, text);
        }
        return code == 0 ? null : new ServerException(code, CScriptJob.class, message);
    }
}
