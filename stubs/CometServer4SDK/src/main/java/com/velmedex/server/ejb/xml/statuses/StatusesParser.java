// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.statuses;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the fixed status definitions of the comet server: the file named by the system property
 * "com.velmedex.server.statuses", else "statuses.xml" on the class path, with elements
 * {@code <status id="" type="" sort="" name=""/>}.
 */
public final class StatusesParser {

    public static final String STATUSES_PROPERTY = "com.velmedex.server.statuses";

    private static final String STATUSES_RESOURCE = "/statuses.xml";

    private StatusesParser() {
    }

    /**
     * The statuses of the given type, in the order of the definitions; null when there are no
     * definitions.
     */
    public static List<Status> getStatusesByType(String type) {
        try (InputStream in = open()) {
            if (in == null) {
                return null;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = factory.newDocumentBuilder().parse(in).getElementsByTagName("status");
            List<Status> result = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                if (type == null || type.equals(element.getAttribute("type"))) {
                    Status status = new Status();
                    status.setId(element.getAttribute("id"));
                    status.setDefaultName(element.getAttribute("name"));
                    status.setStatusType(element.getAttribute("type"));
                    String sort = element.getAttribute("sort");
                    status.setSort(sort.isEmpty() ? 0 : Integer.parseInt(sort.trim()));
                    result.add(status);
                }
            }
            return result;
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new IllegalStateException("Status definitions cannot be read: " + e.getMessage(), e);
        }
    }

    private static InputStream open() throws IOException {
        String path = System.getProperty(STATUSES_PROPERTY);
        if (path != null && new File(path).isFile()) {
            return new FileInputStream(path);
        }
        return StatusesParser.class.getResourceAsStream(STATUSES_RESOURCE);
    }
}
