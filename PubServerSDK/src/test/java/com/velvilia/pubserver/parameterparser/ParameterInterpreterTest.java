/*
 * Exercises ParameterInterpreter. interpret evaluates a call or a literal against a map of named
 * constants, and parse turns a call into a PluginMethod without resolving anything. Constants are
 * looked up by their bracketed names, numbers come back as doubles, and a missing constant becomes
 * null.
 */
package com.velvilia.pubserver.parameterparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ParameterInterpreterTest {

	private static Map<String, Object> constants() {
		Map<String, Object> constants = new HashMap<>();
		constants.put("<Entity.Id>", "E1");
		constants.put("<X>", 42);
		return constants;
	}

	@Test
	void constantIsReplacedByItsValue() throws Exception {
		assertEquals("E1", ParameterInterpreter.interpret("<Entity.Id>", constants()));
		assertNull(ParameterInterpreter.interpret("<Missing>", constants()));
	}

	@Test
	void literalsAreReturnedAsValues() throws Exception {
		assertEquals("abc", ParameterInterpreter.interpret("'abc'", constants()));
		// A numeric literal is read as a double, so "3" yields 3.0, not an Integer.
		assertEquals(3.0, ParameterInterpreter.interpret("3", constants()));
	}

	@Test
	void staticCallReceivesResolvedConstants() throws Exception {
		// <X> resolves to the Integer 42 before the call, so String.valueOf returns "42".
		assertEquals("42", ParameterInterpreter.interpret("static(className='java.lang.String',methodName='valueOf')[<X>]", constants()));
	}

	@Test
	void parametersAreReportedEvenWhenTheCallFails() {
		// The stale entry shows that the list is emptied and then filled with the resolved
		// parameters before the plugin lookup fails.
		List<Object> out = new ArrayList<>();
		out.add("stale");
		assertThrows(ParameterInterpreterException.class,
				() -> ParameterInterpreter.interpret("plugin(globalName='no.such.Plugin',methodName='m')['a', <X>, <Missing>]", constants(), out));
		assertEquals(Arrays.asList("a", 42, null), out);
	}

	@Test
	void numberIsConvertedToANumericWrapperType() {
		assertEquals(5L, ReflectionAPIUtils.castType(5.0, Long.class));
	}

	@Test
	void parseKeepsConstantsUnresolved() throws Exception {
		PluginMethod method = ParameterInterpreter.parse("plugin(globalName='pl',methodName='m')['a', 1, <Entity.Id>]");
		assertEquals("pl", method.getPluginMappedName());
		assertEquals("m", method.getMethodName());
		assertEquals(3, method.getParameters().size());
		assertEquals("a", method.getParameters().get(0).getDefaultValue());
		// The number keeps its double text "1.0", and the constant keeps its bracketed name
		// instead of a value.
		assertEquals("1.0", method.getParameters().get(1).getDefaultValue());
		assertEquals("<Entity.Id>", method.getParameters().get(2).getDefaultValue());
	}

	@Test
	void parseAcceptsOnlyCalls() {
		assertThrows(ParameterInterpreterException.class, () -> ParameterInterpreter.parse("'abc'"));
	}
}
