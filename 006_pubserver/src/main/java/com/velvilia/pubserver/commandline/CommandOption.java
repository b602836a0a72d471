/*
 * Holds every command-line option as a prebuilt commons-cli Option and exposes its short and long
 * names, with or without dashes, for parsing, lookups and help text. Each action picks a subset,
 * and createCliOptions packs that subset into an Options set for each parse.
 */
package com.velvilia.pubserver.commandline;

import static com.velvilia.pubserver.commandline.Constants.DEFAULT_PORT;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Stores all options that are used for the command line.
 */
enum CommandOption {
  HELP(Option.builder("h").longOpt("help").desc("shows this help").build()),
  /**
   * RECURSIVE_EXPORT and RECURSIVE_DELETE, like PATH with SETUP_FILE_PATH and LOCAL_PATH with
   * LOCAL_SETUP_FILE_PATH, share short and long names, so an action's option list should contain
   * only one of each pair.
   */
  RECURSIVE_EXPORT(Option.builder("R").longOpt("recursive").desc("export subdirectories").build()),
  RECURSIVE_DELETE(Option.builder("R").longOpt("recursive").desc("delete directories, not only normal files")
      .build()),
  /**
   * Options marked required make the strict parse in CommandLineAction.run fail with a
   * ParseException when they are missing.
   */
  ADDRESS(Option.builder("a").longOpt("address").desc("IP address of the server").hasArg().argName("address")
      .required().build()),
  PORT(Option.builder("p").longOpt("port").desc("port of the server (default: " + DEFAULT_PORT + ")").hasArg()
      .argName("port").build()),
  USER(Option.builder("u").longOpt("user").desc("user for login on server").hasArg().argName("user")
      .required().build()),
  PASSWORD(Option.builder("s").longOpt("password").desc("password for login on server").hasArg()
      .argName("password").required().build()),
  CLIENT(Option.builder("c").longOpt("client").desc("client name").hasArg().argName("client")
      .required().build()),
  PATH(Option.builder("t").longOpt("path").desc("path to file or folder on server").hasArg().argName("path")
      .required().build()),
  LOCAL_PATH(Option.builder("l").longOpt("local-path").desc("path to local file or folder").hasArg()
      .argName("local path").required().build()),
  SETUP_FILE_PATH(Option.builder("t").longOpt("path").desc("path to the packaging setup file").hasArg()
      .argName("path").required().build()),
  LOCAL_SETUP_FILE_PATH(Option.builder("l").longOpt("local-path").desc("path to the packaging setup file").hasArg()
      .argName("local path").required().build()),
  DESCRIPTION(Option.builder("d").longOpt("description").desc("description for check-in").hasArg()
      .argName("description").build());

  private final Option option;

  CommandOption(Option option) {
    this.option = option;
  }

  public Option getCliOption() {
    return option;
  }

  /**
   * Parsed command lines are queried by this short name, e.g. getOptionValue("a"), which also
   * matches when the user typed --address.
   */
  public  String getShortOption() {
    return option.getOpt();
  }

  public  String getLongOption() {
    return option.getLongOpt();
  }

  /**
   * For example, ADDRESS gives -a here and --address below; help and example strings are built
   * from these.
   */
  public String getDashedShortOption() {
    return '-' + getShortOption();
  }

  public String getDashedLongOption() {
    return "--" + getLongOption();
  }

  /**
   * Creates Options with all the passed {@link CommandOption}s.
   */
  public static Options createCliOptions(CommandOption... commandOptions) {
    // Options keys its entries by short name, so adding a constant whose short name is already
    // present replaces the earlier entry.
    Options result = new Options();
    for (CommandOption commandOption : commandOptions) {
      result.addOption(commandOption.getCliOption());
    }
    return result;
  }
}
