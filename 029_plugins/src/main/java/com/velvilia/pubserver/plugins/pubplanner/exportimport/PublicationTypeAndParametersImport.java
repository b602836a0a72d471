/*
 * Imports publication types, their parameters and the drop-down lists those parameters use from
 * XML files in the upload directory's importFiles folder into the publishing planner through its
 * facade. getFileNames lists the files that unmarshal to a PublicationTypeRoot, and exec
 * unmarshals the chosen file through getRoot and passes it to importRoot. importRoot matches
 * publication types by label and parameters by identifier, inserting what is missing and updating
 * what exists, and rebuilds each type's parameter links. importDropDownList merges drop-downs by
 * name and their values by first value, and fills old-to-new id maps that are used to repoint
 * drop-down parameters. It then deletes old values that the file no longer holds, but only when no
 * document or publication parameter still uses them.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.result.ImportFileInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "PublicationTypeAndParametersImport")
@LocalBean
@PubServerPlugin(description = "PublicationTypeAndParameters Import")
public class PublicationTypeAndParametersImport extends PluginControlDefault {

    private static final Logger LOGGER = LoggerFactory.getLogger(PublicationTypeAndParametersImport.class);

    /**
     * Plugin labels keyed by language code, filled once in the static block and only read
     * afterwards by getMethodName.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    static {
        nameTranslations.put("de", "PublicationType and Parameters Import");
        nameTranslations.put("en", "PublicationType and Parameters Import");
    }
    /**
     * Key of the params entry that holds the import file name, resolved relative to the
     * importFiles folder.
     */
    public static final String FILE_ID = "comboboxFileId";
    /**
     * Key of the params entry whose value exec compares with the string "true" to choose its
     * return text.
     */
    private static final String BACKUP_ID = "checkboxBackupId";

    /**
     * Supplies both the upload directory setting and the publishing planner facade used throughout
     * the import.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    @EJB
    PublicationTypeAndParametersExport export;

    /**
     * Always returns null, whatever params holds.
     */
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the rights import gui.")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params){
        return null;
    }

    @PubServerMethod(label = "name",
            type = PluginMethod.MethodType.GENERIC,
            description = "plugin method called to obtain a translation of plugin label.")
    public String getMethodName(@PubServerMethodParameter(name = "lang",
            defaultValue = "en",
            listOfValues = {}) final String lang) {
        // A language without an entry, including a null lang, falls back to the English label,
        // since a HashMap lookup of a missing or null key just returns false here.
        return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    /**
     * Needs the FILE_ID entry; without it, or when getRoot returns null, a
     * WorflowJobTechnicalFailureException with code -3 is thrown. JAXB failures are wrapped in a
     * ServerException with the same code, while facade failures propagate as thrown by importRoot.
     */
    @PubServerMethod(label = "PublicationTypeImport",type = PluginMethod.MethodType.PUB_PLANNER_IMPORT,
                     description = "plugin method called to execute publicationType import")
    public String exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params)
            throws ServerException {
        try
        {
            if (!(params.containsKey(FILE_ID))) {
                throw new WorflowJobTechnicalFailureException(-3,RightsExport.class,
                        "Parameter " + FILE_ID + " or " + BACKUP_ID + " does not exist!");
            }
            String fileID = (String) params.get(FILE_ID);
            // A null root from getRoot means the file is unreadable or of another type.
            PublicationTypeRoot root = getRoot(fileID);
            if (root == null) {
                throw new WorflowJobTechnicalFailureException(-3, PublicationTypeAndParametersImport.class,
                        "Could not read import file " + fileID);
            }
            importRoot(root);

        } catch (JAXBException e) {
            throw new ServerException(-3, RightsImport.class, "Could not deserialize userrole from xml.", e);
        }

        // Returns the session id joined to a fixed file name when the backup value is the String
        // "true". For example, session "abc" gives "abc#userrole_backup.xml". Any other value,
        // including a Boolean true, gives "Imported successfully".
        return ("true".equals(params.get(BACKUP_ID)) ? getSessionId() + "#userrole_backup.xml" : "Imported successfully");
    }

    /**
     * Builds one ImportFileInfo for each file in the import folder that unmarshals to a
     * PublicationTypeRoot. Other files are skipped, so an empty or unreadable folder yields an
     * empty list rather than null.
     */
    public List<ImportFileInfo> getFileNames(@PubServerMethodParameter(name = "params") final Map<String, Object> params){
        List<ImportFileInfo> importFileInfoList = new ArrayList<>();
        ImportFileInfo importFileInfo = null;
        PublicationTypeRoot fileToReturn = null;

        try {
            // The folder is created when missing, so a fresh installation lists nothing instead of
            // failing.
            File folder = new File(serviceLocator.getInDesignServerSettings().getUploadDirectory() + File.separator + "importFiles");
            if(!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
            // File.list() returns null when the path is not a readable directory, hence the guard
            // before iterating.
            if(folder.list() != null && folder.list().length > 0){

                for (String curFileName : folder.list()) {

                    try{
                        // getRoot returns null for unreadable files or other root classes, which
                        // are then skipped. Files that JAXB cannot unmarshal at all throw instead,
                        // and are logged and skipped by the catch below.
                        fileToReturn = getRoot(curFileName);
                        if(fileToReturn != null){

                            importFileInfo = new ImportFileInfo();
                            importFileInfo.setFileName(curFileName);

                            // id and name are only known for files holding exactly one publication type
                            if(fileToReturn.getPublicationTypes() != null) {
                                // For example, a file with two publication types is listed with
                                // its file name and type only; the id is also left unset when the
                                // single type has no label.
                                if (fileToReturn.getPublicationTypes().size() == 1) {
                                    if (fileToReturn.getPublicationTypes().get(0).getLabel() != null) {
                                        importFileInfo.setId(fileToReturn.getPublicationTypes().get(0).getId());
                                        importFileInfo.setName(fileToReturn.getPublicationTypes().get(0).getLabel());
                                    }
                                }
                            }
                            importFileInfo.setType(ImportFileInfo.Type.PUBLICATIONTYPE);

                            importFileInfoList.add(importFileInfo);
                        }
                    }
                    catch(JAXBException e){
                        LOGGER.info("PublicationTypeImport found another file type.");
                    }
                }
            }
        } catch (NamingException e) {
            // The locator fails before anything is collected, so the list returned in this case is
            // empty.
            e.printStackTrace();
        }
        return importFileInfoList;
    }

    /**
     * Unmarshals a PublicationTypeRoot from the named file in the import folder. It returns null
     * on I/O, naming or stream errors, and when the document's root is another class. Errors that
     * JAXB itself raises are passed on to the caller.
     */
    private PublicationTypeRoot getRoot(String filename) throws JAXBException{
        try {
            File folder = new File(serviceLocator.getInDesignServerSettings().getUploadDirectory() + File.separator + "importFiles");
            File file = new File(folder.getPath() + File.separator + filename);
            // Names that resolve outside the import folder are rejected. For example, "../a.xml"
            // resolves to the upload directory itself and fails the prefix test, so the resulting
            // IOException is logged and null is returned.
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IOException("Import file " + filename + " is not located in the import folder.");
            }

            try  (InputStream inputStream = new FileInputStream(file)) {
                // A new JAXB context is built on every call, so each file in getFileNames pays
                // this cost.
                JAXBContext context = JAXBContext.newInstance(PublicationTypeRoot.class);
                Unmarshaller unmarshaller = context.createUnmarshaller();
                // parse without DTDs and external entities
                XMLInputFactory inputFactory = XMLInputFactory.newFactory();
                inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                XMLStreamReader reader = inputFactory.createXMLStreamReader(inputStream);
                Object object =  unmarshaller.unmarshal(reader);
                // A document whose root unmarshals to another class falls through and yields null.
                if (object instanceof PublicationTypeRoot){
                    return (PublicationTypeRoot) object;
                }
            }

        } catch (IOException | NamingException | XMLStreamException e) {
            LOGGER.error("Cannot open import file", e);
        }
        return null;
    }

    /**
     * For each publication type in root, finds or creates the stored type, clears its parameter
     * links, imports the drop-downs, and then inserts or updates every parameter and links it with
     * its imported sort. The facade calls run one after another without any rollback here, so a
     * failing call leaves the earlier writes in place.
     */
    private void importRoot(PublicationTypeRoot root) throws ServerException {
        PublishingPlannerFacadeLocal facade = serviceLocator.getPubPlanerfasadeLocal();
        // Without a facade, nothing is imported and no error is raised, so exec still returns its
        // success text.
        if(facade == null) {
            LOGGER.warn("ServiceLocator returned null as PublishingPlannerFacadeLocal. PublicationType will not be serialized.");
            return;
        }

        String sessionID = getSessionId();


        for (PucPublicationtype type : root.getPublicationTypes()) {
            String containType = "-1";
            // All stored types are fetched again for each imported type, and the first one whose
            // label equals the imported label is reused. "-1" means that no match was found.
            PucPublicationtype[] types = facade.getPucPublicationTypes(getSessionId(),"","","");

            if(null != types && types.length > 0){
               for (int index = 0; index < types.length; index++ ){
                   if (types[index].getLabel().equals(type.getLabel()))
                   {
                       containType = types[index].getId();
                       break;
                   }
               }
            }

            // A new type is inserted and its returned id becomes the target for the parameter
            // links below.
            if ("-1".equals(containType))
                containType = facade.insertUpdatePucPublicationType(sessionID,"-1", type.getLabel(),type.getKeynameOfEntity(),null);
            else
            {
                // Every existing link between the matched type and its parameters is deleted, so
                // the links are rebuilt entirely from the file, with the file's sort values.
                PucPublicationtypexparam[] crossList =  facade.getPucPublicationtypexparam(sessionID,0,containType,0,0,"","","","");
                if (null != crossList && crossList.length > 0)
                    for (PucPublicationtypexparam xparam :crossList)
                        facade.deletePucPublicationtypexparam(sessionID,xparam.getId(),"",0,0,"","","","");
            }
            // Both maps go from ids in the exported file to ids in this database, and they are
            // filled by importDropDownList.
            Map<Integer, Integer> newDropDownID = new HashMap<Integer, Integer>();
            Map<Integer, Integer> newDDValueId = new HashMap<Integer, Integer>();
            // This runs inside the type loop, so the drop-downs and values are merged once for
            // each publication type in root.
            importDropDownList(sessionID, facade, root, newDropDownID, newDDValueId);
            for (PucParam param : root.getParams()) {

                // Ids without an entry in the map are kept. For example, exported drop-down 5
                // stored as 42 makes the parameter point at 42. The new ids are written into the
                // PucParam objects of root itself.
                if (param.getType() == 2) { // dropdown parameter: map to the imported dropdown ids

                    int dropdownId = param.getPucparamdropdownID();
                    param.setPucparamdropdownID(newDropDownID.getOrDefault(dropdownId, dropdownId));

                    int ddValueId = param.getPucparamDefaultDDValueID();
                    param.setPucparamDefaultDDValueID(newDDValueId.getOrDefault(ddValueId, ddValueId));
                }

                // Existing parameters are matched by identifier alone, and the first result is
                // used.
                PucParam[] params =  facade.getPucParam(sessionID, 0, "", "",param.getIdentifier(), 0,0, 0, 0, "", "", "", 0, "", 0, 0, "", "", "", "", 0);
                PucParam paramX = null;
                // A matched parameter keeps its stored name, group, identifier, type, size,
                // text-field count and help text. It takes the imported default values, drop-down
                // ids and entity fields. -1 inserts a new parameter built entirely from the file.
                if (null != params && params.length > 0)
                     paramX =  facade.insertUpdatePucParam(sessionID,
                                    params[0].getId(),
                                    params[0].getName(),
                                    params[0].getGroupname(),
                                    params[0].getIdentifier(),
                                    params[0].getType(),
                                    params[0].getHeight(),
                                    params[0].getWidth(),
                                    params[0].getMountofTextfields(),
                                    param.getDefaultTextValue(),
                                    param.getDefaultTextValue2(),
                                    param.getDefaultTextValue3(),
                                    param.getDefaultCheckbox(),
                                    params[0].getHelptext(),
                                    param.getPucparamdropdownID(),
                                    param.getPucparamDefaultDDValueID(),
                                    false,
                                    param.getEntityID(),
                                    param.getEntityModel(),
                                    param.getRecordstringID());
                    else
                        paramX = facade.insertUpdatePucParam(sessionID,
                                       -1,
                                        param.getName(),
                                        param.getGroupname(),
                                        param.getIdentifier(),
                                        param.getType(),
                                        param.getHeight(),
                                        param.getWidth(),
                                        param.getMountofTextfields(),
                                        param.getDefaultTextValue(),
                                        param.getDefaultTextValue2(),
                                        param.getDefaultTextValue3(),
                                        param.getDefaultCheckbox(),
                                        param.getHelptext(),
                                        param.getPucparamdropdownID(),
                                        param.getPucparamDefaultDDValueID(),
                                        false,
                                        param.getEntityID(),
                                        param.getEntityModel(),
                                        param.getRecordstringID());
                // Only a parameter that the facade returned gets linked to the type.
                if (null != paramX)
                    facade.insertUpdatePucPublicationtypexparam(sessionID,-1,containType,paramX.getId(),param.getSort());
            }
        }
    }

    /**
     * Merges the file's drop-downs by name and their values by first value. It records old-to-new
     * ids in newDropDownID and newDDValueId, replaces the language values of each imported value,
     * and finally removes unmatched old values that are unused.
     */
    private void importDropDownList(String sessionID, PublishingPlannerFacadeLocal facade, PublicationTypeRoot root,
                                    Map<Integer, Integer> newDropDownID, Map<Integer, Integer> newDDValueId) throws ServerException {
        List<PucParamDropdown> dropdownList = root.getDropdownList();
        // Used as a set, with the key equal to the value, of the existing value ids in the matched
        // drop-downs. Values matched by the file are taken out of it, and the rest become
        // candidates for deletion.
        Map<Integer, Integer> valuesSet = new HashMap<Integer, Integer>();

        if (dropdownList != null && !dropdownList.isEmpty()) {
            for (PucParamDropdown dd : dropdownList) {
                // Drop-downs are matched by name, and the first result is used.
                PucParamDropdown[] pucParamDropDown = facade.getPucParamDropDown(sessionID,-1,dd.getName(),"","","","","");
                if (pucParamDropDown ==null || pucParamDropDown.length ==0 || pucParamDropDown[0] == null){

                    PucParamDropdown newDropDown = facade.insertUpdatePucParamDropDown(sessionID, -1, dd.getName(), dd.getHelptext());
                    newDropDownID.put(dd.getId(), newDropDown.getId());
                }
                else {
                    PucParamDropdown mergeDropDown = pucParamDropDown[0];

                    // Taken together, the condition holds whenever the imported help text is not
                    // null, so the stored drop-down is then rewritten with the imported name and
                    // help text.
                    if ((dd.getHelptext() != null && mergeDropDown.getHelptext() != null && dd.getHelptext().equals(mergeDropDown.getHelptext()))  || dd.getHelptext() != null){
                        facade.insertUpdatePucParamDropDown(sessionID, mergeDropDown.getId(), dd.getName(), dd.getHelptext());
                    }
                    // collect the existing values as candidates for removal after merging
                    PucParamDropdownValue[] pucParamDropDownValues = facade.getPucParamDropDownValue(sessionID,-1,"","","",mergeDropDown.getId(),0,"","","","");
                    if ( null != pucParamDropDownValues && pucParamDropDownValues.length > 0) {
                        for (int index = 0 ; index < pucParamDropDownValues.length; index++ ) {
                            PucParamDropdownValue oldValue = pucParamDropDownValues[index];
                            valuesSet.put(oldValue.getId(), oldValue.getId());
                        }
                    }
                    // Maps the exported drop-down id to the stored one, so that its values and
                    // parameters attach to the existing drop-down.
                    newDropDownID.put(dd.getId(), mergeDropDown.getId());
                }
            }
        }


        // Language values, grouped by the exported value id they belong to.
        Map<Integer, List<PucParamDdLanguageValue>> ddLangMap = prepareLangDDValues(root);
        List<PucParamDropdownValue> ddValues = root.getDdValues();

        if (ddValues != null && !ddValues.isEmpty()) {
            for (PucParamDropdownValue value : ddValues) {
                // Values whose drop-down is not in the file's drop-down list keep their exported
                // drop-down id.
                int oldDropdownId = value.getPucParamDropdown().getId();
                int newDropdownId = newDropDownID.getOrDefault(oldDropdownId, oldDropdownId);
                String value1Id = value.getIValue();
                // Within the target drop-down, a value is matched by its first value text, and the
                // first result is used.
                PucParamDropdownValue[] pucParamDropDownValue = facade.getPucParamDropDownValue(sessionID,-1,value1Id,"","",newDropdownId,0,
                        "","","","");

                if  (null == pucParamDropDownValue || pucParamDropDownValue.length == 0 || pucParamDropDownValue[0] == null){

                    // A new value is inserted with the imported texts and sort, its id is recorded
                    // for parameter defaults, and its language values are added.
                    PucParamDropdownValue newDDValue = facade.insertUpdatePucParamDropDownValue(sessionID, -1, value.getIValue(), value.getIValue2(), value.getIValue3(), newDropdownId, value.getSort());
                    newDDValueId.put(value.getId(), newDDValue.getId());
                    insertLangDDValues(sessionID, facade, ddLangMap, value, newDDValue);
                }
                else{
                    PucParamDropdownValue valueFormerge = pucParamDropDownValue[0];

                    // The update is written only on a change. A null value2 or value3 is compared
                    // as a plain value.
                    if (!Objects.equals(valueFormerge.getIValue2(), value.getIValue2()) || !Objects.equals(valueFormerge.getIValue3(), value.getIValue3()) ||
                            valueFormerge.getSort() != value.getSort()) {

                        facade.insertUpdatePucParamDropDownValue(sessionID,valueFormerge.getId(),
                                valueFormerge.getIValue(),value.getIValue2(),value.getIValue3(),
                                newDropdownId,value.getSort());
                    }
                    // A matched value is removed from the deletion candidates, so only values that
                    // the file no longer holds can be deleted.
                    valuesSet.remove(valueFormerge.getId());
                    newDDValueId.put(value.getId(), valueFormerge.getId());
                    // All stored language values of the matched value are deleted first, so that
                    // inserting the file's ones below replaces them instead of adding duplicates.
                    facade.deletePucParamDdLanguageValue(sessionID, -1, "", "", "", valueFormerge.getId(), "", "", "", "", "", "");
                    insertLangDDValues(sessionID, facade, ddLangMap, value, valueFormerge);
                }
            }
        }

        // For example, if a drop-down held values 10, 11 and 12 and the file matched 10 and 12,
        // only 11 is checked for removal here.
        removeIfPossible(sessionID, facade, valuesSet);

    }

    /**
     * Inserts, as new rows under the target value's id, every language value that the file lists
     * for the exported value id. Values without language entries insert nothing.
     */
    private void insertLangDDValues(String sessionID, PublishingPlannerFacadeLocal facade, Map<Integer, List<PucParamDdLanguageValue>> ddLangMap, PucParamDropdownValue value, PucParamDropdownValue newDDValue) throws ServerException
    {
        if (ddLangMap.containsKey(value.getId())) {
            List<PucParamDdLanguageValue> existingList = ddLangMap.get(value.getId());
            if (null != existingList && !existingList.isEmpty())
                for (PucParamDdLanguageValue newLangValue : existingList)
                    facade.insertUpdatePucParamDdLanguageValue(sessionID, -1, newLangValue.getValue(),
                            newLangValue.getValue2(), newLangValue.getValue3(), newDDValue.getId(),
                            newLangValue.getLanguageID(), newLangValue.getCountryID());
        }
    }

    /**
     * Deletes each candidate value unless a document parameter or a publication parameter refers
     * to it. The publication query is skipped once a document reference is found. An empty map
     * makes no facade calls.
     */
    private void removeIfPossible(String sessionID, PublishingPlannerFacadeLocal facade, Map<Integer, Integer> valuesSet) throws ServerException
    {
        if (!valuesSet.isEmpty()) {
            for (Integer id : valuesSet.keySet())
            {
                boolean canRemove = true;
                PucDocumentParam[] docsparams = facade.getPucDocumentParam(sessionID, -1, id, "", "", "", 0, "", "", "", "", id, "", "", "", "");
                if (null != docsparams && docsparams.length > 0)
                    canRemove = false;

                if (canRemove) {
                    PucPublicationParam[] pubsparams = facade.getPucPublicationParam(sessionID, -1, id, "", "", "", 0, "", "", "", "", id, "", "", "", "");
                    if (null != pubsparams && pubsparams.length > 0)
                        canRemove = false;
                }

                if (canRemove)
                    facade.deletePucParamDropDownValue(sessionID, id, "", "", "", 0, 0);
            }
        }
    }



    /**
     * Groups the file's language values into lists keyed by the id of their exported drop-down
     * value, keeping file order within each list. Returns an empty map when the file holds none.
     */
    private Map<Integer, List<PucParamDdLanguageValue>> prepareLangDDValues(PublicationTypeRoot root){

        Map<Integer, List<PucParamDdLanguageValue>> ddLangMap = new HashMap<Integer, List<PucParamDdLanguageValue>>();
        List<PucParamDdLanguageValue> ddLangValues = root.getDdLangValues();

        if (ddLangValues != null && !ddLangValues.isEmpty()) {
            for (PucParamDdLanguageValue dl : ddLangValues) {
                // The key is the exported value id, which is the same id that insertLangDDValues
                // looks up with value.getId().
                if (ddLangMap.containsKey(dl.getPucParamDropdownValue().getId())){
                    List<PucParamDdLanguageValue> existingList = ddLangMap.get(dl.getPucParamDropdownValue().getId());
                    existingList.add(dl);
                    ddLangMap.put(dl.getPucParamDropdownValue().getId(),existingList);
                }
                else {
                    List<PucParamDdLanguageValue> createdList = new ArrayList<>();
                    createdList.add(dl);
                    ddLangMap.put(dl.getPucParamDropdownValue().getId(),createdList);
                }
            }
        }
        return ddLangMap;
    }
}
