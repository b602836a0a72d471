/*
 * Provides a plugin that exports one publication type, and optionally its parameters, as a
 * formatted XML file. getParameters builds the GUI inputs: a combo box of publication types keyed
 * by CB_PUB_TYPE_ID, or error and not-found labels when the lookup fails, followed by an
 * export-parameters checkbox. exec reloads the publication types, picks the one whose id equals
 * the chosen pubTypeID, and writes it under tmp/<sessionId>/ through export. export marshals a
 * PublicationTypeRoot built from getExportedObjects, which gathers the type and, when asked, its
 * parameters with their dropdowns, values and language values from the publishing planner facade.
 * The returned string joins the session id and the file name with '#'.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.GuiParameterComboBoxItem;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "PublicationTypeAndParametersExport")
@LocalBean
@PubServerPlugin(description = "PublicationType and Parameters Export")
public class PublicationTypeAndParametersExport extends PluginControlDefault {

    private final static Logger LOGGER = LoggerFactory.getLogger(PublicationTypeAndParametersExport.class);

    /**
     * Maps a language code to the plugin's display name; it is filled once by the static block and
     * only read by getMethodName.
     */
    private final static Map<String, String> nameTranslations = new HashMap<String, String>();

    static {
        nameTranslations.put("de", "PublicationType and Parameters Export");
        nameTranslations.put("en", "PublicationType and Parameters Export");
    }

    /**
     * These keys are shared by the GUI parameters and the params map that exec receives: the combo
     * box is named CB_PUB_TYPE_ID and the checkbox EXPORT_PARAMETERS, so renaming one side breaks
     * the lookups in exec.
     */
    private static final String CB_PUB_TYPE_ID = "pubTypeID";
    private static final String EXPORT_PARAMETERS = "exportParameters";

    /**
     * Only getParameters sets this field; exec loads its own list instead of reading it.
     */
    List<PucPublicationtype> pubTypes;

    /**
     * Source of the publishing planner facade used by getPublicationTypes and getExportedObjects.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Returns GUI inputs in a fixed order: an error label if the lookup threw, then the not-found
     * label or the combo box, then the checkbox. Because getPublicationTypes never returns an
     * empty list, the combo box appears whenever no error label does.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the role export gui.")
    public List<GuiParameter> getParameters(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params) {
        List<GuiParameter> result = new ArrayList<GuiParameter>();

        try {
            // If the lookup throws, pubTypes is cleared, so the "not found" label follows the error
            // label.
            pubTypes = getPublicationTypes();
        } catch (Exception e) {
            pubTypes = null;
            result.add(GuiParameter.getLabel("Error: " + e.getMessage(), "error"));
            LOGGER.error("PublicationType Export: " + e.getMessage());
        }

        if (pubTypes == null || pubTypes.isEmpty()) {
            GuiParameter label = GuiParameter.getLabel("No PublicationType found. TRANSLATE_ME", "noPublicationTypeFound");
            label.getTranslations().put("de", "Keine PublicationType gefunden.");
            label.getTranslations().put("en", "No PublicationType found.");

            result.add(label);
        } else {
            result.add(createPubTypesComboBox(pubTypes));
        }

        // The checkbox starts checked and is mandatory; a value already present in params replaces
        // the default through toString, so a Boolean and a String both end up as text.
        GuiParameter expParam = GuiParameter.getCheckBox("Export Parameters", EXPORT_PARAMETERS, Boolean.TRUE);
        expParam.getTranslations().put("de", "AlteExport Parameter");
        expParam.getTranslations().put("en", "Export Parameters");
        expParam.setMandatory(true);
        if (params.containsKey(EXPORT_PARAMETERS)) {
            Object get = params.get(EXPORT_PARAMETERS);
            expParam.setValue(get.toString());
        }
        result.add(expParam);

        return result;
    }

    /**
     * Copies the facade's array into a list, passing the session id and empty strings as the
     * remaining arguments. A null or empty array throws, so a returned list holds at least one
     * element; an array of three types gives a list of three.
     */
    public List<PucPublicationtype> getPublicationTypes() throws Exception {

        List<PucPublicationtype> result = new ArrayList<PucPublicationtype>();

        PucPublicationtype[] res = serviceLocator.getPubPlanerfasadeLocal().getPucPublicationTypes(
                getSessionId(), "", "", "");

        if (res != null && res.length > 0) {
            for (int index = 0; index < res.length; index++) {
                result.add(res[index]);
            }
        } else {
            throw new Exception("PucPublicationtype is null");
        }

        return result;
    }

    /**
     * Adds one item per type, with its label as the shown text and its id as the value that exec
     * later matches against.
     */
    private GuiParameter createPubTypesComboBox(List<PucPublicationtype> pubTypes) {
        List<GuiParameterComboBoxItem> items = new ArrayList<GuiParameterComboBoxItem>();
        for (PucPublicationtype pubType : pubTypes) {
            items.add(new GuiParameterComboBoxItem(pubType.getLabel(), pubType.getId()));
        }
        GuiParameter combobox = GuiParameter.getComboBox("Choose a publicationType: TRANSLATE_ME", CB_PUB_TYPE_ID, "", items);
        combobox.getTranslations().put("de", "Wählen Sie eine publicationType:");
        combobox.getTranslations().put("en", "Choose a publicationType:");
        combobox.setMandatory(true);
        return combobox;
    }

    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
    public String getMethodName(
            @PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
        // Unknown codes fall back to English: "fr" or null finds no key and yields the English
        // name.
        return (nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en"));
    }

    @PubServerMethod(label = "PublicationTypeAndParametersExport", type = PluginMethod.MethodType.PUB_PLANNER_EXPORT, description = "plugin method called to execute publication types export")
    public String exec(
            @PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException {
        // A relative path, resolved against the working directory; for session abc on a Unix-like
        // system it is tmp/abc/.
        String destinationFilePath = "tmp" + File.separator + this.getSessionId() + File.separator;

        String filename = "";

        // Without a selected type no file is written, and a WorflowJobTechnicalFailureException is
        // thrown instead.
        if (params.containsKey(CB_PUB_TYPE_ID)) {
            OutputStream outputStream = null;
            try {
                // The publication types are loaded for this call, since a stateless bean keeps no
                // per-client state between calls.
                List<PucPublicationtype> currentPubTypes;
                try {
                    currentPubTypes = getPublicationTypes();
                } catch (Exception e) {
                    throw new ServerException(-3, PublicationTypeAndParametersExport.class, "Could not export PublicationType: " + e.getMessage());
                }
                // Linear search by id; if no type matches, nothing is written, filename stays
                // empty and the result is just the session id followed by '#'.
                for (Iterator<PucPublicationtype> iterator = currentPubTypes.iterator(); iterator.hasNext();) {
                    PucPublicationtype type = iterator.next();
                    if (type.getId().equals((String) params.get(CB_PUB_TYPE_ID))) {
                        String fileNameFull = "";

                        filename = type.getLabel() + ".xml";

                        fileNameFull = destinationFilePath + Utils.calculateWindowsFileName(filename);
                        // fileNameFull and f serve only the diagnostic print to standard error;
                        // path below names the same file.
                        File f = new File(fileNameFull);
                        System.err.println("EXPORT PUB TYPE FILE PATH:[" + f.getAbsolutePath() + "] file.exist():" + f.exists());
                        filename = Utils.calculateWindowsFileName(filename);
                        String path = destinationFilePath + filename;

                        // The folder must exist before the stream is opened, since
                        // FileOutputStream throws FileNotFoundException when the parent directory
                        // is missing.
                        File destinationFolder = new File(destinationFilePath);
                        if (!destinationFolder.exists()) {
                            destinationFolder.mkdirs();
                        }
                        outputStream = new FileOutputStream(new File(path));
                        // The checkbox value is read as text and compared ignoring case, so "TRUE"
                        // and "true" include the parameters, while a missing key gives null and
                        // exports the type alone.
                        String expParamValue = params.containsKey(EXPORT_PARAMETERS) ? (String) params.get(EXPORT_PARAMETERS) : null;
                        boolean expparam = "true".equalsIgnoreCase(expParamValue);
                        export(type, outputStream, expparam);
                        // Only the first type with a matching id is exported.
                        break;
                    }
                }

            } catch (FileNotFoundException e) {
                // Only a failure to open the file is wrapped here; ServerExceptions from the
                // lookup or from export propagate unchanged.
                throw new ServerException(-3, PublicationTypeAndParametersExport.class, "Could not export PublicationType", e);
            } finally {
                // Closing runs after both success and failure; a close error is only logged, so it
                // cannot replace the result or an earlier exception.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e2) {
                    LOGGER.warn("OutputStream did not close properly", e2);
                }
            }
        } else {
            throw new WorflowJobTechnicalFailureException(-3, PublicationTypeAndParametersExport.class, "Parameter " + CB_PUB_TYPE_ID + " does not exist!");
        }
        // Joins the session id and the converted file name with '#', for example abc#<converted
        // label>.xml.
        return this.getSessionId() + "#" + filename;
    }

    /**
     * Builds a JAXB context and an indenting marshaller on each call and writes one
     * PublicationTypeRoot wrapping the collected objects. An empty collection, which occurs when
     * the facade is null, becomes a ServerException, and so does any JAXBException.
     */
    private void export(PucPublicationtype type, OutputStream outputStream, boolean alsoParams) throws ServerException {
        try {
            JAXBContext context = JAXBContext.newInstance(PublicationTypeRoot.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            List<Serializable> exportedObjects = getExportedObjects(type, alsoParams);
            if (!exportedObjects.isEmpty()) {
                marshaller.marshal(new PublicationTypeRoot(exportedObjects), outputStream);
            } else {
                throw new ServerException(-3, PublicationTypeRoot.class, "Serialization failed");
            }
        } catch (JAXBException e) {
            throw new ServerException(-3, PublicationTypeRoot.class, "Could not serialize publicationType to xml: " + e.getMessage());
        }
    }

    /**
     * Collects objects in a flat list: the type first, then for each cross reference its
     * parameter, and for a dropdown parameter its dropdown followed by each value and that value's
     * language values. A type with two parameters, one a dropdown of three values with two
     * translations each, yields 1 + 2 + 1 + 3 + 6 = 13 objects.
     */
    private List<Serializable> getExportedObjects(PucPublicationtype type, boolean alsoParameter) throws ServerException {

        List<Serializable> exportedObjects = new ArrayList<>();
        PublishingPlannerFacadeLocal facade = serviceLocator.getPubPlanerfasadeLocal();
        if (facade == null) {
            LOGGER.warn("ServiceLocator returned null as PublishingPlannerFacadeLocal. PublicationType will not be serialized.");
            return exportedObjects;
        }
        exportedObjects.add(type);

        if (alsoParameter) {
            // Cross references are looked up by type.getId(); every other argument is passed as 0
            // or an empty string.
            PucPublicationtypexparam[] cross = facade.getPucPublicationtypexparam(getSessionId(), 0, type.getId(), 0, 0, "", "", "", "");
            if (null != cross && cross.length > 0) {
                for (int index = 0; index < cross.length; index++) {
                    PucPublicationtypexparam sinCross = cross[index];
                    // Only the first parameter returned for each cross reference is exported; a
                    // null or empty result skips that reference.
                    PucParam[] params = facade.getPucParam(getSessionId(), sinCross.getParamID().getId(), "", "", "", 0, 0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                    if (null != params && params.length > 0) {
                        PucParam pucParam = params[0];
                        exportedObjects.add(pucParam);
                        // type 2: dropdown parameter, export its dropdown, values and translations too
                        if (pucParam.getType() == 2) {
                            int dropdownID = pucParam.getPucparamdropdownID();
                            PucParamDropdown[] pucParamDropDown = facade.getPucParamDropDown(getSessionId(), dropdownID, "", "", "", "", "", "");
                            if (pucParamDropDown != null && pucParamDropDown.length > 0) {
                                PucParamDropdown dropdown = pucParamDropDown[0];
                                exportedObjects.add(dropdown);
                                // Values are looked up by dropdown id; each value is added before
                                // its own language values, which keeps them grouped together in
                                // the list.
                                PucParamDropdownValue[] values = facade.getPucParamDropDownValue(
                                        getSessionId(), -1, "", "", "",
                                        dropdown.getId(), 0, "", "", "", "");
                                for (PucParamDropdownValue value : values) {
                                    exportedObjects.add(value);
                                    PucParamDdLanguageValue[] pucParamDdLanguageValueCollection = facade.getPucParamDdLanguageValue(
                                            getSessionId(), 0, "", "", "", value.getId(), "", "", "", "", "", "");
                                    if (pucParamDdLanguageValueCollection != null && pucParamDdLanguageValueCollection.length > 0) {
                                        for (PucParamDdLanguageValue langValue : pucParamDdLanguageValueCollection) {
                                            exportedObjects.add(langValue);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return exportedObjects;
    }

}
