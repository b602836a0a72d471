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

import javax.ejb.Remote;

/**
 * PubServer's Configuration manager.
 * 
 */
@Remote
public interface ConfigManagerRemote {

	/**
	 * These error codes must match ConfigManagerLocal so callers can handle either interface
	 * alike.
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
	 * @param sessionID
	 *            PubServer session.
	 * @param path
	 *            to the file into a repository including the filename.
	 * @param configClasses
	 *            model classes which will be used against a Unmarshaller.
	 * @return Generated class from an XML file using JAXB.
	 * @throws ConfigManagerException
	 */
	public PluginConfigDataHandler getConfig(String sessionID, String path,
			Class<?>... configClasses) throws ConfigManagerException;

	/**
	 * Retrieves a configuration object by a path using JAXBContext at requested
	 * revision.
	 * 
	 * @param sessionID
	 *            PubServer session.
	 * @param path
	 *            path to the file into a repository including the filename.
	 * @param revisionNumber
	 *            to be retrieved.
	 * @param configClasses
	 *            model classes which will be used against a Unmarshaller.
	 * @return Generated class from an XML file using JAXB.
	 * @throws ConfigManagerException
	 */
	public PluginConfigDataHandler getConfigRevision(String sessionID,
			String path, String revisionNumber, Class<?>... configClasses)
			throws ConfigManagerException;

	/**
	 * Stores configuration to repository.
	 * 
	 * @param sessionID
	 * @param fileName
	 * @param objectToMarshall
	 * @param comment
	 * @param configClasses
	 * @return
	 * @throws ConfigManagerCheckinException
	 */
	String checkinConfig(String sessionID, String fileName,
			PluginConfigDataHandler objectToMarshall, String comment,
			Class<?>... configClasses) throws ConfigManagerCheckinException;

	/**
	 * Stores configuration to repository.
	 * 
	 * @param sessionID
	 * @param fileName
	 * @param objectToMarshall
	 * @param configClasses
	 * @return
	 * @throws ConfigManagerCheckinException
	 */
	String checkinConfig(String sessionID, String fileName,
			PluginConfigDataHandler objectToMarshall, Class<?>... configClasses)
			throws ConfigManagerCheckinException;

	/**
	 * Get config revision properties.
	 * 
	 * @param sessionId
	 * @param pluginName
	 * @return
	 * @throws ConfigManagerException
	 */
	List<ConfigFileProperties> getConfigRevisionsProperties(String sessionId,
			String pluginName) throws ConfigManagerException;

	/**
	 * Get config revisions which are saved into JCR repository.
	 * 
	 * @param sessionId
	 *            pubserver sessionid.
	 * @param configPath
	 *            information about folder where revisions reside
	 * @param configClasses
	 *            classes to be used in unmarshalling to data classes.
	 * @return
	 * @throws ConfigManagerException
	 */
	PluginConfigCollection getConfigs(String sessionId, String configPath,
			Class<?>... configClasses) throws ConfigManagerException;

	/**
	 * Returns all subfolders from specified path.
	 * 
	 * @param sessionId
	 * @param path
	 * @return
	 * @throws ConfigManagerException
	 */
	List<String> getSubFolders(String sessionId, String path)
			throws ConfigManagerException;

	/**
	 * Check whether node exists in config structure at specified path.
	 * 
	 * @param sessionId
	 * @param configPath
	 * @return
	 * @throws ConfigManagerException
	 */
	boolean exists(String sessionId, String configPath)
			throws ConfigManagerException;

	/**
	 * Invoke config webservice on each server and get a BOOL which tells if web
	 * service is listening on the server.
	 * 
	 * @param sessionId
	 * @param path
	 * @return
	 * @throws ConfigManagerException
	 */

	boolean isAlive(String sessionId, String path)
			throws ConfigManagerException;

	/**
	 * Same as the local method, with the PubServer session ID first.
	 */
	List<PluginInfo> getPlugins(String sessionId, boolean getAllPlugins)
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
	 * @param sessionId
	 * @param isServer
	 * @return
	 */
	int getNextId(String sessionId, boolean isServer);

	/**
	 * Get connectors (source 3rd party libs)
	 * 
	 * @param sessionId
	 * @return
	 */
	List<String> getConnectors(String sessionId);

	/**
	 * Get clients (source plugins)
	 * 
	 * @param sessionId
	 * @return
	 */
	List<Client> getClients(String sessionId);

	/**
	 * Upload change of structure.
	 * 
	 * @param sessionId
	 * @param source
	 * @param destination
	 * @param properties
	 * @return
	 * @throws ConfigManagerException
	 * @throws FileNotFoundException
	 */
	String upload(String sessionId, String source, String destination,
			ConfigFileProperties properties) throws ConfigManagerException,
			FileNotFoundException;

	/**
	 * Delete folder or file from specified path.
	 * 
	 * @param sessionId
	 * @param path
	 * @param deleteWholeDirectory
	 * @throws ConfigManagerException
	 */
	void deleteFileOrFolder(String sessionId, String path,
			boolean deleteWholeDirectory) throws ConfigManagerException;

	/**
	 * Overload without the deleteWholeDirectory flag.
	 */
	void deleteFileOrFolder(String sessionId, String path)
			throws ConfigManagerException;

	/**
	 * Retrieves a configuration object by a path using JAXBContext.
	 * 
	 * @param sessionID
	 *            PubServer session.
	 * @param path
	 *            of the file into a repository including the filename.
	 * @param configClasses
	 *            model classes which will be used against a Unmarshaller.
	 * @return Generated class from an XML file using JAXB.
	 * @throws ConfigManagerCheckoutException
	 */
	PluginConfigDataHandler checkoutConfig(String sessionID, String path,
			Class<?>... configClasses) throws ConfigManagerCheckoutException;

	/**
	 * 
	 * @param sessionId
	 * @param path
	 * @param classes
	 *            classes to be used in unmarshalling to data classes
	 * @return
	 * @throws ConfigManagerCheckoutException
	 */
	PluginConfigCollection checkoutListOfConfigFiles(String sessionId,
			List<String> path, Class<?>... classes)
			throws ConfigManagerCheckoutException;

	/**
	 * Unlike the local version, the flag here is named setProperties instead of importExports.
	 */
	void checkinListOfConfigFiles(String sessionId,
			PluginConfigCollection plugins, boolean setProperties)
			throws ConfigManagerCheckinException;

	/**
	 * Takes a config file path with no comment, unlike the local lockFile.
	 */
	void lockFile(String sessionId, String configFile)
			throws ConfigManagerException;

	void unlockFile(String sessionId, String configFile)
			throws ConfigManagerException;

	/**
	 * Method used for getting subnodes from Config structure.
	 * 
	 * @param sessionId
	 * @param path
	 * @return
	 * @throws ConfigManagerException
	 */
	List<ConfigFileProperties> getSubNodes(String sessionId, String path)
			throws ConfigManagerException;

	/**
	 * Delete files with specified names from the path and paths to failed files
	 * will be returned in the resulting list.
	 * 
	 * @param sessionId
	 *            pubserver sessionid.
	 * @param fileNamesList
	 * @param deleteWholeDirectory
	 * @return
	 */
	List<String> deleteListOfConfigFiles(String sessionId,
			List<String> fileNamesList, boolean deleteWholeDirectory)
			throws ConfigManagerDeleteException;

	/**
	 * Overload without the deleteWholeDirectory flag; the list holds the paths to delete.
	 */
	List<String> deleteListOfConfigFiles(String sessionID,
			List<String> pathsToDelete) throws ConfigManagerDeleteException;

	/**
	 * The map carries the values for the new configuration of the given plugin class.
	 */
	String createConfiguration(String sessionId, String path,
			String pluginClassName, Map<String, Object> arrayList)
			throws ConfigManagerException;

	ConfigFileProperties getConfigProperties(String sessionId, String path)
			throws ConfigManagerException;

	List<ConfigFileProperties> getFiles(String sessionId, String string)
			throws ConfigManagerException;

	String upload(String sessionId, InputStream sourceFile,
			String destination, ConfigFileProperties properties)
			throws ConfigManagerException;

	/**
	 * Takes no check-in comment, unlike the local checkinConfigFile.
	 */
	String checkinConfigFile(String sessionID, DocumentContent file)
			throws ConfigManagerCheckinException;

	/**
	 * The flag here is named includeOptional, while the local version calls it addPluginName.
	 */
	List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String sessionId,
			String pluginName, List<PluginConfig.Dependencies.PluginDependency> results,
			boolean includeOptional);

	/**
	 * Remote form of the local setMinimumInitialServerId, taking the session ID first.
	 */
	void setMinimumInitialServerId(String sessionId, boolean move, int delta);

	/**
	 * Remote form of the local getCurrentId; the flag selects which ID counter is read.
	 */
	int getCurrentId(String sessionId, boolean assignSpreadgroupNewIds);

	/**
	 * Remote form of the local emptyConfigTrash, scoped to the given session.
	 */
	void emptyConfigTrash(String sessionId);

}
