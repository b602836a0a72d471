/*
 * Reads the value definitions that a PubServerMethodParameter annotation attaches to plugin method
 * parameters and turns them into ValueItem lists, either listed inline or fetched by a plugin
 * method call through ParameterInterpreter. hasValueDefinition decides which path the identifier,
 * label and item lookups take, and isDefined checks whether a Value carries a usable type.
 * ValueItemComparator orders the items by label for the sort helpers. The class keeps no state
 * between calls.
 */
package com.velvilia.pubserver.util;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.Value;
import com.velvilia.pubserver.plugin.annotation.ValueMethodParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ValueUtils {

	/**
	 * Puts nulls first: a null item sorts before any item, and a null label before any label; two
	 * non-null labels use case-sensitive String order, so "B" comes before "a".
	 */
	public static class ValueItemComparator implements Comparator<ValueItem> {
		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(ValueItem o1, ValueItem o2) {
			if (o1 == null && o2 == null) {
				return 0;
			} else if (o1 == null) {
				return -1;
			} else if (o2 == null) {
				return 1;
			} else {
				if (o1.getLabel() == null && o2.getLabel() == null) {
					return 0;
				} else if (o1.getLabel() == null) {
					return -1;	
				} else if (o2.getLabel() == null) {
					return 1;	
				} else {
					return o1.getLabel().compareTo(o2.getLabel());
				}
			}
		}
	}

	public static final void sortAscending(List<ValueItem> items) {
		Collections.sort(items, new ValueItemComparator());
	}

	/**
	 * Because the sort is stable and the reverse flips the whole list, null items and null labels
	 * end up last, and items with equal labels come out in reverse input order.
	 */
	public static final void sortDescending(List<ValueItem> items) {
		sortAscending(items);
		Collections.reverse(items);
	}

	public static final boolean isDefined(Value value) {
		// A Value counts only when it is present and its type is set to something other than
		// UNDEFINED.
		return value != null && value.type() != null && value.type() != Value.Type.UNDEFINED;
	}

	public static final boolean hasValueDefinition(PluginMethod.Parameter parameter) {
		PubServerMethodParameter paramAnnotation = parameter.getAnnotation(PubServerMethodParameter.class);
		if (paramAnnotation == null) {
			return false;
		}

		return isDefined(paramAnnotation.value());
	}

	/**
	 * Both branches take the annotation's name and fall back to the parameter's own name when that
	 * is null or empty, so the value definition does not change the result.
	 */
	public static final String getValueIdentifier(PluginMethod.Parameter parameter) {
		String result = null;

		if (!hasValueDefinition(parameter)) {
			result = parameter.getAnnotation(PubServerMethodParameter.class).name();
			if (result == null || result.isEmpty()) {
				result = parameter.getName();
			}
		} else {
			result = parameter.getAnnotation(PubServerMethodParameter.class).name();
			if (result == null || result.isEmpty()) {
				result = parameter.getName();
			}
		}

		return result;
	}

	/**
	 * Without a value definition the label is the annotation's description, then the parameter's
	 * description; with one it is the Value's label, then the identifier from getValueIdentifier.
	 */
	public static final String getValueLabel(PluginMethod.Parameter parameter) {
		String result = null;

		if (!hasValueDefinition(parameter)) {
			result = parameter.getAnnotation(PubServerMethodParameter.class).description();
			if (result == null || result.isEmpty()) {
				result = parameter.getDescription();
			}
		} else {
			result = parameter.getAnnotation(PubServerMethodParameter.class).value().label();
			if (result == null || result.isEmpty()) {
				result = getValueIdentifier(parameter);
			}
		}

		return result;
	}

	/**
	 * An empty label falls back to the identifier, and a null annotation gives null.
	 */
	public static final String getValueItemLabel(com.velvilia.pubserver.plugin.annotation.ValueItem value) {
		if (value != null && !value.label().isEmpty()) {
			return value.label();
		} else if (value != null) {
			return value.identifier();
		} else {
			return null;
		}
	}

	/**
	 * Returns an empty list when no value definition exists, but null for a PLUGIN type whose
	 * mapped name or method name is empty, and for any type that reaches the default branch.
	 */
	@SuppressWarnings("unchecked")
	public static final List<ValueItem> getValueItems(PluginMethod.Parameter parameter, Map<String, Object> constants) throws PubServerException {
		List<ValueItem> result = null;

		if (!hasValueDefinition(parameter)) {
			return new ArrayList<>();
		}

		PubServerMethodParameter paramAnnotation = parameter.getAnnotation(PubServerMethodParameter.class);
		switch(paramAnnotation.value().type()) {
			case INLINE: {
				result = new ArrayList<ValueItem>();
				for(com.velvilia.pubserver.plugin.annotation.ValueItem v: paramAnnotation.value().values()) {
					result.add(new ValueItem(v.identifier(), getValueItemLabel(v)));	
				}
				
				break;
			}

			case PLUGIN: {
				String pluginMappedName = paramAnnotation.value().pluginMappedName();
				String methodName = paramAnnotation.value().methodName();
				ValueMethodParameter[] methodParameters = paramAnnotation.value().methodParameters();
				if (!pluginMappedName.isEmpty() && !methodName.isEmpty()) {
					// For mapped name p, method m and one parameter a=1 this builds
					// plugin(globalName='p',methodName='m')[{a => '1'}].
					String callString = "plugin(globalName='" + pluginMappedName + "',methodName='" + methodName + "')[" + mapToString(methodParameters) + "]";
					result = (List<ValueItem>) ParameterInterpreter.interpret(callString, constants);
				}
				
				break;
			}
			
			default: {
				// do nothing here if we ask for an undefined value
			}
		}

		return result;
	}

	/**
	 * Parameters a=1 and b=2 give {a => '1',b => '2'}, and an empty array gives {}.
	 */
	private static String mapToString(ValueMethodParameter[] values) {
		StringBuilder result = new StringBuilder("{");
		boolean first = true;
		for(ValueMethodParameter param: values) {
			result.append((first ? "" : ",") + param.key() +" => '" + param.value() + "'");
			first = false;
		}
		result.append("}");

		return result.toString();
	}
}
