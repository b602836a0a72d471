/*
 * Checks whether two PDF files render to the same pixels. Each page of both documents is drawn as
 * a bitmap at a clamped DPI, and one rectangular region of the two bitmaps is compared pixel by
 * pixel. The short overloads pass default values to the full compare. The full compare corrects
 * its arguments, checks that the page counts match, and stops at the first page whose region
 * differs, as judged by isEqualImages.
 */
package com.velvilia.pubserver.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfComparer {

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfComparer.class);

    /**
     * The constructor throws, so the class can only be used through its static methods.
     */
    private PdfComparer() {
        throw new IllegalStateException("PdfCompare class");
    }

    /**
     * Returns true only when both files have the same page count and every page's region matches.
     * Failures to load either file surface as IOException.
     */
    public static boolean compare(String filePath1, String filePath2, float dpi, int x, int y, int width, int height) throws IOException {

        // A width or height of 1 tells isEqualImages to extend the region to the image edge, so
        // any value below 1 means "all remaining size".
        if (width < 1) {
            LOGGER.warn("Width is smaller then 1, has been changed to max.");
            width = 1;
        }
        if (height < 1) {
            LOGGER.warn("Height is smaller then 1, has been changed to max.");
            height = 1;
        }
        if (x < 0) {
            LOGGER.warn("X is smaller then 0, has been changed to 0.");
            x = 0;
        }
        if (y < 0) {
            LOGGER.warn("Y is smaller then 0, has been changed to 0.");
            y = 0;
        }
        // Keeps the resolution between 96 and 1000; for example, 50 becomes 96 and 1200 becomes
        // 1000.
        if (dpi < 96) {
            dpi = 96;
        } else if (dpi > 1000) {
            dpi = 1000;
        }

        // The try-with-resources block closes both documents, including on the early returns.
        try (PDDocument document1 = PDDocument.load(new File(filePath1));
                PDDocument document2 = PDDocument.load(new File(filePath2))) {
            int document1Pages = document1.getNumberOfPages();
            int document2Pages = document2.getNumberOfPages();

            if (document1Pages != document2Pages) {
                return false;
            }

            // Page indices passed to renderImageWithDPI start at zero.
            for (int currentPage = 0; currentPage < document1Pages; ++currentPage) {

                PDFRenderer document1Renderer = new PDFRenderer(document1);
                PDFRenderer document2Renderer = new PDFRenderer(document2);
                BufferedImage document1Image = document1Renderer.renderImageWithDPI(currentPage, dpi);
                BufferedImage document2Image = document2Renderer.renderImageWithDPI(currentPage, dpi);

                if (!isEqualImages(document1Image, document2Image, x, y, width, height)) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Uses 300 DPI and the origin with size 1x1, which together mean the whole page.
     */
    public static boolean compare(String filePath1, String filePath2) throws IOException {
        return compare(filePath1, filePath2, 300, 0, 0, 1, 1);
    }

    public static boolean compare(String filePath1, String filePath2, float dpi) throws IOException {
        return compare(filePath1, filePath2, dpi, 0, 0, 1, 1);
    }

    public static boolean compare(String filePath1, String filePath2, int x, int y, int width, int height) throws IOException {
        return compare(filePath1, filePath2, 300, x, y, width, height);
    }

    private static boolean isEqualImages(BufferedImage firstImage, BufferedImage secondImage, int x, int y, int width, int height) {
        final int firstWidth = firstImage.getWidth();
        final int firstHeight = firstImage.getHeight();
        final int secondWidth = secondImage.getWidth();
        final int secondHeight = secondImage.getHeight();

        // Bitmaps with different pixel dimensions count as unequal before any pixel is read.
        if (firstWidth != secondWidth || firstHeight != secondHeight) {
            return false;
        }
        if (height < 100 && height > 1) {
            LOGGER.info("You set height smaller than 100px.");
        }
        // An origin beyond the image is logged and reported as a mismatch rather than thrown.
        if (y > firstHeight || x > firstWidth) {
            LOGGER.error("XY point is out of document.");
            return false;
        }
        // A size of 1 or one reaching past the image edge means "up to the edge"
        width = width + x > firstWidth || width == 1 ? firstWidth - x : width;
        // For a 1000-pixel-wide image with x of 200, a requested width of 900 overruns the edge
        // (1100 > 1000) and a width of 1 is the sentinel, so both become 800. Height is worked out
        // the same way from y.
        height = height + y > firstHeight || height == 1 ? firstHeight - y : height;
        // Both arrays are read with the same arguments, so equal indices refer to the same pixel
        // position.
        int[] pixelsOfFirstImage = firstImage.getRGB(x, y, width, height, null, 0, width + x);
        int[] pixelsOfSecondImage = secondImage.getRGB(x, y, width, height, null, 0, width + x);

        // Compares packed ARGB ints, and the first difference ends the scan.
        for (int index = 0; index < pixelsOfFirstImage.length; index++) {
            if (pixelsOfFirstImage[index] != pixelsOfSecondImage[index]) {
                return false;
            }
        }
        return true;
    }

}
