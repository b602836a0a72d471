/*
 * Implements the download action, which fetches a packaging result stored as a plugin config on
 * the server and writes its binary payload to a local file. executeAction connects, resolves the
 * server path through the inherited createAbsolutePath, downloads the XML, unmarshals it into a
 * PluginConfig carrying BinaryData and saves the bytes. Failures at each stage are mapped to a
 * CommandLineException that names the stage.
 */
package com.velvilia.pubserver.commandline;

import static com.velvilia.pubserver.commandline.CommandOption.ADDRESS;
import static com.velvilia.pubserver.commandline.CommandOption.CLIENT;
import static com.velvilia.pubserver.commandline.CommandOption.HELP;
import static com.velvilia.pubserver.commandline.CommandOption.LOCAL_SETUP_FILE_PATH;
import static com.velvilia.pubserver.commandline.CommandOption.PASSWORD;
import static com.velvilia.pubserver.commandline.CommandOption.PORT;
import static com.velvilia.pubserver.commandline.CommandOption.SETUP_FILE_PATH;
import static com.velvilia.pubserver.commandline.CommandOption.USER;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_LOCAL_RESULT_PATH;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_RESULT_PATH;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.deployment.BinaryData;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.WebServiceFaultException;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBException;

import lombok.SneakyThrows;

/**
 * The download action.
 */
final class DownloadAction extends PackagingCommandLineAction {
  private static final CommandOption[] helpOptions = {
      HELP
  };
  /**
   * The server path and the local path reuse the setup-file options -t and -l; every option here
   * except PORT is required, so the strict parse rejects a call that lacks any of them.
   */
  private static final CommandOption[] normalOptions = {
      ADDRESS,
      PORT,
      USER,
      PASSWORD,
      CLIENT,
      SETUP_FILE_PATH,
      LOCAL_SETUP_FILE_PATH
  };

  @Override
  public String getName() {
    return "download";
  }

  @Override
  protected String getDescription() {
    return "Download a result of packaging from the server.";
  }

  @Override
  protected String getExampleDescription1() {
    return getExampleDescription1Beginning() + getExampleDescriptionEnd();
  }

  @Override
  protected String getExample1() {
    return getExample1Beginning() + " " + SETUP_FILE_PATH.getDashedShortOption() + ' ' + EXAMPLE_RESULT_PATH + " "
        + LOCAL_SETUP_FILE_PATH.getDashedShortOption() + ' ' + EXAMPLE_LOCAL_RESULT_PATH;
  }

  @Override
  protected String getExampleDescription2() {
    return getExampleDescription2Beginning() + getExampleDescriptionEnd();
  }

  @Override
  protected String getExample2() {
    return getExample2Beginning() + " " + SETUP_FILE_PATH.getDashedLongOption() + "=\"" + EXAMPLE_RESULT_PATH + '"'
        + " " + LOCAL_SETUP_FILE_PATH.getDashedShortOption() + "=\"" + EXAMPLE_LOCAL_RESULT_PATH + '"';
  }

  /**
   * Shared by both example descriptions and appended after the connection sentence.
   */
  private String getExampleDescriptionEnd() {
    return "Download a result of a packaging from server path \"" + EXAMPLE_RESULT_PATH
        + "and save it locally as a zip file \"" + EXAMPLE_LOCAL_RESULT_PATH + "\".";
  }

  @Override
  @SneakyThrows
  protected void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException {
    // create ISONSOAP Client
    try {
      IsonSOAPClient isonSOAPClient = createIsonSOAPClient(cliCommandLine);
      String absolutePath = createAbsolutePath(cliCommandLine);
      String resultXml = isonSOAPClient.getConfigFile(absolutePath);
      // The custom config type is given both when unmarshalling and when reading the payload back;
      // a null result is treated as a config without binary data.
      PluginConfig pluginConfig = PluginConfig.fromXML(resultXml, BinaryData.class);
      BinaryData binaryData = pluginConfig.getCustomConfig(BinaryData.class);
      if (binaryData == null) {
        // This CommandLineException is not caught below, so it reaches normalMain unwrapped.
        throw new CommandLineException("This server config does not contain binary data!");
      }
      byte[] zipContent = binaryData.getContent();
      // The local target comes from -l; FileOutputStream creates or truncates the file, and
      // try-with-resources closes it even when the write fails.
      try (FileOutputStream stream = new FileOutputStream(cliCommandLine.getOptionValue(LOCAL_SETUP_FILE_PATH
          .getShortOption()))) {
        stream.write(zipContent);
      }
    }
    // Catch thrown exceptions by ISONSOAP Client
    catch (IsonClientNotConnectedException | DocumentManagerException | IsonFileNotExist | WebServiceFaultException e) {
      // Connection, lookup and server faults share one message, so only the printed cause tells
      // them apart.
      throw new CommandLineException("downloading the config from the server", e);

    } catch (JAXBException e) {
      // A JAXBException means the downloaded text could not be unmarshalled into a PluginConfig.
      throw new CommandLineException("parsing the config downloaded from the server", e);

    } catch (IOException e) {
      // An IOException here comes from either opening the local file or writing to it.
      throw new CommandLineException("saving the file", e);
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
