/*
 * Defines the common run cycle for command-line actions: run first checks the arguments against
 * the help options and prints the action's help if asked; otherwise it parses them against the
 * action's normal options and hands the result to executeAction. Subclasses supply the name, both
 * option sets, the description and two examples, and the base class assembles help text from these
 * plus shared example beginnings. createIsonSOAPClient turns the parsed address, port, user and
 * password into the SOAP client the actions work with.
 */
package com.velvilia.pubserver.commandline;

import static com.velvilia.pubserver.commandline.Constants.DEFAULT_PORT;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_ADDRESS_1;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_ADDRESS_2;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_LOGIN;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_PASSWORD;
import static com.velvilia.pubserver.commandline.Constants.EXAMPLE_PORT;
import static com.velvilia.pubserver.commandline.Constants.PROGRAM_COMMAND;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.webclients.ison.IsonClientNotConnectedException;
import com.velvilia.pubserver.webclients.ison.IsonClientWrongVersionException;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;

import java.net.MalformedURLException;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * This class defines the public interface of an Action of the command line. The
 * {@link #executeAction(org.apache.commons.cli.CommandLine)} method is executed when the tool runs, providing all the
 * functionality of an action.
 */
abstract class CommandLineAction {
  public abstract String getName();

  public void run(String[] args) throws CommandLineException, ParseException {
    DefaultParser defaultParser = new DefaultParser();
    // Parsing with stopAtNonOption set lets the action's other options pass without error, but the
    // first unknown token ends parsing, so help is recognized only when it comes before any other
    // option.
    org.apache.commons.cli.CommandLine cliCommandLine = defaultParser.parse(getHelpOptions(), args, true);
    if (cliCommandLine.hasOption(CommandOption.HELP.getLongOption())) {
      printHelp();
    } else {
      // This second parse is strict: unknown options or missing required ones raise
      // ParseException, which CommandLine.normalMain reports with exit code 1.
      cliCommandLine = defaultParser.parse(getNormalOptions(), args);
      // Tokens that are not options are rejected rather than ignored, and only the first one is
      // named in the message.
      if (!cliCommandLine.getArgList().isEmpty()) {
        throw new CommandLineException("Redundant argument '" + cliCommandLine.getArgList().get(0) + "'");
      }
      executeAction(cliCommandLine);
    }
  }

  /** Returns the options that are checked for a help request of this action. */
  protected abstract CommandOption[] getHelpCommandOptions();

  /** Returns the options that are parsed when this action is run. */
  protected abstract CommandOption[] getNormalCommandOptions();

  protected final Options getHelpOptions() {
    // A fresh Options set is built on each call, though the Option objects inside it are the
    // shared enum instances.
    return CommandOption.createCliOptions(getHelpCommandOptions());
  }

  protected final Options getNormalOptions() {
    return CommandOption.createCliOptions(getNormalCommandOptions());
  }

  protected void printHelp() {
    printDescription();
    System.out.println();

    HelpFormatter helpFormatter = new HelpFormatter();
    helpFormatter.printHelp(
        PROGRAM_COMMAND + " " + getName() + ' ' + CommandOption.HELP.getDashedLongOption(),
        "Options:", getHelpOptions(), "", false);
    System.out.println();

    helpFormatter.printHelp(PROGRAM_COMMAND + " " + getName(),
        "Options:", getNormalOptions(), "", true);
    System.out.println();

    printExamples();
  }

  private void printDescription() {
    System.out.println(getDescription());
  }

  protected abstract String getDescription();

  protected void printExamples() {
    System.out.println("Examples:");
    System.out.println("1)\t" + getExampleDescription1());
    System.out.println("\t" + getExample1());
    System.out.println("2)\t" + getExampleDescription2());
    System.out.println("\t" + getExample2());
  }

  protected abstract String getExampleDescription1();

  /**
   * Shared first half of example 1's description; it ends with a newline and tab so the subclass's
   * sentence lines up under the example number.
   */
  protected String getExampleDescription1Beginning() {
    return "Connect with server at address \"" + EXAMPLE_ADDRESS_1
        + "\" on port " + EXAMPLE_PORT + " with login \"" + EXAMPLE_LOGIN
        + " and password \"" + EXAMPLE_PASSWORD + "\".\n\t";
  }

  protected abstract String getExample1();

  /**
   * Builds the connection part of example 1 with short options and an explicit port; subclasses
   * append their own options after it.
   */
  protected String getExample1Beginning() {
    return PROGRAM_COMMAND + " " + getName() + " " + CommandOption.ADDRESS.getDashedShortOption() + " "
        + EXAMPLE_ADDRESS_1 + " " + CommandOption.PORT.getDashedShortOption() + " " + EXAMPLE_PORT + " "
        + CommandOption.USER.getDashedShortOption() + " \"" + EXAMPLE_LOGIN + '"'
        + " " + CommandOption.PASSWORD.getDashedShortOption()
        + " \"" + EXAMPLE_PASSWORD + '"';
  }

  protected abstract String getExampleDescription2();

  protected String getExampleDescription2Beginning() {
    return "Connect with server at address \"" + EXAMPLE_ADDRESS_1
        + "\" on default port "
        + " with login \"" + EXAMPLE_LOGIN + " and password \""
        + EXAMPLE_PASSWORD + "\".\n\t";
  }

  protected abstract String getExample2();

  /**
   * Example 2 uses long options in --name=value form and omits the port, so the default applies.
   */
  protected String getExample2Beginning() {
    return PROGRAM_COMMAND + " " + getName() + " " + CommandOption.ADDRESS.getDashedLongOption() + "=" +
        EXAMPLE_ADDRESS_2 + " " + CommandOption.USER.getDashedLongOption() + '=' + EXAMPLE_LOGIN + " " +
        CommandOption.PASSWORD.getDashedLongOption() + "=\"" + EXAMPLE_PASSWORD + '"';
  }

  /**
   * Receives the strictly parsed command line, so required options have already been checked by
   * run.
   */
  protected abstract void executeAction(org.apache.commons.cli.CommandLine cliCommandLine) throws CommandLineException;

  protected static IsonSOAPClient createIsonSOAPClient(org.apache.commons.cli.CommandLine cliCommandLine) throws
      CommandLineException {
    try {
      String address = cliCommandLine.getOptionValue(CommandOption.ADDRESS.getShortOption());
      // The port falls back to DEFAULT_PORT when -p is absent; address, user and password are
      // required options, so when reached through run they are present.
      String port = cliCommandLine.getOptionValue(CommandOption.PORT.getShortOption(), DEFAULT_PORT);
      String endpoint = "https://" + address + ":" + port + "/IsonSOAPServiceService/IsonSOAPService?WSDL";
      String user = cliCommandLine.getOptionValue(CommandOption.USER.getShortOption());
      String password = cliCommandLine.getOptionValue(CommandOption.PASSWORD.getShortOption());
      return new IsonSOAPClient(endpoint, user, password);

    } catch (MalformedURLException | IsonClientNotConnectedException | InvalidSessionException
        | IsonClientWrongVersionException e) {
      // Connection failures become a CommandLineException reading "Error during creating
      // connection to server!" with the original as cause, which normalMain prints.
      throw new CommandLineException("creating connection to server", e);
    }
  }
}
