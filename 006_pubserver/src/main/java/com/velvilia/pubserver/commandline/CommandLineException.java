package com.velvilia.pubserver.commandline;

/**
 * Indicates an exception arised from parsing command line options or executing a command.
 */
class CommandLineException extends Exception {
  private static final long serialVersionUID = 6020170899498753755L;

  /**
   * The message is built as "Error during <operation>!", so the argument should be a gerund phrase
   * like "saving the file".
   */
  public CommandLineException(String operationThatCausedError, Throwable cause) {
    super("Error during " + operationThatCausedError + "!", cause);
  }

  public CommandLineException(String message) {
    super(message);
  }
}
