/*
 * Lets a user pick PDF profiles for selected publication-tree nodes and renders one PDF per
 * profile for each resulting document. getParameters builds the dialog: a recursive checkbox plus
 * one checkbox per server PDF profile. exec checks that at least one profile is ticked, expands
 * the selection into documents, and queues one background job per document under MAPPED_NAME.
 * executeAction runs inside each job, generating and saving the PDFs. The three phases share only
 * the parameter map, through the keys PROFILE_PREFIX, TEST_CHECKBOX and DOC_ID.
 */
package com.velvilia.pubserver.plugins.pubplanner.contextmenu;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.integration.PubPlannerContextMenuAbstractPlugin;
import com.velvilia.pubserver.plugins.pubplanner.workflow.CreatePDFWorkflowJobWithProfiles;
import com.velvilia.pubserver.plugins.pubplanner.workflow.PublicationCheckDocumentStatus;
import com.velvilia.pubserver.plugins.pubplanner.workflow.publications.utils.Utils;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.timer.jobs.BackgroundJob;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = CreatePdfForPublication.MAPPED_NAME)
@LocalBean
@PubServerPlugin(description = CreatePdfForPublication.MAPPED_NAME)
public class CreatePdfForPublication extends PubPlannerContextMenuAbstractPlugin implements RenderingPlugin {

	/**
	 * Profile checkbox keys are this prefix plus the profile name, e.g. "profile:print". exec
	 * finds ticked profiles by scanning for keys with this prefix.
	 */
	private static final String PROFILE_PREFIX = "profile:";

	private static final Map<String, String> nameTranslations = new HashMap<>();

	public static final String EN = "en";
	public static final String DE = "de";

	/**
	 * Key of the recursive checkbox. exec reads its value as the string "true" or "false" and
	 * passes the result on when expanding the selection.
	 */
	private static final String TEST_CHECKBOX = "TEST_CHECKBOX";

	private static final Logger LOGGER = LoggerFactory.getLogger(PublicationCheckDocumentStatus.class);

	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.pubplanner.contextmenu.CreatePdfForPublication";
	/**
	 * exec writes each document's id under this key before copying the map into a job, and
	 * executeAction reads it back.
	 */
	private static final String DOC_ID = "docID";

	static {
		nameTranslations.put(DE, "DE_Create PDF for Publication");
		nameTranslations.put(EN, "Create PDF for Publication");
	}

	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> parameters = new ArrayList<>();

		GuiParameter guiParameter = GuiParameter.getCheckBox("recursive", TEST_CHECKBOX, true);
		parameters.add(guiParameter);

		// If fetching the profiles fails, the error is logged and profiles stays null, so the
		// dialog shows the "No profiles found!" label instead of checkboxes.
		String[] profiles = null;
		try {
			profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
		} catch (ServerException e) {
			LOGGER.error(e.getMessage(), e);
		}

		if (profiles != null && profiles.length > 0) {

			GuiParameter profileslabel = GuiParameter.getLabel("Pdf Profiles:", "profileslabel");

			profileslabel.getTranslations().put(DE, "Pdf Profile:");
			profileslabel.getTranslations().put(EN, "Pdf Profiles:");

			parameters.add(profileslabel);

			for (String profile : profiles) {
				String profileKey = PROFILE_PREFIX + profile;
				parameters.add(createParameterCheckBoxProfile(params, profile, profileKey));
			}
		} else {
			GuiParameter error = GuiParameter.getLabel("No profiles found!", "ERROR");
			parameters.add(error);
		}

		return parameters;
	}

	/**
	 * Each checkbox starts unticked. If params already holds its key, the stored value is restored
	 * through toString, so Boolean.TRUE and "true" both become "true".
	 */
	private GuiParameter createParameterCheckBoxProfile(final Map<String, Object> params, String profile, String profileKey) {
		GuiParameter profileCheckbox = GuiParameter.getCheckBox(profile, profileKey, false);
		if (params.containsKey(profileKey)) {
			profileCheckbox.setValue(params.get(profileKey).toString());
		}

		return profileCheckbox;
	}

	/**
	 * Runs in the background job queued by exec, with that job's copy of the parameters. A missing
	 * document, a failed save or a ServerException from generatePDF throws
	 * WorflowJobTechnicalFailureException. That stops the remaining profiles, but PDFs saved
	 * earlier stay on disk.
	 */
	@PubServerMethod(label = "executeAction", type = PluginMethod.MethodType.GENERIC, description = "plugin method called in background job.")
	public void executeAction(final Map<String, Object> params) throws WorflowJobTechnicalFailureException {
		DocumentsServiceLocal docService = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE.getDocumentsService();
		String docId = (String) params.get(DOC_ID);
		// Find path in File table;
		String pdfPath = getFilepathFromPucFile(docId);
		Document document;
		try {
			document = docService.getDocument(docId, false);
		} catch (PubServerException e) {
			throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Cannot find Document ID=" + docId + ": " + e.getFormattedMessage());
		}

		DocumentLocal documentBean = serviceLocator.getDocument();
		List<String> profilesList = Utils.getProfiles(params);

		// check if exists path to contain PDF file copy.
		File dir = new File(pdfPath);
		// The target directory is created once, before the loop, so every PDF saved below has an
		// existing parent.
		if (!dir.exists()) {
			CASUtils.recursiveCreateDirectories(pdfPath);
		}

		for (String pdfProfile : profilesList) {
			try {
				// A null profile is passed to generatePDF as an empty string.
				DataHandler data = documentBean.generatePDF(getSessionId(), document.getId(), pdfProfile != null ? pdfProfile : "", "");
				// If generatePDF returns no data, that profile is skipped without an error and
				// nothing is written for it.
				if (data == null) {
					continue;
				}

				String pdfName = Utils.getPDFDocumentName(document.getId(), pdfProfile);

				// For example, pdfPath "/data/pub" and a generated name "123_print" give
				// "/data/pub/123_print.pdf".
				String pdfFileFullPath = pdfPath + "/" + pdfName + ".pdf";

				boolean saved = CASUtils.saveBytes(new File(pdfFileFullPath), data);
				if (!saved) {
					throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Save document error");
				}
			} catch (ServerException e) {
				throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "DataHandler error: " + e.getFormattedMessage());
			}
		}
	}

	/**
	 * Entry point for the context menu. It validates the dialog values and queues one background
	 * job per document, then returns a single HTML message describing the outcome.
	 */
	@PubServerMethod(label = "CreatePdfForPublication-exec", type = PluginMethod.MethodType.PUB_PLANNER_CONTEXTMENU, description = "plugin method called to obtain a list of parameters needed in gui")
	public List<GuiParameter> exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters,
			@PubServerMethodParameter(name = "selection") final List<PublicationTreeSelection> selection) throws ServerException {

		List<GuiParameter> result = new ArrayList<>();
		GuiParameter message = GuiParameter.getHTML("", "message", "", 10, 40);

		boolean checked = false;

		for (Map.Entry<String, Object> entry : parameters.entrySet()) {
			String key = entry.getKey();

			// The value is cast to String, so only the exact string "true" counts as ticked. If no
			// key has the profile prefix, the user gets the warning message and no jobs are
			// created.
			if (key.startsWith(PROFILE_PREFIX) && "true".equals((String) parameters.get(key))) {
				checked = true;
				break;
			}
		}
		if (!checked) {
			message.setValue("At leest one of Pdf Profiles has to be checked");
			result.add(message);
			return result;
		}

		// An absent checkbox value means false. Boolean.parseBoolean treats "TRUE" and "true"
		// alike and any other string as false.
		boolean recursive = (parameters.get(TEST_CHECKBOX) != null) ? Boolean.parseBoolean((String) parameters.get(TEST_CHECKBOX)) : Boolean.FALSE;

		List<PucDocument> documents = getDocumentsForPublicationTreeSelection(selection, recursive);

		// Create serverjob
		for (PucDocument document : documents) {
			// DOC_ID is overwritten on each pass, so each job gets its own HashMap copy. A shared
			// map would leave every job reading the last document's id.
			parameters.put(DOC_ID, document.getId());
			HashMap<String, Object> hParams = new HashMap<>();
			hParams.putAll(parameters);

			BackgroundJob job = new BackgroundJob(getSessionId(), hParams, MAPPED_NAME);
			try {
				// A failure to create one job is logged and written to the message, and the loop
				// still goes on to the remaining documents.
				serviceLocator.getServerTimerLocal().createJob(0l, 0l, job);
				message.setValue("Created pdf started.");
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				message.setValue("Error occured " + e.getMessage());
			}
		}
		// The final message replaces any per-job text and reports documents.size(), e.g. "3
		// Serverjob to generate PDF were created" for three documents.
		message.setValue(documents.size() + " Serverjob to generate PDF were created");
		result.add(message);

		return result;
	}

	/**
	 * Returns the file record's filepath for docId, or null. A lookup ServerException, a missing
	 * record and a NullPointerException while reading the path are all logged rather than thrown.
	 */
	private String getFilepathFromPucFile(String docId) {
		PucFile pucFile = null;
		String filepath = null;
		try {
			pucFile = serviceLocator.getCometDataLocal().getPucFile(getSessionId(), "", docId);
		} catch (ServerException e) {
			LOGGER.error(e.getMessage(), e);
		}
		try {
			if (null != pucFile) {
				filepath = pucFile.getFilepath();
			} else {
				LOGGER.error("pucFile is null");
			}
		} catch (NullPointerException e) {
			try {
				throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class, "Puc File Record does not exist for " + docId + " document ID.");
			} catch (WorflowJobTechnicalFailureException jobException) {
				LOGGER.error(jobException.getMessage(), jobException);
				LOGGER.error(e.getMessage(), e);
			}
		}
		return filepath;
	}

}
