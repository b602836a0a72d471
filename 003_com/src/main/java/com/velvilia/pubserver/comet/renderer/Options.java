/*
 * Holds an ordered list of option entries, each pairing an Option with a value, and renders them
 * as "name:value;" once per entry. add(Option, Object) is the checked way in. A null value removes
 * the option, list-typed options collect every value into one shared list entry, and any other
 * value must match the option's class or an InvalidArgumentException is thrown. At output time
 * OptionValue.getValue picks an encoding from the option's class: lists become XML, enumeration
 * constants their identifier, and strings an escaped, quoted form made by encodeString.
 */
package com.velvilia.pubserver.comet.renderer;

import com.velvilia.pubserver.comet.bridge.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Options extends ArrayList<Options.OptionValue> implements
		List<Options.OptionValue> {
	private static final long serialVersionUID = 7944955482068622596L;

	/**
	 * The identifier is the text written for an option whose class implements this interface, so
	 * PreviewFormat.PNG is encoded as "png".
	 */
	public static interface OptionEnumerationType {
		public String getIdentifier();
	};

	public static enum PreviewFormat implements OptionEnumerationType {
		JPEG("jpeg"), GIF("gif"), TIFF("tiff"), PNG("png");

		String identifier;

		private PreviewFormat(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static enum PreviewColorSpace implements OptionEnumerationType {
		CMYK("cmyk"), RGB("rgb"), LAB("lab"), GRAY("gray");

		String identifier;

		private PreviewColorSpace(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static enum PreviewEncoding implements OptionEnumerationType {
		BASELINE("baseline"), PROGRESSIVE("progressive");

		String identifier;

		private PreviewEncoding(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static enum PreviewQuality implements OptionEnumerationType {
		EXCELLENT("excellent"), GREAT("great"), GOOD("good"), LOW("low");

		String identifier;

		private PreviewQuality(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static enum PreviewTransparency implements OptionEnumerationType {
		MAXIMUM("maximum"), HIGH("high"), MEDIUM("medium"), LOW("low");

		String identifier;

		private PreviewTransparency(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static enum Scope implements OptionEnumerationType {
		DOCUMENT("document"), COMETGROUP("cometgroup"), SPREAD("spread"), PAGE(
				"page"), ELEMENT("element"), PLACEHOLDER("placeholder");

		String identifier;

		private Scope(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static enum PackageFormat implements OptionEnumerationType {
		PACKAGE("package"), SWF("swf");

		String identifier;

		private PackageFormat(final String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String getIdentifier() {
			return identifier;
		}
	};

	public static class XmlAttribute {

		private String name;
		private String value;

		public XmlAttribute(final String name, final String value) {
			this.name = name;
			this.value = value;
		}

		/**
		 * Prints as "name:value" with the value passed through encodeString, so a pair of "k" and
		 * "a;b" prints as k:"a;b".
		 */
		@Override
		public String toString() {
			return name + ":" + encodeString(value);
		}
	}

	public static class OptionValue {
		/**
		 * Kept protected and raw because Options.add appends directly to it when the option is
		 * list-typed, and OptionListValue keeps its list here.
		 */
		protected Object value;
		private Option option;

		public OptionValue(final Option option, final Object value) {
			this.option = option;
			this.value = value;
		}

		public Option getOption() {
			return this.option;
		}

		public Object getValue() {
			return encodeValue(this.value, option.getOptionClass());
		}

		public void setValue(final Object value) {
			this.value = value;
		}

		private static final String encodeValue(final Object value,
				final Class<?> clazz) {
			// The List check comes first, so a list-typed option is always written as XML, then
			// escaped and quoted as needed by encodeString.
			if (isSubclassOrInstanceOf(clazz, List.class)) {
				return encodeString(XMLUtils
						.objectToUnformattedXML((Serializable) value, value
								.getClass()));
			} else if (clazz == Double.class || clazz == Boolean.class
					|| clazz == Number.class) {
				return value + "";
			} else if (isSubclassOrInstanceOf(clazz, OptionEnumerationType.class)) {
				return ((OptionEnumerationType) value).getIdentifier();
			} else if (clazz == String.class) {
				return encodeString((String) value);
			} else {
				return value + "";
			}
		}

	}

	/**
	 * Collects values in its own list: the constructor starts it with one value, and each setValue
	 * call appends rather than replaces.
	 */
	public static class OptionListValue extends OptionValue {

		public OptionListValue(final Option option, final Object value) {
			super(option, new ArrayList());
			((List) this.value).add(value);
		}

		@Override
		public void setValue(final Object value) {
			((List) this.value).add(value);
		}

		@Override
		public Object getValue() {
			// Joins the non-null elements with commas using their toString and without
			// encodeString, so [a, null, b] gives "a,b".
			final StringBuilder result = new StringBuilder();

			boolean first = true;

			for (final Object v : ((List<Object>) this.value)) {
				if (v != null) {
					if (!first) {
						result.append(",");
					}
					result.append(v.toString());
					first = false;
				}
			}
			return result.toString();
		}
	}

	public final static Options createEmpty() {
		return new Options();
	}

	/**
	 * Escapes line breaks, quotes values containing separators and escapes
	 * inner quotes.
	 */
	private final static String encodeString(final String in) {
		String result = in;

		if (result == null) {
			return "";
		}

		// Newlines and carriage returns become the two-character sequences \n and \r, keeping each
		// encoded value on one line.
		result = result.replaceAll("\n", "\\\\n");
		result = result.replaceAll("\r", "\\\\r");

		// A value containing a comma or a semicolon is wrapped in double quotes unless it already
		// starts and ends with one, so a,b becomes "a,b".
		if (result.contains(",")
				&& !(result.startsWith("\"") && result.endsWith("\""))) {
			result = "\"" + result + "\"";
		}

		if (result.contains(";")
				&& !(result.startsWith("\"") && result.endsWith("\""))) {
			result = "\"" + result + "\"";
		}

		// Quotes inside a wrapped value are escaped with a backslash while the outer pair stays,
		// e.g. a,"b" becomes "a,\"b\"".
		if (result.startsWith("\"") && result.endsWith("\"")
				&& result.contains("\"")) {
			result = "\""
					+ result.substring(1, result.length() - 1).replaceAll(
							"\"", "\\\\\"") + "\"";
		}
		return result;
	}

	private static boolean isSubclassOrInstanceOf(final Class<?> clazz,
			final Class<?> parentClass) {
		// True when parentClass is clazz or one of its supertypes, interfaces included; otherwise
		// the superclass chain is checked, and reaching Object gives false.
		if (clazz == parentClass || parentClass.isAssignableFrom(clazz)) {
			return true;
		} else if (clazz.getSuperclass() == parentClass) {
			return true;
		} else if (clazz == Object.class) {
			return false;
		} else {
			return isSubclassOrInstanceOf(clazz.getSuperclass(), parentClass);
		}
	}

	public void add(final Option option, final Object value)
			throws InvalidArgumentException {
		if (value == null) {
			remove(option);
			return;
		}

		if (isSubclassOrInstanceOf(option.getOptionClass(), List.class)) {
			// The first entry whose option equals this one receives the value in its existing
			// list, so a list-typed option keeps a single entry.
			for (final OptionValue v : this) {
				if (v.getOption().equals(option)) {
					final List list = (List) v.value;
					list.add(value);
					return;
				}
			}

			try {
				Object v;

				// An interface option class is backed by an ArrayList; any other option class must
				// have an accessible no-argument constructor, otherwise the failure is rethrown as
				// InvalidArgumentException.
				v = option.getOptionClass().isInterface() ? new ArrayList<Object>()
						: option.getOptionClass().newInstance();
				((List) v).add(value);

				add(new OptionValue(option, v));
				return;
			} catch (InstantiationException | IllegalAccessException e) {
				throw new InvalidArgumentException(this,
						"Error trying to instantiate option value class "
								+ option.getOptionClass(), e);
			}
		}

		// Non-list values must be instances of the option's class or a subclass; each accepted
		// call appends a new entry and leaves earlier entries for the same option in place.
		if (isSubclassOrInstanceOf(value.getClass(), option.getOptionClass())) {
			add(new OptionValue(option, value));
		} else {
			throw new InvalidArgumentException(this, "Option '" + option
					+ " requires parameter of type " + option.getOptionClass()
					+ ", value provided was " + value + " ("
					+ value.getClass() + ")");
		}
	}

	public void remove(final Option option) {
		// Matches by identity and removes only the first such entry; breaking right after the
		// removal keeps the for-each iterator from running on the modified list.
		for (final OptionValue v : this) {
			if (v.option == option) {
				this.remove(v);
				break;
			}
		}
	}

	public void add(final Context context) throws InvalidArgumentException {
		// Each context field goes through add(Option, Object) under XML_ATTRIBUTES, so the same
		// type check and list merging apply to every pair.
		add(Option.XML_ATTRIBUTES, new KeyValue("assortment", context
				.getAssortmentName()));
		add(Option.XML_ATTRIBUTES, new KeyValue("country", context.getCountry()));
		add(Option.XML_ATTRIBUTES, new KeyValue("market", context.getMarketName()));
		add(Option.XML_ATTRIBUTES, new KeyValue("language", context.getLanguage()));
		add(Option.XML_ATTRIBUTES, new KeyValue("targetgroup", context
				.getTargetGroup()));
		add(Option.XML_ATTRIBUTES, new KeyValue("well", context.getWellName()));
		add(Option.XML_ATTRIBUTES, new KeyValue("documentId", context.getDocumentId()));
		add(Option.XML_ATTRIBUTES, new KeyValue("publication", context.getPublication()));
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		// E.g. an entry whose option is named "format" and typed PreviewFormat, holding PNG,
		// yields "format:png;".
		for (final OptionValue ov : this) {
			result.append(ov.getOption().getOptionName() + ":" + ov.getValue()
					+ ";");
		}
		return result.toString();
	}
}
