// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.spread.v30;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The spreads of a document, read from the spread list of its metadata (elements "spread" with
 * "page" children, each with an "id" attribute; master spreads are not counted).
 */
public class DocumentSpreadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SpreadInfo> spreads = new ArrayList<>();

    public DocumentSpreadInfo(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            NodeList spreadNodes = document.getElementsByTagNameNS("*", "spread");
            for (int i = 0; i < spreadNodes.getLength(); i++) {
                Element spreadElement = (Element) spreadNodes.item(i);
                SpreadInfo spread = new SpreadInfo();
                spread.setId(spreadElement.getAttribute("id"));
                NodeList pageNodes = spreadElement.getElementsByTagNameNS("*", "page");
                for (int j = 0; j < pageNodes.getLength(); j++) {
                    Node page = pageNodes.item(j);
                    spread.getPages().add(((Element) page).getAttribute("id"));
                }
                spreads.add(spread);
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Spread list cannot be read: " + e.getMessage(), e);
        }
    }

    public List<SpreadInfo> getSpreads() {
        return spreads;
    }
}
