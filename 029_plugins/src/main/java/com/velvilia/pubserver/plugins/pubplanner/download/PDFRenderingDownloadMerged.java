/*
 * Renders each selected document to PDF once per chosen PDF profile, merges each profile's PDFs
 * into one file with PDFBox, and packs those merged files plus a text log into a ZIP saved in the
 * folder named by the PATH_TO_FILE parameter. getParameters builds the form whose keys exec later
 * reads back from the same params map: CSCRIPTID, PDFFILENAME, the start-page identifier and the
 * "profile:" checkboxes. Within each profile pass, exec carries a running start page from document
 * to document and writes it into each document's start-page parameter before rendering. For each
 * outcome (saved ZIP, failed ZIP or no documents), createDownloadInfoFile writes a JAXB-marshalled
 * .inf status file next to the output.
 */
package com.velvilia.pubserver.plugins.pubplanner.download;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.download.utils.Utils;
import com.velvilia.pubserver.plugins.pubplanner.workflow.BusinessRulesCheckWorkflowJob;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.timer.jobs.SelectionInfo;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

/**
 * Gneratre PDF from selected documents and merge
 */
@Stateless(mappedName = "PDFRenderDownloadMerged")
@LocalBean
@PubServerPlugin(description = "PDF Render and Download merged for selected documents")
public class PDFRenderingDownloadMerged extends PluginControlDefault implements PubPlannerDownloadLocal, RenderingPlugin {

	/**
	 * Params key holding the requested download name; getFileName turns it into a name not yet
	 * taken by a ZIP in the output folder.
	 */
	private static final String REALNAME = "realname";

	/**
	 * Document parameter identifier used as the form default and as exec's fallback when params
	 * has no START_PAGE_PARAMETER_ID entry.
	 */
	private static final String START_PAGE_NUMBER_DEFAULT_IDENTIFIER = "StartPageNumber";

	private static final long unlimitedstorage = 0L;

	/**
	 * 64 × 1024 × 1024 bytes, the main-memory share PDFBox may use while merging before it moves
	 * to scratch storage.
	 */
	private static final long sixtyfourmb = 67108864L;

	/**
	 * Each profile checkbox key is this prefix plus the profile name; exec finds profile keys by
	 * this prefix and strips it to get the profile back.
	 */
	private static final String PROFILE_PREFIX = "profile:";

	/**
	 * Status values written into the .inf file: OK when no PDF errors were counted, WARNING when
	 * the ZIP was saved despite counted errors, ERROR when no output could be produced.
	 */
	private static final String WARNING = "WARNING";
	private static final String OK = "OK";
	private static final String ERROR = "ERROR";

	/**
	 * Params key for the destination folder; both exec and createDownloadInfoFile create it with
	 * mkdirs when it does not exist.
	 */
	private static final String PATH_TO_FILE = "PATH_TO_FILE";
	/**
	 * A profile checkbox counts as selected only when its value equals this string exactly, so the
	 * comparison is case-sensitive.
	 */
	private static final String TRUE = "true";

	private static final String PDFFILENAME = "PDFFILENAME";
	private static final String CSCRIPTID = "CSCRIPTID";

	/**
	 * Form key whose value names the document parameter that holds each document's start page
	 * number.
	 */
	private static final String START_PAGE_PARAMETER_ID = "startPageParameterId";

	/**
	 * Plugin label per language code; getMethodName falls back to the "en" entry for any other
	 * code.
	 */
	private static final Map<String, String> nameTranslations;

	static {
		nameTranslations = new HashMap<String, String>();
		nameTranslations.put("de", "PDF erzeugen und herunterladen");
		nameTranslations.put("en", "Generate and Download PDF");

	}

	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	/**
	 * Returns the form fields in a fixed order: start-page identifier, build-script combo, PDF
	 * filename, then a profiles label with one checkbox per profile. Any value already in params
	 * under a field's key is copied into that field, so a saved configuration reopens filled in.
	 */
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the plugin gui.")
	public List<GuiParameter> getParameters(
			@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
		List<GuiParameter> result = new ArrayList<>();

		GuiParameter startPageNumber = GuiParameter.getTextField("Start Page Document Parameter Identifier",
				START_PAGE_PARAMETER_ID, START_PAGE_NUMBER_DEFAULT_IDENTIFIER);
		startPageNumber.getTranslations().put("en", "Start Page Document Parameter Id");
		startPageNumber.getTranslations().put("de", "Start Seite Dokument Parameter Id");
		startPageNumber.setMandatory(Boolean.TRUE);
		if (params.containsKey(START_PAGE_PARAMETER_ID)) {
			startPageNumber.setValue(params.get(START_PAGE_PARAMETER_ID).toString());
		}
		result.add(startPageNumber);

		// If the lookup throws, actionsBean stays null and the build-script combo is still added,
		// but it has no items.
		ActionsLocal actionsBean = null;

		try {
			actionsBean = serviceLocator.getActionsBean();
		} catch (NamingException e) {
			e.printStackTrace();
		}
		List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();

		if (actionsBean != null) {
			try {
				// 47: build script actions
				Actions actions = actionsBean.getActions(getSessionId(), 0, new Integer(0),
						new Integer(47));
				if (actions != null && actions.getList() != null) {
					for (Action action : actions.getList()) {
						// The item shows the action name and carries its id as text; exec passes
						// that id to execCScript as cscriptid.
						GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(action.getName(),
								action.getId() + "");
						lovValues.add(comboitem);
					}
				}
			} catch (ServerException e) {
				e.printStackTrace();
			}
		}

		GuiParameter scripts = GuiParameter.getComboBox("Build Script", CSCRIPTID, null, lovValues);
		scripts.setMandatory(true);
		if (params.containsKey(CSCRIPTID)) {
			scripts.setValue(params.get(CSCRIPTID).toString());
		}
		scripts.getTranslations().put("en", "Build script");

		result.add(scripts);

		GuiParameter pdfName = GuiParameter.getTextField("PDF Filename", PDFFILENAME, "");
		pdfName.getTranslations().put("de", "PDF Dateiname");
		pdfName.getTranslations().put("en", "PDF Filename");
		pdfName.setMandatory(Boolean.TRUE);
		if (params.containsKey(PDFFILENAME)) {
			pdfName.setValue(params.get(PDFFILENAME).toString());
		}
		result.add(pdfName);

		String[] profiles = null;
		try {
			profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
		} catch (ServerException e) {
			e.printStackTrace();
		}
		// With no profiles the form gets only an error label, so exec would find no "profile:"
		// keys and the ZIP would hold only the log.
		if (profiles != null && profiles.length > 0) {
			GuiParameter profileslabel = GuiParameter.getLabel("Pdf Profiles:", "profileslabel");
			profileslabel.getTranslations().put("de", "Pdf Profile:");
			profileslabel.getTranslations().put("en", "Pdf Profiles:");
			result.add(profileslabel);
			for (String profile : profiles) {
				final String profileKey = PROFILE_PREFIX + profile;
				GuiParameter profileCheckbox = GuiParameter.getCheckBox(profile, profileKey, false);
				result.add(profileCheckbox);
				if (params.containsKey(profileKey)) {
					profileCheckbox.setValue(params.get(profileKey).toString());
				}
			}
		} else {
			GuiParameter error = GuiParameter.getLabel("No profiles found!", ERROR);
			result.add(error);
		}

		return result;
	}

	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		// A null or unknown language also falls back to English, because HashMap.containsKey(null)
		// is simply false here.
		return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
	}

	/**
	 * Produces no return data on the success and ZIP-failure paths; the results are the ZIP and
	 * .inf files written to PATH_TO_FILE. An empty documents list throws instead, after an ERROR
	 * .inf is written.
	 */
	@PubServerMethod(label = "PDF Download", type = PluginMethod.MethodType.PUB_PLANNER_DOWNLOAD, description = "plugin method called to start download job")
	public byte[] exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params,
			@PubServerMethodParameter(name = "documents") final List<String> documents) throws ServerException {
		long globalTime = System.currentTimeMillis();
		String startJobDate = CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false);

		int errors = 0;
		System.out.println("### PDFDownloadmerged-exec ###");

		if (params != null) {
			for (String key : params.keySet()) {
				System.out.println(key + " -> " + params.get(key));
			}
		}

		if (!documents.isEmpty()) {
			File zipFile = null;
			try {
				// When the temp ZIP cannot be created, zipFile stays null; rendering still runs,
				// and the job then ends in the ERROR branch that writes the .inf without a ZIP.
				zipFile = File.createTempFile(Long.toString(System.nanoTime()), ".tmp");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			String log = "---------------------------------------------------------------------------------------------------------------\n";
			log += "-- PDF Download JOB -------------------------------------------------------------------------------------------\n";
			log += "---------------------------------------------------------------------------------------------------------------\n";
			System.out.println("### PDFDownload merged generatePDF documents=" + (documents != null ? documents.size() : "<NULL>") + " ###");
			log += (documents != null ? documents.size() : "No") + " documents to process.\n";
			log += "Started on: " + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)
					+ "\n";
			log += "---------------------------------------------------------------------------------------------------------------\n";

			// Without a CSCRIPTID key the build script id stays empty and is passed to execCScript
			// as "".
			String cscriptid = "";
			String startPageNumberParameterIdentifier = START_PAGE_NUMBER_DEFAULT_IDENTIFIER;
			List<FileEntry> fileList = new LinkedList<>();

			DocumentLocal documentBean = serviceLocator.getDocument();
			PublishingPlannerFacadeLocal publishingPlannerFacadeLocal = serviceLocator.getPubPlanerfasadeLocal();

			for (String key : params.keySet()) {
				if (key.equals(CSCRIPTID)) {
					cscriptid = params.get(key).toString();
				}
				if (key.equals(START_PAGE_PARAMETER_ID)) {
					startPageNumberParameterIdentifier = params.get(key).toString();
				}
			}

			if (!cscriptid.isEmpty()) {
			}

			// Resolved once before any rendering; when no parameter matches it is -1, and "-1" is
			// then the id passed to every setCalculatedStartPage call.
			int startPageNumberParamId = getParamId(getSessionId(), publishingPlannerFacadeLocal,
					startPageNumberParameterIdentifier);
			// iterate over all generate profiles
			for (String key : params.keySet()) {
				// Profile values must be Strings because of the cast. Each selected profile runs a
				// full pass over all documents, so P profiles and N documents mean P × N renders.
				if (key.startsWith(PROFILE_PREFIX)) {
					if (((String) params.get(key)).equals(TRUE)) {
						final String pdfProfile = key.substring(PROFILE_PREFIX.length());
						// A new merger, temp-file list and start-page counter for each profile
						// keep the output and page numbering of one profile separate from the
						// next.
						PDFMergerUtility mergedDoc = new PDFMergerUtility();
						List<File> files2delete = new ArrayList<>();
						boolean firstDocument = true;
						int startPage = 1;
						try {
							for (String documentID : documents) {
								int docErrors = 0;
								long exectime = System.currentTimeMillis();
								log += "Document: " + documentID + "\n";
								log += "---------------------------------------------------------------------------------------------------------------\n";
								// Removes the document's previous file from disk before rendering;
								// a failure here only prints a warning and the document is still
								// processed.
								try {
									// Remove old files
									documentBean.deleteFileFromDisk(getSessionId(), documentID);
								} catch (Exception e) {
									System.out.println("Warning:Document'" + documentID + "'doesn't excist, error: "
											+ e.getMessage());
								}
								// The first document's own parameter sets the base; when it is
								// missing, unparsable or ≤ 1, getStartPageParam gives 1 or less
								// and the parameter is set to 1. Example: first document has 5 and
								// 4 pages, so the second document gets 9.
								if (firstDocument) {
									startPage = getStartPageParam(getSessionId(), documentID,
											publishingPlannerFacadeLocal, startPageNumberParameterIdentifier);
									if (startPage <= 1) {
										log = setCalculatedStartPage(log, startPageNumberParamId + "",
												publishingPlannerFacadeLocal, 1, documentID);
									}
									// Switches to the else branch for every later document in this
									// profile pass.
									firstDocument = !firstDocument;
								} else {
									// Later documents get the running sum written into their
									// start-page parameter before the build script and PDF
									// generation run.
									log = setCalculatedStartPage(log, startPageNumberParamId + "",
											publishingPlannerFacadeLocal, startPage, documentID);
								}
								try {
									// The earlier open state is recorded so that the document is
									// closed at the end only when this job did not find it already
									// open.
									boolean opened = documentBean.isDocumentOpened(getSessionId(), documentID);
									try {
										// The build script runs first with the same profile, and
										// then generatePDF renders the document.
										CScriptJob.execCScript(serviceLocator.getCometServer(), getSessionId(),
												documentID, cscriptid, "", pdfProfile, true);
										final DataHandler data = documentBean.generatePDF(getSessionId(), documentID,
												pdfProfile, "");
										// When generatePDF returns null, only a stderr message is
										// printed: nothing is merged, no error is counted and
										// startPage does not advance.
										if (data != null) {
											File tempPDFFile = File.createTempFile(this.getClass().getName() + "_"
													+ documentID + "_", ".tmp");
											// When saving to disk fails, the PDF bytes are merged
											// from memory instead.
											if (CASUtils.saveBytes(tempPDFFile, data)) {
												System.out.println(
														"Temp " + tempPDFFile.getAbsolutePath() + " file has been saved.");
												log += "Temp " + tempPDFFile.getAbsolutePath() + " file has been saved.";
												// The temp file must stay on disk until
												// mergeDocuments has read it; the finally block
												// deletes it only after the merge.
												files2delete.add(tempPDFFile);
												mergedDoc.addSource(tempPDFFile);
											} else {
												System.err.println("Cannot save temp " + tempPDFFile.getAbsolutePath()
														+ " file. We use ByteArrayInputStream instead of.");
												mergedDoc.addSource(new ByteArrayInputStream(
														CASUtils.getBytes(data)));
												log += "Cannot save temp " + tempPDFFile.getAbsolutePath()
														+ " file. We use ByteArrayInputStream instead of.";
											}
											// calculate page count:
											DocumentInfo info = documentBean.getInfo(getSessionId(), documentID);
											// The next start page is this one plus the document's
											// page count from its metadata; when no metadata is
											// returned, the next document gets the same start
											// page.
											DocumentMetadata dm = DocumentMetadata.getDocumentMetadata(info);
											
											if (dm != null) {
												dm.open();
												startPage += dm.documentGetPageCount();
											}
										} else {
											System.err.println("No PDF Data! ");
										}
									} catch (Exception e) {
										// Any failure in script, rendering, saving or page
										// counting lands here. A PDF already added as a source is
										// still merged, even when the page count step failed
										// afterwards.
										System.out.println("Key:'" + key + "', error: " + e.getMessage());
										// PDF konnte nicht erzeugt werden!
										log += "\t[ERROR]["
												+ CASUtils.getFormattedYMDHMSDate(
														CASUtils.getFormattedActualDate(false), true)
												+ "] PDF Profile:'" + pdfProfile
												+ "', PDF could not be created. Reason: "
												+ CASUtils.replaceAll(e.getLocalizedMessage(), "\n", " ", 10000) + "\n";
										// errors spans all profiles and documents and decides OK
										// versus WARNING; docErrors only picks which per-document
										// summary line is logged.
										errors++;
										docErrors++;
									}
									if (!opened)
										documentBean.close(getSessionId(), documentID);

									System.out.println(
											"### PDF Generated Download merged generatePDF FINISHED CREATING PDFs FOR " + documentID
													+ " DOCUMENTID  (executed in "
													+ ((System.currentTimeMillis() - exectime) / 1000) + " sec.) ###");
									if (docErrors > 0)
										log += "\n\t[INFO ]["
												+ CASUtils.getFormattedYMDHMSDate(
														CASUtils.getFormattedActualDate(false), true)
												+ "] CREATING PDFs HAS BEEN FINISHED WITH " + docErrors + " ERRORS (executed in "
												+ ((System.currentTimeMillis() - exectime) / 1000) + " sec.)\n\n";
									else
										log += "\n\t[INFO ]["
												+ CASUtils.getFormattedYMDHMSDate(
														CASUtils.getFormattedActualDate(false), true)
												+ "] CREATING PDFs HAS BEEN FINISHED (executed in "
												+ ((System.currentTimeMillis() - exectime) / 1000) + " sec.)\n\n";
									log += "---------------------------------------------------------------------------------------------------------------\n";
								} catch (Exception e) {
									// Failures outside the inner try, such as isDocumentOpened or
									// close throwing, are logged here but do not raise the errors
									// count.
									log += "\t[ERROR] Reason: " + e.getLocalizedMessage() + "\n";
									log += "\n\t[INFO ]["
											+ CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true)
											+ "] CREATING PDFs HAS BEEN FINISHED WITH ERROR (executed in "
											+ ((System.currentTimeMillis() - exectime) / 1000) + " sec.) Errors: " + errors + "\n";
									e.printStackTrace();
								}
								docErrors = 0;
							}
							// The whole merged PDF is buffered in memory and later copied into the
							// ZIP entry.
							ByteArrayOutputStream colDocOutputstream = new ByteArrayOutputStream();
							mergedDoc.setDestinationStream(colDocOutputstream);
							try {
								long maxMainMemoryBytes = sixtyfourmb; 	// 64mb ram
								long maxStorageBytes = unlimitedstorage;
								// Sources are merged in the order of the documents list, so that
								// order is the page order of the result.
								mergedDoc.mergeDocuments(MemoryUsageSetting.setupMixed(maxMainMemoryBytes, maxStorageBytes));
							} catch (IOException e) {
								e.printStackTrace();
								log += "\t[ERROR] PDF Profile:'" + pdfProfile
										+ "', merged PDF could not be created. Reason: "
										+ e.getLocalizedMessage() + "\n";
								errors++;
								// continue adds no entry for this profile; the finally block still
								// deletes its temp files before the next params key is checked.
								continue;
							}
							// With PDFFILENAME "Catalog", the entry becomes "Catalog/Catalog_"
							// plus the cleaned profile name and ".pdf", so all profiles share one
							// folder in the ZIP. A missing PDFFILENAME becomes "null" through
							// String.valueOf.
							final String pdfFileName = getPdfEntryName(params.get(PDFFILENAME));
							FileEntry fe = new FileEntry(
									pdfFileName + "/" + pdfFileName + "_"
											+ Utils.cleanText(pdfProfile) + ".pdf",
									colDocOutputstream.toByteArray());

							fileList.add(fe);
						} finally {
							for (File file : files2delete) {
								try {
									file.delete();
								} catch (Exception e) {
									System.err.println("Cannot delete " + file.getAbsolutePath() + " file!");
								}
							}
							files2delete.clear();
						}
					}
				}
			}

			log += "PDFRenderDownloadMerged JOB has been finished. (executed in "
					+ ((System.currentTimeMillis() - globalTime) / 1000) + " sec.)\nFinished On: "
					+ CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true);

			// The log is always the last ZIP entry, even when no profile was selected or every
			// merge failed.
			fileList.add(new FileEntry("PDF_Download.log", log.getBytes()));

			if (zipFile != null && FileEntry.createZIPfromEntries(fileList, zipFile.getAbsolutePath())) {
				System.out.println("The file " + zipFile.getAbsolutePath() + " has been created.");
				String tmppath = (String) params.get(PATH_TO_FILE);
				File folder = new File(tmppath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// Names of the files already in the folder let getFileName pick a ZIP name that
				// does not overwrite an earlier download.
				File[] filelist = folder.listFiles();
				Set<String> fileNames = new HashSet<>();
				if (null != filelist && filelist.length > 0) {
					for (int index = 0; index < filelist.length; index++) {
						File f = filelist[index];
						if (null != f && f.isFile()) {
							fileNames.add(f.getName());
						}
					}
				}
				String filename = getFileName((String) params.get(REALNAME), fileNames, 0);
				try {
					// The .inf file gets the same base name as the ZIP, so the two files pair up
					// in the folder.
					CASUtils.saveBytes(new File(tmppath + File.separator + filename + ".zip"),
							CASUtils.getBytes(zipFile));
					createDownloadInfoFile(params, (errors == 0 ? OK : WARNING), log, startJobDate,
							CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),
							tmppath + File.separator + filename);
				} catch (Exception e) {
					// When copying the ZIP or writing the OK/WARNING .inf fails, the .inf is
					// written again with ERROR and the exception text.
					createDownloadInfoFile(params, ERROR, "Sorry! the file " + zipFile.getAbsolutePath()
							+ " can't be created.\n" + e.getLocalizedMessage(), startJobDate,
							CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),
							tmppath + File.separator + filename);
				}
				// The temp ZIP has been copied by this point and is removed.
				if (zipFile.exists()) {
					CASUtils.deleteDirectory(zipFile, false);
				}
				return null;
			} else {
				// An empty filename makes createDownloadInfoFile derive the .inf name from
				// REALNAME by itself.
				createDownloadInfoFile(params, ERROR, "Sorry! the file " + (zipFile != null ? zipFile.getAbsolutePath() : "") + " can't be created.\n" + log,
						startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), "");
				System.out.println("Sorry! the file " + (zipFile != null ? zipFile.getAbsolutePath() : "") + " can't be created.");
				return null;
			}

		} else {
			// The ERROR .inf is written before the exception, so the caller still finds a status
			// file.
			createDownloadInfoFile(params, ERROR, "There are no documents to process!", startJobDate,
					CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), "");
			throw new WorflowJobTechnicalFailureException(-2, BusinessRulesCheckWorkflowJob.class,
					"There are no documents to process!");
		}

	}

	/**
	 * Marshals a SelectionInfo as formatted XML to filename plus ".inf". An empty filename makes
	 * it choose a unique base name in PATH_TO_FILE, the same way exec does. Only JAXBException is
	 * caught, and it is printed.
	 */
	private void createDownloadInfoFile(final Map<String, Object> params, String status, String errorDescription,
			String startJobDate, String endJobDate, String filename) {
		try {
			if (filename.equals("")) {
				String tmppath = (String) params.get(PATH_TO_FILE);
				File folder = new File(tmppath);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				File[] filelist = folder.listFiles();
				Set<String> fileNames = new HashSet<>();

				if (null != filelist && filelist.length > 0) {
					for (int index = 0; index < filelist.length; index++) {
						File f = filelist[index];
						if (null != f && f.isFile()) {
							fileNames.add(f.getName());
						}
					}
				}
				// filename becomes a full path without extension; ".inf" is appended below.
				filename = tmppath + File.separator + getFileName((String) params.get(REALNAME), fileNames, 0);
			}

			File file = new File(filename + ".inf");
			JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			SelectionInfo selInfo = new SelectionInfo();
			// These values come from params keys that the form does not set; the list casts are
			// unchecked.
			selInfo.setName((String) params.get("methodMappedName"));
			selInfo.setDocuments((List) params.get("DOCUMENTS_LIST"));
			selInfo.setSelection((List) params.get("SELECTION_LIST"));
			selInfo.setStatus(status);
			selInfo.setErrorDescription(errorDescription);
			selInfo.setJobStartDate(startJobDate);
			selInfo.setJobEndDate(endJobDate);

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbMarshaller.marshal(selInfo, file);

		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After conversion to a Windows file name, a name made only of dots is changed to underscores,
	 * for example ".." to "__", so it is not a dot-only path segment in the ZIP.
	 */
	private static String getPdfEntryName(final Object name) {
		String entryName = com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils
				.calculateWindowsFileName(String.valueOf(name));
		if (entryName != null && entryName.matches("\\.+")) {
			return entryName.replace('.', '_');
		}
		return entryName;
	}

	/**
	 * Returns a base name without extension. Counter 0 tries "name" and then "name[1]", "name[2]"
	 * and so on; for a folder with Report.zip and Report[1].zip the result is "Report[2]". Only
	 * existing .zip names are checked, and each recursion converts the already converted name
	 * again.
	 */
	private String getFileName(String filename, final Set<String> filenames, int counter) {
		filename = com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename);
		if (counter == 0) {
			if (!filenames.contains(filename + ".zip")) {
				return com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename);
			} else {
				return getFileName(filename, filenames, counter + 1);
			}
		} else {
			if (!filenames.contains(filename + "[" + counter + "].zip")) {
				return com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename)
						+ "[" + counter + "]";
			} else {
				return getFileName(filename, filenames, counter + 1);
			}

		}

	}

	/**
	 * Writes startPage into the document parameter and returns the log with an INFO or ERROR line
	 * appended; a ServerException is logged, not thrown.
	 */
	private String setCalculatedStartPage(String log, String parameterId,
			PublishingPlannerFacadeLocal publishingPlannerFacadeLocal,
			int startPage, String documentID) {
		try {
			setStartPageParam(getSessionId(), documentID, publishingPlannerFacadeLocal,
					parameterId, startPage);
			log += "[INFO ] Document parameter '" + parameterId + "' -> "
					+ startPage;
		} catch (ServerException e) {
			log += "[ERROR] Cannot set document parameter '"
					+ parameterId + "' -> " + startPage + ", error: "
					+ e.getFormattedMessage();
		}
		return log;
	}

	/**
	 * Sets the parameter on a one-element document list, through the facade call that takes a list
	 * of document ids.
	 */
	private void setStartPageParam(final String sessionId, String documentID,
								   PublishingPlannerFacadeLocal publishingPlannerFacadeLocal,
								   String parameterId, int startPage) throws ServerException {
		List<String> documentIds = new ArrayList<>();
		documentIds.add(documentID);
		publishingPlannerFacadeLocal.setParamValueOfDocuments(getSessionId(), documentIds, parameterId, startPage
				+ "", "", "", true, false, false, "", "", "");
	}

	/**
	 * Finds the document parameter whose identifier matches ignoring case and returns its value as
	 * an int. Non-numeric matches are printed and skipped while the search goes on, and 1 is
	 * returned when nothing usable is found or the lookup fails.
	 */
	private int getStartPageParam(final String sessionId, final String documentID,
			PublishingPlannerFacadeLocal publishingPlannerFacadeLocal, final String startPageParameterId) {
		try {
						PucDocumentParam[] paramList = publishingPlannerFacadeLocal
								.getPucDocumentParamByDocumentID(getSessionId(), documentID);
						for (PucDocumentParam param : paramList) {
							if (param != null) {
								if (param.getIdentifier().toLowerCase().equals(startPageParameterId.toLowerCase())) {
									try {
										return Integer.parseInt(param.getValue());
									} catch(NumberFormatException e) {
										e.printStackTrace();
									}
								}
								
							}
						}
			return 1; //No parameter found!
		} catch (ServerException e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * Looks up the parameter's numeric id by identifier, ignoring case; returns -1 when none
	 * matches or the lookup throws ServerException.
	 */
	private int getParamId(final String sessionId,
			PublishingPlannerFacadeLocal publishingPlannerFacadeLocal, String parameterIdentifier) {
		try {
			PucParam[] params = publishingPlannerFacadeLocal.getAllPucParam(sessionId);
			for (PucParam param : params) {
				if (param != null) {
					if (param.getIdentifier().equalsIgnoreCase(parameterIdentifier)) {
						return param.getId();
					}
				}
			}
			return -1; //No parameter found!
		} catch (ServerException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
