/*
 * Caches data for a container-managed singleton bean, keyed by project or by session. Project
 * items are stored by class and decimal id string; preserved byte data is stored by session and
 * entity id; lazily built domain and page-item-type lists are stored per session; stacks of error
 * messages are stored per session and error code; and timing samples are kept per key. Access
 * defaults to a shared read lock, and every method that changes state, or may insert through
 * computeIfAbsent, takes the exclusive write lock. The init methods build a session's list once
 * from template configuration or the entity model, and the matching getters return null until that
 * has run. clearAll resets every map except loggedTimes.
 */
package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.PageItemType;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Container-managed concurrency: READ lets callers run concurrently, WRITE gives exclusive access.
 * The plain HashMaps itemCache, preservedData and sessionErrors are only touched from WRITE-locked
 * methods.
 */
@Singleton
@LocalBean
@Lock(LockType.READ)
public class CometBridgeCache {
	
	/**
	 * Project identifier, then entity class, then the decimal string of the item id, then the
	 * cached item.
	 */
	Map<String, Map<Class<?>, Map<String, Object>>> itemCache;
	/**
	 * Session id, then entity id, then preserved data records in the order they were added.
	 */
	Map<String, Map<Integer, List<PreservedData>>> preservedData;
	/**
	 * Filled only by initSessionDomains; read without the write lock by getSessionDomains.
	 */
	Map<String, Domains> sessionDomains;
	/**
	 * Session id, then error code, then messages with the most recently pushed one at index 0.
	 */
	Map<String, Map<Integer, List<String>>> sessionErrors;
	
	/**
	 * Filled by initTemplateTypes and initTemplateDomains respectively, once per session.
	 */
	Map<String, PageItemTypes> sessionTemplateTypes;
	Map<String, Domains> sessionTemplateDomains;
	
	/**
	 * Pairs a byte array with the entity id and file type it belongs to. The constructor and
	 * setData keep the given array reference without copying it.
	 */
	public static class PreservedData {

		private int id;
		private byte[] data;
		private ConfigurationData.FileID type; 
		public PreservedData(int id, ConfigurationData.FileID type, byte[] data) {
			this.id = id;
			this.data = data;
			this.type = type;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public byte[] getData() {
			return data;
		}
		public void setData(byte[] data) {
			this.data = data;
		}
		public ConfigurationData.FileID getType() {
			return type;
		}
		public void setType(ConfigurationData.FileID type) {
			this.type = type;
		}
		
	}

	
	
	/**
	 * The three session lookup maps are synchronized wrappers because their getters run under the
	 * shared READ lock alongside other readers.
	 */
	public CometBridgeCache() {
		itemCache = new HashMap<String, Map<Class<?>, Map<String, Object>>>();
		preservedData = new HashMap<String, Map<Integer, List<PreservedData>>>();
		sessionDomains = Collections.synchronizedMap(new HashMap<String, Domains>());
		sessionTemplateTypes = Collections.synchronizedMap(new HashMap<String, PageItemTypes>());
		sessionTemplateDomains = Collections.synchronizedMap(new HashMap<String, Domains>());
		sessionErrors = new HashMap<String, Map<Integer, List<String>>>();
	}

	/**
	 * Replaces each map with a fresh one instead of clearing it. loggedTimes is not reset here;
	 * only clearTimes does that.
	 */
	@Lock(LockType.WRITE) 
	public void clearAll() {
		itemCache = new HashMap<String, Map<Class<?>, Map<String, Object>>>();
		preservedData = new HashMap<String, Map<Integer, List<PreservedData>>>();
		sessionDomains = Collections.synchronizedMap(new HashMap<String, Domains>());
		sessionTemplateTypes = Collections.synchronizedMap(new HashMap<String, PageItemTypes>());
		sessionTemplateDomains = Collections.synchronizedMap(new HashMap<String, Domains>());
		sessionErrors = new HashMap<String, Map<Integer, List<String>>>();
	}
	
	/**
	 * Inserts an empty class map for an unknown project, so callers must hold the WRITE lock.
	 */
	private Map<Class<?>, Map<String, Object>> getProjectCache(String projectIdentifier) {
		return itemCache.computeIfAbsent(projectIdentifier, k -> new HashMap<Class<?>, Map<String, Object>>());
	}
	
	/**
	 * Creates both levels on demand, so the result is never null and can be written to directly.
	 */
	private Map<String, Object> getProjectCache(String projectIdentifier, Class<?> clazz) {
		return getProjectCache(projectIdentifier).computeIfAbsent(clazz, k -> new HashMap<String, Object>());
	}

	/**
	 * Replaces the project's whole map for this class, dropping anything added before through
	 * cacheItem. Items with equal ids keep only the last one in list order.
	 */
	@Lock(LockType.WRITE) 
	public void bulkCache(String projectIdentifier, Class<? extends Comet3Entity> clazz, List<? extends Comet3Entity> items) {
		Map<String, Object> cache = new HashMap<String, Object>();
		for (Object obj : items) {
			cache.put(((Comet3Entity)obj).getId() + "" , obj);
		}
		getProjectCache(projectIdentifier).put(clazz, cache);
	}

	/**
	 * Overwrites any item already cached under the same project, class and id.
	 */
	@Lock(LockType.WRITE) 
	public void cacheItem(String projectIdentifier, Class<?> clazz, int clientId, Object item) {
		getProjectCache(projectIdentifier, clazz).put(clientId + "", item);
	}

	/**
	 * Looks up with get rather than computeIfAbsent, so clearing an unknown project leaves the
	 * cache unchanged.
	 */
	@Lock(LockType.WRITE) 
	public void clearCache(String projectIdentifier, Class<?> clazz) {
		Map<Class<?>, Map<String, Object>> projectCache = itemCache.get(projectIdentifier);
		if (projectCache != null) {
			projectCache.remove(clazz);
		}
	}

	/**
	 * Performs a fresh JNDI lookup on every call. When the name cannot be resolved, the
	 * NamingException is swallowed and null is returned.
	 */
	public CometConfigurationLocal getCometConfiguration() {
		CometConfigurationLocal c4c = null;
		try {
			c4c = (CometConfigurationLocal ) new InitialContext().lookup("java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.CometConfigurationLocal");
		} catch (NamingException e) {
		}
		return c4c;
	}

	/**
	 * Returns null until initTemplateTypes has run for this session.
	 */
	public PageItemTypes getTemplateTypes(String sessionId) {
		return sessionTemplateTypes.get(sessionId);
	}

	/**
	 * Returns null until initTemplateDomains has run for this session.
	 */
	public Domains getTemplateDomains(String sessionId) {
		return sessionTemplateDomains.get(sessionId);
	}

	@Lock(LockType.WRITE) 
	public <T> T findItem(String projectName, Class<T> clazz, int clientId)  {
		// Runs under a WRITE lock because it may insert empty maps through computeIfAbsent, so a lookup
		// for an unknown project or class leaves an entry behind. Keys are the decimal string of
		// the id, so clientId 42 is looked up as "42".
		return (T) getProjectCache(projectName, clazz).get(clientId + "");
	}
	
	/**
	 * Drops only the session's preserved data. Its domains, template types and errors stay until
	 * clearAll or clearSessionErrors.
	 */
	@Lock(LockType.WRITE) 
	public void sessionClosed(String sessionId) {
		preservedData.remove(sessionId);
	}
	
	/**
	 * Creates the session's map on first use, so findRelatedData and removeRelatedData always get
	 * a map.
	 */
	private Map<Integer, List<PreservedData>> getSessionData(String sessionId) {
		return preservedData.computeIfAbsent(sessionId, k -> new HashMap<Integer, List<PreservedData>>());
	}

    @Lock(LockType.WRITE) 
    public PageItemTypes initTemplateTypes(String sessionId) throws CometException, InvalidSessionException {
        PageItemTypes pageItemTypes = sessionTemplateTypes.get(sessionId);
        
        // The list is built only on the first call for a session. Later calls return the stored
        // list, even if the template configuration has changed since.
        if (pageItemTypes == null) {
            
            // get all classes which support tags
            List <Class<? extends CometTemplate>> 
                classes = new ArrayList<Class<? extends CometTemplate>>();
            
            classes.add (CometTemplate.class);
            classes.add (CometTableTemplate.class);
            classes.add (CometSnippet.class);

            List <String> types = new ArrayList<String>();
            
            for (Class<? extends CometTemplate> configClass : classes) {
                
                // The three template classes are queried in turn, and tags from all of them are
                // merged into one list.
                List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(configClass);
                        
                if (containers == null) continue;
                
                // Iterates over an array copy of the container list rather than the list itself.
                for (PluginConfigDataHandler container: containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                    if (container == null) continue;
                    CometTemplate template = ConfigUtils.getEmbeddedEntity(container, configClass);
                    if (template == null) continue;
                    Set<String> tags = template.getTags();
                    if (tags == null) continue;
                    
                    
                    for (String tag : tags) {
                        if (tag == null) continue;
                        // Only the text between the first and second colon is used: "type:ad:x"
                        // yields "ad". A bare "type:" has no second element and is skipped.
                        if (tag.startsWith("type:") && tag.split(":").length > 1) {
                            String typeName = tag.split(":")[1];

                            // Deduplicates by exact, case-sensitive match, so "Ad" and "ad" both
                            // survive as separate types.
                            if (!types.contains(typeName)) types.add(typeName);
                        }
                    }
                }
            }


            // Sorts case-insensitively: ["Banner", "ad"] becomes ["ad", "Banner"].
            Collections.sort(types, new StringComparator());
            
            PageItemTypes result = new PageItemTypes ();
            // The first entry is a default PageItemType with no id set, followed by ids counting
            // from 1 in sorted order. For types ["ad", "Banner"] this gives the default entry,
            // then 1 "ad", then 2 "Banner".
            result.add(new PageItemType());
            int id = 0;
            for (String t : types) {
                PageItemType type = new PageItemType();
                id ++;
                type.setId(id);
                type.setName(t);
                result.add(type);
            }
            sessionTemplateTypes.put(sessionId, result);
        }
        
        return sessionTemplateTypes.get(sessionId);
    }
	
	@Lock(LockType.WRITE)
	public List<PreservedData> findRelatedData(String sessionId, int entityId) {
		Map<Integer, List<PreservedData>> sessionData = getSessionData(sessionId);
		return sessionData.computeIfAbsent(entityId, k -> new ArrayList<PreservedData>());
	}
	
	@Lock(LockType.WRITE) 
	public void preserveData(String sessionId, int entityId, ConfigurationData.FileID fileType, byte[] data) {
		findRelatedData(sessionId, entityId).add(new PreservedData(entityId, fileType, data));
	}
	
	@Lock(LockType.WRITE) 
	public void removeRelatedData(String sessionId, int entityId) {
		Map<Integer, List<PreservedData>> sessionData = getSessionData(sessionId);
		List<PreservedData> data = sessionData.remove(entityId);
		if (data != null) {
			for (PreservedData d : data) d.setData(null);
			data.clear();
		}
	}
	
	private EntityManagerLocal getEntityManager(String sessionId) {
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }

    private EntityModel getEntityModel(String sessionId, String entityModelName) {
        EntityManagerLocal em = getEntityManager(sessionId);

        return em.getEntityModel(entityModelName);
    }

	public Domains getSessionDomains(String sessionId) {
		return sessionDomains.get(sessionId);
	}

	@Lock(LockType.WRITE)
	public Domains initSessionDomains(String sessionId, CometProject project) throws CometException {
		Domains domains = sessionDomains.get(sessionId);
		
		// Read before the cache check, so project must be non-null even when the domains are
		// already cached.
		String projectIdentifier = project.getIdentifier();
		
		if (domains == null) {
			domains = new Domains();
			// Ids run in insertion order: the four categories get 1 to 4, each DataClass constant
			// follows in enum order, then the entity domains, and "comet_toc" gets the highest id.
			int id = 0; 
			
			id ++;
			domains.add(new Domain(id, CometEntity.Category.PLANNING.getLabel(), CometEntity.Category.PLANNING.getLabel(), CometEntity.Category.PLANNING.getLabel()));
			id ++;
			domains.add(new Domain(id, CometEntity.Category.MISC.getLabel(), CometEntity.Category.MISC.getLabel(), CometEntity.Category.MISC.getLabel()));
			id ++;
			domains.add(new Domain(id, CometEntity.Category.ENTITYCLASS.getLabel(), CometEntity.Category.ENTITYCLASS.getLabel(), CometEntity.Category.ENTITYCLASS.getLabel()));

			id ++;
			domains.add(new Domain(id, CometEntity.Category.ENTITY.getLabel(), CometEntity.Category.ENTITY.getLabel(), CometEntity.Category.ENTITY.getLabel()));

			for (Entity.DataClass clazz : Entity.DataClass.values()) {
				id++;
				// The second argument joins the ENTITYCLASS label and the XML name with "^".
				// Entity domains below use the same pattern with the ENTITY label.
				domains.add(new Domain(id, clazz.getXmlName(), CometEntity.Category.ENTITYCLASS.getLabel() + "^" + clazz.getXmlName(), clazz.getXmlName()));
			}
			
			Domains entityDomains = new Domains();
			// Support Entity Model
			String entityModelName = project.getEntityModel();
			// Both failures throw before anything is stored in sessionDomains, so the next call
			// for the session rebuilds the list from the start.
			if (entityModelName == null || entityModelName.isEmpty()) {
				throw new CometException(this, "Unable to get domains: EntityModel in project '" + projectIdentifier + "' is empty!");
			}
			
			EntityModel model = getEntityModel(sessionId, entityModelName);
			if (model == null) {
				throw new CometException(this, "Unable to get domains: EntityModel '" + entityModelName + "' does not exist");
			}
			
			Map<String, Entity> entities = model.getEntities();
			
			// Ids are given in the map's iteration order before sorting. After the sort, entity
			// domains are ordered by name and their ids are not necessarily ascending.
			for (Map.Entry<String, Entity> entry : entities.entrySet()) {

				// Null entities are skipped without using up an id.
				if (entry.getValue() == null) continue;

				id++;
				entityDomains.add(new Domain(id, entry.getValue().getIdentifier(), CometEntity.Category.ENTITY.getLabel() + "^" + entry.getValue().getIdentifier(), entry.getValue().getLabel()));
			}
			Collections.sort(entityDomains, new DomainComparator());

			// Added after the sort, so "comet_toc" is always the last domain in the list.
			id ++;
			entityDomains.add(new Domain(id, "comet_toc", CometEntity.Category.ENTITY.getLabel() + "^" + "comet_toc", "comet_toc"));

			for (Domain d : entityDomains) domains.add(d);
			
			sessionDomains.put(sessionId, domains);
		}

		return domains;
	}
	
	@Lock(LockType.WRITE)
	public Domains initTemplateDomains(String sessionId) throws CometException, InvalidSessionException {
        Domains cachedDomains = sessionTemplateDomains.get(sessionId);
        
        // Built once per session, like initTemplateTypes, and cached even if no template yields a
        // domain.
        if (cachedDomains == null) {

            List <Class<? extends CometTemplate>> 
                classes = new ArrayList<Class<? extends CometTemplate>>();
            
            classes.add (CometTemplate.class);
            classes.add (CometTableTemplate.class);
            classes.add (CometSnippet.class);

            List <String> domains = new ArrayList<String>();
            
            for (Class<? extends CometTemplate> configClass : classes) {
                
                List<PluginConfigDataHandler> containers = getCometConfiguration().getItems(configClass);
                        
                if (containers == null) continue;
                
                for (PluginConfigDataHandler container: containers.toArray(new PluginConfigDataHandler[containers.size()])) {
                    if (container == null) continue;
                    CometTemplate template = ConfigUtils.getEmbeddedEntity(container, configClass);
                    if (template == null) continue;
                    Set<String> tags = template.getTags();

                    if (tags != null) {

		        for (String tag : tags) {
		            if (tag == null) continue;
		            if (tag.startsWith("domain:") && tag.split(":").length > 1) {
		                // Same colon split as for "type:" tags; a bare "domain:" is skipped.
		                String domainName = tag.split(":")[1];
		
		                if (!domains.contains(domainName)) domains.add(domainName);
		            }
		        }
		    }
                    
                    // Besides "domain:" tags, each template's non-empty entity id also becomes a
                    // domain name, deduplicated against the same list.
                    if (template.getEntityId() != null
		    	&& !template.getEntityId().isEmpty()
			&& !domains.contains(template.getEntityId()))
		        domains.add(template.getEntityId());
                }
            }

            Collections.sort(domains, new StringComparator());
            
            Domains result = new Domains ();
            // Leads with a default Domain, then gives ids from 1 in case-insensitive name order.
            // The name and UI name are both set to the same string.
            result.add(new Domain());
            int id = 0;
            for (String t : domains) {
                Domain domain = new Domain();
                id ++;
                domain.setId(id);
                domain.setName(t);
                domain.setUiName(t);
                result.add(domain);
            }
            sessionTemplateDomains.put(sessionId, result);
        }
        
        return sessionTemplateDomains.get(sessionId);
    }


	   @Lock(LockType.WRITE)
	public String popSessionError(String sessionId, int errorCode) {
		// Returns the empty string for a blank session id, an unknown session or code, or an
		// exhausted stack. Callers cannot tell these cases apart.
		String result = "";
		
		if ((sessionId == null) || sessionId.isEmpty()) return result;

		Map<Integer, List<String>> thisSessionErrors = sessionErrors.get(sessionId);
		
		if (thisSessionErrors == null) return result;
		
		List<String> errorStrings = thisSessionErrors.get(errorCode);

		if ((errorStrings == null) || errorStrings.isEmpty()) return result;
		
		// Takes index 0, the newest message, so messages come back last-in first-out. Pushing "a"
		// then "b" makes the next pop return "b". An emptied list stays in the map.
		result = errorStrings.remove(0);
		
		return result;
		
	}
	   @Lock(LockType.WRITE) 
	public void pushSessionError(String sessionId, int errorCode, String message) {
		if ((sessionId == null) || sessionId.isEmpty()) return;
		
		// Null is stored as "<null>" so that a popped message is never null.
		if (message == null) message = "<null>";

		Map<Integer, List<String>> thisSessionErrors = sessionErrors.computeIfAbsent(sessionId, k -> new HashMap<Integer, List<String>>());
		
		List<String> errorStrings = thisSessionErrors.computeIfAbsent(errorCode, k -> new ArrayList<String>());
		
		// Inserting at index 0 shifts the existing entries, keeping the newest message first for
		// popSessionError.
		errorStrings.add(0, message);
	}
	
	   @Lock(LockType.WRITE)
	public void clearSessionErrors(String sessionId) {
		// Removes every error code stored for the session at once.
		if ((sessionId == null) || sessionId.isEmpty()) return;
		if (!sessionErrors.containsKey(sessionId)) return;
		sessionErrors.remove(sessionId);
	}

	/**
	 * Nulls sort before any domain. Otherwise domains are ordered by their upper-cased names, so
	 * "abc" and "ABC" compare equal.
	 */
	private static class DomainComparator implements Comparator<Domain> {

		public int compare(Domain arg0, Domain arg1) {
			if (arg0 == null && arg1 == null) return 0;
			if (arg0 == null) return -1;
			if (arg1 == null) return 1;
			return arg0.getName().toUpperCase().compareTo(arg1.getName().toUpperCase());
		}

	}
	
	/**
	 * Same ordering as DomainComparator, applied to plain strings: nulls first, then upper-cased
	 * comparison.
	 */
	private static class StringComparator implements Comparator<String> {

		public int compare(String arg0, String arg1) {
			if (arg0 == null && arg1 == null) return 0;
			if (arg0 == null) return -1;
			if (arg1 == null) return 1;
			return arg0.toUpperCase().compareTo(arg1.toUpperCase());
		}

	}
	
	/**
	 * Key, then recorded times in call order. Only the outer map is synchronized; each inner list
	 * is a plain ArrayList.
	 */
	Map<String, List<Long>> loggedTimes = Collections.synchronizedMap(new HashMap<String, List<Long>>());

	@Lock(LockType.WRITE)
	public void logTime(String key, long time) {
		// Appends to the list for this key, creating it on the key's first sample.
		List<Long> times = loggedTimes.computeIfAbsent(key, k -> new ArrayList<Long>());
		times.add(time);
	}

	@Lock(LockType.READ)
	public Map<String, List<Long>> getLoggedTimes() {
		// Returns the field itself, so the caller sees samples added later until clearTimes
		// replaces the map.
		return loggedTimes;
	}

	@Lock(LockType.WRITE)
	public void clearTimes() {
		// Assigns a new map. A map obtained earlier from getLoggedTimes keeps its old contents and
		// receives no further samples.
		loggedTimes = Collections.synchronizedMap(new HashMap<String, List<Long>>());
	}
	
}
