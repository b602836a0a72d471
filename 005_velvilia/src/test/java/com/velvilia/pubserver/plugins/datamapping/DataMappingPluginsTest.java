/*
 * Tests several datamapping plugins: the pass-through mapping, the fixed value lists offered by
 * DataMappingValueDefinitions, and DataMappingTableDataToHtml, which turns each TableData into one
 * HTML table string.
 */
package com.velvilia.pubserver.plugins.datamapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DataMappingPluginsTest {

    private final DataMappingValueDefinitions values = new DataMappingValueDefinitions();

    /**
     * Joins the identifiers in list order, so the asserts also check the order of the designators.
     */
    private static String ids(List<ValueItem> items) {
        return items.stream().map(ValueItem::getIdentifier).collect(Collectors.joining(","));
    }

    @Test
    void passThroughReturnsInputList() throws Exception {
        List<String> in = Arrays.asList("a");
        // The same list instance comes back, not a copy.
        assertSame(in, new DataMappingPassThrough().passThrough(in));
    }

    @Test
    void keyValueDesignatorsMatchTheMappingDesignators() {
        // An empty map here and null in the next test both give the full fixed list.
        assertEquals("ValueWithoutUnit,ValueWithUnit,Label,Unit,Symbol,ParentIdentifier,LabelValueWithUnit",
                ids(values.getKeyValueDesignators(Collections.emptyMap())));
    }

    @Test
    void priceDesignatorsMatchTheMappingDesignators() {
        assertEquals("Price,PriceAndCurrency,Label,Currency,Amount,PriceUnit,PackagingUnit,QuantityOfPackagingUnit",
                ids(values.getPriceDesignators(null)));
    }

    @Test
    void mediaTypesFormatsAndKeysOfferTheWildcard() {
        // Each of the three lists holds just the wildcard entry {*}.
        assertEquals("{*}", ids(values.getMediaTypes(null)));
        assertEquals("{*}", ids(values.getMediaFormats(null)));
        assertEquals("{*}", ids(values.getKeys(null)));
    }

    @Test
    void tableDataToHtmlBuildsOneLineTablePerTableData() throws Exception {
        TableDataCell text = new TableDataCell();
        text.setValue("a<b\nc");
        text.setParagraphStyle("p");
        TableDataCell image = new TableDataCell();
        image.setLabel("https://host/img.png");
        image.setColspan(2);
        image.setWidth(12.7f);
        TableDataRow row = new TableDataRow();
        row.setHeight(5.5f);
        row.setTableDataCells(new ArrayList<>(Arrays.asList(text, image)));
        TableData td = new TableData();
        td.setTableStyle("ts");
        td.setTableDataRows(new ArrayList<>(Arrays.asList(row)));

        // The second, empty TableData still yields a table, so the result holds one string per
        // input.
        List<String> html = new DataMappingTableDataToHtml().tableDataToHtml(Arrays.asList(td, new TableData()));

        assertEquals(2, html.size());
        // Whitespace between tags is removed before comparing. The text value is escaped, with the
        // newline as <br>, inside a size 1 font, and the paragraph style becomes the cell class.
        // The label-only cell becomes an img, and 5.5 and 12.7 come out as 5mm and 12mm, cut
        // rather than rounded.
        assertEquals("<table border=\"1\" class=\"ts\"><tr style=\"height: 5mm; \">"
                + "<td class=\"p\" colspan=\"1\"><font size=\"1\">a&lt;b<br>c</font></td>"
                + "<td colspan=\"2\" style=\"width: 12mm; \"><img src=\"https://host/img.png\"></td></tr></table>",
                html.get(0).replaceAll(">\\s+<", "><"));
        assertEquals("<table border=\"1\"></table>", html.get(1));
    }
}
