/*
 * Checks over SOAP that the plug-in registry lists a text-to-string mapping and a
 * table-data-to-HTML method under the DATA_MAPPING type. It then calls both methods through the
 * inherited run helper with small inputs and checks their results. A second test posts a raw SOAP
 * envelope to the DMTest endpoint. It inspects the HTML table that comes back, including its row
 * and cell style attributes. Both tests use the helpers and session of TestService.
 */
package com.velvilia.pubserver.servertests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The data-mapping plug-ins and the table-data HTML parser (005), and the parser's SOAP test endpoint DMTest. */
class DataMappingPluginTest extends TestService {
    @Test
    void mappingsAreListedAndMapEntityData() throws Exception {
        String listed = soap("getPluginMethodsByType", Server.arg(0, "DATA_MAPPING"));
        // The listing is matched as a raw XML fragment, so the mapped name and the method name
        // must be adjacent elements in this order. The trailing "<" stops the method name from
        // matching as the prefix of a longer name.
        assertTrue(listed.contains("<pl:pluginMappedName>com.velvilia.pubserver.plugins.datamapping.DataMappingToString"
                + "</pl:pluginMappedName><pl:methodName>textsToStrings<"), listed);
        assertTrue(listed.contains("<pl:pluginMappedName>com.velvilia.parser.tabledata.html.HtmlParser</pl:pluginMappedName>"
                + "<pl:methodName>td2html<"), listed);

        // Only the third constructor argument carries the string the mapping is expected to
        // return, and the result keeps the order of the input list.
        List<Text> texts = List.of(new Text("t1", null, "Pfanne", new Context(), null), new Text("t2", null, "Topf", new Context(), null));
        assertEquals(List.of("Pfanne", "Topf"), run("com.velvilia.pubserver.plugins.datamapping.DataMappingToString", "textsToStrings", texts));

        TableData table = new TableData();
        TableDataRow row = new TableDataRow();
        // Builds a table of one row with the cells "a1" and "b1", so the expected HTML is exactly
        // one tr holding two td elements.
        for (String value : new String[] {"a1", "b1"}) {
            TableDataCell cell = new TableDataCell();
            cell.setValue(value);
            row.getTableDataCells().add(cell);
        }
        table.getTableDataRows().add(row);
        String html = (String) run("com.velvilia.parser.tabledata.html.HtmlParser", "td2html", table);
        // The pattern allows any attributes inside the opening tags but no whitespace or other
        // content between the tags.
        assertTrue(html.matches("(?s)<table[^>]*><tr[^>]*><td[^>]*>a1</td><td[^>]*>b1</td></tr></table>"), html);
    }

    @Test
    void dmTestRendersItsTableWithRowAndCellStyles() throws Exception {
        HttpResponse<String> r = Server.post("/DMTestService/DMTest", "text/xml; charset=utf-8",
                "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                        + "<ns:testXMLData xmlns:ns=\"http://test.html.tabledata.parser.velvilia.com/\"/></S:Body></S:Envelope>");
        assertEquals(200, r.statusCode(), r.body());
        // The HTML comes back XML-escaped inside the return element. Only &lt; and &gt; are
        // unescaped before matching, so any other entity stays as it is.
        String html = Server.element(r.body(), "return").replace("&lt;", "<").replace("&gt;", ">");
        // The expected strings repeat the renderer's exact spacing inside the attribute lists, so
        // they depend on that spacing staying the same.
        assertTrue(html.contains("<tr   style=\" background:#CCC; \" >"), html);
        assertTrue(html.contains("<td style=\" background:red;  width:0.0;  height:0.0; \"   colspan=\"1\"  rowspan=\"1\"  "
                + "cell_style=\"\"  paragraph_style=\"\"  >1-7</td>"), html);
        assertTrue(html.contains(">10-10</td></tr></table>"), html);
    }
}
