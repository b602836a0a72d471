/*
 * Static helpers for the rendering servlet. They read session IDs and parameter values from an
 * HTTP request, split the last URI segment into plugin and operation names, and copy streams into
 * byte arrays or the response. They also build an HTML page listing rendering methods with a test
 * form for each. getServletInfo builds the page shell and takes the per-method rows from
 * getMethodInfo. writeErrorToResponse derives the operation from the URI and writes that page to
 * the response. Request-supplied text placed in the page goes through escapeHtml.
 */
package com.velvilia.pubserver.rendering;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper methods for the rendering servlet.
 */
public class RenderingServletUtils {

	/**
	 * Separator between plugin name and operation in the last URI segment; getOperationName
	 * escapes it because split takes a regex.
	 */
	public static final String DOT = ".";

	/**
	 * Logs under RenderingServlet's name, so these messages appear with that servlet's entries.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(RenderingServlet.class.getName());

	private RenderingServletUtils() {
	}

	/**
	 * Copies the entry only when the key is present, so an absent key adds no null mapping; the
	 * same array object is stored in result.
	 */
	public static final void prepareParameter(final String key, final Map<String, String[]> parameters,
	    final Map<String, String[]> result) {
		if (parameters.containsKey(key)) {
			result.put(key, parameters.get(key));
		}
	}
	
	/**
	 * Unpacks a ContentResult and passes -1 as the timeout to the full writeBinary.
	 */
	public static final void writeBinary(final HttpServletResponse resp, ContentResult res)
	    throws IOException {
		byte[] obj = res.getObj();
		String filename = res.getFilename();
		String contentType = res.getContentType();
		writeBinary(resp, obj, -1, filename, contentType);
	}

	/**
	 * Returns the number of bytes copied, or 0 when either argument or the handler's stream is
	 * null. An IOException is logged and the count so far is returned. A 70000-byte stream needs
	 * at least two reads with the 65535-byte buffer. The output stream is neither flushed nor
	 * closed here.
	 */
	public static final int writeDataHandler2OutputStrem(final DataHandler datahandler,
	    final ServletOutputStream outputStream) {
		int bytesCount = 0;
		if (outputStream == null || datahandler == null) {
			return 0;
		}
		try {
			InputStream is = datahandler.getInputStream();
			if (is == null) {
				return 0;
			}
			byte[] data = new byte[65535];
			int nRead;
			while ((nRead = is.read(data, 0, data.length)) != -1) {
				outputStream.write(data, 0, nRead);
				if (nRead > 0) {
					bytesCount = bytesCount + nRead;
				}
			}
		} catch (IOException e) {
			LOGGER.error("Error in writeDataHandler2OutputStrem()", e);
		}
		return bytesCount;
	}

	/**
	 * Prefills a test-form field: a non-empty request value wins. Otherwise a required parameter
	 * shows "" and an optional one shows its default, matching the rule in
	 * RenderingServletBean.isRequiredParameterValue.
	 */
	public static String getParameterIfAvailable(HttpServletRequest req, PluginMethod.Parameter parameter) {
		if (req.getParameter(parameter.getName()) != null
		    && !req.getParameter(parameter.getName()).isEmpty()) {
			return req.getParameter(parameter.getName());
		} else {
			return RenderingServletBean.isRequiredParameterValue(parameter) ? "" : parameter.getDefaultValue();
		}
	}

	/**
	 * Never throws; a request without any session yields "".
	 */
	public static String getSessionIdIfAvailable(HttpServletRequest req) {
		try {
			return getSessionIdFromRequest(req);
		} catch (InvalidArgumentException e) {
			return "";
		}
	}

	/**
	 * Checks, in order, the "sessionId" parameter, then the parameter named
	 * PUBSERVER_SESSSION_NAME, then the first cookie of that name. Empty parameters are skipped,
	 * but a matching cookie's value is returned as is. Throws when none is found.
	 */
	public static String getSessionIdFromRequest(HttpServletRequest req) throws InvalidArgumentException {
		String sessionId = req.getParameter("sessionId");
		if (sessionId != null && !sessionId.isEmpty()) {
			return sessionId;
		}
		sessionId = req.getParameter(Constants.PUBSERVER_SESSSION_NAME);
		if (sessionId != null && !sessionId.isEmpty()) {
			return sessionId;
		}
		if (req.getCookies() != null) {
			for (Cookie c : req.getCookies()) {
				if (c.getName().equals(Constants.PUBSERVER_SESSSION_NAME)) {
					return c.getValue();
				}
			}
		}
		throw new InvalidArgumentException(RenderingServlet.class,
		    "No session ID provided in HTTP parameters or cookies");
	}

	/**
	 * The separator is added only once the builder is non-empty, so asString("a", "b") gives "a,
	 * b" and asString("", "b") gives "b".
	 */
	public static final String asString(final String... strings) {
		StringBuilder result = new StringBuilder();
		for (String string : strings) {
			result.append(result.length() > 0 ? ", " : "");
			result.append(string);
		}
		return result.toString();
	}

	/**
	 * Takes the text after the last '/' and then after its last dot.
	 * "/x/RenderingServlet/myplugin.render" gives "render", and "render" alone stays "render". A
	 * URI with no '/' (index 0) or ending in '/' (index equals length) throws.
	 */
	protected static String getOperationName(String requestURI) throws InvalidArgumentException {
		int index = requestURI.lastIndexOf('/') + 1;
		if (index > 0 && index < requestURI.length()) {
			String javaMethodName = requestURI.substring(index);
			if (javaMethodName.contains(DOT)) {
				String[] parts = javaMethodName.split("\\" + DOT);
				return parts[parts.length - 1];
			} else {
				return javaMethodName;
			}
		} else {
			throw new InvalidArgumentException(RenderingServlet.class,
			    "Missing operation in requestURI '" + requestURI + "'");
		}
	}

	/**
	 * Returns everything before the last dot of the last segment, so "com.x.render" gives "com.x".
	 * With no dot it returns null, which getRenderingMethods treats as all plugins.
	 */
	protected static String getPluginName(String requestURI) throws InvalidArgumentException {
		int index = requestURI.lastIndexOf('/') + 1;
		if (index > 0 && index < requestURI.length()) {
			String qMethodName = requestURI.substring(index);
			if (qMethodName.contains(DOT)) {
				int l = qMethodName.lastIndexOf(DOT);
				return qMethodName.substring(0, l);
			} else {
				return null;
			}
		} else {
			throw new InvalidArgumentException(RenderingServlet.class,
			    "Missing operation in requestURI '" + requestURI + "'");
		}
	}

	/**
	 * Reads the stream to its end in 65535-byte chunks into a growing buffer; a null stream gives
	 * null rather than an empty array.
	 */
	public static byte[] getBytes(InputStream is) throws IOException {
		if (is == null)
			return null;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[65535];
		try {
			int nRead;
			while ((nRead = is.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.flush();
		} catch (IOException e) {
		} finally {
			buffer.close();
		}
		return buffer.toByteArray();
	}

	/**
	 * The operation parsed from the URI decides which method is highlighted. If the URI has no
	 * operation, the InvalidArgumentException is logged and nothing is written. The writer is
	 * closed afterwards, so nothing more can be added to the response.
	 */
	public void writeErrorToResponse(HttpServletRequest req, HttpServletResponse resp, PubServerException e,
	    String servletName, final List<PluginMethod> pluginMethods) {
		String operationName = "";
		try {
			operationName = RenderingServletUtils.getOperationName(req.getRequestURI());
			resp.getWriter().write(
			    RenderingServletUtils.getServletInfo(e, operationName, req, servletName, pluginMethods));
			resp.getWriter().flush();
			resp.getWriter().close();
		} catch (InvalidArgumentException | IOException e1) {
			LOGGER.warn("Exception during error handling", e1);
		}
	}

	/**
	 * A plugin heading row is emitted whenever the mapped plugin name differs from the previous
	 * method's. A plugin's methods therefore share one heading only when they are adjacent in the
	 * list. Highlighting compares getMethodName, whereas
	 * RenderingServletBean.getMethodByOperationName matches on the label.
	 */
	private static String getMethodInfo(String operation, HttpServletRequest req,
	    final List<PluginMethod> pluginMethods) {
		StringBuilder result = new StringBuilder();
		String lastPluginName = "";
		for (PluginMethod method : pluginMethods) {
			result.append("<tr>");
			if (!lastPluginName.equals(method.getPluginMappedName())) {
				result.append("<th colspan=\"2\" nowrap class=\"pluginname\">"
				    + method.getPluginMappedName() + "</th></tr><tr>");
				lastPluginName = method.getPluginMappedName();
			}
			result.append("<td class=\"methodname\">");
			if (operation != null && operation.equals(method.getMethodName())) {
				result.append("<strong>");
			}
			result.append(method.getMethodName() + "<br/><em>&nbsp;:&nbsp;"
			    + shortName(method.getReturnType()) + "</em></td><td>");
			if (operation != null && operation.equals(method.getMethodName())) {
				result.append("</strong>");
			}
			// The form targets pluginMappedName.methodName, the shape getPluginName and
			// getOperationName split apart again.
			result.append("<form action=\"/PubServerRenderingPlugin/RenderingServlet/"
			    + method.getPluginMappedName() + "." + method.getMethodName()
			    + "\">");
			// The hidden field carries the current session into the test request, and
			// getSessionIdFromRequest reads the "sessionId" parameter first.
			result.append("<input type=\"hidden\" name=\"sessionId\" value=\""
			    + escapeHtml(RenderingServletUtils.getSessionIdIfAvailable(req)) + "\"/>");
			result.append("<ul>");
			for (PluginMethod.Parameter p : method.getParameters()) {
				result.append("<li nowrap class=\"parameter\">" + shortName(p.getType()) + " <strong>"
				    + p.getName() + "</strong><input type=\"text\" name=\"" + p.getName() + "\" value=\""
				    + escapeHtml(getParameterIfAvailable(req, p)) + "\" /></li>");
			}
			result.append("<input type=\"submit\" value=\"test\" /></form></ul></td></tr>");
		}
		return result.toString();
	}

	/**
	 * Text after the last dot: "java.lang.String" gives "String". With no dot, lastIndexOf returns
	 * -1, so the whole string is kept.
	 */
	private static String shortName(String qname) {
		return qname.substring(qname.lastIndexOf('.') + 1);
	}

	// Escapes request-supplied text before it is written into the HTML page.
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped twice. A null input is returned as null, and concatenation then prints it as
		// "null".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
		    .replace("'", "&#39;");
	}

	/**
	 * The page has a session form and an operations table, each in its own row of an outer layout
	 * table; the error row appears only when a Throwable is given.
	 */
	public static String getServletInfo(final Throwable e, final String operation,
	    final HttpServletRequest req, final String servletName, final List<PluginMethod> pluginMethods) {
		StringBuilder result = new StringBuilder();
		result
		    .append("<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\r\n<title>velvilia suite 4 - Publishing Server</title>\r\n<style>\r\nbody {\r\n\tcolor: #404040;\r\n\tbackground-color: #f0f0f0;\r\n\tbackground-image: url(\"/PubServerKernel/images/bg.jpg\");\r\n\tbackground-attachment: fixed;\r\n    background-position: center;\r\n    background-repeat: no-repeat;\r\n    background-size: cover;\r\n    font: 10pt/1.3 Arial;\r\n}\r\n\r\ntable {\r\n\tborder: 1px solid #808080;\r\n\tbackground: #ffffff;\r\n\tmargin-top: 2em;\r\n\twidth: 700px;\r\n\tpadding: 10px;\r\n}\r\n\r\ncaption {\r\n\tbackground: #e0e0e0;\r\n\tfont-weight: bold;\r\n\tborder: 1px solid #808080;\r\n\tborder-width: 1px 1px 0px 1px;\r\n\tpadding: 4px 4px 4px 4px;\r\n}\r\n\r\nth {\r\n\tcolor: black;\r\n\ttext-align: left;\t\r\n\tfont-weight: normal;\r\n\tvertical-align: top;\r\n\twidth: 1%;\r\n}\r\n\r\nthead {\r\n\tcolor: black;\r\n}\r\n\r\ntd {\r\n\tborder-top: 1px solid #f0f0f0;\r\n}\r\n\r\n.trhover tr:hover {\r\n    background-color:#fff0f0;\r\n}\r\n\r\n.error { color:red; }\r\n.classname,.methodname,.parameter { }\r\n</style>\r\n</head>\r\n<body>\r\n\r\n\r\n<table align=\"center\" style=\"background:transparent;border:0px;\">\r\n\t<tbody>\r\n\t\t<tr>\r\n\t\t\t<td valign=\"top\" style=\"border-top:0px;padding:10px;\">\r\n\t\t\t\t<table align=\"center\" class=\"trhover\">\r\n\t\t\t\t\t<caption>"
		        + servletName + "</caption>\r\n\t\t\t\t\t<tbody>\r\n");
		if (e != null) {
			result.append("<tr><th nowrap class=\"error\">Error: </th><td class=\"error\">");
			result.append(escapeHtml(e.getMessage()));
			result.append("</td></tr>");
		}
		result
		    .append("<tr><th>&nbsp;</th><td><form action=\"" + escapeHtml(String.valueOf(req.getRequestURL())) + "\">");
		result.append("Session: <input type=\"text\" name=\"sessionId\" value=\""
		    + escapeHtml(getSessionIdIfAvailable(req)) + "\" />");
		result.append("<input type=\"submit\" value=\"set\" /></form></td></tr>");
		result.append("</tbody>\r\n" + "</table>");
		result.append("</td></tr>");
		result
		    .append("\t\t<tr>\r\n\t\t\t<td valign=\"top\" style=\"border-top:0px;padding:10px;\">\r\n\t\t\t\t<table align=\"center\" class=\"trhover\">\r\n\t\t\t\t\t<caption>Available Operations</caption>\r\n\t\t\t\t\t<tbody>\r\n");
		result.append(RenderingServletUtils.getMethodInfo(operation, req, pluginMethods));
		result.append("</tbody>\r\n" + "</table>");
		result.append("</td></tr>");
		result.append("</tbody></table>");
		result.append("</body></html>");
		return result.toString();
	}

	/**
	 * A null or empty content type falls back to application/octet-stream. The file name goes
	 * unquoted into Content-Disposition. The output stream is closed at the end, so the response
	 * is complete once this returns.
	 */
	public static void writeBinary(final HttpServletResponse resp, final byte[] obj, final int timeout,
	    final String filename, final String contentType) throws IOException {
		String c = contentType;
		if (c == null || c.isEmpty()) {
			c = "application/octet-stream";
		}
		resp.setHeader("Content-Disposition", "attachment; filename=" + filename);
		resp.setHeader("Content-Type", c);
		resp.getOutputStream().write(obj);
		resp.setContentLength(obj != null ? obj.length : 0);
		resp.getOutputStream().flush();
		resp.getOutputStream().close();
	}

}
