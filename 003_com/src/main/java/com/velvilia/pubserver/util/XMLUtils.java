package com.velvilia.pubserver.util;

import java.beans.Introspector;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Static helpers to write objects to XML and read them back with JAXB, and to handle DOM documents
 * and XSL transformations.
 */
public class XMLUtils {

    /**
     * The enclosing class of the anonymous class is XMLUtils, so the logger gets this class's
     * name.
     */
    private static final Logger logger = LoggerFactory.getLogger(new Object() { }.getClass().getEnclosingClass());

    private XMLUtils() {
    }

    /**
     * Writes the object as XML. The JAXB context knows the object's class and the given classes.
     * An object whose class is no root element is written as an element named after its class
     * (first letter in lower case).
     *
     * @throws DataBindingException if the object cannot be written
     */
    public static String objectToXML(final Object object, final Class<?>... classes) {
        // A null object throws a NullPointerException from getClass, not a DataBindingException.
        return marshal(object, true, classes);
    }

    /**
     * Like {@link #objectToXML(Object, Class...)}, but without line breaks and indentation.
     */
    public static String objectToUnformattedXML(final Object object, final Class<?>... classes) {
        return marshal(object, false, classes);
    }

    private static String marshal(final Object object, final boolean formatted, final Class<?>... classes) {
        try {
            // A new JAXBContext is built on every call for the object's class plus the given
            // classes. The extra classes let subclasses or referenced types that JAXB cannot reach
            // statically be written.
            Marshaller marshaller = getContext(object.getClass(), classes).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatted);
            // Sets the encoding named in the XML declaration. The result is a String, so the
            // declaration reads UTF-8 whatever encoding the caller later uses to write the text
            // out.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            marshaller.marshal(asRootElement(object), writer);
            return writer.toString();
        } catch (JAXBException e) {
            throw new DataBindingException("Cannot write " + object.getClass().getName() + " as XML: " + e.getMessage(), e);
        }
    }

    public static <T> T objectFromXML(final Reader reader, final Class<T> clazz, final Class<?>... classes)
            throws JAXBException {
        return unmarshal(new StreamSource(reader), clazz, classes);
    }

    public static <T> T objectFromXML(final String xml, final Class<T> clazz, final Class<?>... classes)
            throws JAXBException {
        return objectFromXML(new StringReader(xml), clazz, classes);
    }

    /**
     * The encoding is taken from the XML declaration of the data (UTF-8 without one).
     */
    public static <T> T objectFromXML(final byte[] xml, final Class<T> clazz, final Class<?>... classes)
            throws JAXBException {
        return unmarshal(new StreamSource(new ByteArrayInputStream(xml)), clazz, classes);
    }

    /**
     * Like {@link #objectFromXML(Reader, Class, Class...)}, but a failure is thrown as the unchecked
     * {@link DataBindingException}.
     */
    public static <T> T objectFromXMLUnchecked(final Reader reader, final Class<T> clazz, final Class<?>... classes) {
        try {
            return objectFromXML(reader, clazz, classes);
        } catch (JAXBException e) {
            throw new DataBindingException("Cannot read " + clazz.getName() + " from XML: " + e.getMessage(), e);
        }
    }

    public static <T> T objectFromXMLUnchecked(final String xml, final Class<T> clazz, final Class<?>... classes) {
        return objectFromXMLUnchecked(new StringReader(xml), clazz, classes);
    }

    /**
     * Parses the text into a namespace aware DOM document.
     *
     * @return the document, or null if the text is no well-formed XML
     */
    public static Document getXMLDocument(final String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            // The cause is logged at debug only. Callers see nothing but the null.
            logger.debug("Cannot parse XML document: {}", e.getMessage());
            return null;
        }
    }

    /**
     * @return the first child of the element that is an element itself, or null if it has none
     */
    public static Element getFirstChildElement(final Element element) {
        // Skips text, comment and other non-element nodes, such as the whitespace text before the
        // first child tag.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) child;
            }
        }
        return null;
    }

    /**
     * Transforms the XML with the XSL stylesheet and writes the result to out.
     *
     * @param params stylesheet parameters (name to value), may be null
     */
    public static void xslTransform(final InputStream xml, final InputStream xsl, final Map<String, ?> params,
            final Writer out) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                // Values are passed to the transformer as they are. A null value reaches
                // setParameter unchanged.
                transformer.setParameter(param.getKey(), param.getValue());
            }
        }
        transformer.transform(new StreamSource(xml), new StreamResult(out));
    }

    private static <T> T unmarshal(final Source source, final Class<T> clazz, final Class<?>... classes)
            throws JAXBException {
        // Unmarshalling with a declared type reads the root element into clazz whatever the
        // element's name. getValue then drops that name.
        return getContext(clazz, classes).createUnmarshaller().unmarshal(source, clazz).getValue();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object asRootElement(final Object object) {
        Class<?> clazz = object.getClass();
        // Objects that already carry their element name are written as they are. Only the others
        // get wrapped.
        if (object instanceof JAXBElement || clazz.isAnnotationPresent(XmlRootElement.class)) {
            return object;
        }
        // For example, class OrderItem is written as element orderItem. Introspector leaves names
        // that start with two capitals unchanged, so URLData stays URLData.
        return new JAXBElement(new QName(Introspector.decapitalize(clazz.getSimpleName())), clazz, object);
    }

    private static JAXBContext getContext(final Class<?> clazz, final Class<?>... classes) throws JAXBException {
        List<Class<?>> bound = new ArrayList<>();
        bound.add(clazz);
        // A null array and null entries are skipped, and duplicates are added once, so clazz may
        // also appear among classes.
        if (classes != null) {
            for (Class<?> c : classes) {
                if (c != null && !bound.contains(c)) {
                    bound.add(c);
                }
            }
        }
        return JAXBContext.newInstance(bound.toArray(new Class<?>[bound.size()]));
    }
}
