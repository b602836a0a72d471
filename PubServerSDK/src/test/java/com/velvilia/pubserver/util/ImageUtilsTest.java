/*
 * Writes a small ARGB PNG into a temporary folder, describes it as a media asset, and checks that
 * getMediaAssetImageInfo reports a colour depth of 8 for it.
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImageUtilsTest {

	@Test
	void anImageWithAlphaHasEightBitsPerComponent() throws Exception {
		Path dir = Files.createTempDirectory("imageutils");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve("a.png").toFile());
		MediaAsset asset = new MediaAsset();
		asset.setMediaObjects(List.of(new MediaObject("a", "a.png", dir.toString(), "png", "image")));
		try {
			assertEquals(8, ImageUtils.getMediaAssetImageInfo(asset, null).get(ImageUtils.IMAGE_COLORDEPTH_METADATA_NAME));
		} finally {
			// The image is deleted before its folder because deleting a directory only succeeds
			// once it is empty.
			new File(dir.toFile(), "a.png").delete();
			dir.toFile().delete();
		}
	}
}
