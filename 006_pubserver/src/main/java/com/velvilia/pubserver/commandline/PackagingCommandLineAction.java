/*
 * Shared base for commands that act on a client's packaging setup. It puts the CLIENT option into
 * both examples and maps a client and setup path onto the deployment manager's repository folder.
 */
package com.velvilia.pubserver.commandline;

abstract class PackagingCommandLineAction extends CommandLineAction {
    
    
    @Override
    protected final String getExample1Beginning() {
        return super.getExample1Beginning() + " " + CommandOption.CLIENT.getDashedShortOption() + ' ' + "SampleClient";
    }
    
    @Override
    protected final String getExample2Beginning() {
        return super.getExample2Beginning() + " " + CommandOption.CLIENT.getDashedLongOption() + "=\"" + "SampleClient" + '"';
    }
    
    
    /**
     * For client "SampleClient" and path "packagingSetup.xml", it yields the deployment manager
     * folder followed by "/SampleClient/packagingSetup.xml". An absent option is appended as the
     * text "null".
     */
    protected static String createAbsolutePath(org.apache.commons.cli.CommandLine cliCommandLine) {
        String client = cliCommandLine.getOptionValue(CommandOption.CLIENT.getShortOption());
        String path = cliCommandLine.getOptionValue(CommandOption.SETUP_FILE_PATH.getShortOption());
        return new StringBuilder("/pubserver/pluginconfig/com.velvilia.pubserver.plugins.deploymentmanager.PubServerDeploymentManager/")
                                .append(client).append("/").append(path)
                                .toString();
    }
    
    
}
