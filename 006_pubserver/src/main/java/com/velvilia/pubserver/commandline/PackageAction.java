/*
 * Runs packaging on the server as the "package" command. It takes connection options, a client
 * name and a setup file path, and passes them straight to IsonSOAPClient.executePackaging. Example
 * text is built by extending the CLIENT-bearing beginnings from PackagingCommandLineAction with
 * the SETUP_FILE_PATH option.
 */
package com.velvilia.pubserver.commandline;

import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;

/**
 * Executes packaging on PubServer
 */
final class PackageAction extends PackagingCommandLineAction {
    
    
    private static final CommandOption[] helpOptions = new CommandOption[] { 
        CommandOption.HELP, 
    };
    
    
    /**
     * Connection options plus CLIENT and SETUP_FILE_PATH, which executeAction forwards to the
     * server.
     */
    private static final CommandOption[] normalOptions = new CommandOption[] { 
        CommandOption.ADDRESS, 
        CommandOption.PORT, 
        CommandOption.USER, 
        CommandOption.PASSWORD, 
        CommandOption.CLIENT, 
        CommandOption.SETUP_FILE_PATH, 
    };
    
    
    @Override
    public String getName() {
        return "package";
    }
    
    @Override
    protected String getDescription() {
        return "Run packaging on the server.";
    }
    
    @Override
    protected String getExampleDescription1() {
        return getExampleDescription1Beginning() 
          + getExampleDescriptionEnd();
    }
    
    @Override
    protected String getExample1() {
        // The short-option example is extended with the setup file path that
        // getExampleDescriptionEnd names.
        return getExample1Beginning() + " " + CommandOption.SETUP_FILE_PATH.getDashedShortOption() + ' ' + "packagingSetup.xml";
    }
    
    @Override
    protected String getExampleDescription2() {
        return getExampleDescription2Beginning() 
          + getExampleDescriptionEnd();
    }
    
    @Override
    protected String getExample2() {
        // The long-option form quotes its value after "=", matching the style of
        // getExample2Beginning.
        return getExample2Beginning() + " " + CommandOption.SETUP_FILE_PATH.getDashedLongOption() + "=\"" + "packagingSetup.xml" + '"';
    }
    
    private String getExampleDescriptionEnd() {
        return "Execute packaging described in file \"" 
          + "packagingSetup.xml" + "\".";
    }
    
    @Override
    protected void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
        try {
            IsonSOAPClient isonSOAPClient = createIsonSOAPClient(cliCommandLine);
            // The client name and the setup path go to the server unchanged. createAbsolutePath is
            // not used here, unlike UploadAction. Only DeploymentManagerException is wrapped as a
            // CommandLineException.
            isonSOAPClient.executePackaging(cliCommandLine.getOptionValue(CommandOption.CLIENT.getShortOption()), 
                                             cliCommandLine.getOptionValue(CommandOption.SETUP_FILE_PATH.getShortOption()));
        } catch(DeploymentManagerException e) {
            throw new CommandLineException("executing packaging on the server", e);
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
