/*
 * Runs GenerateSchema.main with user.home pointed at a temporary folder, then checks that a schema
 * file and an example XML file appear in Desktop/XSD beneath it.
 */
package com.velvilia.pubserver.comet.xml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateSchemaMainTest {

	@Test
	void mainWritesASchemaAndAnExamplePerEntity(@TempDir Path home) throws Exception {
		// the output folder lies under the user's home, read when the class is loaded
		String userHome = System.setProperty("user.home", home.toString());
		try {
			GenerateSchema.main(new String[0]);
		} finally {
			// setProperty returned the previous home, and it is put back here so later tests see
			// the real value.
			System.setProperty("user.home", userHome);
		}
		Path folder = home.resolve("Desktop/XSD");
		String schema = Files.readString(folder.resolve("cometProject.xsd"));
		String example = Files.readString(folder.resolve("cometProject.xml"));
		assertTrue(schema.contains("<xs:schema"), schema);
		assertTrue(example.contains("<plugin"), example);
	}
}
