/*
 * Imports config files from a local zip into the server repository as the "import" command.
 * executeAction creates a temporary directory and unpacks the zip into it, refusing any entry that
 * would land outside that directory. It then hands the extracted files to checkInFiles.
 * checkInFiles reads metadata.xml from the unpacked root into an ExportFileList and turns it into
 * ConfigFileProperties. validateAndFixConfigMetadata reconciles those properties with the files
 * actually extracted, and the whole list is checked in through one IsonSOAPClient. The temporary
 * directory is deleted in a finally block, so cleanup runs whether the import succeeds or fails.
 */
package com.velvilia.pubserver.commandline;

import com.velvilia.pubserver.config.export.ExportFile;
import com.velvilia.pubserver.config.export.ExportFileList;
import com.velvilia.pubserver.config.export.ExportUtils;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * Imports config files from a zip to server
 */
final class ImportAction extends ImportExportCommandLineAction {
    
    
    /**
     * Options for the help form of the command: HELP only.
     */
    private static final CommandOption[] helpOptions = new CommandOption[] { 
        CommandOption.HELP, 
    };
    
    
    /**
     * Options for the normal form; LOCAL_PATH names the zip, and DESCRIPTION may be omitted
     * because executeAction and checkInFiles read it as an Optional.
     */
    private static final CommandOption[] normalOptions = new CommandOption[] { 
        CommandOption.ADDRESS, 
        CommandOption.PORT, 
        CommandOption.USER, 
        CommandOption.PASSWORD, 
        CommandOption.LOCAL_PATH, 
        CommandOption.DESCRIPTION, 
    };
    
    
    @Override
    public String getName() {
        return "import";
    }
    
    @Override
    protected String getDescription() {
        return "Import config files from a zipped export to the server.";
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
        // The extra sentence matches the quoted DESCRIPTION argument that getExample1 appends, so
        // the printed example and its explanation stay in step.
        return getExampleDescription1Beginning() 
          + getExampleDescriptionEnd()
          + "\n\tUse \"" + "Description of the check-in" + "\" as check-in description.";
    }
    
    @Override
    protected String getExample1() {
        return super.getExample1Beginning() + " " 
           + CommandOption.DESCRIPTION.getDashedShortOption() + " \"" + "Description of the check-in" + "\"";
    }
    
    @Override
    protected String getExampleDescription2() {
        return getExampleDescription2Beginning() 
          + getExampleDescriptionEnd();
    }
    
    @Override
    protected String getExample2() {
        return getExample2Beginning();
    }
    
    private String getExampleDescriptionEnd() {
        return "Import to server config files, packaged into an export zip file \"" 
          + "C:\\Users\\BestEmployee\\Desktop\\export.zip" + "\", created by this program or by Ison.";
    }
    
    
    @Override
    protected void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
        try {
            // Starts as null so the finally block can tell whether the directory was ever created;
            // a null is wrapped as an empty Optional and deletion is skipped.
            Path tempDirectoryPath = null;
            try {
                String zipFilePath = cliCommandLine.getOptionValue(CommandOption.LOCAL_PATH.getShortOption());
                // A null prefix is accepted and lets the system pick the name inside the default
                // temporary location.
                tempDirectoryPath = Files.createTempDirectory(null);
                File tempDirectory = tempDirectoryPath.toFile();
                List<File> configFiles = unzipImportFile(zipFilePath, tempDirectory);
                // A zip holding only directory entries yields an empty list. A zip holding only
                // metadata.xml passes this check, because that file is extracted and listed like
                // any other.
                if(configFiles.isEmpty()) {
                    throw new CommandLineException("Import is not possible!"
                                         + "\nThere are no config files in \"" + zipFilePath + "\".");
                }
                // The temporary directory is passed so that checkInFiles can find metadata.xml and
                // derive repository paths relative to it.
                checkInFiles(tempDirectoryPath.toFile(), cliCommandLine, configFiles);
            } finally {
                deleteTempDirectory(Optional.ofNullable(tempDirectoryPath));
            }
        } catch(IOException e) {
            // The only IOException reaching here comes from createTempDirectory, because the
            // helpers wrap their own I/O failures in CommandLineException.
            throw new CommandLineException("creating of a temporary directory for uploaded configs", e);
        }
    }
    
    
    /**
     * Removes the directory tree recursively. An empty Optional means nothing was created, so the
     * method returns at once.
     */
    private void deleteTempDirectory(Optional<Path> tempDirectoryPath) throws CommandLineException {
        try {
            if(!tempDirectoryPath.isPresent()) {
                return;
            }
            // Files.walk lists a directory before its contents, and reverse order puts children
            // first, so each directory is already empty when deleted. For example, x, x/a and
            // x/a/b.xml become b.xml, a, x. The boolean result of File.delete is not checked.
            try(Stream<Path> tempPathStream = Files.walk(tempDirectoryPath.get())) {
                tempPathStream
                .sorted(Comparator.reverseOrder())
                .map(Path::toFile)
                .forEach(File::delete);
            }
        } catch(IOException e) {
            throw new CommandLineException("deleting temporary directory for uploaded configs", e);
        }
    }
    
    
    /**
     * Extracts every entry under tempDirectory and returns only the regular files, in entry order.
     * Directory entries just create directories, and a failing entry aborts the whole extraction.
     */
    private static List<File> unzipImportFile(String zipFilePath, File tempDirectory) throws CommandLineException {
        System.out.println("Unzipping the input file...");
        List<File> files = new LinkedList<>();
        try(ZipFile zipFile = new ZipFile(zipFilePath)) {
            // One 4 KB buffer is reused for every entry.
            byte[] buffer = new byte[4096];
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while(zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                String relativeFilePath = zipEntry.getName();
                System.out.println("Unzipping: " + relativeFilePath + "...");
                File file = new File(tempDirectory, relativeFilePath);
                // Entries must not be extracted outside the temporary directory
                String tempDirectoryCanonicalPath = tempDirectory.getCanonicalPath();
                // Canonical paths resolve ".." and links before comparison. An entry "../x.xml"
                // resolves above the temporary directory and is rejected.
                String fileCanonicalPath = file.getCanonicalPath();
                // The appended separator stops a sibling such as /tmp/abc2 from passing as a child
                // of /tmp/abc. The equals branch admits an entry that resolves to the directory
                // itself, such as "./".
                if(!fileCanonicalPath.equals(tempDirectoryCanonicalPath)
                        && !fileCanonicalPath.startsWith(tempDirectoryCanonicalPath + File.separator)) {
                    throw new CommandLineException("Invalid entry \"" + relativeFilePath + "\" in zip file \"" + zipFilePath + "\".");
                }
                if(zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    unzipConfig(zipFile, buffer, zipEntry, file);
                    files.add(file);
                }
            }
        } catch(IOException e) {
            // Covers failures opening the zip, reading entries and resolving canonical paths.
            throw new CommandLineException("opening zip file \"" + zipFilePath + "\"", e);
        }
        return files;
    }
    
    
    /**
     * Copies one entry to file through the shared buffer. Parent directories are created first
     * because a zip may hold no entry for a file's directory, or may list it after the file.
     */
    private static void unzipConfig(ZipFile zipFile, byte[] buffer, ZipEntry zipEntry, File file) throws CommandLineException {
        file.getParentFile().mkdirs();
        try(InputStream is = zipFile.getInputStream(zipEntry);
            OutputStream os = new FileOutputStream(file)) {
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        } catch(IOException e) {
            throw new CommandLineException("unzipping config \"" + file + "\"", e);
        }
    }
    
    
    /**
     * Builds the properties list from metadata.xml and the extracted files, then checks it all in
     * with one client call. Unmarshalling failures and server-side failures are wrapped with
     * different messages.
     */
    private static void checkInFiles(File tempDirectory, org.apache.commons.cli.CommandLine cliCommandLine, List<File> configFiles) throws CommandLineException {
        System.out.println("Checking in configs...");
        try {
            ExportFileList exportFileList;
            // A missing or unreadable metadata.xml is only reported. An empty ExportFileList is
            // used instead, so every extracted file is later treated as absent from the metadata.
            try(InputStream inputStream = new FileInputStream(getMetadataFile(tempDirectory)))
            {
                JAXBContext jaxbContext = JAXBContext.newInstance(ExportFileList.class);
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                // The metadata comes from the imported zip, so DTDs and external entities are not processed
                XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
                xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                exportFileList = (ExportFileList) jaxbUnmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(inputStream));
            } catch(IOException e) {
                System.err.println("Cannot open the metadata file!");
                exportFileList = new ExportFileList();
            }
            
            // A list that is empty or missing in the XML may unmarshal as null. It is replaced so
            // that validateAndFixConfigMetadata can iterate it.
            if(exportFileList.getListofMeta() == null) {
                exportFileList.setListofMeta(new ArrayList<ExportFile>());
            }
            
            Optional<String> description = Optional.ofNullable(cliCommandLine.getOptionValue(CommandOption.DESCRIPTION.getShortOption()));
            List<ConfigFileProperties> configFilePropertieses = 
                    ExportUtils.exportFileListToConfigFilePropertieses(tempDirectory, exportFileList, description);
            // Runs after the conversion because it appends properties for unlisted files to the
            // same list before check-in.
            validateAndFixConfigMetadata(tempDirectory, exportFileList, configFiles, configFilePropertieses, description);
            
            IsonSOAPClient isonSOAPClient = createIsonSOAPClient(cliCommandLine);
            isonSOAPClient.checkinListOfFiles(configFilePropertieses, true);
        } catch(JAXBException | XMLStreamException e) {
            throw new CommandLineException("unmarshalling metadata file", e);
        } catch(IsonClientNotConnectedException | DocumentManagerException 
               | IsonInvalidConfigFileProperties | IsonFileAlreadyLocked 
               | IsonCheckinFailed | IsonFileNotExist | WebServiceFaultException e) {
            throw new CommandLineException("checking-in config files", e);
        }
    }
    
    
    /**
     * Maps each extracted file to a repository path by swapping the temporary directory prefix for
     * "/pubserver/pluginconfig". For example, temp/plugin/a.xml becomes
     * "/pubserver/pluginconfig/plugin/a.xml", with backslashes turned into slashes. It then
     * removes every path named in the metadata and adds made-up properties for whatever remains.
     */
    private static void validateAndFixConfigMetadata(File tempDirectory, ExportFileList exportFileList, 
                                                     List<File> configFiles, List<ConfigFileProperties> configFilePropertieses, 
                                                     Optional<String> description) 
    {
        Map<String, File> remainingRepositoryFiles = configFiles.stream()
                .collect(Collectors.toMap(
                        file -> "/pubserver/pluginconfig" + file.toString().substring(tempDirectory.toString().length()).replace('\\', '/'), 
                        Function.identity()));
        // metadata.xml describes the import and is kept out of the leftovers, so it is never
        // checked in as a config.
        remainingRepositoryFiles.remove("/pubserver/pluginconfig/" + "metadata.xml");
        for(ExportFile exportFile : exportFileList.getListofMeta()) {
            // A metadata entry with no matching file only prints a warning; the properties list is
            // not changed here.
            if(remainingRepositoryFiles.remove(exportFile.getRepositoryPath()) == null) {
                System.err.println("There is no config \"" + exportFile + "\" in zip but it is in the metadata.");
            }
        }
        // Files left in the map appear in the zip but not in the metadata, so each gets default
        // properties.
        for(Map.Entry<String, File> remainingRepositoryFile : remainingRepositoryFiles.entrySet()) {
            System.err.println("There is config \"" + remainingRepositoryFile + "\" in zip but it is not in the metadata.");
            ConfigFileProperties configFileProperties = makeUpConfigFileProperties(remainingRepositoryFile.getValue(), 
                                                                                   remainingRepositoryFile.getKey(), 
                                                                                   description);
            configFilePropertieses.add(configFileProperties);
        }
    }


    /**
     * Builds default properties for a file missing from the metadata. The file is marked active
     * with an empty type, and the description is set only when one was given on the command line.
     */
    private static ConfigFileProperties makeUpConfigFileProperties(File localFile, String repositoryPath, 
                                                                   Optional<String> description) 
    {
        ConfigFileProperties configFileProperties = new ConfigFileProperties();
        if(description.isPresent()) {
            configFileProperties.setDescription(description.get());
        }
        configFileProperties.setLocalFilePath(localFile.getAbsolutePath());
        configFileProperties.setPath(repositoryPath);
        configFileProperties.setFilename(localFile.getName());
        configFileProperties.setActive(true);
        configFileProperties.setType("");
        return configFileProperties;
    }
    
    
}
