/*
 * Gathers the program command, the default server port and the sample values that help texts and
 * examples print. DEFAULT_PORT also serves as the fallback port when a client connects.
 */
package com.velvilia.pubserver.commandline;

/**
 * Contains the Strings that are used for the help.
 * @see com.velvilia.pubserver.commandline
 */
final class Constants {
  public static final String PROGRAM_NAME = "IsonSOAPServiceClient.jar";
  /**
   * Used as the start of every usage line and example that the help prints.
   */
  public static final String PROGRAM_COMMAND = "java -jar " + PROGRAM_NAME;

  /**
   * Kept as a String because it is both printed in the PORT description and passed as the default
   * to getOptionValue.
   */
  public static final String DEFAULT_PORT = "40081";

  public static final String EXAMPLE_ADDRESS_1 = "localhost";
  public static final String EXAMPLE_ADDRESS_2 = "172.16.123.123";
  public static final String EXAMPLE_PORT = "12345";
  public static final String EXAMPLE_LOGIN = "demo";
  public static final String EXAMPLE_PASSWORD = "*******";
  public static final String EXAMPLE_CLIENT = "DemoClient";

  public static final String EXAMPLE_SETTINGS_PATH = "packagingSetup.xml";
  public static final String EXAMPLE_EXPORT_PATH = "EntityManager/DemoClient";
  public static final String EXAMPLE_RESULT_PATH = "result.xml";
  public static final String EXAMPLE_LOCAL_SETTINGS_PATH = "C:\\Users\\BestEmployee\\Desktop\\myPackagingSetup.xml";
  public static final String EXAMPLE_LOCAL_RESULT_PATH = "C:\\Users\\BestEmployee\\Desktop\\downloadedResult.zip";
  public static final String EXAMPLE_LOCAL_EXPORT_PATH = "C:\\Users\\BestEmployee\\Desktop\\export.zip";
  public static final String EXAMPLE_DESCRIPTION = "Description of the check-in";

  public static final String EXAMPLE_FILE_PATH = "EntityManager/DemoClient/file.xml";
  public static final String EXAMPLE_FOLDER_PATH = "EntityManager/DemoClient/folder";

  public static final String PACKAGING_ABSOLUTE_PATH_PREFIX = "/pubserver/pluginconfig/" +
      "com.velvilia.pubserver.plugins.deploymentmanager.PubServerDeploymentManager/";

  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private Constants() {
  }
}
