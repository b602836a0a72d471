/*
 * Shared string constants used as parameter names; most are angle-bracketed tokens, while three
 * are bare names.
 */
package com.velvilia.pubserver.comet.renderer;

public class Parameters {

  public static final String DOCUMENTID = "<DOCUMENT_ID>";
  public static final String PUBLICATIONID = "<DOCUMENT_ID>";
  public static final String DOCUMENTS = "<DOCUMENTS>";
  public static final String PUBLICATIONS = "<PUBLICATIONS>";
  public static final String SCRIPTID = "<SCRIPTID>";
  public static final String DOCUMENT_PATH_LIST = "DOCUMENTS_LIST";
  public static final String SELECTION_LIST = "SELECTION_LIST";
  public static final String DOWNLOAD_TMP_PATH = "PATH_TO_FILE";
  public static final String DESTINATION_TMP_PATH = "<DESTINATION_PATH>";
}
