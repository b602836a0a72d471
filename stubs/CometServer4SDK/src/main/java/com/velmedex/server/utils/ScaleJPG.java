// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * JPEG images of the comet server's previews.
 */
public final class ScaleJPG {

    private ScaleJPG() {
    }

    /**
     * A white JPEG of the given size with a grey frame and the lines of text centred on it: the
     * placeholder shown where no preview can be made.
     */
    public static byte[] makeEmptyImage(int width, int height, String[] lines) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(0, 0, w - 1, h - 1);
            if (lines != null && lines.length > 0) {
                g.setColor(Color.DARK_GRAY);
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, Math.min(14, h / (lines.length * 2 + 1)))));
                FontMetrics metrics = g.getFontMetrics();
                int lineHeight = metrics.getHeight();
                int y = (h - lineHeight * lines.length) / 2 + metrics.getAscent();
                for (String line : lines) {
                    String text = line == null ? "" : line;
                    g.drawString(text, (w - metrics.stringWidth(text)) / 2, y);
                    y += lineHeight;
                }
            }
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
