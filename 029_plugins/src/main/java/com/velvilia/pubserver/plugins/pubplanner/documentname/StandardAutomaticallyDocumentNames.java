/*
 * Names new documents from the root publication's "workingpage_prefix" parameter plus numbers from
 * a per-publication sequence. getParameters adds its prefix field only for the NEWDOCUMENT usage
 * context, and shows the resolved prefix there read-only. getDocumentNames resolves the root of
 * the given publication, reads the prefix from it, then draws one sequence value per requested
 * name for the given publication and pads each to five digits. The sequence bean is looked up
 * through JNDI on first use and then kept in a field.
 */
package com.velvilia.pubserver.plugins.pubplanner.documentname;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.admin.PublicationSequenceUtilsLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "StandardAutomaticallyDocumentNames")
@LocalBean
@PubServerPlugin(description = "Document names plugin")
public class StandardAutomaticallyDocumentNames extends PluginControlDefault {
	private static final Logger LOGGER = LoggerFactory.getLogger(StandardAutomaticallyDocumentNames.class);
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	private static final Map<String, String> nameTranslations = new HashMap<>();

	static {
		nameTranslations.put("de", "automatisch");
		nameTranslations.put("en", "automatically");
	}

	/**
	 * Stays null until getNextId first needs the bean, then holds the looked-up reference for this
	 * bean instance.
	 */
	private PublicationSequenceUtilsLocal publicationSequ = null;

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<>();
		// Without USAGECONTEXT the dialog shows only an error label. Any usage context other than
		// NEWDOCUMENT returns an empty list.
		if (params.containsKey("USAGECONTEXT")) {
			if (params.get("USAGECONTEXT").equals("NEWDOCUMENT")) {
				String documentPrefix = getPrefix(params);

				GuiParameter docname = GuiParameter.getTextField("Prefix", DocumentNamesConsts.PREFIX, documentPrefix);
				docname.getTranslations().put("de", "Prefix");
				docname.getTranslations().put("en", "Prefix");
				docname.setMandatory(false);
				// The prefix comes from the root publication, so it is shown but cannot be edited
				// here.
				docname.setEditable(false);
				result.add(docname);
			}
		} else {
			GuiParameter error = GuiParameter.getLabel("USAGECONTEXT Parameter has not been set!", "ERROR");
			result.add(error);
		}

		return result;
	}

	/**
	 * searches prefix for given publication. If no prefix is not found, or
	 * error occurs then it is not set.
	 */
	private String getPrefix(final Map<String, Object> params) {
		// Any failure leaves the prefix as "", so the dialog shows an empty field instead of
		// failing.
		String documentPrefix = "";
		try {
			CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();
			String sessionId = (String) params.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
			String publicationID = (String) params.get(PubPlannerPlugins.ParameterNames.PUBLICATIONID.toString());
			String rootPublicationId = cometDataLocal.getRootPublicationForPublication(sessionId, publicationID);
			documentPrefix = getPublicationParameter(sessionId, rootPublicationId, DocumentNamesConsts.WORKINGPAGE_PREFIX);
		} catch (ServerException e) {
			// Only the message is logged, without the stack trace, and the empty default is
			// returned.
			LOGGER.error("ServerException in getPrefix(): " + e.getMessage());
		} catch (Exception e) {
			LOGGER.error("Exception in getPrefix(): " + e.getMessage());
		}
		return documentPrefix;
	}

	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		} else {
			return nameTranslations.get("en");
		}
	}

	@PubServerMethod(label = "StandardDocumentName-automatically", type = PluginMethod.MethodType.DOCUMENT_NAMES, description = "plugin method called to obtain a list document names")
	public List<String> getDocumentNames(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters) throws ServerException {
		List<String> result = new ArrayList<>();
		String publicationID = (String) parameters.get(PubPlannerPlugins.ParameterNames.PUBLICATIONID.toString());
		String howMany = (String) parameters.get(PubPlannerPlugins.ParameterNames.COUNT.toString());
		String sessionId = (String) parameters.get(PubPlannerPlugins.ParameterNames.SESSIONID.toString());
		String rootPublicationId = "";

		CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();

		int docCount = Integer.parseInt(howMany);

		// The prefix is read from the root publication, while the numbers come from the sequence
		// of publicationID itself, so child publications share the root's prefix.
		rootPublicationId = cometDataLocal.getRootPublicationForPublication(sessionId, publicationID);

		String documentPrefix = getPublicationParameter(sessionId, rootPublicationId, DocumentNamesConsts.WORKINGPAGE_PREFIX);

		for (int i = 0; i < docCount; i++) {
			// Each name consumes a new sequence value. For example, prefix "WP" with values 41 and
			// 42 gives "WP00041" and "WP00042".
			int id = getNextId(publicationID);
			// generate new Document name.
			String docName = documentPrefix + String.format("%05d", id);
			result.add(docName);
		}
		return result;
	}

	/**
	 * Generates the next continuous document ID for given publication ID.
	 */
	private int getNextId(String publicationID) {
		int result = 0;
		PublicationSequenceUtilsLocal pubSeq = getPublicationsSeqBean();
		// When no bean is available, 0 is used as the number.
		if (pubSeq != null) {
			result = pubSeq.getNextSequenceValue(publicationID);
		}
		return result;
	}

	/**
	 * A NamingException during lookup is printed and rethrown as IllegalStateException, which
	 * propagates out of getDocumentNames. After one successful lookup, calls reuse the stored
	 * reference.
	 */
	private PublicationSequenceUtilsLocal getPublicationsSeqBean() {
		if (publicationSequ == null) {
			try {
				InitialContext ctx = new InitialContext();
				publicationSequ = (PublicationSequenceUtilsLocal) ctx.lookup("java:global/CometServerLight/CometServer/PublicationSequenceUtilsBean!com.velmedex.server.ejb.admin.PublicationSequenceUtilsLocal");
			} catch (NamingException e) {
				e.printStackTrace();
				throw new IllegalStateException("Lookup of publication sequence bean failed", e);
			}
		}
		return publicationSequ;
	}

	/**
	 * Returns the named parameter of the publication, or "" when it is not set. A ServerException
	 * is rethrown to the caller. Any other exception, such as a NullPointerException from a null
	 * parameter map, is swallowed and also yields "".
	 */
	private String getPublicationParameter(String sessionId, String publicationId, String paramName) throws ServerException {
		String result = "";
		try {
			CometDataLocal cdl = serviceLocator.getCometDataLocal();
			Map<String, String> params = cdl.getParamsForPublication(sessionId, publicationId);
			String tmp = params.get(paramName);
			if (tmp != null) {
				result = tmp;
			}
		} catch (ServerException e) {
			throw e;
		} catch (Exception e) {
		}
		return result;
	}
}
