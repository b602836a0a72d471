/*
 * Stateless plugin bean that renders a stored document to a PDF file as a workflow job, and
 * describes to the GUI the settings that job reads. getParameters builds the form (output path,
 * suffix, alternative-name checkbox, filename plug-in and PDF profile combos), refilling each
 * field from previously saved params. exec reads the same keys back, strips the profile prefix,
 * asks the document bean for the PDF and writes it under the directory. The file name comes from
 * getPDFDocumentName, which uses either the document ID or the document's label2 (optionally
 * passed through a naming plug-in), plus "_" and the cleaned profile name.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.PubPlannerPlugins;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;

@Stateless(mappedName = "CreatePDFWorkflowJob")
@PubServerPlugin(description = "Create PDF")
@LocalBean
public class CreatePDFWorkflowJob extends PluginControlDefault implements
		RenderingPlugin {

	/**
	 * Localized plugin names keyed by language code, filled once in the static block and read by
	 * getMethodName.
	 */
	private final static Map<String, String> nameTranslations = new HashMap<String, String>();

	static {
		nameTranslations.put("de", "PDF erstellen");
		nameTranslations.put("en", "Create PDF");
	}

	/**
	 * Key under which the workflow supplies the ID of the document to render; exec requires it.
	 */
	private final static String DOCUMENTID = "<DOCUMENT_ID>";

	private final static String PDFPATH = "PDFPATH";
	
	/**
	 * Prepended to each profile name in the combo values; exec removes exactly this many
	 * characters (8) from the stored value.
	 */
	private final static String PROFILE_PREFIX = "profile:";
	
	private final static String PDFPROFILE = "PDFPROFILE";

	private final static String USELABEL2 = "USELABEL2";

	private final static String SUFFIX = "SUFFIX";

	private final static String PDFNAMEPLUGIN = "PDFNAMEPLUGIN";
	
	/**
	 * Shared singleton locator used to reach the plugin manager, document bean and comet data
	 * bean.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
	
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(
			@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

		// Each field below copies an existing value from params via toString, so a saved
		// configuration reappears in the form.
		List<GuiParameter> result = new ArrayList<GuiParameter>();

		// PDF path Attribute
		GuiParameter scripts = GuiParameter.getTextField("PDF Documents path",
				PDFPATH, "C:\\405\\pdf\\");
		scripts.setMandatory(true);
		if (params.containsKey(PDFPATH)) {
			scripts.setValue(params.get(PDFPATH).toString());
		}
		scripts.getTranslations().put("de", "PDF Dokumente Pfad");
		scripts.getTranslations().put("en", "PDF Documents path");
		result.add(scripts);
		
		// PDF SUFFIX
		GuiParameter pdfSuffix = GuiParameter.getTextField("PDF File Suffix",
				SUFFIX, "");
		pdfSuffix.getTranslations().put("de", "PDF Datei Suffix");
		pdfSuffix.getTranslations().put("en", "PDF File Suffix");
		pdfSuffix.setMandatory(false);
		if (params.containsKey(SUFFIX)) {
			pdfSuffix.setValue(params.get(SUFFIX).toString());
		}
		result.add(pdfSuffix);

		// Use label2 for naming the file
		GuiParameter useLabel2 = GuiParameter.getCheckBox(
				"Use alternative name of Document", USELABEL2, false);
		useLabel2.getTranslations().put("de",
				"Alternativer " +
				"Name des " +
				"Dokumentes " +
				"verwenden");
		useLabel2.getTranslations().put("en",
				"Use alternative name of Document");
		useLabel2.setMandatory(true);
		if (params.containsKey(USELABEL2)) {
			useLabel2.setValue(params.get(USELABEL2).toString());
		}
		result.add(useLabel2);

		// Add plugin methods for filename
		try {
			List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();
			// A null plugin manager leaves the filename combo empty rather than omitting it.
			PluginManagerLocal pm = serviceLocator.getPluginManagerLocal();
			if (pm != null) {
				List<PluginMethod> methods = pm
						.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PDFNAME
								.name());
				if (methods != null && !methods.isEmpty()) {
					for (PluginMethod method : methods) {
						// create a translation (use the
						// getMethodName(lang); if exists comes from
						// plug-in)
						Object label = ReflectionAPIUtils.callPluginMethod(
								method.getPluginMappedName(), "getMethodName",
								new Object[] { (params
										.containsKey("LANG")) ? params
										.get("LANG") : "en" });
						if (label != null && !label.equals("")) {
							method.setLabel((String) label);
						}
						// The combo value is the plug-in's mapped name, which getPDFDocumentName
						// later uses to call that plug-in's exec.
						GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(
								method.getLabel(),
								method.getPluginMappedName() + "");
						lovValues.add(comboitem);
					}
				}
			}
			
			GuiParameter pdfNamePlugin = GuiParameter.getComboBox(
					"Filename Plug-in", PDFNAMEPLUGIN, null, lovValues);
			pdfNamePlugin.getTranslations().put("de", "Dateiname Plug-in");
			pdfNamePlugin.getTranslations().put("en", "Filename Plug-in");

			if (params.containsKey(PDFNAMEPLUGIN)) {
				pdfNamePlugin.setValue(params.get(PDFNAMEPLUGIN)
						.toString());
			}
			result.add(pdfNamePlugin);
		} catch (NamingException e) {
			e.printStackTrace();
		}

		// PDFProfile
		List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();

		String[] profiles = null;
		try {
			// A ServerException leaves profiles null, which falls through to the error label
			// below.
			profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
		} catch (ServerException e1) {
			e1.printStackTrace();
		}
		
		if (profiles != null && profiles.length > 0) {
			for (String profile : profiles) {
				String profileKey = PROFILE_PREFIX + profile;
				GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(profile, profileKey);
				lovValues.add(comboitem);
			}
		} else {
			// With no profiles an ERROR label is added, but the profile combo is still appended
			// with an empty list.
			GuiParameter error = GuiParameter.getLabel("No profiles found!", "ERROR");
			result.add(error);
		}
		
		GuiParameter pdfProfilePlugin = GuiParameter.getComboBox("PDF Profile",PDFPROFILE, null, lovValues);
		pdfProfilePlugin.getTranslations().put("de", "PDF Profil");
		pdfProfilePlugin.getTranslations().put("en", "PDF Profile");

		if (params.containsKey(PDFPROFILE)) {
			pdfProfilePlugin.setValue(params.get(PDFPROFILE).toString());
		}
		result.add(pdfProfilePlugin);

		return result;

	}

	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		// Unknown languages, including null (HashMap reports no null key here), fall back to the
		// English name.
		if (nameTranslations.containsKey(lang)) {
			return nameTranslations.get(lang);
		} else {
			return nameTranslations.get("en");
		}

	}

	@PubServerMethod(label = "CreatePDFWorkflowJob-exec", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
	public void exec(
			@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
			throws ServerException {

		System.out
				.println("### Hello Workflow JOB! -> CreatePDFWorkflowJob-exec ###");
		if ((parameters != null)) {
			for (String key : parameters.keySet()) {
				// The session ID value is masked as "***" so it is not written to the log.
				System.out.println(key + " -> " + (PubPlannerPlugins.ParameterNames.SESSIONID.toString().equals(key) ? "***" : parameters.get(key)));
			}
		}

		if ((!parameters.containsKey(PDFPATH))
				|| (!parameters.containsKey(DOCUMENTID))
				|| (!parameters.containsKey(PDFPROFILE))
				) {
			// Code -2 marks missing configuration, while -1 below marks failures during rendering
			// or naming.
			throw new WorflowJobTechnicalFailureException(-2,
					CreatePDFWorkflowJob.class,
					"Parameters (Pdf path or DocumentId or Pdf Profie) are not exists!");

		}
		
		String pdfPath = (String) parameters.get(PDFPATH);
		String documentID = (String) parameters.get(DOCUMENTID);
		String pdfProfile = (String) parameters.get(PDFPROFILE);
		
		//strip prefix
		pdfProfile = pdfProfile.substring(PROFILE_PREFIX.length());

		System.out
				.println("### Hello From Workflow JOB! -> CreatePDFWorkflowJob-exec  1 ###");

		try {

			long exectime = System.currentTimeMillis();

			DocumentLocal documentBean = serviceLocator.getDocument();

			// we check opened document - if the document is opened from client
			// we cannot close the document
			boolean opened = documentBean.isDocumentOpened(getSessionId(),
					documentID);

			// A null result skips writing the file but still runs the close step.
			DataHandler data = documentBean.generatePDF(getSessionId(),
					documentID, pdfProfile != null ? pdfProfile : "", "");

			if (data != null) {

				File dir = new File(pdfPath);

				if (!dir.exists()) {
					CASUtils.recursiveCreateDirectories(pdfPath);
				}

				// save to disk
				CASUtils.saveBytes(new File(pdfPath
						+ getPDFDocumentName(documentID, parameters, pdfProfile) + ".pdf"), data);

			}

			// close document if it was not previously opened
			if (!opened) {
				// Only documents this job opened are closed, so one a client has open stays open.
				documentBean.close(getSessionId(), documentID);
			}

			System.out
					.println("### Hello From Workflow JOB! -> CreatePDFWorkflowJob-exec FINISHED WITHOUT ERROR (executed in "
							+ (System.currentTimeMillis() - exectime) / 1000
							+ " sec.) ###");

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including naming failures from getPDFDocumentName, is rethrown as a
			// -1 failure carrying its message.
			throw new WorflowJobTechnicalFailureException(-1,
					CreatePDFWorkflowJob.class,
					"Exception during creating PDF file: "
							+ e.getLocalizedMessage());
		}

	}
	
	private String getPDFDocumentName(String documentID, Map<String, Object> parameters, String pdfProfile) throws WorflowJobTechnicalFailureException {
		
		// The profile name is always appended, so every file name ends in "_" plus the cleaned
		// profile.
		String suffix = "_"+cleanText(pdfProfile);
		
		String useLabel2value =  parameters.containsKey(USELABEL2)?(String)parameters.get(USELABEL2) : null;
		// Only a case-insensitive "true" enables label2 naming; a missing key or any other value
		// uses the document ID.
		boolean useLabel2 =  "true".equalsIgnoreCase(useLabel2value);
		if (useLabel2) {

			Object result = null;

			String label2 = null;
			CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();

			if (cometDataLocal != null) {

				try {
					PucDocument document = cometDataLocal.getPucDocument(getSessionId(), documentID);
					label2 = document.getLabel2();
					// label2 is stored in the caller's map so the naming plug-in, which receives
					// that same map, can read it.
					parameters.put("DOCUMENTLABEL2", label2);
				} catch (ServerException e) {
					throw new WorflowJobTechnicalFailureException(
							-1,
							CreatePDFWorkflowJob.class,
							"Cannot find Document ID=" + documentID + ": "
									+ e.getFormattedMessage());
				}

				// The naming plug-in is consulted only in label2 mode; its raw result is used
				// without cleanText, unlike the default.
				if (parameters.containsKey(PDFNAMEPLUGIN)) {
					result = ReflectionAPIUtils
							.callPluginMethod((String) parameters
									.get(PDFNAMEPLUGIN), "exec",
									new Object[] { parameters });
				} else {
					// default naming is label2 cleaned
					result = cleanText(label2);
				}

				// Non-String results are turned into text with toString; a null result fails the
				// job.
				if (result != null) {
					if (result instanceof String) {
						return (String) result + suffix;
					} else return result.toString()+suffix;
				} else {
					throw new WorflowJobTechnicalFailureException(-1,
							CreatePDFWorkflowJob.class,
							"Cannot create pdf name for Document ID="
									+ documentID + ".");

				}
			} else {
				throw new WorflowJobTechnicalFailureException(-1,
						CreatePDFWorkflowJob.class,
						"Cannot obtain CometDataLocal Plugin/Bean.");
			}

		} else {
			// default naming is documentID
			return documentID+suffix;
		}
		
	}
	
	/**
	 * After CASUtils.cleantext, brackets become parentheses, colons hyphens and both slash kinds
	 * underscores, so "A[1]:B/C" becomes "A(1)-B_C" if cleantext leaves those characters; the
	 * patterns are escaped because they are passed as regular expressions.
	 */
	private final static String cleanText(String text) {
		text = CASUtils.cleantext(text);
		text = CASUtils.replaceAll(text, "\\[", "(", 500);
		text = CASUtils.replaceAll(text, "\\]", ")", 500);
		text = CASUtils.replaceAll(text, "\\:", "-", 500);
		text = CASUtils.replaceAll(text, "\\/", "_", 500);
		text = CASUtils.replaceAll(text, "\\\\", "_", 500);
		return text;
	}
}
