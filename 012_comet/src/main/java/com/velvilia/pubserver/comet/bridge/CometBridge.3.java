package com.velvilia.pubserver.comet.bridge;
import com.velvilia.pubserver.comet.bridge.entitydata.Comet3EntityData;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.StringList;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlCScriptMethodCall;
import com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply.XmlVoid;
import com.velvilia.pubserver.comet.bridge.statement.Comet3Statement;
import com.velvilia.pubserver.comet.bridge.util.InternalUtils;
import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.exception.OperationUnsupportedException;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.tracing.TracerMessage;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.XMLUtils;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName="com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal 
{			
	private static final Logger LOGGER      = LoggerFactory.getLogger(CometBridge.class);
	private static final Tracer TRACER      = TracerFactory.getTracer(CometBridge.class, "CometBridge");
	
	
	private List<String> runDataCall(Session session, Comet3Statement statement) throws CometException 
	{
		Object data = null;
		List<String> result = new ArrayList<String>();		
		switch(statement.getSubject())
		{
		case GET: 
			TRACER.info("CometBridge.runDataCall", "", "Running placeholder get statement {}", new Object[]{statement.getSummary()});
			data = runPlaceholderLoad(session, statement);
			break;
		case SET: 
			runPlaceholderStore(session, statement);
			break;
		default:		
			TRACER.info("CometBridge.runDataCall", "", "Running default call statement {}", new Object[]{statement.getSummary()});				
			data = executeStatement(session, statement.getStatement(), null, null, null, null);			
			break;
		} 			
		if ( data != null )
		{
			if ( Utils.isList(data.getClass()) )
			{
				for(Object entry : ((List<?>)data) )
				{
					try
					{						
						if ( PubServerUtils.isPrimitive(entry.getClass()) )
						{
							result.add( TypeCastUtils.nonNullStringValue(entry) );
						} else if  ( Utils.isSubclassOf(entry.getClass(), Comet3EntityData.class) )							
						{
							List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(entry)).toStringList();
							result.addAll(rowData);
						}							
					} catch ( ClassCastException e )
					{
						String errorMessage = "Unable to process \"call\" request, couldn't cast " + entry + " / " + entry.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary();
						LOGGER.error(errorMessage, e);							
						TRACER.error("CometBridge.runDataCall", "", errorMessage);
						throw new CometException(this, errorMessage, e);
					} catch ( Exception e )
					{
						String errorMessage = "Unable to process \"call\" request, reason: "+e.getMessage() +".\nError occurred while processing request\n"+statement.getSummary();
						LOGGER.error(errorMessage, e);
						TRACER.error("CometBridge.runDataCall", "", errorMessage);
						throw new CometException(this, errorMessage, e);
					}
				}				
			} else
			{
				try
				{
					if ( PubServerUtils.isPrimitive(data.getClass()) )
					{
						result.add( TypeCastUtils.nonNullStringValue(data) );
					} else if  ( Utils.isSubclassOf(data.getClass(), Comet3EntityData.class) )					
					{
						List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(data)).toStringList();
						result.addAll(rowData);
					}												
				} catch ( ClassCastException e )
				{
					LOGGER.error("Unable to run data call "+statement+"", e);
					TRACER.error("CometBridge.runDataCall", "", "Unable to process \"call\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"call\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
				} catch ( Exception e )
				{
					LOGGER.error("Unable to run data call "+statement+"", e);
					TRACER.error("CometBridge.runDataCall", "", "Unable to process \"call\" request, reason: "+e.getMessage() +".\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"call\" request, reason: "+e.getMessage() +".\nError occurred while processing request\n"+statement.getSummary(), e);
				}
			}
		}
		TRACER.info("CometBridge.runDataCall", "", "data call result={}", new Object[]{result});
		return result;
	}
	
	
	public List<String> call(String method, String arguments) throws CometException, InvalidSessionException 
	{
		try {
			Session session = initSession();						
			TRACER.info("CometBridge.call", "", "method={}, arguments={}", new Object[]{method, arguments});
			Comet3Statement statement = Comet3Statement.parseStatement(method, arguments); 			
			switch ( statement.getType().getKind() )
			{
			case DATACALL:
				return runDataCall(session, statement);
			} 
			return runCommand(session, statement);
		} catch ( CometException e )
		{
			throw e;
		} catch ( Exception e )
		{
		    TRACER.error("CometBridge.call", "", "Unable to run call statement method="+method+", arguments="+arguments+", reason={}", new Object[]{e.getMessage()});
			throw new CometException(this, e);
		}		
	}
	
	
	private void applySubStatement(Product product, Comet3Statement statement)
	{
		if ( product.getHasChildren() )
		{
			product.setHierarchy(statement.getContent());
		}
	}
	
	
	private List<Row> runDataGetList(Session session, Comet3Statement statement) throws CometException
	{
		List<Row> result = new ArrayList<Row>();
		Object data;		
		if ( statement.getSubject() == Comet3Statement.ScriptSubject.GET )
		{
			TRACER.info("CometBridge.runDataCall", "", "Running placeholder get statement {}", new Object[]{statement.getSummary()});
			data = runPlaceholderLoad(session, statement);
		} else
		{
			data = executeStatement(session, statement.getStatement(), List.class, null, null, null);
		}
		if ( data != null )
		{
			if ( Utils.isList(data.getClass()) )
			{
				for(Object entry : ((List<?>)data) )
				{
					try
					{						
						Row row = null;
						if ( PubServerUtils.isPrimitive(entry.getClass()) )
						{
							row = new Row(TypeCastUtils.nonNullStringValue(entry));
						} else if  ( Utils.isSubclassOf(entry.getClass(), Comet3EntityData.class) )					
						{
								if ( statement.isProductListStatement() && (entry instanceof Product) )
								{
									applySubStatement( (Product)entry, statement);
								}
								List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(entry)).toStringList();								
								row = new Row(rowData);
						}
						result.add(row);
					} catch ( ClassCastException e )
					{
						TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request, couldn't cast " + entry + " / " + entry.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
						throw new CometException(this, "Unable to process \"getList\" request, couldn't cast " + entry + " / " + entry.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary(), e);
					} catch ( Exception e )
					{
						TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request.\nError occurred while processing request\n"+statement.getSummary(), new Object[]{e});
						throw new CometException(this, "Unable to process \"getList\" request.\nError occurred while processing request\n"+statement.getSummary(), e);
					}
				}				
			} else if ( Utils.isMap(data.getClass()) )
			{
				Map<?, ?> map = (Map<?, ?>)data;
				for(Map.Entry<?, ?> entry : map.entrySet())
				{
					List<String> rowData = new ArrayList<String>();
					rowData.add( entry.getKey()   + "" );
					rowData.add( entry.getValue() + "" );
					result.add(new Row(rowData));
				}
			} else
			{
				try
				{
					Row row = null;
					if ( PubServerUtils.isPrimitive(data.getClass()) )
					{
						row = new Row(TypeCastUtils.nonNullStringValue(data) );
					} else if  ( Utils.isSubclassOf(data.getClass(), Comet3EntityData.class) )					
					{
						if ( (data instanceof Product) ) 
						{
							applySubStatement( (Product)data, statement);
						}							
						List<String> rowData = ((Comet3EntityData)statement.getType().getTargetElementType().cast(data)).toStringList();
						row = new Row(rowData);
					}
					result.add(row);
				} catch ( ClassCastException e )
				{
					LOGGER.error("Unable to process \"getList\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary(), e);
					TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"getList\" request, couldn't cast " + data + " / " + data.getClass() +" to declared output type " + statement.getType().getTargetElementType() +".\nError occurred while processing request\n"+statement.getSummary());
				} catch ( Exception e )
				{
					LOGGER.error("Unable to process \"getList\" request.\nError occured while  processing request\n"+statement.getSummary(), e);
					TRACER.error("CometBridge.runDataGetList", "", "Unable to process \"getList\" request.\nError occurred while processing request\n"+statement.getSummary());
					throw new CometException(this, "Unable to process \"getList\" request'.\nError occurred while processing request\n"+statement.getSummary(), e);
				}
			}
		}		
		return result;
	}
	
	private List<Row> processCScriptMethodCall(Session session, String methodCall) throws CometException, InvalidSessionException 
	{
		try {
			PluginMethod method = new PluginMethod();
			XmlCScriptMethodCall call = (XmlCScriptMethodCall)XMLUtils.objectFromXML(methodCall, XmlCScriptMethodCall.class);
			method.setPluginMappedName(call.getPluginName());
			method.setMethodName(call.getMethodName());			
			Map<String, Object> constants = createParserConstants(session, null, null, null);
			int index = 0;
			for(Object o : call.getParameters() )
			{
				PluginMethod.Parameter parameter = new PluginMethod.Parameter();
				parameter.setDefaultValue("<P"+index+">");
				parameter.setName("P"+index);
				// parameters of type "void" are passed as null
				if ( o.getClass() == XmlVoid.class )
				{
					constants.put("<P"+index+">", (Void)null);	
				} else
				{
					constants.put("<P"+index+">", o);
				}				
				index ++;
				method.addParameter(parameter);
			}		
			int errorCode = 0;
			Object methodResult = null;
			String serializedResult = "";
			try
			{
				methodResult = ParameterInterpreter.interpret(method, constants);
			} catch ( PubServerException e )
			{
				serializedResult = e.getLocalizedMessage();
				if ( e.getCause() != null && e.getCause() instanceof PubServerException )
				{
					errorCode = ((PubServerException)e.getCause()).getCode();
					serializedResult = e.getCause().getLocalizedMessage();
				} else
				{
					errorCode = e.getCode();
				}
				if ( errorCode == 0 )
				{
					errorCode = -1;
				}				
			} catch ( Exception e )
			{
				errorCode = 1;
				serializedResult = e.getLocalizedMessage();
			}			
			if ( methodResult != null )
			{
				Class<?> resultClass = methodResult.getClass();
				if ( Utils.isSubclassOf(resultClass, Comet3EntityData.class) )
				{
					serializedResult = XMLUtils.objectToXML((Serializable)methodResult, resultClass);
				} else if ( Utils.isList(resultClass) )
				{
					Class<? extends List<?>> listClass = CScriptUtil.getListImplementation(call.getReturnType() );
					if ( listClass != null )
					{
						List list = listClass.newInstance();
						list.addAll( (List)methodResult );
						serializedResult = XMLUtils.objectToXML((Serializable)list, listClass);
					} else
					{
						throw new CometException(this, "Unable to find list implementation to serialize result of type"+call.getReturnType()+"");
					}
				} else
				{
					serializedResult = methodResult + "";
				}
			} 
			
			List<Row> result = new ArrayList<Row>();
			Row row1 = new Row();
			int datalength = 0;
			try
			{
				datalength = serializedResult.getBytes("utf-8").length;
			} catch ( UnsupportedEncodingException e )
			{
				datalength = serializedResult.getBytes().length;
			}
			row1.add(""+datalength); // length of data
			
			Row row2 = new Row();
			row2.add(""+errorCode); // error code
			row2.add(serializedResult);
			LOGGER.info(serializedResult);
			result.add(row1);
			result.add(row2);
			
			return result;
		} catch ( JAXBException | InstantiationException | IllegalAccessException e)
    {
	    throw new CometException(this, "Unable to process cscript java method call", e);
    }
		
	}
	
	
	public List<Row> getList(String method, String arguments) throws CometException, InvalidSessionException 
	{
		
		try
		{
			Session session = initSession();			
			if ( method.equals("cscriptproxy") )
			{
				return processCScriptMethodCall(session, arguments);				
			}
			
			TRACER.info("CometBridge.getList", "", "method={}, arguments={}", new Object[]{method, arguments});
			Comet3Statement statement = Comet3Statement.parseStatement(method, arguments); 
			if ( statement.getType().getKind() != Comet3Statement.Kind.DATACALL )
			{
			    TRACER.error("CometBridge.getList", "", "Unsupported operation: getList doesn't support requests other than \"datacall\", could not process " + statement.getSummary());
				throw new OperationUnsupportedException(this, "Unsupported operation: getList doesn't support requests other than \"datacall\", could not process " + statement.getSummary() );
			}			
			return runDataGetList(session, statement);
		} catch ( CometException e )
		{
			throw e;
		} catch ( Exception e )
		{
		    TRACER.error("CometBridge.getList", "", "Operation failed, reason={}", new Object[]{e.getMessage()});
			throw new CometException(this, e);
		}		
	}
	
	
	public List<StringList> getSessionTracerMessages(String sessionId)
	{
		List<StringList> result = new ArrayList<StringList>();
		TraceManagerLocal traceManager = getTraceManager();
		if ( traceManager != null )
		{
			List<TracerMessage> messages = traceManager.retrieveTrace(sessionId, null, null, "", "");
			for(TracerMessage message : messages)
			{
				result.add( InternalUtils.convertTracerMessageToQuotedStringList(message));
			}
		}		
		return result;		
	}		
	
	
	@SuppressWarnings("unchecked")
  private <T> T executeStatement(Session session, String statement, Class<?> clazz, List<?> result, List<Object> outParameters, Object inValue) throws CometException
	{
		Object obj = null;
		try
		{
		  TRACER.info("CometBridge.executeStatement", "", "statement={}", new Object[]{statement});
			Map<String, Object> constants = createParserConstants(session, result, clazz, inValue);
			obj = ParameterInterpreter.interpret(statement, constants, outParameters);			
			return obj != null ? (T)obj : null;			
		} catch ( java.lang.ClassCastException e )
		{
			LOGGER.error("Unable to execute statement "+statement+" reason: "+e.getMessage()+"", e);
			TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+" because result type  <NULL> doesn't match expected type "+clazz+"");
			throw new CometException(this, "Unable to run statement "+statement+" because result type "+(obj==null?"<NULL>":obj.getClass()) +" doesn't match expected type "+clazz+"");
		} catch ( CometException e )
		{
			throw e;
		}
		catch ( ParameterInterpreterException e )
		{
			// rethrow exceptions explicitly thrown as CometException
			if ( e.getCause() instanceof CometException )
			{
				CometException ce = (CometException)e.getCause(); 
				LOGGER.error("Unable to execute statement "+statement+" reason: "+ce.getMessage()+"", ce);
				TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+", reason: "+ce.getMessage()+"");
				throw ce;
			} 
			LOGGER.error("Unable to execute statement "+statement+" reason: "+e.getMessage()+"", e);
			TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+", reason: "+e.getMessage()+"");
			throw new CometException(this, "Unable to run statement "+statement+"", e);
		} catch ( Exception e )
		{
			LOGGER.error("Unable to execute statement "+statement+" reason: "+e.getMessage()+"", e);
			TRACER.error("CometBridge.executeStatement", "", "Unable to run statement "+statement+", reason: "+e.getMessage()+"");
			throw new CometException(this, "Unable to run statement "+statement+"", e);
		}
	}
	

	private Map<String, Object> createParserConstants(Session session, Object resultList, Class<?> resultClazz, Object inValue) throws CometException, InvalidSessionException 
	{
		Map<String,Object> constants = new HashMap<String,Object>();

		
		String sessionId = getSessionId(session);		
		CometConfigurationLocal configuration = getCometConfiguration();
		CometProject project = configuration.getSessionProject();
		String entityModel  = project.getEntityModel();
		String language = configuration.getSessionLanguage();
		String country  = configuration.getSessionRegion();
		Context context = new Context();
		
		constants.put(ParameterTags.ParameterTag.SESSION_ID.getTag(), sessionId);
		constants.put(ParameterTags.ParameterTag.MODEL_ID.getTag(), entityModel);
		
		constants.put(ParameterTags.ParameterTag.ENTITY_ID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_RESULTID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT.getTag(), context);
		constants.put(ParameterTags.ParameterTag.ENTITY_RESULTLIST.getTag(), resultList != null && resultClazz != null ? resultClazz.cast(resultList) : "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CLASS.getTag(), "");
		constants.put(ParameterTags.ParameterTag.RECORD_ID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.RECORD_GROUPID.getTag(), "");
		constants.put(ParameterTags.ParameterTag.RECORD_SEARCHSTR.getTag(), "");
		
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_LANGUAGE.getTag(), language);
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_COUNTRY.getTag(), country);
		
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_WELL.getTag(),"");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_ASSORTMENT.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_PUBLICATION.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_TARGETGROUP.getTag(), "");
		constants.put(ParameterTags.ParameterTag.ENTITY_CONTEXT_MARKET.getTag(), "");
		
		constants.put(ParameterTags.ParameterTag.DOCUMENT_PUBLICATION_ID.getTag(), "");
		
		constants.put(ParameterTags.ParameterTag.JAVA_RESULT_CLASS.getTag(), List.class);
		constants.put(ParameterTags.ParameterTag.PLACEHOLDER_CONTENT.getTag(), inValue);
		constants.put(ParameterTags.ParameterTag.PROJECT_IDENTIFIER.getTag(), project.getIdentifier());
				
		return constants;
	}
	

	
}
