package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.exception.PubServerException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet implementation class RenderingServlet
 */
@WebServlet(value = "/RenderingServlet", urlPatterns = { "/RenderingServlet/*" })
public class RenderingServlet extends HttpServlet {
  public static final String BASE_PATH = "/PubServerRenderingPlugin/RenderingServlet/";

  private static final long serialVersionUID = -231927587903123224L;

  private static final Logger LOGGER = LoggerFactory.getLogger(RenderingServlet.class.getName());

  @EJB
  RenderingServletBean renderingBean;

  @EJB
  RealGridElementBean realGridElementBean;



  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
          IOException {
    try {
      // The debug text is collected for every request but logged only when dispatch finished
      // without an exception and info logging is on.
      long startTime = System.currentTimeMillis();
      StringBuilder debug = new StringBuilder();
      debug.append("\n\nRequest: " + req.getRequestURI());
      for (Map.Entry<String, String[]> entry : req.getParameterMap().entrySet()) {
        debug.append("\n\t" + entry.getKey() + " => " + RenderingServletUtils.asString(entry.getValue()));
      }
      dispatchCall(req, resp);
      debug.append("\n<- Request done in " + (System.currentTimeMillis() - startTime) + " ms.");
      if (LOGGER.isInfoEnabled()) {
        LOGGER.info(debug.toString());
      }
    } catch (Exception e) {
      LOGGER.error("Exception during request handling", e);
      String operationName = "";
      // set before the body is written; a null result keeps the 204 (no content) set for it
      if (resp.getStatus() != 204) {
        resp.setStatus(500);
      }
      try {
        operationName = RenderingServletUtils.getOperationName(req.getRequestURI());
        // The error body is built from the exception, the operation and the available rendering
        // methods; failures while writing it are only logged.
        resp.getWriter().write(
                RenderingServletUtils.getServletInfo(e, operationName, req, getServletName(),
                        renderingBean.getRenderingMethods()));
        resp.getWriter().flush();
        resp.getWriter().close();
      } catch (IOException | PubServerException e1) {
        LOGGER.warn("Additional exception during error handling", e1);
      }
    }
  }
  
  /**
   * Instead of taking all parameters for cache key, use only partly parameters
   * 
   * prepareParameter() will use only existing parameters
   *  
   * @param parameters
   * @return
   */
  private Map<String, String[]> chooseParametersForCache(Map<String, String[]> parameters) {
    // Only these six names can enter the cache key, so requests that differ only in other
    // parameters share a cache entry.
    Map<String, String[]> result = new HashMap<>();
    
    // author render parameters
    RenderingServletUtils.prepareParameter("entityModelIdentifier", parameters, result);
    RenderingServletUtils.prepareParameter("identifier", parameters, result);
    RenderingServletUtils.prepareParameter("entityIdentifier", parameters, result);
    
    // preview parameters
    RenderingServletUtils.prepareParameter("documentId", parameters, result);
    RenderingServletUtils.prepareParameter("timestamp", parameters, result);
    RenderingServletUtils.prepareParameter("resolution", parameters, result);
    
    return result;
  }

  private void dispatchCall(HttpServletRequest req, HttpServletResponse resp) throws Exception {
    try {
      String operation = RenderingServletUtils.getOperationName(req.getRequestURI());
      String plugin = RenderingServletUtils.getPluginName(req.getRequestURI());
      String sessionId = RenderingServletUtils.getSessionIdFromRequest(req);
      Map<String, String[]> parameters = req.getParameterMap();
      // A missing useOnlyCache parameter parses as false.
      boolean useOnlyCache = Boolean.parseBoolean(req.getParameter("useOnlyCache"));
      // handles RealGridElement request
      if (operation.equals("getRealGridElementPreview")
              && plugin.equals("com.velvilia.pubserver.rendering.PubServerRenderingPlugin")) {
        getRealGridElementPreview(req, resp, sessionId);
      } else {
        // The rendering bean receives the whole parameter map, while the key built from the chosen
        // subset decides cache hits.
        ContentResult obj =
                renderingBean.handleRequest(sessionId, new RenderingRequestCacheKey(plugin, operation,
                        chooseParametersForCache(parameters)), parameters, useOnlyCache);
        RenderingServletUtils.writeBinary(resp, obj);
      }
    } catch (NullPointerException e) {
      // This exact message is mapped to 204 No Content; the exception is rethrown for the log.
      if (e.getMessage() != null && e.getMessage().equals("Null value is not allowed!")) {
        resp.setStatus(204);
      }
      throw e;
    } catch (Exception e) {
      // Failures are logged here and again in doGet.
      LOGGER.warn("Error while handling request result: '{}'", e.getMessage(), e);
      throw e;
    }
  }

  private void getRealGridElementPreview(HttpServletRequest req, HttpServletResponse resp,
          String sessionId) throws IOException {
    String entityModelIdentifier = req.getParameter("entityModelIdentifier");
    String identifier = req.getParameter("identifier");
    String entityId = req.getParameter("entityIdentifier");
    String resolution = req.getParameter("resolution");
    // resolution must parse as a double; a missing or non-numeric value throws before the lookup
    // and is handled by doGet, not turned into an error image.
    RealGridElementPreviewKey key =
            new RealGridElementPreviewKey(entityModelIdentifier, identifier, entityId,
                    Double.parseDouble(resolution));
    byte[] preview = null;
    // -1 is passed to writeBinary for a normal preview; an error image gets 5000 instead.
    int timeout = -1;
    try {
      preview = realGridElementBean.getRealGridElementPreview(sessionId, key);
      // the returned data may be an InDesign API failure message instead of an image
      IndesingFailureMessage indesingFailure = new IndesingFailureMessage(preview);
      if (indesingFailure.isFailure) {
        indesingFailure.throwException();
      }
    } catch (RenderingException e) {
      // Only a RenderingException, including one built from a failure message, is replaced by an
      // error image; other exceptions propagate.
      preview = e.getErrorImage();
      timeout = 5000;
    }
    // The name passed along joins the four request values with underscores. Example: m, i, e and
    // 72 give m_i_e_72.
    RenderingServletUtils.writeBinary(resp, preview, timeout, entityModelIdentifier + "_"
            + identifier + "_" + entityId + "_" + resolution, null);

  }

  /**
   * Reads InDesign API error message
   * 
   */
  class IndesingFailureMessage {
    /**
     * A failure is recognised only when the bytes, read with the platform charset, split on '|'
     * into exactly three parts with TechnicalError in the middle; anything else counts as a normal
     * preview.
     */
    boolean isFailure = false;
    String code;
    String type;
    String message;

    private IndesingFailureMessage(byte[] preview) {
      String temp = new String(preview); // "2001|TechnicalError|ScriptError,110"
      String[] messages = temp.split("\\|");
      if (messages.length == 3 && messages[1].equals("TechnicalError")) {
        isFailure = true;
        code = messages[0];
        type = messages[1];
        message = messages[2];
      }
    }

    /**
     * The first part is parsed as the error code, so a non-numeric code throws
     * NumberFormatException, which the caller does not catch; the third part becomes the cause's
     * message.
     */
    public void throwException() throws NumberFormatException, RenderingException {
      throw new RenderingException(RenderingServlet.class, Integer.parseInt(code), type,
              new Throwable(message), new String[] {});
    }
  }



}
