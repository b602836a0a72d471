/*
 * Tests td2HtmlParser, which turns a TableData into an HTML table string. Each test builds one
 * fixed row with table, then checks the output of td2html, or of td2htmlXML, whose second argument
 * is a params XML of table, row and cell settings.
 */
package com.velvilia.parser.tabledata.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class td2HtmlParserTest {

    private final td2HtmlParser parser = new td2HtmlParser();

    /**
     * Builds one row r1 with cell c1 and a second cell with colspan 0, whose text, hidden, must
     * not reach the output.
     */
    private static TableData table(String value) {
        TableDataCell cell = new TableDataCell();
        cell.setIdentifier("c1");
        cell.setValue(value);
        TableDataCell hidden = new TableDataCell();
        hidden.setValue("hidden");
        hidden.setColspan(0);
        TableDataRow row = new TableDataRow();
        row.setIdentifier("r1");
        row.setTableDataCells(new ArrayList<>(Arrays.asList(cell, hidden)));
        TableData td = new TableData();
        td.setTableDataRows(new ArrayList<>(Arrays.asList(row)));
        return td;
    }

    /**
     * Takes the text between the end of the first td start tag and the first closing td, so only
     * the first cell is read.
     */
    private static String cellContent(String html) {
        return html.substring(html.indexOf("\"  >") + 4, html.indexOf("</td>"));
    }

    @Test
    void td2htmlKeepsMarkupAndEncodesEntitiesOnce() {
        // Markup is kept, while the quote, ampersand, umlaut and en space become named entities
        // and the newline becomes <br/> plus the newline.
        String html = parser.td2html(table("<b>x</b> \" & \u00e4 \u2002\n"));

        assertTrue(html.startsWith("<table  border=\"1\"    ><tr    ><td style="), html);
        assertTrue(html.contains(" colspan=\"1\" ") && html.contains(" rowspan=\"1\" "), html);
        assertEquals("<b>x</b> &quot; &amp; &auml; &ensp;<br/>\n", cellContent(html));
        // cells with colspan 0 are left out
        assertTrue(html.endsWith("</td></tr></table>") && !html.contains("hidden"), html);
    }

    @Test
    void td2htmlXmlAppliesParamsStylesAndSkippedEntities() {
        // Here markup is escaped, but the quotes stay literal under the SkipEntities entry. The id
        // t&amp;1, read from the XML as t&1, is written encoded only once.
        String html = parser.td2htmlXML(table("<i>\"&\"</i>\n"), "<params>"
                + "<SkipEntities val=\"0x22\"/>"
                + "<TableParams name=\"id\" val=\"t&amp;1\"/>"
                + "<ParamsByRow id=\"r1\" name=\"class\" val=\"rr\"/>"
                + "<StyleByCell id=\"c1\" name=\"color\" val=\"red\"/>"
                + "</params>");

        assertTrue(html.startsWith("<table  id=\"t&amp;1\"    ><tr  class=\"rr\"    ><td style=\" color:red; "), html);
        assertEquals("&lt;i&gt;\"&amp;\"&lt;/i&gt;<br/>\n", cellContent(html));
    }

    @Test
    void td2htmlXmlAppliesEveryStyleGivenForOneCell() {
        String html = parser.td2htmlXML(table("a"), "<params>"
                + "<StyleByCell id=\"c1\" name=\"color\" val=\"red\"/>"
                + "<StyleByCell id=\"c1\" name=\"font-weight\" val=\"bold\"/>"
                + "</params>");

        assertTrue(html.contains(" color:red; ") && html.contains(" font-weight:bold; "), html);
    }

    @Test
    void td2htmlXmlWithInvalidXmlFallsBackToPlainTable() {
        // Params the parser cannot use give a table with no border or parameters, and the bare
        // cell value.
        String html = parser.td2htmlXML(table("a"), "<!DOCTYPE x [<!ENTITY e SYSTEM \"file:///etc/passwd\">]><x>&e;</x>");

        assertTrue(html.startsWith("<table    ><tr    ><td style="), html);
        assertEquals("a", cellContent(html));
    }
}
