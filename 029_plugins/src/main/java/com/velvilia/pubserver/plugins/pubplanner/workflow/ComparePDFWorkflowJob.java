/*
 * Checks, as a workflow job, that a document's stored PDF still matches a freshly generated one
 * for each selected PDF profile. getParameters offers the server's PDF profiles as checkboxes
 * whose ids carry the "profile:" prefix. exec takes the profiles that Utils.getProfiles returns
 * for the stored parameters and handles each in turn. For each one, createTempPdfToCompare renders
 * a new PDF into a temp subfolder of the document's file path, PdfComparer compares it with the
 * stored PDF of the same name, and deleteTestDocument then removes the temp copy. A difference
 * raises WorkflowJobBussinessException, and missing files or generation problems raise
 * WorflowJobTechnicalFailureException.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.workflow.publications.utils.Utils;
import com.velvilia.pubserver.util.PdfComparer;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.activation.DataHandler;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.plugins.pubplanner.workflow.ComparePDF")
@LocalBean
@PubServerPlugin(description = "Workflow Job which always runs in a business error")
public class ComparePDFWorkflowJob extends PluginControlDefault {

    /**
     * Prepended to each profile name to form the checkbox id, for example profile "A" becomes
     * "profile:A".
     */
    private static final String PROFILE_PREFIX = "profile:";
    private static final String DOCUMENTID = "<DOCUMENT_ID>";
    private static final Logger LOGGER = LoggerFactory.getLogger(ComparePDFWorkflowJob.class);
    /**
     * The singleton enum instance that provides the data and document beans.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    private static final Map<String, String> nameTranslations = new HashMap();

    static {
        nameTranslations.put("en", "Compare PDF");
        nameTranslations.put("de", "PDF vergleichen");
        nameTranslations.put("ja", "PDF比較");
        nameTranslations.put("fr", "Comparer PDF");
    }

    /**
     * A language code missing from the map falls back to the English name.
     */
    @PubServerMethod(label = "ComparePDF getMethodName", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
        @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        if (nameTranslations.containsKey(lang)) {
            return nameTranslations.get(lang);
        } else {
            return nameTranslations.get("en");
        }
    }

    /**
     * The profiles are fetched with the current session. A ServerException is rethrown unchecked
     * because this method declares none.
     */
    @PubServerMethod(label = "ComparePDF getParameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(
        @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<GuiParameter> parameters = new ArrayList();
        String[] profiles = null;
        try {
            profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
        } catch (ServerException e) {
            throw new RuntimeException(e);
        }
        // A null or empty profile array yields a single error label in place of checkboxes.
        if (profiles != null && profiles.length > 0) {
            GuiParameter profileslabel = GuiParameter.getLabel("Pdf Profiles:", "profileslabel");
            profileslabel.getTranslations().put("de", "Pdf Profile:");
            profileslabel.getTranslations().put("en", "Pdf Profiles:");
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
     * The checkbox starts unchecked and takes the text form of any stored value under its prefixed
     * key.
     */
    private GuiParameter createParameterCheckBoxProfile(final Map<String, Object> params, String profile, String profileKey) {
        GuiParameter profileCheckbox = GuiParameter.getCheckBox(profile, profileKey, false);
        if (params.containsKey(profileKey)) {
            profileCheckbox.setValue(params.get(profileKey).toString());
        }
        if (params.containsKey(profileKey)) {
            profileCheckbox.setValue(params.get(profileKey).toString());
        }
        return profileCheckbox;
    }

    /**
     * The profiles run in order, and the first failing profile ends the job by exception, so later
     * profiles are not compared. An empty profile list does nothing.
     */
    @PubServerMethod(label = "ComparePDF exec", type = PluginMethod.MethodType.WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(
        @PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
        throws ServerException {
        String pdfPath1 = null;
        String pdfPath2 = null;
        String docId = (String) parameters.get(DOCUMENTID);
        List<String> profilesList = Utils.getProfiles(parameters);
        for (String pdfProfile : profilesList) {
            String pdfName = Utils.getPDFDocumentName(docId, pdfProfile);
            try {
                // The file record is looked up by document id with a blank first argument. A null
                // record is a technical failure, while a ServerException is rethrown unchecked.
                PucFile pucFile = serviceLocator.getCometDataLocal().getPucFile(getSessionId(), "", docId);
                if (null == pucFile) {
                    throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class,
                        "Puc File Record does not exist for " + docId + " document ID.");
                }

                pdfPath1 = pucFile.getFilepath();
                // The temp folder sits under the stored path, for example "/data/doc" becomes
                // "/data/doc/temp".
                pdfPath2 = pdfPath1 + "/temp";
                } catch (ServerException e) {
                throw new RuntimeException(e);
            }

            // The new PDF must be generated before the existence checks below can find it.
            if (!createTempPdfToCompare(parameters, pdfPath2,  pdfProfile)) {
                throw new WorflowJobTechnicalFailureException(0, ComparePDFWorkflowJob.class,
                    "Pdf comparator cannot create " + pdfName + ".pdf  in "+ pdfPath2  + ".");
            }

            // Both full paths use the same file name, so only the folder differs between the
            // stored and the regenerated PDF.
            String pdfFileFullPath1 = pdfPath1 + "/" + pdfName + ".pdf";
            String pdfFileFullPath2 = pdfPath2 + "/" + pdfName + ".pdf";

            File pdf1 = new File(pdfFileFullPath1);
            File pdf2 = new File(pdfFileFullPath2);
            if (!pdf1.exists()) {
                throw new WorflowJobTechnicalFailureException(0, ComparePDFWorkflowJob.class,
                    "Pdf " + pdfName + ".pdf in " + pdfPath1 + " isn't exist");
            }
            if (!pdf2.exists()) {
                throw new WorflowJobTechnicalFailureException(0, ComparePDFWorkflowJob.class,
                    "Pdf " + pdfName + ".pdf in " + pdfPath2 + " isn't exist");
            }
            // The finally block removes the temp PDF whether the PDFs match, differ or fail to
            // read. A deletion error is only logged so that it does not replace the comparison
            // outcome.
            try {
                if(!PdfComparer.compare(pdfFileFullPath1, pdfFileFullPath2)){
                     throw new WorkflowJobBussinessException(0, ComparePDFWorkflowJob.class,
                                                            "Pdfs " + pdfName + " are not the same");
                }
            } catch (IOException e) {
                throw new WorflowJobTechnicalFailureException(-1, CreatePDFWorkflowJobWithProfiles.class,
                    "Pdf isn't exist or is damaged. " + e);
            } finally {
                try {
                    deleteTestDocument(pdfPath2, pdfName);
                } catch (IOException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Creates the target folder if it is missing and asks the document bean for a PDF, passing ""
     * when the profile is null. It then saves the data under the same name exec builds. A null
     * handler or a ServerException from generation returns false, which exec turns into a
     * technical failure.
     */
    private boolean createTempPdfToCompare(final Map<String, Object> params, String pdfPath,  String pdfProfile) {
        String docId = (String) params.get(DOCUMENTID);
        DocumentLocal documentBean = serviceLocator.getDocument();

        File dir = new File(pdfPath);
        if (!dir.exists()) {
            CASUtils.recursiveCreateDirectories(pdfPath);
        }

        DataHandler data;
        try {
            data = documentBean.generatePDF(getSessionId(), docId, pdfProfile != null ? pdfProfile : "", "");
            if (data == null) {
                return false;
            }
            String pdfName = Utils.getPDFDocumentName(docId, pdfProfile);
            String pdfFileFullPath = pdfPath + "/" + pdfName + ".pdf";

            boolean saved = CASUtils.saveBytes(new File(pdfFileFullPath), data);
            if (!saved) {
                throw new WorflowJobTechnicalFailureException(-1, ComparePDFWorkflowJob.class, "Save document error");
            }
        } catch (ServerException e) {
            // The wrapped exception is built only to log its message. The method then logs the
            // original error and returns false.
            try {
                throw new WorflowJobTechnicalFailureException(-1, ComparePDFWorkflowJob.class,
                    "DataHandler error: " + e.getFormattedMessage());
            } catch (WorflowJobTechnicalFailureException e1) {
                LOGGER.error(e1.getMessage(), e1);
            }
            LOGGER.error(e.getMessage(),e);
            return false;
        }
        return true;
    }

    /**
     * Files.delete throws when the PDF is absent, so the folder step is not reached in that case,
     * and the caller only logs the error.
     */
    private void deleteTestDocument(String strPath, String pdfName) throws IOException {
        String pdfFileFullPath2 = strPath + "/" + pdfName + ".pdf";
        Path path = Paths.get(pdfFileFullPath2);
        Files.delete(path);
        path = Paths.get(strPath);
        // the temp directory is removed only when it holds no further entries
        boolean empty;
        // try-with-resources closes the directory listing before the folder delete below.
        try (Stream<Path> entries = Files.list(path)) {
            empty = !entries.findAny().isPresent();
        }
        if (empty) {
            Files.delete(path);
        }
    }
}
