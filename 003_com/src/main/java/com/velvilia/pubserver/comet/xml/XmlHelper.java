package com.velvilia.pubserver.comet.xml;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;
import com.velvilia.pubserver.comet.exception.CometRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.LoggerFactory;

/**
 * Utility to serialize and deserialize xmls.
 *
 */
@SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
public class XmlHelper {

	/**
	 * Hidden constructor.
	 */
	private XmlHelper() {
	}

	/**
	 * Toggles if the xml should be fancy formatted.
	 */
	public static final Boolean FORMATTED_OUTPUT = Boolean.valueOf(true);

	/**
	 * Toggles if problems should raise a runtime exception or just go on quite.
	 */
	public static final Boolean RAISE_EXCEPTIONS = Boolean.valueOf(false);

	/**
	 * Toggles if unmarshalling should assume the feeding data as being case-insensitive. Default is true.
	 * Set this toggle to <code>false</code> to disable and assume that field values will be case-sensitive.
	 */
	public static final Boolean CASE_INSENSITIVE = Boolean.valueOf(true);

	/**
	 * Deserializes the given xml to a paramterizable object.
	 *
	 * @param <T>
	 *            the generic type
	 * @param xml
	 *            the xml
	 * @param clazz
	 *            the clazz
	 * @return the t
	 */
	public static final <T> T deserialize(final String xml, final Class<T> clazz) {
		try {
			// Encodes as UTF-8 first, so the parser sees bytes that match a UTF-8 XML declaration.
			return deserialize(xml.getBytes("UTF-8"), clazz); //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
			return null;
		}
	}

	/**
	 * Deserializes the given xml to a paramterizable object.
	 *
	 * @param <T>
	 *            the generic type
	 * @param data
	 *            the data
	 * @param clazz
	 *            the clazz
	 * @return the t
	 */

	public static final <T> T deserialize(final byte[] data,
			final Class<T> clazz) {
		return deserialize(new ByteArrayInputStream(data), clazz);
	}

	/**
	 * Deserializes the given xml to a parameterizable object.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param data
	 *            handler, the data
	 * @param clazz
	 *            the clazz
	 * @return the t
	 */
	@SuppressWarnings("PMD.AvoidCatchingNPE")
	public static final <T> T deserialize(DataHandler data, Class<T> clazz) {
		try {
			// A null handler raises a NullPointerException, which is caught here and yields null
			// unless exceptions are enabled.
			return deserialize(data.getInputStream(), clazz);
		} catch (IOException | NullPointerException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
		}
		// This path returns null without logging when exceptions are disabled.
		return null;
	}

	/**
	 * Deserializes the given xml to a parameterizable object.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param in
	 *            the input stream
	 * @param clazz
	 *            the clazz
	 * @return the t
	 */
	public static final <T> T deserialize(final InputStream in,
			final Class<T> clazz) {
		try {
			JAXBContext context = JAXBContext.newInstance(clazz);
			Unmarshaller u = context.createUnmarshaller();

			XMLInputFactory factory = XMLInputFactory.newInstance();
			// no DTDs and no external entities
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			// Turning off DTDs and external entities keeps the parser from reading entity
			// definitions or fetching outside resources named in the input.
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader reader = factory.createXMLStreamReader(in);

			// Unmarshalling by declared type lets the root element have any name.
			JAXBElement<T> element = u.unmarshal(reader, clazz);

			// Null is returned on any failure because RAISE_EXCEPTIONS is false; callers must
			// check for null.
			return element.getValue();
		} catch (XMLStreamException | FactoryConfigurationError | JAXBException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		} catch (Exception e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		}
		return null;
	}

	/**
	 * Serializes the given list of entities to an xml inside an byte stream
	 * array.
	 * 
	 * Based on the list the 'rootElement' tag will be inserted into the xml
	 * file.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param list
	 *            the list
	 * @param rootElement
	 *            the root element
	 * @return the output stream
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final <T> OutputStream serialize(final List<T> list,
			final String rootElement) {
		try {

			OutputStream result = new ByteArrayOutputStream();

			List<Class<?>> listClasses = new ArrayList<>();

			// A list class without JAXB mapping (e.g. ArrayList) has no properties, so its items
			// are written through a comet collection.
			List content = list;
			if (!list.getClass().isAnnotationPresent(XmlRootElement.class)
					&& !list.getClass().isAnnotationPresent(XmlType.class)) {
				content = new Comet3CollectionImpl();
				content.addAll(list);
			}

			// The content class must be in the context, because it is the declared type of the
			// root element.
			listClasses.add(content.getClass());

			for (Object o : list) {
				// Each distinct element class is added once; a null element throws a
				// NullPointerException here, which is not caught.
				if (!listClasses.contains(o.getClass())) {
					listClasses.add(o.getClass());
				}
			}

			JAXBContext context = JAXBContext
					.newInstance(listClasses
							.toArray(new Class[listClasses.size()]));

			Marshaller m = context.createMarshaller();

			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, FORMATTED_OUTPUT);
			// Wrapping the value in a JAXBElement lets the caller choose the root tag name
			// regardless of @XmlRootElement.
			m.marshal(new JAXBElement(new QName(rootElement), content
					.getClass(), content), result);
			return result;

		} catch (JAXBException | ClassCastException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		}
		return null;
	}

	/**
	 * Serializes the given entity to an xml inside an byte stream array.
	 * 
	 * The 'rootElement' tag will be inserted into the xml file.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param item
	 *            the item
	 * @param rootElement
	 *            the root element
	 * @return the output stream
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final <T> OutputStream serialize(final Object item,
			final String rootElement) {
		try {

			OutputStream result = new ByteArrayOutputStream();
			// A context is created for every call; a null item throws a NullPointerException,
			// which is not caught.
			JAXBContext context = JAXBContext.newInstance(item.getClass());
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, FORMATTED_OUTPUT);
			m.marshal(new JAXBElement(new QName(rootElement), item
					.getClass(), item), result);
			return result;

		} catch (JAXBException | ClassCastException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		}
		return null;
	}

	/**
	 * Generates a schema from given entity classes.
	 *
	 * @param clazz
	 *            the classes to use
	 * @return the schema
	 */
	@SuppressWarnings("PMD.CloseResource")
	public static OutputStream generateSchema(final Class<?>[] clazz) {

		try {
			JAXBContext context = JAXBContext.newInstance(clazz);

			ClassToSchemaOutputResolver resolver = new ClassToSchemaOutputResolver(
					"all.xml"); //$NON-NLS-1$

			context.generateSchema(resolver);

			// Every schema part goes into a single stream, so multiple namespaces end up
			// concatenated.
			return resolver.os;

		} catch (IOException | JAXBException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		}
		return null;
	}

	/**
	 * Generates a schema from the given entity class.
	 *
	 * @param clazz
	 *            the class to use
	 * @return the schema
	 */
	@SuppressWarnings("PMD.CloseResource")
	public static OutputStream generateSchema(final Class<?> clazz) {
		try {
			JAXBContext context = JAXBContext.newInstance(clazz);

			ClassToSchemaOutputResolver resolver = new ClassToSchemaOutputResolver(
					clazz.getSimpleName() + ".xml"); //$NON-NLS-1$

			context.generateSchema(resolver);

			// Returns the resolver's in-memory ByteArrayOutputStream; nothing is written to disk
			// here.
			return resolver.os;
		} catch (IOException | JAXBException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		}
		return null;
	}

	/**
	 * Helper class to generate the resulting schema from the given entity type
	 * to an internal output stream.
	 * 
	 */
	static class ClassToSchemaOutputResolver extends SchemaOutputResolver {
		private String sysId;

		/**
		 * The output stream.
		 */
		private OutputStream os = new ByteArrayOutputStream();

		/**
		 * Instantiates a new resolver.
		 *
		 * @param sysId
		 *            the sys id
		 */
		public ClassToSchemaOutputResolver(final String sysId) {
			this.sysId = sysId;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.xml.bind.SchemaOutputResolver#createOutput(java.lang.String,
		 * java.lang.String)
		 */
		@Override
		public Result createOutput(final String namespaceUri,
				final String suggestedFileName) throws IOException {
			// Every namespace and suggested file name is sent to the same in-memory stream,
			// labelled with the fixed system id.
			StreamResult result = new StreamResult(os);
			result.setSystemId(sysId);
			return result;
		}
	}

	/**
	 * Creates a data handler containing the given items as xml.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param list
	 *            the list
	 * @param rootElementName
	 *            the root element name
	 * @return the data handler containing the xml.
	 */
	public static final <T> DataHandler getDataHandler(final List<T> list,
			final String rootElementName) {
		try {
			// A null serialize result throws a NullPointerException here, which the catch turns
			// into null; getBytes uses the platform charset.
			ByteArrayDataSource ds = new ByteArrayDataSource(serialize(list,
					rootElementName).toString().getBytes(),
					"application/xml"); //$NON-NLS-1$
			return new DataHandler(ds);
		} catch (RuntimeException e) {
			if (RAISE_EXCEPTIONS) {
				throw new CometRuntimeException(e);
			}
			LoggerFactory.getLogger(XmlHelper.class).warn(
					XmlHelper.class.getName(), e);
		}
		return null;
	}

}
