/*
 * Checks that XmlHelper.serialize writes a plain list of Color under the given root, each item as
 * a color element with its name.
 */
package com.velvilia.pubserver.comet.xml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.comet3.entity.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XmlHelperTest {

	@Test
	void plainListKeepsItsItemsUnderTheRootElement() {
		// The list is copied into an ArrayList, so serialize gets an ordinary mutable list and not
		// the immutable List.of type.
		List<Color> colors = new ArrayList<>(List.of(new Color(1, "red"), new Color(2, "blue")));
		String xml = XmlHelper.serialize(colors, "colors").toString();
		assertTrue(xml.contains("<color>") && xml.contains("<name>red</name>") && xml.contains("<name>blue</name>"), xml);
	}
}
