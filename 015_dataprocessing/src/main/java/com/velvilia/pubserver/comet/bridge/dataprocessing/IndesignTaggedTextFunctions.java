/*
 * Converts a list of TableData into one InDesign Tagged Text string for placing tables.
 * tableDataToTaggedTextWithOption walks each table in turn. It counts the columns, either from the
 * widest row or from the colspans of the first row, then lets prepareTableData fill a map from
 * grid position to cell markup. It then emits TableStart, the column widths, the rows and TableEnd
 * in grid order. The content of real cells comes from prepareCellValue, which converts HTML
 * through the injected HtmlFunctions or calls tableDataToTaggedText again for a nested table. Each
 * cell is written with a style-priority placeholder, and the placeholders are numbered or set to
 * zero once their table is closed.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A stateless bean: all per-call state lives in local variables and parameters, and the only
 * instance field is the injected HtmlFunctions, so calls never share conversion state.
 */
@Stateless(mappedName ="com.velvilia.pubserver.comet.bridge.dataprocessing.IndesignTaggedTextFunctions")
@LocalBean
@PubServerPlugin
public class IndesignTaggedTextFunctions extends PluginControlDefault {

    /**
     * Option keywords. Options are tested with String.contains, so a keyword matches anywhere in
     * the comma-separated option string, and neither order nor separators matter.
     */
    private static final String COLUMN_WIDTH_FROM_GHOST_CELLS_IN_FIRST_ROW = "ColumnWidthFromGhostCellsInFirstRow";
    private static final String COLUMN_WIDTH_FROM_ROW_WITH_MOST_CELLS = "ColumnWidthFromRowWithMostCells";
    private static final String TABLE_DATA_TO_TAGGED_TEXT_WITH_OPTION = "tableDataToTaggedTextWithOption";
    private static final Logger LOGGER = LoggerFactory.getLogger(IndesignTaggedTextFunctions.class);
    private static final Tracer TRACER = TracerFactory.getTracer(IndesignTaggedTextFunctions.class, "IDTaggedTextFunctions");

    /**
     * Placeholder written into each cell's StylePriority tag. After each table is closed,
     * setStylePrioCorrectly or setStylePrioToZero replaces the occurrences in the accumulated text
     * with numbers.
     */
    private static final String STYLEPRIOTAG = "##STYLEPRIO##";

    /**
     * Performs the HTML tidy step and the HTML-to-Tagged-Text conversion of plain cell values in
     * prepareCellValue, so it must be set before any cell with a value is converted.
     */
    @EJB
    private HtmlFunctions htmlFunctions;

    /**
     * Replaces the injected instance, so the bean can also be wired by hand.
     */
    public void setHtmlFunctions(HtmlFunctions htmlFunctions) {
        this.htmlFunctions = htmlFunctions;
    }

    /**
     * Converts with the fixed option string ColumnWidthFromRowWithMostCells,TidyFirst, so no
     * style-priority numbering, no start-tag flags and no autoload prefix are applied.
     * prepareCellValue uses this method for nested tables, so they never inherit the outer call's
     * option.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_PROCESSING, description = "Converts TableData to TaggedText not using ghost cells in first row")
    public List<String> tableDataToTaggedText(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "SessionId") String sessionId,
            @PubServerMethodParameter(name = "tableDataList", defaultValue = "<Entity.ResultList>", description = "List of TableData objects") List<TableData> tableDataList
    ) {
        TRACER.info(this.getClass().getSimpleName() + ".tableDataToTaggedText", "",
                "call tableDataToTaggedTextWithOption with option ColumnWidthFromRowWithMostCells, sessionId={}, tableDataList={}", sessionId, tableDataList);
        return tableDataToTaggedTextWithOption(sessionId, tableDataList, COLUMN_WIDTH_FROM_ROW_WITH_MOST_CELLS+",TidyFirst");
    }

    /**
     * Main conversion. option must not be null, because contains and isEmpty are called on it
     * first. The annotation default selects ghost-cell widths, while a caller-supplied option that
     * names neither width mode falls back to row-with-most-cells widths. When both width keywords
     * are present, the row-with-most-cells branch is tested first and wins.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_PROCESSING, description = "Converts TableData to TaggedText")
    public List<String> tableDataToTaggedTextWithOption(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "SessionId") String sessionId,
            @PubServerMethodParameter(name = "tableDataList", defaultValue = "<Entity.ResultList>", description = "List of TableData objects") List<TableData> tableDataList,
            @PubServerMethodParameter(name = "option", defaultValue = COLUMN_WIDTH_FROM_GHOST_CELLS_IN_FIRST_ROW, description = "ColumnWidthFromRowWithMostCells, ColumnWidthFromGhostCellsInFirstRow, TidyFirst, StylePrioTopLeftToRightBottom, AutoLoadOff") String option
    ) {
        TRACER.info(this.getClass().getSimpleName() + ".tableDataToTaggedTextWithOption", "",
                "sessionId={}, tableDataList={}, option={}", sessionId, tableDataList, option);

        // Ensures a width mode is always set. For example, option "TidyFirst" becomes
        // "TidyFirst,ColumnWidthFromRowWithMostCells", and an empty option becomes just
        // "ColumnWidthFromRowWithMostCells".
        if(!option.contains(COLUMN_WIDTH_FROM_ROW_WITH_MOST_CELLS) && !option.contains(COLUMN_WIDTH_FROM_GHOST_CELLS_IN_FIRST_ROW)) {
            if(!option.isEmpty()) {
                option += ",";
            }
            option += COLUMN_WIDTH_FROM_ROW_WITH_MOST_CELLS;
        }

        // Returned with exactly one element: the concatenated text of the converted tables, or an
        // empty string when tableDataList is null.
        List<String> result = new ArrayList<>();
        // Holds one counter per column: how many more rows are still covered by a row-spanning
        // cell from above. prepareTableData reads and decrements it. The cellsTT keys below stay
        // distinct only while the row index is below 100000; for example, column 2 and row 7 give
        // key 200007.
        List<Integer> lastSpans = new ArrayList<>();

        //format: col*100000+row
        Map<Integer, String> cellsTT = new HashMap<>();


        // Per-table counters, reassigned for each table before use. The style and size defaults
        // below are overwritten only when a table supplies a positive or non-empty value, so an
        // override from one table carries over to later tables in the same list.
        int noRows = 1;
        int noColumns = 1;
        int noheaderRows = 0;
        int nofooterRows = 0;
        int rowWithMostCells = 0;

        // defaultvalues, may be overridden from tableData
        float rowHeightDefault = mm2pt(10);
        // Zero means no maximum. prepareRowStartTag then uses rowHeightDefault as both height and
        // minimum size and does not switch off auto-grow.
        float rowMaxHeightDefault = 0;
        float cellwidthDefault = mm2pt(30);
        // The square brackets are pre-escaped and the default is written as it stands. Style names
        // taken from tableData are passed through quoteTaggedText when they are read.
        String tableStyle = "\\[Basic Table\\]";

        // A null list skips all processing and yields a single empty string. An empty list also
        // yields a single empty string, because the loop never runs.
        if (tableDataList != null) {
            TRACER.info("tableDataToTaggedTextWithOption", "", "{} TableDataObjects found", tableDataList.size());

            // Counts the tables already emitted; only the first one may reset resultStr and
            // prepend the start tag.
            int tableCount = 0;
            // Here starts the parsing and the building of the TaggedText
            StringBuilder resultStr = new StringBuilder("");
            // resultStr is shared by every iteration, so each table's markup is appended after the
            // previous table's markup.
            for (TableData tableData : tableDataList) {
                showTableData(tableData);

                // A table without rows ends the whole loop, not just this table. Tables after it
                // are dropped, and the text built so far is returned.
                noRows = tableData.getTableDataRows().size();
                if (noRows == 0) {
                    TRACER.info("tableDataToTaggedTextWithOption", "", "noRows == 0, stopping table processing now.");
                    break;
                }
                
                // first we have to find the greatest number of columns to initialize the lastspan-List and the colWidths
                if (option.contains(COLUMN_WIDTH_FROM_ROW_WITH_MOST_CELLS) && noRows > 0) {
                    // The column count is the cell count of the widest row, and its cells also
                    // supply the column widths below. Example: rows with 2, 4 and 3 cells give
                    // rowWithMostCells 1 and noColumns 4.
                    rowWithMostCells = findRowWithMostCells(tableData);
                    noColumns = tableData.getTableDataRows().get(rowWithMostCells).getTableDataCells().size();
                    TRACER.info("tableDataToTaggedTextWithOption", "", "ColumnWidthFromRowWithMostCells - rowWithMostCells={} noColumns={}", rowWithMostCells, noColumns);
                }
                // lets look who may treat also ghost cells in first row
                else if (option.contains(COLUMN_WIDTH_FROM_GHOST_CELLS_IN_FIRST_ROW)) {
                    // The column count is the sum of the colspans in the first row. Cells with
                    // colspan 0 add nothing, so they can sit in that row only to carry widths.
                    noColumns = countTableCells(tableData);
                    TRACER.info("tableDataToTaggedTextWithOption", "", "ColumnWidthFromGhostCellsInFirstRow - noColumns={}", noColumns);
                }

                // Reset per table: sibling tables in this loop reuse both collections, while
                // nested tables are converted in a separate call.
                lastSpans.clear();
                cellsTT.clear();
                for (int x = 0; x < noColumns; x++) {
                    lastSpans.add(0);
                }

                // Written into the TableStart tag as given.
                noheaderRows = tableData.getHeaderRows();
                nofooterRows = tableData.getFooterRows();
                TRACER.info("tableDataToTaggedTextWithOption", "", "noheaderRows={} nofooterRows={}", noheaderRows, nofooterRows);

                // Style names from the data are escaped here, while the default above is already
                // written in escaped form.
                if (tableData.getTableStyle() != null && !tableData.getTableStyle().isEmpty()) {
                    tableStyle = quoteTaggedText(tableData.getTableStyle());
                }
                if (tableData.getCellHeight() > 0) {
                    rowHeightDefault = mm2pt(tableData.getCellHeight());
                }
                if (tableData.getCellMaxHeight() > 0) {
                    rowMaxHeightDefault = mm2pt(tableData.getCellMaxHeight());
                }
                if (tableData.getCellWidth() > 0) {
                    cellwidthDefault = mm2pt(tableData.getCellWidth());
                }
                TRACER.info("tableDataToTaggedTextWithOption", "", "tableStyle={} rowHeightDefault={} rowMaxHeightDefault={} cellwidthDefault={}",
                        tableStyle, rowHeightDefault, rowMaxHeightDefault, cellwidthDefault);

                // Supplies the style of the filler cells appended when a row yields fewer than
                // noColumns cells.
                DefSettings defSettings = new DefSettings(tableData);

                // Prepare all cellstyles, stylePrios (all will later replaced by correct number), colspans, rowspans, all cells!
                prepareTableData(sessionId, tableData, noColumns, lastSpans, cellsTT, option);

                // Only the first table of an outer call starts a fresh builder, with the optional
                // autoload=off prefix and the start tag from getStartTag. Nested tables are
                // labelled by prepareCellValue and start with no prefix. The TableStart tag lists
                // rows, columns, header rows and footer rows; for example, 3, 4, 1 and 0 give
                // <TableStart:3,4:1:0<tCellDefaultCellType:Text>>.
                if (!tableData.getLabel().equals("##innerTable##") && tableCount == 0) {
                    resultStr = new StringBuilder(option.contains("AutoLoadOff") ? "autoload=off" : "")
                            .append(getStartTag(option));
                }

                // Table begins here
                resultStr.append(String.format("<TableStyle:%s><TableStart:%d,%d:%d:%d<tCellDefaultCellType:Text>>",
                        tableStyle, noRows, noColumns, noheaderRows, nofooterRows));

                // Set width settings
                if (option.contains(COLUMN_WIDTH_FROM_ROW_WITH_MOST_CELLS) && noRows > 0) {
                    // Emits one ColStart per cell of the widest row, with the width converted from
                    // millimetres to points. A width of zero or less falls back to
                    // cellwidthDefault. Colspans are ignored here, so the count equals that row's
                    // cell count, which is noColumns.
                    for (TableDataCell tdCell : tableData.getTableDataRows().get(rowWithMostCells).getTableDataCells()) {
                        float w = mm2pt(tdCell.getWidth());
                        if (tdCell.getWidth() > 0) {
                            resultStr.append(String.format("<ColStart:<tColAttrWidth:%s>>", Float.toString(w).replace(",", ".")));
                        } else {
                            resultStr.append(String.format("<ColStart:<tColAttrWidth:%s>>", Float.toString(cellwidthDefault).replace(",", ".")));
                        }
                    }
                }
                else if (option.contains(COLUMN_WIDTH_FROM_GHOST_CELLS_IN_FIRST_ROW)) {
                    // Emits one ColStart per column, using getWidthOfColumn, which indexes
                    // first-row cells by list position. A non-positive result uses
                    // cellwidthDefault; this includes a column past the last cell of the first
                    // row.
                    for (int col = 0; col < noColumns; col++) {
                        float w = mm2pt(getWidthOfColumn(col, tableData));

                        if (w > 0) {
                            resultStr.append(String.format("<ColStart:<tColAttrWidth:%s>>", Float.toString(w).replace(",", ".")));
                        } else {
                            resultStr.append(String.format("<ColStart:<tColAttrWidth:%s>>", Float.toString(cellwidthDefault).replace(",", ".")));
                        }
                    }
                }

                TRACER.info("tableDataToTaggedTextWithOption", "", "table taggedtext begin={}", resultStr);
                TRACER.info("tableDataToTaggedTextWithOption", "", "Rows: {}", noRows);

                // Iterate through rows and columns
                for (int r = 0; r < noRows; r++) {
                    // Counts how many of this row's grid positions prepareTableData filled.
                    int count = 0;
                    TableDataRow tableDataRow = tableData.getTableDataRows().get(r);

                    // Each row begins with its own height, keep and frame-break attributes.
                    StringBuilder rowTT = new StringBuilder(prepareRowStartTag(rowHeightDefault, rowMaxHeightDefault, tableDataRow));

                    // Iterate through columns
                    for (int c = 0; c < noColumns; c++) {
                        // Uses the same key scheme as prepareTableData, read left to right, so the
                        // cells appear in the output in grid order.
                        int key = c * 100000 + r;
                        if (cellsTT.get(key) != null) {
                            rowTT.append(cellsTT.get(key));
                            count++;
                        }
                    }

                    // A row with gaps or too few cells is reported and padded at its end with
                    // default filler cells until it carries noColumns entries. The padding is
                    // appended after the cells that are present, even when the gap lies in the
                    // middle.
                    if (count != noColumns) {
                        LOGGER.error("Row {}: Wrong number of columns : {} should be {}", r, count, noColumns);
                        TRACER.info("tableDataToTaggedTextWithOption", "", "Row {}: Wrong number of columns : {} should be " + noColumns, r, count);

                        for (int c = count; c < noColumns; c++) {
                            rowTT.append(getDefaultCellTT(defSettings));
                        }
                    }

                    rowTT.append("<RowEnd:>");

                    LOGGER.trace("row TaggedText: {}", rowTT);

                    resultStr.append(rowTT.toString());	
                }

                resultStr.append("<TableEnd:>");

                // Replaces the placeholders in the whole accumulated text. Earlier tables were
                // already numbered, and nested tables arrive already zeroed by their own
                // conversion. Numbering follows text order, row by row and left to right, so a 2x2
                // table gets priorities 0, 1, 2 and 3.
                if (option.contains("StylePrioTopLeftToRightBottom")) {
                    resultStr = setStylePrioCorrectly(resultStr);
                } else {
                    resultStr = setStylePrioToZero(resultStr);
                }

                tableCount++;
            }

            // A single string is added after all tables, however many tables the list held.
            result.add(resultStr.toString());
            TRACER.info("tableDataToTaggedTextWithOption", "", "TaggedText: {}", result);
            LOGGER.info("TaggedText: {}", result);
            return result;
        }

        // create empty result if tabledatalist is null
        result.add("");

        return result;
    }

    // find row with most cells
    private int findRowWithMostCells(TableData tableData) {
        // The strict comparison keeps the earliest row on ties; for example, cell counts 3, 5, 5
        // give index 1. An empty table gives 0.
        int rowWithMostCells = 0;
        int noRows = tableData.getTableDataRows().size();
        if (noRows > 0) {
            int noColumns = 0;
            int rCount = 0;
            for (TableDataRow rr : tableData.getTableDataRows()) {
                if (rr.getTableDataCells().size() > noColumns) {
                    rowWithMostCells = rCount;
                    noColumns = rr.getTableDataCells().size();
                }
                rCount++;
            }
        }
        return rowWithMostCells;
    }
    
    // we have to read the width from the cell of the first row. It could be a ghost cell.
    private float getWidthOfColumn(int col, TableData tableData) {
        float width = 0;

        // Walks the first-row cells by list position, not by grid column. If the cell at position
        // col spans more than one column, the result is its width minus the widths of the
        // following colspan-1 cells. Example: widths 60, 20 and 15, with colspan 3 on the first
        // cell, give column 0 a width of 60-20-15 = 25. A position past the end of the row returns
        // 0.
        TableDataRow firstRow = tableData.getTableDataRows().get(0);
        int indexOfCell = 0;
        int noOfCellsToSubstract = 0;
        boolean insideSpan = false;
        for (TableDataCell cell : firstRow.getTableDataCells()) {
            if ((indexOfCell == col)) {
                width = cell.getWidth();
                if (cell.getColspan() > 1) {
                    insideSpan = true;
                    noOfCellsToSubstract = cell.getColspan() - 1;
                } else {
                    // immediately leave this function
                    return width;
                }
            } else if (insideSpan) {
                // Each following cell inside the span is subtracted once. insideSpan turns false
                // after the last one, and later cells are ignored.
                width -= cell.getWidth();
                noOfCellsToSubstract--;
                insideSpan = (noOfCellsToSubstract != 0);
            }
            indexOfCell++;
        }

        return width;
    }

    /**
     * Sums the colspans of the first row; for example, colspans 3, 0, 0, 1 give 4 columns. An
     * empty table gives 0.
     */
    private int countTableCells(TableData tableData) {
        int noColumns = 0;
        int noRows = 0;
        noRows = tableData.getTableDataRows().size();

        // get number of columns by looking at first row
        if (noRows > 0) {
            TableDataRow firstRow = tableData.getTableDataRows().get(0);
            for (TableDataCell cell : firstRow.getTableDataCells()) {
                noColumns += cell.getColspan();
            }
        }

        return noColumns;
    }

    protected static class Span {

        public int rightSpan, downSpan;
    }

    // Build taggedtext - every cell. All the tags are replaced by complete TT-Quart (StyleSheets, etc.). But the TT inside the cell is consisted
    private TableData prepareTableData(String sessionId, TableData tableData, int noColumns, List<Integer> lastSpans, Map<Integer, String> cellsTT, String option) {

        // Fills cellsTT with one markup string per grid position, keyed column*100000+row, and
        // updates lastSpans and the per-column span styles as it goes. c tracks the grid column
        // while col indexes the row's cell list, and the two diverge wherever spans occur. Real
        // cells carry their rowspan and colspan in CellStart, and each position they cover gets a
        // 1,1 filler entry. Returns the tableData it received.
        int colSpan = 0;
        int rowSpan = 0;
        String value = "";
        String cellTags = "";
        // defaultvalues from tableData
        String cellStyle = "\\[None\\]";
        // Style used for fillers under a row-spanning cell, one per column, starting with the
        // escaped None style.
        List<String> cellStylesForSpans = new ArrayList<>();
        //Iterate through the cells and store the data for later processing
        for (int x = 0; x < noColumns; x++) { //initialize cellstyles for rowSpans with value "[None]"
            cellStylesForSpans.add(cellStyle);
        }

        int col = 0;
        int row = 0;
        for (row = 0; row < tableData.getTableDataRows().size(); row++) {
            col = 0;
            int c = 0;
            TableDataRow tableDataRow = tableData.getTableDataRows().get(row);

            // A row without cells is treated as fully covered. Each column gets a filler in its
            // span style, and its lastSpans counter is decremented even when it is already zero.
            if (tableDataRow.getTableDataCells().isEmpty()) {
                for (; c < lastSpans.size(); c++) {
                    int key = c * 100000 + row;
                    cellsTT.put(key, String.format("<CellStyle:%s><StylePriority:%s><CellStart:1,1><CellEnd:>",
                            cellStylesForSpans.get(c), STYLEPRIOTAG));
                    lastSpans.set(c, lastSpans.get(c) - 1);
                }
            }

            while (col < tableDataRow.getTableDataCells().size()) {
                TableDataCell cell = tableData.getCell(row, col);

                //CellTags
                cellTags = calculateCellTags(cell);

                // Only cells with a positive colspan produce markup. Colspan 0 cells are skipped,
                // but their rowspan is still checked below.
                if (cell.getColspan() > 0) {
                    // fill cells still covered by row spans from rows above
                    if (row > 0) {
                        // Before the cell is placed, positions still covered by a row span from
                        // above are filled left to right, using the span's style plus this cell's
                        // fill-colour and w2Cell tags. Filling stops at the first column with no
                        // pending span or when the row is full.
                        while (lastSpans.get(c) > 0) {
                            int key = c * 100000 + row;
                            cellsTT.put(key, String.format("<CellStyle:%s><StylePriority:%s><CellStart:1,1%s><CellEnd:>",
                                    cellStylesForSpans.get(c), STYLEPRIOTAG, cellTags));
                            lastSpans.set(c, lastSpans.get(c) - 1);
                            c++;
                            if (c == noColumns) {
                                break;
                            }
                        }
                    }

                    int key = c * 100000 + row;
                    if (cell.getCellStyle() != null && !cell.getCellStyle().isEmpty()) {
                        // cellStyle is declared outside the loops, so a cell without its own style
                        // inherits the style of the last styled cell before it, across rows as
                        // well.
                        cellStyle = quoteTaggedText(cell.getCellStyle());
                    }
                    colSpan = cell.getColspan();
                    rowSpan = cell.getRowspan();

                    // The parent identifier lets prepareCellValue tell a nested table from a cell
                    // that refers back to this same table.
                    value = prepareCellValue(sessionId, cell, option, tableData.getIdentifier());

                    // Cell begins with this
                    cellsTT.put(key, String.format("<CellStyle:%s><StylePriority:%s><CellStart:%d,%d%s>%s<CellEnd:>",
                            cellStyle, STYLEPRIOTAG, rowSpan, colSpan, cellTags, value));

                    // x is the column right after the real cell, and fillers are written for the
                    // remaining colspan-1 columns. Example: a colspan 3 cell at column 0 is
                    // written at column 0, fillers go to columns 1 and 2, and c ends at 3.
                    int x = ++c;
                    while (c < x + cell.getColspan() - 1) {
                        key = c * 100000 + row;
                        cellsTT.put(key, String.format("<CellStyle:%s><StylePriority:%s><CellStart:1,1><CellEnd:>",
                                cellStyle, STYLEPRIOTAG));

                        c++;
                    }
                }
                // The remaining row count and style are recorded only on c-1, the last column the
                // cell covered. Example: rowspan 3 ending in column 2 sets lastSpans[2] to 2, so
                // the next two rows get a filler there.
                if (cell.getRowspan() > 1) {
                    lastSpans.set(c - 1, cell.getRowspan() - 1);
                    cellStylesForSpans.set(c - 1, cellStyle);
                }
                col++;
            }
            // After the last cell, trailing columns still covered by spans from above are filled,
            // stopping at the first column with no pending span.
            if (c < noColumns) {
                while (lastSpans.get(c) > 0) {
                    int key = c * 100000 + row;
                    cellsTT.put(key, String.format("<CellStyle:%s><StylePriority:%s><CellStart:1,1><CellEnd:>",
                            cellStylesForSpans.get(c), STYLEPRIOTAG));
                    lastSpans.set(c, lastSpans.get(c) - 1);
                    c++;
                    if (c == noColumns) {
                        break;
                    }
                }
            }
        }
        return tableData;
    }

    /**
     * Builds the attribute tags placed inside a cell's CellStart from its metadata. Each
     * fill-colour key emits its own tCellFillColor tag with the value inserted unescaped, so both
     * can appear. cellInfo1 and cellInfo2 are escaped and combined into one w2Cell tag, and for a
     * repeated key the last value wins. Example: cellInfo1 "a<b" alone gives <w2Cell:
     * ReservedString2='a\<b' >.
     */
    private String calculateCellTags(TableDataCell cell) {
        StringBuilder res = new StringBuilder("");
        String celltagKey = "celltag:tCellFillColor";
        String idttKey = "idtt:tCellFillColor";
        String cellInfo1Key = "idtt:cellInfo1";
        String cellInfo2Key = "idtt:cellInfo2";
        String cellInfo1 = "";
        String cellInfo2 = "";

        List<KeyValue> md = cell.getMetaData();
        for (KeyValue kv : md) {
            if (kv.getKey().equals(celltagKey)) {
                res.append(String.format("<tCellFillColor:%s>", kv.getValue()));
            }
            if (kv.getKey().equals(idttKey)) {
                res.append(String.format("<tCellFillColor:%s>", kv.getValue()));
            }
            if (kv.getKey().equals(cellInfo1Key)) {
                cellInfo1 = kv.getValue();
            }
            if (kv.getKey().equals(cellInfo2Key)) {
                cellInfo2 = kv.getValue();
            }
        }
        if (!"".equals(cellInfo1) || !"".equals(cellInfo2)) {
            res.append("<w2Cell: ");
        }
        if (!"".equals(cellInfo1)) {
            res.append(String.format("ReservedString2='%s' ", quoteTaggedText(cellInfo1)));
        }

        if (!"".equals(cellInfo2)) {
            res.append(String.format("ReservedString3='%s' ", quoteTaggedText(cellInfo2)));
        }

        if (!"".equals(cellInfo1) || !"".equals(cellInfo2)) {
            res.append(">");
        }
        return res.toString();
    }

    private void showTableData(TableData tableData) {
        // Trace-only dump of every row and cell. It returns before building any strings when trace
        // logging is off. With tracing on, cell values must be non-null, because replaceAll is
        // called on them.
        if (!LOGGER.isTraceEnabled()) {
            return;
        }
        int i = 0;
        for (TableDataRow tdRow : tableData.getTableDataRows()) {
            StringBuilder row = new StringBuilder(">> ").append(i).append(" Cols: ").append(tdRow.getTableDataCells().size()).append(" : ");
            for (TableDataCell tdCell : tdRow.getTableDataCells()) {
                row.append("  |  ").append(tdCell.getValue().replaceAll("\\n", "")).append("<")
                        .append(tdCell.getColspan()).append(";").append(tdCell.getRowspan()).append(">")
                        .append("<").append(tdCell.getWidth()).append("/").append(mm2pt(tdCell.getWidth()))
                        .append("CellStyle: " + tdCell.getCellStyle()).append(" ParaStyle: ").append(tdCell.getParagraphStyle())
                        .append(" CharStyle: ").append(tdCell.getCharacterStyle()).append(">");
            }
            LOGGER.trace(row.toString());
            i++;
        }
    }

    /**
     * Produces the text placed between CellStart and CellEnd: nested-table text or converted HTML,
     * optionally wrapped in a w2 text placeholder or an inline image-frame tag, then prefixed with
     * character and paragraph style tags.
     */
    private String prepareCellValue(String sessionId, TableDataCell cell, String option, String parentTableId) {
        String returnValue = "";
        String cellValue = "";
        String cellValueInTT = "";

        // A nested table whose identifier differs from its parent's is converted recursively with
        // the fixed default options. The identifier check stops a cell that refers back to its own
        // table from converting that table again; such a cell falls to the plain-value branch.
        // Setting the label suppresses the start tag in the recursive call.
        if (cell.getTableData() != null && !cell.getTableData().getIdentifier().equals(parentTableId)) {
            List<TableData> tdl = new ArrayList<>();
            cell.getTableData().setLabel("##innerTable##");
            tdl.add(cell.getTableData());
            List<String> tt = tableDataToTaggedText(sessionId, tdl);
            if (!tt.isEmpty()) {
                cellValueInTT = tt.get(0);
            }
            // Removes any %!TT marker, the form getStartTag produces when no flags are set, so it
            // does not appear inside a cell.
            cellValueInTT = cellValueInTT.replaceAll("%!TT", "");
        } else {
            // Newlines are stripped only from plain values; the nested-table branch keeps its text
            // as produced.
            if (cell.getValue() != null && !cell.getValue().isEmpty()) {
                // NEVER replaceAll new line chars if there could be an innerTable in the cell
                cellValue = cell.getValue().replaceAll("\\n", "");
            }

            if (!cellValue.isEmpty()) {
                List<String> l = new ArrayList<>();
                l.add(cellValue);
                // Set cellValueInTT
                cellValueInTT = cellValue;
                try {
                    List<String> res;
                    // TidyFirst runs the value through tidyToXhtml before conversion and passes a
                    // start-file-tag parameter to htmlToTaggedText; otherwise the raw value is
                    // converted directly. Only the first returned string is used, and if the
                    // converter returns nothing, the unconverted value stays.
                    if (option.contains("TidyFirst")) {
                        List<String> tidy = htmlFunctions.tidyToXhtml(l, "");
                        res = htmlFunctions.htmlToTaggedText(tidy, "", "start-file-tag=");
                    } else {
                        res = htmlFunctions.htmlToTaggedText(l, "", "");
                    }
                    if (!res.isEmpty()) {
                        cellValueInTT = res.get(0).replaceAll("%!TT", "");
                    }

                } catch (PubServerException e) {
                    // A conversion failure does not abort the table: the cell shows a fixed error
                    // text, and the exception is logged as a warning.
                    LOGGER.warn("{ERROR IN HTML CONVERTING} {} - return error string in table cell. {}", e.getModule(), e.getMessage());
                    cellValueInTT = "{ERROR IN HTML CONVERTING}";
                }
            }
        }

        // drop a leading newline tag
        if (cellValueInTT.startsWith("<nl>")) {
            cellValueInTT = cellValueInTT.substring(4);
        }
        // A cell with a placeholder is wrapped according to its placeholder type, which must be
        // non-null. Only TEXT and IMAGEFRAME produce output, so any other type leaves the cell
        // text empty.
        if (cell.getPlaceholder() != null && !cell.getPlaceholder().isEmpty()) {
            // Text placeholder. The number is parsed as an int, so a non-numeric placeholder
            // throws NumberFormatException. The object and parent identifiers are joined with #
            // inside single quotes and escaped, except the two entity-class values.
            if (cell.getPlaceholderType().equals(TableDataCell.PlaceholderType.TEXT.toString())) {
                returnValue = String.format("%d, 1, 0, 0, '%s#%s#%s#%s#%s#%s#%s#%s#', infos1 '%s', infos2 '%s'",
                        Integer.parseInt(cell.getPlaceholder()),
                        quoteTaggedText(cell.getObjectIdentifier()),
                        quoteTaggedText(cell.getObjectGroupIdentifier()),
                        quoteTaggedText(cell.getObjectEntityId()),
                        cell.getObjectEntityClass(),
                        quoteTaggedText(cell.getParentIdentifier()),
                        quoteTaggedText(cell.getParentGroupIdentifier()),
                        quoteTaggedText(cell.getParentEntityId()),
                        cell.getParentEntityClass(),
                        quoteTaggedText(cell.getPlaceholderInfo1()),
                        quoteTaggedText(cell.getPlaceholderInfo2())
                    );
                // An empty value is replaced by an encoded character, so the w2 tag pair always
                // encloses some content.
                if (cellValueInTT.isEmpty()) {
                    cellValueInTT = "<0x200B>";
                }
                returnValue = "<w2: " + returnValue + ">" + cellValueInTT + "<w2:>";
            }
            // Inline image frame. Width and height are converted to points, the placeholder is
            // inserted as written, and the same #-joined identifier list is followed by the inline
            // placement. Example: a width of 10 mm becomes about 28.35.
            if (cell.getPlaceholderType().equals(TableDataCell.PlaceholderType.IMAGEFRAME.toString())) {
                returnValue = mm2pt(cell.getPlaceholderInlineWidth()) + "," + mm2pt(cell.getPlaceholderInlineHeight()) + "," + cell.getPlaceholder()
                        + ", 1, 0, 0, '"
                        + quoteTaggedText(cell.getObjectIdentifier()) + "#"
                        + quoteTaggedText(cell.getObjectGroupIdentifier()) + "#"
                        + quoteTaggedText(cell.getObjectEntityId()) + "#"
                        + cell.getObjectEntityClass() + "#"
                        + quoteTaggedText(cell.getParentIdentifier()) + "#"
                        + quoteTaggedText(cell.getParentGroupIdentifier()) + "#"
                        + quoteTaggedText(cell.getParentEntityId()) + "#"
                        + cell.getParentEntityClass() + "#'"
                        + "," + cell.getPlaceholderInlinePlacement();
                returnValue = "<in: " + returnValue + ">" + cellValueInTT + "</in>";
            }
        } else {
            // Without a placeholder, the converted value is used as it is.
            returnValue = cellValueInTT;
        }

        // if characterstyle is used convert to TT and add to resultstring
        if (!cell.getCharacterStyle().isEmpty() && !returnValue.isEmpty()) {
            returnValue = "<CharStyle:" + quoteTaggedText(cell.getCharacterStyle()) + ">" + returnValue;
        }

        if (!cell.getParagraphStyle().isEmpty() && !returnValue.isEmpty()) {
            returnValue = "<ParaStyle:" + quoteTaggedText(cell.getParagraphStyle()) + ">"
                    + (returnValue.isEmpty() ? "<0x200B>" : returnValue);
        }

        return returnValue;
    }

    // Escape tag and formatter chars
    private static String quoteTaggedText(String unquoted) {
        // Null passes through unchanged. Backslashes are doubled before the angle brackets are
        // escaped, so the backslashes added for '<' and '>' are not doubled again. Single quotes
        // are doubled. Non-ASCII chars are encoded last, so their "<0x....>" tags stay unescaped.
        return (unquoted == null)
                ? null
                : encodeUTF8TaggedText(unquoted
                .replace("\\", "\\\\")
                .replace("<", "\\<")
                .replace(">", "\\>")
                .replace("\'", "\'\'"));
    }

    /**
     * Replaces each char above 127 with a <0xhhhh> tag of four lowercase hex digits; for example,
     * é becomes <0x00e9>. The loop runs from the end, so growing the builder never shifts the
     * positions still to be visited. It works on UTF-16 chars, so a character outside the basic
     * plane yields two tags.
     */
    private static String encodeUTF8TaggedText(String unquoted) {
        StringBuilder result = new StringBuilder(unquoted);
        int len = result.length();
        for (int i = len - 1; i >= 0; i--) {
            char c = result.charAt(i);
            int ic = (int) c;
            if (ic > 127) {
                String tmp = String.format("<0x%04x>", ic);
                result.replace(i, i + 1, tmp);
                LOGGER.trace("index:{} charAt:{} c:{} ic:{} encoded:{}", i, result.charAt(i), c, ic, tmp);
            }
        }
        String tmp = result.toString();
        LOGGER.trace(tmp);
        return tmp;
    }

    private float mm2pt(float mm) {
        // Converts millimetres to points at 72 points per 25.4 mm; for example, 10 mm gives about
        // 28.35 pt and 30 mm about 85.04 pt.
        return (mm * 2.834645669F);
    }

    /**
     * Replaces placeholders one at a time with 0, 1, 2 and so on, in text order. Each pass
     * rebuilds the whole text and searches again from the start. After 10000 replacements the loop
     * stops, and any further placeholders stay in the text.
     */
    private StringBuilder setStylePrioCorrectly(StringBuilder resultStr) {
        int stylePrio = 0;

        int index = resultStr.indexOf(STYLEPRIOTAG);
        int noOfLoops = 0;
        int maxNoOfLoops = 10000;
        while (index > -1 && noOfLoops < maxNoOfLoops) {
            noOfLoops++;
            StringBuilder tmp = new StringBuilder(resultStr.substring(0, index))
                    .append(String.format("%d", stylePrio))
                    .append(resultStr.substring(index + STYLEPRIOTAG.length()));
            resultStr = tmp;

            index = resultStr.indexOf(STYLEPRIOTAG);
            stylePrio++;
        }

        return resultStr;
    }

    /**
     * Runs the same loop as setStylePrioCorrectly, but every placeholder becomes 0, with the same
     * 10000 limit.
     */
    private StringBuilder setStylePrioToZero(StringBuilder resultStr) {
        int stylePrio = 0;

        int index = resultStr.indexOf(STYLEPRIOTAG);
        int noOfLoops = 0;
        int maxNoOfLoops = 10000;
        while (index > -1 && noOfLoops < maxNoOfLoops) {
            noOfLoops++;
            StringBuilder tmp = new StringBuilder(resultStr.substring(0, index))
                    .append(String.format("%d", stylePrio))
                    .append(resultStr.substring(index + STYLEPRIOTAG.length()));
            resultStr = tmp;

            index = resultStr.indexOf(STYLEPRIOTAG);
        }

        return resultStr;
    }

    /**
     * Per-table defaults built from TableData. It is an inner class, so its initializers can call
     * mm2pt. Unlike the locals in tableDataToTaggedTextWithOption, these style names are not
     * escaped.
     */
    private class DefSettings {

        // defaultvalues, may be overridden from tableData
        float rowHeightDefault = mm2pt(10);
        float rowMaxHeightDefault = 0;
        float cellwidthDefault = mm2pt(30);
        String tableStyle = "Basic Table";
        String cellStyleDefault = "None";
        String ghostCellStyleDefault = "None";
        String cellStyleLeftColumn = "None";
        String cellStyleRightColumn = "None";
        String paraStyleDefault = "NormalParagraphStyle";

        /**
         * Each value is overridden only when the table supplies a positive size or a non-null
         * style; the table style must also be non-empty.
         */
        public DefSettings(TableData tableData) {
            String tableStyle = tableData.getTableStyle() == null ? "" : tableData.getTableStyle();
            if (tableStyle.length() > 0) {
                this.tableStyle = tableData.getTableStyle();
            }
            if (tableData.getCellHeight() > 0) {
                this.rowHeightDefault = mm2pt(tableData.getCellHeight());
            }
            if (tableData.getCellMaxHeight() > 0) {
                this.rowMaxHeightDefault = mm2pt(tableData.getCellMaxHeight());
            }
            if (tableData.getCellWidth() > 0) {
                this.cellwidthDefault = mm2pt(tableData.getCellWidth());
            }
            if (tableData.getCellStyleLeftColumn() != null) {
                this.cellStyleLeftColumn = tableData.getCellStyleLeftColumn();
            }
            if (tableData.getCellStyleRightColumn() != null) {
                this.cellStyleRightColumn = tableData.getCellStyleRightColumn();
            }

        }
    } // END of class DefSettings

    // sets the correct default CellTT for empty ghost Cells
    private String getDefaultCellTT(DefSettings defSettings) {
        // Filler used to pad short rows. It keeps the style-priority placeholder, so the later
        // numbering pass covers it like any other cell.
        String result = "";
        result = String.format("<CellStyle:%s><StylePriority:%s><CellStart:1,1><CellEnd:>",
                defSettings.ghostCellStyleDefault, STYLEPRIOTAG);
        return result;
    }

    /**
     * Encodes six option flags as the bits of b (1, 2, 4, 8, 16, 32) and turns the total, from 0
     * to 63, into one character of the %?TT start tag. Totals 1 to 9 map to the digits, 10 to 35
     * to A to Z, and 36 to 61 to a to z; 62 maps to #, 63 to *, and 0 keeps !.
     */
    private String getStartTag(String option) {
        long b = 0;
        if (option.contains("CorrectEmptyTableCellParaStyles")) {
            b+=1;
        }
        if (option.contains("CorrectFilledTableCellParaStyles")) {
            b+=2;
        }
        if (option.contains("CorrectAllTableCellParaStyles")) {
            b+=4;
        }
        if (option.contains("TableSanity")) {
            b+=8;
        }
        if (option.contains("CorrectW2Inlines")) {
            b+=16;
        }
        if (option.contains("CorrectHyperlinks")) {
            b+=32;
        }
        // Example: CorrectEmptyTableCellParaStyles plus TableSanity give b = 9 and %9TT, while
        // CorrectW2Inlines plus CorrectHyperlinks give b = 48, 0x61+12 = m and %mTT. Flags are
        // matched by substring anywhere in option.
        long a = 0x21L;
        if (b > 0 && b < 10) {
            a = 0x30+b;
        }
        if (b >= 10 && b < 36) {
            a = 0x41+b-10;
        }
        if (b >= 36 && b < 62) {
            a = 0x61+b-36;
        }
        if (b == 62) {
            a = 0x23;
        }
        if (b == 63) {
            a = 0x2A;
        }
        return String.format("%%%cTT", (char)a);
    }

    /**
     * Builds the RowStart tag from the table defaults and the row's own heights; the height and
     * the minimum size are always set to the same value.
     */
    private String prepareRowStartTag(float rowHeightDefault, float rowMaxHeightDefault, TableDataRow tableDataRow) {
        String heightTT;

        // A table maximum fixes the row at that height and switches auto-grow off. Otherwise the
        // default height is used, and auto-grow is left as it is.
        if (rowMaxHeightDefault > 0) {
            heightTT = String.format("<tRowAttrHeight:%s><tRowAttrMinRowSize:%s><tRowAutoGrow:0>",
                    Float.toString(rowMaxHeightDefault).replace(",", "."), Float.toString(rowMaxHeightDefault).replace(",", "."));
        } else {
            heightTT = String.format("<tRowAttrHeight:%s><tRowAttrMinRowSize:%s>",
                    Float.toString(rowHeightDefault).replace(",", "."), Float.toString(rowHeightDefault).replace(",", "."));
        }
        // A positive row height overrides the table defaults. With no row maximum (within 0.0001)
        // the row height is used; otherwise the row maximum is used and auto-grow is switched off.
        // Example: height 8 mm with maximum 0 gives about 22.68 pt for both attributes.
        if (tableDataRow != null && tableDataRow.getHeight() > 0) {
            if (Math.abs(tableDataRow.getMaxHeight() - 0) < 0.0001) {
                heightTT = String.format("<tRowAttrHeight:%s><tRowAttrMinRowSize:%s>",
                        Float.toString(mm2pt(tableDataRow.getHeight())).replace(",", "."), Float.toString(mm2pt(tableDataRow.getHeight())).replace(",", "."));
            } else {
                heightTT = String.format("<tRowAttrHeight:%s><tRowAttrMinRowSize:%s><tRowAutoGrow:0>",
                        Float.toString(mm2pt(tableDataRow.getMaxHeight())).replace(",", "."), Float.toString(mm2pt(tableDataRow.getMaxHeight())).replace(",", "."));
            }
        }

        // Attribute order is frame break, then keeps, then heights, as in
        // <RowStart:<tStartOn:frame><tRowKeeps:x><tRowAttrHeight:...>>.
        return String.format("<RowStart:%s%s%s>", hasBreak(tableDataRow) ? "<tStartOn:frame>" : "", rowKeeps(tableDataRow), heightTT);
    }

    /**
     * True when any metadata entry is pageBreak=1 or idtt:tStartOn=frame. A null row or empty
     * metadata gives false.
     */
    private boolean hasBreak(TableDataRow tableDataRow) {
        boolean result = false;
        if (tableDataRow != null && tableDataRow.getMetaData() != null && !tableDataRow.getMetaData().isEmpty()) {
            for (KeyValue m : tableDataRow.getMetaData()) {
                if ("pageBreak".equals(m.getKey()) && "1".equals(m.getValue())) {
                    result = true;
                }
                if ("idtt:tStartOn".equals(m.getKey()) && "frame".equals(m.getValue())) {
                    result = true;
                }
            }
        }
        LOGGER.debug("##**##ITTF PageBreak: {}", result);
        return result;
    }

    private String rowKeeps(TableDataRow tableDataRow) {
        if (tableDataRow != null && tableDataRow.getMetaData() != null && !tableDataRow.getMetaData().isEmpty()) {
            // Takes the value of one idtt:tRowKeeps entry and inserts it unescaped. A missing key
            // or an empty value gives no tag.
            String tt = tableDataRow.getMetaData().stream()
                .filter(kv -> "idtt:tRowKeeps".equals(kv.getKey())).map(kv -> kv.getValue())
                .findAny().orElse("");
            
            if (!"".equals(tt)) {
                tt = String.format("<tRowKeeps:%s>", tt);
            }
            return tt;
        }
        return "";
    }

}
