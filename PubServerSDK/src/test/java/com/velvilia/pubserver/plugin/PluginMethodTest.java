/*
 * Specifies how PluginMethod writes a call string that ParameterInterpreter.parse reads back, how
 * it matches signatures, how it defines equality, and how it recognises and quotes tags. Helpers
 * build methods and parameters directly, so a parameter may lack a type or value.
 */
package com.velvilia.pubserver.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.parameterparser.ParameterInterpreter;

import org.junit.jupiter.api.Test;

class PluginMethodTest {

	private static PluginMethod method(String plugin, String name, PluginMethod.Parameter... parameters) {
		PluginMethod result = new PluginMethod();
		result.setPluginMappedName(plugin);
		result.setMethodName(name);
		for (PluginMethod.Parameter parameter : parameters) {
			result.addParameter(parameter);
		}
		return result;
	}

	private static PluginMethod.Parameter untyped(String name, String value) {
		PluginMethod.Parameter result = new PluginMethod.Parameter();
		result.setName(name);
		result.setDefaultValue(value);
		return result;
	}

	@Test
	void callStringRendersEachParameterByItsType() {
		PluginMethod m = method(" pl ", "m",
				PluginMethod.Parameter.createStringParameter("s", "x"),
				PluginMethod.Parameter.createIntParameter("i", "3.7"),
				PluginMethod.Parameter.createDoubleParameter("d", "5"),
				PluginMethod.Parameter.createBooleanParameter("b", "0"),
				PluginMethod.Parameter.createIntParameter("t", "<Count>"));
		// The plugin name is trimmed. The int value "3.7" is written as 0, the double "5" as 5.0
		// and the boolean "0" as false, while the tag stays bare whatever its type.
		assertEquals("plugin(globalName='pl',methodName='m')['x',0,5.0,false,<Count>]", m.getCallString());
	}

	@Test
	void callStringIsReadBackByTheInterpreter() throws Exception {
		PluginMethod m = method("pl", "m",
				PluginMethod.Parameter.createStringParameter("s", "x"),
				PluginMethod.Parameter.createIntParameter("i", "7"),
				PluginMethod.Parameter.createStringParameter("t", "<Entity.Id>"));
		PluginMethod parsed = ParameterInterpreter.parse(m.getCallString());
		assertEquals("pl", parsed.getPluginMappedName());
		assertEquals("m", parsed.getMethodName());
		assertEquals("x", parsed.getParameters().get(0).getDefaultValue());
		// The integer 7 comes back as "7.0" because the parser reads numbers as doubles.
		assertEquals("7.0", parsed.getParameters().get(1).getDefaultValue());
		assertEquals("<Entity.Id>", parsed.getParameters().get(2).getDefaultValue());
	}

	@Test
	void signatureMatchTreatsMissingValuesAsWildcards() {
		PluginMethod typed = method("pl", "m", PluginMethod.Parameter.createStringParameter("s", "x"));
		assertTrue(typed.hasSameSignature(method("pl", "m", untyped("s", ""))));
		// An empty or null default value and a null name act as wildcards, so both untyped
		// parameters match the typed one.
		assertTrue(typed.hasSameSignature(method("pl", "m", untyped(null, null))));
	}

	@Test
	void signatureMatchNeedsNamesCountAndGivenValuesToAgree() {
		PluginMethod typed = method("pl", "m", PluginMethod.Parameter.createStringParameter("s", "x"));
		assertFalse(typed.hasSameSignature(method("pl", "other", PluginMethod.Parameter.createStringParameter("s", "x"))));
		assertFalse(typed.hasSameSignature(method("other", "m", PluginMethod.Parameter.createStringParameter("s", "x"))));
		assertFalse(typed.hasSameSignature(method("pl", "m")));
		assertFalse(typed.hasSameSignature(method("pl", "m", PluginMethod.Parameter.createIntParameter("s", "x"))));
		assertFalse(typed.hasSameSignature(method("pl", "m", PluginMethod.Parameter.createStringParameter("s", "y"))));
	}

	@Test
	void equalityFollowsTheSignatureOfSimpleTypeNames() {
		PluginMethod a = method("pl", "m", PluginMethod.Parameter.createStringParameter("s", "x"),
				PluginMethod.Parameter.createIntParameter("i", "1"));
		PluginMethod.Parameter qualified = PluginMethod.Parameter.createStringParameter("other", "y");
		qualified.setType("java.lang.String");
		PluginMethod b = method("pl", "m", qualified, PluginMethod.Parameter.createIntParameter("j", "2"));
		// The signature lists simple type names in order, so a qualified String type and different
		// names and values still give equal methods and hash codes. Only the parameter count
		// differs in the last check.
		assertEquals("pl.m(String,Integer)", b.getSignature());
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, method("pl", "m", PluginMethod.Parameter.createStringParameter("s", "x")));
	}

	@Test
	void tagsAreWholeBracketedNames() {
		assertTrue(PluginMethod.isTag("<Pub.Id_2>"));
		// A tag must be the whole string in angle brackets, with no leading space and no inner
		// space; the naming convention rejects the two-dot <A.B.C>.
		assertFalse(PluginMethod.isTag(" <Pub.Id>"));
		assertFalse(PluginMethod.isTag("<Pub Id>"));
		assertTrue(PluginMethod.matchesTagNamingConvention("<Publication.Id>"));
		assertFalse(PluginMethod.matchesTagNamingConvention("<A.B.C>"));
	}

	@Test
	void quotingLeavesTagsBareAndWrapsText() {
		assertEquals("<Entity.Id>", PluginMethod.quote("<Entity.Id>"));
		// Backslashes around a tag mark it as text, so it is quoted without them. Each single
		// quote is doubled, so two become four, and null gives the bare word null.
		assertEquals("'<A>'", PluginMethod.quote("\\<A>\\"));
		assertEquals("'it''''s'", PluginMethod.quote("it''s"));
		assertEquals("''", PluginMethod.quote(""));
		assertEquals("null", PluginMethod.quote((String) null));
	}
}
