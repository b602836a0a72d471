/*
 * Specifies the flat output of ParameterParser.parse: a list whose first item is the Call,
 * followed by one Param per bracketed argument. It also shows how a single Param takes its type
 * and value from its literal text, how nested map literals are read, which input is rejected, and
 * that the cache is keyed on trimmed text.
 */
package com.velvilia.pubserver.parameterparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ParameterParserTest {

	@Test
	void pluginCallIsFollowedByItsParametersInOrder() throws Exception {
		List<Object> values = ParameterParser.parse("plugin(globalName='pl',methodName='m')['a', 1, <Entity.Id>]");
		// One Call plus three parameters makes four items.
		assertEquals(4, values.size());
		ParameterParser.Call call = assertInstanceOf(ParameterParser.Call.class, values.get(0));
		assertEquals(ParameterParser.Call.TYPE_PLUGIN, call.type);
		assertEquals("pl", call.name);
		assertEquals("m", call.method);
		ParameterParser.Param text = (ParameterParser.Param) values.get(1);
		ParameterParser.Param number = (ParameterParser.Param) values.get(2);
		ParameterParser.Param constant = (ParameterParser.Param) values.get(3);
		assertEquals(ParameterParser.Param.TYPE_TEXT, text.getType());
		assertEquals("a", text.getValue());
		assertEquals(ParameterParser.Param.TYPE_NUMBER, number.getType());
		// Numbers outside map literals become doubles, so "1" is read as 1.0.
		assertEquals(1.0, number.getValue());
		assertEquals(ParameterParser.Param.TYPE_CONSTANT, constant.getType());
		assertEquals("<Entity.Id>", constant.getValue());
	}

	@Test
	void staticCallNamesTheClass() throws Exception {
		List<Object> values = ParameterParser.parse("static(className='java.lang.Integer',methodName='toHexString')[255]");
		ParameterParser.Call call = assertInstanceOf(ParameterParser.Call.class, values.get(0));
		assertEquals(ParameterParser.Call.TYPE_STATIC, call.type);
		// For a static call the name field holds the class name rather than a plugin name.
		assertEquals("java.lang.Integer", call.name);
		assertEquals("toHexString", call.method);
	}

	@Test
	void paramTypeIsTakenFromTheLiteral() {
		assertEquals(ParameterParser.Param.TYPE_TEXT, new ParameterParser.Param("'abc'").getType());
		assertEquals(ParameterParser.Param.TYPE_CONSTANT, new ParameterParser.Param("<Entity.Id>").getType());
		ParameterParser.Param bool = new ParameterParser.Param("TRUE");
		assertEquals(ParameterParser.Param.TYPE_BOOLEAN, bool.getType());
		assertEquals(Boolean.TRUE, bool.getValue());
		assertEquals(-12.5, new ParameterParser.Param("-12.5").getValue());
		// Unquoted text that is neither bracketed, TRUE nor a number gets TYPE_UNKNOWN and a null
		// value.
		ParameterParser.Param unknown = new ParameterParser.Param("abc");
		assertEquals(ParameterParser.Param.TYPE_UNKNOWN, unknown.getType());
		assertNull(unknown.getValue());
	}

	@Test
	@SuppressWarnings("unchecked")
	void mapLiteralKeepsWholeNumbersAsIntegers() {
		ParameterParser.Param param = new ParameterParser.Param("{ 'a' => 1, 'b' => 'x', 'c' => { 'd' => 2.5 } }");
		assertEquals(ParameterParser.Param.TYPE_MAP, param.getType());
		Map<String, Object> map = (Map<String, Object>) param.getValue();
		// Inside a map the whole number 1 stays an Integer and 2.5 a Double, unlike the top-level
		// 1 that parse reads as 1.0.
		assertEquals(Integer.valueOf(1), map.get("a"));
		assertEquals("x", map.get("b"));
		assertEquals(2.5, ((Map<String, Object>) map.get("c")).get("d"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void nestedMapAllowsSpacesAfterCommas() {
		// The space after the inner comma must not end the nested map early, so c is still read as
		// 2.
		Map<String, Object> map = (Map<String, Object>) new ParameterParser.Param("{ 'a' => { 'b' => 1, 'c' => 2 } }").getValue();
		assertEquals(Integer.valueOf(2), ((Map<String, Object>) map.get("a")).get("c"));
	}

	@Test
	void unparsableInputIsRejected() {
		assertThrows(ParameterInterpreterException.class, () -> ParameterParser.parse("plugin(globalName=pl)["));
	}

	@Test
	void cachedResultsAreKeyedByTheTrimmedInput() throws Exception {
		// Surrounding spaces are trimmed before the lookup, so both calls return the very same
		// cached object.
		assertSame(ParameterParser.cacheParse("'cached'"), ParameterParser.cacheParse("  'cached' "));
	}
}
