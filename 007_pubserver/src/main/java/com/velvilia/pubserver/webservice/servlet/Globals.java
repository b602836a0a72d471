/*
 * Serves files stored in the configuration repository under the globals path, chosen by the img
 * request parameter. doGet builds a repository key from the parameter and rejects parent segments.
 * It may swap in a customer logo or a custom stylesheet, reads the entry through the ConfigManager
 * bean, decodes it as ConfigData XML and writes its binary content. Any failure yields a generated
 * PNG placeholder carrying the error text. The JNDI context and the ConfigManager are looked up
 * lazily and cached in static fields shared by all requests.
 */
package com.velvilia.pubserver.webservice.servlet;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.util.MimeUtils;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.webservice.init.ConfigData;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServlet("/Globals")
public class Globals extends HttpServlet {
    private static final long serialVersionUID = 2391318313280891730L;
    static Logger logger = LoggerFactory.getLogger(Globals.class);

    /**
     * The 30-day expiry is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. That is above the int
     * maximum, so long arithmetic is needed.
     */
    private static final long SEC_IN_MS = 1000;
    private static final long MINUTE_IN_MS = 60 * SEC_IN_MS;
    private static final long HOUR_IN_MS = 60 * MINUTE_IN_MS;
    private static final long DAY_IN_MS = 24 * HOUR_IN_MS;
    private static final long DAYS_IN_MS_30 = 30 * DAY_IN_MS;
    /**
     * Root of every key doGet builds. imagesPath and cssPath trigger the logo and stylesheet
     * special cases.
     */
    public static final String globalsConfigPath = "/pubserver/pluginconfig/globals";
    public static final String entityIconsPath = globalsConfigPath + "/entity_icons";
    public static final String imagesPath = globalsConfigPath + "/images";
    public static final String cssPath = globalsConfigPath + "/css";

    /**
     * Filled at class load by getInitialContext, which finds the field still null and creates the
     * context. The field stays null if creation fails.
     */
    private static InitialContext ctx = getInitialContext();

    /**
     * Returns the cached context or creates one. A NamingException is only printed and null is
     * returned, so the next call tries again.
     */
    public static InitialContext getInitialContext() {
        if (ctx != null)
            return ctx;

        try {
            ctx = new InitialContext();
        } catch (NamingException e) {
            e.printStackTrace();
        }

        return ctx;
    }

    private static ConfigManagerLocal configManager = null;

    /**
     * Looks the bean up once by its global JNDI name and caches it. Any failure, including the
     * NullPointerException from a null context, is printed and null is returned, and the next call
     * retries.
     */
    public static ConfigManagerLocal getConfigManager() {
        if (configManager != null)
            return configManager;

        try {
            configManager = (ConfigManagerLocal) getInitialContext()
                    .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
        } catch (NamingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return configManager;
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        boolean errorOcured = false;
        String imgName = request.getParameter("img") != null ? request.getParameter("img") : "";
        byte[] data = null;
        String key = globalsConfigPath;
        if (imgName != null) {
            try {
                // Adds a slash only when the parameter lacks one. For example, img=images/logo.png
                // gives /pubserver/pluginconfig/globals/images/logo.png.
                if (!imgName.startsWith("/")) {
                    key += "/";
                }

                key += imgName;
                // Runs before any repository access. A segment equal to .., split on either kind
                // of slash, throws and so ends in the placeholder image.
                if (hasParentSegment(imgName)) {
                    throw new IOException("Invalid image path: " + imgName);
                }
                ConfigManagerLocal configManager = getConfigManager();

                // special case for changing global logo
                if (imgName.endsWith("logo.png") && key.startsWith(imagesPath)) {
                    List<ConfigFileProperties> properties = configManager.getSubNodes(imagesPath);
                    if (!properties.isEmpty()) {
                        for (ConfigFileProperties property : properties) {
                            String fileName = property.getFilename();
                            if (fileName != null && fileName.startsWith("customerlogo.")) {
                                key = property.getPath();
                                logger.info("Globals: there is an alternative customer logo: " + key);
                                break;
                            }
                        }
                    }
                } else if (imgName.endsWith(".css") && key.startsWith(cssPath)) {
                    // For css/velvilia-suite.css, the extension and directories are stripped to
                    // velvilia-suite. Entries named velvilia-suite-custom.css or
                    // custom_velvilia-suite.css then replace the key. Only the second name stops
                    // the loop, so it wins wherever it appears in the list.
                    String fileName = imgName.substring(0, imgName.length() - 4);// without
                                                                                 // extension
                    String[] parts = fileName.split("/");
                    fileName = parts[parts.length - 1];

                    List<ConfigFileProperties> properties = configManager.getSubNodes(cssPath);
                    if (!properties.isEmpty()) {
                        for (ConfigFileProperties property : properties) {
                            if (property.getFilename().equals(fileName + "-custom.css")) {
                                key = property.getPath();
                                logger.info("Globals: found custom css (with old patern): " + key);
                            } else if (property.getFilename().equals("custom_" + fileName + ".css")) {
                                key = property.getPath();
                                logger.info("Globals: found custom css: " + key);
                                break;
                            }
                        }
                    }
                }

                if (configManager != null) {
                    logger.info("Globals: {Image=" + key + "}");

                    PluginConfigDataHandler config = configManager.getConfig(key, (Class<?>[]) null);
                    // Returns without writing a body or a placeholder.
                    if (config == null) {
                        logger.error("Error in Images Globals: {Image=" + key + "} config is null");

                        return;
                    }

                    // The stored bytes are ConfigData XML read as UTF-8, and only its binary
                    // content is sent. A decoding failure is logged and rethrown to the outer
                    // catch.
                    data = config.readData();
                    logger.info("Globals: {Data=" + (data != null ? data.length : 0) + "}");

                    if (data == null) {
                        throw new IOException("File " + key + " not found in Repository.");
                    } else {
                        try {
                            ConfigData configData = PluginConfig.customConfigFromXML(new String(data, "UTF-8"),
                                    ConfigData.class);
                            data = configData.getBinaryContent();
                        } catch (Exception e) {
                            logger.error("Error in Images Globals: {Image=" + key + "}", e.getMessage());
                            e.printStackTrace();

                            throw e;
                        }
                    }
                }
            } catch (Exception e) {
                // Every exception from key building through decoding lands here. It is answered
                // with a 1024 by 1024 PNG whose last line is the exception message.
                logger.error("Error in Globals Servlet: {}", e.getMessage(), e);
                errorOcured = true;
                String[] txt = { "velvilia:suite", "© 2008-19 Example Vendor", " ", "Image", imgName, "is not",
                        "available", "", e.getLocalizedMessage() };
                data = makeEmptyImage(1024, 1024, txt);
            }
        }

        // A placeholder gets .png appended so its MIME type comes from the name, and Expires 0
        // keeps it from being cached. Real content is cached for 30 days and typed from the
        // resolved key.
        if (errorOcured) {
            imgName += ".png";
            response.setDateHeader("Expires", 0);
            response.setContentType(MimeUtils.getMimeFormat(imgName));
        } else {
            response.setDateHeader("Expires", System.currentTimeMillis() + DAYS_IN_MS_30);
            response.setContentType(MimeUtils.getMimeFormat(key));
        }

        // The download name is the last segment of the requested name, not of the resolved key. It
        // is given once as is and once through convertToASCIIString.
        response.setHeader("Content-Disposition", "attachment; filename=" + getFileName(imgName) + "; filename*=UTF-8''"
                + PubServerUtils.convertToASCIIString(getFileName(imgName)));
        response.setContentLength(data.length);
        response.getOutputStream().write(data);

        response.getOutputStream().flush();
        response.getOutputStream().close();
    }

    /**
     * Renders the given text lines centered onto a white PNG image.
     */
    public static byte[] makeEmptyImage(int width, int height, String[] txt) {
        BufferedImage outImg = null;
        byte[] dest = null;

        try {
            outImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

            Graphics g = outImg.getGraphics();
            // With txt null nothing is drawn, so the PNG stays the black default of a new
            // TYPE_INT_RGB image.
            if (txt != null) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, width - 1, height - 1);

                g.setColor(Color.RED);
                int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
                // Draws lines from (0, i) to (i, 0) for i from 0 to width / 20, which shades a red
                // triangle in the top-left corner. For width 1024, that is 52 lines.
                while (x2 < (width / 20) + 1) {
                    g.drawLine(x1, y1, x2, y2);
                    x2++;
                    y1++;
                }

                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                Font font = new Font("Arial", Font.BOLD, 10);

                g2.setFont(font);
                g2.setColor(Color.BLUE.darker());

                FontMetrics fm = g2.getFontMetrics(font);
                int fh = fm.getHeight();
                // Centres the whole block vertically. Because ypos grows by fh before each draw,
                // each baseline sits at the bottom of its own line slot.
                int fw = 0, xpos = 0, ypos = (height - (fh * txt.length)) / 2;

                for (int i = 0; i < txt.length; i++) {
                    if (txt[i] != null) {
                        // A null entry is replaced by a space in the caller's array, so drawString
                        // receives a string.
                        for (int j = 0; j < txt[i].length(); j++) {
                            fw += fm.charWidth(txt[i].charAt(j));
                        }
                    } else {
                        txt[i] = " ";
                        fw += fm.charWidth(' ');
                    }

                    // Text wider than the image gives a negative x and is clipped on both sides.
                    xpos = (width - fw) / 2;

                    ypos += fh;
                    g2.drawString(txt[i], xpos, ypos);
                    fw = 0;
                }

                g2.dispose();
            }

            g.dispose();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A write failure is logged by the outer catch, and null is returned.
            ImageIO.write(outImg, "png", baos);

            dest = baos.toByteArray();

            try {
                baos.close();
                baos = null;
            } catch (Exception e) {
            }
        } catch (IOException e) {
            logger.error("Error in makeEmptyImage", e);
        }

        return dest;
    }

    /**
     * Returns true only for a segment that is exactly ".." between slashes or backslashes. So
     * a/../b matches, while a..b does not.
     */
    private static boolean hasParentSegment(final String path) {
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text after the last slash unless that slash is the first character. So
     * images/logo.png gives logo.png, while /logo.png and null come back unchanged.
     */
    private static final String getFileName(final String filename) {
        if (filename != null) {
            int pos = filename.lastIndexOf("/");
            if (pos > 0) {
                return filename.substring(pos + 1);
            }
        }
        return filename;
    }

    /**
     * At start-up, logs whether the css folder holds custom_velvilia-suite.css, only
     * velvilia-suite-custom.css, or neither. A missing config manager ends it quietly, and a
     * ConfigManagerException is only printed, so the servlet still starts.
     */
    @Override
    public void init() throws javax.servlet.ServletException {
        super.init();
        logger.info("Globals Servlett Initialized succesfully.");

        try {
            ConfigManagerLocal configManager = getConfigManager();
            if (configManager == null) {
                return;
            }
            List<ConfigFileProperties> properties = configManager.getSubNodes(cssPath);

            boolean isVelviliaSuiteCustom = Boolean.FALSE;
            boolean isCustomVelviliaSuite = Boolean.FALSE;

            if (!properties.isEmpty()) {
                for (ConfigFileProperties property : properties) {
                    if (property.getFilename().equals("velvilia-suite-custom.css")) {
                        isVelviliaSuiteCustom = Boolean.TRUE;
                    } else if (property.getFilename().equals("custom_velvilia-suite.css")) {
                        isCustomVelviliaSuite = Boolean.TRUE;

                        break;
                    }
                }
            }

            if (!isCustomVelviliaSuite && !isVelviliaSuiteCustom) {
                logger.info("Cannot found any css file for VelviliaSuite");
            } else {
                if (!isCustomVelviliaSuite && isVelviliaSuiteCustom) {
                    logger.info(
                            "You should use: \"/pubserver/pluginconfig/globals/css/custom_velvilia-suite.css\" instead of:\"/pubserver/pluginconfig/globals/css/velvilia-suite-custom.css\". Please change name of config in ISON");
                }
            }
        } catch (ConfigManagerException e) {
            e.printStackTrace();
        }
    }
}
