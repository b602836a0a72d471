package com.velvilia.pubserver.commandline;

import com.velvilia.pubserver.config.export.ExportFileList;
import com.velvilia.pubserver.config.export.ExportUtils;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.WebServiceFaultException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * CommandLine action exporting configs from a pubserver.
 *
 */
final class ExportAction extends ImportExportCommandLineAction {

	/**
	 * Supported options to find help info for this action.
	 */
	private static final CommandOption[] helpOptions = new CommandOption[] { CommandOption.HELP };

	/**
	 * Supported options for exporting configs from a pubserver.
	 */
	private static final CommandOption[] normalOptions = new CommandOption[] { CommandOption.RECURSIVE_EXPORT, CommandOption.ADDRESS, CommandOption.PORT, CommandOption.USER,
			CommandOption.PASSWORD, CommandOption.PATH, CommandOption.LOCAL_PATH };

	@Override
	public String getName() {
		return "export";
	}

	@Override
	protected String getDescription() {
		return "Export one or more config files from the server to a zip file (recursively or not).";
	}

	@Override
	protected CommandOption[] getHelpCommandOptions() {
		return helpOptions;
	}

	@Override
	protected CommandOption[] getNormalCommandOptions() {
		return normalOptions;
	}

	@Override
	protected String getExampleDescription1() {
		return getExampleDescription1Beginning() + getExampleDescriptionEnd();
	}

	@Override
	protected String getExample1() {
		return getExample1Beginning() + " " + CommandOption.PATH.getDashedShortOption() + ' ' + "EntityManager/ExampleCorp" + " " + CommandOption.RECURSIVE_EXPORT.getDashedShortOption();
	}

	@Override
	protected String getExampleDescription2() {
		return getExampleDescription2Beginning() + getExampleDescriptionEnd();
	}

	@Override
	protected String getExample2() {
		return getExample2Beginning() + " " + CommandOption.PATH.getDashedLongOption() + "=\"" + "EntityManager/ExampleCorp" + '"' + " " + CommandOption.RECURSIVE_EXPORT.getDashedLongOption();
	}

	/**
	 * @return common end of the example descriptions.
	 */
	private String getExampleDescriptionEnd() {
		return "Export config files recursively from server path \"EntityManager/ExampleCorp\" and package them into a zip file \"C:\\Users\\BestEmployee\\Desktop\\export.zip\" which is identical to export zips created by Ison.";
	}

	@Override
	protected void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
		// get temporary directory to store downloaded configs
		final Path tempDirectoryPath;
		try {
			// A null prefix lets the JVM choose the directory name. When creation fails nothing
			// has been written yet, so the exception is thrown before the try-finally that cleans
			// up.
			tempDirectoryPath = Files.createTempDirectory(null);
		} catch (final IOException ioException) {
			throw new CommandLineException("creating of a temporary directory for downloaded configs", ioException);
		}
		try {
			// download configs from pubserver to temporary directory
			final List<ConfigFileProperties> configFiles = dowloadConfigFiles(tempDirectoryPath.toFile(), cliCommandLine);
			// create metadata file in temporary directory
			createMetadataFile(tempDirectoryPath.toFile(), configFiles);
			// create zip file
			final String zipFilePath = cliCommandLine.getOptionValue(CommandOption.LOCAL_PATH.getShortOption());
			createZipFile(tempDirectoryPath, configFiles, zipFilePath);
		} finally {
			// delete temporary directory with all files
			deleteTemporaryDirectory(Optional.ofNullable(tempDirectoryPath));
		}// try-finally
	}// executeAction

	/**
	 * Deletes given temporary directory and its content.
	 *
	 * @param tempDirectoryPath temporary directory to delete
	 * @throws CommandLineException if something goes wrong
	 */
	private void deleteTemporaryDirectory(final Optional<Path> tempDirectoryPath) throws CommandLineException {
		if (!tempDirectoryPath.isPresent()) {
			return;
		}
		// delete temporary directory with all files
		try (Stream<Path> tempPathStream = Files.walk(tempDirectoryPath.get())) {
			// Children are deleted before their parents: reverse natural order puts every path
			// after its descendants, so each directory is already empty when File::delete reaches
			// it. File::delete reports failure only through its return value, which is ignored
			// here, so files that cannot be removed stay behind silently.
			tempPathStream.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (final IOException ioException) {
			throw new CommandLineException("deleting temporary directory for downloaded configs", ioException);
		}
	}// deleteTemporaryDirectory

	/**
	 * Downloads config files to the given temporary directory.
	 *
	 * @param tempDirectory directory to download the files to
	 * @param cliCommandLine cli command line with options to use
	 *
	 * @return List<ConfigFileProperties> with information about downloaded configs
	 * @throws CommandLineException if something goes wrong
	 */
	private final List<ConfigFileProperties> dowloadConfigFiles(final File tempDirectory, final org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
		System.out.println("Downloading config files...");
		// The user's path is appended to the fixed server root, so "EntityManager/ExampleCorp"
		// becomes "/pubserver/pluginconfig/EntityManager/ExampleCorp".
		final String serverPath = "/pubserver/pluginconfig/" + cliCommandLine.getOptionValue(CommandOption.PATH.getShortOption());
		final boolean recursive = cliCommandLine.hasOption(CommandOption.RECURSIVE_EXPORT.getShortOption());
		try {
			final IsonSOAPClient isonSOAPClient = createIsonSOAPClient(cliCommandLine);
			// create list of configs to copy to zip
			final List<ConfigFileProperties> configFiles = new LinkedList<>();
			// check if path points to a file
			final ConfigFileProperties configFileProperties = isonSOAPClient.getProperties(serverPath);
			// A null result from getProperties is treated as "the path is a directory". A path
			// that is neither a file nor a directory therefore takes the directory branch.
			if (configFileProperties == null) {
				// the path does not point to a file so it points to a directory
				// -> export all files in the directory and optionally in subdirectories
				dowloadConfigFiles(isonSOAPClient, tempDirectory, configFiles, serverPath, recursive);
			} else {
				// the path points to a file so only this file is to be exported, but first its content is downloaded from server to the temporary directory
				// and configFileProperties put in list of exported configs
				downloadConfigFile(isonSOAPClient, tempDirectory, configFileProperties);
				configFiles.add(configFileProperties);
			}// if the path points to a file or if it points to a directory
			return configFiles;
		} catch (IsonClientNotConnectedException | DocumentManagerException | IsonFileNotExist | WebServiceFaultException e) {
			throw new CommandLineException(new StringBuilder("checking if \"").append(serverPath).append("\" is a file or a directory").toString(), e);
		}// try-catch
	}// dowloadConfigFiles

	/**
	 * Downloads config files from the given server path to the given temporary directory.
	 * @param isonSOAPClient client to connect to pubserver
	 * @param tempDirectory temporary directory for downloaded files
	 * @param configFiles List<ConfigFileProperties> with information about downloaded configs
	 * @param serverPath path to config files on server
	 * @param recursive should the entire tree under serverPath be exported
	 * @throws CommandLineException if something goes wrong
	 */
	private final void dowloadConfigFiles(final IsonSOAPClient isonSOAPClient, final File tempDirectory, final List<ConfigFileProperties> configFiles, final String serverPath,
			final boolean recursive) throws CommandLineException {
		// download configs from this directory
		try {
			final List<ConfigFileProperties> configList = isonSOAPClient.getConfigList(serverPath);
			for (final ConfigFileProperties configFileProperties : configList) {
				// download content of current config file to temporary directory
				downloadConfigFile(isonSOAPClient, tempDirectory, configFileProperties);
			}// for all configs in directory
			// The configs are added to the result list only after every file in this folder has
			// downloaded. If any download fails, the exception leaves the list without this
			// folder's entries.
			configFiles.addAll(configList);
		} catch (IsonClientNotConnectedException | DocumentManagerException | WebServiceFaultException e) {
			throw new CommandLineException(new StringBuilder("downloading list of configs in \"").append(serverPath).append("\"").toString(), e);
		}// try-catch
		// download configs from subdirectories
		try {
			if (recursive) {
				final List<String> subFolders = isonSOAPClient.getSubFolders(serverPath);
				for (final String subFolder : subFolders) {
					// Sub-folder names are relative, so they are joined to the current path.
					// Recursion goes depth-first, and files in a folder are added to the list
					// before the files of its sub-folders.
					final String subFolderPath = serverPath + "/" + subFolder;
					dowloadConfigFiles(isonSOAPClient, tempDirectory, configFiles, subFolderPath, recursive);
				}// for all subfolders
			}// if the export is to be recursive
		} catch (IsonClientNotConnectedException | WebServiceFaultException e) {
			throw new CommandLineException(new StringBuilder("downloading list of subdirectories in \"").append(serverPath).append("\"").toString(), e);
		}// try catch
	}// dowloadConfigFiles

	/**
	 * Downloads one file to the specified temporary directory.
	 *
	 * @param isonSOAPClient client to connect to pubserver
	 * @param tempDirectory temporary directory for downloaded files
	 * @param configFileProperties according to this file and where on its server this config will be downloaded
	 * @throws CommandLineException if something goes wrong
	 */
	private void downloadConfigFile(final IsonSOAPClient isonSOAPClient, final File tempDirectory, final ConfigFileProperties configFileProperties)
			throws CommandLineException {
		final String serverPathOfConfig = configFileProperties.getPath();
		// remove "/pubserver/pluginconfig" from the beginning
		final String relativeFilePath = serverPathOfConfig.substring("/pubserver/pluginconfig".length());
		try {
			System.out.println(new StringBuilder("Downloading: ").append(relativeFilePath).append("...").toString());
			// create File to represent new config in temporary directory
			final File tempFile = new File(tempDirectory, relativeFilePath);
			// download content of current config file
			final String configFileContents = isonSOAPClient.getConfigFile(serverPathOfConfig);
			// save the content of the config file
			FileUtils.writeStringToFile(tempFile, configFileContents);
		} catch (IsonClientNotConnectedException | DocumentManagerException | IsonFileNotExist | WebServiceFaultException e) {
			throw new CommandLineException(new StringBuilder("downloading config \"").append(serverPathOfConfig).append("\"").toString(), e);
		} catch (IOException e) {
			throw new CommandLineException(new StringBuilder("saving file \"").append(relativeFilePath).append("\" to temporary directory").toString(), e);
		}// try-catch
	}// downloadConfigFile

	/**
	 * Creates the metadata file in the temporary directory.
	 *
	 * @param tempDirectory temporary directory for the metadata file
	 * @param configFiles information about configs to add to the metadata file
	 * @throws CommandLineException when something goes wrong
	 */
	private final void createMetadataFile(final File tempDirectory, final List<ConfigFileProperties> configFiles) throws CommandLineException {
		System.out.println("Creating matadata...");
		// try writing to the metadata file
		try {
			// The metadata describes exactly the configs collected during download, so a config
			// whose download failed never reaches it.
			final ExportFileList exportFileList = ExportUtils.configFilePropertiesesToExportFileList(configFiles);
			// getMetadataFile comes from the parent class. It must lie inside the temporary
			// directory for the zip step to pick it up, because the zip step packs every regular
			// file found there.
			try (OutputStream outputStream = new FileOutputStream(getMetadataFile(tempDirectory))) {
				JAXBContext jaxbContext = JAXBContext.newInstance(ExportFileList.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				// output pretty printed
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				jaxbMarshaller.marshal(exportFileList, outputStream);
			}
		} catch (final IOException ioException) {
			throw new CommandLineException("creating the metadata file in temporary directory", ioException);
		} catch (JAXBException jaxbException) {
			throw new CommandLineException("marshalling the metadate file", jaxbException);
		}// try-catch
	}// createMetadataFile

	/**
	 * Packs all files of the temporary directory into a zip file.
	 *
	 * @param tempDirectoryPath temporary directory with the files to pack
	 * @param configFiles information about the exported configs
	 * @param zipFilePath path of the zip file to create
	 * @throws CommandLineException if something goes wrong
	 */
	private final void createZipFile(Path tempDirectoryPath, final List<ConfigFileProperties> configFiles, String zipFilePath) throws CommandLineException {
		System.out.println("Creating the zip file...");
		// a list of files to copy to the zip
		final List<Path> tempPaths;
		// create list of all files to copy to zip
		try (Stream<Path> tempPathStream = Files.walk(tempDirectoryPath)) {
			// The file list is built after the metadata file exists, so the metadata is packed
			// along with the configs. Directories are skipped; a zip entry gets created for files
			// only.
			tempPaths = tempPathStream.filter(Files::isRegularFile).collect(Collectors.toList());
		} catch (final IOException ioException) {
			throw new CommandLineException("creating list of files in temporary directory to zip", ioException);
		}// try-with-resources
		// copy all files to be exported to the new zip
		try (FileOutputStream fos = new FileOutputStream(zipFilePath); ZipOutputStream zos = new ZipOutputStream(fos);) {
			for (final Path tempPath : tempPaths) {
				final Path relativePath = tempDirectoryPath.relativize(tempPath);
				System.out.println(new StringBuilder("Zipping: ").append(relativePath.toString()).append("...").toString());
				try (InputStream is = new FileInputStream(tempPath.toFile())) {
					// create an entry in zip and add data from current config file
					final ZipEntry zipEntry = new ZipEntry(relativePath.toString().replace(File.separatorChar, '/'));
					// putNextEntry, copy and closeEntry must run in this order for each file, so
					// that every entry's data is written before the next entry begins.
					zos.putNextEntry(zipEntry);
					IOUtils.copy(is, zos);
					zos.closeEntry();
				}
			}// for all files to export
		} catch (final IOException ioException) {
			throw new CommandLineException("packing configs to the zip file", ioException);
		}// try-catch
	}
}// ExportAction
