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
    
    
}
