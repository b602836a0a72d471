/*
 * Converts each TableData in a list into a one-line HTML table string. tableDataToHtml loops over
 * the input and calls td2Html per table. td2Html builds a DOM document whose table element is
 * filled through addRows, then addRow per row, then addCell per cell, and serializes it with an
 * HTML transformer. Sizes become inline millimetre styles and style names become class attributes,
 * so their look depends on an external stylesheet. Parser and transformer failures are wrapped in
 * DataMappingException.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Stateless(mappedName = DataMappingTableDataToHtml.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class DataMappingTableDataToHtml extends PluginControlDefault {

    public final static String MAPPED_NAME = "com.velvilia.pubserver.plugins.datamapping.DataMappingTableDataToHtml";

    private static final Tracer TRACER = TracerFactory.getTracer(DataMappingPassThrough.class);

    /**
     * Used only for debug output of each generated table; tracing of the input goes through
     * TRACER.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(DataMappingTableDataToHtml.class);

    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "table data to html",
        description = "Supports cell width, height, colspan, styles for table and cell (definded in css file)")
    public List<String> tableDataToHtml(@PubServerMethodParameter(name = "inputList",
        defaultValue = "<Entity.ResultList>", description = "list as result from querymethod in dataprovider")
        List<TableData> inputList) throws PubServerException {
        TRACER.info(getClass().getSimpleName() + ".tableDataToHtml()", "", "inputList={}", inputList);
        // Output keeps input order: the HTML for input element i lands at index i, and an empty
        // input returns an empty list.
        List<String> result = new ArrayList<>();
        if (!inputList.isEmpty()) {
            for (TableData td : inputList) {
                result.add(td2Html(td));
            }
        }
        return result;
    }

    private String td2Html(TableData tableData) throws PubServerException {
        try {
            // A fresh factory, builder and document are made per table, so no DOM state is shared
            // between tables or calls.
            DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
            DocumentBuilder parser = fact.newDocumentBuilder();
            Document doc = parser.newDocument();
            Element tableElement = doc.createElement("table");
            // Every table gets a border of 1, whatever its style class.
            tableElement.setAttribute("border", "1");

            String tableStyle = tableData.getTableStyle();
            // A null or empty style name leaves the class attribute out.
            if (tableStyle != null) {
                if (!tableStyle.isEmpty()) {
                    tableElement.setAttribute("class", tableStyle);
                }
            }

            addRows(doc, tableElement, tableData);

            // The table becomes the document root only after all rows are attached.
            doc.appendChild(tableElement);
            Transformer tx = TransformerFactory.newInstance().newTransformer();
            tx.setOutputProperty(OutputKeys.METHOD, "html");
            // Indenting inserts line breaks that are stripped again below, so each result is a
            // single line.
            tx.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            tx.transform(new DOMSource(doc), new StreamResult(writer));
            LOGGER.debug(writer.getBuffer().toString().replaceAll("\n|\r", ""));

            // Newlines are removed before the markers are expanded, so only line breaks from cell
            // text become <br>; putting <br> into the text directly would have been escaped by the
            // serializer as &lt;br&gt;.
            return writer.getBuffer().toString().replaceAll("\n|\r", "").replaceAll("#br#", "<br>");
        } catch (ParserConfigurationException e) {
            throw new DataMappingException("td2Html: Cannot create parser", e);
        } catch (TransformerConfigurationException | TransformerFactoryConfigurationError e) {
            // Covers both the checked configuration exception and the factory configuration error.
            throw new DataMappingException("td2Html: Cannot create transformer", e);
        } catch (TransformerException e) {
            throw new DataMappingException("td2Html: Cannot transform to HTML", e);
        }
    }

    private void addRows(Document doc, Element tableElement, TableData tableData) {
        List<TableDataRow> rows = tableData.getTableDataRows();
        // A null or empty row list yields an empty table element.
        if (rows != null) {
            if (!rows.isEmpty()) {
                for (TableDataRow row : rows) {
                    addRow(doc, tableElement, row);
                }
            }
        }
    }

    private void addRow(Document doc, Element tableElement, TableDataRow row) {
        Element rowElement = doc.createElement("tr");

        // The cast truncates: a height of 12.7 gives 12 mm, and any height below 1 gives 0, which
        // writes no style attribute.
        int heightInMm = (int) row.getHeight();
        String style = "";
        if (heightInMm > 0) {
            style += "height: " + heightInMm + "mm; ";
        }
        if (!style.isEmpty()) {
            rowElement.setAttribute("style", style);
        }

        List<TableDataCell> cells = row.getTableDataCells();

        // Cells are added in list order, and the row is attached to the table after all its cells.
        for (TableDataCell cell : cells) {
            addCell(doc, rowElement, cell);
        }

        tableElement.appendChild(rowElement);
    }

    private void addCell(Document doc, Element rowElement, TableDataCell cell) {
        Element cellElement = doc.createElement("td");
        // colspan is written for every cell, even when it is 1.
        cellElement.setAttribute("colspan", Integer.toString(cell.getColspan()));
        int widthInMm = (int) cell.getWidth();
        int heightInMm = (int) cell.getHeight();
        String cellStyle = cell.getParagraphStyle();
        if (cellStyle != null) {
            if (!cellStyle.isEmpty()) {
                cellElement.setAttribute("class", cellStyle);
            }
        }
        // Width and height share one inline style; for example 40.5 and 8.0 give "width: 40mm;
        // height: 8mm; ".
        String style = "";
        if (widthInMm > 0) {
            style += "width: " + widthInMm + "mm; ";
        }
        if (heightInMm > 0) {
            style += "height: " + heightInMm + "mm; ";
        }
        if (!style.isEmpty()) {
            cellElement.setAttribute("style", style);
        }

        String cellValue = null;
        // An empty value falls back to the label, so label-only cells still show text.
        if (!cell.getValue().isEmpty()) {
            cellValue = cell.getValue();
        } else {
            cellValue = cell.getLabel();
        }

        if (cellValue.startsWith("http://") || cellValue.startsWith("https://")) {
            // URLs are rendered as images
            Element imgElement = doc.createElement("img");
            imgElement.setAttribute("src", cellValue);
            cellElement.appendChild(imgElement);
        } else {
            Element fontElement = doc.createElement("font");
            String size = "1";
            fontElement.setAttribute("size", size);
            // Line breaks become #br# markers, which are turned into <br> after serialization
            cellValue = cellValue.replaceAll("\\r|\\n", "#br#");
            // setTextContent escapes markup, which is why markers stand in for line breaks; \r and
            // \n are replaced one by one, so "\r\n" ends up as two <br> tags.
            fontElement.setTextContent(cellValue);
            cellElement.appendChild(fontElement);
        }
        rowElement.appendChild(cellElement);
    }

}
