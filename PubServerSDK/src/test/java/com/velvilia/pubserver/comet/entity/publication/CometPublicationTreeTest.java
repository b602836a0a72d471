package com.velvilia.pubserver.comet.entity.publication;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CometPublicationTreeTest {

	@Test
	void aNewTreeIsStoredAsTheRootTree() throws Exception {
		// A tree created without arguments is stored under roottree.xml.
		assertEquals("roottree.xml", new CometPublicationTree().getRepositoryFilename());
	}
}
