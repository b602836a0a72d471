/*
 * Creates a preview image for a PDF, EPS, TIFF or JPEG file, choosing a MIME type from the file's
 * extension. createPreview checks the path and extension, then processImage asks the plugin
 * manager for active plugins tagged with that MIME type and hands the work to the first one found
 * through JNDI. When no plugin is available, it runs an external convert command whose path comes
 * from a command plugin, logging the output and exit code. Unsupported extensions, blank paths and
 * non-files produce null, and the injected plugin manager is the only instance state.
 */
package com.velvilia.pubserver.mediaasset;

import com.velvilia.pubserver.mediaassetmanager.CommandPluginLocal;
import com.velvilia.pubserver.mediaassetmanager.MediaAssetManagerException;
import com.velvilia.pubserver.model.Plugin;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerRemote;
import com.velvilia.pubserver.plugin.interfaces.MediaAssetProcessingLocal;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless session bean exposed through its local interface; the container injects the plugin
 * manager used to find processing plugins by tag.
 */
@Stateless
@Local(MediaAssetManagerLocal.class)
public class MediaAssetManager implements MediaAssetManagerLocal, MediaAssetManagerRemote {

    private static final Logger LOGGER = LoggerFactory.getLogger(MediaAssetManager.class);

    @EJB
    private PluginManagerLocal pluginManager;

    /**
     * Create preview from file on file system.
     * 
     * @param srcPath
     *            source file
     * @param destPath
     *            file, which is to become a result of image
     * @param newHeight
     *            preferred height of image
     * @param newWidth
     *            preferred width of image
     * @return {@link Image}
     */
    @Override
    public Image createPreview(final String srcPath, final String destPath, final String newHeight,
            final String newWidth, final String newSizeInPercent) {
        Image result = null;

        // A null, empty or all-blank path skips every branch and returns null, as does a directory
        // or a missing file.
        if (srcPath != null && !srcPath.trim().isEmpty()) {
            File file = new File(srcPath);
            if (file.isFile()) {
                // Extensions are tested in this order; a name matching none of them, such as one
                // ending in .png, also returns null.
                if (isFileType(".pdf", file)) {
                    // This PDF call passes height and width in processImage's declared order.
                    result = processImage(srcPath, destPath, newHeight, newWidth, newSizeInPercent,
                            "application/pdf");
                } else if (isFileType(".eps", file)) {
                    // The EPS branch also passes height and width in processImage's declared
                    // order.
                    result = processImage(srcPath, destPath, newHeight, newWidth, newSizeInPercent,
                            "application/postscript");
                } else if (isFileType(".tiff", file) || isFileType(".tif", file)) {
                    // Both .tiff and .tif map to image/tiff, just as .jpg and .jpeg both map to
                    // image/jpeg.
                    result = processImage(srcPath, destPath, newHeight, newWidth, newSizeInPercent, "image/tiff");
                } else if (isFileType(".jpg", file) || isFileType(".jpeg", file)) {
                    result = processImage(srcPath, destPath, newHeight, newWidth, newSizeInPercent, "image/jpeg");
                }
            }

        }
        return result;
    }

    /**
     * Passes the paths and sizes to the first usable plugin for the MIME type; if the lookup
     * throws or finds nothing, the external converter runs instead, and it does not receive the
     * percentage argument.
     */
    private Image processImage(final String srcPath, final String destPath, final String newHeight,
            final String newWidth, final String newSizeInPercent, final String pluginType) {

        Image result = null;
        MediaAssetProcessingLocal plugin = null;

        try {
            plugin = lookupMediaAssetProcessingPlugin(pluginType);
        } catch (NamingException e) {
            LOGGER.error("Cannot obtain plugin for {} type: {}", pluginType, e.getLocalizedMessage(), e);
        }

        if (plugin != null) {
            result = plugin.createPreview(srcPath, destPath, newHeight, newWidth, newSizeInPercent);
        } else {
            result = tryToConvertWithImageMagic(srcPath, destPath, newHeight, newWidth);
        }
        return result;
    }

    /**
     * Runs the converter as a child process with the given size, logs its combined output and exit
     * code, and catches every exception, including the one thrown when no command plugin exists.
     */
    private static Image tryToConvertWithImageMagic(final String srcPath, final String destPath,
            final String newHeight, final String newWidth) {
        Image result = null;
        try {
            LOGGER.info("Working Directory = {}", System.getProperty("user.dir"));
            String convertPath = getConvertPath();
            // Width comes first: width "200" and height "100" give "200x100", and a null value
            // appears as the text "null".
            String size = newWidth + "x" + newHeight;
            // This joined string is only used for the log line below; the process itself receives
            // a separate argument list.
            String command = convertPath + " -size " + size + " " + srcPath + " " + destPath;

            // Pass the arguments separately so paths are never split or read as options
            ProcessBuilder pb = new ProcessBuilder(convertPath, "-size", size, srcPath, destPath);
            // Merging stderr into stdout lets one reader drain both streams, so the child cannot
            // stall on a full error pipe.
            pb.redirectErrorStream(true);
            Process p = pb.start();

            LOGGER.info(command);

            // Stderr is merged into stdout, which is read and logged before waiting for exit.
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String s;

            while ((s = stdInput.readLine()) != null) {
                LOGGER.info(s);
            }
            // waitFor is reached only after the output stream ends, so the exit code is logged
            // once the process has closed its output.
            int exitCode = p.waitFor();
            LOGGER.info("Finished with code: {}", exitCode);
        } catch (Exception e) {
            LOGGER.error("Error in MediaAssetManager.tryToConvertWithImageMagic(): {}", e.getLocalizedMessage(), e);
        }

        return result;
    }

    /**
     * Asks the service locator singleton for the command plugin and returns its configured convert
     * path; with no plugin it throws, and the caller's catch turns that into a logged error.
     */
    private static String getConvertPath() throws MediaAssetManagerException {

        String result = "";

        CommandPluginLocal commandPlugin = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE.getCommandPlugin();
        if (commandPlugin != null) {
            result = commandPlugin.getConvertPath();
            return result;
        }
        throw new MediaAssetManagerException("CommandPlugin not found.", null, 1, null);
    }

    /**
     * This is a case-insensitive suffix test on the file name only: "Scan.TIF" matches ".tif" but
     * not ".tiff".
     */
    private static boolean isFileType(final String fileExtension, final File file) {
        return file.getName().toLowerCase().endsWith(fileExtension);
    }

    /**
     * Fetches active plugins tagged with the MIME type and returns the first whose JNDI lookup
     * yields a processing bean; a null list returns null without creating a naming context, and an
     * empty or all-failing list also returns null.
     */
    private MediaAssetProcessingLocal lookupMediaAssetProcessingPlugin(String mimeType) throws NamingException {

        MediaAssetProcessingLocal pluginInstance = null;

        List<Plugin> plugins = pluginManager.getActivePluginsByTags(mimeType);

        if (plugins != null) {
            InitialContext ctx = new InitialContext();

            for (Plugin plugin : plugins) {
                pluginInstance = lookupPlugin(ctx, plugin);

                if (pluginInstance != null) {
                    return pluginInstance;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the plugin's mapped name to a JNDI name through the plugin manager; a lookup that
     * fails or yields another type returns null, so the caller moves on to the next plugin.
     */
    private MediaAssetProcessingLocal lookupPlugin(InitialContext ctx, Plugin plugin) {

        String jndi = pluginManager.getJDNINameForPlugin(plugin.getMappedName());
        try {
            Object pluginObject = ctx.lookup(jndi);
            if (!(pluginObject instanceof MediaAssetProcessingLocal)) {
                return null;
            }
            return (MediaAssetProcessingLocal) pluginObject;
        } catch (NamingException e) {
            LOGGER.warn("Cannot lookup for {} - {}", plugin.getMappedName(), e);
            return null;
        }
    }

}
