/*
 * Covers the helpers of PubServerUtils: date patterns, lenient number and boolean parsing,
 * range-checked system settings, repository paths, digests, class-array matching, metadata root
 * detection, generic type arguments and percent encoding. Where a parser here cannot read its
 * input, it returns a default or null instead of throwing.
 */
package com.velvilia.pubserver.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityDependency;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PubServerUtilsTest {

	@Test
	void xmlDateTimesCarryANumericOffset() {
		Date date = PubServerUtils.parseDateTime("2016-03-14T09:26:53+0100");
		assertEquals(1457944013000L, date.getTime());
		// The offset is written without a colon, as "+0100", and formatDateTime produces text that
		// parseDateTime reads back, while day-first text yields null.
		assertEquals(date, PubServerUtils.parseDateTime(PubServerUtils.formatDateTime(date)));
		assertNull(PubServerUtils.parseDateTime("14.03.2016 09:26"));
	}

	@Test
	void configAndTimestampDatesUseTheirOwnPatterns() {
		Date simple = PubServerUtils.parseSimpleDate("2016-03-14 09:26");
		assertEquals("2016-03-14 09:26", PubServerUtils.formatSimpleDate(simple));
		// Both parse the same local minute, so the compact timestamp's 53 seconds show as a 53000
		// ms gap. A date without a time does not fit the simple pattern.
		assertEquals(53000L, PubServerUtils.timeStampToDate("2016031409:26:53").getTime() - simple.getTime());
		assertNull(PubServerUtils.parseSimpleDate("2016-03-14"));
	}

	@Test
	void booleanTextIsTrueOnlyForTheKnownWordsAndDefaultsOnlyForNull() {
		assertTrue(PubServerUtils.parseBool("Yes", false));
		assertTrue(PubServerUtils.parseBool("ON", false));
		// "-1" counts as true, and any other text, even one starting with yes, is false; the
		// default is used only for null.
		assertTrue(PubServerUtils.parseBool("-1", false));
		assertFalse(PubServerUtils.parseBool("no", true));
		assertFalse(PubServerUtils.parseBool("yes please", true));
		assertEquals(Boolean.TRUE, PubServerUtils.parseBool(null, true));
	}

	@Test
	void unparsableNumbersGiveTheDefault() {
		assertEquals(Integer.valueOf(12), PubServerUtils.parseInt("12", 5));
		assertEquals(Integer.valueOf(5), PubServerUtils.parseInt("12x", 5));
		assertEquals(Integer.valueOf(5), PubServerUtils.parseInt(null, 5));
		assertEquals(Float.valueOf(1.5f), PubServerUtils.parseFloat("1.5", 0f));
		assertEquals(Float.valueOf(0f), PubServerUtils.parseFloat("one", 0f));
	}

	@Test
	void settingsOutsideTheRangeFallBackToTheDefault() {
		String name = PubServerUtilsTest.class.getName() + ".limit";
		try {
			System.setProperty(name, "50");
			assertEquals(50, PubServerUtils.getSystemSetting(name, 10, 1, 100));
			System.setProperty(name, "500");
			// 500 lies outside 1 to 100 and "many" is not a number, so both calls return the
			// default 10.
			assertEquals(10, PubServerUtils.getSystemSetting(name, 10, 1, 100));
			System.setProperty(name, "many");
			assertEquals(10, PubServerUtils.getSystemSetting(name, 10));
		} finally {
			System.clearProperty(name);
		}
		assertTrue(PubServerUtils.getSystemSetting(name, true));
	}

	@Test
	void repositoryPathsNamePluginAndClient() {
		String path = PubServerUtils.calculateRepositoryPath("prices", "acme", "rules");
		assertEquals("/pubserver/pluginconfig/prices/acme/rules", path);
		assertEquals("prices", PubServerUtils.parsePluginName(path));
		assertEquals("acme", PubServerUtils.parseClientName(path));
		assertNull(PubServerUtils.parseClientName("/pubserver/pluginconfig/prices"));
	}

	@Test
	void digestsAreLowerCaseHex() {
		// These are the lower-case hex MD5 and SHA-256 digests of "abc"; a null string gives an
		// empty result rather than an error.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PubServerUtils.calculateMD5("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				PubServerUtils.calculateSHA256("abc".getBytes()));
		assertEquals("", PubServerUtils.calculateMD5((String) null));
	}

	@Test
	void aSuperSetNeedsAnAssignableClassForEveryRequiredOne() {
		// Each required class in the first array needs an assignable class in the second: Integer
		// covers Number, Number does not cover Integer, and an empty array covers nothing.
		assertTrue(PubServerUtils.isSuperSetOf(new Class<?>[] { Number.class, null },
				new Class<?>[] { String.class, Integer.class }));
		assertFalse(PubServerUtils.isSuperSetOf(new Class<?>[] { Integer.class }, new Class<?>[] { Number.class }));
		assertTrue(PubServerUtils.isSuperSetOf(null, null));
		assertFalse(PubServerUtils.isSuperSetOf(new Class<?>[] { Number.class }, new Class<?>[0]));
	}

	@Test
	void anEntityIsNoRootMetaDataWhenATaggedEntityDependsOnIt() {
		Entity product = new Entity();
		product.setIdentifier("product");
		Entity planning = new Entity();
		planning.setIdentifier("planning");
		planning.setTag(PluginConfigTag.METADATA_PLANNING.getTag());
		EntityDependency dependency = new EntityDependency();
		dependency.setDestinationEntity("product");
		planning.getContentMetaDataEntities().add(dependency);
		Map<String, Entity> entities = new HashMap<>();
		entities.put("product", product);
		entities.put("planning", planning);

		// product is the destination of a dependency held by the planning-tagged entity, so it is
		// no root while planning is. The page-template check ignores that dependency, and with an
		// empty map product is no root either.
		assertFalse(PubServerUtils.isRootMetaData(product, entities));
		assertTrue(PubServerUtils.isRootMetaData(planning, entities));
		assertTrue(PubServerUtils.isRootMetaDataForPageTemplate(product, entities));
		assertFalse(PubServerUtils.isRootMetaData(product, new HashMap<>()));
	}

	static void nested(List<List<String>> lists) {
	}

	@Test
	void aGenericFirstTypeArgumentGivesItsRawClass() throws Exception {
		// The first type argument of List<List<String>> is itself generic, so its raw class List
		// is returned.
		assertEquals(List.class, PubServerUtils.getFirstParameterTypeArgument(
				PubServerUtilsTest.class.getDeclaredMethod("nested", List.class), 0));
	}

	@Test
	void nonAsciiTextIsPercentEncoded() {
		// Each non-ASCII character becomes the percent-encoded bytes of its UTF-8 form, and the
		// space becomes %20.
		assertEquals("Gr%C3%B6%C3%9Fe%20A4", PubServerUtils.convertToASCIIString("Gr\u00f6\u00dfe A4"));
	}
}
