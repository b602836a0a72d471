/*
 * Imports users, roles, access rights, dataset assignments, teams and publication rights from an
 * XML file in the importFiles subfolder of the upload directory, unmarshalled with JAXB into a
 * UserRoot. The plugin framework calls getParameters to build two override checkboxes and
 * getFileNames to list the user export files it finds. It then calls exec with the chosen file and
 * the checkbox values. exec hands the parsed root to importRoot, which applies everything through
 * the publishing planner facade in a fixed order: roles and their rights, users with their config
 * documents, role membership, datasets, teams, then publication rights. The order matters because
 * the team and publication right steps translate the file's person and team ids through maps that
 * the earlier steps fill.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugins.pubplanner.PubPlannerPluginsLib;
import com.velmedex.server.ejb.cometData.result.ImportFileInfo;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.RightPub;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless local bean exposed as a plugin; the framework calls the methods annotated with
 * PubServerMethod, passing GUI values in a params map.
 */
@Stateless(mappedName = "UsersImport")
@LocalBean
@PubServerPlugin(description = "Users Import")
@SuppressWarnings("rawtypes")
public class UserImport extends PluginControlDefault
{

    @EJB
    UserExport export;

    private static final Logger LOGGER = LoggerFactory.getLogger(PublicationTypeAndParametersImport.class);
    /**
     * Maps a language code to the plugin label returned by getMethodName; "en" also serves as the
     * fallback entry.
     */
    private static final Map<String, String> nameTranslations = new HashMap<>();
    static
    {
        nameTranslations.put("de", "Benutzer importieren");
        nameTranslations.put("en", "Users import");
    }

    /**
     * Key under which exec expects the chosen import file name, given relative to the import
     * directory, as listed by getFileNames.
     */
    public static final String FILE_ID = "comboboxFileId";

    /**
     * Repository root for per-user config documents; createUserAndConfig prefixes it to
     * USER_MANAGER_MAPPED_NAME and the file name.
     */
    private static final String PLUGIN_CONFIG_PATH = "/pubserver/pluginconfig";

    private static final String USER_MANAGER_MAPPED_NAME = "/com.velvilia.pubserver.usermanager/custom/users/";

    /**
     * Both keys must match the parameter names given to the checkboxes in getParameters, because
     * exec reads the submitted values under these same keys.
     */
    private static final String OVERRIDEEXISTINGUSER = "overrideExistingUser";
    private static final String OVERRIDEEXISTINGROLE = "overrideExistingRole";

    /**
     * Compared case-insensitively in exec, so "True" or "TRUE" also switch an override on.
     */
    private static final String TRUE = "true";

    /**
     * Sent to the facade as the team or person id when a publication right has none, and as the
     * last two arguments of setUserDataSet.
     */
    private static final String ZERO_STRING = "0";
    /**
     * Passed as an empty filter or field value in several facade calls; in the publication right
     * step an empty id is treated the same as ZERO_STRING.
     */
    private static final String EMPTY_STR = "";

    /**
     * Subdirectory of the upload directory that holds the import files.
     */
    private static final String IMPORT_FILES = "importFiles";

    /**
     * Singleton locator that supplies the upload directory setting and the publishing planner
     * facade.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Supplies the document manager that putFileInRepository uses to store user config documents.
     */
    @EJB
    private PubPlannerPluginsLib lib;

    /**
     * Returns two mandatory checkboxes, one for overriding existing users and one for overriding
     * existing roles. If params already holds a value under a checkbox's name, that value is
     * copied in with toString, so a redisplayed form keeps the user's earlier choice. For example,
     * params {overrideExistingRole=false} gives the role checkbox the value "false".
     */
    @SuppressWarnings(
    { "unchecked" })
    @PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the rights import gui.")
    public List<GuiParameter> getParameters(@PubServerMethodParameter(name = "params") final Map<String, Object> params)
    {

        List<GuiParameter> result = new ArrayList<>();

        GuiParameter cb = GuiParameter.getCheckBox("OverrideExistingUser", "overrideExistingUser", true);
        cb.getTranslations().put("de", "Überschreiben vorhandener Benutzer");
        cb.getTranslations().put("en", "Overwrite existing user");
        cb.setMandatory(true);
        if(params.containsKey("overrideExistingUser"))
        {
            cb.setValue(params.get("overrideExistingUser").toString());
        }
        result.add(cb);
        
        GuiParameter cb0 = GuiParameter.getCheckBox("OverwriteExistingRole", "overrideExistingRole", true);
        cb0.getTranslations().put("de", "Bestehende Rollen überschreiben");
        cb0.getTranslations().put("en", "Overwrite existing roles");
        cb0.setMandatory(true);
        if(params.containsKey("overrideExistingRole"))
        {
            cb0.setValue(params.get("overrideExistingRole").toString());
        }
        result.add(cb0);
        
        return result;
    }

    @SuppressWarnings("unchecked")
    @PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
    public String getMethodName(@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues =
    {}) final String lang)
    {
        // Unknown languages fall back to English; for example "fr" returns "Users import".
        return (nameTranslations.containsKey(lang)) ? nameTranslations.get(lang) : nameTranslations.get("en");
    }

    /**
     * Entry point of the import. It requires FILE_ID in params and reads both override flags,
     * defaulting to false when a flag is absent. It parses the file, then runs importRoot. The
     * fixed message is returned only if no exception escapes. A JAXB parse failure is rethrown as
     * a ServerException with code -3.
     */
    @SuppressWarnings("unchecked")
    @PubServerMethod(label = "UsersImport", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to execute publicationType import")
    public String exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params) throws ServerException
    {
        try
        {
            if (!params.containsKey(FILE_ID))
            {
                throw new WorflowJobTechnicalFailureException(-3, RightsExport.class, "Parameter " + FILE_ID + "does not exist!");
            }
            // The value is cast to String, so the GUI must send the file name as text.
            String fileID = (String) params.get(FILE_ID);
            
            //defaults
            boolean overrideUser = Boolean.FALSE;
            boolean overrideRoles = Boolean.FALSE;

            //read param for user override
            if(params.containsKey(OVERRIDEEXISTINGUSER) )
            {
                // The submitted value must be a String; any text other than "true" in some letter
                // case, such as "yes", leaves the flag false.
                overrideUser=((String)params.get(OVERRIDEEXISTINGUSER)).equalsIgnoreCase(TRUE);
            }
            
          //read param for role override
          if(params.containsKey(OVERRIDEEXISTINGROLE) )
          {
              overrideRoles=((String)params.get(OVERRIDEEXISTINGROLE)).equalsIgnoreCase(TRUE);
          }
            // getRoot returns null when the path leaves the import directory, the file cannot be
            // read, or the XML root is not a UserRoot; all three cases end here with the same
            // error.
            UserRoot root = getRoot(fileID);
            if (root == null)
            {
                throw new WorflowJobTechnicalFailureException(-3, UserImport.class, "Could not read import file " + fileID);
            }
            importRoot(root, fileID, overrideUser, overrideRoles);
            return "Users Imported successfully";
        }
        catch (JAXBException e)
        {
            throw new ServerException(-3,UserImport.class, "Could not deserialize users from xml.",e);
        }
    }

    /**
     * Lists the files in the import directory that contain a user export.
     *
     * @param params
     *            Parameters from plugin GUI.
     * @return the found user import files
     */
    public List<ImportFileInfo> getFileNames(@PubServerMethodParameter(name = "params") final Map<String, Object> params)
    {
        // Scans the import directory and keeps only the files that unmarshal into a UserRoot.
        // Other XML types yield null and are skipped, and JAXB parse failures are logged at info
        // level and skipped. A NamingException from the service locator ends the scan, and
        // whatever has been collected so far is returned.
        List<ImportFileInfo> importFileInfoList = new ArrayList<>();
        ImportFileInfo importFileInfo = null;
        UserRoot root  = null;
        try
        {
            // Built the same way as the directory used in getRoot, so each listed name can be
            // passed back unchanged as FILE_ID.
            File folder = new File(this.serviceLocator.getInDesignServerSettings().getUploadDirectory()+File.separator+IMPORT_FILES);
            if(!folder.exists()||!folder.isDirectory())
            {
                // A freshly created folder lists no entries, so the loop below is skipped and an
                // empty list is returned.
                folder.mkdirs();
            }
            if (folder.list() != null && folder.list().length > 0)
            {
                for (String curFileName : folder.list())
                {
                    try
                    {
                        // Each candidate file is fully unmarshalled here just to decide whether it
                        // is a user export.
                        root = getRoot(curFileName);
                        if(root==null)
                        {
                            continue;
                        }
                        importFileInfo = new ImportFileInfo();
                        importFileInfo.setFileName(curFileName);
                        // Id and name come from the first user's login; if there are no users or
                        // that login is null, the entry is still listed with only its file name
                        // and type.
                        if(root.getUsers()!=null&&root.getUsers().size()>=1&&root.getUsers().get(0).getLogin()!=null)
                        {
                            importFileInfo.setId(root.getUsers().get(0).getLogin());
                            importFileInfo.setName(root.getUsers().get(0).getLogin());
                        }
                        importFileInfo.setType(ImportFileInfo.Type.USER);
                        importFileInfoList.add(importFileInfo);
                    }
                    catch(JAXBException e)
                    {
                      //certainly it wasn't a user export.
                        LOGGER.info("UsersImmport found another file type.");
                    }
                }
            }
        }
        catch (NamingException e)
        {
            e.printStackTrace();
        }
        return importFileInfoList;
    }

    /**
     * Resolves filename inside the import directory and unmarshals it with a new JAXBContext on
     * each call. IO and naming problems are logged and give null, while JAXBException is left to
     * the caller, so exec and getFileNames each handle parse errors in their own way.
     */
    private UserRoot getRoot(String filename) throws JAXBException
    {
        try
        {
            File importDir = new File(this.serviceLocator.getInDesignServerSettings().getUploadDirectory()+File.separator+IMPORT_FILES);
            File file = new File(this.serviceLocator.getInDesignServerSettings().getUploadDirectory()+File.separator+IMPORT_FILES+File.separator+filename);
            // Canonical paths resolve ".." segments and links before the prefix test. For example,
            // "../other/x.xml" resolves outside importDir, so it is logged and null is returned
            // without opening the file.
            if (!file.getCanonicalFile().toPath().startsWith(importDir.getCanonicalFile().toPath()))
            {
                LOGGER.error("Import file " + filename + " is not located in the import directory");
                return null;
            }
            // The stream is closed by try-with-resources whether unmarshalling succeeds or throws.
            try(InputStream inputStream = new FileInputStream(file);)
            {
                JAXBContext jaxbContext = JAXBContext.newInstance(UserRoot.class);
                Unmarshaller unimarshaller = jaxbContext.createUnmarshaller();
                Object o = unimarshaller.unmarshal(inputStream);
                // A well-formed file whose root element maps to another class leaves this block
                // and falls through to return null.
                if(o instanceof UserRoot)
                {
                    return (UserRoot) o;
                }
            }
        }
        catch(IOException|NamingException e)
        {
            LOGGER.error("Cannot open import file",e);
        }
       return null;
    }

    /**
     * Wraps the bytes in a DocumentContent and creates or updates the document at fullpath. The
     * given properties are applied only when the content has none of its own. A
     * DocumentManagerException is logged as a warning and not rethrown, so the user already
     * created by the caller remains even when its config document is not stored.
     */
    private void putFileInRepository(String fullpath, byte[] data, Map<Document.DocumentProperties, String> properties)
    {
        try
        {
            DocumentManagerLocal documentManager = this.lib.getDocumentManager();
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DocumentContent documentContent = new DocumentContent(fullpath, bis);
            if (documentContent.getProperties() == null)
            {
                documentContent.setProperties(properties);
            }
            documentManager.createOrUpdate(documentContent);
        }
        catch (DocumentManagerException e)
        {
            LOGGER.warn("Cannot put config in " + fullpath + " -> " + e.getMessage());
        }
    }

    /**
     * Applies a parsed root to the server through the facade, using the current plugin session.
     * Steps run in this order: roles and role rights, users, user-role links, user datasets, team
     * membership, publication rights. usersMap maps the file's person ids to the server users, and
     * teamsRememberMap maps the file's team ids to server team ids. The last two steps depend on
     * both maps. Apart from the two override flags, existing items are left as they are and only
     * missing links are added.
     */
    private void importRoot(UserRoot root, String importFileName, boolean overrideUser, boolean overrideRoles) throws ServerException
    {

        PublishingPlannerFacadeLocal fasade = this.serviceLocator.getPubPlanerfasadeLocal();
        if (fasade == null)
        {
            LOGGER.warn("ServiceLocator returned null as PublishingPlannerFacadeLocal. Users will not be serialized.");
        }
        String sessionID = getSessionId();
        Map<String, Accessrights> accMap = null;
        // The role phase runs only when the file holds roles; existing roles are indexed by name,
        // so name is the matching key between file and server.
        if(null!=root.getAllRoles() && !root.getAllRoles().isEmpty())
        {
            List<Userrole> allExistingRoles = fasade.getAllRoles(sessionID);
            Map<String,Userrole> existingRolesMap = new HashMap<>();
            for(Userrole existingRole: allExistingRoles)
            {
                existingRolesMap.put(existingRole.getName(), existingRole);
            }
            for(Userrole role: root.getAllRoles())
            {
                //clear rights and users of an existing role when overriding
                if (existingRolesMap.containsKey(role.getName()) && overrideRoles)
                {
                    // With overrideRoles set, an existing role loses every access link and every
                    // member before the file's rights and memberships are added back. The role
                    // itself, and its label, are kept.
                    List<Rolexaccess> rightsCross = fasade.getRightsForRole(sessionID, role.getName());
                    if(null!=rightsCross && !rightsCross.isEmpty())
                    {
                        for(Rolexaccess accX: rightsCross)
                        {
                            fasade.removeAccessFromRole(sessionID, accX.getRolexaccessPK().getKeyname(), role.getName());
                        }
                    }
                    List<Serveruser> usersForRole = fasade.getUsersByRole(sessionID, role.getName());
                    if(null!=usersForRole && !usersForRole.isEmpty())
                    {
                      for(Serveruser userForRole: usersForRole)
                      {
                          fasade.removeUserFromRole(sessionID, userForRole.getLogin(), role.getName());
                      }
                    }
                }
                // Only roles missing on the server are created, using the label from the file.
                if(!existingRolesMap.containsKey(role.getName()))
                {
                    fasade.addRole(sessionID, role.getName(), role.getLabel());
                }
                
                
                // Every role scans the full list of role rights and keeps the rows whose role name
                // matches; rights for roles not listed in getAllRoles are never applied.
                if(null!=root.getRoleRights())
                {
                    for(Rolexaccess rightAcc: root.getRoleRights())
                    {
                        if(rightAcc.getRolexaccessPK().getRoleName().equals(role.getName()))
                        {
                            // Checks whether the access right key already exists on the server. If
                            // it exists and the role already links it, nothing happens. If it
                            // exists but is not linked, the link is added. If the key is unknown
                            // on the server, it is created from the file's definition first and
                            // then linked.
                            List<Accessrights> existingRights = fasade.getAccesRights(sessionID, rightAcc.getRolexaccessPK().getKeyname(), EMPTY_STR);
                            if(null!=existingRights && !existingRights.isEmpty())
                            {
                                // Fetched again for each right, so links added earlier in this
                                // loop are seen and a duplicate row in the file does not add a
                                // second link.
                                List<Rolexaccess> rightsCross = fasade.getRightsForRole(sessionID, role.getName());
                                if(null!=rightsCross && !rightsCross.isEmpty())
                                {
                                    boolean existDependiency = Boolean.FALSE;
                                    for(Rolexaccess crX:rightsCross)
                                    {
                                        if(crX.getRolexaccessPK().getKeyname().equals(rightAcc.getRolexaccessPK().getKeyname()))
                                        {
                                            existDependiency=Boolean.TRUE;
                                            break;
                                        }
                                    }
                                    if(!existDependiency)
                                    {
                                        // Each numeric flag becomes true only when it equals 1, in
                                        // the order read, update, delete, create, exec. For
                                        // example read=1, update=0, delete=2 gives true, false,
                                        // false.
                                        fasade.addAccessToRole(sessionID, role.getName(), rightAcc.getRolexaccessPK().getKeyname(), rightAcc.getReadRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getUpdateRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getDeleteRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getCreateRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getExecRight().intValue()==1?Boolean.TRUE:Boolean.FALSE);
                                    }
                                    
                                }
                                else
                                {
                                    fasade.addAccessToRole(sessionID, role.getName(), rightAcc.getRolexaccessPK().getKeyname(), rightAcc.getReadRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getUpdateRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getDeleteRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getCreateRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getExecRight().intValue()==1?Boolean.TRUE:Boolean.FALSE);
                                }
                            }
                            else
                            {
                                //insert the right
                                if(null==accMap)
                                {
                                    // Built once, on the first right missing from the server, from
                                    // the file's access right definitions, and reused for all
                                    // later roles. A key absent from these definitions is skipped
                                    // without creating the right or the link.
                                    accMap = new HashMap<>();
                                    if(null != root.getAllAccessRights() && !root.getAllAccessRights().isEmpty())
                                    {
                                        for(Accessrights accR : root.getAllAccessRights())
                                        {
                                            accMap.put(accR.getKeyname(),  accR);
                                        }
                                    }
                                }
                                
                                //this should always be the case ...
                                if(accMap.containsKey(rightAcc.getRolexaccessPK().getKeyname()))
                                {
                                    // Creates or updates the server access right with the ranges,
                                    // label and description taken from the file.
                                    fasade.insertUpdateAccessRight(sessionID, EMPTY_STR, rightAcc.getRolexaccessPK().getKeyname(), EMPTY_STR, accMap.get(rightAcc.getRolexaccessPK().getKeyname()).getRanges(), accMap.get(rightAcc.getRolexaccessPK().getKeyname()).getLabel(), accMap.get(rightAcc.getRolexaccessPK().getKeyname()).getDescription());
                                    //add the right
                                    fasade.addAccessToRole(sessionID, role.getName(), rightAcc.getRolexaccessPK().getKeyname(), rightAcc.getReadRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getUpdateRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getDeleteRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getCreateRight().intValue()==1?Boolean.TRUE:Boolean.FALSE, rightAcc.getExecRight().intValue()==1?Boolean.TRUE:Boolean.FALSE);
                                }
                            }
                            
                        }
                    }
                }
            }
        }
       
        //create map for configs
        Map<String,UserConfig> configsMap = new HashMap<>();
        // Configs are keyed by their fileName, while createUserAndConfig looks them up by login,
        // so each config's fileName must equal its user's login.
        for(UserConfig config:root.getUsersConfigs())
        {
            configsMap.put(config.getFileName(), config);
        }
        //create user in persistence and config in repo
        Map<String,Serveruser> usersMap = new HashMap<>();
        // Each user either is created (new login), or is removed from all teams, deleted and
        // recreated (existing login with overrideUser), or is reused as found. In every case
        // usersMap records the server user under the file's person id, so later steps can
        // translate person ids that may differ between file and server.
        for (Serveruser user : root.getUsers())
        {
            Serveruser existingUser = fasade.getUserByLogin(sessionID, user.getLogin());
            if(null==existingUser)
            {
                usersMap.put(user.getPersonId(),createUserAndConfig(sessionID, user, fasade, configsMap, importFileName));
            }                
            else if(overrideUser)
            {
                //remove user from teams
                List<WfmTeamxperson> existingTeamsCross = fasade.getTeamByPersonId(sessionID, existingUser.getPersonId());
                if(null!=existingTeamsCross && !existingTeamsCross.isEmpty())
                {
                    for(WfmTeamxperson existingTeamCross:existingTeamsCross)
                    {
                        // Team links are removed before the user is deleted, so none are left
                        // behind; the file's team links are added again in the team step.
                        fasade.removePersonFromTeam(sessionID, existingUser.getPersonId(), existingTeamCross.getTeamId(), Boolean.TRUE);
                    }
                }
                fasade.deleteUserFromCometAdmin(sessionID, user.getLogin());
                usersMap.put(user.getPersonId(),createUserAndConfig(sessionID, user, fasade, configsMap, importFileName));
            }
            else
            {
                //reuse existing user
                usersMap.put(user.getPersonId(), existingUser);
            }
        }

        // add users to roles
        Map<String, Set<String>> crossUserXRoles = new HashMap<>();
        // Groups the user-role rows into role name mapped to a set of logins; the set drops
        // duplicate rows for the same pair.
        for (Userxrole roleX : root.getRolesXUser())
        {
            if(crossUserXRoles.containsKey(roleX.getUserxrolePK().getRolename()))
            {
                Set<String> rolesNames = crossUserXRoles.get(roleX.getUserxrolePK().getRolename());
                rolesNames.add(roleX.getUserxrolePK().getLogin());
                crossUserXRoles.put(roleX.getUserxrolePK().getRolename(), rolesNames);
            }
            else
            {
                Set<String> rolesNames = new HashSet<>();
                rolesNames.add(roleX.getUserxrolePK().getLogin());
                crossUserXRoles.put(roleX.getUserxrolePK().getRolename(), rolesNames);
            }
        }
        // Logins that already belong to the role are removed from the set, so addUserToRole is
        // called only for new members. Logins are used as they appear in the file.
        for(String roleName: crossUserXRoles.keySet())
        {
            Set<String> logins = crossUserXRoles.get(roleName);
            List<Serveruser> existingCrossRoles = fasade.getUsersByRole(sessionID, roleName);
            if(null!= existingCrossRoles && !existingCrossRoles.isEmpty())
            {
                //skip users that are already in the role
                for(Serveruser usr: existingCrossRoles)
                {
                    logins.remove(usr.getLogin());
                }
            }
            for(String loginName:logins)
            {
                fasade.addUserToRole(sessionID, loginName, roleName);
            }
        }

        // add users to datasets
        Set<String> datasetMap = new HashSet<>();
        // Collects the JDBC resource names of the datasets known to the server; file rows naming
        // any other dataset are ignored.
        List<Persistenceproperty> dataSets = fasade.getPersistenceProperty(sessionID, EMPTY_STR, EMPTY_STR);
        if(null!=dataSets && !dataSets.isEmpty())
        {
            for(Persistenceproperty persistenceProp:dataSets)
            {
                datasetMap.add(persistenceProp.getJdbcResource());
            }
        }
        for (Userxdataset dataSetCross : root.getDatasetXUser())
        {
            if(datasetMap.contains(dataSetCross.getUserxdatasetPK().getDataset()))
            {
                // The login is added to the dataset only if it is not already among the dataset's
                // users; an empty or null result means the dataset has no users, so it is always
                // added.
                Serveruser[] usrs = fasade.getUserByDataSet(sessionID, dataSetCross.getUserxdatasetPK().getDataset());
                if(null!=usrs && usrs.length>0)
                {
                    boolean shouldBeCreated = Boolean.TRUE;
                    for(int index=0;index<usrs.length;index++)
                    {
                        Serveruser usr = usrs[index];
                        if(usr.getLogin().equals(dataSetCross.getUserxdatasetPK().getLogin()))
                        {
                            shouldBeCreated=Boolean.FALSE;
                            break;
                        }
                    }
                    if(shouldBeCreated)
                    {
                        fasade.setUserDataSet(sessionID, dataSetCross.getUserxdatasetPK().getLogin(), dataSetCross.getUserxdatasetPK().getDataset(), ZERO_STRING, ZERO_STRING);
                    }
                }
                else
                {
                    fasade.setUserDataSet(sessionID, dataSetCross.getUserxdatasetPK().getLogin(), dataSetCross.getUserxdatasetPK().getDataset(), ZERO_STRING, ZERO_STRING);
                }
                
            }
        }

        // add users to teams
        Map<String, String> allImportedTeamIDs = new HashMap<>();
        // File teams are indexed by id so a team row can find its team's name; server teams are
        // indexed both by id and by name.
        Map<String, WfmTeam> allImportedTeams = new HashMap<>();
        for(WfmTeam team:root.getAllTeams())
        {
            allImportedTeams.put(team.getId(), team);
            allImportedTeamIDs.put(team.getName(), team.getId());
        }
        
        Map<String, WfmTeam> allTeams = new HashMap<>();
        Map<String,String> allTeamIDs = new HashMap<>();
        List<WfmTeam> allTeamList = fasade.getAllTeams(sessionID);
        if(null!=allTeamList && !allTeamList.isEmpty())
        {
            for(WfmTeam existingTeam: allTeamList)
            {
                allTeams.put(existingTeam.getId(), existingTeam);
                allTeamIDs.put(existingTeam.getName(), existingTeam.getId());
            }
        }
        Map<String,String> teamsRememberMap = new HashMap<>();
        // Resolves each file team to a server team id. A matching id is kept as is. Otherwise a
        // server team with the same name is reused, and only failing that is a new team created.
        // For example, file team "7" named "Layout", with no server id "7" but a server "Layout"
        // with id "12", resolves to "12".
        for (WfmTeamXPerson teamCross : root.getUserXTeam())
        {
            //find team or create it if it doesn't exist
            String teamID = teamCross.getTeamId();
            if(!allTeams.containsKey(teamCross.getTeamId()))
            {
            
                // Every team id used in a team row must be listed among the file's teams, because
                // its name is read from that entry.
                if(!allTeamIDs.containsKey(allImportedTeams.get(teamCross.getTeamId()).getName()))
                {
                    teamID = fasade.addTeam(sessionID, allImportedTeams.get(teamCross.getTeamId()).getName(), Boolean.TRUE);
                }
                else
                {
                    teamID = allTeamIDs.get(allImportedTeams.get(teamCross.getTeamId()).getName());
                }
            }
            // The row's person id must belong to one of the imported users; it is translated to
            // that user's server person id through usersMap.
            List<WfmTeamxperson> existingTeamCross = fasade.getTeamByPersonId(sessionID, usersMap.get(teamCross.getPersonId().getId()).getPersonId());
            if(null!=existingTeamCross && !existingTeamCross.isEmpty())
            {
                // The person is added only when none of their current team links already points to
                // the resolved team id.
                boolean shouldCreateCross = Boolean.TRUE;
                for(WfmTeamxperson x:existingTeamCross)
                {
                    //if teamID and id are found in any existing cross, we shouldn't create a new cross
                    if(x.getTeamId().equals(teamID))
                    {
                        shouldCreateCross=Boolean.FALSE;
                        break;
                    }
                }
                if(shouldCreateCross)
                {
                    //create team x person
                    fasade.addPersonToTeam(sessionID,  usersMap.get(teamCross.getPersonId().getId()).getPersonId(), teamID, Boolean.TRUE);
                }
            }
            else
            {
                fasade.addPersonToTeam(sessionID,  usersMap.get(teamCross.getPersonId().getId()).getPersonId(), teamID, Boolean.TRUE);
            }
            // Records file team id to server team id for the publication right step; only teams
            // that appear in a team row get an entry here.
            teamsRememberMap.put(teamCross.getTeamId(), teamID);
        }
        
        //import rightPub
        Set<String> usedPublications = new HashSet<>();
        // Each publication id is looked up once: usedPublications marks ids already checked and
        // existingPublications holds those the server returned. For example, three rights on one
        // publication cause a single getPucPublications call, and rights on unknown publications
        // are dropped.
        Set<String> existingPublications = new HashSet<>();
        for (RightPub pubRight : root.getPubRights())
        {
          //the user right should be created only if the pub exists
            if(!usedPublications.contains(pubRight.getRightPubPK().getPublicationID()))
            {
                usedPublications.add(pubRight.getRightPubPK().getPublicationID());
                PucPublication [] pubs = fasade.getPucPublications(sessionID, pubRight.getRightPubPK().getPublicationID() , "", "", "", "");
                if(null!=pubs && pubs.length>0)
                {
                    existingPublications.add(pubRight.getRightPubPK().getPublicationID());
                }
            }
            if(existingPublications.contains(pubRight.getRightPubPK().getPublicationID()))
            {
                    //look for an existing right of the team and user
                    PublicationRightResult [] pubRights = fasade.getRightPub(sessionID, pubRight.getRightPubPK().getPublicationID(),  (!"".equals(pubRight.getRightPubPK().getTeamID()) && !ZERO_STRING.equals(pubRight.getRightPubPK().getTeamID()))?teamsRememberMap.get(pubRight.getRightPubPK().getTeamID()):ZERO_STRING , !ZERO_STRING.equals(pubRight.getRightPubPK().getPersonID())&&!EMPTY_STR.equals(pubRight.getRightPubPK().getPersonID())?usersMap.get(pubRight.getRightPubPK().getPersonID()).getPersonId():ZERO_STRING);
                    // Team and person ids are translated through teamsRememberMap and usersMap,
                    // and an empty or "0" id is sent as "0". A right is created only when none
                    // exists for that publication, team and person, so existing rights keep their
                    // flags. Flags equal to 1 become true, in the order read, write, delete,
                    // workflow.
                    if(null==pubRights || pubRights.length==0)
                    {
                        //create the user right
                        fasade.setRightPub(sessionID, pubRight.getRightPubPK().getPublicationID(),  (!EMPTY_STR.equals(pubRight.getRightPubPK().getTeamID()) && !ZERO_STRING.equals(pubRight.getRightPubPK().getTeamID()))?teamsRememberMap.get(pubRight.getRightPubPK().getTeamID()):ZERO_STRING, (!EMPTY_STR.equals(pubRight.getRightPubPK().getPersonID()) && !ZERO_STRING.equals(pubRight.getRightPubPK().getPersonID()))?usersMap.get(pubRight.getRightPubPK().getPersonID()).getPersonId():ZERO_STRING, pubRight.getReadRight()==1?Boolean.TRUE:Boolean.FALSE, pubRight.getWriteRight()==1?Boolean.TRUE:Boolean.FALSE, pubRight.getDeleteRight()==1?Boolean.TRUE:Boolean.FALSE,pubRight.getWorkflowRight()==1?Boolean.TRUE:Boolean.FALSE,Boolean.FALSE );
                    }
                
            }
        }
        
    }

    /**
     * Creates the user and stores its configuration in the document repository.
     *
     * @return the created user as read back from the server
     * @throws ServerException
     */
    private Serveruser createUserAndConfig(String sessionID, Serveruser user, PublishingPlannerFacadeLocal fasade, Map<String, UserConfig> configsMap, String importFileName) throws ServerException
    {
        // Creates the server user from the file's fields, including its password as exported, then
        // stores the matching config document in the repository. The user is read back by login so
        // that the caller records the server's person id in usersMap. configsMap must hold an
        // entry for the login.
        fasade.createUser(sessionID, user.getLogin(), user.getPassword(), user.getGivenname(), user.getSurname(), user.getName(), user.getEmail(),user.getColorId() , user.getDefaultMenuID());
        // For example login "jdoe" gives "jdoe.xml", which is both the document's FILENAME
        // property and the last segment of its path.
        String fileName = user.getLogin() + ".xml";
        Map<Document.DocumentProperties, String> properties = new HashMap<>();
        properties.put(Document.DocumentProperties.TYPE, "User");
        properties.put(Document.DocumentProperties.FILENAME, fileName);
        properties.put(Document.DocumentProperties.DESCRIPTION, "Imported from the " + importFileName + " file");
        properties.put(Document.DocumentProperties.UPDATEDBY, "admin");
        // The document is marked as updated by the fixed name "admin" with a timestamp from
        // CASUtils, whichever session runs the import.
        properties.put(Document.DocumentProperties.UPDATEDON, CASUtils.getFormattedYMDHMSDate(CASUtils.getFormattedActualDate(true), true, "-"));
        // The repository path repeats the PATH property value, giving
        // "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/<login>.xml".
        properties.put(Document.DocumentProperties.PATH, PLUGIN_CONFIG_PATH + USER_MANAGER_MAPPED_NAME + fileName);
        properties.put(Document.DocumentProperties.DELETED, "0");
        // create user config
        putFileInRepository(PLUGIN_CONFIG_PATH + USER_MANAGER_MAPPED_NAME + fileName, configsMap.get(user.getLogin()).getFileBody(), properties);
        return fasade.getUserByLogin(sessionID, user.getLogin());
    }

}
