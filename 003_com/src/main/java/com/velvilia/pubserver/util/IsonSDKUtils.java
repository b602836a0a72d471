/*
 * Builds and parses repository paths under "/pubserver/pluginconfig", with the segments in the
 * order plug-in name, client, folder, file. The two getters read the first and second segments
 * back, so they depend on calculateRepositoryPath keeping that order. A further helper strips a
 * file extension.
 */
package com.velvilia.pubserver.util;

public class IsonSDKUtils
{
  private IsonSDKUtils()
  {

  }

  /**
   * Null or blank parts are skipped, though a part that is not blank is appended untrimmed. For
   * example, plug-in "p", client "c", folder "cfg/" and file "a.xml" give
   * "/pubserver/pluginconfig/p/c/cfg/a.xml".
   */
  public static String calculateRepositoryPath(final String client, final String pluginName, final String folder,
      final String fileName)
  {
    String path = "/pubserver/pluginconfig";

    if (pluginName != null && !pluginName.trim().isEmpty()) {
      path += "/" + pluginName;
    }

    if (client != null && !client.trim().isEmpty()) {
      path += "/" + client;
    }

    if (folder != null && !folder.trim().isEmpty()) {
      if (folder.startsWith("/")) {
        path += folder;
      }
      else {
        path += "/" + folder;
      }
    }

    if (fileName != null && !fileName.trim().isEmpty()) {
      if (path.endsWith("/")) {
        path += fileName;
      }
      else {
        path += "/" + fileName;
      }
    }

    // This only takes effect when the last part ends in a slash, such as folder "cfg/" with no
    // file name.
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }

    return path;
  }

  public static final String getClientFromRepositoryPath(final String repositoryPath)
  {
    // Paths outside the root, or under GUI/ or globals/, do not follow the plug-in/client layout,
    // so they yield "".
    if (!repositoryPath.startsWith(
        "/pubserver/pluginconfig") || repositoryPath.startsWith("/pubserver/pluginconfig/GUI/") || repositoryPath
        .startsWith("/pubserver/pluginconfig/globals/")) {
      return "";
    }

    // Skips the root and its following slash, so "/pubserver/pluginconfig/p/c/x" becomes "p/c/x",
    // which splits to ["p","c","x"] and returns "c".
    final String strucrPath = repositoryPath.length() > "/pubserver/pluginconfig".length()
        ? repositoryPath.substring("/pubserver/pluginconfig".length() + 1) : "";
    final String[] substrings = strucrPath.split("/");

    if (substrings.length > 1) {
      // substrings[0] is plug-in name
      // substrings[1] is client
      return substrings[1];
    }
    return "";
  }

  public static final String getPluginNameFromRepositoryPath(final String repositoryPath)
  {
    if (!repositoryPath.startsWith(
        "/pubserver/pluginconfig") || repositoryPath.startsWith("/pubserver/pluginconfig/GUI/") || repositoryPath
        .startsWith("/pubserver/pluginconfig/globals/")) {
      return "";
    }
    final String strucrPath = repositoryPath.length() > "/pubserver/pluginconfig".length()
        ? repositoryPath.substring("/pubserver/pluginconfig".length() + 1) : "";
    final String[] substrings = strucrPath.split("/");

    // The root path alone leaves "", which splits to [""], so "" is returned.
    if (substrings.length > 0) {
      // substrings[0] is plug-in name
      // substrings[1] is client
      return substrings[0];
    }
    return "";
  }

  /**
   * Get file name and removes the extension. <br>
   * For example: MP7800.xml => MP7800
   *
   * @param fileName
   *          File name to be formatted
   * @return Identifier of <code>fileName</code> which is the name without
   *         extension.
   */
  public static String extractModelIdentifierFromFileName(final String fileName)
  {
    if (fileName == null) {
      return fileName;
    }
    if (fileName.contains(".")) {
      // Cuts at the last dot only, so "a.b.xml" gives "a.b".
      return fileName.substring(0, fileName.lastIndexOf("."));
    }
    return fileName;
  }
}
