package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.ConnectorOfEntityModel;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.config.PluginConfigTag;
import com.velvilia.pubserver.entity.ContextDefinition;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import java.util.HashMap;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import java.util.Arrays;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.validation.ValidationUtils;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import java.util.stream.Collectors;
import static com.velvilia.pubserver.config.PluginConfigTag.EM_CHECK_INTEGRITY_OF_DATA_NO;
import static com.velvilia.pubserver.config.PluginConfigTag.EM_CRUD_DELETE_PLANNING_DATA_NO;
import static com.velvilia.pubserver.config.PluginConfigTag.EM_CRUD_DELETE_YES;
import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.DeleteEntityStatus.DeleteEntityStatusCode;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import java.util.Collections;
import java.util.Comparator;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.plugin.entitydata.Data;
import java.util.Set;
import java.util.UUID;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;

@Stateless( mappedName = "EntityManager" )
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

    private static final String PLANNING_ENTITY_IDENTIFIER = "PLANNING";
    private static final String PLANNING_SEARCH_STR = "";
    private static final String ENTITY_TYPE_CONNECTOR = "connector";
    private static final String PLANNING_CONNECTOR_INSTANCE = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default";
    private static final String ENTITY_MODEL_IDENTIFIER_ENTITY_ID_PARENT_BUCKET_ID_RESULT_ENTITY_ID_CONTEXT_LANGUAGE_CONTEXT_COUNTRY_SEARCH_STR = "entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}";
    private static final String RESULT_ENTITY_DOESN_T_EXIST_IN_MODEL_OR_IS_NOT_AN_INSTANCE_OF = "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'";

    /**
     * The map is concurrent because one stateless bean instance can serve calls on several
     * threads, so the map may be read and written at the same time.
     */
    private Map<String, List<ContentMetaData>> defaultMetaDataCache = new ConcurrentHashMap<>();

    @EJB
    InitPluginLibrary pluginInit;

    private static final Logger LOG = LoggerFactory.getLogger( EntityManager.class );
    private static final Tracer TRACER = TracerFactory.getTracer( EntityManager.class, "EntityManager" );

    @PostConstruct
    protected void init() {
        LOG.info( "@PostConstruct: EntityManager, useCachingInterceptor: "
                + EntityManagerCachingInterceptor.CACHE_RESULTS );
    }

    public void initInstance(String mappedName, String instanceName) {
        
    }
    
    /**
     * Export a Data Model as XMl
     * 
     * @param model
     * @return
     */
    @Override
	public String exportModelToXML( final EntityModel model ){
        
        // An empty string, not null, is returned when marshalling fails; the error is only logged.
        String result = "";
 
        try {
            JAXBContext jc = JAXBContext.newInstance( EntityModel.class, ConnectorOfEntityModel.class, Entity.class, EntityBucket.class, EntityDependency.class );
            	
            Marshaller marshaller = jc.createMarshaller();
            marshaller.setProperty( "jaxb.formatted.output", true );
            
            StringWriter sw = new StringWriter();

            marshaller.marshal( model, sw );

            result = sw.toString();
            
            } catch( JAXBException e ) {
            LOG.error( "JAXBException in exportModelToXML", e );
        }
		
		return result;
	}
    
    /**
     * 
     * @param xml
     * @return
     */
    @Override
	public EntityModel importModelfromXML( final String xml ){
        
        EntityModel entityModel = null;

        try {
            // This context lists EntityKeyValue and KeyValue as well as the classes used by
            // exportModelToXML, so imported XML may contain key-value elements.
            JAXBContext jc = JAXBContext.newInstance( EntityModel.class, ConnectorOfEntityModel.class, Entity.class, EntityBucket.class, EntityDependency.class, EntityKeyValue.class, KeyValue.class );
            
            Unmarshaller unMarshaller = jc.createUnmarshaller();
            
            StringReader sr = new StringReader( xml );
            
            // parse without DTDs and external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            // Both properties are set before the stream reader is created, so the input may not
            // pull a DTD or external entities into the model being loaded.
            xif.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false );
            xif.setProperty( XMLInputFactory.SUPPORT_DTD, false );
            XMLStreamReader xsr = xif.createXMLStreamReader( sr );
            
            // The cast relies on EntityModel being the root element of the document; a different
            // root type would fail the cast with a ClassCastException.
            entityModel = ( EntityModel ) unMarshaller.unmarshal( xsr );
            
            } catch( JAXBException e ) {
            LOG.error( "JAXBException in importModelfromXML", e );
        } catch( XMLStreamException e ) {
            LOG.error( "XMLStreamException in importModelfromXML", e );
        }
        
        // A null model means parsing failed and the error was only logged; the registry is then
        // left unchanged and the caller gets null.
        if( entityModel != null ) {
            EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
            
            // The old model with the same identifier is removed before the new one is added, so a
            // re-import replaces the model instead of leaving two copies.
            entityModelManager.removeEntityModel( entityModel.getIdentifier() );
            
            entityModelManager.addModel( entityModel );
            
            // Entities are registered one by one after the model itself, so lookups through
            // getEntity only work once this loop has finished.
            for( Entity entity : entityModel.getEntities().values() ) {
                entityModelManager.addEntity( entityModel, entity );
            }
        }
        
        return entityModel;
    }
    /**
     *
     * @param entityModelIdentifier
     * @return
     */
    @Override
    public EntityModel getEntityModel( String entityModelIdentifier ) {
        EntityModelManager entityManager = pluginInit.getEntityModelManager();

        return entityManager.getEntityModel( entityModelIdentifier );
    }

    /**
     *
     * @return
     */
    @Override
    public Collection<String> getEntityModelIdentifiers() {
        EntityModelManager entityManager = pluginInit.getEntityModelManager();

        // The keys are copied into a new set, so callers may change the returned collection
        // without touching the registered models.
        return new HashSet<>( entityManager.getEntityModels().keySet() );
    }

     /**
     *
     * @param entityModel
     * @param entityName
     * @param clazz
     * @return
     */
    @Override
    public <T extends Entity> T getEntity( EntityModel entityModel, String entityName, Class<T> clazz ) {
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        return entityModelManager.getEntity( entityModel, entityName, clazz );
    }

    
    /**
     * Returns the Entity Buckets connected to a model but do not return the content data 
     * in the buckets
     * 
     * @param sessionId
     * @param entityModelIdentifier
     * @param resultEntityId
     * @param context
     * @param searchStr
     * @return
     */
    @PubServerMethod (label = "getEntityRootBuckets", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Entity Root Buckets")
    @SuppressWarnings("null")
    public List<Bucket> getEntityRootBuckets(     
    		@PubServerMethodParameter (name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, 
    		@PubServerMethodParameter (name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, 
    		@PubServerMethodParameter (name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId, 
    		@PubServerMethodParameter (name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context, 
    		@PubServerMethodParameter (name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) 
    		throws EntityManagerException 
    {
        long time = System.nanoTime();
        
        final String methodName = "getEntityRootBuckets";
        
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        
        List<Bucket> rootBucketList = new LinkedList<>();
        
        int records = 0;
                
        TRACER.info( "", "", "############# getEntityRootBuckets ####################" );
        TRACER.info( "", "", "entityModelIdentifier : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr );
        
        // Root buckets come from the registered model; checkEntityRoots runs before the loop so
        // that a missing or empty root list is handled there instead of inside the loop.
        List<EntityBucket> bucketList = entityModelManager.getRootEntities( entityModelIdentifier );

        EntityManagerCheckUtils.checkEntityRoots(bucketList, methodName, entityModelIdentifier);
        
        for( EntityBucket bucket : bucketList ) {
            // An empty or null resultEntityId keeps every root bucket; otherwise only the root
            // bucket whose identifier matches is queried.
            if( StringUtils.isEmpty( resultEntityId ) 
                    || resultEntityId.equals( bucket.getIdentifier() ) ) {
                
                // The connector is looked up per bucket and per session, because each root bucket
                // can belong to a different connector.
                ConnectorLocal connector = pluginInit.getConnector( sessionId, bucket.getConConnector() );
                
                EntityManagerCheckUtils.checkConnector(bucket.getConConnector(), connector, methodName);
                
                EntityManagerCheckUtils.checkEntity(bucket, methodName, EntityBucket.class, bucket.getIdentifier(), entityModelIdentifier);

                try {

                		// Root buckets have no parent entity, so null is passed as the parent.
                		ConnectorEntity coent = createConnectorEntity( bucket, null );
                		List<Bucket> bList = connector.getRootBuckets( 
                				getContextWithEntityStatic( context, bucket), 
                				coent, searchStr);
                		
                		// Each returned bucket is tagged with the model entity it came from, so
                		// later calls can find the entity again from the bucket alone.
                		for( int j = 0; j<bList.size(); j++) {
                			bList.get(j).setEntity(bucket);
                			bList.get(j).setEntityBucketId(bucket.getIdentifier());
                		}
                		
                		rootBucketList.addAll( bList );
              
                	
                } catch ( Exception e ) {

                    // Any connector failure ends the whole call; buckets already collected from
                    // earlier root entities are discarded.
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, bucket);

                }
            }
        }
 
        // rootBucketList is created non-null above, so this check always passes and records equals
        // the list size.
        if(rootBucketList!=null) records=rootBucketList.size();

        TRACER.info( "", "", "EntityManagerEntityRootBuckets: {} records found in {} ms.", records, 
                PubServerUtils.convertNanoToMilliseconds( System.nanoTime() - time ) );
        
        return rootBucketList;
    }

    /**
     *  This method return the list of buckets. 
     *  
     * @param sessionId
     * @param entityModelIdentifier
     * @param entityId
     * @param parentBucketId
     * @param resultEntityId
     * @param context
     * @param searchStr
     * @return
     * @throws EntityManagerException
     */
    @PubServerMethod (label = "getEntityChildBuckets", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Child Buckets")
    public List<Bucket> getEntityChildBuckets(    
    		@PubServerMethodParameter (name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, 
    		@PubServerMethodParameter (name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, 
    		@PubServerMethodParameter (name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId, 
    		@PubServerMethodParameter (name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId, 
    		@PubServerMethodParameter (name = "resultEntityId",defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId, 
    		@PubServerMethodParameter (name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context, 
    		@PubServerMethodParameter (name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) 
    				throws EntityManagerException {
        
    	long time = System.nanoTime();
        
        final String methodName = "getEntityChildBuckets";
        
        List<Bucket> bucketList = new LinkedList<>();
        
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         
        // A null resultEntityId is turned into an empty string here, so the filter below treats
        // null and empty the same way: no filtering.
        if( resultEntityId == null )
            resultEntityId = "";
        
        TRACER.info( "", "", "############# getEntityChildBuckets ####################" );
        TRACER.info( "", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentBucketId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr );
       
        // The model is resolved through the private overload, which takes the method name and so
        // can report a missing model with its caller.
        EntityModel entityModel = getEntityModel( entityModelIdentifier, methodName );
                
        EntityBucket parentEntityBucket =  entityModelManager.getEntity( entityModel, entityId, EntityBucket.class );
        
        // The parent entity must exist and be an EntityBucket; this check runs before
        // parentEntityBucket is dereferenced below.
        EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);
        
        // Iterate over Sub Buckets
        List<EntityDependency> entityDependencyList = parentEntityBucket.getSubEntities();

        // Check if there are sub entities
        if( entityDependencyList != null ) {

            for( int i = 0; i < entityDependencyList.size(); i++ ) {
                EntityDependency edep = entityDependencyList.get( i );

                // Each dependency names its destination entity; only destinations that resolve to
                // an EntityBucket are queried, and others are skipped with a warning.
                EntityBucket subBucket = entityModelManager.getEntity( entityModel, edep.getDestinationEntity(), EntityBucket.class );
                
                if( subBucket != null ) {
                	
                    // Because of the normalisation above, resultEntityId is never null here, so
                    // only the identifier match or the empty check takes effect.
                    if( resultEntityId == null
                            || subBucket.getIdentifier().equals( resultEntityId )
                            || resultEntityId.isEmpty() ) {
                    	
                        ConnectorLocal connector = pluginInit.getConnector( sessionId, subBucket.getConConnector() );
                        
                        EntityManagerCheckUtils.checkConnector(subBucket.getConConnector(), connector, methodName);
                        
                        // Unlike root buckets, the child connector entity is built with the parent
                        // entity bucket, so the connector sees both sides of the dependency.
                        ConnectorEntity coent = createConnectorEntity( subBucket, parentEntityBucket );

                        try {

                        	// The connector gets the parent's record id and connector entity name,
                        	// so it can resolve children inside its own content system.
                        	List<Bucket> subBucketList = connector.getChildBuckets( 
                                    parentBucketId,
                            		getContextWithEntityStatic( context, subBucket ), 
                            		coent, parentEntityBucket.getConConnectorEntity(), searchStr ); 

                        	// The connector must return a non-null list; a null would cause a
                        	// NullPointerException here, which is then handled as a general
                        	// exception below.
                        	TRACER.info("", "", "EntityManagerEntityChildBuckets: connector returned {} records.", subBucketList.size() );
                        	
                        	for( Bucket item: subBucketList) {
                        		item.setEntity( subBucket );
                            	item.setEntityBucketId(subBucket.getIdentifier());
                        	}                        	
                        	bucketList.addAll( subBucketList );
                        } catch ( Exception e ) {

                            // A failure in any one dependency ends the whole call, and results
                            // already gathered from earlier dependencies are lost.
                            throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, subBucket);
                        }
                    }
                } else
                    TRACER.warning( "EntityManagerEntityChildBuckets: SubBucket '{}' not found in model '{}'", edep.getDestinationEntity(), entityModelIdentifier );
            }
        } else
            TRACER.warning( "EntityManagerEntityChildBuckets: No Subentities for Bucket '{}' found in model '{}'", entityId, entityModelIdentifier );
        
    	TRACER.info("", "", "EntityManagerEntityChildBuckets: {} records found in {} ms.", bucketList.size(), PubServerUtils.convertNanoToMilliseconds( System.nanoTime() - time ) );

        return bucketList;
    }
    
    /**
     * This method returns a list of Entity buckets with the same identifier
     * 
     * 
     * @param sessionId
     * @param entityModelIdentifier
     * @param identifier
     * @param entityIdentifier
     * @param context
     * @param searchStr
     * @return
     * @throws EntityManagerException
     */
    @PubServerMethod (label = "getEntityBucketsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "")
    @SuppressWarnings("null")
    public List<Bucket> getEntityBucketsByIdentifier(
    		@PubServerMethodParameter (name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, 
    		@PubServerMethodParameter (name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
    		@PubServerMethodParameter (name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,  
    		@PubServerMethodParameter (name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
    		@PubServerMethodParameter (name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
    		@PubServerMethodParameter (name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) 
            throws EntityManagerException {
        long time = System.nanoTime();
        
        final String methodName = "getEntityBucketsByIdentifier";
        
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        
        int records = 0;
        
        List<Bucket> bucketList = null;
        
        TRACER.info( "", "", "############# getEntityBucketsByIdentifier ####################" );
        
        TRACER.info( "", "", "entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, identifier, entityIdentifier, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr );
       
        EntityModel entityModel = getEntityModel( entityModelIdentifier, methodName );
        
        // The entity identifier picks the model entity whose connector does the lookup; identifier
        // is the record id inside that content system.
        EntityBucket bucket = entityModelManager.getEntity( entityModel, entityIdentifier, EntityBucket.class );
        
        // This check must come before bucket.getConConnector() on the next line, because getEntity
        // can return null for an unknown identifier.
        EntityManagerCheckUtils.checkEntity(bucket, methodName, EntityBucket.class, entityIdentifier, entityModelIdentifier);
        
    	ConnectorLocal connector = pluginInit.getConnector( sessionId, bucket.getConConnector() );
    	
    	EntityManagerCheckUtils.checkConnector(bucket.getConConnector(), connector, methodName);
    
        ConnectorEntity coent = createConnectorEntity( bucket, null );
        
        try {
        	
        	// If the connector returns null, the loop below fails and the error is reported
        	// through the handler as a connector failure.
        	bucketList = connector.getBucketsByIdentifier( identifier, getContextWithEntityStatic( context, bucket ), coent, searchStr  );  	
            
        	for(int j = 0; j<bucketList.size(); j++) {
        		bucketList.get(j).setEntity(bucket);
    			bucketList.get(j).setEntityBucketId(bucket.getIdentifier());
    		}
        	
        }
        catch ( Exception e ) {

            throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, bucket);
        }
        
        
        // bucketList is non-null here: any failure above has already thrown, so size() is safe.
        records =  bucketList.size();
  
        TRACER.info( "", "", "EntityManagerEntityBucketsByIdentifier: {} records found in {} ms.", records, 
                PubServerUtils.convertNanoToMilliseconds( System.nanoTime() - time ) );
        
        return bucketList;
    }
 
    /**
     * This method returns all the child entities of an entity bucket (independently of the entity type)
     * In this context we have to return the basic data types.
     * 
     * @param sessionId
     * @param model
     * @param entityId
     * @param parentBucketId
     * @param context
     * @return
     * @throws EntityManagerException
     */
    @PubServerMethod (label = "getChildEntities", type = PluginMethod.MethodType.DATA_QUERY, description = "")
    public List<Object> getChildEntities(
    		@PubServerMethodParameter (name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, 
    		String model,
    		@PubServerMethodParameter (name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId, 
    		@PubServerMethodParameter (name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId, 
    		@PubServerMethodParameter (name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context ) 
             throws EntityManagerException {
         
        List<Object> entities = new ArrayList<>();   
             
        TRACER.info( "", "", "############# getChildEntities ####################\n#############   entityIdentifier : {}\n#############   parentBucketId : {}\n#############   Context.language : {}\n#############   Context.country : {}\n",                
                 entityId, parentBucketId,
                 context == null ? "" : context.getLanguage(),
                 context == null ? "" : context.getCountry() );
         
         // The format string has five placeholders but only four values are given, so the
         // SearchStr slot stays unfilled in the trace output.
         TRACER.info( "", "", "entityIdentifier : {}  /  parentBucketId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
        		 entityId, parentBucketId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry() );
        
         // Empty strings are passed for resultEntityId and searchStr, so every child type is
         // fetched unfiltered.
         List<Text> textList = this.getEntityTextsOfBucket(sessionId, model, entityId, parentBucketId, "", context, "");
         
         for( Text t : textList ) {
        	 entities.add(t);        	 
         }

         List<KeyValue> keyValues = this.getEntityKeyValuesOfBucket(sessionId, model, entityId, parentBucketId, "", context, "");
         for( KeyValue k : keyValues ) {
        	 entities.add(k);
         }
         
         List<Price> prices = this.getEntityPricesOfBucket(sessionId, model, entityId, parentBucketId, "", context, "");
         for( Price p : prices ) {
        	 entities.add(p);
         }
         
         List<MediaAsset> ma = this.getEntityMediaAssetsOfBucket(sessionId, model, entityId, parentBucketId, "", context, "");
         for( MediaAsset m : ma ) {
        	 entities.add(m);
         }
 
         // Child buckets are added last, so the result list is grouped by type in this order:
         // texts, key values, prices, media assets, buckets.
         List<Bucket> subBucketList = this.getEntityChildBuckets(sessionId, model, entityId, parentBucketId, "", context, "");
         for( Bucket b : subBucketList ) {
        	 entities.add(b);
         }
      
         return entities;
     }

	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityKeyValuesOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of KeyValues of a Bucket")
	public List<KeyValue> getEntityKeyValuesOfBucket(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId, @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId, @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity") String resultEntityId, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context, @PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") String searchStr)
			throws EntityManagerException
	{
		// The start time is taken before the model lookup, so the duration reported in the log
		// includes model resolution and all connector calls. For example, a delta of 2,500,000 ns
		// is logged as 2.5 ms, or as 2 ms if the conversion truncates.
		long time = System.nanoTime();
		String methodName = "getEntityKeyValuesOfBucket";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		// A LinkedList is used because results from several connectors are appended with addAll
		// and then only iterated over.
		List<KeyValue> keyValueList = new LinkedList<>();
		TRACER.info("","","############# getEntityKeyValuesOfBucket ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, entityId, parentBucketId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
		// This must run before getContentEntitiesOfBucket and before the warning branch below,
		// because both use parentEntityBucket.
		EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);

		// get the list of entities < KeyValue >
		List<EntityKeyValue> keyValueEntities = getContentEntitiesOfBucket(entityModel, parentEntityBucket, resultEntityId, EntityKeyValue.class);
		// A null list from getContentEntitiesOfBucket only logs a warning, and the method returns
		// an empty, non-null list. An empty but non-null list skips the loop without that warning.
		if (keyValueEntities != null) {
			for (EntityKeyValue entityKeyValue : keyValueEntities) {
				// The connector is resolved per entity and per session, so entities of one bucket
				// can be served by different connectors. checkConnector rejects a connector that
				// cannot be resolved before it is used.
				ConnectorLocal connector = pluginInit.getConnector(sessionId, entityKeyValue.getConConnector());
				EntityManagerCheckUtils.checkConnector(entityKeyValue.getConConnector(), connector, methodName);
				EntityManagerCheckUtils.checkEntity(entityKeyValue, methodName, EntityKeyValue.class, entityKeyValue.getIdentifier(), entityModelIdentifier);

				// The connector entity carries the parent bucket so the connector can resolve
				// child records relative to it. The ByIdentifier variants pass null here instead.
				ConnectorEntity coent = createConnectorEntity(entityKeyValue, parentEntityBucket);
				try {
					// Any exception from the connector, including a null result that fails at
					// size(), is converted by handledGeneralException and rethrown. The first
					// failing KeyValue entity ends the whole call, and the results already
					// collected from earlier entities are discarded.
					List<KeyValue> subKeyValueList = connector.getKeyValuesOfBucket(parentBucketId, getContextWithEntityStatic(context,entityKeyValue), coent, searchStr);
					// Each connector result is tagged with the model entity that produced it, so
					// callers can tell apart rows merged from several KeyValue entities or
					// connectors. The tagging happens before addAll, so every element in
					// keyValueList carries its entity.
					for(int j=0; j< subKeyValueList.size(); j++) {
						subKeyValueList.get(j).setEntity(entityKeyValue);
						subKeyValueList.get(j).setEntityKeyValueId(entityKeyValue.getIdentifier());
					}
					keyValueList.addAll(subKeyValueList);
				} catch (Exception e) {
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityKeyValue);
				}
			}
		} else {
			TRACER.warning("","","EntityManagerEntityKeyValuesOfBucket: No KeyValueEntity for Bucket '{}' found in model '{}'", parentEntityBucket.getIdentifier(), entityModelIdentifier);
		}
		TRACER.info("","","EntityManagerEntityKeyValuesOfBucket: {} records found in {} ms.",keyValueList.size(),PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
		if(TRACER.isTraceModeActive(sessionId)) {
			for(KeyValue k : keyValueList) {
				// A KeyValue without a referenced unit gets a shorter log line, so the unit fields
				// are never dereferenced when getRefKeyValue is null. getConnectorEntity is
				// dereferenced in both branches.
				if(k.getRefKeyValue() != null) {
					TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} UnitId: {} UnitKey: {} UnitValue: {}",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier(),k.getRefKeyValue().getIdentifier(),k.getRefKeyValue().getKey(),k.getRefKeyValue().getValue());
				} else {
					TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier());
				}
			}
		}
		return keyValueList;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityKeyValuesByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "")
	public List<KeyValue> getEntityKeyValuesByIdentifier(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier, @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context,@PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") String searchStr)
			throws EntityManagerException
	{
		long time = System.nanoTime();
		String methodName = "getEntityKeyValuesByIdentifier";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<KeyValue> keyValueList = null;
		TRACER.info("","","############# getEntityKeyValuesByIdentifier ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, identifier, entityIdentifier, (context==null ? "" : context.getLanguage()), (context==null ? "" : context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityKeyValue keyValue = entityModelManager.getEntity(entityModel, entityIdentifier, EntityKeyValue.class);
		// An unknown entityIdentifier does not fall through to a connector call. Instead it ends
		// with a KEYVALUE_NOT_FOUND exception built from the entity and model identifiers, which
		// is logged before it is thrown.
		if (keyValue != null) {
			ConnectorLocal connector = pluginInit.getConnector(sessionId, keyValue.getConConnector());
			EntityManagerCheckUtils.checkConnector(keyValue.getConConnector(), connector, methodName);
			EntityManagerCheckUtils.checkEntity(keyValue, methodName, EntityKeyValue.class, keyValue.getIdentifier(), entityModelIdentifier);

			ConnectorEntity coent = createConnectorEntity(keyValue, null);
			try {
				// The context passed to the connector is derived from the caller's context
				// combined with the entity, through getContextWithEntityStatic. The context logged
				// above is the caller's original context, not this derived one.
				keyValueList = connector.getKeyValuesByIdentifier(identifier, getContextWithEntityStatic(context,keyValue), coent, searchStr);
				for(int j=0; j< keyValueList.size(); j++) {
					keyValueList.get(j).setEntity(keyValue);
					keyValueList.get(j).setEntityKeyValueId(keyValue.getIdentifier());
				}
			} catch (Exception e) {
				throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, keyValue);
			}
			TRACER.info("","","EntityManagerEntityKeyValuesByIdentifier: {} records found in {} ms.",keyValueList.size(),PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
			if(TRACER.isTraceModeActive(sessionId)) {
				for (KeyValue k : keyValueList) {
					if(k.getRefKeyValue() != null) {
						TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} UnitId: {} UnitKey: {} UnitValue: {}",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier(),k.getRefKeyValue().getIdentifier(),k.getRefKeyValue().getKey(),k.getRefKeyValue().getValue());
					} else {
						TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier());
					}
				}
			}
			return keyValueList;
		}
		// This is only reached when the model has no EntityKeyValue for entityIdentifier. The two
		// message arguments are given in the order entity id, then model id.
		int errorCode = ErrorCodes.KEYVALUE_NOT_FOUND.getErrorCode();
		EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] { entityIdentifier , entityModelIdentifier});
		ExceptionUtils.logMessage(eme, LOG, TRACER);
		throw eme;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityPricesOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Prices of a Bucket")
	public List<Price> getEntityPricesOfBucket(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId, @PubServerMethodParameter(name = "fatherBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId, @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity") String resultEntityId, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context,@PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") final String searchStr)
			throws EntityManagerException
	{
		long time = System.nanoTime();
		String methodName = "getEntityPricesOfBucket";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		// This list starts out empty, so the method never returns null. If no price entity
		// applies, the caller receives an empty list.
		List<Price> priceList = new LinkedList<>();
		TRACER.info("","","############# getEntityPricesOfBucket ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  entityIdentifier : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, entityId, parentBucketId, resultEntityId, (context==null?"":context.getLanguage()),(context==null?"":context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
		EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);
		
		// get the list of entities < Price >
		List<EntityPrice> priceEntities = getContentEntitiesOfBucket(entityModel, parentEntityBucket, resultEntityId, EntityPrice.class);
		if (priceEntities != null) {
			for (EntityPrice price : priceEntities) {
				// Null elements in the price entity list are skipped here, while the KeyValue
				// variant above has no such guard.
				if (price != null) {
					ConnectorLocal connector = pluginInit.getConnector(sessionId, price.getConConnector());
					EntityManagerCheckUtils.checkConnector(price.getConConnector(), connector, methodName);
					EntityManagerCheckUtils.checkEntity(price, methodName, EntityPrice.class, price.getIdentifier(), entityModelIdentifier);

					ConnectorEntity coent = createConnectorEntity(price, parentEntityBucket);
					try {
						List<Price> subPriceList = connector.getPricesOfBucket(parentBucketId, getContextWithEntityStatic(context,price), coent, searchStr);
						for(int j=0; j< subPriceList.size(); j++) {
							subPriceList.get(j).setEntity(price);
							subPriceList.get(j).setEntityPriceId(price.getIdentifier());
						}
						priceList.addAll(subPriceList);
					} catch (Exception e) {
						throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, price);
					}
				}
			}
		} else {
			// In this branch the model has no price entities for the bucket. The method still
			// returns an empty list rather than throwing.
			TRACER.warning("","","EntityManagerEntityPricesOfBucket: No PriceEntity for Bucket '{}' found in model '{}' !", parentEntityBucket.getIdentifier(),entityModelIdentifier);
		}
		TRACER.info("","","EntityManagerEntityPricesOfBucket: {} records found in {} ms.",priceList.size(),PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
		if(TRACER.isTraceModeActive(sessionId)) {
			for (Price p : priceList) {
				TRACER.info("","",">> identifier: {} Label: {} Amount: {} Price: {} Currency: {} ",p.getIdentifier(),p.getLabel(),p.getAmount(),p.getPrice(),p.getCurrency());
			}
		}
			
		return priceList;
	}


	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityPricesByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Prices with the same identifier")
	public List<Price> getEntityPricesByIdentifier(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier, @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context,@PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") String searchStr)
			throws EntityManagerException
	{
		long time = System.nanoTime();
		String methodName = "getEntityPricesByIdentifier";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<Price> priceList = null;
		int records = 0;
		TRACER.info("","","############# getEntityPricesByIdentifier ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, identifier, entityIdentifier, (context==null?"":context.getLanguage()),(context==null?"":context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityPrice price = entityModelManager.getEntity(entityModel, entityIdentifier, EntityPrice.class);
		// Unlike getEntityKeyValuesByIdentifier, a missing price entity is rejected by checkEntity
		// here rather than by an explicit null branch. The entity is checked again after the
		// connector lookup, this time with its own identifier.
		EntityManagerCheckUtils.checkEntity(price, methodName, EntityPrice.class, entityIdentifier, entityModelIdentifier);
		ConnectorLocal connector = pluginInit.getConnector(sessionId, price.getConConnector());
		EntityManagerCheckUtils.checkConnector(price.getConConnector(), connector, methodName);
		EntityManagerCheckUtils.checkEntity(price, methodName, EntityPrice.class, price.getIdentifier(), entityModelIdentifier);

		ConnectorEntity coent = createConnectorEntity(price, null);
		try {
			priceList = connector.getPricesByIdentifier(identifier, getContextWithEntityStatic(context,price), coent, searchStr);
			for(int j=0; j< priceList.size(); j++) {
				priceList.get(j).setEntity(price);
				priceList.get(j).setEntityPriceId(price.getIdentifier());
			}
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, price);
		}
		// This null guard only affects the record count. A null priceList would already have
		// failed at size() inside the try block, and would then have been rethrown as an
		// EntityManagerException.
		if (priceList != null)
			records = priceList.size();
		TRACER.info("","","getEntityPricesByIdentifier: {} records found in {} ms.",records,PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
		if(TRACER.isTraceModeActive(sessionId)) {
			// With trace mode active, the context of each price is logged defensively, and "null"
			// is printed when a price has no context.
			for (Price p : priceList) {
				TRACER.info("","",">> identifier: {} Country: {} Language: {} Price: {} ",p.getIdentifier(),(p.getContext() == null?"null":p.getContext().getCountry()),(p.getContext() == null?"null":p.getContext().getLanguage()),p.getPrice());
			}
		}

		return priceList;
	}

	// Collects the texts of one bucket from every text entity configured below the bucket entity,
	// optionally limited to resultEntityId.
	@PubServerMethod(label = "getEntityTextOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Texts of a Bucket")
	public List<Text> getEntityTextsOfBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
			@PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {
		// Start time in nanoseconds; the elapsed time is logged in milliseconds at the end, for
		// example 2,500,000 ns becomes 2.5 ms.
		long time = System.nanoTime();
		String methodName = "getEntityTextsOfBucket";
		List<Text> textList = new ArrayList<Text>();
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();

		TRACER.info("", "",
				"############# getEntityTextOfBucket ####################"); //$NON-NLS-1$

		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, entityId, parentBucketId, resultEntityId,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr); //$NON-NLS-1$

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);
		EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
				entityId, EntityBucket.class);
		if (entityBucket != null) {
			List<EntityText> textEntities = getContentEntitiesOfBucket(
					entityModel, entityBucket, resultEntityId,
					EntityText.class);
			// A null entity list means the bucket has no text entities; the method then returns an
			// empty list rather than null.
			if (textEntities != null) {
				// retrieve records of bucket by each Entity
				for (EntityText text : textEntities) {
					// The connector is looked up separately for each entity, because entities of
					// one bucket may use different connectors.
					ConnectorLocal connector = this.pluginInit.getConnector(
							sessionId, text.getConConnector());
					// Runs the connector and entity checks before the connector is called.
					EntityManagerCheckUtils.checkConnector(text.getConConnector(), connector, methodName);
					EntityManagerCheckUtils.checkEntity(text, methodName, EntityText.class,
							text.getIdentifier(), entityModelIdentifier);
					ConnectorEntity coent = createConnectorEntity(text,
							entityBucket);
					// get texts of bucket
					try {
						List<Text> subTextList = connector.getTextsOfBucket(
								parentBucketId, getContextWithEntityStatic(context, text), coent,
								searchStr);
						// Every text is tagged with the content entity that produced it, so
						// callers can tell which entity of the bucket a text came from when
						// results of several entities are merged.
						for (int j = 0; j < subTextList.size(); j++) {
							subTextList.get(j).setEntity(text);
							subTextList.get(j).setEntityTextId(
									text.getIdentifier());
						}
						// Results are appended in the order of the entities returned for the
						// bucket; duplicates across entities are kept.
						textList.addAll(subTextList);
					} catch (Exception e) {
						// The first failing connector aborts the whole call; texts already
						// collected from earlier entities are discarded.
						throw EntityManagerExceptionUtils.handledGeneralException(methodName, e,
								this.pluginInit, sessionId, text);
					}
				}
			}
		} else {
			// An unknown bucket is not an error: it is only logged and an empty list is returned.
			TRACER.warning(
					"",
					"",
					"EntityManagerTextOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!",

					entityId, entityModel.getIdentifier());
		}
		TRACER.info("", "", "EntityManagerTextOfBucket: {} records found in {} ms.",
				textList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
								- time));

		// Per-record output is written only when trace mode is active for this session, since it
		// logs every returned record.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (Text t : textList) {
				TRACER.info("", "",
						">> identifier: {} Country: {} Language: {} Text: {} EntityID: {} ",
						t.getIdentifier(),
						t.getContext() == null ? "null" : t.getContext()
								.getCountry(),
						t.getContext() == null ? "null" : t.getContext()
								.getLanguage(), t.getText(), t.getEntityTextId());
			}
		}
		return textList;
	}

	// Fetches the texts for one content-system identifier through the single text entity named by
	// entityIdentifier.
	@PubServerMethod(label = "getEntityTextsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Texts with the same identifier")
	public List<Text> getEntityTextsByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {

		long time = System.nanoTime();
		String methodName = "getEntityTextsByIdentifier";
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();
		List<Text> textList =null;
		int records=0;

		TRACER.info("", "",
				"############# getEntityTextsByIdentifier ####################"); //$NON-NLS-1$

		TRACER.info("", "",
				"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, identifier, entityIdentifier,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr); //$NON-NLS-1$
		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		EntityText text = entityModelManager.getEntity(entityModel,
				entityIdentifier, EntityText.class);
		EntityManagerCheckUtils.checkEntity(text, methodName, EntityText.class, entityIdentifier,
				entityModelIdentifier);

		ConnectorLocal connector = this.pluginInit.getConnector(sessionId,
				text.getConConnector());
		EntityManagerCheckUtils.checkConnector(text.getConConnector(), connector, methodName);

		// No parent bucket is passed, because the lookup is by identifier rather than within a
		// bucket.
		ConnectorEntity coent = createConnectorEntity(text, null);

		try {
			textList = connector.getTextsByIdentifier(identifier,
					getContextWithEntityStatic(context, text), coent, searchStr);
			for (int j=0;j<textList.size();j++){
				textList.get(j).setEntity(text);
				textList.get(j).setEntityTextId(
						text.getIdentifier());
			}
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName,
					e, this.pluginInit, sessionId, text);
		}
		
		
		
		// textList is never null here if the connector returned a list, because the loop above
		// already called size() on it; a null return would have been caught as a general
		// exception.
		if (textList!=null) records = textList.size();
		
		TRACER.info("", "", "EntityManagerEntityTextsByIdentifier: {} records found in {} ms.",
				records,
				PubServerUtils
						.convertNanoToMilliseconds(System.nanoTime()
								- time));

		if (TRACER.isTraceModeActive(sessionId)) {
			for (Text t : textList) {
				TRACER.info("", "",
						">> identifier: {} Country: {} Language: {} Text: {} ",
						t.getIdentifier(),
						t.getContext() == null ? "null" : t.getContext()
								.getCountry(),
						t.getContext() == null ? "null" : t.getContext()
								.getLanguage(), t.getText());
			}
		}
		return textList;
	}

	// Same flow as getEntityTextsOfBucket, but for the media asset entities of the bucket.
	@PubServerMethod(label = "getEntityMediaAssetsOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of MediaAssets of a Bucket")
	public List<MediaAsset> getEntityMediaAssetsOfBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
			@PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {
		long time = System.nanoTime();
		String methodName = "getEntityMediaAssetsOfBucket";
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();
		// Starts empty so that callers get an empty list, never null, when the bucket or its
		// entities are missing.
		List<MediaAsset> mediaAssetList = new LinkedList<MediaAsset>();

		TRACER.info("", "",
				"############# getEntityMediaAssetsOfBucket ####################"); //$NON-NLS-1$

		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, entityId, parentBucketId, resultEntityId,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry()

				, searchStr); //$NON-NLS-1$

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
				entityId, EntityBucket.class);
		if (entityBucket != null) {
			List<EntityMediaAsset> mediaAssetEntities = getContentEntitiesOfBucket(
					entityModel, entityBucket, resultEntityId,
					EntityMediaAsset.class);

			// Unlike the text variant, a missing entity list is logged as a warning.
			if (mediaAssetEntities != null) {
				for (EntityMediaAsset mediaAsset : mediaAssetEntities) {
					ConnectorLocal connector = this.pluginInit.getConnector(
							sessionId, mediaAsset.getConConnector());

					EntityManagerCheckUtils.checkConnector(mediaAsset.getConConnector(), connector,
							methodName);
					EntityManagerCheckUtils.checkEntity(mediaAsset, methodName,
							EntityMediaAsset.class, mediaAsset.getIdentifier(),
							entityModelIdentifier);

					ConnectorEntity coent = createConnectorEntity(mediaAsset,
							entityBucket);

					// get media asset list
					try {
						List<MediaAsset> subMediaAssetList = connector.getMediaAssetsOfBucket(parentBucketId,
										getContextWithEntityStatic(context,
												mediaAsset), coent, searchStr);
						for (int j = 0; j < subMediaAssetList.size(); j++) {
							subMediaAssetList.get(j).setEntity(mediaAsset);
							subMediaAssetList.get(j).setEntityMediaAssetId(
									mediaAsset.getIdentifier());
						}
						mediaAssetList.addAll(subMediaAssetList);
					} catch (Exception e) {
						// As with texts, one failing connector aborts the call and the partial
						// result is lost.
						throw EntityManagerExceptionUtils.handledGeneralException(methodName,
								e, this.pluginInit, sessionId, mediaAsset);
					}

				}
			} else {
				TRACER.warning("", "",
						"EntityManagerEntityMediaAssetsOfBucket: No MediaAssetEntities for Bucket '{}' found in model '{}' !",
						entityBucket.getIdentifier(), entityModelIdentifier);
			}
		} else {
			TRACER.warning(
					"",
					"",
					"EntityManagerEntityMediaAssetsOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!",

					entityId, entityModel.getIdentifier());
		}

		TRACER.info("", "", "EntityManagerEntityMediaAssetsOfBucket: {} records found in {} ms.",
				mediaAssetList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));
		if (TRACER.isTraceModeActive(sessionId)) {
			for (MediaAsset m : mediaAssetList) {
				TRACER.info("", "",
						">> identifier: {} Country: {} Language: {} Label: {} Number of MediaObjects: {} ",
						m.getIdentifier(),
						m.getContext() == null ? "null" : m.getContext()
								.getCountry(),
						m.getContext() == null ? "null" : m.getContext()
								.getLanguage(), m.getLabel(),
						m.getMediaObjects() == null ? "null" : 
							Integer.valueOf(m.getMediaObjects().size()));
			}
		}
		return mediaAssetList;
	}

	// Same flow as getEntityTextsByIdentifier, but for one media asset entity.
	@PubServerMethod(label = "getEntityMediaAssetsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of MediaAssets with the same identifier")
	public List<MediaAsset> getEntityMediaAssetsByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
			throws EntityManagerException {
		long time = System.nanoTime();
		String methodName = "getEntityMediaAssetsByIdentifier";
		EntityModelManager entityModelManager = this.pluginInit
				.getEntityModelManager();

		List<MediaAsset> mediaAssetList =null;
		int records =0;
		TRACER.info("", "",
				"############# getEntityMediaAssetsbyIdentifier ####################"); //$NON-NLS-1$

		// The second "entityIdentifier" placeholder receives the language, so the labels are
		// shifted one place after the identifier.
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityIdentifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", //$NON-NLS-1$
				entityModelIdentifier, entityIdentifier,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry()

				, searchStr); //$NON-NLS-1$

		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		EntityMediaAsset mediaAsset = entityModelManager.getEntity(entityModel,
				entityIdentifier, EntityMediaAsset.class);

		// Checked before the connector lookup so that a missing media asset entity is reported
		// through checkEntity instead of failing on getConConnector() below.
		EntityManagerCheckUtils.checkEntity(mediaAsset, methodName,
				EntityMediaAsset.class, entityIdentifier,
				entityModelIdentifier);

		ConnectorLocal connector = this.pluginInit.getConnector(
				sessionId, mediaAsset.getConConnector());

		EntityManagerCheckUtils.checkConnector(mediaAsset.getConConnector(), connector, methodName);
		// Repeats the check above with the entity's own identifier rather than the requested one;
		// both run before any connector call.
		EntityManagerCheckUtils.checkEntity(mediaAsset, methodName,
				EntityMediaAsset.class, mediaAsset.getIdentifier(),
				entityModelIdentifier);

		ConnectorEntity coent = createConnectorEntity(mediaAsset, null);

		try {
			mediaAssetList = connector
					.getMediaAssetsByIdentifier(identifier,
							getContextWithEntityStatic(context,
									mediaAsset), coent, searchStr);
			for (int j=0;j<mediaAssetList.size();j++){
				mediaAssetList.get(j).setEntity(mediaAsset);
				mediaAssetList.get(j).setEntityMediaAssetId(
						mediaAsset.getIdentifier());
			}
			
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName,
					e, this.pluginInit, sessionId, mediaAsset);
		}
		
		
		// No null guard, unlike the text variant; reaching this line means the loop above already
		// called size() on the list.
		records = mediaAssetList.size();


		TRACER.info("", "", "EntityManagerEntityMediaAssetsByIdentifier: {} records found in {} ms.",
				records,
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));
		if (TRACER.isTraceModeActive(sessionId)) {
			for (MediaAsset m : mediaAssetList) {
				TRACER.info("",
						"",
						">> identifier: {} Country: {} Language: {} Label: {} Number of MediaObjects: {} ",
						m.getIdentifier(),
						m.getContext() == null ? "null" : m.getContext()
								.getCountry(),
						m.getContext() == null ? "null" : m.getContext()
								.getLanguage(), m.getLabel(),
						m.getMediaObjects() == null ? 0 : m.getMediaObjects()
								.size());
			}
		}
		return mediaAssetList;
	}

    @PubServerMethod(
            label = "getEntityCordsOfBuckets",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of Cords of a Bucket"
    )
    public List<Cord> getEntityCordsOfBuckets(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "parentBucketEntityId", defaultValue = "<Entity.Id>", description = "identifier of the entity in the content system") String parentBucketEntityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        final String methodName = "getEntityCordsOfBuckets";
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<Cord> cordList = new LinkedList<Cord>();
        TRACER.info("", "", "############# " + methodName + " ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  parentBucketEntityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                new Object[]{entityModelIdentifier, parentBucketEntityId, parentBucketId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr});
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityBucket entityBucket = entityModelManager.getEntity(entityModel, parentBucketEntityId, EntityBucket.class);
        if (entityBucket != null) {
            List<EntityCord> cordEntities = getCordEntitiesOfBucket(entityModel, entityBucket, resultEntityId, EntityCord.class);
            if (cordEntities != null) {
                for (EntityCord cord : cordEntities) {
                    // A connector is resolved per cord entity, so one bucket's cords may come from
                    // several content systems, and the results are concatenated in cord-entity
                    // order.
                    ConnectorLocal connector = pluginInit.getConnector(sessionId, cord.getConConnector());
                    EntityManagerCheckUtils.checkConnector(cord.getConConnector(), connector, methodName);
                    EntityManagerCheckUtils.checkEntity(cord, methodName, EntityCord.class, cord.getIdentifier(), entityModelIdentifier);
                    ConnectorEntity coent = createConnectorEntity(cord, entityBucket);

                    try {
                        List<Cord> subCordList = connector.getCordsOfBuckets(
                                parentBucketId,
                                coent,
                                getContextWithEntityStatic(context, cord),
                                ConnectorRemote.Direction.BOTH,
                                searchStr);

                        // Each connector result is stamped with its model cord entity and with the
                        // identifiers of its source and destination buckets, so callers can read
                        // the ids without resolving the bucket objects. Missing buckets leave
                        // their id fields unset.
                        for (Cord subCord : subCordList) {
                            subCord.setEntity(cord);
                            subCord.setEntityCordId(cord.getIdentifier());

                            if (subCord.getDestinationBucket() != null) {
                                subCord.setDestinationBucketId(subCord.getDestinationBucket().getIdentifier());
                            }
                            if (subCord.getSourceBucket() != null) {
                                subCord.setSourceBucketId(subCord.getSourceBucket().getIdentifier());
                            }
                        }

                        cordList.addAll(subCordList);
                    } catch (Exception e) {
                        // Any failure from the connector, or from decorating its results, aborts
                        // the whole call; cords already collected from earlier connectors are
                        // discarded.
                        throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, cord);
                    }
                }
            } else {
                // A null list here means the resultEntityId filter named an entity missing from
                // the model. An empty but non-null list produces no warning and simply returns no
                // records.
                TRACER.warning("", "", "EntityManagerEntityCordsOfBucket: No CordEntities for Bucket '{}' found in model '{}' !", new Object[]{entityBucket.getIdentifier(), entityModelIdentifier});
            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityCordsOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!", new Object[]{parentBucketEntityId, entityModel.getIdentifier()});
        }
        TRACER.info("", "", "EntityManagerEntityCordsOfBucket: {} records found in {} ms.", new Object[]{cordList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        // The per-record dump runs only for sessions in trace mode, so large results are not
        // logged otherwise.
        if (TRACER.isTraceModeActive(sessionId)) {
            for (Cord c : cordList) {
                // Assumes every returned cord carries a non-null context, or this trace loop
                // throws.
                TRACER.info("", "", ">> identifier: {} Country: {} Language: {} Label: {} DestinationLabel: {} ", new Object[]{c.getIdentifier(), c.getContext().getCountry(), c.getContext().getLanguage(), c.getLabel(), c.getDestinationLabel()});
            }
        }

        return cordList;
    }

    @PubServerMethod(
            label = "getEntityCordedBuckets",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of Corded Buckets"
    )
    public List<Bucket> getEntityCordedBuckets(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this cord entity") String cordEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        final String methodName = "getEntityCordedBuckets";
        List<Bucket> bucketList = new LinkedList<Bucket>();

        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        TRACER.info("", "", "############# " + methodName + " ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityIdentifier : {}  /  parentBucketId : {}  /  cordEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                new Object[]{entityModelIdentifier, entityId, parentBucketId, cordEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr});

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
        if (parentEntityBucket != null) {
            List<EntityCord> cordEntities = getCordEntitiesOfBucket(entityModel, parentEntityBucket, cordEntityId, EntityCord.class);
            if (cordEntities != null) {
                for (EntityCord cord : cordEntities) {
                    ConnectorLocal connector = pluginInit.getConnector(sessionId, cord.getConConnector());
                    EntityManagerCheckUtils.checkConnector(cord.getConConnector(), connector, methodName);
                    EntityManagerCheckUtils.checkEntity(cord, methodName, EntityCord.class, cord.getIdentifier(), entityModelIdentifier);
                    ConnectorEntity coent = createConnectorEntity(cord, parentEntityBucket);

                    try {
                        List<Bucket> subBucketList = connector.getCordedBuckets(
                                parentBucketId,
                                getContextWithEntityStatic(context, cord),
                                ConnectorRemote.Direction.OUTGOING,
                                coent,
                                searchStr);

                        for (int j = 0; j < subBucketList.size(); j++) {
                            Bucket subBucket = subBucketList.get(j);

                            // The destination bucket entity is the same for every row of this
                            // cord, so this lookup repeats per row. When it is missing, every row
                            // from this cord is silently dropped.
                            EntityBucket entityBucket = entityModelManager.getEntity(entityModel, cord.getDestinationBucket(), EntityBucket.class);
                            if (entityBucket != null) {
                                subBucket.setEntity(entityBucket);
                                subBucket.setEntityBucketId(entityBucket.getIdentifier());

                                // A connector entity set by the connector is kept; only an absent
                                // one is filled from the model bucket's connector entity.
                                if(subBucket.getConnectorEntity() == null) {
                                    subBucket.setConnectorEntity(new ConnectorEntity(entityBucket.getConConnectorEntity()));
                                }

                                bucketList.add(subBucket);
                            }
                        }
                    } catch (Exception e) {
                        throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, cord);
                    }

                }
            } else {
                TRACER.warning("", "", "EntityManagerEntityCordedBuckets: No CordEntities for Bucket '{}' found in model '{}' !", new Object[]{parentEntityBucket.getIdentifier(), entityModelIdentifier});
            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityCordedBuckets: ParentBucketEntity {} not found in model {}: Can't call Connector!", new Object[]{entityId, entityModel.getIdentifier()});
        }
        TRACER.info("", "", "EntityManagerEntityCordedBuckets: {} records found in {} ms.", new Object[]{bucketList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        if (TRACER.isTraceModeActive(sessionId)) {
            for (Bucket b : bucketList) {
                TRACER.info("", "", ">> identifier: {} Label: {} ", new Object[]{b.getIdentifier(), b.getLabel()});
            }
        }

        return bucketList;
    }

    public <T extends Entity> T getEntityByConnectorEntity(String entityModel, String connectorEntity, Class<T> clazz) {
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        return entityModelManager.getEntityByConnectorEntity(entityModel, connectorEntity, clazz);
    }

    public void loadServerConfig() throws PluginException {
        pluginInit.loadServerConfig();
    }

    private static final Context getContextWithEntityStatic(final Context context, final Entity entity) {
        // Copying keeps the caller's context unchanged, because each cord entity in the loop may
        // apply its own static overrides to the same input. If the input is null, the overrides
        // start from an empty Context.
        Context result = (context == null) ? new Context() : context.copy();
        ContextDefinition contextDefinition = null;
        if (!entity.getContextDefinitions().isEmpty()) {

            // get just first element in context definition
            contextDefinition = entity.getContextDefinitions().get(0);

            // Each field is overwritten only when its definition type is STATIC; any other type
            // leaves the value inherited from the caller's context. Each getter must be non-null,
            // or equals throws.
            if (contextDefinition.getLanguage().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setLanguage(contextDefinition.getStaticLanguage());
            }

            if (contextDefinition.getCountry().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setCountry(contextDefinition.getStaticCountry());
            }

            if (contextDefinition.getAssortment().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setAssortmentName(contextDefinition.getStaticAssortment());
            }

            if (contextDefinition.getMarket().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setMarketName(contextDefinition.getStaticMarket());
            }

            if (contextDefinition.getTargetGroup().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setTargetGroup(contextDefinition.getStaticTargetGroup());
            }

            if (contextDefinition.getWell().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setWellName(contextDefinition.getStaticWell());
            }

            // Publication and document id differ from the other fields: NOT_DEFINED clears them to
            // null, so the connector receives no value even if the caller supplied one.
            if (contextDefinition.getPublication().equals(ContextDefinition.DefinitionType.NOT_DEFINED.getType())) {
                result.setPublication(null);
            } else if (contextDefinition.getPublication().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                result.setPublication(contextDefinition.getStaticPublication());
            }

            if (contextDefinition.getDocumentId().equals(ContextDefinition.DefinitionType.NOT_DEFINED.getType())) {
                result.setDocumentId(null);
            } else if (contextDefinition.getDocumentId().equals(ContextDefinition.DefinitionType.STATIC.getType())) {
                // Takes the definition's document id itself as the value, unlike the other fields,
                // which use a getStatic... getter.
                result.setDocumentId(contextDefinition.getDocumentId());
            }
        } else {
            // With no context definitions the caller's context itself is returned, not the copy
            // made above, so it can be null here. This is unlike the other branch, which always
            // returns a fresh object.
            result = context;
        }

        return result;
    }

    private <T> List<T> getContentEntitiesOfBucket(EntityModel entityModel, EntityBucket bucket, String resultEntityId, Class<T> clazz) {
        List<T> entityList = new ArrayList<T>();
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        // A null or empty resultEntityId means no filter. A non-empty id must name an entity of
        // the requested class in the model, otherwise null is returned instead of an empty list,
        // and callers treat null as "nothing found".
        if ((resultEntityId == null ? "" : resultEntityId).length() > 0) {
            T resultEntity = entityModelManager.getEntity(entityModel, resultEntityId, clazz);
            if (resultEntity == null) {
                TRACER.error("", "", "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'", new Object[]{resultEntityId, entityModel.getIdentifier(), clazz.getName()});
                return null;
            }
        }

        List<EntityDependency> entityDependencyList = bucket.getContentEntities();
        for (EntityDependency edep : entityDependencyList) {
            T contentEntity = entityModelManager.getEntity(entityModel, edep.getDestinationEntity(), clazz);
            if (contentEntity != null) {
                // Dependencies whose destination is missing from the model or has another class
                // are skipped.
                if ((resultEntityId == null ? "" : resultEntityId).length() == 0 || ((Entity) contentEntity).getIdentifier().equals(resultEntityId)) {
                    entityList.add(contentEntity);
                }
            }
        }
        return entityList;
    }

    private EntityPlanning getEntityPlanning4Planning(EntityModel entityModel, String entityIdentifier) {
        EntityPlanning planning = new EntityPlanning();
        planning.setEntityModel(entityModel);
        planning.setIdentifier(entityIdentifier);
        // The returned planning entity is synthetic and is not looked up in the model; it is
        // always bound to the fixed JPA connector with instance "default" and to the Planning
        // class name as its connector entity.
        planning.setConConnector("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default");
        planning.setConConnectorEntity(Planning.class.getSimpleName());
        planning.setEntityType("connector");
        planning.setEntityClass(Planning.class.getSimpleName());
        return planning;
    }

    private List<EntityContentMetaData> getContentMetadataOfEntity(EntityModel entityModel, Entity parentEntity, String resultEntityId) {
        List<EntityContentMetaData> entityList = new ArrayList<EntityContentMetaData>();
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        // For a Planning parent, every root ContentMetaData entity in the whole model that is
        // tagged for planning is collected first, regardless of resultEntityId. The parent's own
        // dependencies are then appended as well, so one entity can appear twice.
        if (parentEntity.getEntityClass().equals(Planning.class.getSimpleName())) {
            Map<String, Entity> allEntities = entityModel.getEntities();
            if ((null != allEntities) && (!allEntities.isEmpty())) {
                for (Entity entity : allEntities.values()) {
                    if ((null != entity) && entity.getEntityClass().equals("ContentMetaData") && entity.getTag().contains(PluginConfigTag.METADATA_PLANNING.getTag())) {
                        if (PubServerUtils.isRootMetaData(entity, allEntities)) {
                            entityList.add((EntityContentMetaData) entity);
                        }
                    }
                }
            }

        } else {
            // The existence check on resultEntityId is done only for non-planning parents; for a
            // Planning parent an unknown id just filters the dependency list to nothing.
            if ((resultEntityId == null ? "" : resultEntityId).length() > 0) {
                EntityContentMetaData resultEntity = entityModelManager.getEntity(entityModel, resultEntityId, EntityContentMetaData.class);
                if (resultEntity == null) {
                    TRACER.error("", "", "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'", new Object[]{resultEntityId, entityModel.getIdentifier(), EntityContentMetaData.class.getName()});
                    return null;
                }
            }
        }

        List<EntityDependency> entityDependencyList = parentEntity.getContentMetaDataEntities();
        for (EntityDependency edep : entityDependencyList) {
            EntityContentMetaData contentEntity = entityModelManager.getEntity(entityModel, edep.getDestinationEntity(), EntityContentMetaData.class);
            if (contentEntity != null) {
                if ((resultEntityId == null ? "" : resultEntityId).length() == 0) {
                    entityList.add(contentEntity);
                } else {
                    if (contentEntity.getIdentifier().equals(resultEntityId)) {
                        entityList.add(contentEntity);
                    }
                }
            }
        }

        return entityList;
    }

    private <T> List<T> getCordEntitiesOfBucket(EntityModel entityModel, EntityBucket bucket, String resultEntityId, Class<T> clazz) {
        List<T> entityList = new ArrayList<T>();
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

        // Same contract as getContentEntitiesOfBucket: an unknown resultEntityId returns null,
        // while no matching cords returns an empty list.
        if ((resultEntityId == null ? "" : resultEntityId).length() > 0) {
            T resultEntity = entityModelManager.getEntity(entityModel, resultEntityId, clazz);
            if (resultEntity == null) {
                TRACER.error("", "", "Result Entity '{}' doesn't exist in model '{}' or is not an instance of '{}'", new Object[]{resultEntityId, entityModel.getIdentifier(), clazz.getName()});
                return null;
            }
        }

        List<EntityDependency> entityDependencyList = bucket.getCordEntities();

        for (EntityDependency edep : entityDependencyList) {
            T cordEntity = entityModelManager.getEntity(entityModel, edep.getDestinationEntity(), clazz);
            if (cordEntity != null) {
                if ((resultEntityId == null ? "" : resultEntityId).length() == 0 || ((Entity) cordEntity).getIdentifier().equals(resultEntityId)) {
                    entityList.add(cordEntity);
                }
            }
        }

        return entityList;
    }

    private ConnectorEntity createConnectorEntity(Entity entity, Entity parentEntity) {
        String instance = getInstanceFromEntity(entity);
        // The parent's connector entity is passed alongside the cord's own, so the connector can
        // resolve the cord relative to its parent bucket. A null parent passes null.
        return ConnectorEntity.newInstance(instance, entity.getConConnectorEntity(), parentEntity == null ? null : parentEntity.getConConnectorEntity());
    }

    private String getInstanceFromEntity(Entity entity) {
        String str = entity.getConConnector();
        // Yields the text between the first and second colon only when the connector string has a
        // colon and does not end with one. For example "a.b.Connector:default" gives "default",
        // while "a:b:c" gives "b" and "a:" or "a" give "". A null connector id also gives "".
        return str != null && (!str.endsWith(":")) && str.contains(":") ? str.split(":")[1] : "";
    }

	/**
	 * Get TableData entities of a bucket by bucket entity identifier.
	 * 
	 * If a result entity exists for a bucket entity id, only the entity table
	 * data connected to the result entity id are returned. If not, all entity
	 * table data are returned.
	 * 
	 * @param sessionId
	 *            Identifier of this session
	 * @param entityModelIdentifier
	 *            Identifier of the entity model
	 * @param entityId
	 *            Entity identifier of the bucket or bucket result list
	 * @param parentBucketId
	 *            Id of the bucket in the content system
	 * @param resultEntityId
	 *            Entity identifier to filter the result by
	 * @param context
	 *            Context of the entity
	 * @param searchStr
	 *            Search string
	 * @return List of table data
	 * @throws EntityManagerException
	 */
	@PubServerMethod(label = "getEntityTableDataOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Tables of a Bucket")
	public List<TableData> getEntityTableDataOfBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") final String parentBucketId,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") final String resultEntityId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		long time = System.nanoTime();
		String methodName = "getEntityTableDataOfBucket";

		List<TableData> tableList = new ArrayList<TableData>();
		EntityModelManager entityModelManager = pluginInit
				.getEntityModelManager();

		TRACER.info(sessionId, "", "",
				"############# getEntityTableDataOfBucket ####################");
		TRACER.info(
				sessionId,
				"",
				"",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				entityModelIdentifier, entityId, parentBucketId,
				resultEntityId, context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr);

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
				entityId, EntityBucket.class);
		// If the bucket entity is not in the model, this only warns and returns an empty list
		// instead of throwing.
		if (entityBucket != null) {

			List<EntityTableData> tableEntities = getContentEntitiesOfBucket(
					entityModel, entityBucket, resultEntityId,
					EntityTableData.class);
			// A null entity list is reported as a warning and gives an empty result. An empty list
			// gives an empty result with no warning.
			if (tableEntities != null) {

				for (EntityTableData table : tableEntities) {

					// checks the connectors of the tables
					ConnectorLocal connector = pluginInit.getConnector(
							sessionId, table.getConConnector());
					EntityManagerCheckUtils.checkConnector(
							table.getConConnector(), connector, methodName);

					EntityManagerCheckUtils.checkEntity(table, methodName,
							EntityTableData.class, table.getIdentifier(),
							entityModelIdentifier);

					// fill the entity values
					ConnectorEntity coent = createConnectorEntity(table,
							entityBucket);

					try {
						// Each table entity is queried on its own connector, and the results are
						// concatenated in model order. The first connector failure aborts the
						// whole call, discarding results already gathered.
						List<TableData> subTableList = connector
								.getTableDataOfBucket(parentBucketId,
										getContextWithEntityStatic(context, table),
										coent, searchStr);
						// add an reference on the EntityTableData to the
						// TableData
						for (int j = 0; j < subTableList.size(); j++) {
							// Every row is tagged with the table entity it came from, so callers
							// and the trace below can trace it back to that entity.
							subTableList.get(j).setEntity(table);
							subTableList.get(j).setEntityTableDataId(
									table.getIdentifier());
						}

						tableList.addAll(subTableList);
					} catch (Exception e) {
						throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, table);
					}
				}

			} else {
				TRACER.warning(
						sessionId,
						"",
						"",
						"EntityManagerTableOfBucket: No TableEntity for Bucket '{}' found in model '{}' !",
						entityBucket.getIdentifier(), entityModelIdentifier);
			}
		} else {
			TRACER.warning(
					sessionId,
					"",
					"",
					"EntityManagerTableOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!",
					entityId, entityModel.getIdentifier());
		}

		TRACER.info(
				sessionId,
				"",
				"",
				"EntityManagerTableOfBucket: {} records found in {} ms.",
				tableList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));

		if (TRACER.isTraceModeActive(sessionId)) {

			for (TableData t : tableList) {
				// Trace output assumes every row has a non-null context.
				TRACER.info(
						sessionId,
						"",
						"",
						">> identifier: {} Country: {} Language: {} Label: {} EntityID: {} ",
						t.getIdentifier(), t.getContext().getCountry(), t
								.getContext().getLanguage(), t.getLabel(),
						t.getEntityTableDataId());
			}
		}
		return tableList;

	}

	@PubServerMethod(label = "getEntityTableDataByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Tables with the same identifier")
	public List<TableData> getEntityTableDataByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") final String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		long time = System.nanoTime();

		String methodName = "getEntityTableDataByIdentifier";
		EntityModelManager entityModelManager = pluginInit
				.getEntityModelManager();

		List<TableData> tableList = null;
		int records = 0;

		TRACER.info(sessionId, "", "",
				"############# getEntityTableDataByIdentifier ####################");
		TRACER.info(
				sessionId,
				"",
				"",
				"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				entityModelIdentifier, identifier, entityIdentifier,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr);

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		// checks the connectors of the tables
		EntityTableData table = entityModelManager.getEntity(entityModel,
				entityIdentifier, EntityTableData.class);

		// This check runs before table is dereferenced, so a missing table entity is reported
		// through checkEntity instead of as a NullPointerException.
		EntityManagerCheckUtils.checkEntity(table, methodName,
				EntityTableData.class, entityIdentifier, entityModelIdentifier);

		ConnectorLocal connector = pluginInit.getConnector(sessionId,
				table.getConConnector());
		EntityManagerCheckUtils.checkConnector(table.getConConnector(),
				connector, methodName);

		EntityManagerCheckUtils.checkEntity(table, methodName,
				EntityTableData.class, table.getIdentifier(),
				entityModelIdentifier);

		// fill the entity values
		ConnectorEntity coent = createConnectorEntity(table, null);

		try {
			tableList = connector.getTableDataByIdentifier(identifier,
					getContextWithEntityStatic(context, table), coent, searchStr);

			// add an reference on the EntityTableData to the TableData
			for (int j = 0; j < tableList.size(); j++) {
				tableList.get(j).setEntity(table);
				tableList.get(j).setEntityTableDataId(table.getIdentifier());
			}
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, table);
		}

		if (tableList != null) {
			records = tableList.size();
		}
		TRACER.info(
				sessionId,
				"",
				"",
				"EntityManagerEntityTablesByIdentifier: {} records found in {} ms.",
				records,
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));

		if (TRACER.isTraceModeActive(sessionId)) {

			// Only reached with a non-null list, as explained above.
			for (TableData t : tableList) {
				TRACER.info(
						sessionId,
						"",
						"",
						">> identifier: {} Country: {} Language: {} Label: {} ",
						t.getIdentifier(), t.getContext().getCountry(), t
								.getContext().getLanguage(), t.getLabel());
			}
		}
		return tableList;

	}

	/**
	 * Set a list of Buckets at once for an entity model.
	 * 
	 * All buckets in the list must have the same entity identifier as the
	 * first bucket. The buckets are grouped by the connector of their entity
	 * and each connector persists its buckets. Buckets that did not exist
	 * before get default content meta data.
	 * 
	 * @param sessionId
	 *            Id of the session
	 * @param entityModelIdentifier
	 *            Identifier of the entity model
	 * @param searchStr
	 *            Search string
	 * @param buckets
	 *            Buckets to persist
	 * @return the buckets returned by the connectors, or the given list if it
	 *         is null or empty
	 * @throws EntityManagerException
	 */
	@PubServerMethod(label = "setEntityBuckets", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of Buckets")
	public List<Bucket> setEntityBuckets(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
			@PubServerMethodParameter(name = "buckets", defaultValue = "<Entity.ResultList>", description = "buckets to persist") List<Bucket> buckets)
			throws EntityManagerException {

		TRACER.info(sessionId, "", "",
				"############# setEntityBuckets ####################");

		int records = 0;
		long time = System.nanoTime();
		String methodName = "setEntityBuckets";
		EntityModelManager entityModelManager = pluginInit
				.getEntityModelManager();
		List<Bucket> bucketList = new ArrayList<Bucket>();
		EntityBucket entityBucket = null;
		Map<String, List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

		// A null or empty list is returned as given, without tracing or connector calls.
		if (buckets != null && !buckets.isEmpty()) {

			// bucket the entites per connector as the setter is written for
			// each connector
			Map<String, List<Bucket>> bucketsByConnector = new HashMap<String, List<Bucket>>();

			// Only the first bucket's identifier is checked for null or empty. Later buckets are
			// compared against it with equals.
			String firstEntityIdentifier = buckets.get(0).getEntityIdentifier();
			if (firstEntityIdentifier != null
					&& !firstEntityIdentifier.isEmpty()) {

				EntityModel entityModel = getEntityModel(entityModelIdentifier,
						methodName);

				String entityIdentifier;
				// check that all buckets have the same entity identifier
				// and create their connector entities
				boolean unique = true;
				// The loop stops at the first bucket with a different entity identifier. Connector
				// entities already set on earlier buckets stay set, but nothing is persisted. A
				// null entity identifier on a later bucket throws a NullPointerException here.
				for (Bucket bucket : buckets) {

					if (bucket.getEntityIdentifier().equals(
							firstEntityIdentifier)) {

						entityIdentifier = bucket.getEntityIdentifier();
						entityBucket = entityModelManager.getEntity(
								entityModel, entityIdentifier,
								EntityBucket.class);
						if (entityBucket != null) {
							String connector = entityBucket.getConConnector();

							List<Bucket> conBuckets = null;
							// Buckets are grouped by connector name, so each connector gets a
							// single setBuckets call for all of its buckets.
							if (!bucketsByConnector.containsKey(connector)) {
								conBuckets = new LinkedList<Bucket>();
								bucketsByConnector.put(connector, conBuckets);
							} else {
								conBuckets = bucketsByConnector.get(connector);
							}
							conBuckets.add(bucket);

							Entity parent = entityModelManager
									.getParentEntity(entityModelIdentifier,
											entityBucket.getIdentifier());

							// fill the entity values
							ConnectorEntity coent = createConnectorEntity(
									entityBucket, parent);
							bucket.setConnectorEntity(coent);
							
							List<EntityDependency> contentMetaDataEntities = entityBucket.getContentMetaDataEntities();
							// An empty dependency list is not stored. That bucket then gets no
							// existence lookup and no defaults.
							if(!contentMetaDataEntities.isEmpty()){
								contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
							}
							
						} else {
							int errorCode = ErrorCodes.CONNECTOR_ERROR
									.getErrorCode();
							EntityManagerException eme = ExceptionUtils
									.newEntityManagerException(this, errorCode,
											new String[] { String
													.valueOf(bucket) });
							ExceptionUtils.logMessage(eme,
									EntityManager.LOG, TRACER);
							throw eme;
						}

					} else {
						unique = false;
						break;
					}

				}

				if (unique) {

					// HashMap key order is unspecified, so the order in which connectors are
					// written, and the order of the result list, can vary between calls.
					for (String connectorString : bucketsByConnector.keySet()) {

						List<Bucket> conBuckets = bucketsByConnector
								.get(connectorString);

						ConnectorLocal connector = pluginInit.getConnector(
								sessionId, connectorString);
						EntityManagerCheckUtils.checkConnector(
								connectorString, connector, methodName);

						try {
							
							// remember which buckets already existed before persisting
							Map<String, Boolean> bExist = new HashMap<String,Boolean>();
							// Existence is checked only for buckets whose entity carries content
							// meta data dependencies. This must happen before setBuckets, because
							// afterwards every bucket would be found.
							for(Bucket b : conBuckets){
								if(contentMetaDataMap.containsKey(b.getEntityIdentifier())){
									
									// The lookup uses an empty Context, so a bucket counts as
									// existing if it is found under the connector's default
									// context.
									List<Bucket> bucketsByIdentifier = connector.getBucketsByIdentifier(b.getIdentifier(), new Context(), b.getConnectorEntity(), searchStr);
									if(bucketsByIdentifier==null || bucketsByIdentifier.isEmpty()){
										bExist.put(b.getIdentifier(), false);
									}else{
										bExist.put(b.getIdentifier(), true);
									}
								}
							}
							
							List<Bucket> returnedList = connector.setBuckets(
									conBuckets, searchStr);

							if (returnedList != null) {
								// The connector's returned list, not the input list, decides which
								// buckets get defaults. The match is by identifier against bExist.
								setDefaultContentMetaDataForEntities(sessionId, returnedList, Entity.DataClass.BUCKET, entityModelIdentifier, bExist, contentMetaDataMap);
								bucketList.addAll(returnedList);
							}

						} catch (Exception e) {
							// connector problem: -> restart connector
							pluginInit
									.reloadConnectorPersist(sessionId, connectorString);
							int errorCode = ErrorCodes.CONNECTOR_ERROR
									.getErrorCode();
							EntityManagerException eme = ExceptionUtils
									.newEntityManagerException(this, errorCode,
											e, new String[] {});
							ExceptionUtils.logMessage(eme,
									EntityManager.LOG, TRACER);
							throw eme;
						}
					}
					records = bucketList.size();

				} else {
					int errorCode = ErrorCodes.ENTITY_IN_LIST_NOT_UNIQUE
							.getErrorCode();
					EntityManagerException eme = ExceptionUtils
							.newEntityManagerException(this, errorCode,
									new String[] { entityModelIdentifier });
					ExceptionUtils.logMessage(eme, EntityManager.LOG,
							TRACER);
					throw eme;
				}
			} else {
				int errorCode = ErrorCodes.CONNECTOR_FIRST_ENTITY_IDENTIFIER
						.getErrorCode();
				EntityManagerException eme = ExceptionUtils
						.newEntityManagerException(this, errorCode,
								new String[] {});
				ExceptionUtils.logMessage(eme, EntityManager.LOG,
						TRACER);
				throw eme;
			}
		} else {
			return buckets;
		}
		TRACER.info(
				sessionId,
				"",
				"",
				"EntityManagerSetEntityBuckets: {} records found in {} ms.",
				records,
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));

		return bucketList;
	}

	/**
	 * Set default ContentMetaData for the entities that did not exist before
	 * they were persisted.
	 * 
	 * @param sessionId
	 * @param entities
	 * @param dataClass
	 * @param entityModelIdentifier
	 * @param kvExist 
	 * @param contentMetaDataMap 
	 */
	private void setDefaultContentMetaDataForEntities(String sessionId,
			List<? extends EntityData> entities, Entity.DataClass dataClass,
			String entityModelIdentifier, Map<String, Boolean> kvExist, Map<String, List<EntityDependency>> contentMetaDataMap) {
		for (EntityData entity : entities) {
			if (entity != null){
				
				// Default meta data is written only for entities that were looked up before the
				// setter ran and were reported as not existing. An entity whose identifier is
				// missing from kvExist is left alone, and so is one the connector returns under a
				// changed identifier.
				if(contentMetaDataMap.containsKey(entity.getEntityIdentifier())&&kvExist.containsKey(entity.getIdentifier())&&!kvExist.get(entity.getIdentifier())){
					setDefaultContentMetaDataForEntity(sessionId, entity, dataClass, entityModelIdentifier, contentMetaDataMap.get(entity.getEntityIdentifier()));
				}
			}
		}
	}

	/**
	 * Get default content meta data of an entity from its config files and
	 * persist it. Errors are logged only.
	 * 
	 * @param sessionId
	 * @param entity
	 * @param dataClass
	 * @param entityModelIdentifier
	 * @param contentMetaDataDependencies
	 */
	private void setDefaultContentMetaDataForEntity(String sessionId, EntityData entity, Entity.DataClass dataClass, String entityModelIdentifier, List<EntityDependency> contentMetaDataDependencies) {
		// An empty dependency list means there is nothing to read, and this returns without
		// building a reference.
		if(contentMetaDataDependencies.isEmpty()){
			return;
		}
		
		try {
			EntityDataReference entityDataReference = new EntityDataReference(entity.getIdentifier(),
					entityModelIdentifier, entity.getEntityIdentifier(),
					dataClass);
			
			List<ContentMetaData> contentMetaDataList = getDefaultMetadataOfEntity(sessionId, entityDataReference, contentMetaDataDependencies);
			
			if(!contentMetaDataList.isEmpty()){
				// set content meta data
				setEntityContentMetaData(sessionId, entityModelIdentifier, "", contentMetaDataList);
			}
			
		} catch (Exception e) {
			LOG.error("EntityManager. Error during  setDefaultContentMetaData  '{}'", e.getMessage());
			TRACER.error(sessionId, "", "",
					"EntityManager setDefaultContentMetaData '{}'",
					e.getMessage());
		}
		
		
	}
	
	/**
	 * Get default ContentMetaData from the config files of the dependencies
	 * (cached by config path) and set new ids referring to the entity.
	 * 
	 * @param sessionId Id of the session
	 * @param parentRef reference to the entity
	 * @param dependencies contentMetaDataDependencies whose config file has to be read
	 * @return List<ContentMetaData> 
	 * @throws EntityManagerException
	 */
	private List<ContentMetaData> getDefaultMetadataOfEntity(String sessionId,
			EntityDataReference parentRef, List<EntityDependency> dependencies)	throws EntityManagerException {
		
		List<ContentMetaData> result = new ArrayList<ContentMetaData>();
		// The variable is reused across loop iterations. A dependency whose load fails leaves it
		// null for that round, and the null check below then skips it.
		List<ContentMetaData> contentMetaDataFromConfig = null; 
		
		if(dependencies.isEmpty()) {
			return result;
		}
		
		for (EntityDependency dependency : dependencies) {
			String configPath = dependency.getMetaDataDefaultValuesConfigFile();
			// An empty config path is skipped before trimming, so a path of only spaces is trimmed
			// to "" and still used as a cache key and load path.
			if (!configPath.isEmpty()) {
				configPath = configPath.trim();
				
				// The cache is keyed by the trimmed path and lives in the bean instance. A failed
				// load (null) is not cached, so it is attempted again on every later call.
				if (defaultMetaDataCache.containsKey(configPath)) {
					contentMetaDataFromConfig = defaultMetaDataCache.get(configPath);
				} else {
					contentMetaDataFromConfig = getContentMetaDataFromConfig(configPath);
					if(contentMetaDataFromConfig!=null){
						defaultMetaDataCache.put(configPath, contentMetaDataFromConfig);
					}else{
						LOG.error("EntityManager. Error during  load config for default values of content meta data  '{}'", configPath);
					}
				}
				
				if(contentMetaDataFromConfig!=null){
					// Each returned item is the object held in the shared cache, so the ids set on
					// it and any validation change are visible to every later caller that reads
					// the same config path. If the same path appears in two dependencies, the same
					// objects are added to the result twice.
					for (ContentMetaData contentMetaData : contentMetaDataFromConfig) {
						setNewIDsForMetaData(contentMetaData, parentRef);
						validateContentMetaData(contentMetaData, dependency);
						result.add(contentMetaData);
					}
				}
			}
		}

		return result;
	}

   /**
    * Persist a List of key-values
    *  @param sessionId [Session.Id] id of the user session
    * @param entityModelIdentifier [Model.Id] identifier of the entity model
    * @param searchStr [Record.SearchStr] search string
    * @param keyValues [Entity.ResultList] keyValues to persist
    * @return keyValues persisted successfully
    * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException 
    */
   @PubServerMethod(label = "setEntityKeyValues", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of key-values")
   @Override
   public List<KeyValue> setEntityKeyValues(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") 
         String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") 
         String entityModelIdentifier, @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") 
         String searchStr, @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "keyValues to persist") 
         List<KeyValue> keyValues) throws EntityManagerException {
      TRACER.info(sessionId,"","","############# setEntityKeyValues ####################");
      String methodName = "setEntityKeyValues";
      int records = 0;
      long time = System.nanoTime();
      // Only a non-empty list is processed. Entities missing from the model are skipped, so the
      // result may be shorter than the input.
      if(keyValues!=null && !keyValues.isEmpty()) {
         EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         List<KeyValue> keyValuesList = new ArrayList<KeyValue>();
         EntityKeyValue entityKeyValue = null;
         EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
         Map<String,List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

         Map<String,List<KeyValue>> keyValuesByConnector = new HashMap<String, List<KeyValue>>();
         
         for(KeyValue keyValue :keyValues) {
            String entityIdentifier = keyValue.getEntityIdentifier();
            entityKeyValue = entityModelManager.getEntity(entityModel, entityIdentifier, EntityKeyValue.class);
            // Unlike texts and media assets, key-values may belong to different entities. They are
            // grouped per connector name, and each connector receives its group in a single call.
            if (entityKeyValue != null) {
               String connector = entityKeyValue.getConConnector();
               List<KeyValue> conKeyValues = null;
               if(!keyValuesByConnector.containsKey(connector)) {
                  conKeyValues = new LinkedList<KeyValue>();
                  keyValuesByConnector.put(connector, conKeyValues);
               } else
                  conKeyValues = keyValuesByConnector.get(connector);
               conKeyValues.add(keyValue);
               
               // The parent entity is passed to the connector through the ConnectorEntity attached
               // to each record, which mutates the caller's objects.
               Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityKeyValue.getIdentifier());
               ConnectorEntity coent = createConnectorEntity(entityKeyValue, parent);
               keyValue.setConnectorEntity(coent);

               List<EntityDependency> contentMetaDataEntities = entityKeyValue.getContentMetaDataEntities();
               // Only entities that actually have content meta data dependencies are entered into
               // this map. Later steps test membership here to decide whether an existence lookup
               // is needed.
               if(!contentMetaDataEntities.isEmpty()){
                  contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
               }
            }
         }
         
         // Connectors are called one after another, and a failure throws at once. Groups already
         // persisted by earlier connectors stay persisted, and their results are not returned.
         // HashMap key order decides which connectors ran before the failure.
         for(String connectorString : keyValuesByConnector.keySet()) {
            List<KeyValue> conKeyValues = keyValuesByConnector.get(connectorString);
            ConnectorLocal connector = this.pluginInit.getConnector(sessionId, connectorString);
            // This runs before the try block, so a missing connector fails without triggering a
            // reload.
            EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);

            try { 
               // remembers for each key-value with content meta data whether it already existed before persisting
               Map<String,Boolean> kvExist = new HashMap<String, Boolean>();
               for(KeyValue kv : conKeyValues ){

                  // The existence lookup runs only for entities with content meta data, and it
                  // must run before setKeyValues. After persisting, every record would look as if
                  // it already existed, so new and existing records could no longer be told apart.
                  if (contentMetaDataMap.containsKey(kv.getEntityIdentifier())) {
                     List<KeyValue> keyValuesByIdentifier = connector.getKeyValuesByIdentifier(kv.getIdentifier(), new Context(), kv.getConnectorEntity(), searchStr);
                     if(keyValuesByIdentifier != null && !keyValuesByIdentifier.isEmpty()) {
                        kvExist.put(kv.getIdentifier(), Boolean.TRUE);
                     } else {
                        kvExist.put(kv.getIdentifier(), Boolean.FALSE);
                     }
                  }

               }
                List<KeyValue> returnedList = connector.setKeyValues(conKeyValues, searchStr);
                if (returnedList != null) {
                   // kvExist is keyed by record identifier, not entity identifier. The returned
                   // records must keep the identifiers they were sent with for the lookup to
                   // match.
                   setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.KEYVALUE, entityModelIdentifier, kvExist, contentMetaDataMap);
                   keyValuesList.addAll(returnedList);
                }
            } catch(Exception e) {
               // The connector is reloaded for this session before the error is rethrown, so the
               // next call gets a fresh connector instead of the one that just failed. The
               // connector name is appended to the message to show which group failed.
               pluginInit.reloadConnectorPersist(sessionId, connectorString);
               int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
               EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage()+". "+connectorString);
               ExceptionUtils.logMessage(eme, LOG, TRACER);
               throw eme;
            }
         }
         records = keyValuesList.size();
         TRACER.info(sessionId,"","","EntityManagerSetEntityKeyValues: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
         return keyValuesList;
      }
      // Null or empty input is returned unchanged, with no model lookup and no trace of timing.
      return keyValues;
   }

   /**
    * Persist a List of texts
    *
    * @param sessionId [Session.Id] id of the user session
    * @param entityModelIdentifier [Model.Id] identifier of the entity model
    * @param searchStr [Record.SearchStr] search string
    * @param texts [Entity.ResultList] texts to persist
    * @return texts persisted successfully
    * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
    */
   @PubServerMethod(label = "setEntityTexts", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of texts")
   @Override
   public List<Text> setEntityTexts(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
         String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
         String entityModelIdentifier, @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
         String searchStr, @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "texts to persist")
         List<Text> texts) throws EntityManagerException {
      TRACER.info(sessionId,"","","############# setEntityTexts ####################");
      int records = 0;
      long time = System.nanoTime();
      String methodName = "setEntityTexts";
      if(texts!=null  && !texts.isEmpty()) {
         EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         List<Text> textList = new ArrayList<Text>();
         EntityText entityText = null;
         EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        Map<String,List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

         Map<String,List<Text>> textsByConnector = new HashMap<String, List<Text>>();
         boolean unique = true;
         for(Text text : texts) {
            // Every text must carry the same entity identifier as the first one. At the first
            // mismatch the loop stops, and the whole call fails with ENTITY_IN_LIST_NOT_UNIQUE
            // before any connector is called. Unlike setEntityKeyValues, a mixed list is rejected
            // rather than grouped. A null entity identifier on any element throws a
            // NullPointerException here.
            if(!text.getEntityIdentifier().equals(texts.get(0).getEntityIdentifier())) {
               unique = false;
               break;
            }
            String entityIdentifier = text.getEntityIdentifier();
            entityText = entityModelManager.getEntity(entityModel, entityIdentifier, EntityText.class);
            // Texts whose entity is not found in the model are skipped silently. They do not
            // appear in the returned list.
            if (entityText != null) {
               final String connector = entityText.getConConnector();
               List<Text> conTexts = null;
               if(!textsByConnector.containsKey(connector)) {
                  conTexts = new LinkedList<Text>();
                  textsByConnector.put(connector, conTexts);
               } else
                  conTexts = textsByConnector.get(connector);
               conTexts.add(text);

               Entity parentEntity = entityModelManager.getParentEntity(entityModelIdentifier, entityIdentifier);
               ConnectorEntity coent = createConnectorEntity(entityText, parentEntity);
               text.setConnectorEntity(coent);

               List<EntityDependency> contentMetaDataEntities = entityText.getContentMetaDataEntities();
               if(!contentMetaDataEntities.isEmpty()){
                  contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
               }
            }
         }

         // Because of the check above, all texts share one entity and one connector, so this loop
         // runs at most once. If the entity was not found, the map is empty and an empty list is
         // returned.
         if(unique) {
            for(String connectorString : textsByConnector.keySet()) {
               List<Text> conTexts = textsByConnector.get(connectorString);
               ConnectorLocal connector = pluginInit.getConnector(sessionId,connectorString);
               EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);

               try {
                  Map<String,Boolean> tExist = new HashMap<String, Boolean>();
                  for(Text t : conTexts ){

                     // As with key-values, the existence check must come before setTexts so that
                     // it sees the state before persisting.
                     if (contentMetaDataMap.containsKey(t.getEntityIdentifier())) {


                        List<Text> textsByIdentifier = connector.getTextsByIdentifier(t.getIdentifier(), new Context(), t.getConnectorEntity(), searchStr);
                        if(textsByIdentifier != null && !textsByIdentifier.isEmpty()) {
                           tExist.put(t.getIdentifier(), Boolean.TRUE);
                        } else {
                           tExist.put(t.getIdentifier(), Boolean.FALSE);
                        }
                     }
                  }
                  // The texts handed to the connector are the caller's own objects, with the
                  // connector entity set on them earlier.
                  List<Text> returnText =  connector.setTexts(conTexts, searchStr);
                  if (returnText != null) {
                     setDefaultContentMetaDataForEntities(sessionId, (List) returnText, Entity.DataClass.TEXT, entityModelIdentifier, tExist, contentMetaDataMap);
                     textList.addAll(returnText);
                  }
               } catch(Exception e) {
                  pluginInit.reloadConnectorPersist(sessionId, connectorString);
                  int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                  EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage()+". "+connectorString);
                  ExceptionUtils.logMessage(eme, LOG, TRACER);
                  throw eme;
               }
            }
            records = textList.size();
            TRACER.info(sessionId,"","","EntityManagerSetEntityTexts: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
            return textList;
         } else {
            // The exception reports only the model identifier, not the mismatching entity
            // identifiers.
            int errorCode = ErrorCodes.ENTITY_IN_LIST_NOT_UNIQUE.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, entityModelIdentifier);
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
         }
      }
      // A null or empty list is returned as it was given.
      return texts;
   }

   /**
    * Persist a List of media-assets
    *
    * @param sessionId [Session.Id] id of the user session
    * @param entityModelIdentifier [Model.Id] identifier of the entity model
    * @param searchStr [Record.SearchStr] search string
    * @param mediaAssets [Entity.ResultList] media assets to persist
    * @return mediaAssets persisted successfully
    * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException 
    */
   @PubServerMethod(label = "setEntityMediaAssets", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of media-assets")
   @Override
   public List<MediaAsset> setEntityMediaAssets(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") 
         String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") 
         String entityModelIdentifier, @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") 
         String searchStr, @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "media assets to persist") 
         List<MediaAsset> mediaAssets) throws EntityManagerException {
      // The trace label says setEntityBuckets, although the method and the final trace refer to
      // media assets. Search logs by both names.
      TRACER.info(sessionId,"","","############# setEntityBuckets ####################");
      int records = 0;
      long time = System.nanoTime();
      String methodName = "setEntityMediaAssets";
      if(mediaAssets!=null && !mediaAssets.isEmpty()) {
         EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
         List<MediaAsset> mediaAssetsList = new ArrayList<MediaAsset>();
         EntityMediaAsset entityMediaAsset = null;
          Map<String,List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

         Map<String,List<MediaAsset>> mediaAssetsByConnector = new HashMap<String, List<MediaAsset>>();
         EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
         boolean unique = true;
         for(MediaAsset mediaAsset : mediaAssets) {
            // Media assets follow the same rule as texts: one entity identifier for the whole
            // list, checked against element 0. Otherwise the call throws ENTITY_IN_LIST_NOT_UNIQUE
            // before anything is persisted.
            if(!mediaAsset.getEntityIdentifier().equals(mediaAssets.get(0).getEntityIdentifier())) {
               unique = false;
               break;
            }
            String entityIdentifier = mediaAsset.getEntityIdentifier();
            entityMediaAsset = entityModelManager.getEntity(entityModel, entityIdentifier, EntityMediaAsset.class);
            // Media assets whose entity is unknown to the model are dropped without an error.
            if (entityMediaAsset != null) {
               String connector = entityMediaAsset.getConConnector();
               List<MediaAsset> conMediaAssets = null;
               if(!mediaAssetsByConnector.containsKey(connector)) {
                  conMediaAssets = new LinkedList<MediaAsset>();
                  mediaAssetsByConnector.put(connector, conMediaAssets);
               } else
                  conMediaAssets = mediaAssetsByConnector.get(connector);
               conMediaAssets.add(mediaAsset);

               Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityMediaAsset.getIdentifier());
               ConnectorEntity coent = createConnectorEntity(entityMediaAsset, parent);
               mediaAsset.setConnectorEntity(coent);

               List<EntityDependency> contentMetaDataEntities = entityMediaAsset.getContentMetaDataEntities();
               if(!contentMetaDataEntities.isEmpty()){
                  contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
               }
            }
         }
         if(unique) {
            for(String connectorString : mediaAssetsByConnector.keySet()) {
               List<MediaAsset> conMediaAssets = mediaAssetsByConnector.get(connectorString);
               ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
               EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);

               try {
                  Map<String,Boolean> maExist = new HashMap<String, Boolean>();
                  for(MediaAsset m :conMediaAssets ){
                     // The existence lookup happens before the timestamp is set and before
                     // persisting, so it reflects the stored state before this call.
                     if (contentMetaDataMap.containsKey(m.getEntityIdentifier())) {

                        List<MediaAsset> mediaAssetsByIdentifier = connector.getMediaAssetsByIdentifier(m.getIdentifier(), new Context(), m.getConnectorEntity(), searchStr);
                        if (mediaAssetsByIdentifier != null && !mediaAssetsByIdentifier.isEmpty()) {
                           maExist.put(m.getIdentifier(), Boolean.TRUE);
                        } else {
                           maExist.put(m.getIdentifier(), Boolean.FALSE);
                        }
                     }
                           // Every asset is stamped with the current time, whether or not it has
                           // content meta data. This changes the caller's objects even if the
                           // connector later fails. The timestamp and updatedOn come from the same
                           // Date instance. For example, 2:05:09 PM on 3 March 2021 becomes
                           // "20210303140509", with no milliseconds and in the server's default
                           // time zone. A new SimpleDateFormat is created per asset, since that
                           // class is not thread-safe.
                           Date date = new Date();
                           SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                           m.setTimestamp(format.format(date));
                           m.setUpdatedOn(date);
                  }
                   // Only the list returned by the connector is used for the content meta data
                   // defaults and for the result. A null return means nothing from this connector
                   // is reported as persisted.
                   List<MediaAsset> returnedList = connector.setMediaAssets(conMediaAssets, searchStr);
                   if (returnedList != null) {
                      setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.MEDIAASSET, entityModelIdentifier, maExist, contentMetaDataMap);
                      mediaAssetsList.addAll(returnedList);
                   }
               } catch(Exception e) {
                  // As with the other setters, the connector is reloaded before the wrapped error
                  // is thrown. Any assets already stamped keep their new timestamps.
                  pluginInit.reloadConnectorPersist(sessionId, connectorString);
                  int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                  EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage()+". "+connectorString);
                  ExceptionUtils.logMessage(eme, LOG, TRACER);
                  throw eme;
               }
            }
            records = mediaAssetsList.size();
            TRACER.info(sessionId,"","","EntityManagerSetEntityMediaAssets: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
            return mediaAssetsList;
         } else {
            int errorCode = ErrorCodes.ENTITY_IN_LIST_NOT_UNIQUE.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, entityModelIdentifier);
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
         }
      }
      // A null or empty input is returned unchanged, and no timestamps are set.
      return mediaAssets;
   }

    /**
     * Set Prices to entities which connect to the respective connectors.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel identifier
     * @param prices a List of Prices to set
     * @param searchStr a searchString used for search the pricetables
     * @return a List of set Prices
     * @throws EntityManagerException
     *
     */
    @Override
    @PubServerMethod(label = "setEntityPrices", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of prices")
    public List<Price> setEntityPrices(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "prices", defaultValue = "<Entity.ResultList>", description = "prices to persist") List<Price> prices)
            throws EntityManagerException {
        TRACER.info(sessionId, "", "", new Object[]{"############# setEntityPrices ####################"});
        int records = 0;
        long time = System.nanoTime();
        String methodName = "setEntityPrices";
        // A null or empty list is returned as given, without resolving the model or touching any
        // connector.
        if (prices == null || prices.isEmpty()) {
            return prices;
        }
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<Price> pricesList = new ArrayList<>();
        EntityPrice entityPrice = null;
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        Map<String, List<EntityDependency>> contentMetaDataMap = new HashMap<>();

        // Groups the input by the connector name of each price's entity, keeping input order
        // inside each group, so that every connector receives a single setPrices call.
        Map<String, List<Price>> pricesByConnector = new HashMap<>();
        for (Price price : prices) {
            String entityIdentifier = price.getEntityIdentifier();
            entityPrice = entityModelManager.getEntity(entityModel, entityIdentifier, EntityPrice.class);
            // Fails the whole call before any connector is contacted if one price names an entity
            // missing from the model, so a bad entry leaves nothing persisted.
            EntityManagerCheckUtils.checkEntity(entityPrice, methodName, EntityPrice.class, entityIdentifier, entityModelIdentifier);
            String connector = entityPrice.getConConnector();
            List<Price> conPrices = null;
            if (!pricesByConnector.containsKey(connector)) {
                conPrices = new LinkedList<>();
                pricesByConnector.put(connector, conPrices);
            } else {
                conPrices = pricesByConnector.get(connector);
            }
            conPrices.add(price);

            // add connectorEntity to price object
            Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityPrice.getIdentifier());
            // Every price gets its ConnectorEntity here, before any connector call, because the
            // existence check and the connector itself read it from the price object.
            ConnectorEntity coent = createConnectorEntity(entityPrice, parent);
            price.setConnectorEntity(coent);

            List<EntityDependency> contentMetaDataEntities = entityPrice.getContentMetaDataEntities();
            // Only entities with content metadata get an entry; later steps use presence in this
            // map to decide whether the existence lookup and metadata defaults apply at all.
            if (!contentMetaDataEntities.isEmpty()) {
                contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
            }
        }

        // Prices are sent as one batch per connector; the order in which connectors are processed
        // follows HashMap iteration and is not the order of the input list.
        for (String connectorString : pricesByConnector.keySet()) {
            List<Price> conPrices = pricesByConnector.get(connectorString);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
            EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);
            // on a connector error the connector is reloaded
            try {
                // Before the connector writes, record for each price whose entity has content
                // metadata whether a record with that identifier already existed; the metadata
                // step needs this to tell newly created prices from updates, so the lookup must
                // run before setPrices.
                Map<String, Boolean> pExist = new HashMap();
                for (Price p : conPrices) {
                    if (contentMetaDataMap.containsKey(p.getEntityIdentifier())) {
                        List<Price> pricesByIdentifier = connector.getPricesByIdentifier(p.getIdentifier(), new Context(), p.getConnectorEntity(), searchStr);
                        if (pricesByIdentifier != null && !pricesByIdentifier.isEmpty()) {
                            pExist.put(p.getIdentifier(), true);
                        } else {
                            pExist.put(p.getIdentifier(), false);
                        }
                    }
                }
                List<Price> returnedList = connector.setPrices(conPrices, searchStr);
                // A null result from the connector adds nothing to the returned list and skips
                // metadata handling; the call still counts as successful.
                if (returnedList != null) {
                    // The raw cast lets the price list go to the shared metadata routine that also
                    // serves table data.
                    setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.PRICE, entityModelIdentifier, pExist, contentMetaDataMap);
                    pricesList.addAll(returnedList);
                }
            } catch (Exception e) {
                // Any failure inside this connector's batch reloads that connector and aborts the
                // whole call, so prices already persisted through connectors handled earlier in
                // the loop stay written while nothing is returned for them.
                pluginInit.reloadConnectorPersist(sessionId, connectorString);
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage() + ". " + String.valueOf(connectorString));
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }
        }
        // The logged count is the number of records returned by connectors, which can differ from
        // the number passed in.
        records = pricesList.size();
        TRACER.info(sessionId, "", "", new Object[]{"EntityManagerSetEntityPrices: {} records found in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        return pricesList;
    }

    /**
     * Set cords to entities which connect to the respective connectors.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier identifier of the entity model
     * @param searchStr a searchString used for search the cordstables
     * @param cords a List of cord objects to set
     * @return a List of set Cords
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityCords", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of cords")
    public List<Cord> setEntityCords(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "cords", defaultValue = "<Entity.ResultList>", description = "cords to persist") List<Cord> cords)
            throws EntityManagerException {
        TRACER.info(sessionId, "", "", new Object[]{"############# setEntityCords ####################"});
        int records = 0;
        long time = System.nanoTime();
        String methodName = "setEntityCords";
        if (cords == null || cords.isEmpty()) {
            return cords;
        }
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<Cord> cordList = new ArrayList<>();
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        // Unlike prices and table data, cords are written one at a time, each with its own
        // connector lookup and setCords call, so an error partway through leaves earlier cords
        // persisted.
        for (Cord cord : cords) {
            TRACER.info(sessionId, "", "", new Object[]{"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, cord.getIdentifier(), cord.getEntityIdentifier(), (cord.getContext() == null ? "" : cord.getContext().getLanguage()),
                (cord.getContext() == null ? "" : cord.getContext().getCountry()), searchStr});

            String entityIdentifier = cord.getEntityIdentifier();

            EntityCord entityCord = entityModelManager.getEntity(entityModel, entityIdentifier, EntityCord.class);
            EntityManagerCheckUtils.checkEntity(entityCord, methodName, EntityCord.class, entityIdentifier, entityModelIdentifier);

            ConnectorLocal connector = pluginInit.getConnector(sessionId, entityCord.getConConnector());
            EntityManagerCheckUtils.checkConnector(entityCord.getConConnector(), connector, methodName);

            Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityCord.getIdentifier());
            ConnectorEntity coent = createConnectorEntity(entityCord, parent);
            cord.setConnectorEntity(coent);

            // Read before the connector call so the metadata defaults for this cord's entity are
            // available once the connector returns.
            List<EntityDependency> contentMetaDataEntities = entityCord.getContentMetaDataEntities();

            try {
                // A cord may arrive with its buckets already resolved; only missing ones are
                // looked up, by the bucket id on the cord and the bucket entity configured on the
                // cord entity.
                if (cord.getSourceBucket() == null) {
                    // search source bucket
                    List<Bucket> sources = getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, cord.getSourceBucketId(),
                            entityCord.getSourceBucket(), cord.getContext(), null);
                    // A missing source or destination bucket is a lookup failure, not a connector
                    // failure, so it is rethrown below without reloading the connector.
                    if (sources == null || sources.isEmpty()) {
                        throw new EntityManagerException(this, ErrorCodes.ENTITY_NOT_FOUND.getErrorCode(), "Source bucket " + "(entity=" + entityCord.getSourceBucket()
                                + ", identifier=" + cord.getSourceBucketId() + ") for Cord "
                                + "(entity=" + entityCord.getIdentifier() + ", identifier=" + cord.getIdentifier() + ") not found.");
                    }
                    // When the lookup yields several buckets, the first one is used.
                    cord.setSourceBucket(sources.get(0));
                }

                if (cord.getDestinationBucket() == null) {
                    // search destination bucket
                    List<Bucket> destinations = getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, cord.getDestinationBucketId(),
                            entityCord.getDestinationBucket(), cord.getContext(), null);
                    if (destinations == null || destinations.isEmpty()) {
                        throw new EntityManagerException(this, ErrorCodes.ENTITY_NOT_FOUND.getErrorCode(), "Destination bucket " + "(entity=" + entityCord.getDestinationBucket()
                                + ", identifier=" + cord.getDestinationBucketId() + ") for Cord "
                                + "(entity=" + entityCord.getIdentifier() + ", identifier=" + cord.getIdentifier() + ") not found.");
                    }
                    cord.setDestinationBucket(destinations.get(0));
                }

                // The connector receives a single-element list; only the first returned cord is
                // kept, and any further elements are ignored.
                List<Cord> returnCords = connector.setCords(Arrays.asList(cord), searchStr);
                Cord returnCord = null;
                if (returnCords != null && !returnCords.isEmpty()) {
                    returnCord = returnCords.get(0);
                }
                // Metadata defaults are applied only to a cord the connector actually returned; an
                // empty or null result silently drops that cord from the output.
                if (returnCord != null) {
                    cordList.add(returnCord);
                    setDefaultContentMetaDataForEntity(sessionId, returnCord, Entity.DataClass.CORD, entityModelIdentifier, contentMetaDataEntities);
                }
            } catch (EntityManagerException e) {
                throw e;
            } catch (Exception e) {
                // Any other failure reloads the cord entity's connector before rethrowing; the
                // message carries the cord's string form to identify the failing record.
                pluginInit.reloadConnectorPersist(sessionId, entityCord.getConConnector());
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage() + ". " + String.valueOf(cord));
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }
        }

        if (cordList != null) {
            records = cordList.size();
        }
        TRACER.info(sessionId, "", "", new Object[]{"EntityManagerSetEntityCords: {} records found in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        return cordList;
    }

    /**
     * Set table data to entities which connect to the respective connectors.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel Identifier
     * @param searchStr a searchString used for search the tabledata
     * @param tableDatas a List of table data objects to set
     * @return a List of set TableDatas
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityTableDatas", type = PluginMethod.MethodType.DATA_SETTER, description = "Not implemented")
    public List<TableData> setEntityTableDatas(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "tableDatas", defaultValue = "<Entity.ResultList>", description = "table data to persist") List<TableData> tableDatas)
            throws EntityManagerException {
        TRACER.info(sessionId, "", "", new Object[]{"############# setEntityTableDatas ####################"});
        int records = 0;
        long time = System.nanoTime();
        String methodName = "setEntityTableDatas";
        // A null or empty list is returned unchanged without contacting any connector.
        if (tableDatas == null || tableDatas.isEmpty()) {
            return tableDatas;
        }
        EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
        List<TableData> tableDatasList = new ArrayList<>();
        EntityTableData entityTableData = null;
        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        Map<String, List<EntityDependency>> contentMetaDataMap = new HashMap<>();
        // Groups table data by connector name so each connector gets one setTableDatas call; the
        // processing order across connectors follows HashMap iteration.
        Map<String, List<TableData>> tableDatasByConnector = new HashMap<>();
        for (TableData tableData : tableDatas) {
            String entityIdentifier = tableData.getEntityIdentifier();
            entityTableData = entityModelManager.getEntity(entityModel, entityIdentifier, EntityTableData.class);
            EntityManagerCheckUtils.checkEntity(entityTableData, methodName, EntityTableData.class, entityIdentifier, entityModelIdentifier);
            String connector = entityTableData.getConConnector();
            List<TableData> conTableData = null;
            if (!tableDatasByConnector.containsKey(connector)) {
                conTableData = new LinkedList<>();
                tableDatasByConnector.put(connector, conTableData);
            } else {
                conTableData = tableDatasByConnector.get(connector);
            }
            conTableData.add(tableData);

            // add connectorEntity to tableData object
            Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityTableData.getIdentifier());
            ConnectorEntity coent = createConnectorEntity(entityTableData, parent);
            tableData.setConnectorEntity(coent);

            List<EntityDependency> contentMetaDataEntities = entityTableData.getContentMetaDataEntities();
            if (!contentMetaDataEntities.isEmpty()) {
                contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
            }
        }

        for (String connectorString : tableDatasByConnector.keySet()) {
            List<TableData> conTableData = tableDatasByConnector.get(connectorString);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
            EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);
            // on a connector error the connector is reloaded
            try {
                // Same pre-write existence check as for prices: it must run before setTableDatas
                // so the metadata step can tell new table data from existing records.
                Map<String, Boolean> pExist = new HashMap();
                for (TableData p : conTableData) {
                    if (contentMetaDataMap.containsKey(p.getEntityIdentifier())) {
                        List<TableData> tableDatasByIdentifier = connector.getTableDataByIdentifier(p.getIdentifier(), new Context(), p.getConnectorEntity(), searchStr);
                        if (tableDatasByIdentifier != null && !tableDatasByIdentifier.isEmpty()) {
                            pExist.put(p.getIdentifier(), true);

                        } else {
                            pExist.put(p.getIdentifier(), false);
                        }
                    }
                }
                List<TableData> returnedList = connector.setTableDatas(conTableData, searchStr);
                if (returnedList != null) {
                    setDefaultContentMetaDataForEntities(sessionId, (List) returnedList, Entity.DataClass.TABLEDATA, entityModelIdentifier, pExist, contentMetaDataMap);
                    tableDatasList.addAll(returnedList);
                }
            } catch (Exception e) {
                // A failure reloads this connector and aborts the call; table data already written
                // by connectors processed earlier stays persisted.
                pluginInit.reloadConnectorPersist(sessionId, connectorString);
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, e.getMessage() + ". " + String.valueOf(connectorString));
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }

        }
        records = tableDatasList.size();
        TRACER.info(sessionId, "", "", new Object[]{"EntityManagerSetEntityTableDatas: {} records found in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

        return tableDatasList;
    }

    /**
     * Not implemented at the moment.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel Identifier
     * @param searchStr a searchString used for search the tableDataRows
     * @param tableDataRows a List of table data rows objects to set
     * @return a List of set tableDataRows
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityTableDataRows", type = PluginMethod.MethodType.DATA_SETTER, description = "Not implemented")
    public List<TableDataRow> setEntityTableDataRows(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "tableDataRows", defaultValue = "<Entity.ResultList>", description = "table data rows to persist") List<TableDataRow> tableDataRows)
            throws EntityManagerException {
        // Always fails with NOT_IMPLEMENTED, whatever the arguments are.
        int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newEntityManagerException(this, errorCode, new String[0]);
    }

    /**
     * Not implemented at the moment.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entitymodel Identifier
     * @param searchStr a searchString used for search the tableDataCells
     * @param tableDataCells a List of tableDataCell objects to set
     * @return a List of set tableDataCells
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(label = "setEntityTableDataCells", type = PluginMethod.MethodType.DATA_SETTER, description = "Not implemented")
    public List<TableDataCell> setEntityTableDataCells(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
            @PubServerMethodParameter(name = "tableDataCells", defaultValue = "<Entity.ResultList>", description = "table data cells to persist") List<TableDataCell> tableDataCells)
            throws EntityManagerException {
        // Always fails with NOT_IMPLEMENTED, whatever the arguments are.
        int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newEntityManagerException(this, errorCode, new String[0]);
    }

    /**
     * Return the sub plannings of a parent planning, loaded from the
     * connector.
     *
     * @param sessionId Session id
     * @param entityModelIdentifier identifier of the entity model
     * @param entityId identifier of the planning entity
     * @param parentPlanningId id of the parent planning record
     * @param resultEntityId Filter result list by this Planning entity
     * @param context Context of the Planning entity.
     * @param records range of records to return
     * @param searchStr search string used to look up the parent planning
     * @return the filtered list of sub plannings
     * @throws EntityManagerException
     */
    @PubServerMethod(label = "getEntitySubPlanningsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns list of subplannings of this planning.")
    public List<Planning> getEntitySubPlanningsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string, currently not evaluated for subplannings") String searchStr)
            throws EntityManagerException {
        String methodName = "getEntitySubPlanningsOfPlanning";
        try {
            EntityModel entityModel = getModel4Planning(entityModelIdentifier);
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, parentPlanningId);
            // The connector comes from the planning entity resolved for the parent id, not from
            // entityId.
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            // The parent planning is looked up by its identifier, and the first match supplies the
            // id used for the sub-planning query; an empty result is reported as a missing parent.
            List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
            if (plannings.isEmpty()) {
                throw new EntityManagerException("EntityManager", "Cannot find parent planning '" + parentPlanningId + "'");
            }
            // The numeric or object id is turned into a string by concatenating it with an empty
            // string.
            List<Planning> result = getSubPlanning(connector, plannings.get(0).getId() + "");
            // Filtering by result entity runs before the record-range filter, so "first" and
            // "last" are chosen only among sub plannings that match resultEntityId.
            result = filterByResultId(result, resultEntityId);
            result = filterData(records, result);
            return result;
        } catch (ConnectorException e) {
            // Only ConnectorException is translated here; EntityManagerException from the lookups
            // propagates as thrown.
            throw EntityManagerExceptionUtils.handledConnectorException(methodName, e);
        }
    }

    /**
     * Return planning(planings) of a given document (@see {@link PublishingManagementConnector#getPlanningByDocument(String, ConnectorEntity, String)})
     * @throws EntityManagerException
     */
    @Override
    @PubServerMethod(
            label="getEntityPlanningsOfDocument",
            type=PluginMethod.MethodType.DATA_QUERY,
            description="Returns planning records of a particular document."
    )
    public List<Planning> getEntityPlanningsOfDocument(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="entityId", defaultValue="<Entity.Id>", description="identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
            @PubServerMethodParameter(name="context", defaultValue="<Entity.Context>", description="context of planning entity") final Context context,
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr) throws EntityManagerException {
        // Start time in nanoseconds. The difference is converted to milliseconds for the trace, so
        // 2,500,000 ns is logged as 2 ms or 2.5 ms, depending on the converter.
        long time = System.nanoTime();
        String methodName = "getEntityPlanningsOfDocument";
        int records = 0;
        List<Planning> planningList = null;
        TRACER.info("", "", "############# getPlanningByDocument ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  documentId : {}  /  entityIdentifier : {}  /  SearchStr : {}", new Object[]{entityModelIdentifier, context.getDocumentId(), entityId, searchStr});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityId);
            // Raises an error if the entity id does not name a planning entity in the model. The
            // connector lookup below relies on planning being present.
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityId, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
                // Runs the connector call inside the handler so that any unexpected exception
                // becomes an EntityManagerException tied to this session and planning entity.
                planningList = getPlanningByDocument(context.getDocumentId(), entityModel, planning, connector, coent, searchStr);
            } catch (Exception e) {
                throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planning);
            }
            // A null list is possible when the connector failed, so the count defaults to 0.
            if (planningList != null) {
                records = planningList.size();
            }
            TRACER.info("", "", "EntityManagerGetPlanningByDocument: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            // Reached only when no model could be built for the identifier. The error carries the
            // model identifier as its message argument.
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }

        return planningList;
    }

    /**
     * Return planning of a given document.
     * Connector errors are logged and result in null.
     * @param documentId
     * @param model
     * @param planning
     * @param connector
     * @param coent
     * @param searchStr
     * @return List of {@link Planning}
     */
    private List<Planning> getPlanningByDocument(String documentId, EntityModel model,
            EntityPlanning planning, PublishingManagementConnector connector,
            ConnectorEntity coent, String searchStr) {

        // Connector and data source errors are logged and turn into a null result instead of an
        // exception. In that case the caller reports 0 records and returns null.
        List<Planning> result = null;
        try {
            result = connector.getPlanningByDocument(documentId, coent, searchStr);
            // Each record gets the planning entity named by its own entity planning id. Records of
            // one document may therefore point to different entities.
            setEntityData(model, result);
        } catch (DataSourceException | ConnectorException e) {
            LOG.error("getPlanningByDocument: Error: '{}'", e.getMessage());
            TRACER.error("", "", "getPlanningByDocument: Error: '{}'", new Object[]{e.getMessage()});
            LOG.trace("{}", e);
        }

        return result;
    }

    /**
     * Return sub plannings.
     * @param connector
     * @param parentPlanningId
     * @return List of {@link Planning}
     * @throws ConnectorException 
     */
    private List<Planning> getSubPlanning(PublishingManagementConnector connector,
    		String parentPlanningId) throws ConnectorException {

        // Unlike the other private lookups, this one logs the failure and then rethrows it wrapped
        // in a ConnectorException naming the parent id.
        List<Planning> result = null;
        try {
            result = connector.getSubPlanning(parentPlanningId);
        } catch (DataSourceException | ConnectorException e) {
            LOG.error("getSubPlanning: Error: '{}'", e.getMessage());
            TRACER.error("", "", "getSubPlanning: Error: '{}'", new Object[]{e.getMessage()});
            LOG.trace("{}", e);
            throw new ConnectorException(this, "Exception while getting sub plannings for '" + parentPlanningId + "'", e);
        }
        return result;
    }

    @Override
    @PubServerMethod(
            label="getEntityPlanningsByIdentifier",
            type=PluginMethod.MethodType.DATA_QUERY,
            description="Get plannings (actually a single planning) by its identifier.")
    public List<Planning> getEntityPlanningsByIdentifier(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="identifier", defaultValue="<Record.Id>", description="identifier of the planning record") String identifier,
            @PubServerMethodParameter(name="entityId", defaultValue="<Entity.Id>", description="identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name="context", defaultValue="<Entity.Context>", description="context of planning entity") final Context context,
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityPlanningsByIdentifier";
        int records = 0;
        List<Planning> planningList = null;
        TRACER.info("", "", "############# getPlanningByIdentifier ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  SearchStr : {}", new Object[]{entityModelIdentifier, identifier, entityId, searchStr});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityId);
            // Same entity check as in the document query. The connector name comes from the
            // planning entity, not from the caller.
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityId, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
                // Returns a list even though an identifier selects a single record. It is null
                // when the connector failed.
                planningList = getPlanningByIdentifier(identifier, planning, connector, coent, searchStr);
            } catch (Exception e) {
                throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planning);
            }
            if (planningList != null) {
                records = planningList.size();
            }
            TRACER.info("", "", "EntityManagerGetPlanningByIdentifier: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            // Same not-found handling as the other entry points. The exception is logged to both
            // the logger and the tracer before it is thrown.
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }
        return planningList;
    }

    /**
     * Get a planning record by its unique identifier.
     * See {@link PublishingManagementConnector#getPlanningByIdentifier(String, ConnectorEntity, String)}.
     */
    private List<Planning> getPlanningByIdentifier(String identifier, EntityPlanning planning,
                                                     PublishingManagementConnector connector, ConnectorEntity coent, String searchStr) {

        // As with the document lookup, connector errors become a null result here. Every record
        // found is given the single requested planning entity.
        List<Planning> result = null;
        try {
            result = connector.getPlanningByIdentifier(identifier, coent, searchStr);
            setEntityData(planning, result);
        } catch (DataSourceException | ConnectorException e) {
            LOG.error("getPlanningByIdentifier: Error: '{}'", e.getMessage());
            TRACER.error("", "", "getPlanningByIdentifier: Error: '{}'", new Object[]{e.getMessage()});
            LOG.trace("{}", e);
        }

        return result;
    }

    @Override
    @PubServerMethod(
            label="getEntityPlanningsOfPage",
            type=PluginMethod.MethodType.DATA_QUERY,
            description="Returns planning records of a document page."
            )
    public List<Planning> getEntityPlanningsOfPage(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="entityId", defaultValue="<Entity.Id>", description="identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
            @PubServerMethodParameter(name="pageIndex", defaultValue="0", description="zero based index of the page") int pageIndex,
            @PubServerMethodParameter(name="context", defaultValue="<Entity.Context>", description="context of planning entity") final Context context,
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr) throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityPlanningsOfPage";
        int records = 0;
        List<Planning> planningList = null;
        TRACER.info("", "", "############# getPlanningByPage ####################", new Object[]{});
        TRACER.info("", "", "entityModelIdentifier : {}  /  documentId : {}  /  entityIdentifier : {}  /  SearchStr : {}", new Object[]{entityModelIdentifier, pageIndex, entityId, searchStr});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            // The planning entity selects the connector. The context and resultEntityId are passed
            // through to it unchanged.
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityId);
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityId, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
                // The zero based page index is handed to the connector as text, so page 3 becomes
                // "3". Any exception here, connector errors included, goes to the general handler
                // instead of becoming a null result.
                planningList = connector.getPlanningByPage(Integer.toString(pageIndex), context, coent, resultEntityId, searchStr);
                setEntityData(planning, planningList);
            } catch (Exception e) {
                throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planning);
            }
            if (planningList != null) {
                records = planningList.size();
            }
            TRACER.info("", "", "EntityManagerGetPlanningByPage: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }
        return planningList;
    }

    /**
     * Assigns the same entity to every record. Used when all records come from one requested
     * entity.
     */
    private void setEntityData(EntityPlanning planning, List<Planning> result) {
        for (Planning singlePlanning : result) {
            singlePlanning.setEntity(planning);
        }
    }

    /**
     * Set the planning entity to each planning record, looked up by the
     * record's entity planning id in the given model.
     * @param entityModel
     * @param result
     */
    private void setEntityData(EntityModel entityModel, List<Planning> result) {
        // Looks up the entity per record by the record's entity planning id, not by the entity
        // that was queried.
        for (Planning singlePlanning : result) {
        	EntityPlanning planning = getEntityPlanning4Planning(entityModel, singlePlanning.getEntityPlanningId());
            singlePlanning.setEntity(planning);
        }
    }

    @Override
    @PubServerMethod(
            label="setPlanning",
            type=PluginMethod.MethodType.DATA_SETTER,
            description=""
            )
    public void setPlanning(
            @PubServerMethodParameter(name="sessionId", defaultValue="<Session.Id>", description="id of the user session") String sessionId,
            @PubServerMethodParameter(name="entityModelIdentifier", defaultValue="<Model.Id>", description="identifier of the entity model" ) String entityModelIdentifier, // Model-Unique-Identifier
            @PubServerMethodParameter(name="searchStr", defaultValue="<Record.SearchStr>", description="search string") String searchStr,
            @PubServerMethodParameter(name="planningList", defaultValue="<Entity.ResultList>", description="plannings to persist") final List<Planning> planningList) throws EntityManagerException {
        long time = System.nanoTime();
        int records = 0;

        TRACER.info("", "", "############# setPlanning ####################", new Object[]{});
        EntityModel entityModel = getModel4Planning(entityModelIdentifier);
        if (entityModel != null) {
            // A null planningList is not accepted here. The loop in setPlanningList iterates it
            // directly.
            setPlanningList(sessionId, entityModelIdentifier, searchStr, planningList, entityModel);
             // The logged count is the number of records submitted, not a number read back from
             // the connector.
             if (planningList != null) {
                records = planningList.size();
            }
            // The trace reports the elapsed time of the whole write in milliseconds.
            TRACER.info("", "", "EntityManagerSetPlanning: {} records found in {} ms.", new Object[]{records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
        } else {
            int errorCode = ErrorCodes.ENTITY_MODEL_NOT_FOUND.getErrorCode();
            // A write against an unknown model fails before any record is touched.
            EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[]{entityModelIdentifier});
            ExceptionUtils.logMessage(eme, LOG, TRACER);
            throw eme;
        }
    }

    private void setPlanningList(final String sessionId, final String entityModelIdentifier,
            final String searchStr, final List<Planning> planningList, EntityModel entityModel) throws EntityManagerException{
        String methodName = "setPlanningList";
    	// Each record is resolved against its own entity identifier. One list may therefore mix
    	// entities and connectors. A record whose entity is unknown fails the check and aborts the
    	// rest of the list.
    	for (Planning singlePlanning : planningList) {
            String entityIdentifier = singlePlanning.getEntityIdentifier();
            EntityPlanning planning = getEntityPlanning4Planning(entityModel, entityIdentifier);
            EntityManagerCheckUtils.checkEntity(planning, methodName, EntityPlanning.class, entityIdentifier, entityModelIdentifier);
            ConnectorEntity coent = createConnectorEntity(planning, null);
            // The connector entity is attached to the record itself before the write, so the
            // connector can tell which entity the record belongs to.
            singlePlanning.setConnectorEntity(coent);
            ConnectorLocal connector = pluginInit.getConnector(sessionId, planning.getConConnector());
            try {
            	// Special handling for EntityPlanning REALGRIDELEMENT!
                if (singlePlanning.getEntityPlanningId().equals("REALGRIDELEMENT") && singlePlanning.getDeleted() == 1) {
                    
                	// Reload the stored grid element and persist it marked as deleted
                	List<Planning> newPlannings = 
                			connector.getPlanningByIdentifier(singlePlanning.getIdentifier(), coent, "");
                    
                	// If the reload finds no record, nothing is persisted for this element and no
                	// error is raised. Only the first record found is marked deleted.
                	if (newPlannings != null && !newPlannings.isEmpty()) {
                    	Planning gridElementToRemove = newPlannings.get(0);
                    	gridElementToRemove.setDeleted(1);
                    	connector.setPlanning(gridElementToRemove, searchStr);
                    } 
                } else {
                    connector.setPlanning(singlePlanning, searchStr);
                }
            } catch (Exception e) {
                // The connector is reloaded before the error is raised, so the next call in this
                // session gets a fresh instance. The loop stops at the first failure. Records
                // already written before it stay written.
                pluginInit.reloadConnector(sessionId, planning.getConConnector());
                int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
                EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e, new String[]{e.getMessage() + ". " + singlePlanning});
                ExceptionUtils.logMessage(eme, LOG, TRACER);
                throw eme;
            }
        }
    }

    /**
     * Build text entity using the PublishingHub DB connector.
     * @param entityModel
     * @param entityIdentifier
     * @return
     */
    private EntityText getEntityText( EntityModel entityModel, String entityIdentifier) {
        // The text entity always targets the PublishingHub DB connector's default instance. Its
        // connector entity and class are both the simple name of Text.
        EntityText text = new EntityText();
        text.setEntityModel(entityModel);
        text.setIdentifier(entityIdentifier);
        // Connector reference in the form class name, a colon, then the instance name.
        text.setConConnector("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default");
        text.setConConnectorEntity(Text.class.getSimpleName());
        text.setEntityType("connector");
        text.setEntityClass(Text.class.getSimpleName());

        return text;
    }

    /**
     * Build mediaasset entity using the PublishingHub DB connector.
     * @param entityModel
     * @param entityIdentifier
     * @return
     */
    private EntityMediaAsset getEntityMediaAsset( EntityModel entityModel, String entityIdentifier) {
        // The media asset entity uses the same fixed connector as text entities, with MediaAsset's
        // simple name as connector entity and class.
        EntityMediaAsset mediaAsset = new EntityMediaAsset();
        mediaAsset.setEntityModel(entityModel);
        mediaAsset.setIdentifier(entityIdentifier);
        mediaAsset.setConConnector("com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector:default");
        mediaAsset.setConConnectorEntity(MediaAsset.class.getSimpleName());
        mediaAsset.setEntityType("connector");
        mediaAsset.setEntityClass(MediaAsset.class.getSimpleName());

        return mediaAsset;
    }

    /**
     * Builds the model from the identifier alone, with no lookup. It therefore never returns null.
     * For identifier "M1" the label becomes "M1 (Planning)", and the model is always marked
     * public.
     */
    private EntityModel getModel4Planning(String entityModelIdentifier) {
        EntityModel entityModel = new EntityModel();
        entityModel.setIdentifier(entityModelIdentifier);
        entityModel.setLabel(entityModelIdentifier + " (Planning)");
        entityModel.setPublicModel(true);
        return entityModel;
    }

    @Override
    public String createConfiguration(String sessionId, String customTypeName, Map<String, Object> initialValues) throws PluginException {
        // Only the custom type "EntityModel" can be configured through this method. Any other type
        // name is rejected before the initial values are read.
        String entityModelType = "EntityModel";

        if (!entityModelType.equals(customTypeName)) {
            int errorCode = ErrorCodes.CUSTOM_TYPE_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, customTypeName);
        }

        if (initialValues == null) {
            int errorCode = ErrorCodes.INITIAL_VALUES_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode);
        }

        // parsing initial values
        String clientProp = (String) initialValues.get("client");
        String identifierProp = (String) initialValues.get("identifier");
        String labelProp = (String) initialValues.get("label");
        String descriptionProp = (String) initialValues.get("description");
        // Goes through String.valueOf so that a Boolean, a String or a missing key all work. A
        // missing key becomes "null", which parses to false, so a model is private unless "public"
        // is given as true.
        boolean publicProp = Boolean.parseBoolean(String.valueOf(initialValues.get("public")));
        // The connector and instance values are optional. The client, identifier, label and
        // description values are cast to String, so a non-String value fails here with a
        // ClassCastException.
        String connectorProp = (String) initialValues.get("connector");
        String instanceProp = (String) initialValues.get("instance");

        // validating initial mandatory values
        if (!ValidationUtils.isValidIdentifier(clientProp) || !ValidationUtils.isValidName(clientProp)) {
            int errorCode = ErrorCodes.INVALID_CLIENT_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, clientProp);
        }
        if (!ValidationUtils.isValidIdentifier(identifierProp) || !ValidationUtils.isValidName(identifierProp)) {
            int errorCode = ErrorCodes.INVALID_MODEL_CONFIGURATION.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, identifierProp);
        }
        // When no label is given, the raw identifier is used as the label. Unlike the stored
        // identifier, this value is not shortened to 64 characters.
        if (null == labelProp) {
            labelProp = identifierProp;
        }

        // check if model exists
        EntityModel enModel = pluginInit.getEntityModelManager().getEntityModel(identifierProp);
        if (enModel != null) {
            int errorCode = ErrorCodes.ENTITY_MODEL_EXISTS.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, identifierProp);
        }

        // create the new entity model
        try {
            EntityModel entityModel = new EntityModel();

            // abbreviate keeps strings of up to 64 characters unchanged and cuts longer ones to 61
            // characters plus "...". For example, a 70-character client name is stored as 64
            // characters. A null value stays null.
            Client client = new Client(StringUtils.abbreviate(clientProp, 64));
            entityModel.setClient(client);
            entityModel.setIdentifier(StringUtils.abbreviate(identifierProp, 64));
            // labelProp was already set from identifierProp above, so the fallback to the stored
            // identifier only applies if that step is removed.
            entityModel.setLabel(labelProp == null ? entityModel.getIdentifier() : labelProp);
            // The description is optional. A missing description becomes empty, and a longer one is
            // cut to 256 characters, ending with "...".
            entityModel.setDescription(StringUtils.abbreviate(StringUtils.defaultString(descriptionProp), 256));
            entityModel.setPublicModel(publicProp);

            // If a connector is provided, add it to the list of connector of entity model
            if (connectorProp != null) {
                ConnectorOfEntityModel con = new ConnectorOfEntityModel();
                // The connector identifier becomes "connector:instance" when an instance is given,
                // for example "db" and "main" give "db:main". An instance without a connector is
                // ignored.
                con.setConnectorIdentifier(connectorProp + (instanceProp==null ? "" : ":" + instanceProp));
                con.setEntityModelIdentifier(entityModel.getIdentifier());
                // A connector added when the model is created is always set to query root buckets.
                con.setQueryRootBuckets(true);

                entityModel.addConnectorOfEntityModel(con);
            }

            // prepare the entity model configuration
            String path = entityModel.getPluginConfigPath();
            PluginConfig pluginConfig = new PluginConfig(entityModel.getPluginConfigName(), entityModelType, "", entityModel);
            PluginConfigDataHandler handler = new PluginConfigDataHandler(pluginConfig, new Class[]{entityModel.getClass()});

            // check in entity model configuration into the config manager
            path = pluginInit.getConfigManager().checkinConfig(sessionId, path, handler, "CREATE", new Class[]{entityModel.getClass()});

            // reload the server configuration so that the new entity model is available
            loadServerConfig();

            return path;

        } catch (PluginException e) {
            throw e;
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newPluginException(this, errorCode, e);
        }
    }

    @Override
    @PubServerMethod(label = "getText", type = PluginMethod.MethodType.DATA_QUERY, description = "")
    public List<Text> getTexts(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "", description = "search identifier of the entity") final String entityIdentifier,
            @PubServerMethodParameter(name = "searchText", defaultValue = "", description = "search text") final String searchText)
            throws EntityManagerException {

        long time = System.nanoTime();
        String methodName = "getTexts";
        int records = 0;

        TRACER.info("", "", "############# getText ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityIdentifier : {}  /  searchText : {}",
                entityModelIdentifier, entityIdentifier, searchText);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityText text = getEntityText(entityModel, entityIdentifier);

        // Checks that the text entity exists in the model before its connector is looked up.
        // Otherwise the getConConnector call below would fail on a null entity.
        EntityManagerCheckUtils.checkEntity(text, methodName, EntityText.class, entityIdentifier, entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(text, null);
        // The entity identifier from the request is set on the connector entity, so the connector
        // receives the identifier that was asked for.
        coent.setIdentifier(entityIdentifier);

        ConnectorLocal connector = pluginInit.getConnector(sessionId, text.getConConnector());
        List<Text> textList;
        try {
            textList = connector.getTexts(searchText, null, coent);
        } catch (Exception e) {
            throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, text);
        }

        // The connector may return null. In that case the trace shows 0 records and null is passed
        // on to the caller as it is.
        if (textList != null) {
            records = textList.size();
        }

        TRACER.info("", "", "EntityManagerGetText: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return textList;
    }

    @Override
    @PubServerMethod(label = "getMediaAssets", type = PluginMethod.MethodType.DATA_QUERY, description = "")
    public List<MediaAsset> getMediaAssets(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "", description = "search identifier of the entity") final String entityIdentifier,
            @PubServerMethodParameter(name = "searchString", defaultValue = "", description = "search string") final String searchString)
            throws EntityManagerException {

        long time = System.nanoTime();
        String methodName = "getMediaAssets";
        int records = 0;
        List<MediaAsset> mediaAssetsList = null;

        TRACER.info("", "", "############# getMediaAssets ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityIdentifier : {}  /  searchString : {}",
                entityModelIdentifier, entityIdentifier, searchString);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
        EntityMediaAsset entityMediaAsset = getEntityMediaAsset(entityModel, entityIdentifier);

        EntityManagerCheckUtils.checkEntity(entityMediaAsset, methodName, EntityMediaAsset.class, entityIdentifier, entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(entityMediaAsset, null);
        coent.setIdentifier(entityIdentifier);

        ConnectorLocal connector = pluginInit.getConnector(sessionId, entityMediaAsset.getConConnector());

        try {
            mediaAssetsList = connector.getMediaAssets(searchString, null, coent);
        } catch (Exception e) {
            throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityMediaAsset);
        }

        // A null list from the connector is returned unchanged, and 0 records are traced.
        if (mediaAssetsList != null) {
            records = mediaAssetsList.size();
        }

        TRACER.info("", "", "EntityManagerGetMediaAsset: {} records found in {} ms.", records, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        return mediaAssetsList;
    }

    @Override
    @PubServerMethod(label = "getEntityChildBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
            description = "Returns list of buckets linked with subplannings of this planning.")
    public List<Bucket> getEntityChildBucketsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
            throws EntityManagerException {

        long time = System.nanoTime();

        // Collects the buckets of the found plannings and, recursively, of all their subplannings.
        // After that the list is filtered by the result entity and cut to the requested record
        // range.
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        List<Bucket> result = getBucketsForPlanning(sessionId, plannings, entityModelIdentifier);

        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);

        int size = result != null ? result.size() : 0;
        TRACER.info("", "", "EntityManager getEntityChildBucketsOfPlanning: {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        return result;
    }

    @Override
    @PubServerMethod(label = "getEntityBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
            description = "Returns a bucket linked with this planning record.")
    public List<Bucket> getEntityBucketsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
            throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();

        List<Planning> entityPlanningsByIdentifier = getEntityPlanningsByIdentifier(
                sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);

        // Only the first matching planning is used, and only the first bucket found for it. So the
        // result always has zero or one element.
        if (entityPlanningsByIdentifier != null && !entityPlanningsByIdentifier.isEmpty()) {

            Planning planning = entityPlanningsByIdentifier.get(0);
            String bucketId = planning.getBucketId();
            String entityBucketId = planning.getEntityBucketId();

            List<Bucket> entityBucketsByIdentifier =
                    getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, bucketId, entityBucketId, context, searchStr);

            if (entityBucketsByIdentifier != null && !entityBucketsByIdentifier.isEmpty()) {
                Bucket bucket = entityBucketsByIdentifier.get(0);
                // resultEntityId must not be null here, because isEmpty is called on it directly.
                // An empty string means no filter is applied.
                if (resultEntityId.isEmpty() || resultEntityId.equals(bucket.getEntityBucketId())) {
                    result.add(bucket);
                }
            }
        }
        return result;
    }

    // Returns at most one planning, the first one whose identifier matches. Planning identifiers
    // must not be null.
    private List<Planning> getPlanningForIdentifier(List<Planning> plannings, String identifier) {
        List<Planning> result = new ArrayList<Planning>();
        if (plannings != null) {
            for (Planning planning : plannings) {
                if (planning.getIdentifier().equals(identifier)) {
                    result.add(planning);
                    break;
                }
            }
        }
        return result;
    }

    // Walks the planning tree depth first. For each planning it adds its own bucket, but only for
    // top-level plannings that have no parent. It then adds the buckets of its active bucket
    // references and recurses into its sub-plannings. The same bucket can appear more than once
    // when several plannings refer to it.
    private List<Bucket> getBucketsForPlanning(String sessionId, List<Planning> plannings, String modelName) throws EntityManagerException {
        List<Bucket> result = new ArrayList<Bucket>();
        if (plannings != null) {
            String entityModelIdentifier;
            for (Planning planning : plannings) {

                if (planning.getParentPlanning() == null) {
                    // The model identifier comes from the planning's own entity model, not from
                    // modelName. The subplanning lookups below use modelName instead.
                    entityModelIdentifier = planning.getEntity().getEntityModel().getIdentifier();
                    List<Bucket> buckets = getEntityBucketsByIdentifier(sessionId, entityModelIdentifier,
                            planning.getBucketId(), planning.getEntityBucketId(), null, "");
                    if (buckets != null && !buckets.isEmpty()) {
                        result.add(buckets.get(0));
                    }
                }

                List<Bucket> subPlanning = getSubPlanningBuckets(sessionId, modelName, planning, null);
                if (subPlanning != null && !subPlanning.isEmpty()) {
                    result.addAll(subPlanning);
                }

                if (planning.getListPlanning() != null && !planning.getListPlanning().isEmpty()) {
                    subPlanning = getBucketsForPlanning(sessionId, planning.getListPlanning(), modelName);
                    if (subPlanning != null && !subPlanning.isEmpty()) {
                        result.addAll(subPlanning);
                    }
                }
            }
        }

        return result;
    }

    // For each active bucket reference of the planning (active == 1), this loads the child buckets
    // of the planning's bucket and keeps the one whose identifier matches the reference. The child
    // buckets are loaded again for every active reference.
    private List<Bucket> getSubPlanningBuckets(
            String sessionId, String entityModelIdentifier, Planning planning, Context context) throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();

        if (planning.getBucketList() != null) {
            for (BucketPlanningReference bucketRef : planning.getBucketList()) {
                if (bucketRef.getActive() == 1) {
                    List<Bucket> buckets = getEntityChildBuckets(sessionId, entityModelIdentifier, planning.getEntityBucketId(),
                            planning.getBucketId(), null, context, "");

                    if (buckets != null && !buckets.isEmpty()) {
                        Bucket bucket = getBucketForPlanning(buckets, bucketRef.getIdentifier());
                        if (bucket != null) {
                            result.add(bucket);
                        }
                    }
                }
            }
        }

        return result;
    }

    // Returns the first bucket whose identifier equals the given one, or null if none matches.
    // Bucket identifiers must not be null.
    private Bucket getBucketForPlanning(List<Bucket> buckets, String identifier) {
        Bucket result = null;
        for (Bucket bucket : buckets) {
            if (bucket.getIdentifier().equals(identifier)) {
                result = bucket;
                break;
            }
        }
        return result;
    }

    @Override
    @PubServerMethod(label = "getEntityCordedBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
            description = "Returns list of target buckets of planned cords.")
    public List<Bucket> getEntityCordedBucketsOfPlanning(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
            @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
            throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();
        List<Planning> plannings;

        long time = System.nanoTime();
        plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // getCordedBuckets adds its results straight into result. It is not passed the result of
        // the filtering calls below.
        getCordedBuckets(sessionId, entityModelIdentifier, context, result, plannings);

        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);

        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityCordedBucketsOfPlanning: {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        return result;
    }

    // adds the destination buckets of the planned cords of each planning to result
    private void getCordedBuckets(String sessionId, String entityModelIdentifier,
            final Context context, List<Bucket> result, List<Planning> plannings)
            throws EntityManagerException {
        // plannings must not be null here, because it is iterated without a check. Only the
        // plannings in this list are looked at, not their sub-plannings.
        for (Planning planning : plannings) {
            List<CordPlanningReference> corded = planning.getCordList();
            if (corded != null && !corded.isEmpty()) {
                List<Bucket> cordedBuckets = getPlannedCordsBuckets(sessionId, entityModelIdentifier,
                        planning.getEntityBucketId(), planning.getBucketId(), corded, context);
                result.addAll(cordedBuckets);
            }
        }
    }

    // Flattens the planning tree in pre-order: each planning comes right before its sub-plannings.
    // For example, A with children B and C gives A, B, C. A null list gives an empty list.
    private List<Planning> getAllPlannings(List<Planning> plannings) {
        List<Planning> result = new ArrayList<Planning>();
        if (plannings != null) {
            for (Planning planning : plannings) {
                result.add(planning);
                if (planning.getListPlanning() != null) {
                    List<Planning> subPlannings = getAllPlannings(planning.getListPlanning());
                    if (subPlannings != null) {
                        result.addAll(subPlannings);
                    }
                }
            }
        }

        return result;
    }

    // Loads every cord of the given bucket and keeps the destination buckets of cords that are
    // planned and active in the corded list. Cords with no destination bucket are skipped.
    private List<Bucket> getPlannedCordsBuckets(
            String sessionId, String entityModelIdentifier, String entityBucketId,
            String identifier, List<CordPlanningReference> corded, Context context)
            throws EntityManagerException {

        List<Bucket> result = new ArrayList<Bucket>();

        List<Cord> bucketCords = getEntityCordsOfBuckets(sessionId,
                entityModelIdentifier, entityBucketId, identifier, null, context, "");

        if (bucketCords != null) {
            for (Cord cord : bucketCords) {
                if (cord.getDestinationBucket() != null && cordInPlanning(cord, corded)) {
                    result.add(cord.getDestinationBucket());
                }
            }
        }

        return result;
    }

    // True only if some reference is active (active == 1) and has the same identifier as the cord.
    // Reference identifiers must not be null.
    private boolean cordInPlanning(Cord cord, List<CordPlanningReference> corded) {
        boolean result = false;
        if (corded != null) {
            for (CordPlanningReference cordPlanningReference : corded) {
                if (cordPlanningReference.getActive() == 1 &&
                        cordPlanningReference.getIdentifier().equals(cord.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the key values that the plannings found for parentPlanningId actively reference in
     * their linked buckets. The list is narrowed by resultEntityId and then by the record range.
     */
    @PubServerMethod(label = "getEntityKeyValuesOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned key values of the bucket linked with this planning.")
    public List<KeyValue> getEntityKeyValuesOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                       @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                       @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                       @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                       @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                       @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                       @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                       @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<KeyValue> result = new ArrayList<KeyValue>();
        // The start time is taken before the planning lookup, so the traced duration covers the
        // lookup, the bucket reads and both filters.
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Fills result in place. The order is the planning order, then each bucket's own order,
        // not the order of the references.
        getKeyValuesOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        // The result-entity filter must run before filterData. "first" or "last" then picks from
        // the entries that match resultEntityId. Example: five key values where only the last two
        // match, with records "first", return the fourth one. With the opposite order they would
        // return nothing.
        result = filterByResultId(result, resultEntityId);
        // Only "first" and "last" shrink the list, according to the parameter description. Any
        // other value keeps all records.
        result = filterData(records, result);
        int size = result.size();
        // The traced count is taken after both filters, so it is the number of records returned.
        TRACER.info("", "", "EntityManager getEntityKeyValuesOfPlanning: {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    /**
     * Adds to the caller's result list the key values of every planning that has a non-empty key
     * value reference list. Plannings with a null or empty list add nothing.
     */
    private void getKeyValuesOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<KeyValue> result, List<Planning> plannings) throws EntityManagerException {
        for (Planning planning : plannings) {
            List<KeyValuePlanningReference> reference = planning.getKeyValueList();
            if (reference != null && !reference.isEmpty()) {
                // Each planning is resolved against its own entity bucket and bucket, so the same
                // key value can appear more than once when two plannings point to buckets that
                // hold it.
                List<KeyValue> keyValues = getPlannedKeyValues(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                if (keyValues != null) {
                    result.addAll(keyValues);
                }
            }
        }
    }

    /**
     * Loads the whole bucket and keeps the entries that an active reference names. An entry is
     * added at most once, even when several references name it, because the loop runs over the
     * bucket and not over the references.
     */
    private List<KeyValue> getPlannedKeyValues(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<KeyValuePlanningReference> references, Context context) throws EntityManagerException {
        List<KeyValue> result = new ArrayList<>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<KeyValue> bucketKeyValues = getEntityKeyValuesOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketKeyValues != null) {
            for (KeyValue keyValue : bucketKeyValues) {
                if (keyValueInPlanning(keyValue, references)) {
                    result.add(keyValue);
                }
            }
        }
        return result;
    }

    /**
     * True only when a reference with active == 1 carries the same identifier as the key value.
     * Any other active value, including 0, counts as not planned. Matching uses the identifier
     * only, and the search stops at the first hit.
     */
    private boolean keyValueInPlanning(KeyValue keyValue, List<KeyValuePlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (KeyValuePlanningReference keyValuePlanningReference : references) {
                if (keyValuePlanningReference.getActive() == 1 && keyValuePlanningReference.getIdentifier().equals(keyValue.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        // False when references is null or empty.
        return result;
    }

    /**
     * Returns the media assets that the found plannings actively reference in their linked
     * buckets. The list is narrowed like the key value result.
     */
    @PubServerMethod(label = "getEntityMediaAssetsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned media assets of the bucket linked with this planning.")
    public List<MediaAsset> getEntityMediaAssetsOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                           @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                           @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                           @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                           @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                           @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                           @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<MediaAsset> result = new ArrayList<MediaAsset>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Same order rules as for key values: the result-entity filter comes first, then the
        // record range.
        getMediaAssetsOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        TRACER.info("", "", "EntityManager getEntityMediaAssetsOfPlanning : {} records found in {} ms.", result.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    /**
     * Narrows a result list to the entries whose entity identifier equals entityId. A null or
     * empty entityId means no filter, and the same list instance is returned. Any other value
     * yields a new list that may be empty. For example, entityId "Price" on a list of three
     * entries where two carry "Price" returns those two, in their original order.
     */
    private <T extends EntityData> List<T> filterByResultId(List<T> entities, String entityId) {
        if (entityId == null || entityId.isEmpty()) {
            return entities;
        }
        // The comparison is entityId.equals(...), so entries whose entity identifier is null are
        // dropped and never cause an exception.
        List<T> result = entities.stream().filter(entity -> entityId.equals(entity.getEntityIdentifier())).collect(Collectors.toList());
        return result;
    }

    /**
     * Unlike getKeyValuesOfPlanning, the list returned by getPlannedMediaAssets is added without a
     * null check. This depends on that method always returning a list, which it does.
     */
    private void getMediaAssetsOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<MediaAsset> result, List<Planning> plannings) throws EntityManagerException {
        for (Planning planning : plannings) {
            List<MediaAssetPlanningReference> reference = planning.getMediaAssetList();
            if (reference != null && !reference.isEmpty()) {
                List<MediaAsset> mediaAssets = getPlannedMediaAssets(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                result.addAll(mediaAssets);
            }
        }
    }

    /**
     * Same selection rule as getPlannedKeyValues. Only actively referenced bucket entries are
     * kept, each at most once, in bucket order.
     */
    private List<MediaAsset> getPlannedMediaAssets(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<MediaAssetPlanningReference> references, Context context) throws EntityManagerException {
        List<MediaAsset> result = new ArrayList<MediaAsset>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<MediaAsset> bucketMediaAssets = getEntityMediaAssetsOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketMediaAssets != null) {
            for (MediaAsset mediaAsset : bucketMediaAssets) {
                if (mediaAssetInPlanning(mediaAsset, references)) {
                    result.add(mediaAsset);
                }
            }
        }
        return result;
    }

    /**
     * Same test as keyValueInPlanning: an active flag of 1 and equal identifiers.
     */
    private boolean mediaAssetInPlanning(MediaAsset mediaAsset, List<MediaAssetPlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (MediaAssetPlanningReference mediaAssetPlanningReference : references) {
                if (mediaAssetPlanningReference.getActive() == 1 && mediaAssetPlanningReference.getIdentifier().equals(mediaAsset.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the prices that the found plannings actively reference in their linked buckets. The
     * list is narrowed like the key value result.
     */
    @PubServerMethod(label = "getEntityPricesOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned prices of the bucket linked with this planning.")
    public List<Price> getEntityPricesOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                 @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                 @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                 @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                 @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                 @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                 @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                 @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<Price> result = new ArrayList<Price>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Fills result in place, planning by planning. Plannings without price references add
        // nothing.
        getPricesOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityPricesOfPlanning  : {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    private void getPricesOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<Price> result, List<Planning> plannings) throws EntityManagerException {
        // A null planning list yields an empty price result and not an exception.
        if (plannings != null) {
            for (Planning planning : plannings) {
                List<PricePlanningReference> reference = planning.getPriceList();
                if (reference != null && !reference.isEmpty()) {
                    List<Price> prices = getPlannedPrices(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                    result.addAll(prices);
                }
            }
        }
    }

    /**
     * Same selection rule as the other bucket types. The whole bucket is read and then filtered
     * against the active references.
     */
    private List<Price> getPlannedPrices(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<PricePlanningReference> references, Context context) throws EntityManagerException {
        List<Price> result = new ArrayList<Price>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<Price> bucketPrices = getEntityPricesOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketPrices != null) {
            for (Price price : bucketPrices) {
                if (priceInPlanning(price, references)) {
                    result.add(price);
                }
            }
        }
        return result;
    }

    /**
     * Same test as keyValueInPlanning: an active flag of 1 and equal identifiers.
     */
    private boolean priceInPlanning(Price price, List<PricePlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (PricePlanningReference pricePlanningReference : references) {
                if (pricePlanningReference.getActive() == 1 && pricePlanningReference.getIdentifier().equals(price.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    @Deprecated
    public List<TableData> getEntityTableDataOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
                                                        @PubServerMethodParameter(name = "identifier", defaultValue = "", description = "identifier of the planning record") String identifier,
                                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "id of the entity within the entity model") String entityId,
                                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "entity Id of the result records") String resultEntityId,
                                                        @PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records,
                                                        @PubServerMethodParameter(name = "searchString", defaultValue = "<Record.SearchStr>", description = "") String searchString) throws EntityManagerException {
        return getEntityTableDataOfPlanning(sessionId, entityModelIdentifier, resultEntityId, identifier, resultEntityId, context, records, searchString);
    }

    /**
     * Returns the table data named by the found plannings' table data references. The list is
     * narrowed by resultEntityId and then by the record range.
     */
    @PubServerMethod(label = "getEntityTableDataOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned table data of the bucket linked with this planning.")
    public List<TableData> getEntityTableDataOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                                        @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                                        @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                                        @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<TableData> result = new ArrayList<TableData>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Table data follows a different path from the bucket-based types, as described at
        // getPlannedTableData.
        getTableDataOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityTableDataOfPlanning  : {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    /**
     * A null planning list yields an empty table data result.
     */
    private void getTableDataOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<TableData> result, List<Planning> plannings) throws EntityManagerException {
        if (plannings != null) {
            for (Planning planning : plannings) {
                List<TableDataPlanningReference> reference = planning.getTableDataList();
                if (reference != null && !reference.isEmpty()) {
                    // The planning's buckets are not used here. Table data is looked up directly
                    // from each reference.
                    List<TableData> data = getPlannedTableData(sessionId, entityModelIdentifier, reference, context);
                    result.addAll(data);
                }
            }
        }
    }

    /**
     * Unlike the other types, each reference triggers its own lookup by identifier and entity
     * identifier, and the active flag is not checked. Two references to the same record therefore
     * add that record twice. The result order follows the reference order.
     */
    private List<TableData> getPlannedTableData(String sessionId, String entityModelIdentifier, List<TableDataPlanningReference> references, Context context) throws EntityManagerException {
        List<TableData> result = new ArrayList<TableData>();
        if (references != null) {
            for (TableDataPlanningReference ref : references) {
                // The empty search string fetches the referenced record without an extra text
                // filter.
                List<TableData> data = getEntityTableDataByIdentifier(sessionId, entityModelIdentifier, ref.getIdentifier(), ref.getEntityIdentifier(), context, "");
                // A null lookup result is skipped, so a reference that resolves to nothing adds no
                // entry.
                if (data != null) {
                    result.addAll(data);
                }
            }
        }
        return result;
    }

    /**
     * Returns the texts that the found plannings actively reference in their linked buckets. The
     * list is narrowed like the key value result.
     */
    @PubServerMethod(label = "getEntityTextsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned texts of the bucket linked with this planning.")
    public List<Text> getEntityTextsOfPlanning(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
                                               @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
                                               @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
                                               @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
                                               @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. ") String resultEntityId,
                                               @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") Context context,
                                               @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
                                               @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) throws EntityManagerException {
        List<Text> result = new ArrayList<Text>();
        long time = System.nanoTime();
        List<Planning> plannings = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, parentPlanningId, entityId, context, searchStr);
        // Fills result in place. Plannings without text references add nothing.
        getTextsOfPlanning(sessionId, entityModelIdentifier, context, result, plannings);
        result = filterByResultId(result, resultEntityId);
        result = filterData(records, result);
        int size = result.size();
        TRACER.info("", "", "EntityManager getEntityTextsOfPlanning  : {} records found in {} ms.", size, PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
        return result;
    }

    private void getTextsOfPlanning(String sessionId, String entityModelIdentifier, Context context, List<Text> result, List<Planning> plannings) throws EntityManagerException {
        // A null planning list yields an empty text result.
        if (plannings != null) {
            for (Planning planning : plannings) {
                List<TextPlanningReference> reference = planning.getTextList();
                if (reference != null && !reference.isEmpty()) {
                    List<Text> texts = getPlannedTexts(sessionId, entityModelIdentifier, planning.getEntityBucketId(), planning.getBucketId(), reference, context);
                    result.addAll(texts);
                }
            }
        }
    }

    /**
     * Same selection rule as the other bucket types. Only actively referenced bucket texts are
     * kept, in bucket order and each at most once.
     */
    private List<Text> getPlannedTexts(String sessionId, String entityModelIdentifier, String entityBucketId, String identifier, List<TextPlanningReference> references, Context context) throws EntityManagerException {
        List<Text> result = new ArrayList<Text>();

        // Keep only the bucket entries that are still actively referenced by the planning.
        List<Text> bucketTexts = getEntityTextsOfBucket(sessionId, entityModelIdentifier, entityBucketId, identifier, null, context, "");
        if (bucketTexts != null) {
            for (Text text : bucketTexts) {
                if (textInPlanning(text, references)) {
                    result.add(text);
                }
            }
        }
        return result;
    }

    /**
     * Same test as keyValueInPlanning: an active flag of 1 and equal identifiers.
     */
    private boolean textInPlanning(Text text, List<TextPlanningReference> references) {
        boolean result = false;
        if (references != null) {
            for (TextPlanningReference textPlanningReference : references) {
                if (textPlanningReference.getActive() == 1 && textPlanningReference.getIdentifier().equals(text.getIdentifier())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

  /**
   * Trims the given list to its first or last element when the range is "first" or "last". Case
   * and surrounding whitespace are ignored. Any other range, a null range, or a null or empty list
   * leaves the data as it is, and the same list object is returned.
   */
  private <T> List<T> filterData(String range, List<T> data) {
    if (data == null || data.isEmpty() || range == null) {
      return data;
    }

    String effectiveRange = range.trim().toLowerCase();
    if ("first".equals(effectiveRange)) {
      removeExceptFirst(data);
    } else if ("last".equals(effectiveRange)) {
      // For "last", the final element is copied into slot 0 so the single remaining entry is the
      // last one. A list [a, b, c] becomes [c, b, c] and then [c].
      T reference = data.get(data.size() - 1);
      data.set(0, reference);
      removeExceptFirst(data);
    }
    return data;
  }

  private void removeExceptFirst(List<?> data) {
    // Removes from the end toward index 1, so no element shifts and each remove touches the
    // current tail. Slot 0 is always kept. The list is changed in place, so the caller's list
    // shrinks too.
    for (int i = data.size() - 1; i > 0; i--) {
      data.remove(i);
    }
  }

  @Override
  public void deletePlanning(String sessionId, String entityModelIdentifier,
                             List<Planning> planning) throws EntityManagerException {
    long time = System.nanoTime();
    int records = 0;
    TRACER.info("", "", "############# deletePlanning ####################", new Object[0]);

    List<Planning> list2delete = new ArrayList<>();

    EntityModel entityModel = getModel4Planning(entityModelIdentifier);

    /* entity model not found -> error code */
    EntityManagerCheckUtils.checkEntityModel(entityModelIdentifier, entityModel, "deletePlanning");

    // Null rows are skipped. Each remaining row is flagged as deleted and then written back
    // through setPlanningList, so deletion works by updating the stored rows.
    for (Planning planningRow : planning) {
      if (planningRow != null) {
        planningRow.setDeleted(1);
        list2delete.add(planningRow);
      }
    }
    // The empty string is passed through as the third argument of setPlanningList. The record
    // count reported afterwards counts only the non-null rows.
    setPlanningList(sessionId, entityModelIdentifier, "", list2delete, entityModel);
    records = list2delete.size();

    TRACER.info("", "", "EntityManagerDeletePlanning: {} records deleted in {} ms.", records,
            PubServerUtils.convertNanoToMilliseconds((System.nanoTime() - time)));
  }

  /**
   * Deletes buckets one at a time and returns one status per input bucket, in input order. A
   * failure for one bucket is recorded in its status and does not stop the others.
   */
  @Override
  public List<DeleteEntityStatus> deleteEntityBuckets(String sessionId,
                                                      String entityModelIdentifier, List<Bucket> buckets) throws EntityManagerException {
    String methodName = "deleteEntityBuckets";
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    /* retrieve entity model */
    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // The entity definition is resolved by the bucket's entity bucket id within the model. If no
    // definition is found, the bucket gets a SERVER_EXCEPTION status with a fixed message.
    for (Bucket bucket : buckets) {
      EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
              bucket.getEntityBucketId(), EntityBucket.class);
      if (entityBucket != null) {

        String entityTag = entityBucket.getTag();
        PluginConfigTag foundDoNotCheckIntegrityOfDataTag = findEntityTag(processEntityTags(entityTag), EM_CHECK_INTEGRITY_OF_DATA_NO);
        Map<String, String> children = getChildrenOfBucket(sessionId, entityModel, bucket);
        // Deletion is refused with DATA_INTEGRITY_ERROR whenever the bucket still has children,
        // unless the entity tags carry EM_CHECK_INTEGRITY_OF_DATA_NO. The per-kind counts go into
        // the status so the message can be translated with them.
        if ((foundDoNotCheckIntegrityOfDataTag == null) && (Integer.parseInt(children.get("allChildren")) > 0)) {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DATA_INTEGRITY_ERROR)
                  .setEntityIdentifier(bucket.getEntityIdentifier())
                  .setLabel(bucket.getLabel())
                  .setDataForTranslation(children)
                  .setEntityId(bucket.getIdentifier()));
          continue;
        }

        if (canDeleteEntity(entityBucket.getTag())) {
          /* get the Connector */
          ConnectorLocal connector = pluginInit.getConnector(sessionId,
                  entityBucket.getConConnector());

          List<Bucket> toRemoveEntity = new ArrayList<>();

          /* we need the parent entity, to create the connectorEntity */
          Entity parent = entityModelManager.getParentEntity(entityModelIdentifier,
                  entityBucket.getIdentifier());

          // The connector needs the entity definition together with its parent entity, attached to
          // the item being deleted.
          ConnectorEntity coent = createConnectorEntity(entityBucket, parent);

          bucket.setConnectorEntity(coent);
          // The connector takes a list, so each item is sent in a list of its own. This lets each
          // item get its own status.
          toRemoveEntity.add(bucket);

          try {
            connector.deleteBuckets(toRemoveEntity);
            // Planning rows are looked up only after the bucket removal succeeded. The last
            // argument, 0, passes the deleted flag through to the connector's planning lookup.
            deletePlanningData(connector, bucket.getIdentifier(), bucket.getEntityBucketId(), entityTag, entityModelIdentifier, 0);
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
                    .setEntityIdentifier(bucket.getEntityIdentifier())
                    .setLabel(bucket.getLabel())
                    .setEntityId(bucket.getIdentifier()));
          } catch (ConnectorException | DataSourceException | NotImplementedException e) {
            DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
            errorCode.setErrorMessage(e.getMessage());
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(errorCode)
                    .setEntityIdentifier(bucket.getEntityIdentifier())
                    .setLabel(bucket.getLabel())
                    .setEntityId(bucket.getIdentifier()));
          }
        } else {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
                  .setEntityIdentifier(bucket.getEntityIdentifier())
                  .setLabel(bucket.getLabel())
                  .setEntityId(bucket.getIdentifier()));
        }
      } else {
        DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity Bucket not found");
        deleteStatuses.add(DeleteEntityStatus.newInstance()
                .setDeleteEntityStatusCode(errorCode)
                .setEntityIdentifier(bucket.getEntityIdentifier())
                .setLabel(bucket.getLabel())
                .setEntityId(bucket.getIdentifier()));
      }
    }
    // The trace output lists every status with its code and message, so each bucket's outcome can
    // be followed.
    for (DeleteEntityStatus deleteEntityStatus : deleteStatuses) {
      LOG.trace("{}", "identifier:" + deleteEntityStatus.getEntityIdentifier()
              + " id= " + deleteEntityStatus.getEntityId() + "  label:[" + deleteEntityStatus.getLabel() + "]: errorCode:"
              + deleteEntityStatus.getDeleteEntityStatusCode().getErrorCode()
              + " errorMsg=" + deleteEntityStatus.getDeleteEntityStatusCode().getErrorMessage());
    }
    return deleteStatuses;
  }

  /**
   * Looks up the planning rows of the removed bucket and deletes them through the same connector.
   * The deletion is skipped when the entity tags contain EM_CRUD_DELETE_PLANNING_DATA_NO.
   * Connector and data source errors are only logged, and the method always returns true, so a
   * planning failure never changes the OK status of the bucket.
   */
  private boolean deletePlanningData(ConnectorLocal connector, String identifier, String entityIdentifier, String entityTag, String modelIdentifier, int deleted) {
    try {
      List<Planning> planning = connector.getPlanningOfBucket(identifier, entityIdentifier, modelIdentifier, deleted);
      PluginConfigTag foundDoNotDeletePlanningDataTag = findEntityTag(processEntityTags(entityTag), EM_CRUD_DELETE_PLANNING_DATA_NO);
      if (foundDoNotDeletePlanningDataTag == null) {
        connector.deletePlanning(planning);
      }
    } catch (ConnectorException | DataSourceException | NotImplementedException e) {
      LOG.error("EntityManagerSetEntityBuckets: Model not found: '{}'", e.getMessage());
    }
    return true;
  }

  /**
   * Counts the direct children of a bucket by kind: media assets, texts, key values, prices, cords
   * and child buckets. "allChildren" holds their sum. A kind whose lookup returns null gets no
   * entry and adds nothing to the sum. If a lookup throws, the exception is printed and the map
   * built so far is returned.
   */
  private Map<String, String> getChildrenOfBucket(String sessionId, EntityModel entityModel, Bucket bucket) {
    Map<String, String> children = new HashMap<String, String>();
    int allChildren = 0;
    try {
      List<MediaAsset> mediaAssets = getEntityMediaAssetsOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (mediaAssets != null) {
        children.put("MediaAssets", String.valueOf(mediaAssets.size()));
        allChildren += mediaAssets.size();
      }
      List<Text> texts = getEntityTextsOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (texts != null) {
        children.put("texts", String.valueOf(texts.size()));
        allChildren += texts.size();
      }
      List<KeyValue> keyValues = getEntityKeyValuesOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (keyValues != null) {
        children.put("keyValues", String.valueOf(keyValues.size()));
        allChildren += keyValues.size();
      }
      List<Price> prices = getEntityPricesOfBucket(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (prices != null) {
        children.put("prices", String.valueOf(prices.size()));
        allChildren += prices.size();
      }
      List<Cord> cords = getEntityCordsOfBuckets(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (cords != null) {
        children.put("cords", String.valueOf(cords.size()));
        allChildren += cords.size();
      }
      List<Bucket> subBuckets = getEntityChildBuckets(sessionId, entityModel.getIdentifier(), bucket.getEntityBucketId(), bucket.getIdentifier(), "", null, "");
      if (subBuckets != null) {
        children.put("subBuckets", String.valueOf(subBuckets.size()));
        allChildren += subBuckets.size();
      }
      // Stored as a string because the map also carries the per-kind counts for the status
      // translation data.
      children.put("allChildren", String.valueOf(allChildren));
    } catch (EntityManagerException e) {
      e.printStackTrace();
    }
    return children;
  }

  /**
   * Matches by identity, which works because PluginConfigTag values are compared as constants.
   * Returns null when the tag is absent.
   */
  private PluginConfigTag findEntityTag(List<PluginConfigTag> tags, PluginConfigTag tag) {
    for (PluginConfigTag currentTag : tags) {
      if (currentTag == tag) return currentTag;
    }
    return null;
  }

  /**
   * Splits a semicolon-separated tag string and keeps only the tags that PluginConfigTag
   * recognises. Unknown parts are dropped silently. A null or empty string gives an empty list,
   * never null.
   */
  private List<PluginConfigTag> processEntityTags(String entityTags) {
    List<PluginConfigTag> returnTags = new ArrayList<PluginConfigTag>();
    if (entityTags != null && !entityTags.isEmpty()) {
      String tags[] = entityTags.split(";");
      if (tags != null) {
        for (String tag : tags) {
          if (PluginConfigTag.existsTag(tag)) {
            returnTags.add(PluginConfigTag.findByTag(tag));
          }
        }
      }
    }
    return returnTags;
  }

  /**
   * Deletion is allowed only if the tag string contains the EM_CRUD_DELETE_YES tag. The match
   * ignores case and accepts the tag anywhere in the string. Null tags mean deletion is not
   * allowed.
   */
  private boolean canDeleteEntity(String entityTags) {
    if ((entityTags != null) && entityTags
            .toLowerCase().contains(EM_CRUD_DELETE_YES.getTag().toLowerCase())) {
      return true;
    }
    return false;
  }

  // region delete key values
  @Override
  public List<DeleteEntityStatus> deleteEntityKeyValues(String sessionId, String entityModelIdentifier,
                                                        List<KeyValue> keyValues) throws EntityManagerException {
    String methodName = "deleteEntityKeyValues";
    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    /* retrieve entity model */
    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // One status is returned per input key value, in input order. A missing definition, a
    // disallowed delete or a connector error only affects that entry.
    for (KeyValue keyValue : keyValues) {
      EntityKeyValue entityKeyValue = entityModelManager.getEntity(entityModel,
              keyValue.getEntityKeyValueId(), EntityKeyValue.class);
      if (entityKeyValue != null) {
        if (canDeleteEntity(entityKeyValue.getTag())) {
          /* get the Connector */
          ConnectorLocal connector = pluginInit.getConnector(sessionId,
                  entityKeyValue.getConConnector());

          List<KeyValue> toRemoveEntity = new ArrayList<>();

          /* we need the parent entity, to create the connectorEntity */
          Entity parent = entityModelManager.getParentEntity(entityModelIdentifier,
                  entityKeyValue.getIdentifier());

          ConnectorEntity coent = createConnectorEntity(entityKeyValue, parent);

          keyValue.setConnectorEntity(coent);
          toRemoveEntity.add(keyValue);

          try {
            connector.deleteKeyValues(toRemoveEntity);
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
                    .setEntityIdentifier(keyValue.getEntityIdentifier())
                    .setLabel(keyValue.getKeyLabel())
                    .setEntityId(keyValue.getIdentifier()));
          } catch (ConnectorException | DataSourceException | NotImplementedException e) {
            DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
            errorCode.setErrorMessage(e.getMessage());
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(errorCode)
                    .setEntityIdentifier(keyValue.getEntityIdentifier())
                    .setLabel(keyValue.getKeyLabel())
                    .setEntityId(keyValue.getIdentifier()));
          }
        } else {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
                  .setEntityIdentifier(keyValue.getEntityIdentifier())
                  .setLabel(keyValue.getKeyLabel())
                  .setEntityId(keyValue.getIdentifier()));
        }
      } else {
        DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity Key Value not found");
        deleteStatuses.add(DeleteEntityStatus.newInstance()
                .setDeleteEntityStatusCode(errorCode)
                .setEntityIdentifier(keyValue.getEntityIdentifier())
                .setLabel(keyValue.getKeyLabel())
                .setEntityId(keyValue.getIdentifier()));
      }
    }
    return deleteStatuses;
  }
  // endregion

  // region delete texts
  @Override
  public List<DeleteEntityStatus> deleteEntityTexts(String sessionId, String entityModelIdentifier,
                                                    List<Text> texts) throws EntityManagerException {

    String methodName = "deleteEntityTexts";
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    /* retrieve entity model */
    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // The entity definition is resolved by the text's entity text id. If it is not found, the text
    // gets a SERVER_EXCEPTION status and the loop continues.
    for (Text text : texts) {
      EntityText entityText = entityModelManager.getEntity(entityModel, text.getEntityTextId(), EntityText.class);
      if (entityText != null) {
        if (canDeleteEntity(entityText.getTag())) {
          /* get the Connector */
          ConnectorLocal connector = pluginInit.getConnector(sessionId, entityText.getConConnector());

          List<Text> toRemoveEntity = new ArrayList<>();

          /* we need the parent entity, to create the connectorEntity */
          Entity parent = entityModelManager.getParentEntity(entityModelIdentifier,
                  entityText.getIdentifier());

          ConnectorEntity coent = createConnectorEntity(entityText, parent);

          text.setConnectorEntity(coent);
          toRemoveEntity.add(text);

          try {
            connector.deleteTexts(toRemoveEntity);
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
                    .setEntityIdentifier(text.getEntityIdentifier())
                    .setLabel(text.getText())
                    .setEntityId(text.getIdentifier()));
          } catch (ConnectorException | DataSourceException | NotImplementedException e) {
            DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
            errorCode.setErrorMessage(e.getMessage());
            deleteStatuses.add(DeleteEntityStatus.newInstance()
                    .setDeleteEntityStatusCode(errorCode)
                    .setEntityIdentifier(text.getEntityIdentifier())
                    .setLabel(text.getText())
                    .setEntityId(text.getIdentifier()));
          }
        } else {
          deleteStatuses.add(DeleteEntityStatus.newInstance()
                  .setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
                  .setEntityIdentifier(text.getEntityIdentifier())
                  .setLabel(text.getText())
                  .setEntityId(text.getIdentifier()));
        }
      } else {
        DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity Text not found");
        deleteStatuses.add(DeleteEntityStatus.newInstance()
                .setDeleteEntityStatusCode(errorCode)
                .setEntityIdentifier(text.getEntityIdentifier())
                .setLabel(text.getText())
                .setEntityId(text.getIdentifier()));
      }
    }

    return deleteStatuses;
  }

	/**
	 * Deletes one or more entity media assets.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param mediaAssets the media assets
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityMediaAssets(String sessionId, String entityModelIdentifier, List<MediaAsset> mediaAssets) throws EntityManagerException {
		String methodName = "deleteEntityMediaAssets";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();

		// The model is resolved once, before the loop. A failure here aborts the whole call before
		// any item is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		// Produces one status per input item, in input order. An empty input list returns an empty
		// list.
		for (MediaAsset mediaAsset: mediaAssets) {
			// The item's model entity is looked up by the id the item carries. A missing entity
			// yields an error status instead of an exception.
			EntityMediaAsset entityMediaAsset = entityModelManager.getEntity(entityModel, mediaAsset.getEntityMediaAssetId(), EntityMediaAsset.class);
			if (entityMediaAsset != null) {
				// The entity's tag decides whether deletion is permitted. If it is not, the
				// connector is never called.
				if (canDeleteEntity(entityMediaAsset.getTag())) {
					// The connector is resolved per item, because items in one call may belong to
					// different connectors.
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityMediaAsset.getConConnector());
					
					// Each item goes to the connector alone, so a failure affects only that item's
					// status and the loop continues.
					List<MediaAsset> toRemoveEntity = new ArrayList<MediaAsset>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityMediaAsset.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityMediaAsset, parent);

					// This mutates the caller's object, which keeps the connector entity after the
					// call returns.
					mediaAsset.setConnectorEntity(coent);
					toRemoveEntity.add(mediaAsset);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception propagates and ends the whole call.
						connector.deleteMediaAssets(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK) 
								.setEntityIdentifier(mediaAsset.getEntityIdentifier())
								.setLabel(mediaAsset.getLabel())
								.setEntityId(mediaAsset.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
								.setEntityIdentifier(mediaAsset.getEntityIdentifier())
								.setLabel(mediaAsset.getLabel())
								.setEntityId(mediaAsset.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED) 
							.setEntityIdentifier(mediaAsset.getEntityIdentifier())
							.setLabel(mediaAsset.getLabel())
							.setEntityId(mediaAsset.getIdentifier())
							);
				}
			} else {
				// A missing entity is reported with the server exception code and a fixed message.
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Media Asset not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
						.setEntityIdentifier(mediaAsset.getEntityIdentifier())
						.setLabel(mediaAsset.getLabel())
						.setEntityId(mediaAsset.getIdentifier())
						);
			}
		}
		return deleteStatuses;
	}

	/**
	 * Deletes one or more entity prices.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param prices the prices
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityPrices(String sessionId, String entityModelIdentifier, List<Price> prices) throws EntityManagerException {
		String methodName = "deleteEntityPrices";
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		
		// The model is resolved once, before the loop. A failure here aborts the call before any
		// price is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		for (Price price: prices) {
			EntityPrice entityPrice = entityModelManager.getEntity(entityModel, price.getEntityPriceId(), EntityPrice.class);
			if (entityPrice != null) {
				if (canDeleteEntity(entityPrice.getTag())) {
					// The connector is resolved per price from its entity's connector name.
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityPrice.getConConnector());
					
					// Each price is sent alone, so one connector failure affects only that price's
					// status.
					List<Price> toRemoveEntity = new ArrayList<Price>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityPrice.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityPrice, parent);

					// This mutates the caller's Price object.
					price.setConnectorEntity(coent);
					toRemoveEntity.add(price);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception ends the whole call.
						connector.deletePrices(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK) 
								.setEntityIdentifier(price.getEntityIdentifier())
								.setLabel(price.getLabel())
								.setEntityId(price.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
								.setEntityIdentifier(price.getEntityIdentifier())
								.setLabel(price.getLabel())
								.setEntityId(price.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED) 
							.setEntityIdentifier(price.getEntityIdentifier())
							.setLabel(price.getLabel())
							.setEntityId(price.getIdentifier())
							);
				}
			} else {
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Price not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
						.setEntityIdentifier(price.getEntityIdentifier())
						.setLabel(price.getLabel())
						.setEntityId(price.getIdentifier())
						);
			}
		}
		return deleteStatuses;
	}

	/**
	 * Deletes one or more entity cords.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param cords the cords
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityCords(String sessionId, String entityModelIdentifier, List<Cord> cords) throws EntityManagerException {
		String methodName = "deleteEntityCords";
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// The model is resolved once, before the loop. A failure here aborts the call before any
		// cord is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		for (Cord cord: cords) {
			EntityCord entityCord = entityModelManager.getEntity(entityModel, cord.getEntityCordId(), EntityCord.class);
			if (entityCord != null) {
				if (canDeleteEntity(entityCord.getTag())) {
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityCord.getConConnector());
					
					// Each cord is sent alone, so one failure affects only that cord's status.
					List<Cord> toRemoveEntity = new ArrayList<Cord>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityCord.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityCord, parent);

					// This mutates the caller's Cord object.
					cord.setConnectorEntity(coent);
					toRemoveEntity.add(cord);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception ends the whole call.
						connector.deleteCords(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
								.setEntityIdentifier(cord.getEntityIdentifier())
								.setLabel(cord.getLabel())
								.setEntityId(cord.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
								.setEntityIdentifier(cord.getEntityIdentifier())
								.setLabel(cord.getLabel())
								.setEntityId(cord.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
							.setEntityIdentifier(cord.getEntityIdentifier())
							.setLabel(cord.getLabel())
							.setEntityId(cord.getIdentifier())
							);
				}
			} else {
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Cord not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
						.setEntityIdentifier(cord.getEntityIdentifier())
						.setLabel(cord.getLabel())
						.setEntityId(cord.getIdentifier())
						);
			}
		}
		return deleteStatuses;
	}

	/**
	 * Deletes one or more entity table datas.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param tableDatas the table data
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityTableDatas(String sessionId, String entityModelIdentifier, List<TableData> tableDatas) throws EntityManagerException {
		String methodName = "deleteEntityTableDatas";
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// The model is resolved once, before the loop. A failure here aborts the call before any
		// table data is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		for (TableData tableData: tableDatas) {
			EntityTableData entityTableData = entityModelManager.getEntity(entityModel, tableData.getEntityTableDataId(), EntityTableData.class);
			if (entityTableData != null) {
				if (canDeleteEntity(entityTableData.getTag())) {
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityTableData.getConConnector());
					
					// Each table data item is sent alone, so one failure affects only that item's
					// status.
					List<TableData> toRemoveEntity = new ArrayList<TableData>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityTableData.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityTableData, parent);

					// This mutates the caller's TableData object.
					tableData.setConnectorEntity(coent);
					toRemoveEntity.add(tableData);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception ends the whole call.
						connector.deleteTableDatas(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
								.setEntityIdentifier(tableData.getEntityIdentifier())
								.setLabel(tableData.getLabel())
								.setEntityId(tableData.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
								.setEntityIdentifier(tableData.getEntityIdentifier())
								.setLabel(tableData.getLabel())
								.setEntityId(tableData.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
							.setEntityIdentifier(tableData.getEntityIdentifier())
							.setLabel(tableData.getLabel())
							.setEntityId(tableData.getIdentifier())
							);
				}
			} else {
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Table Data not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
						.setEntityIdentifier(tableData.getEntityIdentifier())
						.setLabel(tableData.getLabel())
						.setEntityId(tableData.getIdentifier())
						);
			}
		}
		
		return deleteStatuses;
	}

	/**
	 * Deletion of entity table data rows; currently nothing is deleted.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param tableDataRows the table data rows
	 * @return an empty list
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityTableDataRows(String sessionId, String entityModelIdentifier, List<TableDataRow> tableDataRows) throws EntityManagerException {
		// The input is ignored. The result is always empty, whatever rows are passed.
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		
		return deleteStatuses;
	}

	/**
	 * Deletion of entity table data cells; currently nothing is deleted.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param tableDataCells the table data cells
	 * @return an empty list
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityTableDataCells(String sessionId, String entityModelIdentifier, List<TableDataCell> tableDataCells) throws EntityManagerException {
		// The input is ignored. The result is always empty, whatever cells are passed.
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		
		return deleteStatuses;
	}

	
	/**
	 * Returns one or more entity metadata data based on the given arguments.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param identifier identifier of the entity in the content system
	 * @param entityIdentifier identifier of the entity
	 * @param context the context of the entity
	 * @param searchStr the search string
	 * @return the content meta data
	 *
	 */
	@PubServerMethod(label = "getEntityContentMetaDataByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "")
	public List<ContentMetaData> getEntityContentMetaDataByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, 
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, 
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) 
					throws EntityManagerException {
		String methodName = "getEntityContentMetaDataByIdentifier";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<ContentMetaData> contentMetaDataList = null;
		// Taken in nanoseconds and converted to milliseconds for the summary log line.
		long time = System.nanoTime();

		TRACER.info("", "", "############# getEntityContentMetaDataByIdentifier ####################");
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				entityModelIdentifier, identifier, entityIdentifier, (context==null)?"":context.getLanguage(), (context==null)?"":context.getCountry(), searchStr);

		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityContentMetaData contentMetaData = entityModelManager.getEntity(entityModel, entityIdentifier, EntityContentMetaData.class);
		// Runs before the connector lookup, because that lookup reads the entity's connector name.
		EntityManagerCheckUtils.checkEntity(contentMetaData, methodName, EntityContentMetaData.class, entityIdentifier, entityModelIdentifier);

		ConnectorLocal connector = pluginInit.getConnector(sessionId, contentMetaData.getConConnector());
		EntityManagerCheckUtils.checkConnector(contentMetaData.getConConnector(), connector, methodName);

		// Checked again, this time against the entity's stored identifier rather than the
		// requested entityIdentifier.
		EntityManagerCheckUtils.checkEntity(contentMetaData, methodName, EntityContentMetaData.class, contentMetaData.getIdentifier(), entityModelIdentifier);
		// Top-level metadata entities are handed to the connector without a parent entity.
		ConnectorEntity coent = createConnectorEntity(contentMetaData, null);

		try {
			// The context sent to the connector is derived from both the caller's context and the
			// entity.
			contentMetaDataList = connector.getContentMetadataByIdentifier(identifier, getContextWithEntityStatic(context, contentMetaData), coent, searchStr);
			// Add entity information to record
			for (ContentMetaData contentMetaDataEntityData : contentMetaDataList) {
				// Each returned record is tagged with its entity so that the sub metadata lookup
				// can find that entity's children.
				contentMetaDataEntityData.setEntity(contentMetaData);
				contentMetaDataEntityData.setEntityContentMetaDataId(contentMetaData.getIdentifier());

				// Get possible sub records from the metadata record
				getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
			}
		}catch (Exception e) {
			// Every exception, whether from the connector or from the sub metadata recursion, is
			// converted into the exception this call throws.
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, contentMetaData);
		}
		TRACER.info("", "", "getEntityContentMetaDataByIdentifier: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds((System.nanoTime() - time)));
		// The per-record dump happens only for sessions with trace mode active.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (final ContentMetaData k : contentMetaDataList) {
				// The label is logged as key and value joined by a colon. For example, key "color"
				// and value "red" log as "color:red".
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!", 
						k.getIdentifier(), k.getKey(), k.getKey()+":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
			}
		}
		
		return contentMetaDataList;
	}

	/**
	 * Loads the sub metadata of a metadata record recursively and adds it to the record.
	 * @param sessionId id of the user session
	 * @param entityModel the entity model
	 * @param contentMetaDataEntityData the metadata record whose sub metadata is loaded
	 * @param context the context of the entity
	 * @param searchStr the search string
	 *
	 */
	private void getEntityContentMetaDataOfMetadata(String sessionId, EntityModel entityModel,
			ContentMetaData contentMetaDataEntityData, Context context, String searchStr) throws EntityManagerException {

		// Timing covers this level and every level of recursion beneath it.
		long time = System.nanoTime();
		String methodName = "getEntityContentMetaDataOfMetadata";

		TRACER.info(sessionId, "", "", "############# getEntityContentMetaDataOfMetadata ####################");

		int records = 0;
		EntityContentMetaData parentEntity = contentMetaDataEntityData.getEntity();
		// The children are the content metadata entities attached to this record's entity in the
		// model. An empty result leaves the record with an empty sub list.
		List<EntityContentMetaData> childrenEntities = getContentMetadataOfEntity(entityModel, parentEntity, "");
		// The record's sub list is replaced with a fresh empty list before filling, so any sub
		// records it held before are discarded even when no child yields results.
		contentMetaDataEntityData.setContentMetaData(new ArrayList<ContentMetaData>());
		String strConConnector = null;
		ConnectorLocal connector = null;
		for (EntityContentMetaData child : childrenEntities) {
			if (child != null) {
				// A connector is looked up only when the connector name differs from the previous
				// child's, so consecutive children that share a connector reuse one lookup.
				if ((strConConnector == null) || (connector == null) || !strConConnector.equals(child.getConConnector())) {
					strConConnector = child.getConConnector();
					connector = pluginInit.getConnector(sessionId, strConConnector);
				}

				EntityManagerCheckUtils.checkConnector(strConConnector, connector, methodName);
				// Checked against the child's own identifier before it is passed to the connector.
				EntityManagerCheckUtils.checkEntity(child, methodName, EntityContentMetaData.class, child.getIdentifier(), entityModel.getIdentifier());
				ConnectorEntity coent = createConnectorEntity(child, parentEntity);
				try {
					List<ContentMetaData> contentMetaDataList = connector.getContentMetadataOfMetadata(contentMetaDataEntityData.getIdentifier(), 
							getContextWithEntityStatic(context, child), coent, searchStr);
					// An empty result from the connector adds nothing and does not count toward
					// the record total.
					if (!contentMetaDataList.isEmpty()) {
						for (ContentMetaData subContentMetaDataEntityData : contentMetaDataList) {
							subContentMetaDataEntityData.setEntity(child);
							subContentMetaDataEntityData.setEntityContentMetaDataId(child.getIdentifier());
							// Recursion is depth first. Each sub record gets its own sub records
							// attached before the whole batch is appended to the parent.
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, subContentMetaDataEntityData, context, searchStr);
						}
						contentMetaDataEntityData.getContentMetaData().addAll(contentMetaDataList);
						// Counts only direct sub records of this level. Deeper levels log their
						// own counts.
						records += contentMetaDataList.size();
					}
				} catch (Exception e) {
					// Any failure, including one raised by a deeper recursive call, ends the whole
					// load with no partial result returned.
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, child);
				}
			}
		}
		TRACER.info(sessionId, "", "", "EntityManagerGetEntityContentMetaDataOfMetadata: {} records for {} subMetadata found in {} ms.", records, childrenEntities.size(), PubServerUtils.convertNanoToMilliseconds((System.nanoTime()-time)));
	}

  private static class ContentMetaDataBySequenceComparator implements Comparator<ContentMetaData> {

    @Override
    public int compare(ContentMetaData o1, ContentMetaData o2) {
      // Orders ascending by sequence. The subtraction can overflow when sequences lie far apart
      // with opposite signs, e.g. Integer.MIN_VALUE against 1, which gives the wrong sign.
      return o1.getSequence() - o2.getSequence();
    }
  }

  /**
   * 
   * flattenContentMetaDataList
   * 
   * recursive flatten a ContentMetaData list
   *
   * @param md
   *          ContentMetaDataList
   * @return flatten ContentMetaDataList
   */
  private List<ContentMetaData> flattenContentMetaDataList(List<ContentMetaData> md) {
    // A new list is built on every level, so the input tree itself is left as it is.
    List<ContentMetaData> result = new LinkedList<ContentMetaData>();

    if (md.isEmpty()) {
      return result;
    }

    // Pre-order walk: each parent comes before its children. For a tree A{B{C}}, D the result is
    // A, B, C, D. Children are read through getContentMetaData(), which must return a non-null
    // list or the recursion fails.
    for (ContentMetaData d : md) {
      result.add(d);
      List<ContentMetaData> children = flattenContentMetaDataList(d.getContentMetaData());
      result.addAll(children);
    }
    return result;
  }
  
    
  @PubServerMethod(label = "setEntityContentMetaData", type = PluginMethod.MethodType.DATA_SETTER,
      description = "Persist a List of content-meta-data")
  public List<ContentMetaData> setEntityContentMetaData(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
          description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
          description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
          description = "search string") final String searchStr,
      @PubServerMethodParameter(name = "contentMetaData", defaultValue = "<Entity.ResultList>",
          description = "content meta data to persist") final List<ContentMetaData> contentMetaDataList)
      throws EntityManagerException {

    final long time = System.nanoTime();
    final String methodName = "setEntityContentMetaData";

    TRACER.info(sessionId, "", "", "############# setEntityContentMetaData ####################");

    int records = 0;

    /*
     * List connector has id as key and list of content-meta-data as value
     * like {
     * "P.connector.solr":[ContentMetaData1,ContentMetaData2,ContentMetaData3],
     * "P.connector.virtual":[ContentMetaData4,ContentMetaData5,ContentMetaData6]
     * }
     */
    Map<String, List<ContentMetaData>> mdByConnector = new HashMap<String, List<ContentMetaData>>();
    List<ContentMetaData> result = new ArrayList<ContentMetaData>();

    // A null or empty input returns an empty list without reading the model, and nothing is
    // traced.
    if (contentMetaDataList != null && !contentMetaDataList.isEmpty()) {

      EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
      EntityContentMetaData entityContentMetaData = null;

      EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

      /*
       * create a list with only one hierarchy without any children.
       */
      List<ContentMetaData> flatten = flattenContentMetaDataList(contentMetaDataList);

      /*
       * For every ContentMetaData
       * - check if captured entity is available in the entitymodel the values of the contentMetaData
       * - check entity is of type EntityContentMetaData
       * - create and set the ConnectorEntity
       * - find out the entities connector ID
       * - group the ContentMetaData with the same connectorID
       */

      for (ContentMetaData contentMetaData : flatten) {
        String entityIdentifier = contentMetaData.getEntityIdentifier();
        entityContentMetaData = entityModelManager.getEntity(entityModel, entityIdentifier, EntityContentMetaData.class);

        // One unknown entity identifier aborts the whole call before any connector is invoked. The
        // connector entities already set on earlier items stay set.
        if (entityContentMetaData == null) {
          int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
          EntityManagerException eme =
              ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {methodName, entityIdentifier,
                  entityModelIdentifier});
          ExceptionUtils.logMessage(eme, LOG, TRACER);
          throw eme;
        }

        Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityContentMetaData.getIdentifier());

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parent);
        contentMetaData.setConnectorEntity(coent);

        String connector = entityContentMetaData.getConConnector();
        List<ContentMetaData> conMD = null;

        // Groups the items by connector id so each connector gets a single call with all of its
        // items.
        if (!mdByConnector.containsKey(connector)) {
          conMD = new LinkedList<ContentMetaData>();
          mdByConnector.put(connector, conMD);
        } else {
          conMD = mdByConnector.get(connector);
        }

        conMD.add(contentMetaData);
      }

      /*
       * call the SetContentMetaDataMethod for every connector
       * - firstly get the connector
       * - secondary check connector
       * - call method
       * - add results to the result list
       */
      for (String connectorString : mdByConnector.keySet()) {
        List<ContentMetaData> conMD = mdByConnector.get(connectorString);

        ConnectorLocal connector = pluginInit.getConnector(sessionId, connectorString);
        // The connector is checked before the try block, so a missing connector fails here and the
        // reload in the catch is not run.
        EntityManagerCheckUtils.checkConnector(connectorString, connector, methodName);
        try {
        	long connectorTime = System.nanoTime();
          List<ContentMetaData> returnedList = connector.setContentMetaData(conMD);
          LOG.trace("##**TIME**## Connector setContentMetadata List size ({}) : {}", conMD.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - connectorTime));
          // A null answer from a connector counts as no records and does not count as an error.
          if (returnedList != null) {
            result.addAll(returnedList);
          }
        } catch (Exception e) {
          // The connector is reloaded before the error is raised, so later calls in this session
          // get a fresh instance. Lists already persisted by earlier connectors in this loop are
          // not rolled back.
          pluginInit.reloadConnectorPersist(sessionId, connectorString);

          int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
          EntityManagerException eme =
              ExceptionUtils.newEntityManagerException(this, errorCode, e, new String[] {e.getMessage() + ". " + connectorString});
          ExceptionUtils.logMessage(eme, LOG, TRACER);
          throw eme;
        }
      }

      // The record count is what the connectors returned, which can differ from the number of
      // items sent.
      records = result.size();
      TRACER.info(sessionId, "", "", "EntityManagerSetEntityContentMetaData: {} records found in {} ms.", records,
          PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
    }

    return result;
  }

  public List<DeleteEntityStatus> deleteEntityContentMetaData(String sessionId, String entityModelIdentifier,
      List<ContentMetaData> contentMetaDatalist) throws EntityManagerException {

    final String methodName = "deleteEntityContentMetaData";

    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
    List<DeleteEntityStatus> deleteStatuses = new ArrayList<>();

    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // Every item gets exactly one status, so the result lines up with the input one to one.
    // Failures are reported per item and never thrown, except from the model lookup.
    for (ContentMetaData contentMetaData : contentMetaDatalist) {
      // The entity is looked up by the content-meta-data entity id, whereas
      // setEntityContentMetaData looks it up by the entity identifier.
      EntityContentMetaData entityContentMetaData =
          entityModelManager.getEntity(entityModel, contentMetaData.getEntityContentMetaDataId(), EntityContentMetaData.class);

      if (entityContentMetaData == null) {
        // The status code is an enum constant, and setErrorMessage changes state shared by every
        // status that holds SERVER_EXCEPTION, including those from other calls.
        DeleteEntityStatus.DeleteEntityStatusCode errorCode = DeleteEntityStatus.DeleteEntityStatusCode.SERVER_EXCEPTION;
        errorCode.setErrorMessage("Entity ContentMetaData not found");

        deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
            .setEntityIdentifier(contentMetaData.getEntityIdentifier())
            .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
            .setEntityId(contentMetaData.getIdentifier()));
        continue;
      }
      
      // The entity's tag decides whether deletion is allowed; if it is not, the connector is never
      // contacted.
      if(canDeleteEntity(entityContentMetaData.getTag())) {
        ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

        List<ContentMetaData> toRemoveContentMetaData = new ArrayList<>();

        Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityContentMetaData.getIdentifier());

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parent);
        contentMetaData.setConnectorEntity(coent);
        toRemoveContentMetaData.add(contentMetaData);

        try {
          // Each item is sent to the connector on its own, so a failure affects only that item's
          // status.
          connector.deleteContentMetaData(toRemoveContentMetaData);
          deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatus.DeleteEntityStatusCode.OK)
              .setEntityIdentifier(contentMetaData.getEntityIdentifier())
              .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
              .setEntityId(contentMetaData.getIdentifier()));
        } catch (ConnectorException | DataSourceException e) {
          DeleteEntityStatus.DeleteEntityStatusCode errorCode = DeleteEntityStatus.DeleteEntityStatusCode.SERVER_EXCEPTION;
          errorCode.setErrorMessage(e.getMessage());

          deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
              .setEntityIdentifier(contentMetaData.getEntityIdentifier())
              .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
              .setEntityId(contentMetaData.getIdentifier()));
        }
      }else {
        deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatus.DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
            .setEntityIdentifier(contentMetaData.getEntityIdentifier())
            .setLabel(contentMetaData.getKey() + ":" + contentMetaData.getValue())
            .setEntityId(contentMetaData.getIdentifier()));
      }
    }

    return deleteStatuses;
  }

  @PubServerMethod(label = "getEntityMetadataOfBucket", type = PluginMethod.MethodType.DATA_QUERY,
      description = "Get a List of ContentMetaData of a Bucket")
  public List<ContentMetaData> getEntityMetadataOfBucket(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
          description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
          description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
          description = "identifier of the entity") final String entityId,
      @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
          description = "id of the bucket in the content system") final String parentBucketId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
          description = "filter the result by this entity") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
          description = "context of entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
          description = "search string") final String searchStr) throws EntityManagerException {

    final long time = System.nanoTime();
    final String methodName = "getEntityMetadataOfBucket";
    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

    TRACER.info("", "", "############# getEntityMetadataOfBucket ####################");
    TRACER.info(
        "",
        "",
        "entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
        entityModelIdentifier, entityId, parentBucketId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? ""
            : context.getCountry(), searchStr);

    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // first find the parent bucket entity
    EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
    // The check fails when entityId does not name a bucket in the model, so the code below can
    // rely on parentEntityBucket.
    EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);

    // for all EntityContentMetaData of the parent bucket and the resultEntity
    // collect contentMetaData from connector

    List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntityBucket, resultEntityId);

    if (!contentMetaDataEntities.isEmpty()) {

      // for every contentMetaDataEntity of the parent entity

      for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

        ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
        EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
        EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class,
            entityContentMetaData.getIdentifier(), entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntityBucket);

        try {
          List<ContentMetaData> subContentMetaDataList =
              connector.getContentMetadataOfBucket(parentBucketId, getContextWithEntityStatic(context, entityContentMetaData),
                  coent, searchStr);

          // Each returned item is tied to the entity that produced it and then completed through
          // getEntityContentMetaDataOfMetadata, before it joins the result.
          if (null != subContentMetaDataList) {
            for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
              contentMetaDataEntityData.setEntity(entityContentMetaData);
              contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());
              getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
            }
          } else {
            subContentMetaDataList = new ArrayList<>();
          }
          contentMetaDataList.addAll(subContentMetaDataList);
        } catch (Exception e) {
          LOG.warn(
              "getEntityMetadataOfBucket failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
              entityModelIdentifier, entityId, parentBucketId, entityContentMetaData.getIdentifier(), searchStr, context);
          throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);
        }
      }
    } else {
      TRACER.warning("", "", "EntityManagerEntityMetadataOfBucket: No ContentMetadata for" + "Bucket '{}' found in model '{}'",
          parentEntityBucket.getIdentifier(), entityModelIdentifier);
    }
    TRACER.info("", "", "EntityManagerEntityMetadataOfBucket: {} records found in {} ms.", contentMetaDataList.size(),
        PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

    // Trace output reads getConnectorEntity() on every item, so an item without a connector entity
    // fails here, but only when trace mode is on.
    if (TRACER.isTraceModeActive(sessionId)) {
      for (ContentMetaData k : contentMetaDataList) {
        TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!", k.getIdentifier(), k.getKey(),
            k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
      }
    }
    // The sort runs after all connectors have answered, so the result is in sequence order no
    // matter which connector supplied an item. The sort is stable, so items with equal sequence
    // keep their arrival order.
    Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

    return contentMetaDataList;
  }


  @PubServerMethod(label = "getEntityMetadataOfKeyValue", type = PluginMethod.MethodType.DATA_QUERY,
      description = "Get a List of ContentMetaData of a KeyValue")
  public List<ContentMetaData> getEntityMetadataOfKeyValue(
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>",
          description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
          description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
          description = "identifier of the entity") final String entityId,
      @PubServerMethodParameter(name = "parentKeyValueId", defaultValue = "<Record.Id>",
          description = "id of the keyValue in the content system") final String parentKeyValueId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
          description = "filter the result by this entity") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
          description = "context of entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
          description = "search string") final String searchStr) throws EntityManagerException {

    final long time = System.nanoTime();
    final String methodName = "getEntityMetadataOfKeyValue";
    EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

    List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

    TRACER.info("", "", "############# getEntityMetadataOfKeyValue ####################");
    TRACER.info(
        "",
        "",
        "entityModelIdentifier : {}  /  entityId : {}  /  parentKeyValueId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
        entityModelIdentifier, entityId, parentKeyValueId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? ""
            : context.getCountry(), searchStr);

    EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

    // first find the parent key-value entity
    EntityKeyValue parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityKeyValue.class);
    EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityKeyValue.class, entityId, entityModelIdentifier);

    // for all EntityContentMetaData of parentEntityKeyValue and the resultEntity
    // collect contentMetaData from connector

    List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

    // Unlike getEntityMetadataOfBucket, the connector is looked up again only when the connector
    // id differs from the previous entity's. This saves lookups only when entities that share a
    // connector come one after another.
    if (!contentMetaDataEntities.isEmpty()) {
      // the connector is fetched again only when the connector id changes
      String strConConnector = contentMetaDataEntities.get(0).getConConnector();
      ConnectorLocal connector = pluginInit.getConnector(sessionId, strConConnector);
      for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

        // The id of the first entity must be non-null, or equals fails here.
        if (!strConConnector.equals(entityContentMetaData.getConConnector())) {
          strConConnector = entityContentMetaData.getConConnector();
          connector = pluginInit.getConnector(sessionId, strConConnector);
        }

        // The check runs on every iteration, even when the connector was reused from the one
        // before.
        EntityManagerCheckUtils.checkConnector(strConConnector, connector, methodName);
        EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class,
            entityContentMetaData.getIdentifier(), entityModelIdentifier);

        ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

        try {

          List<ContentMetaData> subContentMetaDataList =
              connector.getContentMetadataOfKeyValue(parentKeyValueId, getContextWithEntityStatic(context, entityContentMetaData),
                  coent, searchStr);

          if (null != subContentMetaDataList) {
            for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
              contentMetaDataEntityData.setEntity(entityContentMetaData);
              contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());
              getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
            }
          } else {
            subContentMetaDataList = new ArrayList<>();
          }
          contentMetaDataList.addAll(subContentMetaDataList);

        } catch (Exception e) {
          LOG.warn(
              "getEntityMetadataOfKeyValue failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
              entityModelIdentifier, entityId, parentKeyValueId, entityContentMetaData.getIdentifier(), searchStr, context);
          throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);
        }
      }
    } else {
      TRACER.warning("", "", "EntityManagerEntityMetadataOfKeyValue: No ContentMetadata for " + "KeyValue '{}' found in model '{}'",
          parentEntity.getIdentifier(), entityModelIdentifier);
    }
    TRACER.info("", "", "EntityManagerEntityMetadataOfKeyValue: {} records found in {} ms.", contentMetaDataList.size(),
        PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));
    if (TRACER.isTraceModeActive(sessionId)) {
      for (ContentMetaData k : contentMetaDataList) {
        TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!", k.getIdentifier(), k.getKey(),
            k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
      }
    }
    // Sorted by sequence across all connectors, the same way as the bucket query.
    Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

    return contentMetaDataList;

  }

	/**
	 * Gets the ContentMetaData of a Planning from the connectors of all
	 * EntityContentMetaData entities below the planning entity in the model.
	 * 
	 * @param sessionId
	 *            - id of the user session
	 * @param entityModelIdentifier
	 *            - identifier of the entity model
	 * @param entityId
	 *            - identifier of the entity
	 * @param parentPlanningId
	 *            - id of the Planning in the content system
	 * @param resultEntityId
	 *            - filter the result by this entity
	 * @param context
	 *            - context of entity
	 * @param searchStr
	 *            - search string
	 * @return - List<ContentMetaData> sorted by sequence and filtered by the
	 *         result entity
	 * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
	 */
	@PubServerMethod(
			label = "getEntityMetadataOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
			description = "Get a List of ContentMetaData of a Planning")
	public List<ContentMetaData> getEntityMetadataOfPlanning(
			@PubServerMethodParameter(
					name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(
					name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(
					name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(
					name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the Planning in the content system") final String parentPlanningId,
			@PubServerMethodParameter(
					name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") 
			final String resultEntityId, 
			@PubServerMethodParameter(
					name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			// Search String
			@PubServerMethodParameter(
					name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// create start time for log
		long time = System.nanoTime();
		// The method name is passed to every check and to the exception handler, so failures
		// report which query raised them.
		final String methodName = "getEntityMetadataOfPlanning";
		// Results from all connectors are appended here in entity order and sorted only at the
		// end.
		final List<ContentMetaData> contentMetaDataList = new LinkedList<>();

		TRACER.info("", "", "############# getEntityMetadataOfPlanning ####################", new Object[0]);
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentPlanningId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				new Object[] {entityModelIdentifier, entityId, parentPlanningId, resultEntityId, context == null ? "" : context.getLanguage(),
						context == null ? "" : context.getCountry(), searchStr});

		// Resolved before any connector is touched, so an unknown model fails before any connector
		// query is made.
		final EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		// Unlike the TableData and MediaAsset variants, the parent is looked up from
		// parentPlanningId rather than entityId, while entityId is only passed to the check for
		// reporting.
		final EntityPlanning parentEntity = getEntityPlanning4Planning(entityModel, parentPlanningId);
		// Must run before parentEntity is used. The empty-result warning below reads
		// parentEntity.getIdentifier() without its own null test.
		EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityPlanning.class, entityId, entityModelIdentifier);

		// getting the EntityContentMetaData data of entities in this model
		List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

		// With no EntityContentMetaData entities below the parent, no connector is called and the
		// method returns an empty list after logging a warning.
		if (!contentMetaDataEntities.isEmpty()) {
			for (final EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

				// get connector from entity management system
				final ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

				// check connector
				EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);

				// check entityContentMetaData entity
				EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(),
						entityModelIdentifier);

				// create connector entity from entity
				final ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

				// Any exception from a connector aborts the whole query. Results already gathered
				// from earlier connectors are discarded, not returned partially.
				try {

					// query connector
					List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfPlanning(parentPlanningId,
							getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

					// A null answer from a connector counts as "no data" and contributes nothing,
					// instead of failing the query.
					if (null != subContentMetaDataList) {

						// Every returned item is stamped with the EntityContentMetaData it came
						// from before its sub data is fetched, so each result can be traced back
						// to its source entity.
						for (final ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {

							// set entity to contentMetaDataEntityData
							contentMetaDataEntityData.setEntity(entityContentMetaData);
							
							// sets entity content meta data
							contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());

							// fetch the sub data of this metadata
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

						}

					} else {

						// if connector can't provide data return "empty" arrayList
						subContentMetaDataList = new ArrayList<>();

					}

					// add returned arrayList to final arrayList
					contentMetaDataList.addAll(subContentMetaDataList);

				} catch (Exception e) {

					// Logged here because the rethrown EntityManagerException may not carry the
					// model, record id and search string that identify the failing call.
					LOG.warn(
							"{} failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
							new Object[] {methodName, entityModelIdentifier, entityId, parentPlanningId, entityContentMetaData.getIdentifier(), searchStr, context });

					// Handles exception and throws EntityManagerException
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);
				}

			}
		} else {
			// Reached only for an empty entity list, so the returned list will be empty.
			TRACER.warning("", "", "EntityManagerEntityMetadataOfPlanning: No ContentMetaData for Planning '{}' found in model '{}'",
					new Object[] {parentEntity.getIdentifier(), entityModelIdentifier});
		}

		// Logged before sorting and filtering, so the count includes items that filterByResultId
		// may later remove.
		TRACER.info("", "", "EntityManagerEntityMetadataOfPlanning: {} records found in {} ms.", new Object[] {contentMetaDataList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

		// The per-record dump runs only for sessions with trace mode on, so normal calls avoid its
		// cost.
		if (TRACER.isTraceModeActive(sessionId)) {

			for (ContentMetaData k : contentMetaDataList) {
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
						new Object[] {k.getIdentifier(), k.getKey(), k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier()});
			}
		}

		// Sorting happens before filtering, so the filtered result keeps sequence order.
		Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());
		// Only the Planning query applies the resultEntityId filter to the returned list. The
		// TableData and MediaAsset queries pass resultEntityId only to the entity lookup.
		return filterByResultId(contentMetaDataList, resultEntityId);
	}

	/**
	 * Gets the ContentMetaData of a TableData from the connectors of all
	 * EntityContentMetaData entities below the table data entity in the model.
	 * 
	 * @param sessionId
	 *            - id of the user session
	 * @param entityModelIdentifier
	 *            - identifier of the entity model
	 * @param entityId
	 *            - identifier of the entity
	 * @param parentTableDataId
	 *            - id of the TableData in the content system
	 * @param resultEntityId
	 *            - filter the result by this entity
	 * @param context
	 *            - context of entity
	 * @param searchStr
	 *            - search string
	 * @return - List<ContentMetaData> sorted by sequence
	 * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
	 */
	@PubServerMethod(
			label = "getEntityMetadataOfTableData", type = PluginMethod.MethodType.DATA_QUERY,
			description = "Get a List of ContentMetaData of a TableData")
	public List<ContentMetaData> getEntityMetadataOfTableData(
			@PubServerMethodParameter(
					name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(
					name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(
					name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(
					name = "parentTableDataId", defaultValue = "<Record.Id>", description = "id of the TableData in the content system") final String parentTableDataId,
			@PubServerMethodParameter(
					name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") 
			final String resultEntityId,
			@PubServerMethodParameter(
					name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			// Search String
			@PubServerMethodParameter(
					name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// create start time for log
		long time = System.nanoTime();
		// Used in checks and error handling to name this query.
		final String methodName = "getEntityMetadataOfTableData";

		// get entity management system utility object
		final EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// Results from all connectors are appended in entity order and sorted once at the end.
		final List<ContentMetaData> contentMetaDataList = new LinkedList<>();

		TRACER.info("", "", "############# getEntityMetadataOfTableData ####################", new Object[0]);
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentTableDataId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				new Object[] {entityModelIdentifier, entityId, parentTableDataId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr});

		final EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		// Here the parent is found by entityId. parentTableDataId is only forwarded to the
		// connector as the record in the content system.
		final EntityTableData parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityTableData.class);
		// Must run before parentEntity is used, since the empty-result warning dereferences it.
		EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityTableData.class, entityId, entityModelIdentifier);

		// getting the EntityContentMetaData data of entities in this model
		List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

		// With no EntityContentMetaData entities, the method returns an empty list after a
		// warning.
		if (!contentMetaDataEntities.isEmpty()) {

			for (final EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

				// get connector from entity management system
				final ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

				// check connector
				EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);

				// check entityContentMetaData entity
				EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(),
						entityModelIdentifier);

				// create connector entity from entity
				final ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

				// One failing connector aborts the whole query, and earlier results are dropped.
				try {
					// query connector
					List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfTableData(parentTableDataId,
							getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

					// A null connector answer is treated as an empty result.
					if (null != subContentMetaDataList) {

						// Each item records its source entity before its sub data is fetched.
						for (final ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {

							// set entity to contentMetaDataEntityData
							contentMetaDataEntityData.setEntity(entityContentMetaData);
							

							// sets entity content meta data
							contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());

							// fetch the sub data of this metadata
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

						}

					} else {

						// if connector can't provide data return "empty" arrayList
						subContentMetaDataList = new ArrayList<>();

					}

					// add returned arrayList to final arrayList
					contentMetaDataList.addAll(subContentMetaDataList);

				} catch (Exception e) {

					// Records the call parameters before the exception is converted and rethrown.
					LOG.warn(
							"{} failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
							new Object[] {methodName, entityModelIdentifier, entityId, parentTableDataId, entityContentMetaData.getIdentifier(), searchStr, context });

					// Handles exception and throws EntityManagerException
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);

				}

			}
		} else {
			// Only reached when no entities exist, so the result is empty.
			TRACER.warning("", "", "EntityManagerEntityMetadataOfTableData: No ContentMetaData for TableData '{}' found in model '{}'",
					new Object[] {parentEntity.getIdentifier(), entityModelIdentifier});
		}

		// The count is taken before sorting. No filtering follows in this variant.
		TRACER.info("", "", "EntityManagerEntityMetadataOfTableData: {} records found in {} ms.", new Object[] {contentMetaDataList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

		// The per-record dump is written only when trace mode is active for this session.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (ContentMetaData k : contentMetaDataList) {
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
						new Object[] {k.getIdentifier(), k.getKey(), k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier()});
			}
		}

		// Stable sort by sequence. The list is returned without a resultEntityId filter.
		Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());
		return contentMetaDataList;
	}

	/**
	 * Gets the ContentMetaData of a MediaAsset from the connectors of all
	 * EntityContentMetaData entities below the media asset entity in the model.
	 * 
	 * @param sessionId
	 *            - id of the user session
	 * @param entityModelIdentifier
	 *            - identifier of the entity model
	 * @param entityId
	 *            - identifier of the entity
	 * @param parentMediaAssetId
	 *            - id of the MediaAsset in the content system
	 * @param resultEntityId
	 *            - filter the result by this entity
	 * @param context
	 *            - context of entity
	 * @param searchStr
	 *            - search string
	 * @return - List<ContentMetaData> sorted by sequence
	 * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
	 */
	@PubServerMethod(
			label = "getEntityMetadataOfMediaAsset", type = PluginMethod.MethodType.DATA_QUERY,
			description = "Get a List of ContentMetaData of a MediaAsset")
	public List<ContentMetaData> getEntityMetadataOfMediaAsset(
			@PubServerMethodParameter(
					name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(
					name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(
					name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(
					name = "parentMediaAssetId", defaultValue = "<Record.Id>", description = "id of the MediaAsset in the content system") final String parentMediaAssetId,
			@PubServerMethodParameter(
					name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") 
			final String resultEntityId,			
			@PubServerMethodParameter(
					name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			// Search String
			@PubServerMethodParameter(
					name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// create start time for log
		long time = System.nanoTime();
		// Used in checks and error handling to name this query.
		final String methodName = "getEntityMetadataOfMediaAsset";

		// get entity management system utility object
		final EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// Results from all connectors are appended and sorted once at the end.
		final List<ContentMetaData> contentMetaDataList = new LinkedList<>();

		TRACER.info("", "", "############# getEntityMetadataOfMediaAsset ####################", new Object[0]);
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentMediaAssetId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				new Object[] {entityModelIdentifier, entityId, parentMediaAssetId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr});

		final EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		// The parent is found by entityId. parentMediaAssetId only identifies the record for the
		// connector.
		final EntityMediaAsset parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityMediaAsset.class);
		// Must run before parentEntity is used in the warning below.
		EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityMediaAsset.class, entityId, entityModelIdentifier);

		// getting the EntityContentMetaData data of entities in this model
		List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

		// Only this variant also accepts a null entity list, treating it like an empty one.
		if (contentMetaDataEntities != null && !contentMetaDataEntities.isEmpty()) {

			for (final EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

				// get connector from entity management system
				final ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

				// check connector
				EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);

				// check entityContentMetaData entity
				EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(),
						entityModelIdentifier);

				// create connector entity from entity
				final ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

				// Any connector exception aborts the whole query, and earlier results are dropped.
				try {
					// query connector
					List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfMediaAsset(parentMediaAssetId,
							getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

					// A null connector answer adds nothing to the result.
					if (null != subContentMetaDataList) {

						// Each item records its source entity before its sub data is fetched.
						for (final ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {

							// set entity to contentMetaDataEntityData
							contentMetaDataEntityData.setEntity(entityContentMetaData);

							// sets entity content meta data
							contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());

							// fetch the sub data of this metadata
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

						}

					} else {

						// if connector can't provide data return "empty" arrayList
						subContentMetaDataList = new ArrayList<>();

					}

					// add returned arrayList to final arrayList
					contentMetaDataList.addAll(subContentMetaDataList);

				} catch (Exception e) {

					// Records the call parameters before the exception is converted and rethrown.
					LOG.warn(
							"{} failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
							new Object[] {methodName, entityModelIdentifier, entityId, parentMediaAssetId, entityContentMetaData.getIdentifier(), searchStr, context });

					// Handles exception and throws EntityManagerException
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);

				}

			}
		} else {
			// Reached for a null or empty entity list, so the result is empty.
			TRACER.warning("", "", "EntityManagerEntityMetadataOfMediaAsset: No ContentMetadata for MediaAsset '{}' found in model '{}'",
					new Object[] {parentEntity.getIdentifier(), entityModelIdentifier});
		}

		// The count is taken before sorting.
		TRACER.info("", "", "EntityManagerEntityMetadataOfMediaAsset: {} records found in {} ms.", new Object[] {contentMetaDataList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

		// The per-record dump is written only when trace mode is active for this session.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (ContentMetaData k : contentMetaDataList) {
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
						new Object[] {k.getIdentifier(), k.getKey(), k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier()});
			}
		}

		// Stable sort by sequence. The list is returned without a resultEntityId filter.
		Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());
		return contentMetaDataList;
	}

    /**
     * Queries every content metadata entity configured under a Cord entity, merges their records,
     * and returns them sorted by sequence. The flow matches the Text and Price variants below;
     * only the parent entity type and the connector call differ.
     */
    @PubServerMethod(
            label = "getEntityMetadataOfCord",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of ContentMetaData of a Cord")
    public List<ContentMetaData> getEntityMetadataOfCord(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
            final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
            String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity")
            String entityId,
            @PubServerMethodParameter(name = "parentCordId", defaultValue = "<Record.Id>", description = "id of the Cord in the content system")
            String parentCordId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity")
            String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity")
            final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
            String searchStr)
            throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityMetadataOfCord";
        EntityModelManager entityModelManager = this.pluginInit.getEntityModelManager();

        // A LinkedList is built here; Collections.sort copies it to an array, sorts, and writes it
        // back, so the sort does not depend on random access.
        List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

        TRACER.info("", "", "############# getEntityMetadataOfCord ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentCordId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentCordId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

        EntityCord parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityCord.class);
        // The parent must exist in the model as an EntityCord. The later null-free use of
        // parentEntity depends on this check passing.
        EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityCord.class, entityId, entityModelIdentifier);

        // resultEntityId restricts which content metadata entities under the parent are queried.
        // An empty result skips all connector calls and returns an empty list.
        List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

        if (contentMetaDataEntities.isEmpty() == false) {
            for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

                // The connector is looked up per session and per entity. The check helpers run
                // before the try block, so a missing connector or an invalid entity surfaces
                // through their own exceptions, not through the general exception wrapper.
                ConnectorLocal connector = this.pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
                EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
                EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(), entityModelIdentifier);

                ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

                try {
                    // The connector receives the caller's context merged with the statics of this
                    // content metadata entity, and the parent entity is wrapped as a
                    // ConnectorEntity. Each entity in the loop may use a different connector for
                    // the same session.
                    List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfCord(parentCordId, getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

                    if (null != subContentMetaDataList) {
                        for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
                            // Every record returned by the connector is stamped with the entity
                            // that produced it before it is merged with records from other
                            // entities. After the merge, this link is the only way to tell which
                            // entity a record came from.
                            contentMetaDataEntityData.setEntity(entityContentMetaData); // link the record to its content metadata entity
                            contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier()); // keep the id of the content metadata entity

                            // Called once per record with an empty trailing argument. It runs
                            // inside the try, so a failure here aborts the whole call just like a
                            // connector failure.
                            getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

                        }
                    } else {
                        // connector returned no list; continue with an empty one
                        subContentMetaDataList = new ArrayList<ContentMetaData>();
                    }

                    // On a null list, nothing is added, so an entity whose connector returns null
                    // adds nothing to the result and causes no error.
                    contentMetaDataList.addAll(subContentMetaDataList);
                } catch (Exception e) {
                    LOG.warn("getEntityMetadataOfCord failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
                            entityModelIdentifier, entityId, parentCordId, entityContentMetaData.getIdentifier(), searchStr, context);
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, this.pluginInit, sessionId, entityContentMetaData);
                }

            }
        } else {
            // An empty model configuration is reported only as a warning; the method still returns
            // an empty list and does not throw.
            TRACER.warning("", "", "EntityManagerEntityMetadataOfCord: No ContentMetadata for Cord '{}' found in model '{}'", parentEntity.getIdentifier(), entityModelIdentifier);
        }

        TRACER.info("", "", "EntityManagerEntityMetadataOfCord: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        // Per-record tracing calls getConnectorEntity() on each record. This is done only when
        // trace mode is active for the session, so the cost is paid only then.
        if (TRACER.isTraceModeActive(sessionId)) {
            for (ContentMetaData k : contentMetaDataList) {
                TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
                        k.getIdentifier(),
                        k.getKey(),
                        k.getKey() + ":" + k.getValue(),
                        k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
            }
        }

        // Sorting runs after the trace output, so trace lines show records in connector and entity
        // order, while callers get them by ascending sequence. Collections.sort is stable, so
        // records with equal sequence keep their connector order.
        Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

        return contentMetaDataList;
    }

    /**
     * Same flow as getEntityMetadataOfCord, but with an EntityText parent and the connector's text
     * query.
     */
    @PubServerMethod(
            label = "getEntityMetadataOfText",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of ContentMetaData of a Text")
    public List<ContentMetaData> getEntityMetadataOfText(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
            final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
            String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity")
            String entityId,
            @PubServerMethodParameter(name = "parentTextId", defaultValue = "<Record.Id>", description = "id of the Text in the content system")
            String parentTextId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity")
            String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity")
            final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
            String searchStr)
            throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityMetadataOfText";
        EntityModelManager entityModelManager = this.pluginInit.getEntityModelManager();

        List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

        TRACER.info("", "", "############# getEntityMetadataOfText ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentTextId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentTextId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

        EntityText parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityText.class);
        EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityText.class, entityId, entityModelIdentifier);

        List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

        if (contentMetaDataEntities.isEmpty() == false) {
            for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

                ConnectorLocal connector = this.pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
                EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
                EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(), entityModelIdentifier);

                ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

                try {
                    // Passes the text record id and the merged context; the handling of null and
                    // failure matches the Cord variant.
                    List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfText(parentTextId, getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);
                    if (null != subContentMetaDataList) {
                        for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
                            contentMetaDataEntityData.setEntity(entityContentMetaData); // link the record to its content metadata entity
                            contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier()); // keep the id of the content metadata entity

                            getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
                        }
                    } else {
                        // connector returned no list; continue with an empty one
                        subContentMetaDataList = new ArrayList<ContentMetaData>();
                    }

                    contentMetaDataList.addAll(subContentMetaDataList);
                } catch (Exception e) {
                    LOG.warn("getEntityMetadataOfText failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
                            entityModelIdentifier, entityId, parentTextId, entityContentMetaData.getIdentifier(), searchStr, context);
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, this.pluginInit, sessionId, entityContentMetaData);
                }

            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityMetadataOfText: No ContentMetaData for Text '{}' found in model '{}'", parentEntity.getIdentifier(), entityModelIdentifier);
        }

        TRACER.info("", "", "EntityManagerEntityMetadataOfText: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        if (TRACER.isTraceModeActive(sessionId)) {
            for (ContentMetaData k : contentMetaDataList) {
                TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
                        k.getIdentifier(),
                        k.getKey(),
                        k.getKey() + ":" + k.getValue(),
                        k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
            }
        }

        // The sort happens after tracing, as in the Cord variant; records with equal sequence keep
        // their connector order.
        Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

        return contentMetaDataList;
    }

    /**
     * Same flow as getEntityMetadataOfCord, but with an EntityPrice parent and the connector's
     * price query.
     */
    @PubServerMethod(
            label = "getEntityMetadataOfPrice",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get a List of ContentMetaData of a Price")
    public List<ContentMetaData> getEntityMetadataOfPrice(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session")
            final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model")
            String entityModelIdentifier,
            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity")
            String entityId,
            @PubServerMethodParameter(name = "parentPriceId", defaultValue = "<Record.Id>", description = "id of the Price in the content system")
            String parentPriceId,
            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity")
            String resultEntityId,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity")
            final Context context,
            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string")
            String searchStr)
            throws EntityManagerException {
        long time = System.nanoTime();
        String methodName = "getEntityMetadataOfPrice";
        EntityModelManager entityModelManager = this.pluginInit.getEntityModelManager();

        List<ContentMetaData> contentMetaDataList = new LinkedList<ContentMetaData>();

        TRACER.info("", "", "############# getEntityMetadataOfPrice ####################");
        TRACER.info("", "", "entityModelIdentifier : {}  /  entityId : {}  /  parentPriceId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
                entityModelIdentifier, entityId, parentPriceId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);

        EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

        EntityPrice parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityPrice.class);
        EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityPrice.class, entityId, entityModelIdentifier);

        List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

        if (contentMetaDataEntities.isEmpty() == false) {
            for (EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

                ConnectorLocal connector = this.pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());
                EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);
                EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(), entityModelIdentifier);

                ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

                try {
                    // Passes the price record id and the merged context; the handling of null and
                    // failure matches the Cord variant.
                    List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfPrice(parentPriceId, getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

                    if (null != subContentMetaDataList) {
                        for (ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {
                            contentMetaDataEntityData.setEntity(entityContentMetaData); // link the record to its content metadata entity
                            contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier()); // keep the id of the content metadata entity

                            getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

                        }
                    } else {
                        // connector returned no list; continue with an empty one
                        subContentMetaDataList = new ArrayList<ContentMetaData>();
                    }

                    contentMetaDataList.addAll(subContentMetaDataList);
                } catch (Exception e) {
                    LOG.warn("getEntityMetadataOfPrice failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
                            entityModelIdentifier, entityId, parentPriceId, entityContentMetaData.getIdentifier(), searchStr, context);
                    throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, this.pluginInit, sessionId, entityContentMetaData);
                }

            }
        } else {
            TRACER.warning("", "", "EntityManagerEntityMetadataOfPrice: No ContentMetaData for Price '{}' found in model '{}'", parentEntity.getIdentifier(), entityModelIdentifier);
        }

        TRACER.info("", "", "EntityManagerEntityMetadataOfPrice: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time));

        if (TRACER.isTraceModeActive(sessionId)) {
            for (ContentMetaData k : contentMetaDataList) {
                TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
                        k.getIdentifier(),
                        k.getKey(),
                        k.getKey() + ":" + k.getValue(),
                        k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
            }
        }

        // The sort happens after tracing, as in the Cord variant; records with equal sequence keep
        // their connector order.
        Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());

        return contentMetaDataList;
    }

    /**
     * Resolves a planning record to its bucket, then returns the texts of that bucket. If no
     * planning matches, the result is an empty list and no text query is made.
     */
    @PubServerMethod(label = "getEntityTextsOfPlannedBucket",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get all texts of the bucket, which is linked to a planning record")
    public List<Text> getEntityTextsOfPlannedBucket(
            @PubServerMethodParameter(name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier",
                    defaultValue = "<Model.Id>",
                    description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "identifier",
                    defaultValue = "<Record.Id>",
                    description = "planning identifier") final String identifier,
            @PubServerMethodParameter(name = "resultEntityId",
                    defaultValue = "<Entity.ResultId>",
                    description = "identifier of the result entities") final String entityIdentifier,
            @PubServerMethodParameter(name = "context",
                    defaultValue = "<Entity.Context>",
                    description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "searchStr",
                    defaultValue = "<Record.SearchStr>",
                    description = "search string") final String searchStr)
            throws EntityManagerException {
        // The planning lookup always uses the fixed entity id "PLANNING", so only planning
        // entities of that id are searched. The caller's resultEntityId applies to the text query,
        // not to this lookup.
        List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, identifier, "PLANNING", context, searchStr);
        if (planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {
            // the first planning record determines the bucket
            Planning planning = planningsByIdentifier.get(0);
            // The bucket record id and the bucket entity id both come from the same planning, so
            // the following query stays consistent with that planning.
            String bucketId = planning.getBucketId();
            String entityBucketId = planning.getEntityBucketId();
            // The argument order is entity id, then record id, the reverse of the order in which
            // they were read above.
            return getEntityTextsOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier, context, searchStr);
        }
        return new ArrayList<Text>();
    }


    /**
     * Same as getEntityTextsOfPlannedBucket, but returns cords of the bucket linked to the first
     * matching planning.
     */
    @PubServerMethod(label = "getEntityCordsOfPlannedBucket",
            type = PluginMethod.MethodType.DATA_QUERY,
            description = "Get all texts of the bucket, which is linked to a planning record")
    public List<Cord> getEntityCordsOfPlannedBucket(
            @PubServerMethodParameter(name = "sessionId",
                    defaultValue = "<Session.Id>",
                    description = "id of the user session") final String sessionId,
            @PubServerMethodParameter(name = "entityModelIdentifier",
                    defaultValue = "<Model.Id>",
                    description = "identifier of the entity model") final String entityModelIdentifier,
            @PubServerMethodParameter(name = "identifier",
                    defaultValue = "<Record.Id>",
                    description = "planning identifier") final String identifier,
            @PubServerMethodParameter(name = "resultEntityId",
                    defaultValue = "<Entity.ResultId>",
                    description = "identifier of the result entities") final String entityIdentifier,
            @PubServerMethodParameter(name = "context",
                    defaultValue = "<Entity.Context>",
                    description = "context of planning entity") final Context context,
            @PubServerMethodParameter(name = "searchStr",
                    defaultValue = "<Record.SearchStr>",
                    description = "search string") final String searchStr)
            throws EntityManagerException {
        // The fixed "PLANNING" entity id applies here as in the text variant.
        List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier, identifier, "PLANNING", context, searchStr);
        if (planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {
            // the first planning record determines the bucket
            Planning planning = planningsByIdentifier.get(0);
            String bucketId = planning.getBucketId();
            String entityBucketId = planning.getEntityBucketId();
            // The entity bucket id comes before the bucket record id here as well; an empty list
            // is returned when no planning matches.
            return getEntityCordsOfBuckets(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier, context, searchStr);
        }
        return new ArrayList<Cord>();
    }

	@SuppressWarnings("unchecked")
	/**
	 * get key values of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityKeyValuesOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<KeyValue> getEntityKeyValuesOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {

		// The planning is looked up with the fixed entity identifier "PLANNING", regardless of the
		// result entity requested.
		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// Only the first planning found is used. Its bucket ids select the key values, and
			// further matches are ignored.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();

			return getEntityKeyValuesOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			// A missing or empty planning result gives an empty list instead of an exception.
			return new ArrayList<KeyValue>();
		}
	}

	@SuppressWarnings("unchecked")
	/**
	 * get media assets of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityMediaAssetsOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<MediaAsset> getEntityMediaAssetsOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {

		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// As with key values, only the first planning's bucket is used.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();

			return getEntityMediaAssetsOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			return new ArrayList<MediaAsset>();
		}
	}

	@SuppressWarnings("unchecked")
	/**
	 * get prices of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityPricesOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<Price> getEntityPricesOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {
		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// As with key values, only the first planning's bucket is used.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();

			return getEntityPricesOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			return new ArrayList<Price>();
		}
	}

	@SuppressWarnings("unchecked")
	/**
	 * get table data of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityTableDataOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<TableData> getEntityTableDataOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {

		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// As with key values, only the first planning's bucket is used.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();


			return getEntityTableDataOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			return new ArrayList<TableData>();
		}
	}

	@SuppressWarnings("unchecked")
	private void validateContentMetaData(ContentMetaData cmd, EntityDependency entityDependency) {
	}

	@SuppressWarnings("unchecked")
	private void setNewIDsForMetaData(ContentMetaData contentMetaData, EntityDataReference parentRef) {
		// A null node or a null parent reference leaves the node completely untouched, children
		// included.
		if(contentMetaData != null && parentRef != null) {
			// This one UUID becomes both the meta data identifier and, when a connector entity has
			// to be created, that entity's identifier, so the two stay equal.
			String identifier = UUID.randomUUID().toString();
			contentMetaData.setIdentifier(identifier);
			contentMetaData.setParentRef(parentRef);
			// An existing connector entity is kept as it is. Only a missing one is created, using
			// the parent's model id as its instance.
			if(contentMetaData.getConnectorEntity() == null) {
				ConnectorEntity coent = new ConnectorEntity();
				coent.setInstance(parentRef.getEntityModelId());
				coent.setIdentifier(identifier);

				contentMetaData.setConnectorEntity(coent);
			}

			// Creation and update times share one Date, so a freshly copied node starts with equal
			// timestamps.
			Date date = new Date();
			contentMetaData.setCreatedOn(date);
			contentMetaData.setUpdatedOn(date);

			if(contentMetaData.getContext() == null) {
				contentMetaData.setContext(new Context());
			}

			//recursive set the connector entity and new identifier for each subcontentmetadata. Set parentref for each too
			List<ContentMetaData> children = contentMetaData.getContentMetaData();
			if (!children.isEmpty()) {
				// Children point to this node, not to the original parent. Their reference carries
				// this node's new identifier, so each level of the tree gets fresh ids that are
				// linked top-down.
				EntityDataReference reference = new EntityDataReference();
				reference.setEntityClassName(Entity.DataClass.CONTENTMETADATA);
				reference.setEntityModelId(parentRef.getEntityModelId());
				reference.setIdentifier(identifier);
				reference.setEntityId(contentMetaData.getEntityContentMetaDataId());
				for (ContentMetaData md : children) {
					setNewIDsForMetaData(md, reference);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<ContentMetaData> getContentMetaDataFromConfig(String path) throws EntityManagerException {
		//read the data config and return its content meta data
		try {
			PluginConfigDataHandler mdConfigHandler = pluginInit.getConfigManager().getConfig(path, Data.class);

			// A missing config handler or an empty custom config yields null, not an empty list,
			// so callers must check for null.
			if(mdConfigHandler == null) {
				return null;
			}

			PluginConfig mdConfig = mdConfigHandler.readConfig();
			Data customConfig = mdConfig.getCustomConfig(Data.class);

			if(customConfig == null) {
				return null;
			}

			return customConfig.getContentMetaData();


		} catch (ConfigManagerException | JAXBException e) {
			// Read and parse failures are logged with the path and rethrown as CANNOT_READ_CONFIG.
			LOG.warn("Cannot read config from {} -> {}", path, e.getMessage());
			int errorCode = ErrorCodes.CANNOT_READ_CONFIG.getErrorCode();
			throw ExceptionUtils.newEntityManagerException(this, errorCode, path);
		}
	}

	@SuppressWarnings("unchecked")
	/**
	 * Search bucket entities in an Entity and return buckets. Without an entity
	 * identifier, all bucket entities of the model are searched.
	 * 
	 * @param sessionId
	 *            Id of the session (allows detection of the user)
	 * @param entityModelIdentifier
	 *            Identifier of the connector in the model to be used
	 * @param entityIdentifier
	 *            Identifier of the entity to get the buckets from
	 * @param searchStr
	 *            to search in the data
	 * @return a list of buckets
	 * @throws EntityManagerException
	 */
	public List<Bucket> getBuckets(String sessionId, String entityModelIdentifier, String entityIdentifier,
			String searchStr) throws EntityManagerException {
		// A null or empty entity identifier switches to a search over all bucket entities of the
		// model.
		if(entityIdentifier != null && !entityIdentifier.isEmpty()) {
			return searchEntityItems(Bucket.class, sessionId, entityModelIdentifier, entityIdentifier, searchStr);
		} else {
			return getBucketsWithoutIdentifier(sessionId, entityModelIdentifier, searchStr);
		}
	}

	@SuppressWarnings("unchecked")
	private List<Bucket> getBucketsWithoutIdentifier(String sessionId, String entityModelIdentifier, String searchStr) throws EntityManagerException {
		EntityModel entityModel = pluginInit.getEntityModelManager().getEntityModel(entityModelIdentifier);
		// Every model entity is scanned, but only those whose class is exactly "Bucket" are used.
		Map<String, Entity> map = entityModel.getEntities();

		Set<String> keys = new HashSet<>();

		List<Bucket> result = new ArrayList<>();

		for (Map.Entry<String, Entity> entry : map.entrySet()) {
			Entity entity = entry.getValue();
			if(entity.getEntityClass().equals("Bucket")) {
				// Buckets are collected only once per connector and entity identifier pair. If two
				// model entries share both, their buckets would otherwise be fetched and added
				// twice.
				String key = entity.getConConnector() + "|" + entity.getIdentifier();
				ConnectorLocal connector = pluginInit.getConnector(sessionId, entity.getConConnector());
				ConnectorEntity coent = createConnectorEntity(entity, null);
				String cIdentifier = coent.getIdentifier();
				// An entity is searched only if its connector entity has a non-empty identifier
				// and a connector is available for this session. A bucket entity that fails either
				// check adds nothing, and no error is raised.
				if((cIdentifier != null && !cIdentifier.isEmpty()) && (connector != null && !keys.contains(key))) {
					keys.add(key);
					result.addAll(searchEntityItems(Bucket.class, sessionId, entityModelIdentifier, entity.getIdentifier(), searchStr));
				}
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> searchEntityItems(Class<T> clazz, String sessionId, String modelId, String entityId, String searchStr) throws EntityManagerException {
		long time = System.nanoTime();
		String methodName = "searchEntityItems";
		List<T> result = new LinkedList<>();
		String className = clazz.getSimpleName();
		TRACER.info("", "", "getEntityItems<{}>: model={}, entity={}, search={}", className, modelId, entityId, searchStr);

		EntityModel entityModel = getEntityModel(modelId, methodName);
		Entity entity = getEntity(entityModel, entityId, Entity.class);
		// An unknown entity identifier is logged and raised as ENTITY_NOT_FOUND before any
		// connector is looked up.
		if(entity == null) {
			int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, methodName, entityId, modelId);
			ExceptionUtils.logMessage(eme, LOG, TRACER);
			throw eme;
		}
		ConnectorEntity coent = createConnectorEntity(entity, null);
		ConnectorLocal connector = pluginInit.getConnector(sessionId, entity.getConConnector());
		// This check runs before the try block, so a missing connector is reported by the check
		// itself rather than as a CONNECTOR_ERROR.
		EntityManagerCheckUtils.checkConnector(entity.getConConnector(), connector, methodName);
		try {
			if(Bucket.class.equals(clazz)) {
				// Only the listed data classes are dispatched to the connector. Any other class
				// leaves the result as the empty list created above, not null.
				result = (List<T>) connector.getBuckets(searchStr, null, coent);
			} else if(Cord.class.equals(clazz)) {
				result = (List<T>) connector.getCords(searchStr, null, coent);
			}  else if(KeyValue.class.equals(clazz)) {
				result = (List<T>) connector.getKeyValues(searchStr, null, coent);
			} else if(MediaAsset.class.equals(clazz)) {
				result = (List<T>) connector.getMediaAssets(searchStr, null, coent);
			} else if(Price.class.equals(clazz)) {
				result = (List<T>) connector.getPrices(searchStr, null, coent);
			} else if(TableData.class.equals(clazz)) {
				result = (List<T>) connector.getTableData(searchStr, null, coent);
			} else if(Text.class.equals(clazz)) {
				result = (List<T>) connector.getTexts(searchStr, null, coent);
			}
		} catch (Exception e) {
			int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e);
			ExceptionUtils.logMessage(eme, LOG, TRACER);
			throw eme;
		} finally {
			double elapsed = PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time);
			// The connector may return null, so the count falls back to 0. The finally block also
			// runs when the connector throws, so the timing is logged on failure too.
			LOG.trace("getEntityItems<{}>: {} records found in {} ms.", clazz.getSimpleName(), result==null ? 0 : result.size(), elapsed);
			TRACER.info("", "", "getEntityItems<{}>: {} records found in {} ms.", clazz.getSimpleName(), result==null ? 0 : result.size(), elapsed);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	/**
	 * Performs an action after the configurations in {@code updatedConfigs} have
	 * been updated and then persisted.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations that have been updated.
	 * @throws PluginException If an action failed.
	 */
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The cached default meta data is dropped before the server config is reloaded, so later
		// lookups rebuild it from the new configs.
		defaultMetaDataCache.clear();
		pluginInit.loadServerConfig();
	}

	@SuppressWarnings("unchecked")
	/**
	 * Performs an action after the configurations in {@code updatedConfigs} have
	 * been deleted.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations that have been deleted.
	 * @throws PluginException If an action failed.
	 */
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The cache is cleared for the same reason as after an update, because deleted configs
		// must not keep serving cached meta data.
		defaultMetaDataCache.clear();
		pluginInit.loadServerConfig();
	}

	@SuppressWarnings("unchecked")
	/**
	 * Performs an action after the configurations in {@code updatedConfigs} have
	 * been created and then persisted.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations that have been created.
	 * @throws PluginException If an action failed.
	 */
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The cache is cleared for the same reason as after an update, because newly created
		// configs must become visible.
		defaultMetaDataCache.clear();
		pluginInit.loadServerConfig();
	}

	@SuppressWarnings("unchecked")
	/**
	 * Performs an action before the configurations in {@code updatedConfigs} are updated.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations to be updated.
	 * @return the configurations to be updated.
	 * @throws PluginException If an action failed.
	 */
	public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// This check runs before the configs are persisted. A thrown PluginException stops the
		// update, and otherwise the collection is passed on unchanged.
		checkForDuplicates(updatedConfigs);
		return updatedConfigs;
	}

	@SuppressWarnings("unchecked")
	private void checkForDuplicates(PluginConfigCollection updatedConfigs) throws PluginException {
		Map<String, String> entityIds = null;
		for (String configPath : updatedConfigs.getKeySet()) {
			try {
				PluginConfig typeConfig = updatedConfigs.getConfig(configPath);
				String type = typeConfig.getType();
				if ("Entity".equals(type)) {
					// The existing identifiers are loaded lazily, once per call, from the folder
					// of the first config of type Entity. Every later Entity config in the same
					// collection is compared against that folder's identifiers.
					if (entityIds == null) {
						String folder = extractFolder(configPath);
						entityIds = loadEntityIds(folder);
					}
					PluginConfigDataHandler configDataHandler = updatedConfigs.getConfigDataHandler(configPath);
					configDataHandler.setCustomClass(Entity.class);
					PluginConfig config = configDataHandler.readConfig();
					Entity entity = config.getCustomConfig(Entity.class);
					if (entity != null) {
						String identifier = entity.getIdentifier();
						if (entityIds.containsKey(identifier)) {
							String path = entityIds.get(identifier);
							// An identifier that is already mapped to the same path is the config
							// being rewritten, so it is accepted. Only a match under a different
							// path is rejected. The first such match aborts the whole update.
							if (!path.equals(configPath)) {
								int errorCode = ErrorCodes.ENTITY_IDENTIFIER_EXISTS.getErrorCode();
								throw ExceptionUtils.newPluginException(this, errorCode, identifier, path);
							}							
						}
					} else {
						// A config of type Entity whose content cannot be read as an Entity is
						// only logged. It does not stop the update.
						LOG.error("Cannot verify identifier for " + configPath + " file.", "");
					}
				}
			} catch (JAXBException e) {
				LOG.error("Cannot verify identifier for " + configPath + " file.", e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> loadEntityIds(String folder) {
		Map<String, String> result = new HashMap<>();
		ConfigManagerLocal configManager = pluginInit.getConfigManager();
		try {
			PluginConfigCollection configs = configManager.getConfigs(folder, Entity.class);
			if (configs != null) {
				for (String path : configs.getKeySet()) {
					try {
						PluginConfig typeConfig = configs.getConfig(path);
						String type = typeConfig.getType();
						if ("Entity".equals(type)) {
							PluginConfigDataHandler configDataHandler = configs.getConfigDataHandler(path);
							configDataHandler.setCustomClass(Entity.class);
							PluginConfig config = configDataHandler.readConfig();
							Entity entity = config.getCustomConfig(Entity.class);
							if (entity != null) {
								String identifier = entity.getIdentifier();
								if (identifier != null) {
									// Repeated slashes are collapsed before storing, for example
									// "entities//a.xml" becomes "entities/a.xml".
									path = path.replaceAll("//", "/");
									// When two stored configs share an identifier, the one read
									// later overwrites the earlier path in this map.
									result.put(identifier, path);
								}
							}
						}
					} catch (JAXBException e) {
						LOG.error("Cannot load an identifier from " + path + " file.", e);
					}
				}
			}
		} catch (ConfigManagerException e) {
			LOG.error("Cannot load entity identifiers for checking duplicates ", e);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private String extractFolder(String configPath) {
		// The folder keeps its trailing slash. For example, "cfg/entities/a.xml" has its last '/'
		// at 12, so this returns "cfg/entities/". A path without '/' gives index -1 + 1 = 0, which
		// returns "".
		int endIndex = configPath.lastIndexOf('/') + 1;
		return configPath.substring(0, endIndex);
	}

	@SuppressWarnings("unchecked")
	/**
	 * Search cords by their identifier in an Entity.
	 * 
	 * @param sessionId
	 *            Id of the session (allows detection of the user)
	 * @param entityModelIdentifier
	 *            Identifier of the connector in the model to be used
	 * @param cordId
	 *            Identifier of the cord
	 * @param entityId
	 *            Identifier of the entity to get the cords from
	 * @param context
	 *            Context to get the data from
	 * @param searchStr
	 *            String to search for.
	 * @return a list of found cords.
	 * @throws EntityManagerException
	 */
	@PubServerMethod(label = "getEntityCordsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a cord by its identifier.")
	public List<Cord> getEntityCordsByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "cordId", defaultValue = "<Record.Id>", description = "cord identifier") final String cordId,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
			@PubServerMethodParameter(name = "context", description = "context of cord entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// This delegates to the shared identifier lookup with Cord as the result class.
		return getEntityItemsByIdentifier(Cord.class, sessionId, entityModelIdentifier, cordId, entityId, context, searchStr);
	}

	private <T> List<T> getEntityItemsByIdentifier(Class<T> clazz, String sessionId,
			final String entityModelIdentifier, final String itemId, final String entityId, final Context context,
			String searchStr) throws EntityManagerException {

		long time = System.nanoTime();
		String methodName = "getEntity" + clazz.getSimpleName() + "sByIdentifier";
		traceMethodEntered(methodName, entityModelIdentifier, itemId, entityId, context);

		EntityModel entityModel = null;
		Entity entity = null;
		try {

			EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
			entityModel = getEntityModel(entityModelIdentifier, methodName);
			// Only Cord maps to an entity class here. Any other item class passes a null class to
			// the entity lookup.
			entity = getEntity(methodName, this.<Entity>getEntityClass(clazz), entityModelIdentifier, entityId,
					entityModel, entityModelManager);

			ConnectorLocal connector = getConnector(methodName, sessionId, entity);
			ConnectorEntity connectorEntity = createConnectorEntity(entity, null);
			List<T> items = null;

			if (Cord.class.equals(clazz)) {
				// Cord lookups run with the context returned by getContextWithEntityStatic for
				// this entity, not the caller's context as passed.
				Context effectiveContext =  getContextWithEntityStatic(context, entity);
				items = (List<T>) connector.getCordsByIdentifier(itemId, effectiveContext, connectorEntity, searchStr);
				// Each returned cord is tied back to the resolved EntityCord. Its bucket ids are
				// copied from the bucket objects when those are present, and left untouched when a
				// bucket is null.
				for (T item : items) {
					Cord cord = (Cord) item;
					cord.setEntity((EntityCord) entity);
					if (cord.getSourceBucket() != null) {
						cord.setSourceBucketId(cord.getSourceBucket().getIdentifier());
					}
					if (cord.getDestinationBucket() != null) {
						cord.setDestinationBucketId(cord.getDestinationBucket().getIdentifier());
					}
				}
			}
			// A non-Cord class, or a connector that returns null, yields an empty list rather than
			// null. traceItemsFound and callers can therefore iterate without a null check.
			items = items != null ? items : new ArrayList<>();

			traceItemsFound(methodName, items, time);
			return items;
		} catch (EntityManagerException e) {
			throw e;
		} catch (DataSourceException | ConnectorException | NotImplementedException e) {
			throw EntityManagerExceptionUtils.handledConnectorException(methodName, e);
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entity);
		}
	}

	// Maps an item class to the entity class describing it; null for unsupported item classes
	private <T> Class<T> getEntityClass(Class<?> clazz) {
		if (Cord.class.equals(clazz)) {
			return (Class<T>) EntityCord.class;
		}
		return null;
	}

	private void traceMethodEntered(String methodName, final String entityModelIdentifier, final String itemId,
			String entityId, final Context context) {
		// The format has six placeholders but only five arguments, so the SearchStr slot is left
		// unfilled.
		TRACER.info("", "", methodName + " : {}  /  entityId : {} / identifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", 
				new Object[] {entityModelIdentifier, entityId, itemId, context == null? "" :  context.getLanguage(), 
						context == null? "" :  context.getCountry()});
	}

	private <T>void traceItemsFound(String methodName, List<T> items, long time) {
		// Per-item output runs only in trace mode. It reads c.getContext() without a null check.
		if (TRACER.isTraceModeActive()) {
			TRACER.info("", "", methodName + ": {} records found in {} ms.", new Object []{ items.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
			for (T item: items) {
				if (item instanceof Cord) {
					Cord c = (Cord)item;
					TRACER.info("", "", ">> identifier: {} Country: {} Language: {} Label: {} DestinationLabel: {} ", 
							new Object[] { c.getIdentifier(), c.getContext().getCountry(), c.getContext().getLanguage(), c.getLabel(), c.getDestinationLabel()});
				}
			}
		}
	}

	private ConnectorLocal getConnector(final String methodName, String sessionId, final Entity entity)
			throws EntityManagerException {

		// Get connector instance of the entity
		ConnectorLocal connector = pluginInit.getConnector(sessionId, entity.getConConnector());
		// The connector is validated against the entity's spec before use, so callers never get an
		// unchecked connector.
		EntityManagerCheckUtils.checkConnector(entity.getConConnector(), connector, methodName);
		return connector;
	}

private <T> T getEntity(final String methodName, final Class<T> clazz,
		final String entityModelIdentifier, String entityId, EntityModel entityModel, EntityModelManager entityModelManager) throws EntityManagerException {

	// A missing entity is logged and turned into ENTITY_NOT_FOUND, naming the method, entity id
	// and model.
	T entity = entityModelManager.getEntity(entityModel, entityId, clazz);
	if (entity == null) {
		int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
		EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
				methodName, entityId, entityModelIdentifier });
		ExceptionUtils.logMessage(eme, LOG, TRACER);
		throw eme;
	}
	return entity;
}

	private EntityModel getEntityModel(final String entityModelIdentifier, String methodName) throws EntityManagerException {
		// Loads the model and validates it in one step. checkEntityModel handles a missing model.
		EntityModel entityModel = getEntityModel(entityModelIdentifier);
		EntityManagerCheckUtils.checkEntityModel(entityModelIdentifier, entityModel, methodName);
		return entityModel;
	}

	@Override
	public void changeParentRealGridElementForPlannedBuckets(String sessionId, final String entityModelIdentifier, final List<Planning> plannings,
			final Planning parentPlanning)
					throws EntityManagerException {

		String methodName = "changeParentRealGridElementForPlannedBuckets";
		
		EntityModel entityModel = getModel4Planning(entityModelIdentifier);
		
		EntityPlanning planningEntity = null;
		// planningEntity ends up holding the entity of the last planning, and only that entity's
		// connector is used for the whole list. An empty list leaves it null, and the
		// NullPointerException on planningEntity.getConConnector() is reported through
		// handledGeneralException.
		for (Planning planning : plannings) {
			
			String entityIdentifier = planning.getEntityIdentifier();
			planningEntity = getEntityPlanning4Planning(entityModel, entityIdentifier);
			ConnectorEntity coent = createConnectorEntity(planningEntity, null);
			planning.setConnectorEntity(coent);
		}
		try {
			// The connector is looked up once, after every planning has its ConnectorEntity set,
			// so all plannings are sent in a single call.
			ConnectorLocal connector = pluginInit.getConnector(sessionId, planningEntity.getConConnector());
			connector.changeParentRealGridElementForPlannedBuckets(plannings, parentPlanning);
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planningEntity);
		}
	}

	@Override
	public void duplicateModel(String oldModelId, String newModelId,
			Map<String, Object> additionalValues) throws EntityManagerException{

		try {

			// A null map is replaced with an empty one, so EntityModelDuplicator always receives a
			// map.
			if( null == additionalValues ){
				additionalValues = new HashMap<>();
			}

			EntityModelDuplicator emd = new EntityModelDuplicator(oldModelId,newModelId, additionalValues, this);
			emd.duplicate();
		}
		catch(EntityManagerException e){
			throw e;
		}

	}

	/*
	 * This is a helper method to use already created duplicating mechanism to replace
	 * one connector by another one in a model (this will be a duplication)
	 *
	 * @param oldConnectorSpec Connector to be replaced
	 * @param newConnectorSpec New Connector
	 *
	 */
	@Override
	public void replaceConnector(String id, String oldConnectorSpec,
			String newConnectorSpec) throws EntityManagerException{

		try {
			Map<String,Object> additionalValues = new HashMap<>();
			additionalValues.put("oldConnectorSpec", oldConnectorSpec);
			additionalValues.put("newConnectorSpec", newConnectorSpec);

			// Source and target ids are the same, so the model is duplicated onto itself. The two
			// connector specs in additionalValues drive the replacement.
			EntityModelDuplicator emd = new EntityModelDuplicator(id,id, additionalValues, this);
			emd.duplicate();
		}
		catch(EntityManagerException e){
			throw e;
		}

	}

	private String addConnectorEntity(String entityModelIdentifier, List<EntityItem> items) throws EntityManagerException {
		String methodName = "addConnectorEntity";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		EntityModel entityModel = entityModelManager.getEntityModel(entityModelIdentifier);
		EntityManagerCheckUtils.checkEntityModel(entityModelIdentifier, entityModel, methodName);

		String conConnector = null;
		// All items must resolve to entities with the same connector spec, compared ignoring case.
		// The first item sets the spec, and any later mismatch raises CONNECTOR_NOT_IDENTICAL. An
		// empty list returns null.
		for (EntityItem item : items) {
			Entity entity = getEntity(entityModel, item.getEntityIdentifier(), Entity.class);
			if (null == entity) {
				int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
				EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
						methodName, item.getEntityIdentifier(), entityModelIdentifier });
				ExceptionUtils.logMessage(eme, LOG, TRACER);
				throw eme;
			}
			if (null == conConnector) {
				conConnector = entity.getConConnector();
			}
			else if (!conConnector.equalsIgnoreCase(entity.getConConnector())) {
				int errorCode = ErrorCodes.CONNECTOR_NOT_IDENTICAL.getErrorCode();
				EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
						methodName, conConnector, entity.getConConnector() });
				ExceptionUtils.logMessage(eme, LOG, TRACER);
				throw eme;
			}
			// Each item's ConnectorEntity is built together with its parent entity from the model,
			// so the connector sees the hierarchy.
			Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entity.getIdentifier());
			ConnectorEntity coent = createConnectorEntity(entity, parent);
			item.setConnectorEntity(coent);
		}
		return conConnector;
	}

	@Override
	public List<EntityItem> commitItems(String entityModelIdentifier, List<EntityItem> items)
			throws EntityManagerException {
		// The error parameters report this method as "commit", not by its method name.
		String methodName = "commit";

		if (entityModelIdentifier == null) {
			throw ExceptionUtils.newEntityManagerException(this, ErrorCodes.PARAMETER_IS_MISSING.getErrorCode(),
					new String[] { methodName, "entityModelIdentifier" });
		}

		if (items == null) {
			throw ExceptionUtils.newEntityManagerException(this, ErrorCodes.PARAMETER_IS_MISSING.getErrorCode(),
					new String[] { methodName, "items" });
		}

		// Items are grouped by connector spec before the try block. Lookup errors raised while
		// grouping therefore propagate directly and are never handled as connector exceptions.
		Map<String, List<EntityItem>> conItems = prepareItemsByConnectorInstance(entityModelIdentifier, items);
		try {
			List<EntityItem> results = new ArrayList<>();
			// Each connector receives only its own group in one commitItems call. Results are
			// concatenated in the map's iteration order, so they need not follow the input order.
			for (Map.Entry<String, List<EntityItem>> entries : conItems.entrySet()) {
				ConnectorPersistLocal connectorPersist = pluginInit.getConnectorPersist(entries.getKey());
				results.addAll(connectorPersist.commitItems(entries.getValue()));
			}
			return results;
		} catch (ConnectorException e) {
			throw EntityManagerExceptionUtils.handledConnectorException(methodName, e);
		}
	}

	private Map<String, List<EntityItem>> prepareItemsByConnectorInstance(String entityModelIdentifier,
			List<EntityItem> items) throws EntityManagerException {

		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// The model is not checked for null here, so an unknown identifier fails at
		// model.getEntity inside the loop when items is non-empty.
		EntityModel model = entityModelManager.getEntityModel(entityModelIdentifier);

		Map<String, List<EntityItem>> conItems = new HashMap<>();
		for (EntityItem item : items) {
			String entityId = item.getEntityIdentifier();
			// An item without its own entity identifier falls back to the identifier carried by
			// its value.
			if (entityId == null && item.getValue() != null) {
				entityId = item.getValue().getEntityIdentifier();
			}
			Entity entity = model.getEntity(entityId);
			if (entity == null) {
				int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
				EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
						"prepareItemsByConnectorInstance", item.getEntityIdentifier(), entityModelIdentifier });
				ExceptionUtils.logMessage(eme, LOG, TRACER);
				throw eme;
			}
			String conSpec = entity.getConConnector();
			// The bucket for a spec is created on first sight. Specs are compared exactly here,
			// unlike the case-insensitive check in addConnectorEntity.
			if (conItems.get(conSpec) == null) {
				conItems.put(conSpec, new ArrayList<>());
			}
			Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entity.getIdentifier());
			ConnectorEntity coent = createConnectorEntity(entity, parent);
			item.setConnectorEntity(coent);
			conItems.get(conSpec).add(item);
		}

		return conItems;
	}
}
