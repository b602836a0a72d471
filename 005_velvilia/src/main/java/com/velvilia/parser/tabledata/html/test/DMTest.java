/*
 * A stateless EJB, published as a web service, that exercises the table data to HTML plugin
 * through ParameterInterpreter rather than calling the injected parser directly. testDefaultData
 * binds a generated 10 by 10 table and calls the plugin method td2html. testXMLData binds the same
 * kind of table together with an XML parameter string built from it and calls td2htmlXML. Both
 * calls first clear a static log buffer taken from td2HtmlParser.getLog(), and testXMLData appends
 * that log to its result.
 */
package com.velvilia.parser.tabledata.html.test;

import com.velvilia.parser.tabledata.html.td2HtmlParser;
import com.velvilia.parser.tabledata.html.td2html_Constans;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;

import java.io.Serializable;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@WebService()
@Stateless(mappedName = DMTest.MAPPED_NAME)
@LocalBean
public class DMTest implements Serializable, td2html_Constans
{

	/**
	 * MAPPED_NAME
	 */
	public static final String MAPPED_NAME = "com.velvilia.parser.tabledata.html.test.DMTest";

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6017516947729091718L;

	/** Local static buffer for checking purposes */
	private static StringBuffer llog = td2HtmlParser.getLog();

	/**
	 * Only reached through getParser and setParser in this class; the tests go through
	 * ParameterInterpreter by global name.
	 */
	@EJB
	private td2HtmlParser parser;

	@WebMethod
	public String testDefaultData( )
	{
		// Resets the static log shared by every instance, so only entries from this call remain.
		clearLog();
		StringBuffer res = new StringBuffer();
		try
		{
			res.append(tryInterpreter());
		}
		catch (ParameterInterpreterException e)
		{
			// On failure the exception message takes the place of the rendered result.
			res.append(e.getMessage());
			e.printStackTrace();
		}
		return res.toString();
	}

	@WebMethod
	public String testXMLData( )
	{
		clearLog();
		StringBuffer res = new StringBuffer();
		try
		{
			Map<String, Object> bind = new HashMap<String, Object>();
			// Ten rows of ten cells, with values running from "1-1" to "10-10".
			TableData td = createDefaultData(10, 10);
			bind.put(ParameterTags.ParameterTag.TABLE_ENTITY_CLASS.getTag(), td);
			// Must be built from this same td instance, because createXML4HtmlParams assigns the
			// row and cell identifiers that its id attributes refer to.
			bind.put(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag(), createXML4HtmlParams(td));
			// The map holds exactly two entries, which meets the size check in callInterpreter.
			res.append(callInterpreter(bind));
		}
		catch (ParameterInterpreterException e)
		{
			res.append(e.getMessage());
			e.printStackTrace();
		}
		res.append("log:");
		res.append(getLog());
		// Turns each line separator in the result and log into a break tag followed by the
		// separator, for display in a browser.
		return res.toString().replaceAll(CRLF, HTML_CRLF);
	}

	/**
	 * Creates the test table data.
	 * 
	 * @return the tableData bean
	 */
	private TableData createDefaultData(int rowsNum, int colsNum)
	{
		// Cell values are one-based row and column, so i=2, j=4 gives "3-5".
		TableData td = new TableData();
		List<TableDataRow> rows = td.getTableDataRows();

		for (int i = 0; i < rowsNum; i++)
		{
			// create row
			TableDataRow row = new TableDataRow();
			rows.add(row);
			List<TableDataCell> cells = row.getTableDataCells();
			for (int j = 0; j < colsNum; j++)
			{
				TableDataCell cell = new TableDataCell();
				cells.add(cell);
				cell.setValue((i + 1) + "-" + (j + 1));
			}
		}
		return td;
	}

	private String createXML4HtmlParams(TableData td)
	{
		StringBuffer res = new StringBuffer();
		Document doc = null;
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try
		{
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// elements
			doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("HtmlParser");
			doc.appendChild(rootElement);

			Element el = null;
			// set TableData entities to skip from printing
			el = doc.createElement(SKIP_ENTITIES);
			// Each character to skip gets its own SkipEntities element, with the code written as a
			// hexadecimal string.
			el.setAttribute(VAL, "0x003C");// <
			rootElement.appendChild(el);

			el = doc.createElement(SKIP_ENTITIES);
			el.setAttribute(VAL, "0x003E");// >
			rootElement.appendChild(el);

			el = doc.createElement(SKIP_ENTITIES);
			el.setAttribute(VAL, "0x000A");// \n
			rootElement.appendChild(el);

			// set table params
			el = doc.createElement(TABLE_PARAMS);
			el.setAttribute(NAME, "border");
			el.setAttribute(VAL, "1");
			rootElement.appendChild(el);

			// set row styles
			if (td != null)
			{
				// cnt numbers rows and cnt2 numbers cells across the whole table; cnt2 is not
				// reset per row.
				int cnt = 0;
				int cnt2 = 0;
				for (TableDataRow row : td.getTableDataRows())
				{
					// create identifier for row
					row.setIdentifier("r" + (++cnt));
					el = doc.createElement(STYLE_BYROW);
					// Odd rows get "#FFF" and even rows "#CCC", so r1 is white and r2 is grey.
					String val = ((cnt % 2) == 0) ? "#CCC" : "#FFF";
					el.setAttribute(NAME, "background");
					el.setAttribute(VAL, val);
					el.setAttribute(ID, row.getIdentifier());
					rootElement.appendChild(el);

					for (TableDataCell cell : row.getTableDataCells())
					{
						cell.setIdentifier("s" + (++cnt2));

						// setting RED to some cells
						if ((cnt2 % 7) == 0)
						{
							el = doc.createElement(STYLE_BYCELL);
							val = "red";
							el.setAttribute(NAME, "background");
							el.setAttribute(VAL, val);
							el.setAttribute(ID, cell.getIdentifier());
							rootElement.appendChild(el);
						}
					}
				}
			}
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			// Removes line breaks so the XML travels as a single-line string.
			String sres = writer.getBuffer().toString().replaceAll("\n|\r", "");
			res.append(sres);
		}
		catch (Exception e)
		{
			// On any failure the exception message is returned in place of XML and is still bound
			// as the parameter string.
			res.append(e.getMessage());
		}
		return res.toString();
	}

	/**
	 * Try interpreter.
	 * 
	 * @return the string
	 * @throws ParameterInterpreterException
	 *             the parameter interpreter exception
	 */
	private String tryInterpreter( ) throws ParameterInterpreterException
	{
		String gName = "com.velvilia.parser.tabledata.html.HtmlParser";
		String methName = "td2html";
		String paramTag = ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag();
		// Builds a call such as plugin(globalName='...HtmlParser',methodName='td2html') with the
		// bound tag in brackets; the interpreter looks the argument up in bind by that tag.
		String callStr = "plugin(globalName='" + gName + "',methodName='" + methName + "')[" + paramTag + "]";
		Map<String, Object> bind = new HashMap<String, Object>();
		bind.put(paramTag, createDefaultData(10, 10));
		return (String) ParameterInterpreter.interpret(callStr, bind);

	}

	private String callInterpreter(Map<String, Object> bind) throws ParameterInterpreterException
	{
		String res = "";
		// Any other map size returns an empty string without calling the interpreter.
		if ((bind != null) && (bind.size() == 2))
		{
			String gName = "com.velvilia.parser.tabledata.html.HtmlParser";
			String methName = "td2htmlXML";
			// The table entity tag is listed before the result class tag, matching the two values
			// testXMLData binds.
			String paramTags = ParameterTags.ParameterTag.TABLE_ENTITY_CLASS.getTag() + ", "
					+ ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag();
			String callStr = "plugin(globalName='" + gName + "',methodName='" + methName + "')[" + paramTags + "]";
			res = (String) ParameterInterpreter.interpret(callStr, bind);
		}
		return res;
	}

	/**
	 * utility method for checking variables
	 * 
	 * @param s
	 * @param args
	 */
	private static void llog(String s, Object... args)
	{
		// Formats with MessageFormat placeholders such as {0} and ends each entry with the
		// platform line separator.
		String s1 = MessageFormat.format(s, args);
		llog.append(s1 + CRLF);
	}

	private static void clearLog( )
	{
		llog.setLength(0);
	}

	private static String getLog( )
	{
		return llog.toString();
	}

	private td2HtmlParser getParser( )
	{
		return parser;
	}

	private void setParser(td2HtmlParser parser)
	{
		this.parser = parser;
	}
}
