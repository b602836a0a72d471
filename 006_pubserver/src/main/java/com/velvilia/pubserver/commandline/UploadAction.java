/*
 * Uploads one local packaging setup file to the server as the "upload" command. executeAction
 * builds the target repository path from CLIENT and SETUP_FILE_PATH through createAbsolutePath. It
 * fills a ConfigFileProperties with that path, the local file path and the type
 * "DeploymentPackage", then checks it in with a single IsonSOAPClient call. Every check-in failure
 * the client declares is wrapped in one CommandLineException.
 */
package com.velvilia.pubserver.commandline;

import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.WebServiceFaultException;

/**
 * Uploads a config file, most likely a packaging description
 */
final class UploadAction extends PackagingCommandLineAction {
    
    
    private static final CommandOption[] helpOptions = new CommandOption[] { 
        CommandOption.HELP, 
    };
    
    
    /**
     * Like PackageAction, plus LOCAL_SETUP_FILE_PATH, which names the file read from disk;
     * SETUP_FILE_PATH names the target under the client's folder.
     */
    private static final CommandOption[] normalOptions = new CommandOption[] { 
        CommandOption.ADDRESS, 
        CommandOption.PORT, 
        CommandOption.USER, 
        CommandOption.PASSWORD, 
        CommandOption.CLIENT, 
        CommandOption.SETUP_FILE_PATH, 
        CommandOption.LOCAL_SETUP_FILE_PATH, 
    };
    
    
    @Override
    public String getName() {
        return "upload";
    }
    
    @Override
    protected String getDescription() {
        return "Upload config with packaging description to the server.";
    }
    
    @Override
    protected String getExampleDescription1() {
        return getExampleDescription1Beginning() 
          + getExampleDescriptionEnd();
    }
    
    @Override
    protected String getExample1() {
        // The example shows both paths: the server-side setup name and the local Windows file
        // whose content is uploaded.
        return getExample1Beginning() + " " + CommandOption.SETUP_FILE_PATH.getDashedShortOption() + ' ' + "packagingSetup.xml" + " " + CommandOption.LOCAL_SETUP_FILE_PATH.getDashedShortOption() + ' ' + "C:\\Users\\BestEmployee\\Desktop\\myPackagingSetup.xml";
    }
    
    @Override
    protected String getExampleDescription2() {
        return getExampleDescription2Beginning() 
          + getExampleDescriptionEnd();
    }
    
    @Override
    protected String getExample2() {
        return getExample2Beginning() + " " + CommandOption.SETUP_FILE_PATH.getDashedLongOption() + "=\"" + "packagingSetup.xml" + '"' + " " + CommandOption.LOCAL_SETUP_FILE_PATH.getDashedLongOption() + "=\"" + "C:\\Users\\BestEmployee\\Desktop\\myPackagingSetup.xml" + '"';
    }
    
    private String getExampleDescriptionEnd() {
        return "Upload a description of packaging from file \"" 
          + "C:\\Users\\BestEmployee\\Desktop\\myPackagingSetup.xml" + "\" to server path \"" 
          + "packagingSetup.xml" + "\".";
    }
    
    @Override
    protected void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
        try {
            IsonSOAPClient isonSOAPClient = createIsonSOAPClient(cliCommandLine);
            // The repository path follows the same client/setup layout that createAbsolutePath
            // defines, so an upload lands under the client's folder in the deployment manager.
            String absolutePath = createAbsolutePath(cliCommandLine);
            ConfigFileProperties configFileProperties = new ConfigFileProperties();
            configFileProperties.setPath(absolutePath);
            configFileProperties.setLocalFilePath(cliCommandLine.getOptionValue(CommandOption.LOCAL_SETUP_FILE_PATH.getShortOption()));
            // Only the path, the local file and the type are set; description, filename and active
            // flag are left at the defaults of ConfigFileProperties, unlike the made-up properties
            // in ImportAction.
            configFileProperties.setType("DeploymentPackage");
            isonSOAPClient.checkinFile(configFileProperties, true);
        } catch(IsonClientNotConnectedException | DocumentManagerException | IsonInvalidConfigFileProperties 
                | IsonFileAlreadyLocked | IsonCheckinFailed | IsonFileNotExist | WebServiceFaultException e) {
            throw new CommandLineException("checking-in the file to the server", e);
        }
    }
    
    @Override
    protected CommandOption[] getHelpCommandOptions() {
        return helpOptions;
    }
    
    @Override
    protected CommandOption[] getNormalCommandOptions() {
        return normalOptions;
    }
    
    
}
