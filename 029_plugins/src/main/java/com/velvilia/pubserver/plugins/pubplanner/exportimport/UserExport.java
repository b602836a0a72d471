/*
 * Exports server users who have planner metadata to an XML file, along with their roles, role
 * rights, datasets, teams and publication rights when each option is chosen. The plugin host first
 * calls getParameters to build a dialog of five checkboxes, then calls exec with the ticked
 * values. exec loads the user list again through getUsers, and getExportedObjects walks each user,
 * querying the planner facade and collecting a flat list of entities. Roles, access rights,
 * datasets and teams shared between users are kept once through sets of already-seen keys. export
 * passes that list to UserRoot, which sorts it into typed lists, and JAXB writes the result to
 * users.xml under a tmp folder named after the session.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugins.pubplanner.PubPlannerPluginsLib;
import com.velvilia.pubserver.plugins.pubplanner.exportimport.utils.Utils;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Dataset;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.Userxdataset;
import com.velmedex.server.entities.Userxrole;
import com.velmedex.server.entities.cometStandard.RightPub;
import com.velmedex.server.entities.cometStandard.RightPubPK;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Plugin for Exporting Users Planner objects. <br>
 * Export users with :
 * <ul>
 * <li>Datasets
 * <li>Roles
 * <li>Rights
 * <li>Teams
 * <li>Publication Rights
 * </ul>
 * 
 */
@Stateless(mappedName = "UsersExport")
@LocalBean
@PubServerPlugin(description = "Users Export")
public class UserExport extends PluginControlDefault {
	/** The Logger. */
	private static final Logger LOGGER = LoggerFactory.getLogger(UserExport.class);

	/**
	 * Translated names of the plugin, keyed by language.
	 */
	private static final Map<String, String> nameTranslations = new HashMap<String, String>();

	/** PubServer global configuration base file path. */
	private static final String PLUGIN_CONFIG_PATH = "/pubserver/pluginconfig";
	/** User manager custom configuration file path. */
	private static final String USER_MANAGER_MAPPED_NAME = "/com.velvilia.pubserver.usermanager/custom/users/";

	/**
	 * Parameter keys shared by the dialog checkboxes built in getParameters and the flags read
	 * back in exec; renaming one breaks the link between them.
	 */
	private static final String EXPORT_ROLES = "exportRoles";
	private static final String EXPORT_RIGHTS = "exportRights";
	private static final String EXPORT_DATASETS = "exportDatasets";
	private static final String EXPORT_TEAMS = "exportTeams";
	private static final String EXPORT_PUBRIGHTS = "exportPublicationRights";

	/**
	 * EMPTY_STR is passed to facade queries as a filter argument, STR_1 is the second constructor
	 * argument of each exported Dataset, and TRUE is matched case-insensitively against checkbox
	 * values.
	 */
	private static final String EMPTY_STR = "";
	private static final String STR_1 = "1";
	private static final String TRUE = "true";

	static {
		// Only German and English are present; getMethodName falls back to the English entry for
		// any other language.
		nameTranslations.put("de", "Benutzer exportieren");
		nameTranslations.put("en", "Export users");
	}
	/**
	 * Filled by getParameters to decide which dialog is built; exec loads its own list of users
	 * and does not read this field.
	 */
	List<Serveruser> users;
	/**
	 * Injected container bean, used here only to reach the document manager when reading per-user
	 * config files.
	 */
	@EJB
	private PubPlannerPluginsLib lib;

	/**
	 * Enum singleton giving access to the admin and planner facades used by getUsers and
	 * getExportedObjects.
	 */
	private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

	/**
	 * Gets the export parameters defined by the plugin.
	 * 
	 * @param params
	 *            the current user filled parameters
	 * @return the {@link List} of {@link GuiParameter}
	 */
	@PubServerMethod(label = "parameters", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a list of parameters needed in the user export gui.")
	public List<GuiParameter> getParameters(
			@PubServerMethodParameter(name = "params") final Map<String, Object> params) {

		List<GuiParameter> result = new ArrayList<GuiParameter>();

		try {
			// On failure the error label is added and the "no users" label follows it, because
			// users is cleared.
			this.users = getUsers();
		} catch (Exception e) {
			this.users = null;
			result.add(GuiParameter.getLabel("Error: " + e.getMessage(), "error"));
			LOGGER.error("Users Export: " + e.getMessage());
		}

		// Either branch returns a non-empty list: a single label when there is nothing to export,
		// otherwise the five checkboxes, so the options are offered only when at least one user
		// qualifies.
		if (this.users == null || this.users.isEmpty()) {
			final GuiParameter label = GuiParameter.getLabel("No Users found. TRANSLATE_ME", "noUsersFound");
			label.getTranslations().put("de", "Keine Benutzer gefunden.");
			label.getTranslations().put("en", "No user found.");
			result.add(label);
		} else {
			final GuiParameter expRoles = GuiParameter.getCheckBox("Export Roles", EXPORT_ROLES, Boolean.TRUE);
			expRoles.getTranslations().put("de", "Alte Export Rollen");
			expRoles.getTranslations().put("en", "Export Roles");
			expRoles.setMandatory(true);
			// A value the user already entered replaces the default of true via toString, so the
			// dialog keeps its state when rebuilt; the same pattern repeats for each checkbox
			// below.
			if (params.containsKey(EXPORT_ROLES)) {
				expRoles.setValue(params.get(EXPORT_ROLES).toString());
			}
			result.add(expRoles);

			final GuiParameter expRights = GuiParameter.getCheckBox("Export Rights", EXPORT_RIGHTS, Boolean.TRUE);
			expRights.getTranslations().put("de", "Alte Export Zugriff");
			expRights.getTranslations().put("en", "Export Rights");
			expRights.setMandatory(true);
			if (params.containsKey(EXPORT_RIGHTS)) {
				expRights.setValue(params.get(EXPORT_RIGHTS).toString());
			}
			result.add(expRights);

			final GuiParameter expDataSets = GuiParameter.getCheckBox("Export Datasets", EXPORT_DATASETS, Boolean.TRUE);
			expDataSets.getTranslations().put("de", "Alte Export Datasets");
			expDataSets.getTranslations().put("en", "Export Datasets");
			expDataSets.setMandatory(true);
			if (params.containsKey(EXPORT_DATASETS)) {
				expDataSets.setValue(params.get(EXPORT_DATASETS).toString());
			}
			result.add(expDataSets);

			final GuiParameter expTeams = GuiParameter.getCheckBox("Export Teams", EXPORT_TEAMS, Boolean.TRUE);
			expTeams.getTranslations().put("de", "Alte Export Teams");
			expTeams.getTranslations().put("en", "Export Teams");
			expTeams.setMandatory(true);
			if (params.containsKey(EXPORT_TEAMS)) {
				expTeams.setValue(params.get(EXPORT_TEAMS).toString());
			}
			result.add(expTeams);

			final GuiParameter expPubRights = GuiParameter.getCheckBox("Export Publication Rights", EXPORT_PUBRIGHTS, Boolean.TRUE);
			expPubRights.getTranslations().put("de", "Alte Export PublicationsRechte");
			expPubRights.getTranslations().put("en", "Export Publication Rights");
			expPubRights.setMandatory(true);
			if (params.containsKey(EXPORT_PUBRIGHTS)) {
				expPubRights.setValue(params.get(EXPORT_PUBRIGHTS).toString());
			}
			result.add(expPubRights);
		}

		return result;
	}

	/**
	 * Keeps each server user for whom the planner facade reports metadata, with one facade call
	 * per user in the current session. Throws when the admin facade returns null or no users, but
	 * returns an empty list when users exist and none has metadata.
	 */
	public List<Serveruser> getUsers() throws Exception {
		final String sessionID = getSessionId();
		
		List<Serveruser> result = new ArrayList<>();
		List<Serveruser> res = this.serviceLocator.getAdminLocal().getAllUsers();
		if (res != null && !res.isEmpty()) {
			for(Serveruser usr : res){
				if(this.serviceLocator.getPubPlanerfasadeLocal().hasUserMetadata(sessionID, usr.getLogin())){
					result.add(usr);
				}
			}
		}else{
			throw new Exception("User list is null or empty");
		}
		
		return result;
	}
	/**
	 * Gets the name (translated or not) of this method.
	 * 
	 * @param lang
	 *            the lang
	 * @return the name binding to lang.
	 */
	@PubServerMethod(label = "name", type = PluginMethod.MethodType.GENERIC, description = "plugin method called to obtain a translation of plugin label.")
	public String getMethodName(
			@PubServerMethodParameter(name = "lang", defaultValue = "en", listOfValues = {}) final String lang) {
		// An unknown or null language falls back to English, so "fr" returns "Export users".
		return nameTranslations.containsKey(lang) ? nameTranslations.get(lang) : nameTranslations.get("en");
	}

	/**
	 * Exec. method.
	 * 
	 * @param params
	 *            the params
	 * @return the string (sessionId + # + fileName).
	 * @throws ServerException
	 */
	@PubServerMethod(label = "UsersExport", type = PluginMethod.MethodType.PUB_PLANNER_EXPORT, description = "plugin method called to execute user export")
	public String exec(@PubServerMethodParameter(name = "params") final Map<String, Object> params)
			throws ServerException {

		// The actual path
		final String destinationFilePath = "tmp" + File.separator + this.getSessionId() + File.separator;

		String filename = EMPTY_STR;

		OutputStream outputStream = null;

		try {
			// XML File
			filename = "users.xml";
			
				File f = new File(destinationFilePath + Utils.calculateWindowsFileName(filename));
				System.err.println("EXPORT USERS FILE PATH:["+f.getAbsolutePath()+"] file.exist():"+f.exists());

			// The same adjusted name is used to build the path and is returned to the caller, so
			// the returned name matches the file on disk.
			filename = Utils.calculateWindowsFileName(filename);

			// The path is relative, so it resolves against the server's working directory: tmp,
			// then the session id, then the file name.
			final String path = destinationFilePath + filename;

			// Destination folder of the export file if not exist
			final File destinationFolder = new File(destinationFilePath);
			// A folder that cannot be created surfaces as FileNotFoundException when the stream is
			// opened below, which is wrapped in a ServerException.
			if (!destinationFolder.exists()) {
				// Create the folder
				destinationFolder.mkdirs();
			}

			// Opening the stream creates or truncates the file before any data is gathered, so an
			// export that fails later can leave an empty or partial file.
			outputStream = new FileOutputStream(new File(path));

			// A missing key means false, unlike the dialog default of true. A present value is
			// cast to String, and only "true" in any letter case enables the part, so "TRUE" turns
			// it on and "1" leaves it off.
			final boolean expRoles = params.containsKey(EXPORT_ROLES) ? ((String) params.get(EXPORT_ROLES)).equalsIgnoreCase(TRUE) : Boolean.FALSE;
			final boolean expRights = params.containsKey(EXPORT_RIGHTS) ? ((String) params.get(EXPORT_RIGHTS)).equalsIgnoreCase(TRUE) : Boolean.FALSE;
			final boolean expDatasets = params.containsKey(EXPORT_DATASETS) ? ((String) params.get(EXPORT_DATASETS)).equalsIgnoreCase(TRUE) : Boolean.FALSE;
			final boolean expTeams = params.containsKey(EXPORT_TEAMS) ? ((String) params.get(EXPORT_TEAMS)).equalsIgnoreCase(TRUE) : Boolean.FALSE;
			final boolean expPubrights = params.containsKey(EXPORT_PUBRIGHTS) ? ((String) params.get(EXPORT_PUBRIGHTS)).equalsIgnoreCase(TRUE) : Boolean.FALSE;

			final List<Serveruser> exportUsers;
			// Users are queried again rather than taken from the users field, so the export
			// reflects the state at the time exec runs.
			try {
				exportUsers = getUsers();
			} catch (final Exception e) {
				throw new ServerException(-3, UserExport.class, "Could not export Users", e);
			}
			// Any ServerException from export passes through to the caller after the finally block
			// closes the stream.
			export(exportUsers, outputStream, expRoles, expRights, expDatasets, expTeams, expPubrights);

		} catch (final FileNotFoundException e) {
			throw new ServerException(-3, PublicationTypeAndParametersExport.class,
					"Could not export Users", e);
		} finally {
			// close stream
			try {
				// The stream is null when it could not be opened; a close failure is only logged,
				// so it does not replace an earlier exception or the result.
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final IOException e) {
				LOGGER.warn("OutputStream did not close properly", e);
			}
		}

		// The result has the form sessionId#fileName, so a session "abc" yields "abc#users.xml".
		return this.getSessionId() + "#" + filename;
	}
	
	/**
	 * The export method.
	 * 
	 * @param users
	 *            the users to export.
	 * @param outputStream
	 *            the output stream.
	 * @throws ServerException
	 */
	private void export(final List<Serveruser> users, final OutputStream outputStream, final boolean expRoles,
			final boolean expRights, final boolean expDatasets, final boolean expTeams, final boolean expPubrights)
			throws ServerException {
		try {
			// The context is built from UserRoot alone; JAXB reaches the entity classes through
			// its typed list fields.
			final JAXBContext context = JAXBContext.newInstance(UserRoot.class);

			final Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

			// An empty list occurs when the facade is unavailable or no user qualified, and it is
			// reported as an error instead of writing an empty root.
			final List<Serializable> exportedObjects = getExportedObjects(users, expRoles, expRights, expDatasets, expTeams, expPubrights);
			// last check
			if (!exportedObjects.isEmpty()) {
				marshaller.marshal(new UserRoot(exportedObjects), outputStream);
			} else {
				throw new ServerException(-3, UserRoot.class, "Serialization failed");
			}
		} catch (final JAXBException e) {
			// The JAXB cause is kept only as message text.
			throw new ServerException(-3, UserRoot.class,
					"Could not serialize users data to xml: " + e.getMessage());
		}
	}

	/**
	 * Get a file by using a fullpath.
	 * 
	 * @param fullpath
	 *            fullpath
	 * @return byte[] or null
	 */
	private byte[] getFileFromRepository(final String fullpath) {
		// Returns null both when no document exists and when the document manager fails, so
		// callers cannot tell the two apart; a failure is logged as a warning.
		final DocumentManagerLocal documentManager = lib.getDocumentManager();
		DocumentContent documentContent = null;
		try {
			documentContent = documentManager.get(fullpath);

			if (documentContent == null) {
				return null;
			} else {
				return documentContent.readContent().getBytes();
			}
		} catch (final DocumentManagerException e) {
			LOGGER.warn("Cannot read config from " + fullpath + " -> " + e.getMessage());
			return null;
		}
	}

	/**
	 * Gets the list of objects requested for export.
	 * 
	 * 
	 * @param users
	 *            the users that we want to export
	 * @param expRoles
	 *            export roles
	 * @param expRights
	 *            export rights
	 * @param expDatasets
	 *            export datasets
	 * @param expTeams
	 *            export teams
	 * @param expPubrights
	 *            export publication rights
	 * @return the list of objects requested for export
	 * @throws ServerException
	 */
	private List<Serializable> getExportedObjects(List<Serveruser> users, boolean expRoles, boolean expRights,
			boolean expDatasets, boolean expTeams, boolean expPubrights) throws ServerException {
		// Builds a flat, mixed-type list in which each user is followed by its config entry and
		// then its role, dataset, team and publication-right rows. UserRoot later splits the list
		// by type, so order matters only within each type.
		final List<Serializable> exportedObjects = new ArrayList<Serializable>();
		final PublishingPlannerFacadeLocal fasade = serviceLocator.getPubPlanerfasadeLocal();
		// Without the planner facade an empty list is returned, which export then rejects.
		if (fasade == null) {
			LOGGER.warn("ServiceLocator returned null as PublishingPlannerFacadeLocal. User will not be serialized.");
			return exportedObjects;
		}
		final String sessionID = getSessionId();
		Map<String,WfmTeam> allTeamsMap = new HashMap<>();
		// Keys already emitted, shared across all users: role names, dataset JDBC resources,
		// access-right key names and team ids. Each shared object appears once in the file, while
		// the per-user link rows appear for every user.
		Set<String>roleMap = new HashSet<>(),dataSetMap = new HashSet<>(), accessMap = new HashSet<>(), teamMap = new HashSet<>();
		// Teams are loaded once and indexed by id, so the team loop below can look up the full
		// WfmTeam for each membership row.
		if(expTeams){
			List<WfmTeam> teamList = fasade.getAllTeams(sessionID);
			if(null != teamList && !teamList.isEmpty()){
				for(WfmTeam team: teamList){
					allTeamsMap.put(team.getId(), team);
				}
			}
		}
		
		for (Serveruser user : users) {
			exportedObjects.add(user);
			// For login "admin" this reads
			// /pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/admin.xml.
			String fileName = user.getLogin() + ".xml";
			final byte[] fileContent = getFileFromRepository(PLUGIN_CONFIG_PATH + USER_MANAGER_MAPPED_NAME + fileName);
			// A config entry is added for every user, with a null body when the file is missing or
			// unreadable.
			final UserConfig configFileToSerialization = new UserConfig();
			configFileToSerialization.setFileName(user.getLogin());
			configFileToSerialization.setFileBody(fileContent);
			exportedObjects.add(configFileToSerialization);
			
	
			
			if (expRoles) {
				// Membership is found by scanning each role's member list for this login, so each
				// user costs one role query plus one member query per role.
				List<Userrole> allRoles =fasade.getAllRoles(sessionID);
				if(null != allRoles && !allRoles.isEmpty()){
					for(Userrole role: allRoles){
						List<Serveruser> usrs = fasade.getUsersByRole(sessionID, role.getName());
						if(null != usrs && !usrs.isEmpty()){
							for(Serveruser usr: usrs){
								// A match adds the link row, and break stops scanning the rest of
								// that role's members.
								if(usr.getLogin().equals(user.getLogin())){
									Userxrole uXR = new Userxrole(user.getLogin(), role.getName());
									exportedObjects.add(uXR);
									// The role, and its rights when requested, are added only the
									// first time the role is seen; later users with the same role
									// get only their Userxrole row.
									if(!roleMap.contains(role.getName())){
										exportedObjects.add(role);
										if(expRights){
											List<Rolexaccess> rights = fasade.getRightsForRole(sessionID, role.getName());
											if(null != rights && !rights.isEmpty()){
												for(Rolexaccess rXa : rights){
													// Each access right is added once across all roles,
													// using the first result for its key name. If the
													// lookup returns nothing, the key stays unseen and
													// is queried again for the next role that has it.
													if(!accessMap.contains(rXa.getRolexaccessPK().getKeyname())){
														List<Accessrights> accRights = fasade.getAccesRights(sessionID, rXa.getRolexaccessPK().getKeyname(), EMPTY_STR);
														if(null != accRights && !accRights.isEmpty()){
															exportedObjects.add(accRights.get(0));
															accessMap.add(rXa.getRolexaccessPK().getKeyname());
														}
													}
													// The role-to-right row is added for every right of
													// a newly seen role, whether or not its access right
													// was emitted earlier.
													exportedObjects.add(rXa);
												}
											}
										}
										roleMap.add(role.getName());
									}
									break;
								}
							}
						}
					}
				}
			}
			
			if(expDatasets) {
				// The persistence properties are fetched with empty filter arguments; each one's
				// JDBC resource names a dataset whose users are then fetched.
				List<Persistenceproperty> dataSets = fasade.getPersistenceProperty(sessionID, EMPTY_STR, EMPTY_STR);
				if(null != dataSets && !dataSets.isEmpty()){
					for(Persistenceproperty persistenceProp : dataSets){
						Serveruser[] usrs = fasade.getUserByDataSet(sessionID, persistenceProp.getJdbcResource());
						if(null != usrs && usrs.length > 0){
							for(int index=0; index < usrs.length; index++){
								Serveruser usr = usrs[index];
								if(usr.getLogin().equals(user.getLogin())){
									// Dataset rows are kept once per JDBC resource across users,
									// while a Userxdataset link is added for each matching entry.
									if(!dataSetMap.contains(persistenceProp.getJdbcResource())){
										Dataset dataSet = new Dataset(persistenceProp.getJdbcResource(), STR_1);
										exportedObjects.add(dataSet);
										dataSetMap.add(persistenceProp.getJdbcResource());
									}
									Userxdataset uxD = new Userxdataset(user.getLogin(), persistenceProp.getJdbcResource());
									exportedObjects.add(uxD);
								}
							}
							
						}
					}
				}
			}
			
			if(expTeams) {
				// Memberships are looked up by the user's person id, not by login.
				List<WfmTeamxperson> teamCross = fasade.getTeamByPersonId(sessionID, user.getPersonId());
				if(null != teamCross && !teamCross.isEmpty()){
					for(WfmTeamxperson x: teamCross){
						// Each membership is copied into the plugin's WfmTeamXPerson type, which
						// is the type UserRoot stores in userXTeam.
						WfmTeamXPerson xc = new WfmTeamXPerson();
						xc.setId(x.getId());
						xc.setTeamId(x.getTeamId());
						xc.setPersonId(x.getPersonId());
						exportedObjects.add(xc);
						// On a team's first appearance, its full record from allTeamsMap is added,
						// and with publication rights enabled, so are the rights filtered by that
						// team id.
						if(!teamMap.contains(x.getTeamId())){
							teamMap.add(x.getTeamId());
							exportedObjects.add(allTeamsMap.get(x.getTeamId()));
							if(expPubrights){
								PublicationRightResult[] pubRights =fasade.getRightPub(sessionID, EMPTY_STR, x.getTeamId(), EMPTY_STR);
								if(null != pubRights && pubRights.length > 0){
									for(int index=0; index < pubRights.length; index++){
										PublicationRightResult pubRightRes = pubRights[index];
										RightPubPK pk = new RightPubPK(pubRightRes.getPublicationID(), 
												pubRightRes.getTeamID(), pubRightRes.getPersonID());
										// Boolean flags become 1 or 0: read and write true with
										// delete and workflow false give 1, 1, 0, 0.
										RightPub rightpub = new RightPub(pk, pubRightRes.isRead() ? 1 : 0, 
												pubRightRes.isWrite() ? 1 : 0, pubRightRes.isDelete() ? 1 : 0, 
														pubRightRes.isWorkflow() ? 1 : 0);
										exportedObjects.add(rightpub);
									}
								}
							}
						}
					}
				}
			}
			
			// Publication rights are also fetched by person id for every user, independently of
			// team membership and of the team option.
			if(expPubrights) {
				PublicationRightResult[] pubRights =fasade.getRightPub(sessionID, EMPTY_STR, EMPTY_STR, user.getPersonId());
				if(null != pubRights && pubRights.length > 0){
					for(int index=0; index < pubRights.length; index++){
						PublicationRightResult pubRightRes = pubRights[index];
						RightPubPK pk = new RightPubPK(pubRightRes.getPublicationID(), 
								pubRightRes.getTeamID(), pubRightRes.getPersonID());
						RightPub rightpub = new RightPub(pk, pubRightRes.isRead() ? 1 : 0, 
								pubRightRes.isWrite() ? 1 : 0, pubRightRes.isDelete() ? 1 : 0, 
										pubRightRes.isWorkflow() ? 1 : 0);
						exportedObjects.add(rightpub);
					}
				}
			}
		}
		
		return exportedObjects;
	}
}
