package com.velvilia.parser.tabledata.html;

import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Parameters used when creating html content from table data.
 */
public class td2htmlParams
{

	/** The css script. */
	private String cssScript = "";

	/** The cell skip entities. */
	private Set<Integer> tdSkipEntities = new HashSet<Integer>();

	// base html tags without style parameters
	/** The table params. */
	private Map<String, String> tableParams = new HashMap<String, String>();

	/** The table row params. */
	private Map<String, String> trParams = new HashMap<String, String>();

	/** The table cell params. */
	private Map<String, String> tdParams = new HashMap<String, String>();

	// style tags for base html tags
	/** The table style params. */
	private Map<String, String> tableStyle = new HashMap<String, String>();

	/** The table row style params. */
	private Map<String, String> trStyle = new HashMap<String, String>();

	/** The table cell style params. */
	private Map<String, String> tdStyle = new HashMap<String, String>();

	// params or style tags for single rows and cells
	/** The row params set by row */
	private Map<TableDataRow, Map<String, String>> paramsByRow = new HashMap<TableDataRow, Map<String, String>>();

	/** The cell params set by cell */
	private Map<TableDataCell, Map<String, String>> paramsByCell = new HashMap<TableDataCell, Map<String, String>>();

	/** The style params set by row */
	private Map<TableDataRow, Map<String, String>> styleByRow = new HashMap<TableDataRow, Map<String, String>>();

	/** The style params set by cell */
	private Map<TableDataCell, Map<String, String>> styleByCell = new HashMap<TableDataCell, Map<String, String>>();

	/**
	 * Gets the cell skip entities.
	 * 
	 * @return the cell skip entities
	 */
	public Set<Integer> getTdSkipEntities( )
	{
		// The live set is returned, so callers may add or remove entries in place; no copy is
		// made.
		return tdSkipEntities;
	}

	/**
	 * Sets the cell skip entities.
	 * 
	 * @param tdSkipEntities
	 *            the new cell skip entities
	 */
	public void setTdSkipEntities( Set<Integer> tdSkipEntities )
	{
		// The given set is stored as is, not copied, so later changes by the caller show through;
		// null is not rejected.
		this.tdSkipEntities = tdSkipEntities;
	}

	/**
	 * Gets the table params.
	 * 
	 * @return the table params
	 */
	public Map<String, String> getTableParams( )
	{
		// Returned live; entries added here change this instance directly.
		return tableParams;
	}

	/**
	 * Sets the table params.
	 * 
	 * @param tableParams
	 *            the table params
	 */
	public void setTableParams( Map<String, String> tableParams )
	{
		// Stored without copying or null check; a null map makes later reads of this field return
		// null.
		this.tableParams = tableParams;
	}

	/**
	 * Gets the table row params.
	 * 
	 * @return the table row params
	 */
	public Map<String, String> getTrParams( )
	{
		return trParams;
	}

	/**
	 * Sets the table row params.
	 * 
	 * @param trParams
	 *            the table row params
	 */
	public void setTrParams( Map<String, String> trParams )
	{
		this.trParams = trParams;
	}

	/**
	 * Gets the table cell params.
	 * 
	 * @return the table cell params
	 */
	public Map<String, String> getTdParams( )
	{
		// Returned live; callers fill it in place rather than through the setter.
		return tdParams;
	}

	/**
	 * Sets the table cell params.
	 * 
	 * @param tdParams
	 *            the table cell params
	 */
	public void setTdParams( Map<String, String> tdParams )
	{
		this.tdParams = tdParams;
	}

	/**
	 * Gets the table style params.
	 * 
	 * @return the table style params
	 */
	public Map<String, String> getTableStyle( )
	{
		// Style maps start empty and are kept apart from the plain params maps.
		return tableStyle;
	}

	/**
	 * Sets the table style params.
	 * 
	 * @param tableStyle
	 *            the table style params
	 */
	public void setTableStyle( Map<String, String> tableStyle )
	{
		this.tableStyle = tableStyle;
	}

	/**
	 * Gets the table row style params.
	 * 
	 * @return the table row style params
	 */
	public Map<String, String> getTrStyle( )
	{
		return trStyle;
	}

	/**
	 * Sets the table row style params.
	 * 
	 * @param trStyle
	 *            the table row style params
	 */
	public void setTrStyle( Map<String, String> trStyle )
	{
		this.trStyle = trStyle;
	}

	/**
	 * Gets the table cell style params.
	 * 
	 * @return the table cell style params
	 */
	public Map<String, String> getTdStyle( )
	{
		return tdStyle;
	}

	/**
	 * Sets the table cell style params.
	 * 
	 * @param tdStyle
	 *            the table cell style params
	 */
	public void setTdStyle( Map<String, String> tdStyle )
	{
		this.tdStyle = tdStyle;
	}

	/**
	 * Gets the table row params set by row
	 * 
	 * @return the table row params set by row
	 */
	public Map<TableDataRow, Map<String, String>> getParamsByRow( )
	{
		// Keys are TableDataRow objects, so lookups depend on that class's equals and hashCode; an
		// empty map means no row has its own params.
		return paramsByRow;
	}

	/**
	 * Sets the table row params set by row.
	 * 
	 * @param paramsByRow
	 *            the table row params set by row
	 */
	public void setParamsByRow( Map<TableDataRow, Map<String, String>> paramsByRow )
	{
		this.paramsByRow = paramsByRow;
	}

	/**
	 * Gets the table cell params set by cell
	 * 
	 * @return the table cell params set by cell
	 */
	public Map<TableDataCell, Map<String, String>> getParamsByCell( )
	{
		// Keys are TableDataCell objects; lookups follow that class's equals and hashCode.
		return paramsByCell;
	}

	/**
	 * Sets the table cell params set by cell
	 * 
	 * @param paramsByCell
	 *            the table cell params set by cell
	 */
	public void setParamsByCell( Map<TableDataCell, Map<String, String>> paramsByCell )
	{
		this.paramsByCell = paramsByCell;
	}

	/**
	 * Gets the table row style params set by row
	 * 
	 * @return the table row style params set by row
	 */
	public Map<TableDataRow, Map<String, String>> getStyleByRow( )
	{
		// Returned live; per-row style entries are added to this map directly.
		return styleByRow;
	}

	/**
	 * Sets the table row style params set by row.
	 * 
	 * @param styleByRow
	 *            the table row style params set by row
	 */
	public void setStyleByRow( Map<TableDataRow, Map<String, String>> styleByRow )
	{
		this.styleByRow = styleByRow;
	}

	/**
	 * Gets the table cell style params set by cell
	 * 
	 * @return the table cell style params set by cell
	 */
	public Map<TableDataCell, Map<String, String>> getStyleByCell( )
	{
		// Returned live; per-cell style entries are added to this map directly.
		return styleByCell;
	}

	/**
	 * Sets the table cell style params set by cell
	 * 
	 * @param styleByCell
	 *            the table cell style params set by cell
	 */
	public void setStyleByCell( Map<TableDataCell, Map<String, String>> styleByCell )
	{
		this.styleByCell = styleByCell;
	}

	/**
	 * Gets the css script.
	 * 
	 * @return the css script
	 */
	public String getCssScript( )
	{
		// Starts as an empty string, not null, until a setter replaces it.
		return cssScript;
	}

	/**
	 * Sets the css script.
	 * 
	 * @param cssScript
	 *            the new css script
	 */
	public void setCssScript( String cssScript )
	{
		this.cssScript = cssScript;
	}

}
