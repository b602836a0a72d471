package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javax.json.bind.annotation.JsonbTransient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Javabean class realizing one single method of a plug-in.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginMethod implements Serializable {
	
	private static final Logger logger = LoggerFactory.getLogger(PluginMethod.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String STRING_STR = "String";
	private static final String INTEGER_STR = "Integer";
	private static final String BOOLEAN_STR = "Boolean";
	private static final String DOUBLE_STR = "Double";

	@XmlEnum
	public static enum MethodType {
        @Deprecated PLACEHOLDER("Placeholder"), // obsolete processing
		
        DATA_QUERY("dataQuery"),              // data read processing
		DEPRECATED("deprecated"),             // obsolete processing
		ASSEMBLING_ENTITY_GET("assemblingEntityGet"),	// assembling entity get access for preview mechanisms
		DATA_MAPPING("dataMapping"),          // data processing
		DATA_MAPPING_REVERSED("dataMappingReversed"),
		PRODUCT_DATA_MAPPING("productDataMapping"), // data mapping on the product level
		DATA_PROCESSING("dataProcessing"),    // data processing
		CONTEXTRULE("contextRule"),           // context rule
		CONNECTOR("connector"),               // connector plug-in
		CONFIGURATION_CHECK("configurationCheck"),
		CONFIGURATION_COMET_PROJECT_CHECK("configurationCometProjectCheck"),
		CONFIGURATION_ENTITY_MODEL_CHECK("configurationEntityModelCheck"),
		CONFIGURATION_DATA_PROVIDER_CHECK("configurationDataProviderCheck"),
		FIND_STATEMENT("findStatement"), 
		PREVIEW_STATEMENT("previewStatement"), 
		GENERIC("generic"), // method has no specific pub server semantics
		PUB_PLANNER_PARAMETER_CHANGED("pubPlannerParameterChanged"),
		DOCUMENT_NAME("documentName"), // document name
		DOCUMENT_NAMES("documentNames"), // document names
		WORKFLOW_JOB("workflowJob"), // workflow job
		PUBLICATION_WORKFLOW_JOB("publicationWorkflowJob"),
		DOCUMENT_WORKFLOW_USERTASK("documentWorkflowUserTask"),
		PUBLICATION_WORKFLOW_USERTASK("publicationWorkflowUserTask"),
		PUBLICATION_CLONE("publicationClone"),
		DOCUMENT_CLONE("documentClone"),
		PUB_PLANNER_EXPORT("pubPlannerExport"),
		PUB_PLANNER_IMPORT("pubPlannerImport"),
		PUB_PLANNER_UPLOAD("pubPlannerUpload"),
		PUB_PLANNER_DOWNLOAD("pubPlannerDownload"),
		PUB_PLANNER_PDFNAME("pubPlannerPDFName"),
		PUB_PLANNER_CONTEXTMENU("pubPlannerContextMenu"),
		VALUE_LIST("valueList"),
		TABLE_STRUCTURE("tableStructure"),
		DATA_SETTER("dataSetter"), // data processing
		ISON_METHOD("isonMethod"),  
		RENDERING("rendering")
		  ;

		private MethodType(String l) {
			label = l;
		}
		
		private String label;

		/**
		 * @see java.lang.Enum#toString()
		 */
		@Override
		public String toString() {
			// The label is the text toString returns, so every constant needs a unique label to
			// stay distinguishable in keys.
			return label;
		}
	}
	
	@XmlEnum
	public static enum ParamType {
		UNKNOWN,
		BOOLEAN,
		INTEGER,
		REAL,
		STRING,
		ENUMERATION,
		COMPLEX
	}
	
	/**
	 * plugin's mapped name for the plugin call mechanism 
	 */
	protected String pluginMappedName;

	/**
	 * name of method (rather primary key)
	 */
	protected String methodName;
	
	/**
	 * label for GUI stuff
	 */
	protected String label;
	
	/**
	 * return type
	 */
	protected String returnType;
	
	/**
	 * generic return type arguments
	 */
	protected List<String> returnTypeArguments;

	/**
	 * description (used by GUI)
	 */
	protected String description;

	/**
	 * type of this plugin method
	 */
	protected MethodType type;
	
	/**
	 * parameters of this method
	 */
	protected List<Parameter> parameters = null;
	
	/**
	 * logging settings
	 */
	protected LogSettings log;

	/**
	 * comment for this method
	 */
	private String comment;
	
	/**
	 * Excluded from XML and JSON binding. Annotations are only kept in memory and are lost after
	 * marshalling.
	 */
	@XmlTransient
	@JsonbTransient
	protected Annotation[] annotations;

	/**
	 * @return pluginMappedName
	 */
	public String getPluginMappedName() {
		return pluginMappedName;
	}

	/**
	 * @param pluginMappedName pluginMappedName to set
	 */
	public void setPluginMappedName(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
	}

	/**
	 * @return methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @param methodName methodName to set
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * @return returnType
	 */
	public String getReturnType() {
		return returnType;
	}

	/**
	 * @param returnType returnType to set
	 */
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	/**
	 * @return returnTypeArguments
	 */
	public List<String> getReturnTypeArguments() {
		return returnTypeArguments;
	}

	/**
	 * @param returnTypeArguments returnTypeArguments to set
	 */
	public void setReturnTypeArguments(List<String> returnTypeArguments) {
		this.returnTypeArguments = returnTypeArguments;
	}

	/**
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return type
	 */
	public MethodType getType() {
		return type;
	}

	/**
	 * @param type type to set
	 */
	public void setType(MethodType type) {
		this.type = type;
	}
	
	public String getKey() {
		// The key includes the method type, unlike getSignature, so methods with the same name and
		// different types get distinct keys. A null name or type appears as the text "null".
		return pluginMappedName + "." + methodName + ":" + type;
	}
	
	private static String simpleClassName(String qualified) {
		if ( qualified == null ) {
			return "";
		}
		// A name without dots comes back unchanged. A name ending in a dot splits with trailing
		// empty strings removed, so it yields the segment before that dot.
		String[] parts = qualified.split("\\.");
		return parts[parts.length - 1];
	}
	
	/**
	 * Only the simple class names of the parameter types are listed, e.g.
	 * "pl.getData(String,Integer)" for types java.lang.String and java.lang.Integer. Names and
	 * default values are left out.
	 */
	public String getSignature() {
		StringBuilder result = new StringBuilder();
		result.append(pluginMappedName + "." + methodName);
		result.append("(");
		boolean first = true;
		for ( Parameter param : getParameters() ) {
			if ( first ) {
				first = false;
			}
			else {
				result.append(",");
			}
			result.append(simpleClassName(param.getType()));
		}
		result.append(")");
		return result.toString();
	}
	
	/**
	 * getter for parameters instance field
	 * 
	 * @return parameters
	 */
	public List<Parameter> getParameters() {
		// Creates the list on first access, so even read-only calls such as getSignature or
		// hashCode modify the object.
		if ( parameters == null ) {
			parameters = new ArrayList<Parameter>();
		}
		return parameters;
	}

	/**
	 * setter for parameters instance field
	 * 
	 * @param parameters to set
	 */
	public void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * adds a new parameter to this entry
	 * @param parameter
	 */
	public void addParameter(Parameter parameter) {
		if (parameters == null) {
			parameters = new ArrayList<Parameter>();
		}
		parameters.add(parameter);
	}
	
	/**
	 * @return pub plug-in method copy 
	 */
	public PluginMethod createCopy() {
		// Return type arguments and log settings are not carried over, and the annotations array
		// is shared with the source. Parameters are copied one by one, so the copy's parameter
		// values can change without affecting this object.
		PluginMethod result = new PluginMethod();
		result.setAnnotations(getAnnotations());
		result.setDescription(getDescription());
		result.setLabel(getLabel());
		result.setMethodName(getMethodName());
		result.setPluginMappedName(getPluginMappedName());
		result.setReturnType(getReturnType());
		result.setType(getType());
		
		// A new list is set here so the copy never shares this method's parameter list.
		result.setParameters(new ArrayList<Parameter>());
		for (Parameter parameter : getParameters()) {
			result.addParameter(parameter.createCopy());
		}
		result.setComment(comment);
		
		return result;
	}
	
	public boolean hasSameSignature(PluginMethod other) {
		// Conditions are evaluated in this order on purpose. hasSameParametersTypes indexes into
		// other's list, so it relies on the size check before it.
		return this.hasSameMethodName(other) && this.hasSameParametersSize(other) && this.hasSameParametersTypes(other);
	}
	
	public boolean hasSameMethodName(PluginMethod other) {
		if ( other == null || other.getPluginMappedName() == null || other.getMethodName() == null ) {
			return false;
		}
		// Throws NullPointerException when this method's own mapped name or method name is null.
		// Only other's names are checked for null above.
		if ( this.getPluginMappedName().equals(other.getPluginMappedName()) && this.getMethodName().equals(other.getMethodName()) ) {
			return true;
		}
		return false;
	}
	
	public boolean hasSameParametersSize(PluginMethod other) {
		if ( other == null ) {
			return false;
		}
		// getParameters never returns null, so the size comparison is the only branch that runs.
		if ( getParameters() != null && other.getParameters() != null ) {
			return getParameters().size() == other.getParameters().size();
		}
		return getParameters() == other.getParameters();
	}
	
	@SuppressWarnings("null")
	public boolean hasSameParametersTypes(PluginMethod other) {
		if ( other == null ) {
			return false;
		}
		// Walks this method's list and indexes into other's at the same position. Calling it
		// directly with a shorter other list throws IndexOutOfBoundsException.
		for ( int i = 0; i < getParameters().size(); i++ ) {
			Parameter p1 = getParameters().get(i);
			Parameter p2 = other.getParameters().get(i);
			// Two null entries at the same position count as matching.
			if ( p1 == null || p2 == null ) {
				if ( p1 != p2 ) {
					return false;
				}
			}
			else {
				if ( !p1.hasSameSignature(p2) ) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return the log
	 */
	public LogSettings getLog() {
		return log;
	}

	/**
	 * @param log the log to set
	 */
	public void setLog(LogSettings log) {
		this.log = log;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the annotations
	 */
	public Annotation[] getAnnotations() {
		return annotations;
	}

	/**
	 * @param annotations the annotations to set
	 */
	public void setAnnotations(Annotation[] annotations) {
		this.annotations = annotations;
	}
	
	/**
	 * @param clazz
	 * @return first annotation in annotations of that class
	 */
	@SuppressWarnings("unchecked")
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		if ( annotations != null ) {
			for (Annotation a : annotations) {
				// Besides identity, annotation types are also compared by class name, so an
				// annotation loaded through a different class loader still matches.
				if ( a.annotationType() == clazz || a.annotationType().getName().equals(clazz.getName()) ) {
					return (T) a;
				}
			}
		}
		return null;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name="methodLogSettings")
	public static class LogSettings implements Serializable {
		private static final long serialVersionUID = -1408362439386498730L;
		
		@XmlAttribute
		private String label;
		
		@XmlAttribute
		private LogLevel call;
		@XmlAttribute
		private LogLevel exceptions;
		@XmlAttribute
		private LogLevel parameters;
		@XmlAttribute
		private LogLevel constants;
		@XmlAttribute
		private LogLevel result;
		
		/**
		 * Every log level starts at SHORT. Level names are upper-case, so SHORT_UC_STR must stay
		 * in the same case as that constant's name.
		 */
		public LogSettings() {
			call = LogLevel.SHORT;
			exceptions = LogLevel.SHORT;
			parameters = LogLevel.SHORT;
			constants = LogLevel.SHORT;
			result = LogLevel.SHORT;
		}
		
		public LogSettings(LogLevel logLevel) {
			this.call = logLevel;
			this.exceptions = logLevel;
			this.parameters = logLevel;
			this.constants = logLevel;
			this.result = logLevel;
		}

		/**
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}

		/**
		 * @param label the label to set
		 */
		public void setLabel(String label) {
			this.label = label;
		}

		/**
		 * @return the call
		 */
		public LogLevel getCall() {
			return call;
		}

		/**
		 * @param call the call to set
		 */
		public void setCall(LogLevel call) {
			this.call = call;
		}

		/**
		 * @return the exceptions
		 */
		public LogLevel getExceptions() {
			return exceptions;
		}

		/**
		 * @param exceptions the exceptions to set
		 */
		public void setExceptions(LogLevel exceptions) {
			this.exceptions = exceptions;
		}

		/**
		 * @return the result
		 */
		public LogLevel getResult() {
			return result;
		}

		/**
		 * @param result the result to set
		 */
		public void setResult(LogLevel result) {
			this.result = result;
		}

		/**
		 * @return the constants
		 */
		public LogLevel getConstants() {
			return constants;
		}

		/**
		 * @param constants the constants to set
		 */
		public void setConstants(LogLevel constants) {
			this.constants = constants;
		}

		/**
		 * @return the parameters
		 */
		public LogLevel getParameters() {
			return parameters;
		}

		/**
		 * @param parameters the parameters to set
		 */
		public void setParameters(LogLevel parameters) {
			this.parameters = parameters;
		}
	}
	
	/**
	 * The match ignores case, so "detailed" selects DETAILED. Unknown or null names fall back to
	 * SHORT.
	 */
	private static LogLevel logLevelFromString(String loglevelName) {
		for (LogLevel logLevel : LogLevel.values()) {
			if (logLevel.name().equalsIgnoreCase(loglevelName)) {
				return logLevel;
			}
		}
		
		return LogLevel.SHORT;
	}
	
	/**
	 * Each log level is read from its own system setting, defaulting to SHORT. The label is set to
	 * an empty string rather than left null.
	 */
	public static LogSettings getDefaultLogSettings() {
		LogSettings result = new LogSettings();
		
		result.setCall(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_CALL_LOGLEVEL_SYSPROPERTY, SHORT_UC_STR)));
		result.setConstants(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_CONSTANTS_LOGLEVEL_SYSPROPERTY, SHORT_UC_STR)));
		result.setParameters(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_PARAMETERS_LOGLEVEL_SYSPROPERTY, SHORT_UC_STR)));
		result.setResult(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_RESULT_LOGLEVEL_SYSPROPERTY, SHORT_UC_STR)));
		result.setExceptions(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_EXCEPTIONS_LOGLEVEL_SYSPROPERTY, SHORT_UC_STR)));
		
		result.setLabel("");
		
		return result;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name="methodParameter")
	public static class Parameter implements Serializable {
		private static final long serialVersionUID = 484635483740870537L;
		
		public final static Parameter createStringParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, STRING_STR, value.getTag());
		}
		
		/**
		 * Lenient comparison: a null or empty value on either side matches anything, so a
		 * parameter with no declared type matches every type.
		 */
		private static boolean looseEquals(String s1, String s2) {
			if ( s1 == null || s2 == null ) {
				return true;
			}
			// interpreting null and "" as equivalent
			if ( s1.isEmpty() || s2.isEmpty() ) {
				return true;
			}
			return s1.equals(s2);
		}
		
		public boolean hasSameSignature(Parameter other) {
			if ( other == null ) {
				return false;
			}
			// The default value takes part in the comparison, so differing non-empty defaults make
			// two signatures unequal. Note this is stricter than getSignature, which ignores
			// defaults.
			return looseEquals(this.getType(), other.getType())
					&& looseEquals(this.getName(), other.getName())
					&& looseEquals(this.getDefaultValue(), other.getDefaultValue())
					;
		}
		
		/**
		 * Annotations and type arguments are not copied. The listOfValues array is shared with the
		 * source, not duplicated.
		 */
		public Parameter createCopy() {
			Parameter result = new Parameter();
			result.setDefaultValue(getDefaultValue());
			result.setDescription(getDescription());
			result.setListOfValues(getListOfValues());
			result.setName(getName());
			result.setSource(getSource());
			result.setType(getType());
			return result;
		}
		
		public final static Parameter createStringParameter(String name, String value) {
			return createParameter(name, STRING_STR, value);
		}

		public final static Parameter createIntParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, INTEGER_STR, value.getTag());
		}

		public final static Parameter createIntParameter(String name, String value) {
			return createParameter(name, INTEGER_STR, value);
		}

		public final static Parameter createDoubleParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, DOUBLE_STR, value.getTag());
		}

		public final static Parameter createDoubleParameter(String name, String value) {
			return  createParameter(name, DOUBLE_STR, value);
		}

		public final static Parameter createBooleanParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, BOOLEAN_STR, value.getTag());
		}

		public final static Parameter createBooleanParameter(String name, String value) {
			return createParameter(name, BOOLEAN_STR, value);
		}

		private static final Parameter createParameter(String name, String type, String value) {
			Parameter result = new Parameter();
			result.setName(name);
			result.setDefaultValue(value);
			result.setType(type);
			return result;
		}
		
		/**
		 * name of the parameter
		 */
		@XmlAttribute
		protected String name;
		/**
		 * documentation of the parameter
		 */
		@XmlAttribute
		protected String description;
		/**
		 * default value for the parameter, which is used, if this parameter is not provided by a caller
		 */
		@XmlAttribute
		protected String defaultValue;
		/**
		 * type of parameter
		 */
		@XmlAttribute
		protected String type;
		/**
		 * instance variable of the parameter containing the list of values the parameter can take
		 */
		@XmlAttribute
		public String[] listOfValues;
		/**
		 * source of the parameter
		 */
		@XmlAttribute
		private PubServerMethodParameter.Source source;
		
		private List<String> typeArguments;
		
		@XmlTransient
		@JsonbTransient
		protected Annotation[] annotations;

		
		/**
		 * getter for name instance variable
		 * 
		 * @return name of the parameter
		 */
		public String getName() {
			return name;
		}
		/**
		 * setter for the name instance variable
		 * 
		 * @param name name of the parameter to set
		 */
		public void setName(String name) {
			this.name = name;
		}
		
		/**
		 * getter for the description instance variable
		 * 
		 * @return documentation for the parameter
		 */
		public String getDescription() {
			return description;
		}
		
		/**
		 * setter for the description instance variable
		 * 
		 * @param description documentation for the parameter to set
		 */
		public void setDescription(String description) {
			this.description = description;
		}
		
		/**
		 * getter for the defaultValue instance variable
		 * 
		 * @return default value of the parameter
		 */
		public String getDefaultValue() {
			return defaultValue;
		}
		
		/**
		 * setter for the defaultValue instance variable
		 * 
		 * @param defaultValue default value of the param to set
		 */
		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
		
		/**
		 * getter for the type instance variable
		 * 
		 * @return type of the parameter
		 */
		public String getType() {
			return type;
		}
		
		/**
		 * setter for the type instance variable
		 * 
		 * @param type type of the parameter to set
		 */
		public void setType(String type) {
			this.type = type;
		}
		
		/**
		 * getter for the listOfValues instance variable
		 *  
		 * @return values the parameter can take
		 */
		public String[] getListOfValues() {
			return listOfValues;
		}
		
		/**
		 * setter for the listOfValues instance variable
		 * @param listOfValues values the parameter can take
		 */
		public void setListOfValues(String[] listOfValues) {
			this.listOfValues = listOfValues;
		}

		/**
		 * @param source the source to set
		 */
		public void setSource(PubServerMethodParameter.Source source) {
			this.source = source;
		}
		
		/**
		 * @return the source
		 */
		public PubServerMethodParameter.Source getSource() {
			return source;
		}
		
		/**
		 * @return the typeArguments
		 */
		public List<String> getTypeArguments() {
			return typeArguments;
		}

		/**
		 * @param typeArguments the typeArguments to set
		 */
		public void setTypeArguments(List<String> typeArguments) {
			this.typeArguments = typeArguments;
		}		

		/**
		 * @return the annotations
		 */
		public Annotation[] getAnnotations() {
			return annotations;
		}
		
		/**
		 * @param annotations the annotations to set
		 */
		public void setAnnotations(Annotation[] annotations) {
			this.annotations = annotations;
		}		
		
		/**
		 * @param clazz
		 * @return first annotation in annotations of that class
		 */
		@SuppressWarnings("unchecked")
		public <T extends Annotation> T getAnnotation(Class<T> clazz) {
			if ( annotations != null ) {
				for (Annotation a : annotations) {
					// Besides identity, annotation types are also compared by class name, so an
					// annotation loaded through a different class loader still matches.
					if ( a.annotationType() == clazz || a.annotationType().getName().equals(clazz.getName()) ) {
						return (T) a;
					}
				}
			}
			return null;
		}
	}
	
	@XmlEnum
	public static enum LogLevel {
		OFF,
		SHORT,
		DETAILED
	}
	
	public static final String PLUGINMETHOD_CALL_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.call.LogLevel";
	public static final String PLUGINMETHOD_PARAMETERS_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.parameters.LogLevel";
	public static final String PLUGINMETHOD_CONSTANTS_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.constants.LogLevel";
	public static final String PLUGINMETHOD_RESULT_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.result.LogLevel";
	public static final String PLUGINMETHOD_EXCEPTIONS_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.exceptions.LogLevel";
	
	public static final String SHORT_UC_STR = "SHORT";
	
	/**
	 * setter for nth parameter value 
	 * 
	 * @param value new value of parameter
	 * @param index of parameter to set
	 * if index is out of range, an exception will be thrown
	 */
	public void setNthParameterValue(Object value, int index) {
		
		// Indexes are zero-based. A null or empty list rejects every index.
		if ( parameters == null || index < 0 || index >= parameters.size() ) {
			throw new ArrayIndexOutOfBoundsException("Cannot set parameter '" + index +"' for method '" + getCallString() + "', because this method " 
					+ ( parameters == null || parameters.isEmpty() ? "does not have any parameters." : ( parameters.size() == 1 ? " has only one parameter." : "has only " + parameters.size() + " parameters." ) ));
		}
		else {
			Parameter parameter = parameters.get(index);
			
			// Values are stored as their string form and overwrite the default value. Null clears
			// the default value rather than storing the text "null".
			parameter.setDefaultValue(value == null ? null : value + "");
		}
	}
	
	/**
	 * setter for first parameters value
	 * 
	 * @param value value to set
	 */
	public void setFirstParameterValue(Object value) {
		setNthParameterValue(value, 0);
	}
	
	/**
	 * setter for last parameters value
	 * 
	 * @param value value to set
	 */
	public void setLastParameterValue(Object value) {
		// On an empty list the index becomes -1, and on a null list it becomes 0. Both are
		// rejected with an exception.
		setNthParameterValue(value, parameters != null ? parameters.size() - 1 : 0);
	}

	/**
	 * setter for value of a named parameter
	 * 
	 * @param value
	 * @param parameterName
	 * 
	 * throws exception, if the parameter cannot be found
	 */
	public void setNamedParameterValue(Object value, String parameterName) {
		if ( parameters != null ) {
			for ( Parameter param : parameters ) {
				// Names are matched exactly and case-sensitively. Only the first parameter with
				// that name is changed.
				if ( param.getName() != null && param.getName().equals(parameterName) ) {
					param.setDefaultValue(value == null ? null : value + "");
					return;
				}
			}
		}
		
		// Throws ArrayIndexOutOfBoundsException for a missing name, so callers catching that type
		// also catch lookup failures.
		throw new ArrayIndexOutOfBoundsException("Cannot set parameter '" + parameterName + "' for method '" + getCallString() 
				+ "', because a parameter with this name could not be found.");
	}
	
	/**
	 * getter for value of a parameter determined by indexer
	 * 
	 * @param index
	 * @return default value of parameter will be returned
	 * 
	 * throws an exception, if index < 0 or >= size of parameters list
	 */
	public Object getNthParameterValue(int index) {
		if ( parameters == null || index < 0 || index >= parameters.size() ) {
			throw new ArrayIndexOutOfBoundsException("Cannot get parameter '" + index +"' for method '" + getCallString() + "', because this method " 
					+ ( parameters == null || parameters.isEmpty() ? "does not have any parameters." : ( parameters.size() == 1 ? " has only one parameter." : "has only " + parameters.size() + " parameters." ) ));
		}
		else {
			Parameter parameter = parameters.get(index);
			
			return parameter.getDefaultValue();
		}
	}

	/**
	 * getter for value of first parameter in parameters list
	 * 
	 * @return default value of first parameter in parameters list
	 * 
	 * throws an exception, if the method does not have any parameters
	 */
	public Object getFirstParameterValue() {
		return getNthParameterValue(0);
	}
	
	/**
	 * getter for value of last parameter in parameters list
	 * 
	 * @return default value of last parameter in parameters list
	 * 
	 * throws an exception, if the method does not have any parameters
	 */
	public Object getLastParameterValue() {
		// An empty list gives index -1 and therefore the exception, as with the setter.
		return getNthParameterValue(parameters != null ? parameters.size() - 1 : 0);
	}
	
	/**
	 * getter for value of a named parameter
	 * 
	 * @param parameterName
	 * @return default value of parameter in parameters list with the provided name
	 * 
	 * throws an exception, if the parameter cannot be found
	 */
	public Object getNamedParameterValue(String parameterName) {
		if ( parameters != null ) {
			for ( Parameter param : parameters ) {
				if ( param.getName() != null && param.getName().equals(parameterName) ) {
					return param.getDefaultValue();
				}
			}
		}
		
		// Throws ArrayIndexOutOfBoundsException for a missing name, unlike getParameterByName,
		// which returns null.
		throw new ArrayIndexOutOfBoundsException("Cannot get parameter '" + parameterName + "' for method '" + getCallString() 
		+ "', because a parameter with this name could not be found.");		
	}
	
	/**
	 * @param parameterName
	 * @return parameter with name parameterName
	 */
	public Parameter getParameterByName(String parameterName) {
		if ( parameters != null ) {
			for ( Parameter parameter : parameters ) {
				if ( parameter.getName() != null && parameter.getName().equals(parameterName) ) {
					return parameter;
				}
			}
		}
		return null;
	}
	
	public String getCallString() {
		// Without both names the call string is empty. That also makes toString and the exception
		// messages above show an empty method.
		if (getPluginMappedName() == null || getPluginMappedName().isEmpty()
				|| getMethodName() == null || getMethodName().isEmpty()
				) {
			return "";
		}
		// Names are trimmed here but not in getSignature or getKey. Parameter values are rendered
		// by paramValue according to their resolved type.
		StringBuilder call = new StringBuilder("plugin(globalName='" + getPluginMappedName().trim() + "',methodName='" + getMethodName().trim() + "')[");
		boolean first = true;
		if (getParameters() != null) {
			for (Parameter p : getParameters()) {
				call.append((first ? "" : ",") + paramValue(p));
				first = false;
			}
		}
		
		return call.append("]").toString();
		
	}

	/**
	 * Show information about {@link PluginMethod} in the log
	 */
	public void show() {
		// The check avoids serializing the whole object to XML when trace output is off.
		if (logger.isTraceEnabled()) {
			logger.trace("{}", XMLUtils.objectToXML(this));
		}
	}
	
	@Override
	public String toString() {
		return getCallString();
	}
	
	public static String quote(Parameter parameter) {
		if (parameter == null) {
			return "null";
		}
		return quote(parameter.getDefaultValue());
	}
	
	public static String quote(String value) {
		if (value == null) {
			return "null";
		}
		if (value.isEmpty()) {
			return "''";
		}
		// Tags are emitted bare, so the consumer of the call string resolves them instead of
		// treating them as literal text.
		if (isTag(value)) {
			return value;
		}
		if (value.startsWith("'") && value.endsWith("'") ) {
			return value;
		}
		// A value of the form \<...>\ loses its outer backslashes and is then quoted as a literal,
		// so "\<A>\" renders as '<A>' instead of being passed through as a tag.
		if (value.startsWith("\\<") && value.endsWith(">\\") ) {
			value = value.substring(1, value.length() - 1);
		}
		// Doubles each single quote before wrapping, so "it's" renders as 'it''s'.
		// Values already wrapped in single quotes were returned unchanged just above.
		return "'" + value.replace("'", "''") + "'";
	}
	
	public static ParamType paramType(Parameter parameter) {
		if (parameter == null) {
			return ParamType.UNKNOWN;
		}
		if (parameter.getType() != null && !parameter.getType().isEmpty()) {
			return paramType(parameter.getType());
		}
		
		return ParamType.STRING;
	}
	
	/**
	 * Determine parameter type from string
	 * @param type
	 * @return parameter type
	 */
	public static ParamType paramType(final String type) {
		// Throws NullPointerException on a null type. paramType(Parameter) screens out null and
		// empty types before calling this.
		switch (type) {
			case STRING_STR:
				return ParamType.STRING;
			case "java.lang.String":
				return ParamType.STRING;
			case BOOLEAN_STR:
				return ParamType.BOOLEAN;
			case "java.lang.Boolean":
				return ParamType.BOOLEAN;
			case "char":
				return ParamType.STRING;
			case "Character":
				return ParamType.STRING;
			case "java.lang.Character":
				return ParamType.STRING;
			case "CharacterSequence":
				return ParamType.STRING;
			case "java.lang.CharacterSequence":
				return ParamType.STRING;
			case "boolean":
				return ParamType.BOOLEAN;
			// Number is mapped to INTEGER, so its value goes through integerValue and any
			// fractional part falls back to "0".
			case "Number":
				return ParamType.INTEGER;
			case "java.lang.Number":
				return ParamType.INTEGER;
			case "byte":
				return ParamType.INTEGER;
			case "Byte":
				return ParamType.INTEGER;
			case "java.lang.Byte":
				return ParamType.INTEGER;
			case "short":
				return ParamType.INTEGER;
			case "Short":
				return ParamType.INTEGER;
			case "java.lang.Short":
				return ParamType.INTEGER;
			case "int":
				return ParamType.INTEGER;
			case INTEGER_STR:
				return ParamType.INTEGER;
			case "java.lang.Integer":
				return ParamType.INTEGER;
			case "long":
				return ParamType.INTEGER;
			case "Long":
				return ParamType.INTEGER;
			case "java.lang.Long":
				return ParamType.INTEGER;
			case "float":
				return ParamType.REAL;
			case "Float":
				return ParamType.REAL;
			case "java.lang.Float":
				return ParamType.REAL;
			case "double":
				return ParamType.REAL;
			case DOUBLE_STR:
				return ParamType.REAL;
			case "java.lang.Double":
				return ParamType.REAL;
			case "enum":
				return ParamType.ENUMERATION;
			case "Enumeration":
				return ParamType.ENUMERATION;
			case "java.lang.Enumeration":
				return ParamType.ENUMERATION;
			// Any other name is COMPLEX only when Class.forName can load it from this class's
			// loader. A plain name such as "Date" without its package, or a class this loader
			// cannot see, gives UNKNOWN.
			default:
				try {
					Class.forName(type);
					return ParamType.COMPLEX;
				}
				catch (ClassNotFoundException e) {
					return ParamType.UNKNOWN;
				}
		}
	}
	
	/**
	 * @param parameter
	 * @return true, if value has the format of a <i>tag</i>, which is used to denote a named system setting
	 */
	public static boolean isTag(Parameter parameter) {
		if (parameter == null) {
			return false;
		}
		
		return isTag(parameter.getDefaultValue());
	}

	/**
	 * @param value
	 * @return true, if value has the format of a <i>tag</i>, which is used to denote a named system setting
	 */
	public static boolean isTag(String value) {
		// A tag is the whole value: one pair of angle brackets around letters, digits, underscores
		// and dots, e.g. "<Pub.Id_2>". Surrounding whitespace makes it a plain string.
		return value != null && ! value.isEmpty() && value.matches("^<[a-zA-Z0-9_.]+>$");  
	}
	
	
	/**
	 * @param value
	 * @return true, if value has the format of a <i>tag</i> following the naming convention
	 */
	public static boolean matchesTagNamingConvention(String value) {
		// Stricter than isTag: at most two dot-separated segments, each starting with an
		// upper-case letter, e.g. "<Publication.Id>" matches but "<publication>" and "<A.B.C>" do
		// not.
		return value != null && ! value.isEmpty() && value.matches("^<[A-Z]+[a-zA-Z0-9]*(\\.?[A-Z]+[a-zA-Z0-9]*>|>)$");  
	}
	
	private static final String BOOLEAN_FALSE_STR = "false";
	private static final String BOOLEAN_TRUE_STR = "true";

	/**
	 * @param parameter
	 * @return boolean value of the parameter in string representation
	 */
	public static String booleanValue(Parameter parameter) {
		if (parameter == null) {
			return BOOLEAN_FALSE_STR;
		}
		if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return BOOLEAN_FALSE_STR;
		}
		
		// The lower-casing makes "FALSE" and "False" map to false as well.
		switch (parameter.getDefaultValue().toLowerCase()) {
			case "false" : return BOOLEAN_FALSE_STR;
			case "0" : return BOOLEAN_FALSE_STR;
		}
		
		// Anything that is not "false" or "0" is tried as a number: "0.0" and "-3" give false,
		// "2.5" gives true, and any other non-numeric text such as "yes" or "no" gives true.
		try {
			double d = Double.parseDouble(parameter.getDefaultValue());
			return d > 0 ? BOOLEAN_TRUE_STR : BOOLEAN_FALSE_STR;
		} catch (NumberFormatException e) {
			return BOOLEAN_TRUE_STR;
		}
		
	}
	
	/**
	 * @param parameter
	 * @return integer value of the parameter in string representation
	 */
	public static String integerValue(Parameter parameter) {
		if (parameter == null) {
			return "0";
		}
		if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return "0";
		}
		try {
			// Only whole numbers within long range parse. "3.7", "1e3" and values beyond long
			// range all fall back to "0".
			long longValue = Long.parseLong(parameter.getDefaultValue());
			return longValue + "";
		} catch (NumberFormatException e) {
			return "0";
		}
	}
	
	/**
	 * @param parameter
	 * @return real/double value of the parameter in string representation
	 */
	public static String realValue(Parameter parameter) {
		if (parameter == null) {
			return "0.0";
		}
		if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return "0.0";
		}
		try {
			double doubleValue = Double.parseDouble(parameter.getDefaultValue());
			// Output uses Double.toString, so "5" becomes "5.0" and a large value may come out in
			// exponent form such as "1.0E10".
			return doubleValue + "";
		} catch (NumberFormatException e) {
			return "0.0";
		}
	}
	
	/**
	 * @param parameter
	 * @return value of the parameter in string representation depending on the resolved type of the parameter
	 */
	public static String paramValue(Parameter parameter) {
		if (parameter == null) {
			return "null";
		}
		
		// Tags are checked before the declared type, so an Integer parameter holding "<Count>" is
		// passed through as is instead of being turned into "0".
		boolean isTag = isTag(parameter);
		
		if (isTag) {
			return parameter.getDefaultValue();
		}
		
		// An empty or missing type counts as STRING, and an unresolvable type name counts as
		// UNKNOWN, so both end up quoted.
		ParamType type = paramType(parameter);
		switch (type) {
			case BOOLEAN:
				return booleanValue(parameter);
			case ENUMERATION:
			case COMPLEX:
				return parameter.getDefaultValue();
			case INTEGER:
				return integerValue(parameter);
			case REAL:
				return realValue(parameter);
			case UNKNOWN:
			case STRING:
				return quote(parameter);
			default:
				return "";
		}
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}
	
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash and equality rest on getSignature alone. Methods differing only in type, label or
		// parameter default values are therefore equal. getSignature also creates the parameter
		// list when it is null, so this call can modify the object.
		result = prime * result + ((getSignature() == null) ? 0 : getSignature().hashCode());
		return result;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PluginMethod other = (PluginMethod) obj;
		// getSignature never returns null, so only the string comparison below decides equality.
		if (getSignature() == null) {
			if (other.getSignature() != null)
				return false;
		} else if (!getSignature().equals(other.getSignature()))
			return false;
		return true;
	}
}
