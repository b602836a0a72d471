/*
 * Renders a TableData as an HTML table string through two plugin data-mapping methods on a
 * stateless bean. Both entry points build a td2htmlParams settings object and pass it to
 * parseTable, which walks rows and then cells. td2html uses fixed defaults. td2htmlXML reads an
 * XML settings document whose row and cell entries are tied to the table's own rows and cells by
 * identifier. At each level, HTML attributes and CSS properties are merged from object values,
 * global settings and per-object overrides, and cell text passes through replaceEntities, which
 * swaps characters for named entities from a static table. A static log buffer is shared by every
 * instance and keeps growing until clearLog is called.
 */
package com.velvilia.parser.tabledata.html;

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

import java.io.Serializable;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Transforms a {@link com.velvilia.pubserver.plugin.entitydata.TableData} into an HTML table
 */
@Stateless(mappedName = td2HtmlParser.mappedName)
@LocalBean
@PubServerPlugin
public class td2HtmlParser extends PluginControlDefault implements Serializable, td2html_Constans {

	private static final long serialVersionUID = -4186000684265785440L;
	public static final String mappedName = "com.velvilia.parser.tabledata.html.HtmlParser";

	private static final Tracer TRACER = TracerFactory.getTracer(td2HtmlParser.class);
	/**
	 * Keyed by Unicode code point. It is a LinkedHashMap so replaceEntities applies the
	 * replacements in insertion order, which the order of the puts below depends on.
	 */
	private static Map<Integer, String> ASCII_2_ENTITY = new LinkedHashMap<Integer, String>();
	/**
	 * Static, so every bean instance and every thread appends to this one buffer.
	 */
	private static StringBuffer llog = new StringBuffer();

	static {
		// The ampersand must be replaced first; otherwise the ampersand in every entity inserted
		// later would be escaped again into &amp;lt; and the like.
		ASCII_2_ENTITY.put(38, "&amp;");
		ASCII_2_ENTITY.put(34, "&quot;");
		ASCII_2_ENTITY.put(39, "&apos;");
		ASCII_2_ENTITY.put(60, "&lt;");
		ASCII_2_ENTITY.put(62, "&gt;");
		ASCII_2_ENTITY.put(160, "&nbsp;");
		ASCII_2_ENTITY.put(161, "&iexcl;");
		ASCII_2_ENTITY.put(162, "&cent;");
		ASCII_2_ENTITY.put(163, "&pound;");
		ASCII_2_ENTITY.put(164, "&curren;");
		ASCII_2_ENTITY.put(165, "&yen;");
		ASCII_2_ENTITY.put(166, "&brvbar;");
		ASCII_2_ENTITY.put(167, "&sect;");
		ASCII_2_ENTITY.put(168, "&uml;");
		ASCII_2_ENTITY.put(169, "&copy;");
		ASCII_2_ENTITY.put(170, "&ordf;");
		ASCII_2_ENTITY.put(171, "&laquo;");
		ASCII_2_ENTITY.put(172, "&not;");
		ASCII_2_ENTITY.put(173, "&shy;");
		ASCII_2_ENTITY.put(174, "&reg;");
		ASCII_2_ENTITY.put(175, "&macr;");
		ASCII_2_ENTITY.put(176, "&deg;");
		ASCII_2_ENTITY.put(177, "&plusmn;");
		ASCII_2_ENTITY.put(178, "&sup2;");
		ASCII_2_ENTITY.put(179, "&sup3;");
		ASCII_2_ENTITY.put(180, "&acute;");
		ASCII_2_ENTITY.put(181, "&micro;");
		ASCII_2_ENTITY.put(182, "&para;");
		ASCII_2_ENTITY.put(183, "&middot;");
		ASCII_2_ENTITY.put(184, "&cedil;");
		ASCII_2_ENTITY.put(185, "&sup1;");
		ASCII_2_ENTITY.put(186, "&ordm;");
		ASCII_2_ENTITY.put(187, "&raquo;");
		ASCII_2_ENTITY.put(188, "&frac14;");
		ASCII_2_ENTITY.put(189, "&frac12;");
		ASCII_2_ENTITY.put(190, "&frac34;");
		ASCII_2_ENTITY.put(191, "&iquest;");
		ASCII_2_ENTITY.put(192, "&Agrave;");
		ASCII_2_ENTITY.put(193, "&Aacute;");
		ASCII_2_ENTITY.put(194, "&Acirc;");
		ASCII_2_ENTITY.put(195, "&Atilde;");
		ASCII_2_ENTITY.put(196, "&Auml;");
		ASCII_2_ENTITY.put(197, "&Aring;");
		ASCII_2_ENTITY.put(198, "&AElig;");
		ASCII_2_ENTITY.put(199, "&Ccedil;");
		ASCII_2_ENTITY.put(200, "&Egrave;");
		ASCII_2_ENTITY.put(201, "&Eacute;");
		ASCII_2_ENTITY.put(202, "&Ecirc;");
		ASCII_2_ENTITY.put(203, "&Euml;");
		ASCII_2_ENTITY.put(204, "&Igrave;");
		ASCII_2_ENTITY.put(205, "&Iacute;");
		ASCII_2_ENTITY.put(206, "&Icirc;");
		ASCII_2_ENTITY.put(207, "&Iuml;");
		ASCII_2_ENTITY.put(208, "&ETH;");
		ASCII_2_ENTITY.put(209, "&Ntilde;");
		ASCII_2_ENTITY.put(210, "&Ograve;");
		ASCII_2_ENTITY.put(211, "&Oacute;");
		ASCII_2_ENTITY.put(212, "&Ocirc;");
		ASCII_2_ENTITY.put(213, "&Otilde;");
		ASCII_2_ENTITY.put(214, "&Ouml;");
		ASCII_2_ENTITY.put(215, "&times;");
		ASCII_2_ENTITY.put(216, "&Oslash;");
		ASCII_2_ENTITY.put(217, "&Ugrave;");
		ASCII_2_ENTITY.put(218, "&Uacute;");
		ASCII_2_ENTITY.put(219, "&Ucirc;");
		ASCII_2_ENTITY.put(220, "&Uuml;");
		ASCII_2_ENTITY.put(221, "&Yacute;");
		ASCII_2_ENTITY.put(222, "&THORN;");
		ASCII_2_ENTITY.put(223, "&szlig;");
		ASCII_2_ENTITY.put(224, "&agrave;");
		ASCII_2_ENTITY.put(225, "&aacute;");
		ASCII_2_ENTITY.put(226, "&acirc;");
		ASCII_2_ENTITY.put(227, "&atilde;");
		ASCII_2_ENTITY.put(228, "&auml;");
		ASCII_2_ENTITY.put(229, "&aring;");
		ASCII_2_ENTITY.put(230, "&aelig;");
		ASCII_2_ENTITY.put(231, "&ccedil;");
		ASCII_2_ENTITY.put(232, "&egrave;");
		ASCII_2_ENTITY.put(233, "&eacute;");
		ASCII_2_ENTITY.put(234, "&ecirc;");
		ASCII_2_ENTITY.put(235, "&euml;");
		ASCII_2_ENTITY.put(236, "&igrave;");
		ASCII_2_ENTITY.put(237, "&iacute;");
		ASCII_2_ENTITY.put(238, "&icirc;");
		ASCII_2_ENTITY.put(239, "&iuml;");
		ASCII_2_ENTITY.put(240, "&eth;");
		ASCII_2_ENTITY.put(241, "&ntilde;");
		ASCII_2_ENTITY.put(242, "&ograve;");
		ASCII_2_ENTITY.put(243, "&oacute;");
		ASCII_2_ENTITY.put(244, "&ocirc;");
		ASCII_2_ENTITY.put(245, "&otilde;");
		ASCII_2_ENTITY.put(246, "&ouml;");
		ASCII_2_ENTITY.put(247, "&divide;");
		ASCII_2_ENTITY.put(248, "&oslash;");
		ASCII_2_ENTITY.put(249, "&ugrave;");
		ASCII_2_ENTITY.put(250, "&uacute;");
		ASCII_2_ENTITY.put(251, "&ucirc;");
		ASCII_2_ENTITY.put(252, "&uuml;");
		ASCII_2_ENTITY.put(253, "&yacute;");
		ASCII_2_ENTITY.put(254, "&thorn;");
		ASCII_2_ENTITY.put(255, "&yuml;");
		ASCII_2_ENTITY.put(338, "&OElig;");
		ASCII_2_ENTITY.put(339, "&oelig;");
		ASCII_2_ENTITY.put(352, "&Scaron;");
		ASCII_2_ENTITY.put(353, "&scaron;");
		ASCII_2_ENTITY.put(376, "&Yuml;");
		ASCII_2_ENTITY.put(402, "&fnof;");
		ASCII_2_ENTITY.put(710, "&circ;");
		ASCII_2_ENTITY.put(732, "&tilde;");
		ASCII_2_ENTITY.put(913, "&Alpha;");
		ASCII_2_ENTITY.put(914, "&Beta;");
		ASCII_2_ENTITY.put(915, "&Gamma;");
		ASCII_2_ENTITY.put(916, "&Delta;");
		ASCII_2_ENTITY.put(917, "&Epsilon;");
		ASCII_2_ENTITY.put(918, "&Zeta;");
		ASCII_2_ENTITY.put(919, "&Eta;");
		ASCII_2_ENTITY.put(920, "&Theta;");
		ASCII_2_ENTITY.put(921, "&Iota;");
		ASCII_2_ENTITY.put(922, "&Kappa;");
		ASCII_2_ENTITY.put(923, "&Lambda;");
		ASCII_2_ENTITY.put(924, "&Mu;");
		ASCII_2_ENTITY.put(925, "&Nu;");
		ASCII_2_ENTITY.put(926, "&Xi;");
		ASCII_2_ENTITY.put(927, "&Omicron;");
		ASCII_2_ENTITY.put(928, "&Pi;");
		ASCII_2_ENTITY.put(929, "&Rho;");
		ASCII_2_ENTITY.put(931, "&Sigma;");
		ASCII_2_ENTITY.put(932, "&Tau;");
		ASCII_2_ENTITY.put(933, "&Upsilon;");
		ASCII_2_ENTITY.put(934, "&Phi;");
		ASCII_2_ENTITY.put(935, "&Chi;");
		ASCII_2_ENTITY.put(936, "&Psi;");
		ASCII_2_ENTITY.put(937, "&Omega;");
		ASCII_2_ENTITY.put(945, "&alpha;");
		ASCII_2_ENTITY.put(946, "&beta;");
		ASCII_2_ENTITY.put(947, "&gamma;");
		ASCII_2_ENTITY.put(948, "&delta;");
		ASCII_2_ENTITY.put(949, "&epsilon;");
		ASCII_2_ENTITY.put(950, "&zeta;");
		ASCII_2_ENTITY.put(951, "&eta;");
		ASCII_2_ENTITY.put(952, "&theta;");
		ASCII_2_ENTITY.put(953, "&iota;");
		ASCII_2_ENTITY.put(954, "&kappa;");
		ASCII_2_ENTITY.put(955, "&lambda;");
		ASCII_2_ENTITY.put(956, "&mu;");
		ASCII_2_ENTITY.put(957, "&nu;");
		ASCII_2_ENTITY.put(958, "&xi;");
		ASCII_2_ENTITY.put(959, "&omicron;");
		ASCII_2_ENTITY.put(960, "&pi;");
		ASCII_2_ENTITY.put(961, "&rho;");
		ASCII_2_ENTITY.put(962, "&sigmaf;");
		ASCII_2_ENTITY.put(963, "&sigma;");
		ASCII_2_ENTITY.put(964, "&tau;");
		ASCII_2_ENTITY.put(965, "&upsilon;");
		ASCII_2_ENTITY.put(966, "&phi;");
		ASCII_2_ENTITY.put(967, "&chi;");
		ASCII_2_ENTITY.put(968, "&psi;");
		ASCII_2_ENTITY.put(969, "&omega;");
		ASCII_2_ENTITY.put(977, "&thetasym;");
		ASCII_2_ENTITY.put(978, "&upsih;");
		ASCII_2_ENTITY.put(982, "&piv;");
		ASCII_2_ENTITY.put(8194, "&ensp;");
		ASCII_2_ENTITY.put(8195, "&emsp;");
		ASCII_2_ENTITY.put(8201, "&thinsp;");
		ASCII_2_ENTITY.put(8204, "&zwnj;");
		ASCII_2_ENTITY.put(8205, "&zwj;");
		ASCII_2_ENTITY.put(8206, "&lrm;");
		ASCII_2_ENTITY.put(8207, "&rlm;");
		ASCII_2_ENTITY.put(8211, "&ndash;");
		ASCII_2_ENTITY.put(8212, "&mdash;");
		ASCII_2_ENTITY.put(8216, "&lsquo;");
		ASCII_2_ENTITY.put(8217, "&rsquo;");
		ASCII_2_ENTITY.put(8218, "&sbquo;");
		ASCII_2_ENTITY.put(8220, "&ldquo;");
		ASCII_2_ENTITY.put(8221, "&rdquo;");
		ASCII_2_ENTITY.put(8222, "&bdquo;");
		ASCII_2_ENTITY.put(8224, "&dagger;");
		ASCII_2_ENTITY.put(8225, "&Dagger;");
		ASCII_2_ENTITY.put(8226, "&bull;");
		ASCII_2_ENTITY.put(8230, "&hellip;");
		ASCII_2_ENTITY.put(8240, "&permil;");
		ASCII_2_ENTITY.put(8242, "&prime;");
		ASCII_2_ENTITY.put(8243, "&Prime;");
		ASCII_2_ENTITY.put(8249, "&lsaquo;");
		ASCII_2_ENTITY.put(8250, "&rsaquo;");
		ASCII_2_ENTITY.put(8254, "&oline;");
		ASCII_2_ENTITY.put(8260, "&frasl;");
		ASCII_2_ENTITY.put(8364, "&euro;");
		ASCII_2_ENTITY.put(8465, "&image;");
		ASCII_2_ENTITY.put(8472, "&weierp;");
		ASCII_2_ENTITY.put(8476, "&real;");
		ASCII_2_ENTITY.put(8482, "&trade;");
		ASCII_2_ENTITY.put(8501, "&alefsym;");
		ASCII_2_ENTITY.put(8592, "&larr;");
		ASCII_2_ENTITY.put(8593, "&uarr;");
		ASCII_2_ENTITY.put(8594, "&rarr;");
		ASCII_2_ENTITY.put(8595, "&darr;");
		ASCII_2_ENTITY.put(8596, "&harr;");
		ASCII_2_ENTITY.put(8629, "&crarr;");
		ASCII_2_ENTITY.put(8656, "&lArr;");
		ASCII_2_ENTITY.put(8657, "&uArr;");
		ASCII_2_ENTITY.put(8658, "&rArr;");
		ASCII_2_ENTITY.put(8659, "&dArr;");
		ASCII_2_ENTITY.put(8660, "&hArr;");
		ASCII_2_ENTITY.put(8704, "&forall;");
		ASCII_2_ENTITY.put(8706, "&part;");
		ASCII_2_ENTITY.put(8707, "&exist;");
		ASCII_2_ENTITY.put(8709, "&empty;");
		ASCII_2_ENTITY.put(8711, "&nabla;");
		ASCII_2_ENTITY.put(8712, "&isin;");
		ASCII_2_ENTITY.put(8713, "&notin;");
		ASCII_2_ENTITY.put(8715, "&ni;");
		ASCII_2_ENTITY.put(8719, "&prod;");
		ASCII_2_ENTITY.put(8721, "&sum;");
		ASCII_2_ENTITY.put(8722, "&minus;");
		ASCII_2_ENTITY.put(8727, "&lowast;");
		ASCII_2_ENTITY.put(8730, "&radic;");
		ASCII_2_ENTITY.put(8733, "&prop;");
		ASCII_2_ENTITY.put(8734, "&infin;");
		ASCII_2_ENTITY.put(8736, "&ang;");
		ASCII_2_ENTITY.put(8743, "&and;");
		ASCII_2_ENTITY.put(8744, "&or;");
		ASCII_2_ENTITY.put(8745, "&cap;");
		ASCII_2_ENTITY.put(8746, "&cup;");
		ASCII_2_ENTITY.put(8747, "&int;");
		ASCII_2_ENTITY.put(8756, "&there4;");
		ASCII_2_ENTITY.put(8764, "&sim;");
		ASCII_2_ENTITY.put(8773, "&cong;");
		ASCII_2_ENTITY.put(8776, "&asymp;");
		ASCII_2_ENTITY.put(8800, "&ne;");
		ASCII_2_ENTITY.put(8801, "&equiv;");
		ASCII_2_ENTITY.put(8804, "&le;");
		ASCII_2_ENTITY.put(8805, "&ge;");
		ASCII_2_ENTITY.put(8834, "&sub;");
		ASCII_2_ENTITY.put(8835, "&sup;");
		ASCII_2_ENTITY.put(8836, "&nsub;");
		ASCII_2_ENTITY.put(8838, "&sube;");
		ASCII_2_ENTITY.put(8839, "&supe;");
		ASCII_2_ENTITY.put(8853, "&oplus;");
		ASCII_2_ENTITY.put(8855, "&otimes;");
		ASCII_2_ENTITY.put(8869, "&perp;");
		ASCII_2_ENTITY.put(8901, "&sdot;");
		ASCII_2_ENTITY.put(8942, "&vellip;");
		ASCII_2_ENTITY.put(8968, "&lceil;");
		ASCII_2_ENTITY.put(8969, "&rceil;");
		ASCII_2_ENTITY.put(8970, "&lfloor;");
		ASCII_2_ENTITY.put(8971, "&rfloor;");
		ASCII_2_ENTITY.put(9001, "&lang;");
		ASCII_2_ENTITY.put(9002, "&rang;");
		ASCII_2_ENTITY.put(9674, "&loz;");
		ASCII_2_ENTITY.put(9824, "&spades;");
		ASCII_2_ENTITY.put(9827, "&clubs;");
		ASCII_2_ENTITY.put(9829, "&hearts;");
		ASCII_2_ENTITY.put(9830, "&diams;");
		// A newline becomes a line break tag plus a newline. It is put last so the "<" it
		// introduces is added after code point 60 has already been replaced and is not escaped
		// into &lt;.
		ASCII_2_ENTITY.put(10, "<br/>\n");
	}

	/**
	 * Null text becomes an empty string. Each table entry is applied as a whole-string replace in
	 * map order unless its code point is in the params' skip list. With 60 skipped, "a<b & c"
	 * becomes "a<b &amp; c".
	 */
	private static String replaceEntities(String text, td2htmlParams params) {
		String result = text == null ? "" : text;
		// The label lets a skip-list match move straight to the next code point, bypassing the
		// replace for that entry.
		entities: for (Integer i : ASCII_2_ENTITY.keySet()) {
			if (params != null) {
				for (int j : params.getTdSkipEntities()) {
					if (j == i)
						continue entities;
				}
			}
			// int2str turns the key into the literal character to search for; for example 8364
			// becomes the single euro sign character.
			result = result.replace(int2str(i), ASCII_2_ENTITY.get(i));
		}
		StringBuffer res = new StringBuffer(result);
		return res.toString();
	}

	/**
	 * Character.toChars returns a surrogate pair for code points above 0xFFFF, so the result may
	 * be two chars; every key in the table fits in one.
	 */
	private static String int2str(Integer i) {
		return String.valueOf(Character.toChars(i));
	}

	/**
	 * Single-step wrapper over parseTable; both public methods route through it.
	 */
	private static String getHtml(TableData td, td2htmlParams params) {
		StringBuffer res = new StringBuffer();
		res.append(parseTable(td, params));
		return res.toString();
	}

	/**
	 * Transforms a {@link TableData} into an HTML table
	 * 
	 * @param td
	 *            The table data to transform
	 * @return The resulting HTML with some basic styling according to
	 *         {@link TableData}
	 */
	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Maps a TableData object into HTML table")
	public String td2html(
			@PubServerMethodParameter(name = "td", defaultValue = "<TableEntity.Class>", description = "Tabledata object") TableData td) {

		TRACER.info(this.getClass().getSimpleName() + ".td2html()", "", "td={}", td);
		// Defaults: < and > in cell text are left as they are, so cell values can carry raw
		// markup, and the table gets border="1".
		td2htmlParams params = new td2htmlParams();
		params.getTdSkipEntities().add(60);
		params.getTdSkipEntities().add(62);
		params.getTableParams().put("border", "1");
		return getHtml(td, params);
	}

	/**
	 * Transforms a {@link TableData} into an HTML table
	 * 
	 * @param td
	 *            The table data to transform
	 * @param xml
	 *            xml string containing additional style and parameter settings
	 * @return The resulting HTML
	 */
	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Maps a TableData object into HTML table")
	public String td2htmlXML(
			@PubServerMethodParameter(name = "td", defaultValue = "<TableEntity.Class>", description = "Tabledata object") TableData td,
			@PubServerMethodParameter(name = "xml", defaultValue = "<Java.ResultClass>", description = "InputStream holding xml") String xml) {
		TRACER.info(this.getClass().getSimpleName() + ".td2htmlXML()", "", "td={}, xml={}", td, xml);
		// The settings are read against td so that row and cell identifiers in the XML can be
		// resolved to the actual objects.
		td2htmlParams params = getParamsFromXML(td, xml);
		return getHtml(td, params);
	}

	/**
	 * iterates through table rows and cells applying the mappings formatted by
	 * string buffer
	 * 
	 * @param td
	 * @return parsed table
	 */
	private static String parseTable(TableData td, td2htmlParams params) {
		// A null params object drops every attribute and style and leaves bare table, tr and td
		// tags.
		StringBuffer res = new StringBuffer();
		res.append("<table");
		if (params != null) {
			// format pads each part with spaces and an empty map yields an empty part, so
			// {border:1} with no style gives <table  border="1"    >, which HTML parsers accept.
			res.append(format(" {0} ", buildParams(params.getTableParams())));
			res.append(format(" {0} ", buildStyle(params.getTableStyle())));
		}
		res.append(">");
		for (TableDataRow tr : td.getTableDataRows()) {
			res.append(parseTableDataRow(tr, params));
		}
		res.append("</table>");
		return res.toString();
	}

	/**
	 * iterate over xml node to detect logic and add param values
	 * 
	 * @param td
	 * @param xml
	 * @return td2htmlParams object containing all style and parameter settings
	 */
	private static td2htmlParams getParamsFromXML(TableData td, String xml) {
		// Any XML element that is not recognised leaves the matching settings at whatever
		// td2htmlParams starts with.
		td2htmlParams res = new td2htmlParams();
		Map<String, TableDataCell> id2cell = new HashMap<String, TableDataCell>();
		Map<String, TableDataRow> id2row = new HashMap<String, TableDataRow>();
		// Identifier lookup tables: a later row or cell with a duplicate identifier replaces the
		// earlier one in these maps.
		if (td != null) {
			for (TableDataRow row : td.getTableDataRows()) {
				String id = row.getIdentifier();
				id2row.put(id, row);
				for (TableDataCell cell : row.getTableDataCells()) {
					id = cell.getIdentifier();
					id2cell.put(id, cell);
				}
			}
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			/* no DOCTYPE, so no external entities are resolved */
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			// A null xml makes the StringReader constructor throw inside the try, so the result is
			// the empty settings object.
			Document dom = db.parse(is);
			Element elr = dom.getDocumentElement();
			// Only direct children of the root element are read, and the root's own name is never
			// checked; for example <Settings><CellsStyle name="color" val="red"/></Settings> puts
			// color→red into the cell styles.
			NodeList nodes = elr.getChildNodes();
			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					/* skip whitespace, comments and other non-element nodes */
					if (!(node instanceof Element))
						continue;
					Element el = (Element) node;
					String nodeName = el.getNodeName();
					NamedNodeMap attrs = el.getAttributes();
					if (attrs != null) {
						// Element names are matched case-sensitively; any other name falls to
						// default and is ignored.
						switch (nodeName) {
						case "SkipEntities":
							for (int j = 0; j < attrs.getLength(); j++) {
								Attr attr = (Attr) el.getAttributes().item(j);
								if (attr.getName().equals("val")) {
									// The value is read as hexadecimal with any "0x" removed, so
									// both "0x3C" and "3C" give 60. A non-hex value throws, and
									// the catch below then stops processing the remaining
									// elements.
									int val = Integer.parseInt(attr.getNodeValue().replaceAll("0x", ""), 16);
									res.getTdSkipEntities().add(val);
								}
							}
							break;
						case "TableParams":
							setAttrNameValue(res.getTableParams(), el, attrs);
							break;

						case "RowsParams":
							setAttrNameValue(res.getTrParams(), el, attrs);
							break;

						case "CellsParams":
							setAttrNameValue(res.getTdParams(), el, attrs);
							break;

						case "ParamsByRow":
							// Per-row entries need an id attribute that matches a row identifier
							// from td.
							setAttrNameValueByRow(res.getParamsByRow(), el, attrs, id2row);
							break;

						case "ParamsByCell":
							// Per-cell entries are resolved the same way against the cell
							// identifiers.
							setAttrNameValueByCell(res.getParamsByCell(), el, attrs, id2cell);
							break;

						case "TableStyle":
							setAttrNameValue(res.getTableStyle(), el, attrs);
							break;

						case "RowsStyle":
							setAttrNameValue(res.getTrStyle(), el, attrs);
							break;

						case "CellsStyle":
							setAttrNameValue(res.getTdStyle(), el, attrs);
							break;

						case "StyleByRow":
							setAttrNameValueByRow(res.getStyleByRow(), el, attrs, id2row);
							break;

						case "StyleByCell":
							setAttrNameValueByCell(res.getStyleByCell(), el, attrs, id2cell);
							break;

						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse or format failure is printed and swallowed, so the caller gets the
			// settings gathered up to that point.
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Reads the val, name and id attributes, each defaulting to "" when absent. Several elements
	 * with the same id add to one inner map, and a repeated name for that id keeps the last val.
	 * An id with no matching cell yields a null cell key.
	 */
	private static void setAttrNameValueByCell(Map<TableDataCell, Map<String, String>> map, Element el,
			NamedNodeMap attrs, Map<String, TableDataCell> id2cell) {
		String id = "";
		String name = "";
		String val = "";
		for (int j = 0; j < attrs.getLength(); j++) {
			Attr attr = (Attr) el.getAttributes().item(j);
			if (attr.getName().equals("val"))
				val = attr.getNodeValue();
			else if (attr.getName().equals("name"))
				name = attr.getNodeValue();
			else if (attr.getName().equals("id"))
				id = attr.getNodeValue();
		}
		TableDataCell cell = id2cell.get(id);
		// The existing inner map is reused so that successive elements for one cell accumulate
		// rather than replace each other.
		Map<String, String> map2 = map.get(cell);
		if (map2 == null)
			map2 = new HashMap<String, String>();
		map2.put(name, val);
		map.put(cell, map2);
	}

	/**
	 * Row counterpart of setAttrNameValueByCell with the same defaults, accumulation and last-wins
	 * rules, keyed by the row object found through its identifier.
	 */
	private static void setAttrNameValueByRow(Map<TableDataRow, Map<String, String>> map, Element el,
			NamedNodeMap attrs, Map<String, TableDataRow> id2row) {
		String id = "";
		String name = "";
		String val = "";
		for (int j = 0; j < attrs.getLength(); j++) {
			Attr attr = (Attr) el.getAttributes().item(j);
			if (attr.getName().equals("val"))
				val = attr.getNodeValue();
			else if (attr.getName().equals("name"))
				name = attr.getNodeValue();
			else if (attr.getName().equals("id"))
				id = attr.getNodeValue();
		}
		TableDataRow row = id2row.get(id);
		Map<String, String> map2 = map.get(row);
		if (map2 == null)
			map2 = new HashMap<String, String>();
		map2.put(name, val);
		map.put(row, map2);
	}

	/**
	 * Stores one name→val pair from a settings element. A missing name stores under "", and a
	 * later element with the same name overwrites the earlier value.
	 */
	private static void setAttrNameValue(Map<String, String> map, Element el, NamedNodeMap attrs) {
		String name = "";
		String val = "";
		for (int j = 0; j < attrs.getLength(); j++) {
			Attr attr = (Attr) el.getAttributes().item(j);
			if (attr.getName().equals("val"))
				val = attr.getNodeValue();
			else if (attr.getName().equals("name"))
				name = attr.getNodeValue();
		}
		map.put(name, val);
	}

	/**
	 * iterate over {@link TableDataRow} to detect logic and add param/style
	 * values
	 * 
	 * @param tr
	 * @param params
	 * @return table row object
	 */
	private static String parseTableDataRow(TableDataRow tr, td2htmlParams params) {
		// Attributes and styles are merged separately; in each merge, later putAll calls override
		// earlier keys, so per-row settings beat settings for all rows.
		StringBuffer res = new StringBuffer();
		res.append("<tr");
		if (params != null) {

			/* apply parameters */
			Map<String, String> map = new HashMap<String, String>();
			// A fresh map is used so the shared global row settings are not changed by per-row
			// overrides.
			map.putAll(params.getTrParams());
			Map<String, String> tmpMap = params.getParamsByRow().get(tr);
			if (tmpMap != null)
				map.putAll(tmpMap);
			res.append(format(" {0} ", buildParams(map)));

			/* apply styles */
			map.clear();
			// Values from the row object come first, so RowsStyle and StyleByRow override any key
			// they produce.
			map.putAll(getRowObjectParams(tr));
			map.putAll(params.getTrStyle());
			tmpMap = params.getStyleByRow().get(tr);
			if (tmpMap != null)
				map.putAll(tmpMap);
			// The same map is reused after clear, so the parameter merge above must be fully
			// written out before this point.
			res.append(format(" {0} ", buildStyle(map)));
		}
		res.append(">");
		/* apply changes to cell */
		for (TableDataCell cell : tr.getTableDataCells()) {
			res.append(parseTableDataCell(cell, params));
		}
		res.append("</tr>");
		return res.toString();
	}

	/**
	 * reads values from table row object; nothing is stored yet
	 * 
	 * @param tr
	 * @return empty map
	 */
	private static Map<String, String> getRowObjectParams(TableDataRow tr) {
		Map<String, String> res = new HashMap<String, String>();
		tr.getCreatedBy();
		tr.getCreatedOn();
		tr.getHeight();
		tr.getMaxHeight();
		tr.getLabel();
		return res;
	}

	/**
	 * iterates to detect all params and styles for one table cell
	 * 
	 * @param cell
	 * @param params
	 * @return table cell object
	 */
	private static String parseTableDataCell(TableDataCell cell, td2htmlParams params) {
		// Emits one td element, or nothing when colspan is 0, so such cells leave no trace in the
		// row.
		StringBuffer res = new StringBuffer();
		/* skip if colspan = 0 */
		if (cell.getColspan() == 0)
			return "";
		// The cell's own values are the base layer. For example, a cell with colspan 2 and a
		// CellsParams entry name="colspan" val="1" renders colspan="1".
		Map<String, String> par = new HashMap<String, String>();
		Map<String, String> styles = new HashMap<String, String>();
		par.put("colspan", "" + cell.getColspan());
		par.put("rowspan", "" + cell.getRowspan());
		// A null cell or paragraph style reaches escapeAttribute and is written as the text null.
		par.put("cell_style", cell.getCellStyle());
		par.put("paragraph_style", cell.getParagraphStyle());
		styles.put("height", "" + cell.getHeight());
		styles.put("width", "" + cell.getWidth());
		res.append("<td");
		if (params != null) {
			// Precedence is cell values first, then settings for all cells, then settings for this
			// cell; each putAll overwrites matching keys.
			par.putAll(params.getTdParams());
			styles.putAll(params.getTdStyle());
			Map<String, String> map = params.getParamsByCell().get(cell);
			if (map != null)
				par.putAll(map);
			map = params.getStyleByCell().get(cell);
			if (map != null)
				styles.putAll(map);
		}
		// The style attribute is written before the other attributes. Since styles always holds
		// height and width, a style attribute is always present.
		res.append(format(" {0} ", buildStyle(styles)));
		res.append(format(" {0} ", buildParams(par)));
		res.append(">");
		// Cell text is entity-encoded with the same skip list as the rest of the settings; with
		// null params nothing is skipped, so < and > are escaped too.
		res.append(replaceEntities(cell.getValue(), params));
		res.append("</td>");
		return res.toString();
	}

	/**
	 * runs through param map and build parameters
	 * 
	 * @param params
	 * @return table parameter string
	 */
	private static StringBuffer buildParams(Map<String, String> params) {
		// Each entry becomes ' key="value" '; only the value is escaped. For example {colspan:"2"}
		// gives ' colspan="2" '. Entries follow the map's iteration order, which a HashMap does
		// not fix.
		StringBuffer res = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				res.append(format(" {0}=\"{1}\" ", key, escapeAttribute(params.get(key))));
			}
		}
		return res;
	}

	/**
	 * runs through style map and build styling string
	 * 
	 * @param styles
	 * @return row style string
	 */
	private static StringBuffer buildStyle(Map<String, String> styles) {
		// Produces a single style attribute, or nothing for a null or empty map. For example
		// {width:"20px"} gives 'style=" width:20px; "'. Both keys and values are escaped because
		// the whole list sits inside one quoted attribute.
		StringBuffer res = new StringBuffer();
		if (styles != null && !styles.isEmpty()) {
			res.append("style=\"");
			for (String key : styles.keySet()) {
				String val = format(" {0}:{1}; ", escapeAttribute(key), escapeAttribute(styles.get(key)));
				res.append(val);
			}
			res.append("\"");
		}
		return res;
	}

	/**
	 * MessageFormat calls toString on the StringBuffer arguments. The fixed patterns here contain
	 * no single quotes, which MessageFormat would otherwise treat as quoting.
	 */
	private static String format(String pattern, Object... args) {
		return MessageFormat.format(pattern, args);
	}

	/**
	 * String.valueOf turns null into "null". The ampersand is replaced first so the entities added
	 * afterwards keep a single ampersand; for example a"b becomes a&quot;b.
	 */
	private static String escapeAttribute(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	/**
	 * build log string
	 * 
	 * @param pattern
	 * @param args
	 */
	public static void llog(String pattern, Object... args) {
		// The pattern follows MessageFormat rules, so a literal single quote in it must be written
		// twice. Each message ends with the CRLF constant.
		String message = MessageFormat.format(pattern, args);
		llog.append(message + CRLF);
	}

	/**
	 * resets log string
	 */
	public static void clearLog() {
		// Empties the shared buffer for every instance at once.
		llog.setLength(0);
	}

	/**
	 * @return log string
	 */
	public static StringBuffer getLog() {
		// Returns the live shared buffer itself, so later llog calls keep changing what the caller
		// holds.
		return llog;
	}
}
