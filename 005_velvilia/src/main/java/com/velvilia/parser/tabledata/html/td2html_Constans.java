/*
 * Shared string constants for the HTML table parser code: the element names that DMTest uses to
 * build its parameter XML, the attribute names val, name and id, line separators and CDATA
 * markers. A class that implements this interface, as DMTest does, can use every name without
 * qualification.
 */
package com.velvilia.parser.tabledata.html;

/**
 * Constants of the html table data parser
 */
public interface td2html_Constans
{

	public static final String CRLF = System.getProperty("line.separator");
	/**
	 * The platform line separator preceded by a break tag, so text keeps its line breaks when
	 * shown as HTML.
	 */
	public static final String HTML_CRLF = "<br/>" + CRLF;

	public static final String SKIP_ENTITIES = "SkipEntities";
	public static final String TABLE_PARAMS = "TableParams";
	public static final String ROWS_PARAMS = "RowsParams";
	public static final String CELLS_PARAMS = "CellsParams";
	public static final String PARAMS_BYROW = "ParamsByRow";
	public static final String PARAMS_BYCELL = "ParamsByCell";

	public static final String TABLE_STYLE = "TableStyle";
	public static final String ROWS_STYLE = "RowsStyle";
	public static final String CELLS_STYLE = "CellsStyle";
	public static final String STYLE_BYROW = "StyleByRow";
	public static final String STYLE_BYCELL = "StyleByCell";

	/**
	 * Attribute names on each parameter element: the value, the parameter name, and the identifier
	 * of the row or cell it targets.
	 */
	public static final String VAL = "val";
	public static final String NAME = "name";
	public static final String ID = "id";

	public static final String CSS_SCRIPT = "CssScript";
	public static final String JAVA_SCRIPT = "JavaScript";

	public static final String CDATA_START = "<![CDATA[";
	public static final String CDATA_END = "]]>";
	public static final String[] CDATA = { CDATA_START, CDATA_END };
}
