package com.velvilia.pubserver.comet.xml;

import com.velvilia.pubserver.comet.config.CometConfigurationRemote;
import com.velvilia.pubserver.comet.entity.CometEntity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * Utility to generate XSD files and example XML files for entities.
 *
 */
@SuppressWarnings("nls")
public class GenerateSchema {

	/**
	 * Hidden constructor.
	 */
	private GenerateSchema() {
		// nothing to do here
	}

	/**
	 * The base path.
	 */
	public static final String BASE_PATH = System.getProperty("user.home")
			+ "/Desktop/XSD/";

	/**
	 * Little helper to decapitalize names
	 *
	 * @param in
	 *            the input
	 * @return the output
	 */
	private static String decapitalize(final String in) {
		// Throws on an empty string, because charAt(0) needs at least one character; a null input
		// throws as well. "FooBar" becomes "fooBar".
		return Character.toLowerCase(in.charAt(0)) + in.substring(1);
	}

	/**
	 * Returns true if the given class is primitive (or a byte or int array)
	 *
	 * @param clazz
	 *            the clazz
	 * @return true, if it is primitive
	 */
	private static boolean isPrimitive(final Class<?> clazz) {
		// CHECKSTYLE.OFF: BooleanExpressionComplexity
		return clazz == boolean.class || clazz == short.class
				|| clazz == char.class || clazz == byte.class
				|| clazz == int.class || clazz == long.class
				|| clazz == float.class || clazz == double.class
				|| clazz == byte[].class || clazz == int[].class;
		// CHECKSTYLE.ON: BooleanExpressionComplexity
	}

	/**
	 * Gets the instance of the given class.
	 * 
	 * Fills the non-primitive fields with new instances to generate example
	 * xmls for nested entities.
	 *
	 * @param <T>
	 *            the generic type
	 * @param c
	 *            the c
	 * @return the instance
	 */
	private static <T> Object getInstance(final Class<T> c) {
		// Stays null if instantiation fails; the field loop below still runs, and f.set on a null
		// target for an instance field throws IllegalArgumentException, which is caught and
		// logged.
		Object config = null;

		// create config obj
		try {
			// Needs an accessible no-argument constructor; otherwise the exception is logged and
			// the example object is null.
			config = c.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			LoggerFactory.getLogger(GenerateSchema.class).warn(
					GenerateSchema.class.getName(), e);
		}

		// iterate over fields
		for (final Field f : c.getDeclaredFields()) {
			// skip statics, finals, transients and primitives
			if (Modifier.isStatic(f.getModifiers())
					|| Modifier.isFinal(f.getModifiers())
					|| Modifier.isTransient(f.getModifiers())
					|| isPrimitive(f.getType())) {
				// Primitives and byte or int arrays keep their default values; only
				// reference-typed fields get a filled-in example value.
				continue;
			}

			// Remembers the original accessibility so it can be restored after the field is
			// written.
			final boolean accessible = f.isAccessible();
			if (!accessible) {
				f.setAccessible(true);
			}
			// no interfaces or enums
			if (!f.getType().isInterface() && !f.getType().isEnum()) {
				Object value = null;
				try {
					// Works only for types with a public no-argument constructor; Integer and
					// Double have none, so they land in the catch branch below.
					value = f.getType().newInstance();
				} catch (InstantiationException | IllegalAccessException e) {
					// Boxed numbers get a zero so the example XML shows the element instead of
					// leaving it out.
					if (f.getType().equals(Integer.class)) {
						try {
							f.set(config, 0);
						} catch (IllegalArgumentException
								| IllegalAccessException e1) {
							// Logs the outer exception e rather than e1.
							LoggerFactory.getLogger(GenerateSchema.class).warn(
									GenerateSchema.class.getName(), e);
						}
					} else if (f.getType().equals(Double.class)) {
						try {
							f.set(config, 0.0d);
						} catch (IllegalArgumentException
								| IllegalAccessException e1) {
							LoggerFactory.getLogger(GenerateSchema.class).warn(
									GenerateSchema.class.getName(), e);
						}
					}
				}
				// Null here means no instance could be made, either because the number branch
				// above already set the field or because the type could not be instantiated; the
				// field is then left as it is.
				if (value != null) {
					try {
						f.set(config, value);
					} catch (IllegalArgumentException | IllegalAccessException e) {
						LoggerFactory.getLogger(GenerateSchema.class).warn(
								GenerateSchema.class.getName(), e);
					}
				}
			}
			// Restores the flag read before the field was written, so access is only widened while
			// this method runs.
			if (!accessible) {
				f.setAccessible(false);
			}
		}

		return config;
	}

	/**
	 * Takes the schema of a given entity and writes it to a file.
	 * 
	 * In addition it also fetches an instance of this entity and creates an
	 * example xml.
	 *
	 * @param <T>
	 *            the generic type
	 * @param clazz
	 *            the configuration
	 */
	@SuppressWarnings("PMD.CloseResource")
	private static <T> void writeSchemaAndExample(
			final Class<? extends CometEntity> clazz) {

		FileWriter writer = null;
		try {
			// The schema is generated before the directory check, so a failed mkdirs still throws
			// this work away.
			final OutputStream os = XmlHelper.generateSchema(clazz);

			// Output goes to a fixed directory under the user's home; it is created on first use.
			if (!new File(BASE_PATH).exists()) {
				if (!new File(BASE_PATH).mkdirs()) {
					System.out.println("Failed to create dirs");
					return;
				}
			}

			writer = new FileWriter(new File(BASE_PATH
					+ decapitalize(clazz.getSimpleName()) + ".xsd"));
			// Relies on generateSchema returning a ByteArrayOutputStream, whose toString decodes
			// with the platform default charset. A null result makes this line throw a
			// NullPointerException, which is not caught here.
			writer.write(os.toString());
			writer.flush();

			// Builds an instance with nested fields filled so that the example XML contains child
			// elements.
			Object obj = getInstance(clazz);
			// The root element name is fixed to "plugin" for every entity.
			String os2 = XmlHelper.serialize(obj, "plugin").toString();
			FileWriter writer2 = new FileWriter(new File(BASE_PATH
					+ decapitalize(clazz.getSimpleName()) + ".xml"));
			writer2.write(os2);
			writer2.flush();
			// Closed only on success; if writing throws, this writer is not closed by the finally
			// block.
			writer2.close();

		} catch (IOException e) {
			LoggerFactory.getLogger(GenerateSchema.class).warn(
					GenerateSchema.class.getName(), e);
		} finally {
			// The finally block covers only the schema writer.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				// close silently...
			}
		}
	}

	/**
	 * Main.
	 *
	 * @param args
	 *            the arguments
	 */
	public static void main(final String[] args) {
		// The unchecked element type is accepted because SUPPORTED_TYPES is iterated as Class<?>.
		List<Class<? extends CometEntity>> classes = new ArrayList<>();
		try {
			for (Class<?> clazz : CometConfigurationRemote.SUPPORTED_TYPES) {

				classes.add((Class<? extends CometEntity>) clazz);
			}
			// Any exception ends the whole run silently, so later classes are skipped.
			for (Class<? extends CometEntity> clazz : classes) {
				writeSchemaAndExample(clazz);
			}
		} catch (Exception e) {
			// ignore this
		}
	}

}
