/*
 * Packages a job's selected documents into zip archives in an output folder and records the job's
 * outcome in an XML status file beside the result. getParameters builds the form fields: a
 * separate-archive checkbox, an alternative-name checkbox and a filename-plugin combo box. exec is
 * the job itself: each document ID gets a name from getPDFDocumentName, made unique within the job
 * by getRightName, and its package is fetched from the document bean. The packages are then either
 * collected as nested zip entries or unzipped into one shared temporary folder that is zipped at
 * the end. getFileName picks a free archive name in PATH_TO_FILE, and createDownloadInfoFile
 * writes the matching .inf file.
 */
package com.velvilia.pubserver.plugins.pubplanner.download;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils;
import com.velvilia.pubserver.plugins.pubplanner.workflow.BusinessRulesCheckWorkflowJob;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.download.PubPlannerDownloadLocal;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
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
import com.velmedex.server.utils.Zip;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A stateless local bean; all per-job state lives in local variables of exec, and the only fields
 * are constants and the service locator, so concurrent calls share nothing mutable.
 */
@Stateless(mappedName = "IDDocumentDownload")
@LocalBean
@PubServerPlugin(description = "InDesign Document download")
public class IDDocumentDownload extends PluginControlDefault implements PubPlannerDownloadLocal, RenderingPlugin {
    /**
     * Parameter key for the job's base name, used both for the shared packaging folder and for the
     * final archive name.
     */
    private static final String REALNAME = "realname";
    private static final String LANG = "LANG";
    /**
     * Status values written into the .inf file: OK when an archive was written with no counted
     * errors, WARNING when it was written despite errors, and ERROR when no archive could be
     * produced.
     */
    private static final String WARNING = "WARNING";
    private static final String OK = "OK";
    private static final String ERROR = "ERROR";
    private static final String DOT_ZIP = ".zip";
    private static final String TRUE = "true";
    /**
     * Parameter key for the output folder; exec and createDownloadInfoFile cast it to String and
     * create the folder when it is missing.
     */
    private static final String PATH_TO_FILE = "PATH_TO_FILE";
    /**
     * Name of the job log that is added to the result, either as a zip entry or as a file inside
     * the shared folder before zipping.
     */
    private static final String IDD_DOCUMENT_DOWNLOAD_LOG = "IDD_Document_Download.log";
    private static final Logger LOGGER = LoggerFactory.getLogger(IDDocumentDownload.class);
    /**
     * Language code to plugin label, filled once by the static block and only read afterwards by
     * getMethodName.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    private static final String USELABEL2 = "USELABEL2";
    private static final String TWICEZIP = "TWICEZIP";
    private static final String PDFNAMEPLUGIN = "PDFNAMEPLUGIN";
    /**
     * The service locator is an enum singleton; every bean and settings lookup in this class goes
     * through it.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    static {
        nameTranslations.put("de", "InDesign Dokument herunterladen");
        nameTranslations.put("en", "InDesign Document download");
    }

    /**
     * Previously submitted values in params override each default, so re-rendering the form keeps
     * the user's choices. The separate-archive checkbox appears when isMultiSelection is absent or
     * equals "true" in any case. That value is cast to String, so a non-String value throws.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the plugin gui.")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<GuiParameter> result = new ArrayList<>();

        // Example: with isMultiSelection set to "false", only the alternative-name checkbox and
        // the filename-plugin combo are returned.
        if ((params.containsKey("isMultiSelection") && ((String) params.get("isMultiSelection")).equalsIgnoreCase("true")) || !params.containsKey("isMultiSelection")) {
            GuiParameter twiceZip = GuiParameter.getCheckBox("Each document in a separate archive",
                    TWICEZIP, Boolean.TRUE);
            twiceZip.getTranslations().put("de", "Jedes Dokument in einem separaten Archiv");
            twiceZip.getTranslations().put("en", "Each document in a separate archive");
            twiceZip.setMandatory(true);
            if (params.containsKey(TWICEZIP)) {
                twiceZip.setValue(params.get(TWICEZIP).toString());
            }
            result.add(twiceZip);
        }
        GuiParameter useLabel2 = GuiParameter.getCheckBox("Use alternative name of Document",
                USELABEL2, Boolean.TRUE);
        useLabel2.getTranslations().put("de", "Alternativer Name des Dokumentes verwenden");
        useLabel2.getTranslations().put("en", "Use alternative name of Document");
        useLabel2.setMandatory(true);
        if (params.containsKey(USELABEL2)) {
            useLabel2.setValue(params.get(USELABEL2).toString());
        } else {
            // With no submitted USELABEL2, the default comes from the server settings; if the
            // lookup throws, the stack trace is printed and the checkbox keeps its built-in TRUE
            // default.
            try {
                InDesignServerSettings settings = serviceLocator.getInDesignServerSettings();
                if (null != settings) {
                    useLabel2.setValue(settings.isUseLabel2() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.add(useLabel2);

        // Lists every plugin method of type PUB_PLANNER_PDFNAME as a combo item whose value is its
        // mapped name; getPDFDocumentName later calls exec on the plugin named by PDFNAMEPLUGIN. A
        // NamingException drops only this combo box, and the two checkboxes are still returned.
        try {
            List<GuiParameterComboBoxItem> lovValues = new ArrayList<>();
            PluginManagerLocal pm = serviceLocator.getPluginManagerLocal();
            if (pm != null) {
                List<PluginMethod> methods = pm.getPluginMethodsByType(PluginMethod.MethodType.PUB_PLANNER_PDFNAME.name());

                if (methods != null && !methods.isEmpty()) {
                    for (PluginMethod method : methods) {
                        // Each naming plugin is asked for its own label in the requested LANG, or
                        // in English when none is given. A null or empty answer keeps the label
                        // the method already had.
                        Object label = ReflectionAPIUtils.callPluginMethod(
                                method.getPluginMappedName(), "getMethodName",
                                new Object[]{params.containsKey(LANG) ? params.get(LANG) : "en"});
                        if (label != null && !label.equals("")) {
                            method.setLabel((String) label);
                        }

                        GuiParameterComboBoxItem comboitem = new GuiParameterComboBoxItem(
                                method.getLabel(), method.getPluginMappedName() + "");
                        LOGGER.info("### InDesign Document download-exec ###|" + method.getLabel() + "|" + method.getPluginMappedName());
                        lovValues.add(comboitem);
                    }
                }
            }
            GuiParameter pdfNamePlugin = GuiParameter.getComboBox("Filename Plug-in",
                    PDFNAMEPLUGIN, "StandardPDFName", lovValues);
            pdfNamePlugin.getTranslations().put("de", "Dateiname Plug-in");
            pdfNamePlugin.getTranslations().put("en", "Filename Plug-in");
            if (params.containsKey(PDFNAMEPLUGIN)) {
                pdfNamePlugin.setValue(params.get(PDFNAMEPLUGIN).toString());
            }
            result.add(pdfNamePlugin);
        } catch (NamingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Plugin Method. Returns the translated name of this plugin.
     *
     * @param lang
     *            - String containing the desired language
     * @return String - The translation for the plugin, English if the language is unknown
     */
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // A null lang also falls back to English, because HashMap.containsKey accepts a null key
        // and returns false here.
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    /**
     * Appends an index on the end of the docName input parameter if counter is not 0.
     * The appended index is placed in square brackets. Example: docName = a and
     * counter = 2 will return a[2].
     *
     * @param docName {@link String} String that will have the index appended on the end if
     *            counter is not 0.
     * @param counter int that determines the index. The value 0 will
     *            return the docName parameter without any changes.
     * @return {@link String} If counter is 0, input paramater docName will be
     *         returned without any changes. Otherwise the docName will be
     *         returned with the index appended on the end.
     */
    private String getRightName(String docName, int counter) {
        if (counter == 0) {
            return docName;
        }
        return docName + "[" + counter + "]";
    }

    /**
     * Produces files on disk rather than a return value: every completed path returns null, and an
     * empty document list throws after writing an ERROR status file. documents must be non-null,
     * and params must be mutable because TWICEZIP is inserted when absent. PATH_TO_FILE and
     * REALNAME are read as Strings.
     */
    @PubServerMethod(label = "InDesign Document download", type = PluginMethod.MethodType.PUB_PLANNER_DOWNLOAD, description = "plugin method called to start download job")
    public byte[] exec(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params,
            @PubServerMethodParameter(name = "documents") final List<String> documents)
            throws ServerException {
        long globalTime = System.currentTimeMillis();
        String startJobDate = CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false);
        int errors = 0;
        LOGGER.info("### ID Document Download-exec ###");
        if (params != null) {
            for (String key : params.keySet()) {
                LOGGER.info(key + " -> " + params.get(key));
            }
        }
        if (!documents.isEmpty()) {
            File zipFile = null;
            // The nanosecond counter serves as the prefix for both the temporary file and the
            // temporary directory. zipFile only signals that temporary storage works and is
            // deleted at the end. If it cannot be created, every document is still processed, but
            // the job ends with an ERROR status.
            String zipFileName = Long.toString(System.nanoTime());
            try {
                zipFile = File.createTempFile(zipFileName, ".tmp");
            } catch (IOException e1) {
                LOGGER.error(e1.getLocalizedMessage(), e1);
            }
            File dirForZip = null;
            // Defaulting TWICEZIP to "false" means the later String casts and equalsIgnoreCase
            // calls never see null for this key.
            if (!params.containsKey(TWICEZIP)) {
                params.put(TWICEZIP, "false");
            }
            // The log text grows through the whole job and ends up in the archive, in the status
            // file, or in both.
            String log = "---------------------------------------------------------------------------------------------------------------\n";
            log = log + "-- ID Document Download JOB -------------------------------------------------------------------------------------------\n";
            log = log + "---------------------------------------------------------------------------------------------------------------\n";
            LOGGER.info("### ID Document Download generateZIPs documents=" + ((documents != null) ? documents.size() : "<NULL>") + " ###");
            log = log + ((documents != null) ? documents.size() : "No") + " document" + ((documents != null && documents.size() > 1) ? "s" : "") + " to process.\n";
            log = log + "Started on: " + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false) + "\n";
            log = log + "---------------------------------------------------------------------------------------------------------------\n";
            List<FileEntry> fileList = new LinkedList<>();
            boolean isDirCreated = false;
            // Holds the names already given out in this job, so two documents that resolve to the
            // same file name do not overwrite each other's package.
            Set<String> docNamesSet = new HashSet<>();
            for (String documentID : documents) {
                int docErrors = 0;
                long exectime = System.currentTimeMillis();
                String documentName;
                try {
                    // The name is reduced to a Windows-valid file name. Any failure while naming
                    // skips the document and counts one error, so no package is fetched for it.
                    documentName = Utils.calculateWindowsFileName(getPDFDocumentName(documentID, params));
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    log = log + "Document: (id=" + documentID + ")\n\t[ERROR] Reason: " + e.getLocalizedMessage() + "\n";
                    log = log + "---------------------------------------------------------------------------------------------------------------\n";
                    errors++;
                    continue;
                }
                int index = 0;
                String realDocName = documentName;
                // The first pass uses index 0 and returns the bare name. Example: three documents
                // all named "A" become "A", "A[1]" and "A[2]".
                do {
                    realDocName = getRightName(documentName, index);
                    index++;
                } while (docNamesSet.contains(realDocName));
                docNamesSet.add(realDocName);
                documentName = realDocName;
                log = log + "Document: " + documentName + " (id=" + documentID + ")\n";
                log = log + "---------------------------------------------------------------------------------------------------------------\n";
                try {
                  DocumentLocal documentBean = serviceLocator.getDocument();

                    // Records whether the document was already open, so that only documents opened
                    // by this job are closed after packaging.
                    boolean opened = documentBean.isDocumentOpened(getSessionId(), documentID);

                    try {
                        //
                        // generateZIPs a zip file that contains all dependies.
                        //
                        String idOptions = "package-document-name:" + documentName + ".indd;"
                                + "package-folder-name:" + documentName + ";";

                        FileDataHandler data = documentBean.getDocumentPackage(getSessionId(), documentID, idOptions);

                        if (data != null) {
                            if (!((String) params.get(TWICEZIP)).equalsIgnoreCase("true")) {
                                // The shared folder is resolved only once per job, inside a new
                                // temporary directory of its own.
                                if (!isDirCreated) {
                                    // The folder is named after REALNAME inside a fresh temporary
                                    // directory and is created on the first package only; later
                                    // documents unzip into the same folder.
                                    dirForZip = new File(Files.createTempDirectory(zipFileName).toFile(), Utils.calculateWindowsFileName((String) params.get(REALNAME)));
                                    if (!dirForZip.exists()) {
                                        dirForZip.mkdir();
                                        //setting permission required to perform the following unzip and zip operation
                                        CASUtils.chmod777(dirForZip);
                                    }
                                    isDirCreated = true;
                                }
                                // The package is written into the job's temporary directory,
                                // beside dirForZip. It is deleted right after unzipping, and the
                                // result of that delete is only logged.
                                File f = new File(dirForZip.getParentFile(), documentName + ".zip");
                                LOGGER.info("\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] name: " + f.getName() + ", abspath: " + f.getAbsolutePath() + "\n");
                                CASUtils.saveBytesFDH(f, data);
                                // The handler's content is released once its bytes are on disk,
                                // before the copy is unzipped.
                                data.clean();
                                String unzip = Zip.unZip(f.getAbsolutePath(),
                                        dirForZip.getAbsolutePath());
                                boolean deleted = f.delete();
                                LOGGER.info("\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] unzip: " + unzip + "(zip file deleted=" + deleted + ")\n");
                            } else {
                                // In separate-archive mode, each package is kept in memory as a
                                // nested "<name>.zip" entry, so the final result is a zip of zips.
                                // An empty package counts as an error for both the job and the
                                // document.
                                if (data.size() > 0) {
                                    FileEntry fe = new FileEntry(documentName + ".zip", data);
                                    fileList.add(fe);
                                    log = log + "\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] ZIP: " + fe.getFileName() + ", BYTES: " + fe.size() + "\n";
                                } else {
                                    log = log + "\t[ERROR][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "]  ZIP entry (" + documentName + ".zip) could not be created. Content of zip is empty.\n";
                                    errors++;
                                    docErrors++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.error(e.getMessage(), e);
                        // Line breaks in the exception message are replaced with spaces so that
                        // each failure stays on one log line.
                        log = log + "\t[ERROR][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "]  ZIP could not be created. Reason: " + CASUtils.replaceAll(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "Unknown", "\n", " ", 10000) + "\n";
                        errors++;
                        docErrors++;
                    }

                    // Closing happens after both a successful and a failed packaging attempt, but
                    // it is skipped when the bean lookup or the open check itself throws, since
                    // control then jumps to the outer catch.
                    if (!opened) {
                        documentBean.close(getSessionId(), documentID);
                    }
                    LOGGER.info("### ID Document Download getDocumentPackage FINISHED CREATING ZIPs FOR " + documentID + " DOCUMENTID  (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.) ###");
                    if (docErrors > 0) {
                        log = log + "\n\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] CREATING ZIPs HAS BEEN FINISHED WITH " + docErrors + " ERRORS (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.)\n\n";
                    } else {
                        log = log + "\n\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] CREATING ZIPs HAS BEEN FINISHED (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.)\n\n";
                    }
                    log = log + "---------------------------------------------------------------------------------------------------------------\n";
                } catch (Exception e) {
                    // Failures reaching this handler are logged together with the job's running
                    // error count at that moment.
                    log = log + "\t[ERROR] Reason: " + e.getLocalizedMessage() + "\n";
                    log = log + "\n\t[INFO ][" + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), true) + "] CREATING ZIPs HAS BEEN FINISHED WITH ERROR (executed in " + ((System.currentTimeMillis() - exectime) / 1000) + " sec.) Errors: " + errors + "\n";
                    LOGGER.error(e.getMessage(), e);
                }
                docErrors = 0;
            }
            log = log + "ID Document Download JOB has been finished. (executed in " + ((System.currentTimeMillis() - globalTime) / 1000) + " sec.)\nFinished On: " + CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false);
            // The log becomes the last entry of the list; the entry list is only written out in
            // separate-archive mode.
            fileList.add(new FileEntry(IDD_DOCUMENT_DOWNLOAD_LOG, log.getBytes()));
            if (zipFile != null) {
                // File names already in the output folder are collected so that getFileName can
                // pick an archive name that does not overwrite an earlier result.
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
                        if (null != f) {
                            if (f.isFile()) {
                                fileNames.add(f.getName());
                            }
                        }
                    }
                }
                String filename = getFileName((String) params.get(REALNAME), fileNames, 0);
                try {
                    // Because of short-circuit evaluation, createZIPfromEntries runs only in
                    // separate-archive mode. On success, the status file is written beside the
                    // archive at the same base path.
                    if (((String) params.get(TWICEZIP)).equalsIgnoreCase("true") && FileEntry.createZIPfromEntries(fileList, tmppath + File.separator + filename + DOT_ZIP)) {
                        LOGGER.info("The file " + zipFile.getAbsolutePath() + " has been created.");
                        createDownloadInfoFile(params, errors == 0 ? OK : WARNING, log, startJobDate,
                                CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),
                                tmppath + File.separator + filename);
                        return null;
                    } else {
                        if (((String) params.get(TWICEZIP)).equalsIgnoreCase("true")) {
                            return null;
                        } else {
                            try {
                                // In shared-folder mode, the log is placed inside the folder and
                                // the whole folder is zipped. If no package was ever unzipped,
                                // dirForZip is still null, so getAbsolutePath throws and the catch
                                // below records the failure.
                                CASUtils.saveBytes(new File(dirForZip, IDD_DOCUMENT_DOWNLOAD_LOG), log.getBytes());
                                Zip.zip(dirForZip.getAbsolutePath(), tmppath + File.separator
                                        + filename + DOT_ZIP);
                                createDownloadInfoFile(params, errors == 0 ? OK : WARNING, log, startJobDate,
                                        CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),
                                        tmppath + File.separator + filename);
                                return null;
                            } catch (Exception e) {
                                LOGGER.error(e.getMessage(), e);
                                // The ERROR status file uses the same base path as the missing
                                // archive, so a caller finds it where the result was expected. The
                                // job is then failed with an exception after the finally block
                                // runs.
                                createDownloadInfoFile(params, ERROR, "Sorry! the file " + zipFileName + " can't be created.\n" + e.getLocalizedMessage(), startJobDate,
                                        CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false),
                                        tmppath + File.separator + filename);
                                throw new WorflowJobTechnicalFailureException(-2,
                                        BusinessRulesCheckWorkflowJob.class,
                                        "Can no create result Zip File!");
                            }
                        }
                    }
                } finally {
                    // Runs on every exit from the try, including the throw. Deleting the parent of
                    // dirForZip removes the whole temporary directory, including any package zips
                    // whose deletion did not succeed earlier.
                    deleteTemporaryElements(dirForZip != null ? dirForZip.getParentFile() : null, zipFile);
                }
            }
            // Reached only when the temporary file could not be created. The empty filename makes
            // createDownloadInfoFile choose a free name on its own.
            createDownloadInfoFile(params, ERROR, "Sorry! the file " + zipFileName + " can't be created.\n" + log, startJobDate,
                    CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), "");
            LOGGER.info("Sorry! the file " + zipFileName + ".tmp can't be created.");
            return null;
        }

        // With no documents, an ERROR status is written before the job fails, so the caller still
        // finds a status file.
        createDownloadInfoFile(params, ERROR, "There are no documents to process!", startJobDate,
                CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(false), false), "");
        throw new WorflowJobTechnicalFailureException(-2,
                BusinessRulesCheckWorkflowJob.class,
                "There are no documents to process!");
    }

    /**
     * Either argument may be null; CASUtils.deleteDirectory is used for the plain temporary file
     * as well as for the directory.
     */
    private void deleteTemporaryElements(File dirForZip, File zipFile) {
        if ((dirForZip != null) && (dirForZip.exists())) {
            CASUtils.deleteDirectory(dirForZip, false);
            LOGGER.info("Deleting temporary element " + dirForZip.getAbsolutePath());
        }
        if ((zipFile != null) && (zipFile.exists())) {
            CASUtils.deleteDirectory(zipFile, false);
            LOGGER.info("Deleting temporary element" + zipFile.getAbsolutePath());
        }
    }

    /**
     * Writes "<filename>.inf" as formatted XML through JAXB, built from a SelectionInfo that
     * carries the status, the message, the times and the methodMappedName, DOCUMENTS_LIST and
     * SELECTION_LIST parameters. filename is a base path without extension, e.g. out/Job for
     * out/Job.zip. Only JAXBException is caught; it is printed and not rethrown.
     */
    private void createDownloadInfoFile(final Map<String, Object> params, String status, String errorDescription, String startJobDate, String endJobDate, String filename) {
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
                        if (null != f) {
                            if (f.isFile()) {
                                fileNames.add(f.getName());
                            }
                        }
                    }
                }
                // The free name is chosen by the same .zip-based check as in exec, so the status
                // file gets the name the archive would have had.
                filename = tmppath + File.separator + getFileName((String) params.get(REALNAME), fileNames, 0);
            }
            File file = new File(filename + ".inf");
            JAXBContext jaxbContext = JAXBContext.newInstance(SelectionInfo.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            SelectionInfo selInfo = new SelectionInfo();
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
     * Only names ending in ".zip" are compared, and each taken candidate recurses with the counter
     * raised by one. Example: with "Job.zip" and "Job[1].zip" present, counters 0 and 1 are taken
     * and "Job[2]" is returned, without extension. The recursion depth equals the number of
     * consecutive taken names.
     */
    private String getFileName(String filename, final Set<String> filenames, int counter) {
        filename = Utils.calculateWindowsFileName(filename);
        if (counter == 0) {
            if (!filenames.contains(filename + DOT_ZIP)) {
                return Utils.calculateWindowsFileName(filename);
            } else {
                return getFileName(filename, filenames, counter + 1);
            }
        } else {
            if (!filenames.contains(filename + "[" + counter + "]" + DOT_ZIP)) {
                return Utils.calculateWindowsFileName(filename) + "[" + counter + "]";
            } else {
                return getFileName(filename, filenames, counter + 1);
            }
        }
    }

    /**
     * Returns the plain document ID unless USELABEL2 equals "true" in any case. In that case, the
     * document's second label is looked up and either used directly or passed to the chosen naming
     * plugin. Work happens on a copy of the parameters, so DOCUMENTLABEL2 added here never reaches
     * the caller's map.
     */
    private String getPDFDocumentName(final String documentID, final Map<String, Object> parameters) throws ServerException {
        String useLabel2value = parameters.containsKey(USELABEL2) ? (String) parameters.get(USELABEL2) : null;
        Map<String, Object> parameterLocal = new HashMap<>();
        if (null != parameters && !parameters.isEmpty()) {
            for (String key : parameters.keySet()) {
                parameterLocal.put(key, parameters.get(key));
            }
        }
        boolean useLabel2 = TRUE.equalsIgnoreCase(useLabel2value);
        if (useLabel2) {
            Object result = null;
            String label2 = null;
            CometDataLocal cometDataLocal = serviceLocator.getCometDataLocal();
            if (cometDataLocal != null) {
                try {
                    PucDocument document = cometDataLocal.getPucDocument(getSessionId(), documentID);
                    label2 = document.getLabel2();
                    parameterLocal.put("DOCUMENTLABEL2", label2);
                } catch (ServerException e) {
                    // A failed lookup is rethrown with the document ID added; exec then logs it
                    // and skips that document.
                    throw new ServerException(-1, PDFDownload.class, "Cannot find Document ID=" + documentID + ": " + e.getFormattedMessage());
                }
                //call plugin
                if (parameters.containsKey(PDFNAMEPLUGIN)) {
                    // The plugin named by PDFNAMEPLUGIN receives the copied map, including
                    // DOCUMENTLABEL2, and any non-String result is turned into text with toString.
                    result = ReflectionAPIUtils.callPluginMethod((String) parameterLocal.get(PDFNAMEPLUGIN), "exec", new Object[]{parameterLocal});
                } else {
                    // Without a naming plugin, the second label itself becomes the name. exec
                    // applies the same file-name cleanup again to whichever name is returned.
                    result = Utils.calculateWindowsFileName(label2);
                }
                if (result != null) {
                    return (result instanceof String) ? (String) result : result.toString();
                } else {
                    // A null plugin result counts as a naming failure, so exec skips the document
                    // and counts one error.
                    throw new ServerException(-1, PDFDownload.class, "Cannot create zip name for Document ID=" + documentID + ".");
                }
            } else {
                throw new ServerException(-1, PDFDownload.class, "Cannot obtain CometDataLocal Plugin/Bean.");
            }
        } else {
            return documentID;
        }
    }
}
