package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.config.exception.ConfigManagerDeleteException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.plugin.PluginInfo;
import com.velvilia.pubserver.plugin.entitydata.Client;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * PubServer's Configuration manager.
 * 
 */
@Local
public interface ConfigManagerLocal {

	/**
	 * These error codes are duplicated in ConfigManagerRemote and must keep the same values there.
	 */
	int FILE_NOT_FOUND = 200;
	int INVALID_PUBSERVER_SESSIONID = 201;
	int TRANSACTION_ERROR = 202;
	int FILE_NOT_EXIST = 203;
	int FILE_LOCKED = 204;
	int VALIDATION_FAILED = 205;
	int INVALID_JCR_SESSION = 211;
	int REPOSITORY_ACCESS_FAILED = 212;
	int JAXB_ERROR = 220;
	int CONVERT_INPUT_STREAM_FAILED = 221;
	int PLUGIN_VALIDATION_EXCEPTION = 230;

	/**
	 * Retrieves a configuration object by a path using JAXBContext.
	 * 
	 * @param path
	 *            to the file into a repository including the filename.
	 * @param configClasses
	 *            model classes which will be used against a Unmarshaller.
	 * @return Generated class from an XML file using JAXB.
	 * @throws ConfigManagerException
	 */
	public PluginConfigDataHandler getConfig(String path,
			Class<?>... configClasses) throws ConfigManagerException;

	/**
	 * Retrieves a configuration object by a path using JAXBContext at requested
	 * revision.
	 * 
	 * @param path
	 *            path to the file into a repository including the filename.
	 * @param revisionNumber
	 *            to be retrieved.
	 * @param configClasses
	 *            model classes which will be used against a Unmarshaller.
	 * @return Generated class from an XML file using JAXB.
	 * @throws ConfigManagerException
	 */
	public PluginConfigDataHandler getConfigRevision(String path,
			String revisionNumber, Class<?>... configClasses)
			throws ConfigManagerException;

	/**
	 * Stores configuration to repository.
	 * 
	 * @param sessionId
	 *            the session the checkin is done for.
	 * @param path
	 *            path to the file into repository.
	 * @param configClasses
	 *            for JAXB configuration.
	 * @return
	 * @throws ConfigManagerCheckinException
	 */
	String checkinConfig(String sessionId, String path,
			PluginConfigDataHandler objectToMarshall, Class<?>... configClasses)
			throws ConfigManagerCheckinException;

	/**
	 * Stores configuration to repository.
	 * 
	 * @param sessionId
	 *            the session the checkin is done for.
	 * @param path
	 *            path to the file into repository.
	 * @param notificationMode
	 *            "CREATE" (any case) notifies the plugins of a created file,
	 *            any other value of an updated file.
	 * @param configClasses
	 *            for JAXB configuration.
	 * @return
	 * @throws ConfigManagerCheckinException
	 */
	String checkinConfig(String sessionId, String path,
			PluginConfigDataHandler objectToMarshall, String notificationMode,
			Class<?>... configClasses) throws ConfigManagerCheckinException;

	/**
	 * Get config revision properties.
	 * 
	 * @param path
	 * @return
	 * @throws ConfigManagerException
	 */
	List<ConfigFileProperties> getConfigRevisionsProperties(String path)
			throws ConfigManagerException;

	/**
	 * Get config revisions which are saved into JCR repository.
	 * 
	 * @param folder
	 *            folder whose files are read.
	 * @param configClasses
	 *            classes to be used in unmarshalling to data classes.
	 * @return
	 * @throws ConfigManagerException
	 */
	PluginConfigCollection getConfigs(String folder,
			Class<?>... configClasses) throws ConfigManagerException;

	/**
	 * Returns all subfolders from specified path.
	 * 
	 * @param path
	 * @return
	 * @throws ConfigManagerException
	 */
	List<String> getSubFolders(String path) throws ConfigManagerException;

	/**
	 * Check whether node exists in config structure at specified path.
	 * 
	 * @param configPath
	 * @return
	 * @throws ConfigManagerException
	 */
	boolean exists(String configPath) throws ConfigManagerException;

	/**
	 * Invoke config webservice on each server and get a BOOL which tells if web
	 * service is listening on the server.
	 * 
	 * @param path
	 * @return
	 * @throws ConfigManagerException
	 */

	boolean isAlive(String path) throws ConfigManagerException;

	/**
	 * If active is set, only active plugin libraries and plugins are returned, otherwise all.
	 */
	List<PluginInfo> getPlugins(boolean active)
			throws ConfigManagerException;

	/**
	 * Generate next ID. If parameter useServerId is true, the ID is taken from
	 * the ID sequence of the running PubServer instance, otherwise from the
	 * sequence shared by all instances.
	 * 
	 * @param useServerId
	 * @return
	 */
	int getNextID(boolean useServerId);

	/**
	 * Get connectors (source 3rd party libs)
	 * 
	 * @return
	 */
	List<String> getConnectors();

	/**
	 * Get clients (source plugins)
	 * 
	 * @return
	 */
	List<Client> getClients();

	/**
	 * Upload change of structure.
	 * 
	 * @param sourcePath
	 * @param destinationPath
	 * @param properties
	 * @return
	 * @throws ConfigManagerException
	 * @throws FileNotFoundException
	 */
	String upload(String sourcePath, String destinationPath,
			ConfigFileProperties properties) throws ConfigManagerException,
			FileNotFoundException;

	/**
	 * Delete folder or file from specified path.
	 * 
	 * @param sessionId
	 * @param path
	 * @param updateDependencies
	 *            currently not evaluated.
	 * @throws ConfigManagerException
	 */
	void deleteFileOrFolder(String sessionId, String path,
			boolean updateDependencies) throws ConfigManagerException;

	/**
	 * Overload without the updateDependencies flag.
	 */
	void deleteFileOrFolder(String sessionId, String path)
			throws ConfigManagerException;

	/**
	 * Retrieves a configuration object by a path using JAXBContext.
	 * 
	 * @param sessionId
	 *            the session the checkout is done for.
	 * @param path
	 *            of the file into a repository including the filename.
	 * @param configClasses
	 *            model classes which will be used against a Unmarshaller.
	 * @return Generated class from an XML file using JAXB.
	 * @throws ConfigManagerCheckoutException
	 */
	PluginConfigDataHandler checkoutConfig(String sessionId, String path,
			Class<?>... configClasses) throws ConfigManagerCheckoutException;

	/**
	 * 
	 * @param sessionId
	 * @param files
	 *            paths of the files to check out
	 * @param configClasses
	 *            classes to be used in unmarshalling to data classes
	 * @return
	 * @throws ConfigManagerCheckoutException
	 */
	PluginConfigCollection checkoutListOfConfigFiles(String sessionId,
			List<String> files, Class<?>... configClasses)
			throws ConfigManagerCheckoutException;

	/**
	 * The validateXML flag is currently not evaluated.
	 */
	void checkinListOfConfigFiles(String sessionId,
			PluginConfigCollection configFiles, boolean validateXML)
			throws ConfigManagerCheckinException;

	/**
	 * The second argument is the session the lock is taken for, as in unlockFile.
	 */
	void lockFile(String path, String sessionId) throws ConfigManagerException;

	void unlockFile(String path, String sessionId)
			throws ConfigManagerException;

	/**
	 * Method used for getting subnodes from Config structure.
	 * 
	 * @param folderPath
	 * @return
	 * @throws ConfigManagerException
	 */
	List<ConfigFileProperties> getSubNodes(String folderPath)
			throws ConfigManagerException;

	/**
	 * Delete files with specified paths; paths to the deleted files
	 * will be returned in the resulting list.
	 * 
	 * @param sessionId
	 * @param deleteFilesList
	 * @param updateDependencies
	 *            currently not evaluated.
	 * @return
	 */
	List<String> deleteListOfConfigFiles(String sessionId,
			List<String> deleteFilesList, boolean updateDependencies)
			throws ConfigManagerDeleteException;

	/**
	 * Overload without the updateDependencies flag.
	 */
	List<String> deleteListOfConfigFiles(String sessionId,
			List<String> deleteFilesList) throws ConfigManagerDeleteException;

	/**
	 * The values map gives the settings for the new configuration of the given type.
	 */
	String createConfiguration(String sessionId, String pluginName, String type,
			Map<String, Object> values) throws ConfigManagerException;

	ConfigFileProperties getConfigProperties(String path)
			throws ConfigManagerException;

	List<ConfigFileProperties> getFiles(String folder)
			throws ConfigManagerException;

	String upload(InputStream content, String destinationPath,
			ConfigFileProperties properties) throws ConfigManagerException;

	/**
	 * Checks in already prepared content rather than marshalling an object.
	 */
	String checkinConfigFile(String sessionId, DocumentContent preparedJCRVersion)
			throws ConfigManagerCheckinException;

	/**
	 * The list passed in collects the dependencies; addPluginName controls whether the named
	 * plugin is itself included.
	 */
	List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String pluginName,
			List<PluginConfig.Dependencies.PluginDependency> startServicePlugins,
			boolean addPluginName);

	/**
	 * Raises the ID sequence to at least minInitialValue; useServerId selects the sequence
	 * of the running instance rather than the shared one.
	 */
	void setMinimumInitialServerId(boolean useServerId, int minInitialValue);

	/**
	 * The flag selects which ID counter is read.
	 */
	int getCurrentId(boolean useServerId);

	void emptyConfigTrash();

	// only for internal - special situation when a range of IDs needs to be
	// reserved
	int getNextIDs(boolean useServerId, int count);

}
