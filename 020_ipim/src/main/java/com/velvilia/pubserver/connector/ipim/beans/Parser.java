/*
 * Turns the IPIM connector's text formats into structured objects. A "##"-separated connector
 * identifier, with an optional "{...}" metadata list, becomes an IPIMConnectorEntity, and the
 * starred fields of its third segment become IdentifierMapper objects. An "&"-separated search
 * string becomes an IPIMSearchString. Named queries in a search string are parsed with a Parboiled
 * grammar, looked up in a caller-supplied map, and their placeholders are replaced by the call's
 * key=value labels. All methods are static and share only the two loggers, so no call order is
 * required.
 */
package com.velvilia.pubserver.connector.ipim.beans;

import com.velvilia.pubserver.connector.ipim.IPIMConnector;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMConnectorEntity;
import com.velvilia.pubserver.connector.ipim.pojos.IPIMSearchString;
import com.velvilia.pubserver.connector.ipim.pojos.IdentifierMapper;
import com.velvilia.pubserver.connector.ipim.pojos.NamedQuery;
import com.velvilia.pubserver.connector.ipim.pojos.NamedQueryParsed;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.parboiled.Parboiled;
import org.parboiled.parserunners.RecoveringParseRunner;
import org.parboiled.support.ParsingResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class holds no instance state, so the stateless bean annotations add nothing shared between
 * calls beyond the static LOGGER and TRACER.
 */
@Stateless
@LocalBean
/**
 * The Class Parser.
 */
public class Parser {
	
	/** The logger. */
	protected static final Logger LOGGER = LoggerFactory.getLogger(IPIMConnector.class);

	/** Tracer for server side tracing. */
	protected static final Tracer TRACER = TracerFactory.getTracer(IPIMConnector.class, "IPIMConnector");
	
	/**
	 * Parses the connector entity.
	 *
	 * @param conEntity the con entity
	 * @return the IPIM entity
	 * @throws DataSourceException 
	 */
	public static IPIMConnectorEntity parseConnectorEntity(ConnectorEntity conEntity) throws DataSourceException{
		if(conEntity == null){
			throw new IllegalArgumentException("The connector entity must not be null");
		}
		IPIMConnectorEntity connectorEntity = new IPIMConnectorEntity(); 
		connectorEntity.connectorIdentifier = conEntity.getIdentifier();
		connectorEntity.connectorEntity = conEntity;
		connectorEntity.instance = conEntity.getInstance();
		// Always 20 slots, pre-filled with "" so that slots with no metadata read as empty strings
		// rather than null.
		connectorEntity.metaDataFields = new String[20];
		for (int i=0;i<20;i++){
			connectorEntity.metaDataFields[i]="";
		}
		//Temp split for metaData
		String analyseMe = connectorEntity.connectorIdentifier;
		// Text between the first "{" and the first "}" is the metadata list, and everything from
		// "{" onward is dropped. For example, "P##S##name,*col(L)##f{a,b}" gives metaDataFields
		// "a","b", noMetaData 2, and leaves "P##S##name,*col(L)##f" to split.
		if(analyseMe.contains("{")){
			int startPos = analyseMe.indexOf('{');
			int endPos = analyseMe.indexOf('}');
			String metaDataString = analyseMe.substring(startPos+1,endPos);
			String tempSplit[] = metaDataString.split(",");
			for (int i=0; i<tempSplit.length;i++){
				connectorEntity.metaDataFields[i]=tempSplit[i];
			}
			connectorEntity.noMetaData=tempSplit.length;
			analyseMe=analyseMe.substring(0,startPos);
		}
		
		String[] connectorAttr = analyseMe.split("##");
		//number of fields must be at least 4
		if(connectorAttr.length>=4){
			connectorEntity.entityName = connectorAttr[0];
			connectorEntity.subEntityName = connectorAttr[1];
			connectorEntity.fieldName = cleanAttribute(connectorAttr[2]);
			connectorEntity.qualifierFilter = connectorAttr[3];
			// Only exactly five segments set orderBy; six or more pass the length check, but
			// segments after the fourth are ignored.
			if(connectorAttr.length==5){
				connectorEntity.orderBy = connectorAttr[4];
			}
			// Each "$TODAY" becomes the current date as two-digit year, month and day joined by
			// dashes, in the default time zone.
			if (connectorEntity.fieldName.contains("$TODAY")){
				//Formatter
				DateFormat df = new SimpleDateFormat("yy-MM-dd");
				Date dateobj = new Date();
				String today = df.format(dateobj);
				connectorEntity.fieldName = connectorEntity.fieldName.replace("$TODAY", today);
			}
		}else{
			LOGGER.error("Wrong connector Entity:  Number of fields is {}, should be 4 or 5.", connectorAttr.length);
			throw new DataSourceException(Parser.class, "IPIM Connector Error: Wrong connector Entity: " +conEntity.getIdentifier()+ " Number of fields "+ connectorAttr.length + ": should be 4 or 5!");
		}
		
		TRACER.info("InformaticaPIMConnector", "", "parseConnectorEntity2: {} {}", conEntity.getIdentifier(), connectorEntity.toString());
		
		return connectorEntity;
	}
	
	/**
	 * Parses the IdentifierMapper.
	 *
	 * @param connectorEntity the connector entity
	 * @return the list of  IdentifierMapper
	 */
	public static List<IdentifierMapper> parseIdentifierMapper(ConnectorEntity connectorEntity) {
		// With a null identifier, no mapper gets a qualification filter value.
		return parseIdentifierMapper(connectorEntity, null);
	}
	
	/**
	 * Parses the IdentifierMapper.
	 *
	 * @param connectorEntity the connector entity
	 * @param identifier the identifier tokens, separated by "::"
	 * @return the list of IdentifierMapper
	 */
	public static List<IdentifierMapper> parseIdentifierMapper(ConnectorEntity connectorEntity, String identifier) {
		List<IdentifierMapper> identifierMappers = new ArrayList<IdentifierMapper>();
		
		String analyseMe = connectorEntity.getIdentifier();

		// Only the third "##" segment is read, and the metadata braces are not stripped here.
		String[] connectorAttr = analyseMe.split("##");
		String fields = connectorAttr[2];
		
		// Both branches add fields in their written order, which matters because a starred field's
		// position picks its "::" token in addIdentifierMapper.
		if(fields.contains(",")) {
			String[] check = fields.split(",");
			for(String field : check) {
				addIdentifierMapper(identifierMappers, field, identifier);
			}
		} else {
			addIdentifierMapper(identifierMappers, fields, identifier);
		}
		
		return identifierMappers;
	}

	/**
	 * Parses the IdentifierMapper.
	 *
	 * @param connectorEntity the connector entity
	 * @param identifier the identifier
	 * @return the list of IdentifierMapper
	 */
	public static List<IdentifierMapper> parseIdentifierMapperWithValues(ConnectorEntity connectorEntity, String identifier) {
		// Each starred mapper takes its qualification filter value from the "::" tokens.
		return parseIdentifierMapper(connectorEntity, identifier);
	}
	
	/**
	 * Parses the search string.
	 *
	 * @param searchStr the search str
	 * @return the IPIMSearchString
	 */
	public static IPIMSearchString parseSearchString(String searchStr, Map<String, String> configQueries, String identifier) {
		IPIMSearchString ipimSearchString = new IPIMSearchString();
		
		// An empty string yields isQuery false and leaves every other field at its default.
		if (!searchStr.isEmpty()){
			String[] searchAttr = searchStr.split("&");
			
			// Each pair's value starts after its first "=", unknown keys are ignored, and a later
			// pair overwrites an earlier one, so a namedQuery after query= replaces that query.
			for (int i=0;searchAttr.length>i;i++) {
				if (searchAttr[i].startsWith("query=")) {
					ipimSearchString.query = searchAttr[i].substring(searchAttr[i].indexOf("=")+1);//1 is here for length of "="
					ipimSearchString.isQuery = true;
				} else if (searchAttr[i].startsWith("structure=")) {
					ipimSearchString.structure = searchAttr[i].substring(searchAttr[i].indexOf("=")+1);
				} else if (searchAttr[i].startsWith("catalog=")) {
					ipimSearchString.catalog = searchAttr[i].substring(searchAttr[i].indexOf("=")+1);
				} else if (searchAttr[i].startsWith("fields=")) {
					ipimSearchString.fields = searchAttr[i].substring(searchAttr[i].indexOf("=")+1);
				} else if (searchAttr[i].startsWith("qualificationFilter=")) {
					ipimSearchString.qualificationFilter = searchAttr[i].substring(searchAttr[i].indexOf("=")+1);
				} else if(searchAttr[i].startsWith("namedQuery=")) {
		
					
					NamedQueryParsed nq = parseNamedQuery(searchAttr[i]);
					String namedquery = configQueries.get(nq.getQueryName());
					if (namedquery!=null) {
						LOGGER.trace("Search by Named Query: NamedQuery found: "+namedquery);
						
						// The configured text up to and including its first "=" is discarded.
						// Example: "q=catalog=C1 query=name=LANG fields=a,LANG" with label LANG=de
						// gives catalog "C1", fields "a,de" and query "name=de".
						String query = namedquery.substring(namedquery.indexOf("=")+1);
						if (query.startsWith("structure=")){
							String structure = query.substring(query.indexOf("=")+1);
							// The cut ends one character before "query=", dropping the single
							// separator between the two parts.
							structure = structure.substring(0,structure.indexOf("query=")-1);
							for (KeyValue f : nq.getFields()) {
								structure = structure.replace(f.getKey(), f.getValue());
							}
							ipimSearchString.structure=structure;
							// 6 is the length of "query=", so the remaining query starts right
							// after it.
							query = query.substring(query.indexOf("query=")+6);
						} else if (query.startsWith("catalog=")) {
							String catalog = query.substring(query.indexOf("=")+1);
							catalog = catalog.substring(0,catalog.indexOf("query=")-1);
							for (KeyValue f : nq.getFields()) {
								catalog = catalog.replace(f.getKey(), f.getValue());
							}
							ipimSearchString.catalog=catalog;
							query = query.substring(query.indexOf("query=")+6);
						}
						
						// If "fields=" is absent, fields is empty and the query is kept whole.
						String fields = query.contains("fields=") ? query.substring(query.indexOf("fields=")+7) : "";
						if(!fields.isEmpty()) {
							for (KeyValue f : nq.getFields()) {
								fields = fields.replace(f.getKey(), f.getValue());
							}
							ipimSearchString.fields=fields;
							// As above, the one separator character before "fields=" is removed
							// from the query.
							query = query.substring(0,query.indexOf("fields=")-1);
						}
						
						// Label keys are replaced literally, at every occurrence and in label
						// order, so keys must appear verbatim in the template.
						for (KeyValue f : nq.getFields()) {
							query = query.replace(f.getKey(), f.getValue());
						}
						ipimSearchString.query=query;
						ipimSearchString.isQuery = true;
						LOGGER.trace("Search by Named Query:  Query: "+ ipimSearchString.query);
						LOGGER.trace("Search by Named Query:  Structure: "+ ipimSearchString.structure);
						LOGGER.trace("Search by Named Query:  Catalog: "+ ipimSearchString.catalog);
						LOGGER.trace("Search by Named Query:  Fields: "+ ipimSearchString.fields);
						
					} else {
						// Nothing is set here, so the result keeps whatever earlier pairs set, and
						// isQuery stays at its default unless a query= pair appeared.
						LOGGER.trace("Search by Named Query: NamedQuery NOT found: "+namedquery);
					}
					
				}
			}	
		} else {
			ipimSearchString.isQuery = false;
		}
	
		
		return ipimSearchString;
	}

	/**
	 * Runs the NamedQuery rule of NamedQueryParser on the call text, takes the query name from the
	 * resulting NamedQuery, and turns its labels into key/value fields used as placeholder
	 * replacements.
	 */
	private static NamedQueryParsed parseNamedQuery(String call) {
		NamedQueryParsed namedQueryParsed = new NamedQueryParsed();
		
		// Every occurrence of "namedQuery=" is removed, not only the leading one.
		call = call.replace("namedQuery=", "");
		
		// create and run the parser
		NamedQueryParser parser = Parboiled.createParser(NamedQueryParser.class);
		ParsingResult<?> result = new RecoveringParseRunner<Object>(parser.NamedQuery()).run(call);
		NamedQuery resultNq = (NamedQuery)result.resultValue;
		namedQueryParsed.setQueryName(resultNq.namedQuery());
		if (resultNq.labels().size()>0) {
			for (String v : resultNq.labels()) {
				// Only labels that split into exactly two parts are kept, so "a" or "a=b=c" adds
				// no field.
				String[] split= v.split("=");
				if (split.length==2) {
					KeyValue field = new KeyValue();
					field.setKey(split[0]);
					field.setValue(split[1]);
					namedQueryParsed.getFields().add(field);
				}
			}
		}
		namedQueryParsed.show();
		return namedQueryParsed;
	}
	
	/**
	 * Cleans the attribute.
	 *
	 * @param attributes the attributes
	 * @return the string
	 */
	private static String cleanAttribute(String attributes) {
		String result = "";
		if(attributes.contains(",")) {
			String[] check = attributes.split(",");
			for(String attribute : check) {
				if(attribute.startsWith("*")) {
					attribute = attribute.substring(1, attribute.indexOf("("));
				}
				if (result.isEmpty()){
					result = attribute;
				}else{
					result = result + "," + attribute;
				}
					
			}
		} else {
			if(attributes.startsWith("*")) {
				attributes = attributes.substring(1, attributes.indexOf("("));
			}
			result = attributes;
		}
		return result;
	}

	/**
	 * Adds the identifier mapper.
	 *
	 * @param identifierMappers the identifier mappers
	 * @param field the field
	 * @param identifier 
	 */
	private static void addIdentifierMapper(List<IdentifierMapper> identifierMappers, String field, String identifier) {
		// Only starred fields produce a mapper; the name is the text between "*" and "(", and the
		// qualification filter is the text inside the parentheses.
		if(field.startsWith("*")) {
			IdentifierMapper identifierMapper = new IdentifierMapper();
			identifierMapper.setFieldName(field.substring(1, field.indexOf("(")));
			if(field.contains("(")) {
				identifierMapper.setQualificationFilter(field.substring(field.indexOf("(")+1, field.indexOf(")")));
				if (identifier != null ) {
					String[] id = identifier.split("::");
					// Tokens are taken from index 1, so token 0 is skipped. With identifier
					// "X::de::en" and fields "*a(L),*b(L)", a gets "de" and b gets "en". Without
					// enough tokens, an error is logged and the mapper is still added without a
					// value.
					if(identifierMappers.size()+1 >= id.length) {
						LOGGER.error("addIdentifierMapper: Not Enough values in identifier: "+id.length);
					} else {
						identifierMapper.setQualifactionFilterValue(id[identifierMappers.size()+1]);
					}
				}
			}
			identifierMappers.add(identifierMapper);
		}
	}
	
	/**
	 * Delegates with a null identifier, so the mapper gets no filter value.
	 */
	private static void addIdentifierMapper(List<IdentifierMapper> identifierMappers, String field) {
		addIdentifierMapper(identifierMappers, field, null);
	}

}
