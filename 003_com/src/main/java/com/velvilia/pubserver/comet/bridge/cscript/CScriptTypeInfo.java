/*
 * Maps Java parameter and return types to the types and code templates of a C-style script
 * language, with one enum constant per supported Java type. Each constant holds the Java class and
 * an optional element class for collections. It also holds an XML Schema or custom type name, the
 * script's value and pointer types, and three code snippets. Marshall turns a script variable into
 * text to send, unmarshall turns received text in _gcsxout2__ into a value in _gcsxresult__, and
 * assign stores that value through the out pointer _gcsxpout__. The marshall method tag tells
 * whether a snippet is a direct expression or a call into to_xml/from_xml helpers. All data is
 * fixed when the class loads and is read only through getters.
 */
package com.velvilia.pubserver.comet.bridge.cscript;

import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.comet.bridge.entitydata.ElementList;
import com.velvilia.pubserver.comet.bridge.entitydata.KeyValue;
import com.velvilia.pubserver.comet.bridge.entitydata.KeyValueList;
import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Planning;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.plugin.entitydata.Context;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A trailing underscore marks a second constant for the same mapping. It is either the primitive
 * twin of a boxed type, such as LONG and LONG_, or another Java container class for the same
 * script type. The twins carry identical templates, so a change to one must be copied to the
 * other.
 */
public enum CScriptTypeInfo {
	/**
	 * STRING passes the variable through unchanged. Its unmarshall and assign hand over the
	 * _gcsxout2__ pointer itself and never release it, so the received buffer becomes the result
	 * and must not be freed here. CALENDAR follows the same rule.
	 */
	STRING(String.class, "xs:string", "char*", "char**", CScriptMarshallMethod.INLINE, "<parameterName>", "_gcsxresult__ = _gcsxout2__;", "*_gcsxpout__ = _gcsxout2__;", null),
	/**
	 * Integer INLINE templates print the value into the buffer _gcsxtmp__ with sprintf and %d, so
	 * 42 is sent as the text 42. On the way back they pass the received text to val, release the
	 * text buffer if it is set and reset the pointer to 0. The reset keeps a later snippet's
	 * release check from touching a freed buffer.
	 */
	LONG(Long.class, "xs:long", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	LONG_(long.class, "xs:long", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	INTEGER(Integer.class, "xs:int", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	INTEGER_(int.class, "xs:int", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	/**
	 * Floating types use %f and fval instead. With %f a value of 2.5 prints as 2.500000, six
	 * decimals as in C's printf. Both double and float map to the script type float.
	 */
	DOUBLE(Double.class, "xs:double", "float", "float*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%f\", <parameterName>)", "_gcsxresult__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	DOUBLE_(double.class, "xs:double", "float", "float*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%f\", <parameterName>)", "_gcsxresult__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	FLOAT(Float.class, "xs:float", "float", "float*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%f\", <parameterName>)", "_gcsxresult__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	FLOAT_(float.class, "xs:float", "float", "float*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%f\", <parameterName>)", "_gcsxresult__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = fval(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	/**
	 * Booleans are sent as the text boolstr produces and are read back by comparing the whole
	 * received text with "true". An exact match yields 1 and any other text yields 0, so the
	 * script side always sees an int rather than a boolean.
	 */
	BOOLEAN(Boolean.class, "xs:boolean", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%s\", boolstr(<parameterName>))", "if (strcmp(_gcsxout2__, \"true\") == 0) { _gcsxresult__ = 1; } else { _gcsxresult__ = 0; } if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "if (strcmp(_gcsxout2__, \"true\") == 0) { *_gcsxpout__ = 1; } else { *_gcsxpout__ = 0; } if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	BOOLEAN_(boolean.class, "xs:boolean", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%s\", boolstr(<parameterName>))", "if (strcmp(_gcsxout2__, \"true\") == 0) { _gcsxresult__ = 1; } else { _gcsxresult__ = 0; } if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "if (strcmp(_gcsxout2__, \"true\") == 0) { *_gcsxpout__ = 1; } else { *_gcsxpout__ = 0; } if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	SHORT(Short.class, "xs:short", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	SHORT_(short.class, "xs:short", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	BYTE(Byte.class, "xs:byte", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	BYTE_(byte.class, "xs:byte", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	/**
	 * Characters are sent with %c and read back as the first character of the received text, so
	 * the text ab yields a. Both char forms use xs:string, since XML Schema has no character type.
	 */
	CHARACTER(Character.class, "xs:string", "char", "char*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%c\", <parameterName>)", "_gcsxresult__ = _gcsxout2__[0]; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = _gcsxout2__[0]; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	CHARACTER_(char.class, "xs:string", "char", "char*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%c\", <parameterName>)", "_gcsxresult__ = _gcsxout2__[0]; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = _gcsxout2__[0]; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	/**
	 * BigDecimal and BigInteger reuse the integer templates exactly, mapping to script int with %d
	 * and val. They differ from LONG only in their xsType.
	 */
	BIGDECIMAL(BigDecimal.class, "xs:decimal", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	BIGINTEGER(BigInteger.class, "xs:integer", "int", "int*", CScriptMarshallMethod.INLINE, "sprintf(_gcsxtmp__, \"%d\", <parameterName>)", "_gcsxresult__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = val(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),

	/**
	 * Calendar values travel as plain text typed xs:datetime. The script side holds them as char*,
	 * and neither direction parses them.
	 */
	CALENDAR(Calendar.class, "xs:datetime", "char*", "char**", CScriptMarshallMethod.INLINE, "<parameterName>", "_gcsxresult__ = _gcsxout2__;", "*_gcsxpout__ = _gcsxout2__;", null),

	/**
	 * List constants use the FUNCTION method. Marshall calls a to_xml helper with the variable and
	 * the element name "parameter", and unmarshall calls the matching from_xml on the received
	 * text before releasing it. All of them share List.class as javaClass, so only
	 * javaTypeArgument, here String, tells STRINGLIST apart from LONGLIST, INTEGERLIST and the
	 * rest.
	 */
	STRINGLIST(List.class, "cscript-strings", "StringList", "StringList*", CScriptMarshallMethod.FUNCTION, "stringlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = stringlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = stringlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", String.class),
	LONGLIST(List.class, "cscript-longs", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-longs\")", "_gcsxresult__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Long.class),
	INTEGERLIST(List.class, "cscript-integers", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-integers\")", "_gcsxresult__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Integer.class),

	/**
	 * Double and float lists share the FloatList script type and the floatlist helpers. Only the
	 * third to_xml argument differs, carrying each constant's own xsType text.
	 */
	DOUBLELIST(List.class, "cscript-doubles", "FloatList", "FloatList*", CScriptMarshallMethod.FUNCTION, "floatlist::to_xml(<parameterName>, \"parameter\", \"cscript-doubles\")", "_gcsxresult__ = floatlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = floatlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Double.class),
	FLOATLIST(List.class, "cscript-floats", "FloatList", "FloatList*", CScriptMarshallMethod.FUNCTION, "floatlist::to_xml(<parameterName>, \"parameter\", \"cscript-floats\")", "_gcsxresult__ = floatlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = floatlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Float.class),
	/**
	 * BOOLEANLIST is the only number-style list that passes an extra argument 1 to both
	 * list::to_xml and list::from_xml. The other List-typed lists omit it, so keep the pair
	 * together if either side changes.
	 */
	BOOLEANLIST(List.class, "cscript-booleans", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-booleans\", 1)", "_gcsxresult__ = list::from_xml(_gcsxout2__, 1); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__, 1); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Boolean.class),

	SHORTLIST(List.class, "cscript-shorts", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-shorts\")", "_gcsxresult__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Short.class),
	BYTELIST(List.class, "cscript-bytes", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-bytes\")", "_gcsxresult__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Byte.class),
	BIGDECIMALLIST(List.class, "cscript-bigdecimals", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-bigdecimals\")", "_gcsxresult__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", BigDecimal.class),
	BIGINTEGERLIST(List.class, "cscript-bigintegers", "List", "List*", CScriptMarshallMethod.FUNCTION, "list::to_xml(<parameterName>, \"parameter\", \"cscript-bigintegers\")", "_gcsxresult__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = list::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", BigInteger.class),
	/**
	 * Calendar lists reuse the string list helpers and the StringList script type while keeping
	 * their own xsType. This matches the way single Calendar values are carried as text.
	 */
	CALENDARLIST(List.class, "cscript-calendars", "StringList", "StringList*", CScriptMarshallMethod.FUNCTION, "stringlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = stringlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = stringlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Calendar.class),

	/**
	 * Each single-entity constant pairs a Java entity class with a script type and its namespaced
	 * to_xml/from_xml helpers. javaTypeArgument is null because the class alone identifies the
	 * constant.
	 */
	PARAMETER(Parameter.class, "cscript-parameter", "Parameter", "Parameter*", CScriptMarshallMethod.FUNCTION, "publication::parameter::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::parameter::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::parameter::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	PRODUCT(Product.class, "cscript-product", "Product", "Product*", CScriptMarshallMethod.FUNCTION, "product::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = product::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = product::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	PUBLICATION(Publication.class, "cscript-publication", "Publication", "Publication*", CScriptMarshallMethod.FUNCTION, "publication::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	PUBLICATIONTYPE(PublicationType.class, "cscript-publicationtype", "PublicationType", "PublicationType*", CScriptMarshallMethod.FUNCTION, "publication::publicationtype::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::publicationtype::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::publicationtype::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	RECORDID(RecordId.class, "cscript-recordid", "IDType", "IDType*", CScriptMarshallMethod.FUNCTION, "idtype::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = idtype::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = idtype::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	ELEMENT(Element.class, "cscript-element", "Element", "Element*", CScriptMarshallMethod.FUNCTION, "element::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = element::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = element::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	PLANNING(Planning.class, "cscript-planning", "Planning", "Planning*", CScriptMarshallMethod.FUNCTION, "publication::planning::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::planning::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::planning::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	WORKFLOWSTATUS(WorkflowStatus.class, "cscript-workflowstatus", "WorkflowStatus", "WorkflowStatus*", CScriptMarshallMethod.FUNCTION, "publication::workflowstatus::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::workflowstatus::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::workflowstatus::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),

	/**
	 * Entity lists use List.class with the entity class as javaTypeArgument. They call
	 * list-specific helpers such as publication::parameterlist rather than the single-entity ones.
	 */
	PARAMETERLIST(List.class, "cscript-parameters", "ParameterList", "ParameterList*", CScriptMarshallMethod.FUNCTION, "publication::parameterlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::parameterlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::parameterlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Parameter.class),
	PRODUCTLIST(List.class, "cscript-products", "ProductList", "ProductList*", CScriptMarshallMethod.FUNCTION, "productlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = productlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = productlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Product.class),
	PUBLICATIONLIST(List.class, "cscript-publications", "PublicationList", "PublicationList*", CScriptMarshallMethod.FUNCTION, "publication::publicationlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::publicationlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::publicationlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Publication.class),
	PUBLICATIONTYPELIST(List.class, "cscript-publicationtypes", "PublicationTypeList", "PublicationTypeList*", CScriptMarshallMethod.FUNCTION, "publication::publicationtypelist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::publicationtypelist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::publicationtypelist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", PublicationType.class),
	RECORDIDLIST(List.class, "cscript-recordids", "IDTypeList", "IDTypeList*", CScriptMarshallMethod.FUNCTION, "idtypelist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = idtypelist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = idtypelist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", RecordId.class),
	ELEMENTLIST(List.class, "cscript-elements", "ElementList", "ElementList*", CScriptMarshallMethod.FUNCTION, "elementlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = elementlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = elementlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Element.class),
	/**
	 * ELEMENTLIST_ repeats the templates and xsType of ELEMENTLIST for the dedicated ElementList
	 * class. A List of Element and an ElementList therefore both map to the script type
	 * ElementList.
	 */
	ELEMENTLIST_(ElementList.class, "cscript-elements", "ElementList", "ElementList*", CScriptMarshallMethod.FUNCTION, "elementlist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = elementlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = elementlist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Element.class),
	PLANNINGLIST(List.class, "cscript-plannings", "PlanningList", "PlanningList*", CScriptMarshallMethod.FUNCTION, "publication::planninglist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::planninglist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::planninglist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", Planning.class),
	WORKFLOWSTATUSLIST(List.class, "cscript-workflowstates", "WorkflowStatusList", "WorkflowStatusList*", CScriptMarshallMethod.FUNCTION, "publication::workflowstatuslist::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = publication::workflowstatuslist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = publication::workflowstatuslist::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", WorkflowStatus.class),

	/**
	 * Three constants map to the same KeyValues script type and helpers: a List of KeyValue, a
	 * Map, and the KeyValueList class. For the Map form only a single type argument, String, is
	 * recorded, not separate key and value types.
	 */
	KEYVALUELIST(List.class, "cscript-keyvalues", "KeyValues", "KeyValues*", CScriptMarshallMethod.FUNCTION, "keyvalues::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = keyvalues::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = keyvalues::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", KeyValue.class),
	KEYVALUELIST_(Map.class, "cscript-keyvalues", "KeyValues", "KeyValues*", CScriptMarshallMethod.FUNCTION, "keyvalues::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = keyvalues::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = keyvalues::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", String.class),
	KEYVALUELIST__(KeyValueList.class, "cscript-keyvalues", "KeyValues", "KeyValues*", CScriptMarshallMethod.FUNCTION, "keyvalues::to_xml(<parameterName>, \"parameter\")", "_gcsxresult__ = keyvalues::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = keyvalues::from_xml(_gcsxout2__); if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", KeyValue.class),

	/**
	 * Void types send the script literal "" as their marshall expression. On return they store
	 * _gcsxerr__ instead of anything parsed from _gcsxout2__, though they still release that
	 * buffer. A void call therefore yields the error variable's value as its result.
	 */
	VOID(Void.class, "cscript-void", "int", "int*", CScriptMarshallMethod.INLINE, "\"\"", "_gcsxresult__ = _gcsxerr__; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = _gcsxerr__; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),
	VOID_(void.class, "cscript-void", "int", "int*", CScriptMarshallMethod.INLINE, "\"\"", "_gcsxresult__ = _gcsxerr__; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", "*_gcsxpout__ = _gcsxerr__; if (_gcsxout2__) release(_gcsxout2__); _gcsxout2__ = 0;", null),

	/**
	 * CONTEXT is the only constant whose three templates are empty and whose pointer type equals
	 * its value type. It carries no conversion code, and context is used as is for both forms.
	 */
	CONTEXT(Context.class, "cscript-context", "context", "context", CScriptMarshallMethod.INLINE, "", "", "", null);

	/**
	 * Tells how a constant's templates work. INLINE marshall templates are a bare expression or a
	 * sprintf into _gcsxtmp__. FUNCTION templates call a to_xml helper, and their unmarshall and
	 * assign call the matching from_xml.
	 */
	public static enum CScriptMarshallMethod {
		FUNCTION,
		INLINE
	}

	/**
	 * The Java type this constant stands for. It is not unique across constants: many share
	 * List.class, and KEYVALUELIST_ uses Map.class.
	 */
	private Class<?> javaClass = null;
	/**
	 * The element type of a collection constant, such as String for STRINGLIST or Element for
	 * ELEMENTLIST_. It is null for the scalar, Calendar, entity, void and context constants.
	 */
	private Class<?> javaTypeArgument = null;
	/**
	 * The type name used on the XML side. Scalars and Calendar use an xs: schema type, and every
	 * other constant uses a name prefixed with cscript-.
	 */
	private String xsType = null;
	/**
	 * The type of a script variable holding the value. Several Java types collapse onto one script
	 * type: long, int, short, byte, boolean, BigDecimal and BigInteger all become int.
	 */
	private String cscriptType = null;
	/**
	 * The pointer form used for out parameters that assign writes through. For every constant
	 * except CONTEXT it is the value type followed by a star, for example char* becomes char**.
	 */
	private String cscriptPtrType = null;
	/**
	 * The template that turns the named script variable into outgoing text. It contains the
	 * literal placeholder <parameterName> for every constant except VOID and CONTEXT. Nothing in
	 * this enum substitutes the placeholder.
	 */
	private String marshall = null;
	/**
	 * The template that turns the received text in _gcsxout2__ into _gcsxresult__. Apart from
	 * STRING, CALENDAR and CONTEXT, each one ends by releasing _gcsxout2__ and setting it to 0.
	 */
	private String unmarshall = null;
	/**
	 * Does the same conversion as unmarshall but stores the result through the pointer
	 * _gcsxpout__, for results delivered by an out parameter. Whenever a constant changes, this
	 * template must stay in step with its unmarshall.
	 */
	private String assign = null;
	/**
	 * Says whether marshall is INLINE or FUNCTION.
	 */
	private CScriptMarshallMethod method = null;

	/**
	 * The argument order differs from the field order: method comes before marshall, and
	 * javaTypeArgument is last, after assign. A new constant must follow this signature rather
	 * than the field list. Swapping unmarshall and assign would still compile, since both are
	 * String, but the result would go to the wrong variable.
	 */
	private CScriptTypeInfo(Class<?> javaClass, String xsType, String cscriptType, String cscriptPtrType, CScriptMarshallMethod method, String marshall, String unmarshall, String assign, Class<?> javaTypeArgument) {
		this.javaClass = javaClass;
		this.xsType = xsType;
		this.cscriptType = cscriptType;
		this.cscriptPtrType = cscriptPtrType;
		this.method = method;
		this.marshall = marshall;
		this.unmarshall = unmarshall;
		this.assign = assign;
		this.javaTypeArgument = javaTypeArgument;
	}

	/**
	 * The getters hand out the stored references as they are and compute nothing. A caller sees
	 * exactly the constant's arguments.
	 */
	public Class<?> getJavaClass() {
		return this.javaClass;
	}

	/**
	 * Returns null for the non-collection constants, so a caller must check for null before using
	 * the result as an element class.
	 */
	public Class<?> getJavaTypeArgument() {
		return this.javaTypeArgument;
	}

	public String getXsType() {
		return this.xsType;
	}

	public String getCscriptType() {
		return this.cscriptType;
	}

	public String getCscriptPtrType() {
		return cscriptPtrType;
	}

	/**
	 * The returned template still holds the literal <parameterName> wherever the constant's
	 * template contains it.
	 */
	public String getMarshall() {
		return marshall;
	}

	/**
	 * The returned snippet reads _gcsxout2__ and writes _gcsxresult__. In most constants it also
	 * frees _gcsxout2__, so the received text is no longer usable after it runs.
	 */
	public String getUnmarshall() {
		return unmarshall;
	}

	/**
	 * The returned snippet writes through _gcsxpout__, so it needs a pointer of the
	 * getCscriptPtrType type in scope.
	 */
	public String getAssign() {
		return assign;
	}

	/**
	 * Returns the tag that tells whether the marshall snippet is an inline expression or a helper
	 * call.
	 */
	public CScriptMarshallMethod getMethod() {
		return method;
	}
}
