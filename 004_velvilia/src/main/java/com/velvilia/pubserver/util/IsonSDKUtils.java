package com.velvilia.pubserver.util;

/**
 * Utility methods for building and parsing repository paths.
 */
public class IsonSDKUtils {

    private IsonSDKUtils() {
    }

    /**
     * Utility method to calculate the repositoryPath below /pubserver/pluginconfig/,
     * built from pluginName, client, folder and fileName in this order.
     * <p>
     * Parameters that are null or blank are skipped. A trailing slash is removed.
     *
     * @param client     the client name
     * @param pluginName the plugin name
     * @param folder     the folder
     * @param fileName   the file name
     * @return the repositoryPath
     */
    @SuppressWarnings("static-access")
    public static String calculateRepositoryPath(String client,
                                                 String pluginName, String folder, String fileName) {

        // Each part adds its own leading separator, so the result holds "pluginconfig/plugin",
        // the form the name getters below expect.
        String path = "/pubserver/pluginconfig";
        if (pluginName != null && !pluginName.trim().isEmpty()) {
            path = path + "/" + pluginName;
        }
        if (client != null && !client.trim().isEmpty()) {
            path = path + "/" + client;
        }
        if (folder != null && !folder.trim().isEmpty()) {
            if (folder.startsWith("/")) {
                path = path + folder;
            } else {
                path = path + "/" + folder;
            }
        }
        if (fileName != null && !fileName.trim().isEmpty()) {
            if (path.endsWith("/")) {
                path = path + fileName;
            } else {
                path = path + "/" + fileName;
            }
        }
        // repositoryPath must not end with a slash
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        return path;
    }

    /**
     * Extracts the client name from a pluginconfig repository path (except GUI and globals paths).<br/>
     * The "/pubserver/pluginconfig/" prefix is removed, then the second element of
     * the split gives you the client name
     */
    public static final String getClientFromRepositoryPath(
            String repositoryPath) {
        // repositoryPath must not be null. GUI and globals paths carry no client, so "" is
        // returned for them.
        if (repositoryPath.startsWith("/pubserver/pluginconfig")
                && !repositoryPath.startsWith("/pubserver/pluginconfig/GUI/")
                && !repositoryPath.startsWith("/pubserver/pluginconfig/globals/")) {
            // Drops "/pubserver/pluginconfig/". For "/pubserver/pluginconfig/plug/cli/f" the parts
            // are "plug", "cli" and "f", and parts[1] is the client. A path exactly equal to
            // "/pubserver/pluginconfig" gives "".
            String path = repositoryPath.length() > "/pubserver/pluginconfig".length()
                    ? repositoryPath.substring(("/pubserver/pluginconfig".length() + 1)) : "";
            String[] parts = path.split("/");
            if (parts.length > 1) {
                return parts[1];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Extracts the plugin name from a pluginconfig repository path (except GUI and globals paths).
     * The "/pubserver/pluginconfig/" prefix is removed,
     * then the first element of the split gives you the pluginName
     */
    public static final String getPluginNameFromRepositoryPath(
            String repositoryPath) {
        if (repositoryPath.startsWith("/pubserver/pluginconfig")
                && !repositoryPath.startsWith("/pubserver/pluginconfig/GUI/")
                && !repositoryPath.startsWith("/pubserver/pluginconfig/globals/")) {
            String path = repositoryPath.length() > "/pubserver/pluginconfig".length()
                    ? repositoryPath.substring(("/pubserver/pluginconfig".length() + 1)) : "";
            String[] parts = path.split("/");
            if (parts.length > 0) {
                return parts[0];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the file name without the extension
     */
    public static String extractModelIdentifierFromFileName(String fileName) {
        if (fileName == null) {
            return fileName;
        } else if (fileName.contains(".")) {
            // Only the last extension is removed, e.g. "model.v2.xml" gives "model.v2".
            return fileName.substring(0, fileName.lastIndexOf("."));
        } else {
            return fileName;
        }
    }
}
