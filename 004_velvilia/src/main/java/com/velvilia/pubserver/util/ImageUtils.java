/*
 * Produces PNG preview thumbnails for media assets and reads basic facts about their images.
 * getPreviewOfMediaAsset first looks in a shared preview cache, then tries each media object file
 * through readAndScaleFile, which turns a PDF into a PNG of its first page and passes the bytes on
 * to scaleProportional. A successful preview is stored in the cache; if none can be built,
 * makeEmptyImage can draw a placeholder instead. getMediaAssetImageInfo decodes the first matching
 * file for size and colour depth, and getImageResolution reads its resolution from the image
 * metadata.
 */
package com.velvilia.pubserver.util;

import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.tools.imageio.ImageIOUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NodeList;

public class ImageUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(ImageUtils.class);

    /**
     * These four names are the keys of the map returned by getMediaAssetImageInfo.
     */
    public static final String IMAGE_HEIGHT_METADATA_NAME = "height";
    public static final String IMAGE_WIDTH_METADATA_NAME = "width";
    public static final String IMAGE_RESOLUTION_METADATA_NAME = "resolution";
    public static final String IMAGE_COLORDEPTH_METADATA_NAME = "colordepth";

    /**
     * Walks the media objects in list order and returns the first preview that decodes. A null
     * asset or a list with no usable file goes straight to the placeholder decision below.
     */
    @SuppressWarnings("boxing")
    public static final byte[] getPreviewOfMediaAsset(MediaAsset mediaAsset, String connectorUID4Cache,
                                                      int width, int height,
                                                      boolean makeEmptyImage) {

        byte[] result = null;

        if (mediaAsset != null) {
            // Try to get the preview from cache
            final String key = connectorUID4Cache + "|"
                        + mediaAsset.getIdentifier() + "|" + width + "x" + height;
            // The cache key includes the requested size, so each size is cached separately.
            // Connector "c1", identifier "42" and a 200x150 request give "c1|42|200x150".
            if (Cache.previewsCache.containsKey(key)) {
                return Cache.previewsCache.get(key);

            } else {

                final List<MediaObject> mediaObjects = mediaAsset.getMediaObjects();
                if (mediaObjects != null && !mediaObjects.isEmpty()) {
                    File file;
                    for (MediaObject mo : mediaObjects) {

                        // Null entries, blank paths and paths that are not regular files are
                        // skipped without ending the search.
                        if (mo == null) {
                            continue;
                        }
                        String fullPath = mo.getFullpath();
                        if (fullPath == null || fullPath.trim().isEmpty()) {
                            continue;
                        }
                        file = new File(fullPath);
                        if (!file.isFile()) {
                            continue;
                        }

                        // readAndScaleFile yields null when the bytes cannot be decoded as an
                        // image, and only then does the sibling PNG below get a try.
                        result = readAndScaleFile(file, width, height);
                        if (result != null) {
                            // Add to cache
                            Cache.previewsCache.put(key, result);
                            return result;
                        } else if (!fullPath.toLowerCase().endsWith(".png")) {
                            // try a PNG preview stored next to the file
                            fullPath = fullPath + ".png";
                            file = new File(fullPath);
                            result = readAndScaleFile(file, width, height);
                            if (result != null) {
                                // Add to cache
                                Cache.previewsCache.put(key, result);
                                return result;
                            }
                        }

                    }
                }
            }
        }
        // The placeholder is not put in the cache. Sides below 100 are raised to 100, so a 50x300
        // request yields a 100x300 image.
        if (makeEmptyImage) {
            // create a white placeholder image
            if (width <= 99) {
                width = 100;
            }
            if (height <= 99) {
                height = 100;
            }
            return makeEmptyImage(width, height, new String[]{"Preview", "does not", "exist!"});
        }

        // Here result is always null, because every non-null preview returns earlier.
        return result;
    }

    /**
     * Reads height, width, color depth and resolution of the first readable image in the MediaObjects of the
     * MediaAsset (optionally only the one with the given file path). Returns an empty map if none could be read.
     */
    public static final Map<String, Object> getMediaAssetImageInfo(MediaAsset mediaAsset,
            String mediaObjectFilePath) {

        Map<String, Object> result = new HashMap<>();

        // mediaAsset must not be null. An empty or null list yields an empty map.
        final List<MediaObject> mediaObjects = mediaAsset.getMediaObjects();
        if (mediaObjects == null || mediaObjects.isEmpty()) {
            return result;
        }

        for (MediaObject obj : mediaObjects) {

            // With a filter path given, only media objects whose path matches it after isSamePath
            // normalisation are read. A null or empty filter reads every object in turn.
            if (mediaObjectFilePath != null && !mediaObjectFilePath.isEmpty()
                    && !isSamePath(obj.getFullpath(), mediaObjectFilePath)) {
                continue;
            }

            byte[] src = PubServerUtils.getFileIntoByteArray(new File(obj.getFullpath()));
            InputStream is = new ByteArrayInputStream(src);
            try {
                // ImageIO.read returns null for formats it cannot decode. The following getHeight
                // then throws a NullPointerException, which the catch absorbs, so the loop moves
                // on to the next object.
                BufferedImage bsrc = ImageIO.read(is);
                result.put(IMAGE_HEIGHT_METADATA_NAME, bsrc.getHeight());
                result.put(IMAGE_WIDTH_METADATA_NAME, bsrc.getWidth());
                // Bits per component including alpha, e.g. a 32-bit RGBA model gives 32 / 4 = 8;
                // palette images report their index size.
                ColorModel cm = bsrc.getColorModel();
                result.put(IMAGE_COLORDEPTH_METADATA_NAME, cm instanceof IndexColorModel
                        ? cm.getPixelSize() : cm.getPixelSize() / cm.getNumComponents());
                // the resolution is read from the image metadata
                result.put(IMAGE_RESOLUTION_METADATA_NAME, getImageResolution(new File(obj.getFullpath())));
                // Only the first decodable object contributes. Later objects are never read.
                return result;
            } catch (IOException | NullPointerException e) { }
        }

        return result;

    }

    /**
     * Uses the first ImageIO reader for the file and scans each metadata format tree for
     * HorizontalPixelSize, then VerticalPixelSize. It takes the first attribute of the first such
     * node as a pixel size in millimetres. Any failure, including no reader for the file, gives 0.
     */
    private static double getImageResolution(File file){
        try {

            double pixelSize = 0;
            ImageInputStream imageInputStream = ImageIO.createImageInputStream(file);
            ImageReader reader = null;
            try {
            Iterator<ImageReader> iterator = ImageIO.getImageReaders(imageInputStream);
            reader = iterator.next();
            reader.setInput(imageInputStream);
            IIOMetadata meta = reader.getImageMetadata(0);

            for(String s : meta.getMetadataFormatNames()) {
                IIOMetadataNode node = (IIOMetadataNode) meta.getAsTree(s);
                for(String tagName : new String[] {"HorizontalPixelSize", "VerticalPixelSize"}) {
                    NodeList n = node.getElementsByTagName(tagName);
                    // The attribute check skips nodes that carry no value, so the search goes on
                    // to the vertical tag or the next format.
                    if(n.getLength() > 0 && n.item(0).getAttributes().getLength() > 0) {
                        pixelSize = Double.parseDouble(n.item(0).getAttributes().item(0).getNodeValue());
                        break;
                    }
                }
                // The first format that supplies a positive size wins. As an example, 0.0847 mm
                // per pixel converts to 25.4 / 0.0847, about 300 dpi.
                if(pixelSize > 0) break;
            }

            // pixel size is in millimetres, convert to dots per inch
            return pixelSize > 0 ? 25.4 / pixelSize : 0;
            } finally {
                // The reader and stream are released even when metadata reading throws.
                if (reader != null) {
                    reader.dispose();
                }
                if (imageInputStream != null) {
                    imageInputStream.close();
                }
            }

        } catch (Exception e) { return 0; }
    }

    /**
     * Colons and backslashes become slashes, and each "//" then collapses to "/". So
     * "C:\data\a.jpg" and "C:/data/a.jpg" both end as "C/data/a.jpg". The comparison stays
     * case-sensitive, and null or empty paths never match.
     */
    private static boolean isSamePath(String path1, String path2) {
        if (path1 == null || path2 == null || path1.isEmpty() || path2.isEmpty()) {
            return false;
        }
        return path1.replace(':', '/').replace('\\', '/').replaceAll("\\/\\/", "/")
                .equals(path2.replace(':', '/').replace('\\', '/').replaceAll("\\/\\/", "/"));
    }

    /**
     * A ".pdf" name, in any case, is rendered first. Other files are passed to scaleProportional
     * as raw bytes.
     */
    private static final byte[] readAndScaleFile(File file, int width, int height) {
        byte[] fileAsBytes = PubServerUtils.getFileIntoByteArray(file);
        if (file.getName().toLowerCase().endsWith(".pdf")) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PDDocument document = PDDocument.load(new ByteArrayInputStream(fileAsBytes));

                PDFRenderer pdfRenderer = new PDFRenderer(document);
                // Page index 0 is rendered at 300 dpi in RGB. The PNG is then written with 96 dpi
                // metadata.
                BufferedImage bim = pdfRenderer.renderImageWithDPI(0, 300, ImageType.RGB);
                ImageIOUtil.writeImage(bim, "png", baos, 96);
                document.close();
                fileAsBytes = baos.toByteArray();
            } catch (IOException e) {
                // After a render error, the PDF bytes themselves go to scaleProportional. ImageIO
                // cannot decode them there, so the result is null.
                e.printStackTrace();
            }
        }
        return scaleProportional(fileAsBytes, width, height);
    }

    /**
     * Returns PNG bytes, or null if the encoding fails. Without text the image is left in its
     * initial colour.
     */
    private static final byte[] makeEmptyImage(int width, int height, String[] txt) {
        byte[] dest = null;
        try {
            BufferedImage outImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics g = outImg.getGraphics();

            if (txt != null) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, width - 1, height - 1);

                g.setColor(Color.RED);
                int x1 = 0;
                int y1 = 0;
                int x2 = 0;
                int y2 = 0;
                // Each pass draws a line from (0,i) to (i,0) for i from 0 to width/20, filling a
                // small red triangle in the top-left corner. A width of 100 gives six lines
                // reaching 5 pixels.
                for (; x2 < (width / 20) + 1; ) {
                    g.drawLine(x1, y1, x2, y2);
                    x2++;
                    y1++;
                }


                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
                Font font = new Font("Arial", Font.BOLD, 10);
                g2.setFont(font);
                g2.setColor(Color.BLUE.darker());
                FontMetrics fm = g2.getFontMetrics(font);
                int fh = fm.getHeight();
                int fw = 0;
                int xpos;
                // Starts the text block so that it sits vertically centred. Because drawString
                // takes a baseline, each line adds fh before it is drawn. With height 100, fh 13
                // and three lines, ypos starts at 30 and the baselines fall at 43, 56 and 69.
                int ypos = (height - (fh * txt.length)) / 2;
                for (int i = 0; i < txt.length; i++) {
                    // Line width is summed from character widths. A null entry is replaced with a
                    // space in the caller's array and is measured as one space.
                    if (txt[i] != null) {
                        for (int j = 0; j < txt[i].length(); j++) {
                            fw += fm.charWidth(txt[i].charAt(j));
                        }
                    } else {
                        txt[i] = " ";
                        fw += fm.charWidth(' ');
                    }
                    // Centres each line horizontally. A line wider than the image gives a negative
                    // x and is clipped on both sides.
                    xpos = (width - fw) / 2;
                    ypos += fh;
                    g2.drawString(txt[i], xpos, ypos);
                    // The width is reset so that each line is measured on its own.
                    fw = 0;
                }

                g2.dispose();
            }
            g.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ImageIO.write(outImg, "png", baos);
                dest = baos.toByteArray();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                        baos = null;
                    }
                } catch (Exception ee) { }
            }
        } catch (IOException e) {
            LOGGER.error("Error in makeEmptyImage()", e);
        }
        return dest;
    }

    /**
     * Encodes to PNG bytes. A null image or a write error yields null.
     */
    private static final byte[] bufferedImageToByteArray(
            BufferedImage bufferedImage) {

        byte[] dest = null;

        if (bufferedImage != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ImageIO.write(bufferedImage, "PNG", baos);
                dest = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                    baos = null;
                }
            }
        }
        return dest;
    }

    /**
     * Scale an image bytearray proportional
     *
     * @param src        is a byte array with image data
     * @param maxWidth   is a maxWidth
     * @param maxHeight  is a maxHeight
     */
    private static final byte[] scaleProportional(byte[] src, int maxWidth,
            int maxHeight) {
        // Null or empty input yields null rather than an attempt to decode.
        if (src != null && src.length != 0) {
            byte[] dest = null;
            try {

                InputStream is = new ByteArrayInputStream(src);
                BufferedImage bsrc = ImageIO.read(is);
                if (bsrc == null) {
                    return dest;
                }

                double imgHeight = bsrc.getHeight() * 1.0;
                double imgWidth = bsrc.getWidth() * 1.0;

                // Images only ever shrink. If both sides already fit, the original bytes come back
                // unchanged and keep their own format, which may not be PNG.
                if (!(imgHeight <= maxHeight && imgWidth <= maxWidth)) {
                    // The smaller ratio keeps the aspect ratio within both limits. A 1000x500
                    // image with limits of 200x200 gives min(0.2, 0.4) = 0.2, so the result is
                    // 200x100.
                    double f = Math.min(maxWidth / imgWidth, maxHeight / imgHeight);

                    AffineTransform at = AffineTransform.getScaleInstance(
                            Math.abs(f), Math.abs(f));

                    AffineTransformOp op = new AffineTransformOp(at,
                            AffineTransformOp.TYPE_BICUBIC);

                    // With a null destination, the filter creates a compatible image of the scaled
                    // size.
                    BufferedImage bdest = op.filter(bsrc, null);
                    dest = bufferedImageToByteArray(bdest);
                    try {
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                        bsrc = null;
                        bdest = null;
                    } catch (Exception e) { }
                } else {
                    dest = src;
                }

            } catch (IIOException e) {
                LOGGER.error("IIOException in ImageUtils.scaleProportional", e);
            } catch (Exception e) {
                LOGGER.error("Error in ImageUtils.scaleProportional", e);
            }
            return dest;

        } else {
            return null;
        }

    }

    /**
     * Image write to a file.
     */
    public static final boolean saveBytes(File aFile, byte[] data) {
        // Replaces any existing file content. Returns true once the write completes and false
        // after any exception, which is printed.
        try {
            FileOutputStream out = new FileOutputStream(aFile);
            try {
                out.write(data);
            } finally {
                out.flush();
                out.close();
                out = null;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
