/*
 * Records SOAP client calls per session ID, saves each session as an XML file, and replays
 * recorded calls on a client by reflection. logCall appends a Record to the list kept for its
 * session in a static map shared by all instances. saveLog reads that list, adds the client's
 * credentials, endpoint and summed execution time, and writes it under the log directory. Unless
 * the save is incremental, saving then drops the session, so later calls start a new list.
 * runRecord looks up the named public method from the recorded type names and converts each
 * recorded value to the declared parameter type before invoking it.
 */
package com.velvilia.pubserver.tests.soap.logging;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.webclients.ison.IsonBaseSOAPClient;
import com.velvilia.pubserver.webclients.ison.IsonSOAPClient;
import com.velvilia.pubserver.webclients.ison.recordingsession.RecordingSessionUtils;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.MethodeParameter;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.Record;
import com.velvilia.pubserver.webclients.ison.recordingsession.xml.RecordedSession;

import java.io.File;
import java.io.Serializable;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IsonSOAPClientLogger implements Serializable{


	private static final long serialVersionUID = -7093733953700634097L;

	private static final Logger							LOG					= LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	private Object[] parameters;

	private String methodName;

	/**
	 * Keyed by session ID; each list keeps its records in the order logCall received them.
	 */
	private static transient  Map<String, List<Record>>  MAP_OF_CALLS  = new HashMap<String, List<Record>>();


	private static transient String LOG_DIRECTORY = "c:/isonlogs" ;

	public IsonSOAPClientLogger(String methodName, Object[] params) {
		super();
		this.parameters = params;
		this.methodName = methodName;
	}

	/**
	 * Creates and registers an empty list on the first call for an ID, so later calls for the same
	 * ID append to that same list.
	 */
	private static final List<Record> getLogger( final String sessionID){
		if(MAP_OF_CALLS.containsKey(sessionID)){

			return   MAP_OF_CALLS.get(sessionID);
		}else{

			List<Record> logger  =  new ArrayList<Record>();

			//register a new list for this ID
			MAP_OF_CALLS.put( sessionID,logger);
			return  logger;
		}
	}

	public static final void logCall(final String sessionID,final String methodName, final List<MethodeParameter> parametes, final long time, final String result) {

		Record logger = new Record(methodName, parametes);

		logger.setExecutionTime(Long.toString(time));
		logger.setResult(result);
		addLogEntry(sessionID,logger);
	}

	private static final void addLogEntry(final String sessionID,final Record logEntry) {



		List<Record> logger =   getLogger(sessionID);
		if(logger != null){

			logger.add(logEntry);
		}
	}

	/**
	 * Returns the file name even when sessionID is null, in which case nothing is written; e.g.
	 * session s1 with the default directory gives c:/isonlogs/s1.isonsession.xml.
	 */
	public static final String saveLog(final  String sessionID, final  IsonBaseSOAPClient client, final boolean incremental){
		String fileName = getLogDirectory() +"/"+sessionID+ ".isonsession.xml";
		if(sessionID != null){
			List<Record> logger =  MAP_OF_CALLS.get(sessionID);
			RecordedSession session  = new RecordedSession();
			session.setDescription("Test Session");
			session.setName("Ison Recording Session " + new  Date().toString());
			session.setRecords(logger);
			session.setUser(client.getUser());
			session.setPassword(client.getPassword());
			session.setEndpoint(client.getEndpointString());

			long executionTime =0;

			// Sums only execution times that parse as positive longs: records holding 5, blank,
			// abc, -3 and 7 give 12, and the parse failure for abc is logged and skipped.
			if(logger != null && !logger.isEmpty()){
				for ( Record rec : logger) {
					if(rec != null){
						if(rec.getExecutionTime() != null && !rec.getExecutionTime().trim().isEmpty()){
							try{
								long t  = Long.parseLong(rec.getExecutionTime().trim());
								if(t >0){
									executionTime += t;

								}
							} catch (Exception e) {
								LOG.error(e.getMessage(),e);
							}
						}
					}
				}
			}
			session.setExecutionTime(Long.toString(executionTime));
			RecordingSessionUtils.saveRecoredSessionToFile(fileName, session);
			// Incremental saves keep the session in the map, so the next save for the same ID
			// again includes every call recorded so far.
			if(!incremental){

				MAP_OF_CALLS.remove(sessionID);
			}

		}
		return fileName;
	}

	@SuppressWarnings("rawtypes")
	private static Object castType(Object obj, Class type) {
		if (obj == null)
			return null;
		if (type.isInstance(obj)) {
			return type.cast(obj);
		} else {
			if (type.isPrimitive()) {
				if (obj instanceof Number) {
					Number number = (Number) obj;
					switch (type.getName()) {
					case "byte":
						return number.byteValue();
					case "short":
						return number.shortValue();
					case "boolean":
						// Numbers become booleans by the sign of their int value: 2 gives true,
						// while 0 and -1 give false.
						if (number.intValue() > 0 ) {
							return true;
						}else {
							return false;
						}
					case "int":
						return number.intValue();
					case "long":
						return number.longValue();
					case "double":
						return number.doubleValue();
					}
				}else if (obj instanceof Boolean) {
					Boolean bool = (Boolean) obj;
					switch (type.getName()) {
					case "byte":
						return bool.equals(true) ? (byte) 1 : (byte) 0;
					case "short":
						return bool.equals(true) ? (short) 1 : (short) 0;
					case "boolean":
						return bool.booleanValue();
					case "int":
						return bool.equals(true) ? 1 : 0;
					case "long":
						return bool.equals(true) ? 1L : 0L;
					case "double":
						return bool.equals(true) ? 1D : 0D;
					}
				}else if (obj instanceof String) {
					// recorded values are texts
					return ReflectionAPIUtils.castType(obj, type);
				}else {
					return "primitive cast exception: " + obj;
				}

				// Reached for primitive names that have no case here, such as float and char.
				return "cast exception 2: " + obj;
			} else if (obj instanceof Number && Number.class.isAssignableFrom(type)) {
				Number number = (Number) obj;
				// The tests run in this order and the first match wins, so a target of Number
				// itself receives an int: 2.7 becomes 2.
				if (type.isInstance(0)) {
					return number.intValue();
				}else if(type.isInstance(0L)) {
					return number.longValue();
				}else if(type.isInstance(0.0)) {
					return number.doubleValue();
				}else if(type.isInstance(Byte.valueOf("0"))) {
					return number.byteValue();
				}else if(type.isInstance(Short.valueOf("0"))) {
					return number.shortValue();
				}
				return "cast exception 2: " + obj;
			} else if (type.isInstance("")) {
				return obj.toString();

			}
		}
		return "cast exception: " + obj;
	}

	@SuppressWarnings("rawtypes")
	private static Object[] processParams(List<MethodeParameter> params, Method m) {
		if (params != null && !params.isEmpty()) {
			Class[] classParamTypes = m.getParameterTypes();

			Object[] result = new Object[classParamTypes.length];

			int i = 0;
			for (Class clazz : classParamTypes) {
				result[i] = castType(params.get(i).getParameterValue(), clazz);
				i++;
			}

			return result;
		}

		return new Object[] {};
	}

	public static String getCurrentTimeStamp() {
	    // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
	    // time uses the default zone with millisecond precision.
	    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	    Date now = new Date();
	    return sdfDate.format(now);
	}


	public static Object runRecord(Record r, IsonSOAPClient client) {
		Object result = null;

		Method method = null;

		try {
 			// Records without parameters use the no-argument lookup; getMethod finds only public
 			// methods, including inherited ones.
 			if(r.getParametes() != null && !r.getParametes().isEmpty()) {
				method =	client.getClass().getMethod(r.getMethodeName(), getParameterTypes(r.getParametes()));
			}else {
				method =	client.getClass().getMethod(r.getMethodeName());
			}

			// Each failure caught below is logged and yields null, so callers cannot tell a failed
			// call from a method that returned null or is void.
			result = method.invoke(client, processParams(r.getParametes(), method));



		} catch (SecurityException | IllegalAccessException | IllegalArgumentException e) {
			LOG.error("Error during execution of " + r.getMethodeName() + ": " + e.getMessage(),e);
		} catch (InvocationTargetException e) {
			LOG.error("InvocationTargetException during execution of " + r.getMethodeName() + ": " + e.getTargetException().getMessage(),e);
		} catch (NoSuchMethodException e) {
			LOG.error("NoSuchMethodException during execution of " + r.getMethodeName() + ": " + e.getMessage(),e);
		}

		return result;
	}

	/**
	 * Maps each recorded type name to a Class, in order; primitive names go through primitiveType
	 * because Class.forName cannot load names such as int.
	 */
	private static Class<?>[] getParameterTypes(List<MethodeParameter> parametes) {
		Class[] res = null;
		if(parametes != null) {
			 res = new Class[parametes.size()];
			 int i =0;
			 for(MethodeParameter mp  : parametes) {
				 try {
					Class<?> primitive = primitiveType(mp.getType());
					// A name that cannot be loaded is logged and leaves a null entry at that
					// position.
					res[i] = primitive != null ? primitive : Class.forName(mp.getType());
				} catch (ClassNotFoundException e) {
					LOG.error("ClassNotFoundException: " + mp.getType(),e);
				}
			 i++;
			}
			return  res;
		}
		return  res;
	}

	private static Class<?> primitiveType(String name) {
		if (name == null) {
			return null;
		}
		switch (name) {
		case "byte": return byte.class;
		case "short": return short.class;
		case "int": return int.class;
		case "long": return long.class;
		case "float": return float.class;
		case "double": return double.class;
		case "boolean": return boolean.class;
		case "char": return char.class;
		default: return null;
		}
	}

	public static Map<String, List<Record>> getMapOfCalls() {
		return MAP_OF_CALLS;
	}

	public static void setMapOfCalls(Map<String, List<Record>> mapOfCalls) {
		MAP_OF_CALLS = mapOfCalls;
	}


	public Object[] getParameters() {
		return parameters;
	}


	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}


	public String getMethodName() {
		return methodName;
	}


	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public static String getLogDirectory() {
		return LOG_DIRECTORY;
	}

	public static void setLogDirectory(String logDirectory) {
		// Creates the directory, with any missing parents, before it becomes the target for later
		// saves.
		File f = new File(logDirectory);
		if(!f.exists()) {
			f.mkdirs();
		}
		LOG_DIRECTORY = logDirectory;
	}





}
