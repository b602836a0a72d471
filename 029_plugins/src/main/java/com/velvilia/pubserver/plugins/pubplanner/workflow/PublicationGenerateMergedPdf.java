/*
 * Writes one merged PDF of a publication's documents into a directory on the server, as a
 * workflow-job plugin. getParameters offers a sub-publication checkbox, a mandatory save location
 * and one checkbox per PDF profile, keyed "profile:" plus the profile name. exec reads the
 * publication ID, path and checkbox, then looks up the publication label and its document IDs. It
 * writes label, path and flag back into the same parameter map, checks that the path is a writable
 * directory, and passes the map and the IDs to the injected PDFDownloadMerged bean. Failures from
 * the path check or from the bean surface as ServerException code -7.
 */
package com.velvilia.pubserver.plugins.pubplanner.workflow;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.download.PDFDownloadMerged;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PublicationGenerateMergedPdf
 */
@Stateless(mappedName = "PublicationGenerateMergedPdf")
@LocalBean
@PubServerPlugin(description = "PublicationGenerateMergedPdf")
public class PublicationGenerateMergedPdf extends PluginControlDefault {

    /**
     * Container-injected bean that performs the merge, reading its settings from the map that exec
     * fills in.
     */
    @EJB
    private PDFDownloadMerged pdfDownloadMerged;

    /**
     * Enum singleton used for PDF profiles, the publication lookup and the document list.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    /**
     * This is the default name of the method
     */
    private static final String METHOD_NAME = "Generate merged PDF for publication";
    /**
     * Map with the names in several languages
     */
    private static final Map<String, String> NAMETRANSLATION = new HashMap<String, String>();
    /**
     * Prefix for profiles in map
     */
    private static final String PROFILE_PREFIX = "profile:";
    
    /**
     * Object ID parameter
     */
    private static final String PUBLICATION_ID = "<DOCUMENT_ID>";
    
    /**
     * Real name parameter
     */
    private static final String REALNAME = "realname";
    /**
     * File path
     */
    private static final String PATH_TO_FILE = "PATH_TO_FILE";
    
    /**
     * PDF file name.
     */
    private static final String PDFFILENAME = "PDFFILENAME";
    

    /**
     * PDF file path
     */
    private static final String PDFFILEPATH = "PDFFILEPATH";
    
    /**
     * Checkbox name
     */
    private final static String SUBPLICATION_CHECKBOX = "SUBPLICATION_CHECKBOX";
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PublicationGenerateMergedPdf.class);  
    
    
    static {
        // The English entry reuses METHOD_NAME, which is also the label of all three plugin
        // methods, so the fallback label matches them.
        NAMETRANSLATION.put("en", METHOD_NAME);
        NAMETRANSLATION.put("de", "Zusammengefasstes PDF für Publikation erzeugen");
    }
    
    /**
     * This method is called when the name of a parameter needs to be rendered in a
     * different language
     * than the default.
     * 
     * @param lang is the language we need a name for
     * 
     * @return A string containing the label in the language given.
     */
    @PubServerMethod(label = METHOD_NAME, type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Unknown languages fall back to English, e.g. "fr" returns METHOD_NAME.
        if (NAMETRANSLATION.containsKey(lang))
            return NAMETRANSLATION.get(lang);
        else
            return NAMETRANSLATION.get("en");
    }
    
    /**
     * Get the parameters for the GUI: the subpublication checkbox, the save
     * location and one checkbox per PDF profile.
     *
     * @param params
     * 
     * @return The gui parameters of this plugin.
     *
     */
    @PubServerMethod(label = METHOD_NAME, type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in gui")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        
        List<GuiParameter> result = new ArrayList<GuiParameter>();
        
        
        // Unchecked by default; a saved value below replaces the default.
        GuiParameter subplicationCheckbox = GuiParameter.getCheckBox("Subpublications", SUBPLICATION_CHECKBOX, false);
        subplicationCheckbox.getTranslations().put("de", "Inklusive Dokumente aller Sub-Publikationen");
        subplicationCheckbox.getTranslations().put("en", "Including documents from all sub publications");
        if (params.containsKey(SUBPLICATION_CHECKBOX)) {
            // A stored null becomes "false", leaving the box unchecked.
            subplicationCheckbox.setValue(params.get(SUBPLICATION_CHECKBOX) != null ? params.get(SUBPLICATION_CHECKBOX).toString() : "false");
            
        }
        result.add(subplicationCheckbox);
        
        // Although the variable is named pdfName, this field holds the target directory; its key
        // PDFFILEPATH is what exec reads as the save location.
        GuiParameter pdfName = GuiParameter.getTextField("PDF Path", PDFFILEPATH, "");

        pdfName.getTranslations().put("de", "Speicherort");
        pdfName.getTranslations().put("en", "Save location");
        pdfName.setMandatory(true);
        
        if (params.containsKey(PDFFILEPATH)) {
            pdfName.setValue(params.get(PDFFILEPATH).toString());
        }
        
        result.add(pdfName);

        /*
         * Checkboxes for list of profiles
         */
        
        String[] profiles = null;
        try {
            // Profiles are fetched with the plugin's own session ID from getSessionId, not with
            // one taken from params.
            profiles = serviceLocator.getDocument().getPDFProfiles(getSessionId(), null);
        } catch (ServerException e) {
            // A failure is only logged; profiles stays null, so the form shows the "No profiles
            // found!" label instead of failing.
            LOGGER.error("Error", e);
        }

        if (profiles != null && profiles.length > 0) {
            GuiParameter profileslabel = GuiParameter.getLabel("Pdf Profiles:", "profileslabel");
            profileslabel.getTranslations().put("de", "Pdf Profile:");
            profileslabel.getTranslations().put("en", "Pdf Profiles:");

            result.add(profileslabel);
            for (String profile : profiles) {
                // e.g. profile "Print" gives the key "profile:Print". exec never reads these keys
                // itself; they reach PDFDownloadMerged through the parameter map.
                String profileKey = PROFILE_PREFIX + profile;
                GuiParameter profileCheckbox = GuiParameter.getCheckBox(profile, profileKey, false);
                result.add(profileCheckbox);
                
                if (params.containsKey(profileKey)) {                
                    // Restores a previously saved checkbox state for this profile.
                    profileCheckbox.setValue(params.get(profileKey).toString());
                }
            }
        } else {
            // Used both when the lookup failed and when it returned an empty array.
            GuiParameter error = GuiParameter.getLabel("No profiles found!", "ERROR");
            result.add(error);
        }

        
        
        return result;
    }

    /**
     * Generates one merged PDF of all documents of the publication into the
     * given save location.
     *
     * @param parameters All parameters of the workflow job.
     *                   These keys conform with the ones returned in
     *                   getParameters()
     * @throws ServerException
     */
    @PubServerMethod(label = METHOD_NAME, type = PluginMethod.MethodType.PUBLICATION_WORKFLOW_JOB, description = "plugin method called to execute the customized code during server workflow action")
    public void exec(@PubServerMethodParameter(name = "parameters") final Map<String, Object> parameters)
            throws ServerException {
        String publicationID = ""; 
        String filePath = ""; 
        Boolean isSubpublicationChecked = Boolean.FALSE;
        
        // This check sits before the try block, so its message is not rewrapped as "PDF generating
        // failed".
        if (null != parameters.get(PUBLICATION_ID)) {
            publicationID = (String) parameters.get(PUBLICATION_ID);
        } else {
            throw new ServerException(-7, PublicationGenerateMergedPdf.class,
                    "publicationID parameter is empty");
        }
        // With no path given, filePath stays "", and new File("").isDirectory() is false, so the
        // job later fails with "Wrong save location".
        if (null != parameters.get(PDFFILEPATH)) {
            filePath = (String) parameters.get(PDFFILEPATH);
        }
        if (null != parameters.get(SUBPLICATION_CHECKBOX)) {
            // Boolean.valueOf is true only for "true" in any letter case; any other text gives
            // false.
            isSubpublicationChecked = Boolean.valueOf((String) parameters.get(SUBPLICATION_CHECKBOX));
        }
        
        // The publication label is used below as both the PDF file name and the real name.
        String publicationName = serviceLocator.getPubPlanerfasadeLocal().getPublicationById(getSessionId(), publicationID).getLabel();
        
        // The flag decides whether documents of sub-publications are included in the list.
        List<String> documentIDs = serviceLocator.getPubPlanerfasadeLocal().getDocumentsForPublication(getSessionId(), publicationID, isSubpublicationChecked);
        // No documents means a business failure before any file work starts.
        if (documentIDs.isEmpty()) {
            throw new WorkflowJobBussinessException(0, PublicationGenerateMergedPdf.class, "Documents not found");
        }
        
        LOGGER.info("publication name is {}", publicationName);
        // These puts change the caller's map, which therefore must be mutable. The checkbox entry
        // is replaced by a Boolean, so PDFDownloadMerged sees a Boolean rather than the stored
        // String.
        parameters.put(PDFFILENAME, publicationName);
        parameters.put(PATH_TO_FILE, filePath);
        parameters.put(REALNAME, publicationName);
        parameters.put(SUBPLICATION_CHECKBOX, isSubpublicationChecked);
        
        try {
            // Both checks run before generation. If either is false, the ServerException is caught
            // just below and rethrown with a "PDF generating failed: " prefix.
            if (!isDirectory(filePath) || !canWrite(filePath)) {
                LOGGER.error("IN ERROR");
                throw new ServerException(-7, PublicationGenerateMergedPdf.class,
                        "Wrong save location");            
            }
            LOGGER.info("Generate pdf document");
            // Receives the enriched map together with the ID list, which was already checked to be
            // non-empty.
            pdfDownloadMerged.exec(parameters, documentIDs);
        } catch (ServerException se) {
            // Every ServerException from the path check or the merge ends up here, always with
            // code -7.
            throw new ServerException(-7, PublicationGenerateMergedPdf.class,
                    "PDF generating failed: " + se.getLocalizedMessage());          
        }
    }
    
    /**
     * Any exception is logged and yields false, so a path that cannot be checked counts as not
     * writable.
     */
    private boolean canWrite(String filePath) {
        // whether the path is writable
        boolean canWrite = false;
        try {
            canWrite = new File(filePath).canWrite();
        } catch (Exception ex) {
            LOGGER.error("Cant write error: ", ex);
        }
        return canWrite;
    }
    
    /**
     * Like canWrite, any exception yields false, so the path counts as not being a directory.
     */
    private boolean isDirectory(String filePath) {
        // is the pathname of an existing directory
        boolean isDirectory = false;
        try {
            isDirectory = new File(filePath).isDirectory();
        } catch (Exception ex) {
            LOGGER.error("Is not valid directory error ", ex);
        }
        return isDirectory;
    }
}
