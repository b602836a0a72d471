/*
 * Renders each selected document to PDF once for every PDF profile the caller ticked. It packs
 * those PDFs and a job log into a ZIP, and writes the ZIP into a target folder next to an XML
 * status file. getParameters describes the GUI fields whose keys exec later reads from the same
 * params map: suffix, alternative-name flag, filename plugin and one checkbox per profile. exec
 * names each document through getPDFDocumentName, keeps folder names unique with getRightName and
 * collects FileEntry objects. After the ZIP is built, getFileName picks a free name in the target
 * folder and createDownloadInfoFile writes a SelectionInfo with status OK, WARNING or ERROR.
 */
package com.velvilia.pubserver.plugins.pubplanner.download;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.download.utils.Utils;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.timer.jobs.SelectionInfo;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean, so nothing is kept between calls except the shared service locator reference;
 * every value exec needs arrives in its params map.
 */
@Stateless(mappedName = "PDFDownload")
@LocalBean
@PubServerPlugin(description = "PDF Download")
public class PDFDownload extends PluginControlDefault implements PubPlannerDownloadLocal, RenderingPlugin {

    private final static String DOT_ZIP = ".zip";
    /**
     * Params key holding the base name of the output ZIP; getFileName sanitises it and makes it
     * unique before use.
     */
    private final static String REALNAME = "realname";
    private final static String WARNING = "WARNING";
    private final static String OK = "OK";
    private final static String ERROR = "ERROR";
    /**
     * Params key naming the folder where the ZIP and its .inf file are written; exec and
     * createDownloadInfoFile create the folder if it does not exist.
     */
    private final static String PATH_TO_FILE = "PATH_TO_FILE";
    private final static Logger LOGGER = LoggerFactory.getLogger(PDFDownload.class);
    /**
     * Selected profiles arrive as keys of the form prefix plus profile name, e.g. "profile:Print";
     * exec strips the prefix to get back "Print".
     */
    private final static String PROFILE_PREFIX = "profile:";
    private final static String USELABEL2 = "USELABEL2";
    private final static String PDFNAMEPLUGIN = "PDFNAMEPLUGIN";
    private final static String SUFFIX = "SUFFIX";

    /**
     * Filled once by the static block and read by getMethodName, which falls back to the "en"
     * entry.
     */
    private final static Map<String, String> nameTranslations = new HashMap<String, String>();

    static {
        nameTranslations.put("de", "PDF herunterladen");
        nameTranslations.put("en", "PDF Download");
    }

    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Builds the GUI fields in a fixed order. Each field is prefilled from params when its key is
     * present, so a saved configuration shows its earlier choices again.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the plugin gui.")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<GuiParameter> result = new ArrayList<GuiParameter>();

        // SUFFIX
        GuiParameter pdfSuffix = GuiParameter.getTextField("PDF File Suffix", SUFFIX, "");
        pdfSuffix.getTranslations().put("de", "PDF Datei Suffix");
        pdfSuffix.getTranslations().put("en", "PDF File Suffix");
        pdfSuffix.setMandatory(false);
        if (params.containsKey(SUFFIX)) {
            pdfSuffix.setValue(params.get(SUFFIX).toString());
        }

        result.add(pdfSuffix);

        // USE LABEL2
        GuiParameter useLabel2 = GuiParameter.getCheckBox("Use alternative name of Document", USELABEL2, Boolean.TRUE);
        useLabel2.getTranslations().put("de", "Alternativer Name des Dokumentes verwenden");
        useLabel2.getTranslations().put("en", "Use alternative name of Document");
        useLabel2.setMandatory(true);
        // With no saved value, the checkbox takes its default from the server settings; any
        // failure there is printed and the checkbox keeps Boolean.TRUE.
        if (params.containsKey(USELABEL2)) {
            useLabel2.setValue(params.get(USELABEL2).toString());
        } else {
            try {
                InDesignServerSettings settings = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getInDesignServerSettings();
                if (null != settings) {
                    useLabel2.setValue(settings.isUseLabel2() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.add(useLabel2);

        // PDFNAMEPLUGIN
        try {
            List<GuiParameterComboBoxItem> lovValues = new ArrayList<GuiParameterComboBoxItem>();
            PluginManagerLocal pm = serviceLocator.getPluginManagerLocal();
            if (pm != null) {
                // One combo entry per plugin method of type PUB_PLANNER_PDFNAME. Each label is
                // replaced by the name that plugin's getMethodName returns for params "LANG", or
                // for "en" when LANG is absent.
                List<PluginMethod> methods = pm.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PDFNAME.name());
                if (methods != null && !methods.isEmpty()) {
                    // invoke each method and set the label
                    Object label;
                    for (PluginMethod method : methods) {
                        // find the real names of the methods
                        label = ReflectionAPIUtils.callPluginMethod(method.getPluginMappedName(), "getMethodName", new Object[] { params.containsKey("LANG") ? params.get("LANG") : "en" });
                        // A null or empty translated name leaves the method's existing label in
                        // place.
                        if (label != null && !label.equals("")) {
                            method.setLabel((String) label);
                        }

                        // The combo value is the plugin's mapped name; getPDFDocumentName later
                        // passes exactly this string to callPluginMethod as the plugin to run
                        // "exec" on.
                        GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(method.getLabel(), method.getPluginMappedName() + "");
                        System.out.println("### PDFDownload-exec ###|" + method.getLabel() + "|" + method.getPluginMappedName());
                        lovValues.add(comboitem);
                    }
                }
            }
            // Defaults to "StandardPDFName". A NamingException from the lookup skips the whole
            // combo, so the list then lacks this field.
            GuiParameter pdfNamePlugin = GuiParameter.getComboBox("Filename Plug-in", PDFNAMEPLUGIN, "StandardPDFName", lovValues);
            pdfNamePlugin.getTranslations().put("de", "Dateiname Plug-in");
            pdfNamePlugin.getTranslations().put("en", "Filename Plug-in");
            if (params.containsKey(PDFNAMEPLUGIN)) {
                pdfNamePlugin.setValue(params.get(PDFNAMEPLUGIN).toString());
            }
            result.add(pdfNamePlugin);
        } catch (NamingException e) {
            e.printStackTrace();
        }

        // PROFILES
        CometServer4ServiceLocator.ServiceLocatorEnum servicelocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
        String[] profiles = null;
        try {
            // A ServerException leaves profiles null, which drops into the "No profiles found!"
            // branch.
            profiles = servicelocator.getDocument().getPDFProfiles(getSessionId(), null);
        } catch (ServerException e) {
            e.printStackTrace();
        }

        if (profiles != null && profiles.length > 0) {
            GuiParameter profileslabel = GuiParameter.getLabel("Pdf Profiles:", "profileslabel");
            profileslabel.getTranslations().put("de", "Pdf Profile:");
            profileslabel.getTranslations().put("en", "Pdf Profiles:");
            result.add(profileslabel);

            for (String profile : profiles) {

                // The checkbox key carries the prefix so exec can tell profile keys apart from the
                // other params.
                String profileKey = PROFILE_PREFIX + profile;
                GuiParameter profileCheckbox = GuiParameter.getCheckBox(profile, profileKey, false);
                result.add(profileCheckbox);

                // do we have a "checked" param
                if (params.containsKey(profileKey)) {
                    profileCheckbox.setValue(params.get(profileKey).toString());
                }
            }
        } else {
            // no profiles found error
            GuiParameter error = GuiParameter.getLabel("No profiles found!", ERROR);
            // With no profile checkboxes, exec finds no prefixed keys, and the ZIP holds only the
            // log file.
            result.add(error);
        }

        return result;
    }

    /**
     * Unknown or unsupported languages fall back to English, e.g. "fr" gives "PDF Download".
     */
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        return (nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en"));
    }

    /**
     * Result is delivered through files in PATH_TO_FILE rather than the return value. Each path
     * that reaches the end of the work returns null, and an empty document list writes an ERROR
     * info file and then throws.
     */
    @PubServerMethod(label = "PDF Download", type = PluginMethod.MethodType.PUB_PLANNER_DOWNLOAD, description = "plugin method called to start download job")
    public byte[] exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params,
                       @PubServerMethodParameter(name = "documents") final List<String> documents) throws ServerException {
        final long globalTime = System.currentTimeMillis();
        // Captured before any work so the .inf file records when the job actually began.
        final String startJobDate = CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false);
        int errors = 0;
        System.out.println("### PDFDownload-exec ###");
        if (params != null) {
            for (String key : params.keySet()) {
                System.out.println(key + " -> " + params.get(key));
            }
        }

        // An empty list skips everything below and falls through to the ERROR info file and the
        // exception at the end of the method.
        if (!documents.isEmpty()) {
            File zipFile = null;
            try {
                // If the temp file cannot be created, zipFile stays null; the ZIP step is then
                // skipped and an ERROR info file carrying the log is written instead.
                zipFile = File.createTempFile(Long.toString(System.nanoTime()), ".tmp");
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // LOG
            String log = "---------------------------------------------------------------------------------------------------------------\n";
            log += "-- PDF Download JOB -------------------------------------------------------------------------------------------\n";
            log += "---------------------------------------------------------------------------------------------------------------\n";

            System.out.println("### PDFDownload generatePDF documents=" + ((documents != null) ? documents.size() : "<NULL>") + " ###");
            log += ((documents != null) ? documents.size() : "No") + " documents to process.\n";
            log += "Started on: " + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "\n";

            log += "---------------------------------------------------------------------------------------------------------------\n";

            // get document's pdf, add document to zip
            List<FileEntry> fileList = new LinkedList<FileEntry>();

            String documentName;
            Set<String> docNamesSet = new HashSet<String>();

            // docErrors counts failed profiles for this document only, for its log line. errors
            // accumulates over the whole job and later decides between OK and WARNING.
            for (String documentID : documents) {
                int docErrors = 0;
                final long exectime = System.currentTimeMillis();

                log += "Document: " + documentID + "\n";
                log += "---------------------------------------------------------------------------------------------------------------\n";
                try {
                    final DocumentLocal documentBean = serviceLocator.getDocument();
                    // Remembers whether the document was already open, so that afterwards only
                    // documents opened by this job are closed.
                    boolean opened = documentBean.isDocumentOpened(getSessionId(), documentID);

                    documentName = getPDFDocumentName(documentID, params);
                    int index = 0;
                    String realDocName = documentName;
                    // First tries the plain name (index 0), then "name[1]", "name[2]" and so on
                    // until one is unused. Two documents both named "Cover" become "Cover" and
                    // "Cover[1]", which keeps their ZIP folders apart.
                    do {
                        realDocName = getRightName(documentName, index);
                        index++;
                    } while (docNamesSet.contains(realDocName));

                    docNamesSet.add(realDocName);
                    documentName = realDocName;

                    // PDF Profiles
                    for (String key : params.keySet()) {
                        // Each key with the profile prefix whose value is exactly the string
                        // "true" (case-sensitive) yields one PDF. The value is cast to String, so
                        // checkbox values must arrive as strings.
                        if (key.startsWith(PROFILE_PREFIX)) {
                            if (((String) params.get(key)).equals("true")) {
                                String pdfProfile = key.substring(PROFILE_PREFIX.length());
                                System.out.println("pdfProfile:'" + pdfProfile + "', documentID:" + documentID);

                                try {
                                    DataHandler data = documentBean.generatePDF(getSessionId(), documentID, pdfProfile != null ? pdfProfile : "", "");
                                    // A null DataHandler adds no entry and is not counted as an
                                    // error.
                                    if (data != null) {
                                        // Entry path is the de-duplicated folder name, then the
                                        // undeduplicated document name, "_", the profile cleaned
                                        // by Utils.cleanText and ".pdf", e.g.
                                        // "Cover[1]/Cover_Print.pdf". getPDFDocumentName runs
                                        // again here, so any filename plugin is called once more
                                        // per profile.
                                        FileEntry fe = new FileEntry(documentName + "/" + getPDFDocumentName(documentID, params) + "_" + Utils.cleanText(pdfProfile) + ".pdf", CASUtils.getBytes(data));
                                        fileList.add(fe);
                                        log += "\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] PDF Profile:'" + pdfProfile + "', PDF: " + fe.getFileName() + ", BYTES: " + fe.getContent().length + "\n";
                                    }
                                } catch (Exception e) {
                                    System.out.println("Key:'" + key + "', error: " + e.getMessage());
                                    // One failing profile is logged with line breaks in its
                                    // message replaced by spaces, keeping it to a single log line.
                                    // It is counted in both counters and the loop continues with
                                    // the remaining profiles.
                                    log += "\t[ERROR][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] PDF Profile:'" + pdfProfile + "', PDF could not be created. Reason: " + com.velmedex.server.utils.CASUtils.replaceAll(e.getLocalizedMessage(), "\n", " ", 10000) + "\n";
                                    errors++;
                                    docErrors++;
                                }
                            }
                        }
                    }

                    // Only documents that were not open before this job are closed, leaving other
                    // sessions' open documents untouched.
                    if (!opened) {
                        documentBean.close(getSessionId(), documentID);
                    }

                    System.out.println("### PDFDownload generatePDF FINISHED CREATING PDFs FOR " + documentID + " DOCUMENTID  (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.) ###");
                    if (docErrors > 0) {
                        log += "\n\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] CREATING PDFs HAS BEEN FINISHED WITH " + docErrors + " ERRORS (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.)\n\n";
                    } else {
                        log += "\n\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] CREATING PDFs HAS BEEN FINISHED (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.)\n\n";
                    }
                    log += "---------------------------------------------------------------------------------------------------------------\n";
                } catch (Exception e) {
                    // Failures outside the profile loop, such as naming, bean lookup or close, are
                    // logged and the loop moves on to the next document. They do not raise errors,
                    // so on their own they do not change the status to WARNING.
                    log += "\t[ERROR] Reason: " + e.getLocalizedMessage() + "\n";
                    log += "\n\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] CREATING PDFs HAS BEEN FINISHED WITH ERROR (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.) Errors: " + errors + "\n";
                    e.printStackTrace();
                }
                docErrors = 0;
            }

            // add log
            log += "PDFDownload JOB has been finished. (executed in " + ((System.currentTimeMillis() - globalTime) / 1000) + " sec.)\nFinished On: " + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true);
            // The log is added last and sits at the ZIP root next to the per-document folders.
            fileList.add(new FileEntry("PDF_Download.log", log.getBytes()));

            // createZIPfromEntries reports success as a boolean; false leads to the ERROR branch
            // below.
            if (zipFile != null && FileEntry.createZIPfromEntries(fileList, zipFile.getAbsolutePath())) {
                System.out.println("The file " + zipFile.getAbsolutePath() + " has been created.");
                // PATH_TO_FILE is read as a String and used directly as the target folder.
                String tmppath = (String) params.get(PATH_TO_FILE);
                File folder = new File(tmppath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // Collects the names of the plain files already in the folder, so getFileName can
                // avoid overwriting an earlier download.
                File filelist[] = folder.listFiles();
                Set<String> fileNames = new HashSet<String>();
                if (null != filelist && filelist.length > 0) {
                    for (int index = 0; index < filelist.length; index++) {
                        File f = filelist[index];
                        if (null != f && f.isFile()) {
                            fileNames.add(f.getName());
                        }
                    }
                }
                String filename = getFileName(((String) params.get(REALNAME)), fileNames, 0);

                try {
                    // ZIP goes to folder/name.zip. The info file gets the same base path, to which
                    // createDownloadInfoFile appends ".inf".
                    CASUtils.saveBytes(new File(tmppath + File.separator + filename + DOT_ZIP), CASUtils.getBytes(zipFile));
                    createDownloadInfoFile(params, errors == 0 ? OK : WARNING, log, startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), tmppath + File.separator + filename);

                } catch (Exception e) {
                    // A failed copy still produces an info file, with status ERROR and the
                    // exception message instead of the job log.
                    createDownloadInfoFile(params, ERROR, "Sorry! the file " + zipFile.getAbsolutePath() + " can't be created.\n" + e.getLocalizedMessage(), startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), tmppath + File.separator + filename);
                }

                // The temp ZIP is removed once its bytes have been copied, or after the copy
                // failed.
                if (zipFile.exists()) {
                    com.velmedex.server.utils.CASUtils.deleteDirectory(zipFile, false);
                }

                return null;
            } else {
                // An empty filename makes createDownloadInfoFile work out its own free name in
                // PATH_TO_FILE.
                createDownloadInfoFile(params, ERROR, "Sorry! the file " + (zipFile != null ? zipFile.getAbsolutePath() : "") + " can't be created.\n" + log, startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), "");
                System.out.println("Sorry! the file " + (zipFile != null ? zipFile.getAbsolutePath() : "") + " can't be created.");
                return null;
            }
        }

        ///// If no documents to process ... /////
        createDownloadInfoFile(params, ERROR, "There are no documents to process!", startJobDate, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), "");
        throw new WorflowJobTechnicalFailureException(-2, PDFDownload.class, "There are no documents to process!");

    }

    /**
     * Counter 0 returns the name unchanged; any other counter n appends "[n]", e.g. ("Cover", 2)
     * gives "Cover[2]".
     */
    private String getRightName(String docName, int counter) {
        if (counter == 0) {
            return docName;
        }

        return docName + "[" + counter + "]";
    }

    /**
     * Writes filename plus ".inf" as formatted XML holding a SelectionInfo. An empty filename
     * makes it work out a free base name in PATH_TO_FILE, the same way exec does. Only
     * JAXBException is caught here.
     */
    private void createDownloadInfoFile(final Map<String, Object> params, String status, String errorDescription, String startJobDate, String endJobDate, String filename) {
        try {

            if (filename.equals("")) {
                String tmppath = (String) params.get(PATH_TO_FILE);
                File folder = new File(tmppath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                File filelist[] = folder.listFiles();
                Set<String> fileNames = new HashSet<String>();
                if (null != filelist && filelist.length > 0) {
                    for (int index = 0; index < filelist.length; index++) {
                        File f = filelist[index];
                        if (null != f && f.isFile()) {
                            fileNames.add(f.getName());
                        }
                    }
                }
                filename = tmppath + File.separator + getFileName(((String) params.get(REALNAME)), fileNames, 0);
            }
            File file = new File(filename + ".inf");
            // A new JAXBContext is built on every call for the SelectionInfo class.
            JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);

            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

            // save selInfo object to xml file
            SelectionInfo selInfo = new SelectionInfo();
            // Job name, document list and selection list are copied from the "methodMappedName",
            // "DOCUMENTS_LIST" and "SELECTION_LIST" params; the lists are cast without checking
            // their element type.
            selInfo.setName((String) params.get("methodMappedName"));
            selInfo.setDocuments((List<String>) params.get("DOCUMENTS_LIST"));
            selInfo.setSelection((List<String>) params.get("SELECTION_LIST"));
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
     * Sanitises the name with calculateWindowsFileName, then probes "name.zip", "name[1].zip",
     * "name[2].zip" and so on by recursion until one is absent from filenames. With "Job.zip" and
     * "Job[1].zip" present the result is "Job[2]". It is returned without the extension, and the
     * recursion depth grows with the number of names already taken.
     */
    private String getFileName(final String filename, final Set<String> filenames, int counter) {
        String fileNameWithOutExt = com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(filename);
        if (counter == 0) {
            if (!filenames.contains(fileNameWithOutExt + DOT_ZIP)) {
                return com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(fileNameWithOutExt);
            } else {
                return getFileName(fileNameWithOutExt, filenames, counter + 1);
            }
        } else {
            if (!filenames.contains(fileNameWithOutExt + "[" + counter + "]" + DOT_ZIP)) {
                return com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(fileNameWithOutExt) + "[" + counter + "]";
            } else {
                return getFileName(fileNameWithOutExt, filenames, counter + 1);
            }
        }
    }

    /**
     * Returns the document ID unchanged unless USELABEL2 is "true", compared case-insensitively.
     * The params are copied into parameterLocal so the added DOCUMENTLABEL2 entry stays out of the
     * caller's map.
     */
    private String getPDFDocumentName(final String documentID, final Map<String, Object> parameters) throws ServerException {
        String useLabel2value = (parameters.containsKey(USELABEL2) ? (String) parameters.get(USELABEL2) : null);

        Map<String, Object> parameterLocal = new HashMap<String, Object>();
        if (null != parameters && !parameters.isEmpty()) {
            for (String key : parameters.keySet()) {
                parameterLocal.put(key, parameters.get(key));
            }
        }

        boolean useLabel2 = "true".equalsIgnoreCase(useLabel2value);
        if (useLabel2) {

            Object result = null;
            String label2 = null;
            CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();
            if (cometDataLocal != null) {
                try {
                    PucDocument document = cometDataLocal.getPucDocument(getSessionId(), documentID);
                    // Uses the document's alternative label and falls back to its normal label
                    // when that is null or empty.
                    label2 = ((null != document.getLabel2()) && !"".equals(document.getLabel2())) ? document.getLabel2() : document.getLabel();
                    parameterLocal.put("DOCUMENTLABEL2", label2);
                } catch (ServerException e) {
                    throw new ServerException(-1, PDFDownload.class, "Cannot find Document ID=" + documentID + ": " + e.getFormattedMessage());
                }

                // The filename plugin is consulted only on this label2 path. It runs "exec" with
                // the copied params, including DOCUMENTLABEL2; without a plugin key the sanitised
                // label is used directly.
                if (parameters.containsKey(PDFNAMEPLUGIN)) {
                    result = ReflectionAPIUtils.callPluginMethod((String) parameterLocal.get(PDFNAMEPLUGIN), "exec", new Object[] { parameterLocal });
                } else {
                    result = com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils.calculateWindowsFileName(label2);
                }

                // Non-String plugin results are converted with toString. A null result raises
                // ServerException, which exec logs as a failure for that document.
                if (result != null) {
                    if (result instanceof String) {
                        return (String) result;
                    } else {
                        return result.toString();
                    }
                } else {
                    throw new ServerException(-1, PDFDownload.class, "Cannot create pdf name for Document ID=" + documentID + ".");
                }

            } else {
                // Without the comet data bean no name can be formed, so the document fails rather
                // than falling back to its ID.
                throw new ServerException(-1, PDFDownload.class, "Cannot obtain CometDataLocal Plugin/Bean.");
            }
        } else {
            // When the alternative name is not requested, the document ID itself becomes the PDF
            // name and ZIP folder name.
            return documentID;
        }
    }
}
