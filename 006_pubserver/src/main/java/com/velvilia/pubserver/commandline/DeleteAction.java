/*
 * Implements the delete action, which removes a file or, with the recursive option, a whole folder
 * under the server's plugin config tree. executeAction prefixes the user's path, opens a SOAP
 * client, and for a non-recursive request first fetches the file properties so it can refuse
 * directories before deleting. Any failure, including an empty deleted path, surfaces as a
 * CommandLineException.
 */
package com.velvilia.pubserver.commandline;

import static com.velvilia.pubserver.commandline.CommandOption.ADDRESS;
import static com.velvilia.pubserver.commandline.CommandOption.HELP;
import static com.velvilia.pubserver.commandline.CommandOption.PASSWORD;
import static com.velvilia.pubserver.commandline.CommandOption.PATH;
import static com.velvilia.pubserver.commandline.CommandOption.PORT;
import static com.velvilia.pubserver.commandline.CommandOption.RECURSIVE_DELETE;
import static com.velvilia.pubserver.commandline.CommandOption.USER;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_FILE_PATH;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_FOLDER_PATH;

import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.WebServiceFaultException;

/**
 * The delete action.
 */
public class DeleteAction extends CommandLineAction {
  private static final CommandOption[] helpOptions = {
      HELP
  };
  /**
   * These options are parsed strictly by run, so address, user, password and path must be given,
   * while -R and -p are optional.
   */
  private static final CommandOption[] normalOptions = {
      RECURSIVE_DELETE,
      ADDRESS,
      PORT,
      USER,
      PASSWORD,
      PATH
  };

  @Override
  public String getName() {
    return "delete";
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
  protected String getDescription() {
    return "Deletes file or folder from server. (Folders require the option \"" +
        RECURSIVE_DELETE.getLongOption() + "\".)";
  }

  @Override
  protected String getExampleDescription1() {
    return getExampleDescription1Beginning() + "Delete config file at server path \"" + EXAMPLE_FILE_PATH + "\".";
  }

  @Override
  protected String getExample1() {
    return getExample1Beginning() + " " + PATH.getDashedShortOption() + ' ' + EXAMPLE_FILE_PATH;
  }

  @Override
  protected String getExampleDescription2() {
    return getExampleDescription2Beginning() + "Delete folder at path \"" + EXAMPLE_FOLDER_PATH
        + "\" and all files in it.";
  }

  @Override
  protected String getExample2() {
    return getExample2Beginning() + " " + PATH.getDashedLongOption() + "=\"" + EXAMPLE_FOLDER_PATH + '"' +
        " " + RECURSIVE_DELETE.getDashedLongOption();
  }

  @Override
  protected void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
    System.out.println("Delete config file(s)...");
    // The path is always taken relative to the plugin config root, e.g. -t
    // EntityManager/DemoClient/file.xml becomes
    // /pubserver/pluginconfig/EntityManager/DemoClient/file.xml.
    String serverPath = "/pubserver/pluginconfig/" + cliCommandLine.getOptionValue(PATH.getShortOption());
    // Checked by short name, so -R and --recursive both count.
    boolean recursive = cliCommandLine.hasOption(RECURSIVE_DELETE.getShortOption());
    //create ISONSOAP Client
    try {
      IsonSOAPClient isonSOAPClient = createIsonSOAPClient(cliCommandLine);
      boolean success;
      if (recursive) {
        // With -R the folder call is used directly, without first checking whether the path is a
        // file or a directory.
        success = isonSOAPClient.deleteFolder(serverPath);
      } else {
        ConfigFileProperties configFileProperties = isonSOAPClient.getProperties(serverPath);
        // A null properties result is taken to mean the path is a directory, so deleting a single
        // file needs no -R.
        boolean isDirectory = configFileProperties == null;
        if (isDirectory) {
          // Thrown inside the try but not listed in the catch, so it reaches normalMain unwrapped
          // with this exact message.
          throw new CommandLineException("\"" + serverPath + "\" is a directory and there is no option \"" +
              RECURSIVE_DELETE.getLongOption() + "\".");
        }
        String deletedFilePath = isonSOAPClient.delete(serverPath);
        // Deleting a single file succeeds only if the client returned a non-empty deleted path;
        // null or an empty string counts as failure.
        success = (deletedFilePath != null && !deletedFilePath.isEmpty());
      }
      if (!success) {
        throw new CommandLineException("Cannot delete file \"" + serverPath + "\".");
      }
    }
    //Catch thrown exceptions by ISONSOAP Client
    catch (IsonClientNotConnectedException | IsonFileNotExist | IsonFileAlreadyLocked | IsonDeletionFailed
        | WebServiceFaultException | DocumentManagerException e) {
      // Client errors are wrapped with the original as cause; normalMain prints the cause's stack
      // trace and then "Error during deleting file "..."!".
      throw new CommandLineException("deleting file \"" + serverPath + "\"", e);
    }
  }
}
