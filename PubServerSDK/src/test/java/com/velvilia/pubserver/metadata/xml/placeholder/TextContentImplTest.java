/*
 * Unmarshals a small textcontent element with JAXB and checks that getContent returns the text of
 * its nested content element. The declared-type unmarshal form binds the element without needing
 * it mapped as a root.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class TextContentImplTest {

	@Test
	void contentIsReadFromTheUnmarshalledElement() throws Exception {
		String xml = "<textcontent format=\"plain\"><content>Hello</content></textcontent>";
		TextContentImpl text = JAXBContext.newInstance(TextContentImpl.class).createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml)), TextContentImpl.class).getValue();
		assertEquals("Hello", text.getContent());
	}
}
