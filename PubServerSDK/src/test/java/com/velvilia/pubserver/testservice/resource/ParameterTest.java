/*
 * Checks Parameter's round trip through setObject and getObject. A list of strings, an entitydata
 * Context and an int array come back equal. A list holding a File fails with InvalidClassException
 * on reading, while setting it succeeds. That exception is the one Java deserialization raises for
 * a refused class, so the check happens when the value is read.
 */
package com.velvilia.pubserver.testservice.resource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.InvalidClassException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.velvilia.pubserver.plugin.entitydata.Context;

class ParameterTest {

	@Test
	void valuesOfTheAcceptedClassesReadBack() throws Exception {
		Parameter parameter = new Parameter();
		// Café has a non-ASCII character, so the round trip also covers text beyond ASCII.
		parameter.setObject(new ArrayList<>(List.of("tea", "Café")));
		assertEquals(List.of("tea", "Café"), parameter.getObject());

		Context context = new Context();
		context.setLanguage("deu");
		// A fixed millisecond value lets the equality check compare the timestamp exactly after
		// reading back.
		context.setCreatedOn(new Timestamp(1457944013000L));
		parameter.setObject(context);
		Context read = (Context) parameter.getObject();
		assertEquals("deu", read.getLanguage());
		assertEquals(new Timestamp(1457944013000L), read.getCreatedOn());

		parameter.setObject(new int[] {1, 2});
		assertArrayEquals(new int[] {1, 2}, (int[]) parameter.getObject());
	}

	@Test
	void valuesOfOtherClassesAreRefused() throws Exception {
		Parameter parameter = new Parameter();
		parameter.setObject(new ArrayList<>(List.of(new File("a.txt"))));
		assertThrows(InvalidClassException.class, parameter::getObject);
	}
}
