/*
 * Exercises IndesignTaggedTextFunctions, which turns a list of TableData into one tagged-text
 * string. The tables here are built from cells with style "S" and table style "T". The tests check
 * the table header, one CellStart per column slot, colspan and rowspan handling, padding of short
 * rows, the options string, escaping of styles and identifiers, and that tables in one list are
 * kept apart.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IndesignTaggedTextFunctionsTest {

    /**
     * Each row in these tables opens with this exact tag, so the tests can find where the row part
     * of a table begins.
     */
    private static final String ROW_START = "<RowStart:<tRowAttrHeight:2.9990551><tRowAttrMinRowSize:2.9990551>>";

    private final IndesignTaggedTextFunctions tt = new IndesignTaggedTextFunctions();

    @BeforeEach
    void wireHtmlFunctions() {
        // Cell values are converted through HtmlFunctions, which must be set before any call, so a
        // fresh instance is set before each test.
        tt.setHtmlFunctions(new HtmlFunctions());
    }

    /**
     * CellStart takes rowspan before colspan, as the rowspan test shows with <CellStart:2,1> for a
     * cell spanning two rows.
     */
    private static TableDataCell cell(String value, int colspan, int rowspan) {
        TableDataCell c = new TableDataCell();
        c.setValue(value);
        c.setColspan(colspan);
        c.setRowspan(rowspan);
        c.setCellStyle("S");
        return c;
    }

    private static TableData table(TableDataCell[]... rows) {
        List<TableDataRow> list = new ArrayList<>();
        for (TableDataCell[] cells : rows) {
            TableDataRow row = new TableDataRow();
            // The cells are copied into an ArrayList so the row holds a list that can change size,
            // unlike the fixed-size view from Arrays.asList.
            row.setTableDataCells(new ArrayList<>(Arrays.asList(cells)));
            list.add(row);
        }
        TableData td = new TableData();
        td.setTableDataRows(list);
        td.setTableStyle("T");
        return td;
    }

    /**
     * Cuts off everything before the first row, which drops the header with the table style and
     * column widths, so only rows and cells are compared.
     */
    private static String body(String taggedText) {
        return taggedText.substring(taggedText.indexOf(ROW_START));
    }

    @Test
    void tableDataToTaggedTextBuildsTableWithConvertedCellsAndColspanFiller() {
        String result = tt.tableDataToTaggedText("s", Collections.singletonList(table(
                new TableDataCell[] {cell("a", 1, 1), cell("<b>b</b>", 1, 1)},
                new TableDataCell[] {cell("c", 2, 1)}))).get(0);

        // TableStart gives 2 rows and 2 columns, and there is one ColStart of the same width for
        // each column.
        assertTrue(result.startsWith("%!TT<TableStyle:T><TableStart:2,2:0:0<tCellDefaultCellType:Text>>"
                + "<ColStart:<tColAttrWidth:28.346458>><ColStart:<tColAttrWidth:28.346458>>" + ROW_START));
        // Despite its name, this prefix is the "S" cell style with priority 0, and every cell in
        // this table carries it.
        String none = "<CellStyle:S><StylePriority:0>";
        // A cell with text begins with a newline, and its HTML bold becomes a Bold typeface run.
        // The colspan-2 cell is written as <CellStart:1,2> and is then followed by an empty 1,1
        // cell, so the row still has two CellStart tags.
        assertEquals(ROW_START + none + "<CellStart:1,1>\na<CellEnd:>"
                + none + "<CellStart:1,1>\n<cTypeface:Bold>b<cTypeface:><CellEnd:><RowEnd:>"
                + ROW_START + none + "<CellStart:1,2>\nc<CellEnd:>" + none + "<CellStart:1,1><CellEnd:><RowEnd:><TableEnd:>",
                body(result));
    }

    @Test
    void tableDataToTaggedTextWithOptionSetsStartTagAndNumbersStylePriorities() {
        // Each named option in the comma-separated string switches on a behavior; the assertions
        // below check the start tag and the style priorities.
        String result = tt.tableDataToTaggedTextWithOption("s", Collections.singletonList(table(
                new TableDataCell[] {cell("", 1, 1), cell("", 1, 1)})),
                "StylePrioTopLeftToRightBottom,TableSanity,CorrectW2Inlines,AutoLoadOff").get(0);

        // With AutoLoadOff the result starts with "autoload=off" and uses %OTT instead of %!TT.
        assertTrue(result.startsWith("autoload=off%OTT<TableStyle:T>"));
        assertTrue(result.contains("<StylePriority:0><CellStart:1,1><CellEnd:>"));
        // StylePrioTopLeftToRightBottom numbers the cells in order, so the second cell in the row
        // gets priority 1 instead of 0.
        assertTrue(result.contains("<StylePriority:1><CellStart:1,1><CellEnd:>"));
        // A null table list still gives one entry, which is empty.
        assertEquals(Collections.singletonList(""), tt.tableDataToTaggedTextWithOption("s", null, ""));
    }

    @Test
    void rowSpanFillsCoveredCellBelowAndShortRowsArePadded() {
        // This cell spans rows 1 and 2 of the first column and gets its own style, so the slot it
        // covers in row 2 can be seen in the output.
        TableDataCell spanning = cell("", 1, 2);
        spanning.setCellStyle("Head");
        String result = tt.tableDataToTaggedTextWithOption("s", Collections.singletonList(table(
                new TableDataCell[] {spanning, cell("", 1, 1), cell("", 1, 1)},
                new TableDataCell[] {cell("", 1, 1)},
                new TableDataCell[] {cell("", 1, 1)})), "").get(0);

        // The table is three columns wide, set by the longest row. Row 2 fills the slot under the
        // spanning cell with the Head style, then writes its own cell, then pads the third column
        // with style None. Row 3 has no span above it, so it gets its cell and two None pads.
        assertEquals(ROW_START + "<CellStyle:Head><StylePriority:0><CellStart:2,1><CellEnd:>"
                + "<CellStyle:S><StylePriority:0><CellStart:1,1><CellEnd:>"
                + "<CellStyle:S><StylePriority:0><CellStart:1,1><CellEnd:><RowEnd:>"
                // the spanned column is filled with the spanning cell's style
                + ROW_START + "<CellStyle:Head><StylePriority:0><CellStart:1,1><CellEnd:>"
                + "<CellStyle:S><StylePriority:0><CellStart:1,1><CellEnd:>"
                + "<CellStyle:None><StylePriority:0><CellStart:1,1><CellEnd:><RowEnd:>"
                + ROW_START + "<CellStyle:S><StylePriority:0><CellStart:1,1><CellEnd:>"
                + "<CellStyle:None><StylePriority:0><CellStart:1,1><CellEnd:>"
                + "<CellStyle:None><StylePriority:0><CellStart:1,1><CellEnd:><RowEnd:><TableEnd:>",
                body(result));
    }

    @Test
    void textPlaceholderStylesAndNonAsciiAreQuoted() {
        // This empty cell has a placeholder, an object identifier with a quote, and styles with a
        // non-ASCII letter and angle brackets, to test quoting in the output.
        TableDataCell c = cell("", 1, 1);
        c.setPlaceholder("12");
        c.setObjectIdentifier("o'1");
        c.setObjectEntityClass("cls");
        c.setParagraphStyle("P\u00e4");
        c.setCharacterStyle("C<1>");
        String result = tt.tableDataToTaggedTextWithOption("s", Collections.singletonList(table(
                new TableDataCell[] {c})), "").get(0);

        // The paragraph style's letter is written as a hex code and the angle brackets in the
        // character style get a backslash. The quote in the identifier is doubled inside the w2
        // tag, and a zero-width space fills the placeholder.
        assertTrue(result.contains("<CellStyle:S><StylePriority:0><CellStart:1,1><ParaStyle:P<0x00e4>><CharStyle:C\\<1\\>>"
                + "<w2: 12, 1, 0, 0, 'o''1###cls#####', infos1 '', infos2 ''><0x200B><w2:><CellEnd:>"), result);
    }

    @Test
    void eachTableOfAListHasOnlyItsOwnCellsAndTheDefaultStyleIsWrittenAsItStands() {
        // The two tables differ in width, so a column count carried over from the first table
        // would show in the second table's header.
        TableData wide = table(new TableDataCell[] {cell("a", 1, 1), cell("b", 1, 1)});
        TableData narrow = table(new TableDataCell[] {cell("c", 1, 1)});
        wide.setTableStyle(null);
        narrow.setTableStyle(null);
        String result = tt.tableDataToTaggedTextWithOption("s", Arrays.asList(wide, narrow), "").get(0);

        // The second table is the part after the first <TableEnd:>.
        String second = result.substring(result.indexOf("<TableEnd:>") + "<TableEnd:>".length());
        // The second table is 1 column wide, its own width, and a null table style is written as a
        // bracketed default name with the brackets escaped.
        assertTrue(second.startsWith("<TableStyle:\\[Basic Table\\]><TableStart:1,1:0:0"), second);
        assertTrue(second.endsWith(ROW_START + "<CellStyle:S><StylePriority:0><CellStart:1,1>\nc<CellEnd:><RowEnd:><TableEnd:>"), second);
    }
}
