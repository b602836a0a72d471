package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.XMLUtils;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class <code>PluginMethod</code> is modelled after the <code>Method</code> class in the <code>java.lang.reflect</code> package using Java annotations.
 * 
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginMethod implements Serializable {
	
	private static final Logger logger = LoggerFactory.getLogger(PluginMethod.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Enum Parameter Type.
	 *
	 */
	public enum ParamType {
		UNKNOWN,
		BOOLEAN,
		INTEGER,
		REAL,
		STRING,
		ENUMERATION,
		COMPLEX
	}

	/**
	 * Enum MethodType.
	 *
	 */
	public enum MethodType {
		PLACEHOLDER("Placeholder"),
		DATA_QUERY("dataQuery"),
		ASSEMBLING_ENTITY_GET("assemblingEntityGet"),
		DATA_MAPPING("dataMapping"),
		DATA_PROCESSING("dataProcessing"),
		CONTEXTRULE("contextRule"),
		CONNECTOR("connector"),
		CONFIGURATION_CHECK("configurationCheck"),
		CONFIGURATION_COMET_PROJECT_CHECK("configurationCometProjectCheck"),
		CONFIGURATION_ENTITY_MODEL_CHECK("configurationEntityModelCheck"),
		CONFIGURATION_DATA_PROVIDER_CHECK("configurationDataProviderCheck"),
		FIND_STATEMENT("findStatement"),
		PREVIEW_STATEMENT("previewStatement"),
		GENERIC("generic"),
		PUB_PLANNER_PARAMETER_CHANGED("pubPlannerParameterChanged"),
		DOCUMENT_NAME("documentName"),
		DOCUMENT_NAMES("documentNames"),
		WORKFLOW_JOB("workflowJob"),
		PUBLICATION_WORKFLOW_JOB("publicationWorkflowJob"),
		PUBLICATION_CLONE("publicationClone"),
		DOCUMENT_CLONE("documentClone"),
		PUB_PLANNER_EXPORT("pubPlannerExport"), 
		PUB_PLANNER_IMPORT("pubPlannerImport"), 
		PUB_PLANNER_UPLOAD("pubPlannerUpload"), 
		PUB_PLANNER_DOWNLOAD("pubPlannerDownload"), 
		PUB_PLANNER_PDFNAME("pubPlannerPDFName"), 
		PUB_PLANNER_CONTEXTMENU("pubPlannerContextMenu"), VALUE_LIST("valueList");
		
		
		private MethodType(String label) {
			this.label = label;
		}
		
		private String label;
		
		/**
		 * Returns the camel-case label, such as "dataQuery", rather than the constant name. Code
		 * that parses the label should use this form and not valueOf.
		 */
		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * The name of the plugin this <code>PluginMethod</code> object represents.
	 */
	protected String pluginMappedName;

	/**
	 * The name of the method represented by this <code>PluginMethod</code> object.
	 */
	protected String methodName;

	/**
 	 *  
	 * Gets the mapped name of the plugin.
	 * This is the name how it is shown in the administration UI.
	 * 
	 * Note: This is not the plugin java class name
	 * 
	 * @return	the plugin name as a string
	 */
	public String getPluginMappedName() {
		return pluginMappedName;
	}

	/**
	 * Sets the plugin mapped name.
	 *
	 * @param pluginMappedName the plugin mapped name
	 */
	public void setPluginMappedName(String pluginMappedName) {
		this.pluginMappedName = pluginMappedName;
	}

	/**
	 * Gets the method name.
	 *
	 * @return the method name
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * Sets the method name.
	 *
	 * @param methodName the method name
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * The human-readable label of this <code>PluginMethod</code> object.
	 */
	protected String label;

	/**
	 * The name of the return type of the method represented by this <code>PluginMethod</code> object.
	 */
	protected String returnType;

	protected List<String> returnTypeArguments;
	
	public List<String> getReturnTypeArguments() {
		return returnTypeArguments;
	}

	public void setReturnTypeArguments(List<String> returnTypeArguments) {
		this.returnTypeArguments = returnTypeArguments;
	}

	/**
	 * Returns the return type.
	 *
	 * @return the return type
	 */
	public String getReturnType() {
		return returnType;
	}

	/**
	 * Sets the return type.
	 *
	 * @param returnType the return type
	 */
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	/** The description. */
	protected String description;

	/**
	 * Returns the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/** The method type. */
	protected MethodType type;

	/**
	 * Returns the type.
	 *
	 * @return the type
	 */
	public MethodType getType() {
		return type;
	}

	/**
	 * Sets the type.
	 *
	 * @param type the type
	 */
	public void setType(MethodType type) {
		this.type = type;
	}

	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public String getKey() {
		// A null name or type shows up as the text "null" in the key. The type part uses
		// MethodType.toString(), so it is the label rather than the enum name, for example
		// "P.m:dataQuery".
		return pluginMappedName + "." + methodName + ":" + type;
	}

	/** Initialized lazily by {@link #getParameters()} or {@link #addParameter(Parameter)}. */
	protected List<Parameter> parameters = null;

	/**
	 * Returns the parameters.
	 *
	 * @return the parameters
	 */
	public List<Parameter> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<Parameter>();
		}
		return parameters;
	}

	/**
	 * Sets the parameters.
	 *
	 * @param parameters the new parameters
	 */
	public void setParameters(List<Parameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Adds a parameter.
	 *
	 * @param parameter the parameter
	 */
	public void addParameter(Parameter parameter) {
		if (parameters == null) {
			parameters = new ArrayList<Parameter>();
		}
		parameters.add(parameter);
	}
	
	/**
	 * Creates a copy of the plugin method.
	 *
	 * @return the copy
	 */
	public PluginMethod createCopy() {
		// Annotations and the list of values are shared with the original rather than copied. The
		// log settings and return type arguments are not carried over, and neither are the type
		// arguments of each parameter.
		PluginMethod result = new PluginMethod();
		result.setAnnotations(getAnnotations());
		result.setDescription(getDescription());
		result.setLabel(getLabel());
		result.setMethodName(getMethodName());
		result.setPluginMappedName(getPluginMappedName());
		result.setReturnType(getReturnType());
		result.setType(getType());
		result.setParameters(new ArrayList<>());
		// This loop calls getParameters(), which creates an empty parameter list on the original
		// if it had none.
		for (Parameter parameter : getParameters()) {
			result.addParameter(parameter.createCopy());
		}
		result.setComment(comment);
		return result;
	}

	/**
	 * Has same signature.
	 *
	 * @param other the other
	 * @return true, if successful
	 */
	public boolean hasSameSignature(PluginMethod other) {
		// Returns false when the other method lacks a plugin name or a method name. A null name on
		// this object, however, throws a NullPointerException at the equals call below.
		if (other == null || other.getPluginMappedName() == null || other.getMethodName() == null) {
			return false;
		}

		if (!(getPluginMappedName().equals(other.getPluginMappedName()) && getMethodName().equals(other.getMethodName()))) {
			return false;
		}

		// getParameters() never returns null, because it creates the list on demand, so this
		// branch cannot be taken. As a side effect, both objects end up holding an empty list.
		if (getParameters() == null || other.getParameters() == null) {
			return (getParameters() == other.getParameters());
		}

		if (getParameters().size() != other.getParameters().size()) {
			return false;
		}

		// Parameters are compared by position, so a matching set of parameters in a different
		// order does not have the same signature.
		for (int i = 0; i < getParameters().size(); i++) {
			Parameter p1 = getParameters().get(i);	
			Parameter p2 = other.getParameters().get(i);
			if (p1 == null || p2 == null) {
				if (p1 != p2) {
					return false;
				}
			} else {	
				if (!p1.hasSameSignature(p2)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Gets the log.
	 *
	 * @return the log
	 */
	public LogSettings getLog() {
		return log;
	}

	/**
	 * Sets the log.
	 *
	 * @param log the new log
	 */
	public void setLog(LogSettings log) {
		this.log = log;
	}

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the label.
	 *
	 * @param label the new label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/** The log. */
	protected LogSettings log;
	private String comment;

	/** The annotations for the method */
	@XmlTransient
	protected Annotation[] annotations;

	public Annotation[] getAnnotations() {
		return annotations;
	}

	public void setAnnotations(Annotation[] annotations) {
		this.annotations = annotations;
	}

	/**
	 * Gets the annotation.
	 *
	 * @param <T> the generic type
	 * @param clazz the clazz
	 * @return the annotation
	 */
	@SuppressWarnings("unchecked")
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		if (annotations != null) {
			for (Annotation annotation : annotations) {
				// The name comparison also matches an annotation type that was loaded by a
				// different class loader, where the two Class objects are not identical.
				if (annotation.annotationType() == clazz || annotation.annotationType().getName().equals(clazz.getName())) {
					return (T) annotation;
				}
			}
		}
		return null;
	}

	/**
	 * The Class LogSettings.
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "methodLogSettings")
	public static class LogSettings implements Serializable {

		private static final long serialVersionUID = -1408362439386498730L;

		/** The label. */
		@XmlAttribute
		private String label;

		/** The call. */
		@XmlAttribute
		private LogLevel call = LogLevel.SHORT;

		/** The exceptions. */
		@XmlAttribute
		private LogLevel exceptions = LogLevel.SHORT;

		/** The parameters. */
		@XmlAttribute
		private LogLevel parameters = LogLevel.SHORT;

		/** The constants. */
		@XmlAttribute
		private LogLevel constants = LogLevel.SHORT;

		/** The result. */
		@XmlAttribute
		private LogLevel result = LogLevel.SHORT;

		/**
		 * Instantiates a new log settings.
		 */
		public LogSettings() {
		}

		/**
		 * Instantiates a new log settings.
		 *
		 * @param logLevel the log level
		 */
		public LogSettings(LogLevel logLevel) {
			// Applies a single level to all five categories. The label is left null.
			this.call = logLevel;
			this.exceptions = logLevel;
			this.parameters = logLevel;
			this.constants = logLevel;
			this.result = logLevel;
		}

		/**
		 * Gets the label.
		 *
		 * @return the label
		 */
		public String getLabel() {
			return label;
		}

		/**
		 * Sets the label.
		 *
		 * @param label the new label
		 */
		public void setLabel(String label) {
			this.label = label;
		}

		/**
		 * Gets the call.
		 *
		 * @return the call
		 */
		public LogLevel getCall() {
			return call;
		}

		/**
		 * Sets the call.
		 *
		 * @param call the new call
		 */
		public void setCall(LogLevel call) {
			this.call = call;
		}

		/**
		 * Gets the exceptions.
		 *
		 * @return the exceptions
		 */
		public LogLevel getExceptions() {
			return exceptions;
		}

		/**
		 * Sets the exceptions.
		 *
		 * @param exceptions the new exceptions
		 */
		public void setExceptions(LogLevel exceptions) {
			this.exceptions = exceptions;
		}

		/**
		 * Gets the result.
		 *
		 * @return the result
		 */
		public LogLevel getResult() {
			return result;
		}

		/**
		 * Sets the result.
		 *
		 * @param result the new result
		 */
		public void setResult(LogLevel result) {
			this.result = result;
		}

		/**
		 * Gets the constants.
		 *
		 * @return the constants
		 */
		public LogLevel getConstants() {
			return constants;
		}

		/**
		 * Sets the constants.
		 *
		 * @param constants the new constants
		 */
		public void setConstants(LogLevel constants) {
			this.constants = constants;
		}

		/**
		 * Gets the parameters.
		 *
		 * @return the parameters
		 */
		public LogLevel getParameters() {
			return parameters;
		}

		/**
		 * Sets the parameters.
		 *
		 * @param parameters the new parameters
		 */
		public void setParameters(LogLevel parameters) {
			this.parameters = parameters;
		}
	}

	/**
	 * The Enum LogLevel.
	 *
	 */
	public enum LogLevel {

		/** The Off. */
		OFF,
		/** The Short. */
		SHORT,
		/** The Detailed. */
		DETAILED
	}

	/**
	 * Matching ignores case. A null or unrecognised name falls back to SHORT rather than failing.
	 */
	private static LogLevel logLevelFromString(String loglevelName) {
		for (LogLevel logLevel: LogLevel.values()) {
			if (logLevel.name().equalsIgnoreCase(loglevelName)) {
				return logLevel;
			}
		}
		return LogLevel.SHORT;
	}
	
	/** The call system property name. */
	public static final String PLUGINMETHOD_CALL_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.call.LogLevel";
	/** The parameters system property name. */
	public static final String PLUGINMETHOD_PARAMETERS_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.parameters.LogLevel";
	/** The constants system property name. */
	public static final String PLUGINMETHOD_CONSTANTS_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.constants.LogLevel";
	/** The result system property name. */
	public static final String PLUGINMETHOD_RESULT_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.result.LogLevel";
	/** The exceptions system property name. */
	public static final String PLUGINMETHOD_EXCEPTIONS_LOGLEVEL_SYSPROPERTY = "com.velvilia.pubserver.plugin.PluginMethod.exceptinos.LogLevel";

	/**
	 * Gets the default log settings.
	 *
	 * @return the default log settings
	 */
	public static LogSettings getDefaultLogSettings() {
		// Each level comes from a system setting and defaults to SHORT when the setting is absent.
		// The exceptions property name is spelled "exceptinos", and that spelling is the key that
		// gets looked up.
		LogSettings result = new LogSettings();
		result.setCall(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_CALL_LOGLEVEL_SYSPROPERTY, LogLevel.SHORT.name().toUpperCase())));
		result.setConstants(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_CONSTANTS_LOGLEVEL_SYSPROPERTY, LogLevel.SHORT.name().toUpperCase())));
		result.setParameters(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_PARAMETERS_LOGLEVEL_SYSPROPERTY, LogLevel.SHORT.name().toUpperCase())));
		result.setResult(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_RESULT_LOGLEVEL_SYSPROPERTY, LogLevel.SHORT.name().toUpperCase())));
		result.setExceptions(logLevelFromString(PubServerUtils.getSystemSetting(PLUGINMETHOD_EXCEPTIONS_LOGLEVEL_SYSPROPERTY, LogLevel.SHORT.name().toUpperCase())));
		result.setLabel("");
		return result;
	}

	/**
	 * The Class Parameter.
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "methodParameter")
	public static class Parameter implements Serializable {

		private static final long serialVersionUID = 484635483740870537L;

		/** The name. */
		@XmlAttribute
		protected String name;

		/** The description. */
		@XmlAttribute
		protected String description;

		/** The default value. */
		@XmlAttribute
		protected String defaultValue;

		/** The type. */
		@XmlAttribute
		protected String type;

		/** The list of values. */
		@XmlAttribute
		public String[] listOfValues;

		/** The source */
		@XmlAttribute
		private PubServerMethodParameter.Source source;

		/** The typeargument */
		private List<String> typeArguments;

		/**
		 * Creates the string parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createStringParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, "String", value.getTag());
		}

		/**
		 * A null or empty value on either side matches anything. This leniency lets a parameter
		 * with no declared type, name or default count as the same signature as a fully specified
		 * one.
		 */
		private static boolean looseEquals(String s1, String s2) {
			if (s1 == null || s2 == null) {
				return true;
			}
			if (s1.isEmpty() || s2.isEmpty()) {
				return true;
			}
			return s1.equals(s2);

		}

		/**
		 * Has same signature.
		 *
		 * @param other the other
		 * @return true, if successful
		 */
		public boolean hasSameSignature(Parameter other) {
			// Description, list of values, source and type arguments play no part in the
			// comparison. Only type, name and default value are compared, each loosely.
			if (other == null) {
				return false;
			}
			return looseEquals(getType(), other.getType()) && looseEquals(getName(), other.getName()) && looseEquals(getDefaultValue(), other.getDefaultValue());
		}
		
		
		/**
		 * Creates a copy of the parameter.
		 *
		 * @return the copy
		 */
		public  Parameter createCopy() {
			Parameter result = new Parameter();
			result.setDefaultValue(getDefaultValue());
			result.setDescription(getDescription());
			result.setListOfValues(getListOfValues());
			result.setName(getName());
			result.setSource(getSource());
			result.setType(getType());
			return result;
		}
		
				
		/**
		 * Creates the string parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createStringParameter(String name, String value) {
			return createParameter(name, "String", value);
		}

		/**
		 * Creates the int parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createIntParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, "Integer", value.getTag());
		}

		/**
		 * Creates the int parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createIntParameter(String name, String value) {
			return createParameter(name, "Integer", value);
		}

		/**
		 * Creates the double parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createDoubleParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, "Double", value.getTag());
		}

		/**
		 * Creates the double parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createDoubleParameter(String name, String value) {
			return createParameter(name, "Double", value);
		}

		/**
		 * Creates the boolean parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createBooleanParameter(String name, ParameterTags.ParameterTag value) {
			return createParameter(name, "Boolean", value.getTag());
		}

		/**
		 * Creates the boolean parameter.
		 *
		 * @param name the name
		 * @param value the value
		 * @return the parameter
		 */
		public static final Parameter createBooleanParameter(String name, String value) {
			return createParameter(name, "Boolean", value);
		}

		/**
		 * Creates the parameter.
		 *
		 * @param name the name
		 * @param type the type
		 * @param value the value
		 * @return the parameter
		 */
		private static final Parameter createParameter(String name, String type, String value) {
			Parameter result = new Parameter();
			result.setName(name);
			result.setDefaultValue(value);
			result.setType(type);
			return result;
		}

		/**
		 * Returns the name.
		 *
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 *
		 * @param name the name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Returns the description.
		 *
		 * @return the description
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the description.
		 *
		 * @param description the description
		 */
		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * Returns the default value.
		 *
		 * @return the default value
		 */
		public String getDefaultValue() {
			return defaultValue;
		}

		/**
		 * Sets the default value.
		 *
		 * @param defaultValue the default value
		 */
		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}

		/**
		 * Returns the type.
		 *
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the type.
		 *
		 * @param type the type
		 */
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Gets the list of values.
		 *
		 * @return the list of values
		 */
		public String[] getListOfValues() {
			return listOfValues;
		}

		/**
		 * Sets the list of values.
		 *
		 * @param listOfValues the new list of values
		 */
		public void setListOfValues(String[] listOfValues) {
			this.listOfValues = listOfValues;
		}

		/**
		 * Sets the source.
		 *
		 * @param source the new source
		 */
		public void setSource(PubServerMethodParameter.Source source) {
			this.source = source;
		}

		/**
		 * Gets the source.
		 *
		 * @return the source
		 */
		public PubServerMethodParameter.Source getSource() {
			return this.source;
		}

		/**
		 * Gets the type arguments.
		 *
		 * @return the type arguments
		 */
		public List<String> getTypeArguments() {
			return typeArguments;
		}

		/**
		 * Sets the type arguments.
		 *
		 * @param typeArguments the new type arguments
		 */
		public void setTypeArguments(List<String> typeArguments) {
			this.typeArguments = typeArguments;
		}

		/** The annotations. */
		@XmlTransient
		protected Annotation[] annotations;

		/**
		 * Returns the annotations.
		 *
		 * @return the annotations
		 */
		public Annotation[] getAnnotations() {
			return annotations;
		}

		/**
		 * Sets the annotations.
		 *
		 * @param annotations the new annotations
		 */
		public void setAnnotations(Annotation[] annotations) {
			this.annotations = annotations;
		}

		/**
		 * Returns the annotation.
		 *
		 * @param <T> the generic type
		 * @param clazz the clazz
		 * @return the annotation
		 */
		@SuppressWarnings("unchecked")
		public <T extends Annotation> T getAnnotation(Class<T> clazz) {
			if (annotations != null) {
				for (Annotation annotation : annotations) {
					// The name comparison also matches an annotation type that was loaded by a
					// different class loader, where the two Class objects are not identical.
					if (annotation.annotationType() == clazz || annotation.annotationType().getName().equals(clazz.getName())) {
						return (T) annotation;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Sets the nth parameter value.
	 *
	 * @param value the value
	 * @param index the index
	 */
	public void setNthParameterValue(Object value, int index) {
		// The index must lie in the range 0 to size-1. The value is stored as its string form, and
		// null stays null.
		if (parameters != null && index >= 0 && index < parameters.size()) {
			Parameter parameter = parameters.get(index);
			parameter.setDefaultValue(value == null ? null : (value + ""));
		} else {
			throw new ArrayIndexOutOfBoundsException("Cannot set parameter '" + index + "' for method '" + this.getCallString() + "', because this method "
					+ ((parameters == null || parameters.size() == 0) ? ("does not have any parameters.") : (parameters.size() == 1) ? (" has only one parameter.") : ("has only "
							+ parameters.size() + " parameters.")));
		}
	}

	/**
	 * Sets the first parameter value.
	 *
	 * @param value the new first parameter value
	 */
	public void setFirstParameterValue(Object value) {
		setNthParameterValue(value, 0);
	}

	/**
	 * Sets the last parameter value.
	 *
	 * @param value the new last parameter value
	 */
	public void setLastParameterValue(Object value) {
		// For an empty list the index is -1, and for a null list it is 0. Both fail the bounds
		// check and throw, so the error message is the same as for any other invalid index.
		setNthParameterValue(value, parameters != null ? parameters.size() - 1 : 0);
	}

	/**
	 * Sets the named parameter value.
	 *
	 * @param value the value
	 * @param parameterName the parameter name
	 */
	public void setNamedParameterValue(Object value, String parameterName) {
		if (parameters != null) {
			for (Parameter param : parameters) {
				// Only the first parameter with a matching name is updated. A null parameterName
				// never matches, so the call throws.
				if (param.getName() != null && param.getName().equals(parameterName)) {
					param.setDefaultValue(value == null ? null : (value + ""));
					return;
				}
			}
		}
		throw new ArrayIndexOutOfBoundsException("Cannot set parameter '" + parameterName + "' for method '" + this.getCallString() + "', because a parameter with this name could not be found.");
	}

	/**
	 * Gets the nth parameter value.
	 *
	 * @param index the index
	 * @return the object
	 */
	public Object getNthParameterValue(int index) {
		if (parameters != null && index >= 0 && index < parameters.size()) {
			Parameter parameter = parameters.get(index);
			return parameter.getDefaultValue();
		} else {
			throw new ArrayIndexOutOfBoundsException("Cannot get parameter '" + index + "' for method '" + this.getCallString() + "', because this method "
					+ ((parameters == null || parameters.size() == 0) ? ("does not have any parameters.") : (parameters.size() == 1) ? (" has only one parameter.") : ("has only "
							+ parameters.size() + " parameters.")));
		}
	}

	/**
	 * Gets the first parameter value.
	 *
	 * @return the first parameter value
	 */
	public Object getFirstParameterValue() {
		return getNthParameterValue(0);
	}

	/**
	 * Gets the last parameter value.
	 *
	 * @return the last parameter value
	 */
	public Object getLastParameterValue() {
		return getNthParameterValue(parameters != null ? parameters.size() - 1 : 0);
	}

	/**
	 * Gets the named parameter value.
	 *
	 * @param parameterName the parameter name
	 * @return the object
	 */
	public Object getNamedParameterValue(String parameterName) {
		if (parameters != null) {
			for (Parameter param : parameters) {
				if (param.getName() != null && param.getName().equals(parameterName)) {
					return param.getDefaultValue();
				}
			}
		}
		throw new ArrayIndexOutOfBoundsException("Cannot get parameter '" + parameterName + "' for method '" + this.getCallString() + "', because a parameter with this name could not be found.");
	}

	/**
	 * Gets the parameter by name.
	 *
	 * @param parameterName the parameter name
	 * @return the parameter by name
	 */
	public Parameter getParameterByName(String parameterName) {
		if (parameters != null) {
			for (Parameter parameter : parameters) {
				if (parameter.getName() != null && parameter.getName().equals(parameterName)) {
					return parameter;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the call string.
	 *
	 * @return the call string
	 */
	public String getCallString() {
		if (getPluginMappedName() == null || getPluginMappedName().isEmpty() || getMethodName() == null || getMethodName().isEmpty()) {
			return "";
		}
		// Returns "" whenever the plugin mapped name or the method name is null or empty, so
		// toString() and the exception messages in the parameter accessors can show an empty
		// method call. Otherwise the result has the form
		// plugin(globalName='P',methodName='m')[v1,v2], where each value is rendered by
		// paramValue, so numbers appear unquoted and strings appear quoted.
		String call = "plugin(globalName='" + getPluginMappedName().trim() + "',methodName='" + getMethodName().trim() + "')[";
		boolean first = true;
		if (getParameters() != null) {
			for (Parameter p : getParameters()) {
				call = call + (first ? "" : ",") + paramValue(p);
				first = false;
			}
		}
		return call + "]";
	}

	/**
	 * Show.
	 */
	public void show() {
		// The whole object is serialised to XML on every call, even when trace logging is
		// disabled.
		logger.trace(XMLUtils.objectToXML(this));
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		return getCallString();
	}

	/**
	 * Quote.
	 *
	 * @param parameter the parameter
	 * @return the string
	 */
	public static String quote(Parameter parameter) {
		if (parameter == null) {
			return "null";
		} else {
			return quote(parameter.getDefaultValue());
		}
	}

	/**
	 * Quote.
	 *
	 * @param value the value
	 * @return the string
	 */
	public static String quote(String value) {
		// Values already wrapped in <...> or '...' come back unchanged, so a value is never quoted
		// twice. A value of the form \<...>\ loses its outer backslashes and is then quoted, which
		// turns a tag into a quoted literal. For example, \<x>\ becomes '<x>'. Each single
		// quote inside a value is doubled before the value is wrapped.
		if (value == null) {
			return "null";
		} else if (value.isEmpty()) {
			return "''";
		} else if (value.startsWith("<") && value.endsWith(">")) {
			return value;
		} else if (value.startsWith("'") && value.endsWith("'")) {
			return value;
		} else {
			// Example: the six-character value \<id>\ becomes <id> after substring(1, length-1),
			// and the method returns '<id>'.
			if (value.startsWith("\\<") && value.endsWith(">\\")) {
				value = value.substring(1, value.length() - 1);
			}
			return "'" + value.replace("'", "''") + "'";
		}

	}

	/**
	 * Param type.
	 *
	 * @param parameter the parameter
	 * @return the param type
	 */
	public static ParamType paramType(Parameter parameter) {
		
		// A parameter without a declared type is treated as a string, which means its value gets
		// quoted.
		if (parameter == null) {
			return ParamType.UNKNOWN;
		} else if (parameter.getType() != null && !parameter.getType().isEmpty()) {
			return paramType(parameter.getType());
		} else {
			return ParamType.STRING;
		}
	}

	/**
	 * Param type.
	 *
	 * @param type the type
	 * @return the param type
	 */
	public static ParamType paramType(String type) {

		// A null type throws a NullPointerException from the string switch. paramType(Parameter)
		// only passes non-empty types here, so it maps a missing type to STRING instead.
		switch (type) {
			case "String":
			case "java.lang.String":
			case "char":
			case "Character":
			case "java.lang.Character":
			case "CharacterSequence":
			case "java.lang.CharacterSequence":
				return ParamType.STRING;
			case "boolean":
			case "Boolean":
			case "java.lang.Boolean":
				return ParamType.BOOLEAN;
			case "Number":
			case "java.lang.Number":
			case "byte":
			case "Byte":
			case "java.lang.Byte":
			case "short":
			case "Short":
			case "java.lang.Short":
			case "int":
			case "Integer":
			case "java.lang.Integer":
			case "long":
			case "Long":
			case "java.lang.Long":
				return ParamType.INTEGER;
			case "float":
			case "Float":
			case "java.lang.Float":
			case "double":
			case "Double":
			case "java.lang.Double":
				return ParamType.REAL;
			case "enum":
			case "Enumeration":
			case "java.lang.Enumeration":
				return ParamType.ENUMERATION;
			// Any name that is not listed above counts as COMPLEX if the current class loader can
			// load it, and as UNKNOWN if it cannot. A short name such as "List" has no package, so
			// it comes out as UNKNOWN.
			default:
				try {
					Class.forName(type);
					return ParamType.COMPLEX;

				} catch (ClassNotFoundException e) {
					return ParamType.UNKNOWN;
				}
		}
	}

	/**
	 * Checks if is tag.
	 *
	 * @param parameter the parameter
	 * @return true, if is tag
	 */
	public static boolean isTag(Parameter parameter) {
		// A value counts as a tag when it starts with "<" and ends with ">". A tag is inserted
		// into the call string unquoted.
		if (parameter == null) {
			return false;
		} else if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return false;
		} else {
			return parameter.getDefaultValue().startsWith("<") && parameter.getDefaultValue().endsWith(">");
		}
	}

	/**
	 * Boolean value.
	 *
	 * @param parameter the parameter
	 * @return the string
	 */
	public static String booleanValue(Parameter parameter) {

		if (parameter == null) {
			return "false";
		} else if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return "false";
		} else {
			// Only the exact strings "false" and "0" map to false. Any other non-empty value,
			// including "FALSE" or "no", maps to "true".
			switch (parameter.getDefaultValue()) {
				case "false":
				case "0":
					return "false";
				default:
					return "true";
			}
		}
	}

	/**
	 * Integer value.
	 *
	 * @param parameter the parameter
	 * @return the string
	 */
	public static String integerValue(Parameter parameter) {
		if (parameter == null) {
			return "0";
		} else if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return "0";
		} else {
			// An unparsable value, or one outside the range of long, yields "0" and no exception.
			// A valid value is normalised, so "007" becomes "7".
			try {
				long longValue = Long.parseLong(parameter.getDefaultValue());
				return longValue + "";

			} catch (NumberFormatException e) {
				return "0";
			}

		}
	}

	/**
	 * Real value.
	 *
	 * @param parameter the parameter
	 * @return the string
	 */
	public static String realValue(Parameter parameter) {
		if (parameter == null) {
			return "0.0";
		} else if (parameter.getDefaultValue() == null || parameter.getDefaultValue().isEmpty()) {
			return "0.0";
		} else {
			// An unparsable value yields "0.0". A valid value is normalised through
			// Double.toString, so "1" becomes "1.0" and "1e3" becomes "1000.0".
			try {
				double doubleValue = Double.parseDouble(parameter.getDefaultValue());
				return doubleValue + "";

			} catch (NumberFormatException e) {
				return "0.0";
			}

		}
	}

	/**
	 * Param value.
	 *
	 * @param parameter the parameter
	 * @return the string
	 */
	public static String paramValue(Parameter parameter) {
		// Tag values in angle brackets pass through verbatim, whatever the declared type.
		// Otherwise the value is rendered by its type: booleans become 'true' or 'false', integers
		// and reals are reparsed, complex and enumeration values pass through raw, and unknown or
		// string values are quoted.
		if (parameter == null) {
			return "null";
		} else {
			boolean isTag = isTag(parameter);
			if (isTag) {
				return parameter.getDefaultValue();
			} else {
				ParamType type = paramType(parameter);
				switch (type) {
				case BOOLEAN:
					return booleanValue(parameter);
				case COMPLEX:
				case ENUMERATION:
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
		}
	}

	/**
	 * Gets the comment.
	 *
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the comment.
	 *
	 * @param comment the new comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
}
