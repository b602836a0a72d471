/*
 * Describes a data provider as a JAXB-bound bean with field access: three string attributes
 * (identifier, label, entityClass) plus one read descriptor and one write descriptor. Each
 * descriptor pairs a query PluginMethod with a mapping PluginMethod and a free-text dataformat.
 * The DataFormat enum reuses the GET_DATA_DATAFORMAT_* strings as its labels, so the enum form and
 * the string form of a format always print the same text. The nested classes only hold state;
 * nothing here calls the plugin methods or checks a dataformat value.
 */
package com.velvilia.pubserver.dataprovider;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.tagging.TaggingObject;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class DataProvider is the base class for all predefined and plugin
 * DataProviders.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DataProvider extends TaggingObject implements Serializable {
	private static final long serialVersionUID = 8639757369142842886L;

	/**
	 * These two formats are spelled as Java type names, unlike the lowercase list formats below;
	 * DataFormat takes its labels from these constants, so changing a string here also changes
	 * what the enum prints.
	 */
	public final static String GET_DATA_DATAFORMAT_STRING = "String";
	public final static String GET_DATA_DATAFORMAT_STRINGLIST = "String[]";

	/** The productlist dataformat returns <Product>-list */
	public final static String GET_DATA_DATAFORMAT_PRODUCTLIST = "productlist";
	/** The publicationlist dataformat returns <Publication>-list */
	public final static String GET_DATA_DATAFORMAT_PUBLICATIONLIST = "publicationlist";
	/** The previewlist dataformat returns <Preview>-list */
	public final static String GET_DATA_DATAFORMAT_PREVIEWLIST = "previewlist";
	/** The tableinsertlist dataformat */
	public final static String GET_DATA_DATAFORMAT_TABLEINSERTLIST = "tableinsertlist";
	/** The objectlist dataformat returns <PublishingObject>-list */
	public final static String GET_DATA_DATAFORMAT_OBJECTLIST = "objectlist";

	/**
	 * Each constant stores one of the format strings above as its label, e.g. STRINGLIST carries
	 * "String[]".
	 */
	public enum DataFormat {
		STRING(DataProvider.GET_DATA_DATAFORMAT_STRING),
		STRINGLIST(DataProvider.GET_DATA_DATAFORMAT_STRINGLIST),
		PRODUCTLIST(DataProvider.GET_DATA_DATAFORMAT_PRODUCTLIST),
		PUBLICATIONLIST(DataProvider.GET_DATA_DATAFORMAT_PUBLICATIONLIST),
		PREVIEWLIST(DataProvider.GET_DATA_DATAFORMAT_PREVIEWLIST),
		TABLEINSERTLIST(DataProvider.GET_DATA_DATAFORMAT_TABLEINSERTLIST),
		OBJECTLIST(DataProvider.GET_DATA_DATAFORMAT_OBJECTLIST);

		private String label;

		private DataFormat(String label) {
			this.label = label;
		}

		/**
		 * Overrides Enum.toString, so concatenation and logging show the label, e.g. "String[]"
		 * for STRINGLIST. Enum.valueOf still matches the constant name only, so
		 * valueOf("String[]") throws IllegalArgumentException.
		 */
		public String toString() {
			return label;
		}
	}

	/**
	 * Under FIELD access these three become XML attributes of the root element, while the two
	 * descriptor fields, which carry no annotation, are mapped as child elements.
	 */
	@XmlAttribute
	private String identifier;

	@XmlAttribute
	private String label;

	@XmlAttribute
	private String entityClass;

	/**
	 * Both descriptors are created eagerly, so a provider made by either constructor has non-null
	 * descriptors with empty description and dataformat; only the setters below can put null here.
	 */
	private DataProviderGetter dataProviderGetter = new DataProviderGetter();

	private DataProviderSetter dataProviderSetter = new DataProviderSetter();

	/**
	 * JAXB needs this no-arg constructor; it leaves identifier, label and entityClass null.
	 */
	public DataProvider() {

	}

	public DataProvider(String identifier, String label, String entityClass) {
		this.identifier = identifier;
		this.label = label;
		this.entityClass = entityClass;
	}

	/**
	 * Read-side descriptor. dataformat is a plain String, not a DataFormat, and setDataformat
	 * stores any text without checking it against the GET_DATA_DATAFORMAT_* constants.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "dataProviderGetter", propOrder = { "description",
			"dataformat", "queryMethod", "dataMappingMethod" })
	public static class DataProviderGetter implements Serializable {
		private static final long serialVersionUID = 484635483740870537L;

		// Empty-string defaults, rather than null, keep these attributes present in marshalled
		// XML.
		@XmlAttribute
		protected String description = "";
		@XmlAttribute
		protected String dataformat = "";
		// this PluginMethod queries the underlying entity class
		protected PluginMethod queryMethod = new PluginMethod();
		// this PluginMethod maps the result of the queryMethod to the
		// dataformat
		protected PluginMethod dataMappingMethod = new PluginMethod();

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDataformat() {
			return dataformat;
		}

		public void setDataformat(String dataformat) {
			this.dataformat = dataformat;
		}

		public PluginMethod getQueryMethod() {
			return queryMethod;
		}

		public void setQueryMethod(PluginMethod queryMethod) {
			this.queryMethod = queryMethod;
		}

		public PluginMethod getDataMappingMethod() {
			return dataMappingMethod;
		}

		public void setDataMappingMethod(PluginMethod dataMappingMethod) {
			this.dataMappingMethod = dataMappingMethod;
		}
	}

	/**
	 * Write-side descriptor with the same fields and property order as DataProviderGetter under
	 * its own XML type name; the two are separate objects, so a PluginMethod assigned to one is
	 * not seen by the other.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "dataProviderSetter", propOrder = { "description",
			"dataformat", "queryMethod", "dataMappingMethod" })
	public static class DataProviderSetter implements Serializable {
		private static final long serialVersionUID = 484635483740870537L;

		@XmlAttribute
		protected String description = "";
		@XmlAttribute
		protected String dataformat = "";
		// Each descriptor instance gets its own fresh PluginMethod objects; nothing is shared
		// between instances.
		protected PluginMethod queryMethod = new PluginMethod();
		protected PluginMethod dataMappingMethod = new PluginMethod();

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDataformat() {
			return dataformat;
		}

		public void setDataformat(String dataformat) {
			this.dataformat = dataformat;
		}

		public PluginMethod getQueryMethod() {
			return queryMethod;
		}

		public void setQueryMethod(PluginMethod queryMethod) {
			this.queryMethod = queryMethod;
		}

		public PluginMethod getDataMappingMethod() {
			return dataMappingMethod;
		}

		public void setDataMappingMethod(PluginMethod dataMappingMethod) {
			this.dataMappingMethod = dataMappingMethod;
		}
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(String entityClass) {
		this.entityClass = entityClass;
	}

	public DataProviderGetter getDataProviderGetter() {
		return dataProviderGetter;
	}

	/**
	 * Stores the argument as given; passing null makes getDataProviderGetter return null
	 * afterwards.
	 */
	public void setDataProviderGetter(DataProviderGetter dataProviderGetter) {
		this.dataProviderGetter = dataProviderGetter;
	}

	public DataProviderSetter getDataProviderSetter() {
		return dataProviderSetter;
	}

	/**
	 * Same as setDataProviderGetter: a null argument is kept, and the getter then returns null.
	 */
	public void setDataProviderSetter(DataProviderSetter dataProviderSetter) {
		this.dataProviderSetter = dataProviderSetter;
	}

}
