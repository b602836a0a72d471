package com.velvilia.pubserver.commandline;

import static com.velvilia.pubserver.commandline.Constants.PROGRAM_COMMAND;

import java.util.Arrays;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Handles command line options and delegates to actions.
 */
public final class CommandLine {
  private static final Options helpOptions = new Options();
  private static final Options normalOptions = new Options();
  
  static {
    helpOptions.addOption(Option.builder().longOpt(CommandOption.HELP.getLongOption()).hasArg().optionalArg(true)
        .argName("action").desc("shows this help or help for an action if it is specified").build());
  }

  /**
   * Main method of the command line app
   * @param args command line arguments
   */
  public static void main(String[] args) {
    System.exit(normalMain(args));
  }

  /**
   * Runs the command line tool without exiting the JVM.
   *
   * @param args command line arguments
   * @return exit code
   */
  public static int normalMain(String[] args) {
    try {
      // Only the help option is known at this stage; stopAtNonOption=true makes the first
      // non-option token (the action name) end parsing, so action options are left for the
      // action's own parser instead of failing here.
      org.apache.commons.cli.CommandLine cliCommandLine = new DefaultParser().parse(helpOptions, args, true);
      if (cliCommandLine.hasOption(CommandOption.HELP.getLongOption())) {
        printHelp(cliCommandLine.getOptionValue(CommandOption.HELP.getLongOption()));

      } else {
        // The full args array is passed on, so args[0] must be the action name; an action option
        // placed before the action name would be taken as the action name.
        runAction(args);
      }
      // Zero is returned only when no ParseException or CommandLineException escapes; other
      // runtime exceptions propagate out of main.
      return 0;

    } catch (ParseException e) {
      System.err.println(e.getLocalizedMessage());
      return 1;

    } catch (CommandLineException e) {
      // The stack trace is printed only for wrapped failures, such as server or IO errors; plain
      // usage errors print just their message.
      if (e.getCause() != null) {
        e.getCause().printStackTrace();
      }
      System.err.println(e.getLocalizedMessage());
      return 1;
    }
  }

  public static void printHelp(String argument) throws CommandLineException, ParseException {
    if (null == argument) {
      printGeneralHelp();
    } else {
      printActionHelp(argument);
    }
  }

  /**
   * Prints to standard output help for the program. The program name and the options for the help.
   */
  private static void printGeneralHelp() {
    // print first options
    HelpFormatter helpFormatter = new HelpFormatter();
    // The help options are printed first, followed by the normal options, which are empty here,
    // and then the list of action names.
    helpFormatter.printHelp(PROGRAM_COMMAND + " " + CommandOption.HELP.getDashedLongOption() + " [<action>]",
        "Options:", helpOptions, "");
    System.out.println();

    // print commands then
    helpFormatter.printHelp(PROGRAM_COMMAND + " <action> <options>", "", normalOptions, "Actions:", true);
    for (Action action : Action.values()) {
      System.out.println("    " + action.get().getName());
    }
  }

  /**
   * Calls the command specified by the argument with the "--help" option.
   *
   * @param actionName the action to print help for
   */
  private static void printActionHelp(String actionName) throws CommandLineException, ParseException {
    CommandLineAction commandLineAction = findCommandLineAction(actionName);
    // Help is produced by running the action with a single "--help" argument, so it goes through
    // the same parsing path the user would hit.
    commandLineAction.run(new String[]{CommandOption.HELP.getDashedLongOption()});
  }

  /**
   * Runs the {@link CommandLineAction} named by the first argument with the remaining arguments.
   *
   * @param args command line arguments
   * @throws CommandLineException if no action or an unknown action is given
   */
  private static void runAction(String[] args) throws CommandLineException, ParseException {
    if (args.length < 1) {
      throw new CommandLineException("No action is specified" + "\nType: '" + PROGRAM_COMMAND + " "
          + CommandOption.HELP.getDashedLongOption() + "'");
    }
    CommandLineAction commandLineAction = findCommandLineAction(args[0]);
    // The action name is stripped so the action sees only its own options; an empty remainder is
    // allowed.
    commandLineAction.run(Arrays.copyOfRange(args, 1, args.length));
  }

  /**
   * @throws CommandLineException if the name is not an existing action
   */
  private static CommandLineAction findCommandLineAction(String actionName)
      throws CommandLineException {
    // Matching is exact and case-sensitive against getName(); a null name never matches and ends
    // in an unknown-action error.
    for (Action action : Action.values()) {
      if (action.get().getName().equals(actionName)) {
        return action.get();
      }
    }
    throw new CommandLineException("Unknown action '" + actionName + "'");
  }
}
