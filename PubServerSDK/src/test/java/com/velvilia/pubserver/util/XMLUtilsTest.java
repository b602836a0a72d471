/*
 * Unit tests for XMLUtils, which turns XML into ManifestDocument and FileImpl objects and back.
 * They cover reading an inline manifest, a write-then-read round trip, writing a class that has no
 * root element, and parsing text into a DOM document. Malformed text is expected to give null
 * rather than an exception.
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.metadata.File;
import com.velvilia.pubserver.metadata.ManifestDocument;
import com.velvilia.pubserver.metadata.base.Scope;
import com.velvilia.pubserver.metadata.xml.FileImpl;

import org.junit.jupiter.api.Test;

class XMLUtilsTest {

	/**
	 * Sets only the three attributes the tests check; every other field of the FileImpl keeps its
	 * default.
	 */
	private static FileImpl file(String name, String mimetype, double resolution) {
		FileImpl file = new FileImpl();
		file.setName(name);
		file.setMimetype(mimetype);
		file.setResolution(resolution);
		return file;
	}

	@Test
	void aManifestIsReadFromItsXml() throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<manifest version=\"1.0\" ref=\"spread\" spread-id=\"12\">"
				+ "<generator name=\"indesign\" platform=\"mac\"/>"
				+ "<content><file name=\"p1.pdf\" mimetype=\"application/pdf\" resolution=\"72\"/>"
				+ "<file name=\"p1.jpg\" mimetype=\"image/jpeg\" resolution=\"150.5\"/></content>"
				+ "</manifest>";

		// The text attributes are expected to become typed values: ref="spread" becomes
		// Scope.SPREAD, spread-id becomes Integer 12 and resolution becomes a double.
		ManifestDocument manifest = XMLUtils.objectFromXML(xml, ManifestDocument.class);

		assertEquals("1.0", manifest.getVersion());
		assertEquals(Scope.SPREAD, manifest.getRef());
		assertEquals(Integer.valueOf(12), manifest.getSpreadId());
		assertEquals("mac", manifest.getGenerator().getPlatform());
		assertEquals(2, manifest.getContent().size());
		// Index 1 is the p1.jpg entry, so the list keeps the order of the file elements in the
		// XML.
		File second = manifest.getContent().get(1);
		assertEquals("p1.jpg", second.getName());
		assertEquals("image/jpeg", second.getMimetype());
		assertEquals(150.5, second.getResolution());
	}

	@Test
	void aManifestSurvivesAWriteAndReadBack() throws Exception {
		ManifestDocument manifest = new ManifestDocument();
		manifest.setDocumentId("doc-7");
		manifest.setIsReadOnly(Boolean.TRUE);
		manifest.addFile(file("a.pdf", "application/pdf", 300));

		// The XML that objectToXML writes is fed straight back in, so any field the writer drops
		// fails the asserts below.
		ManifestDocument copy = XMLUtils.objectFromXML(XMLUtils.objectToXML(manifest), ManifestDocument.class);

		assertEquals("doc-7", copy.getDocumentId());
		assertEquals(Boolean.TRUE, copy.getIsReadOnly());
		assertEquals(1, copy.getContent().size());
		assertEquals("a.pdf", copy.getContent().get(0).getName());
		// The helper was given int 300, which widens to the double 300.0 and is expected to come
		// back unchanged.
		assertEquals(300.0, copy.getContent().get(0).getResolution());
	}

	@Test
	void aTypeWithoutRootElementIsWrittenUnderItsClassName() throws Exception {
		String xml = XMLUtils.objectToUnformattedXML(file("b.eps", "application/postscript", 0));
		// The match includes the space after the name, so it only hits the opening tag of an
		// element named fileImpl that carries attributes. A tag such as fileImplList would not
		// match. The output is passed as the failure message.
		assertTrue(xml.contains("<fileImpl "), xml);

		// Reads the same text back through the byte-array overload, encoded as UTF-8.
		FileImpl copy = XMLUtils.objectFromXML(xml.getBytes("UTF-8"), FileImpl.class);
		assertEquals("b.eps", copy.getName());
		assertEquals("application/postscript", copy.getMimetype());
	}

	@Test
	void malformedXmlGivesNoDocument() {
		// The content element is never closed, so the text is not well formed and the result is
		// expected to be null.
		assertNull(XMLUtils.getXMLDocument("<manifest><content></manifest>"));
		// DOM gives a non-null local name only for namespace-aware parsing, so this assert also
		// requires the parser to be namespace aware.
		assertEquals("manifest", XMLUtils.getXMLDocument("<manifest/>").getDocumentElement().getLocalName());
	}
}
