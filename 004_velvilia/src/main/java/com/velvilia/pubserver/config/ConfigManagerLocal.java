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
	 * @param path
	 *            path to the file into repository.
	 * @param configClasses
	 *            for JAXB configuration.
	 * @return
	 * @throws ConfigManagerCheckinException
	 */
	String checkinConfig(String path, String comment,
			PluginConfigDataHandler objectToMarshall, Class<?>... configClasses)
			throws ConfigManagerCheckinException;

	/**
	 * Stores configuration to repository.
	 * 
	 * @param path
	 *            path to the file into repository.
	 * @param configClasses
	 *            for JAXB configuration.
	 * @return
	 * @throws ConfigManagerCheckinException
	 */
	String checkinConfig(String path, String comment,
			PluginConfigDataHandler objectToMarshall, String destPath,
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
	 * @param configPath
	 * @param configClasses
	 *            classes to be used in unmarshalling to data classes.
	 * @return
	 * @throws ConfigManagerException
	 */
	PluginConfigCollection getConfigs(String configPath,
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
	 * The flag selects whether all plugins are returned rather than a subset.
	 */
	List<PluginInfo> getPlugins(boolean getAllPlugins)
			throws ConfigManagerException;

	/**
	 * Generate next ID for the specified spreadgroup. If parameter isServer is
	 * true, then new server will be created|updated, otherwise new client will
	 * be created|updated. If number of servers < 0 then new server will be
	 * added to first 3rd party source group. If number of servers > 0 then new
	 * server will be added to first 4c plugin source. If there is no servers in
	 * the config structure, then server must be generated, but if parameter
	 * isServer is false, then exception will be thrown.
	 * 
	 * @param isServer
	 * @return
	 */
	int getNextID(boolean isServer);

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
	 * @param path
	 * @param fileOrDirectory
	 * @param recursive
	 * @throws ConfigManagerException
	 */
	void deleteFileOrFolder(String path, String fileOrDirectory,
			boolean recursive) throws ConfigManagerException;

	/**
	 * Overload without the recursive flag.
	 */
	void deleteFileOrFolder(String path, String fileOrDirectory)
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
	 * @param path
	 * @param configFileNames
	 * @param configClasses
	 *            classes to be used in unmarshalling to data classes
	 * @return
	 * @throws ConfigManagerCheckoutException
	 */
	PluginConfigCollection checkoutListOfConfigFiles(String path,
			List<String> configFileNames, Class<?>... configClasses)
			throws ConfigManagerCheckoutException;

	/**
	 * The flag controls whether exports are imported along with the files.
	 */
	void checkinListOfConfigFiles(String path,
			PluginConfigCollection configFiles, boolean importExports)
			throws ConfigManagerCheckinException;

	/**
	 * The second argument is a comment, while unlockFile takes a file name instead.
	 */
	void lockFile(String path, String comment) throws ConfigManagerException;

	void unlockFile(String path, String fileName)
			throws ConfigManagerException;

	/**
	 * Method used for getting subnodes from Config structure.
	 * 
	 * @param configPath
	 * @return
	 * @throws ConfigManagerException
	 */
	List<ConfigFileProperties> getSubNodes(String configPath)
			throws ConfigManagerException;

	/**
	 * Delete files with specified names from the path and paths to failed files
	 * will be returned in the resulting list.
	 * 
	 * @param parentPath
	 * @param filenames
	 * @param deleteWholeDirectories
	 * @return
	 */
	List<String> deleteListOfConfigFiles(String parentPath,
			List<String> filenames, boolean deleteWholeDirectories)
			throws ConfigManagerDeleteException;

	/**
	 * Overload without the deleteWholeDirectories flag.
	 */
	List<String> deleteListOfConfigFiles(String parentPath,
			List<String> filenames) throws ConfigManagerDeleteException;

	/**
	 * The values map gives the settings for the new configuration of the given type.
	 */
	String createConfiguration(String path, String fileName, String type,
			Map<String, Object> values) throws ConfigManagerException;

	ConfigFileProperties getConfigProperties(String path)
			throws ConfigManagerException;

	List<ConfigFileProperties> getFiles(String string)
			throws ConfigManagerException;

	String upload(InputStream sourcePath, String destinationPath,
			ConfigFileProperties properties) throws ConfigManagerException;

	/**
	 * Checks in already prepared content rather than marshalling an object.
	 */
	String checkinConfigFile(String comment, DocumentContent preparedJCRVersion)
			throws ConfigManagerCheckinException;

	/**
	 * The list passed in collects the dependencies; addPluginName controls whether the named
	 * plugin is itself included.
	 */
	List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String pluginName,
			List<PluginConfig.Dependencies.PluginDependency> startServicePlugins,
			boolean addPluginName);

	/**
	 * Moves the lowest server ID by delta when move is set.
	 */
	void setMinimumInitialServerId(boolean move, int delta);

	/**
	 * The flag selects which ID counter is read.
	 */
	int getCurrentId(boolean assignNodeIds);

	void emptyConfigTrash();

	// only for internal - special situation when a range of IDs needs to be
	// reserved
	int getNextIDs(boolean isServer, int count);

}
