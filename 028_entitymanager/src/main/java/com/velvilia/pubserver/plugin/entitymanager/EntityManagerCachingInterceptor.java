/*
 * Caches the results of PubServerMethod-annotated calls as Java-serialized bytes in the result
 * cache reached through the target EntityManager's pluginInit. request builds a key from the
 * method name and arguments and looks it up: a valid entry is deserialized and returned, an
 * expired one is removed, and on a miss the method runs. Its lifetime is then derived from the
 * caching settings of the returned entities, checkCache evicts entries under memory pressure, and
 * the bytes are stored. The static CACHE_SIZE counts stored bytes across all instances and is kept
 * in step only by addToCache and removeFromCache. All settings are read once from system
 * properties when the class loads.
 */
package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is placed around PubServer method calls to cache the result if necessary. It
 * verifies the caching lifetime. It also allows to clear the whole cache.
 *
 */
public class EntityManagerCachingInterceptor {

	/** Constants to allow system properties*/
	static final String EM_CACHE_RESULTS = "EM_CACHE_RESULTS"; //Flag, that enables the mem cache
	/**
	 * Read into CACHE_TIMEOUT; CacheEntry.isUsed compares the time since last use with half of
	 * this value.
	 */
	static final String EM_CACHE_TIMEOUT = "EM_CACHE_TIMEOUT"; //Timeout (in ms) used when checking whether a cache entry counts as used
	/**
	 * Compared with CACHE_SIZE as a whole percentage of the maximum heap in shouldClean.
	 */
	static final String EM_CACHE_MAXCACHESIZE_IN_PERCENT = "EM_CACHE_MAXCACHESIZE_IN_PERCENT"; //Parameter to define when a memory clean process will been started
	/**
	 * Given in megabytes and converted to bytes when read into
	 * CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES.
	 */
	static final String EM_CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES = "EM_CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES"; //Parameter setting the level of free mem to start a cleanup

	private final EntityModelManager entityModelManager = new EntityModelManager();

	/* Settings for memory cache. Result caching will be active when EM_CACHE_RESULTS is set to true.*/
	static final boolean CACHE_RESULTS = (System.getProperty(EM_CACHE_RESULTS) != null ? Boolean.parseBoolean(System.getProperty(EM_CACHE_RESULTS)) : false); //NOSONAR
	/**
	 * Defaults to 3600000 ms, one hour. A non-numeric property makes parseInt throw while the
	 * class initializes, so the class cannot be used at all.
	 */
	static final int CACHE_TIMEOUT = (System.getProperty(EM_CACHE_TIMEOUT) != null ? Integer.parseInt(System.getProperty(EM_CACHE_TIMEOUT)) : 3600000); //NOSONAR
	/**
	 * Defaults to 30, so cleaning starts once cached bytes exceed 30 percent of the maximum heap.
	 */
	static final int CACHE_MAXCACHESIZE_IN_PERCENT = (System.getProperty(EM_CACHE_MAXCACHESIZE_IN_PERCENT) != null ? Integer.parseInt(System.getProperty(EM_CACHE_MAXCACHESIZE_IN_PERCENT)) : 30); //NOSONAR
	/**
	 * The megabyte value is widened to long before multiplying, so large settings do not overflow
	 * int; 512 gives 536870912 bytes. The default 1073741824 is 1024 MB.
	 */
	static final long CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES = (System.getProperty(EM_CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES) != null ? (Integer.parseInt(System.getProperty(EM_CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES)) * 1024L) * 1024 : 1073741824L); //NOSONAR

	private static final Logger LOG = LoggerFactory.getLogger(EntityManagerCachingInterceptor.class);

	/**
	 * Total bytes of all cached entries, shared by every instance and thread.
	 */
	private static final AtomicLong CACHE_SIZE = new AtomicLong(0);

   @SuppressWarnings("squid:S1172")
   private String buildKeyFromArray(Method method, Object[] parameters) {
      String key = "null";

      if(parameters != null) {
			boolean skipFirstParam = method.isAnnotationPresent(PubServerMethod.class);
         int i = 1;
         StringBuffer sb = new StringBuffer();

			sb.append(method.getName());

			for(Object o : parameters) {
				if(!skipFirstParam || i != 1) {
	            if(o != null) {
	               sb.append("|");
	               sb.append(o.toString());
	            }
	            else {
	               sb.append("|NULL");
	            }
				}
            i++;
         }

         key = sb.toString();
      }
      return key;
   }

   /**
    * Interceptor method, that caches the results of PubServer methods
    * 
    * @param ctx the invocation context
    * @return Object
    */
	@AroundInvoke
	public Object request(InvocationContext ctx) throws Exception {
		String cacheKey = null;
		// The interceptor must sit on an EntityManager; any other target fails this cast before
		// anything runs.
		EntityManager em = (EntityManager)ctx.getTarget();

		try {
         if (!CACHE_RESULTS) {
        	 Object result = ctx.proceed();
            return result;
         }

         // Only annotated methods are cached, which is also why buildKeyFromArray always drops the
         // first argument here.
         if (!ctx.getMethod().isAnnotationPresent (PubServerMethod.class)) {
            return  ctx.proceed();
         }

         cacheKey = buildKeyFromArray(ctx.getMethod(), ctx.getParameters());
			Object result = null;

			// A hit is counted and its last-use time updated even if the entry then turns out to
			// be expired.
			CacheEntry cacheEntry = getFromCache(cacheKey, em);
			if(cacheEntry != null) {

				if(cacheEntry.isValid()) {
					LOG.trace("ECACHE: CACHE ENTRY VALID: Return cache entry as result: " + cacheKey);
					// Null means the bytes could not be read back and the entry was dropped, so
					// control falls through and the method runs again.
					result = getDeserializedObjectFromCache(cacheKey, cacheEntry, em);
					if(result != null) {
						return result;
					}
				}
				else {
					LOG.trace("ECACHE: CACHE ENTRY NOT VALID: " + cacheKey);
					removeFromCache(cacheKey, cacheEntry, em);
				}
			}
			else {
				LOG.trace("ECACHE: NOTHING FOUND: " + cacheKey);
			}

			// Measures how long the call takes, not a point in time; the finally block stops the
			// clock even when proceed throws.
			long creationTimeInMs = System.currentTimeMillis();

			try {
				result = ctx.proceed();
			}
			finally {
				creationTimeInMs = System.currentTimeMillis() - creationTimeInMs;
			}

			try {
				if(result != null) {
					// The result is cast to a List of EntityData inside getLiveTime. A result of
					// any other type throws there, is logged by the catch below and returned
					// uncached.
					long liveTime = getLiveTime(ctx, em, result);
					if(liveTime > 0) {
						// Eviction runs before the new entry is added, so memory is freed before
						// the cache grows.
						checkCache(false, em);
						LOG.trace("ECACHE: add CACHE : " + cacheKey);
						byte[] serialized = serializeObject(result);
						addToCache(cacheKey, serialized, creationTimeInMs, liveTime, em);
						// The caller gets a copy read back from the stored bytes, so changing it
						// does not change the cached value. A result that cannot be serialized
						// fails here and is returned as is.
						return deserializeObject(serialized);
					}
					LOG.trace("ECACHE: NOT CACHED : " + cacheKey);
					return result;
				}
				LOG.warn("ECACHE: Result is null! No caching");
				return result;
			}
			catch(Exception e) {
				// Any failure in lifetime lookup, serializing or storing ends here, and the
				// method's own result is returned. If addToCache had already run, the entry stays
				// cached.
				LOG.error("Cannot deserialize an Object: " + e.getMessage(), e); //NOSONAR
			}
         return result;
		}
		catch(Exception e) {
			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	private static long getLiveTime(InvocationContext ctx, EntityManager em, Object result) {
		// Returns the smallest conLifetime of all listed entities in ms, capped at 1000000000, or
		// 0 if any entity forbids caching. For lifetimes of 5 and 10 minutes it returns 300000. An
		// empty list falls back to the entity named by the method's parameters, or 0 if none is
		// found.
		List<EntityData> entities = (List<EntityData>)result;
		int time = 1000000000;
		if (entities.size() > 0) {
			EntityModel model = getEntityModel(ctx);
			EntityModelManager entityModelManager = em.pluginInit.getEntityModelManager();
			for(EntityData ed : entities) {
				Entity entity = (Entity)entityModelManager.getEntityNoEntityType(model, ed.getEntityIdentifier());
				if(!entity.isConCachingAllowed()) {
					time = 0;
				}
				if(time > entity.getConLifetime()*60*1000) {
					time = entity.getConLifetime()*60*1000;
				}
			}
			LOG.trace("ECACHE: set lifetime: " + time);
		}
		else {
			LOG.trace("ECACHE: empty list.");
			Entity entity = getEntity(ctx);
			if (entity != null) {
				time = entity.getConLifetime()*60*1000;
			}
			else {
				LOG.trace("ECACHE: No Entity found for empty list! ");
				time = 0;
			}
		}
		return time;
	}

	/**
	 * Returns null instead of throwing when deserialization fails, after removing the broken
	 * entry, so request can recompute the value.
	 */
	private Object getDeserializedObjectFromCache(String cacheKey, CacheEntry cacheEntry, EntityManager em) {
		byte[] serializedObject = cacheEntry.getEntry();
		try {
			return deserializeObject(serializedObject);
		}
		catch(Exception e) {
			LOG.error("Cannot deserialize an Object: " + e.getMessage(), e); //NOSONAR
			removeFromCache(cacheKey, cacheEntry, em);
			return null;
		}
	}

	/**
	 * CACHE_SIZE grows only when the key was new. When put replaces an entry, neither the old size
	 * is taken off nor the new size added.
	 */
	private static final void addToCache(final String cacheKey, final byte[] serialized, final long creationTimeInMs, final long lifetimeInMs, EntityManager em) {
		CacheEntry cacheEntry = new CacheEntry(serialized, creationTimeInMs);
		cacheEntry.setValidLiveTimeInMS(lifetimeInMs);
		if (em.pluginInit.getResultcache().put(cacheKey, cacheEntry) == null) {
			CACHE_SIZE.addAndGet(cacheEntry.getSize());
		}
	}

	/**
	 * Marking each hit keeps the entry counted as used, so a non-aggressive clean will not evict
	 * it.
	 */
	private static final CacheEntry getFromCache(final String cacheKey, EntityManager em) {
		CacheEntry cacheEntry = em.pluginInit.getResultcache().get(cacheKey);
		if (cacheEntry == null) {
			return null;
		}
		cacheEntry.incrementUsagesCount();
		cacheEntry.updateLastUsedInMs();
		return cacheEntry;
	}

	/**
	 * Size is taken off only if the map still held the key, so two threads removing the same key
	 * subtract it once. It must be read before clean(), because after clean getSize returns 0.
	 */
	private static final void removeFromCache(final String cacheKey, final CacheEntry cacheEntry, EntityManager em) {
		CacheEntry ce = em.pluginInit.getResultcache().remove(cacheKey);
		if(ce != null) {
			CACHE_SIZE.addAndGet((-1)* cacheEntry.getSize());
		}
		cacheEntry.clean();
	}

	/**
	 * The result must be Serializable or writeObject throws. A null input gives an empty array.
	 */
	private static final byte[] serializeObject(final Object o) throws IOException {
		if(o != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(o);
			return bos.toByteArray();
		}
		return new byte[0];
	}

	private static final Object deserializeObject(byte[] serializedObject) throws IOException, ClassNotFoundException  {
		ByteArrayInputStream bis = new ByteArrayInputStream(serializedObject);
		ObjectInputStream in = new ObjectInputStream(bis);
		return in.readObject();
	}

	private static void showStats(EntityManager em) {
		long allocatedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
		if (allocatedMemory < 0) {
			allocatedMemory = -allocatedMemory;
		}
		@SuppressWarnings("unused")
		long presumableFreeMemory = Runtime.getRuntime().maxMemory() - allocatedMemory;
		@SuppressWarnings("unused")
		long usageOfMaxMemoryInProc = (CACHE_SIZE.get() * 100) / Runtime.getRuntime().maxMemory();
	}
	
	/**
	 * Non-aggressive mode acts only if shouldClean reports pressure. It then drops entries that
	 * are expired or unused, measures again and, if pressure remains, calls itself in aggressive
	 * mode, which drops every entry. Example: with a 4 GB max heap and 3.2 GB in use, the
	 * estimated free 0.8 GB is below the 1 GB default, so cleaning starts.
	 */
	public static final void checkCache(final boolean aggresive, EntityManager em) {
		// Also ends the recursion once the aggressive pass has emptied the cache.
		if (em.pluginInit.getResultcache().isEmpty())
			return;

		boolean cleaned = false;
		if(!aggresive) {
			// Heap in use is total minus free memory; subtracting it from the max heap gives the
			// estimated free space.
			long usedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
			if (usedMemory < 0) {
				usedMemory = -usedMemory;
			}
			long presumableFreeMemory = Runtime.getRuntime().maxMemory() - usedMemory;
			// Integer division truncates, so 1.5 GB cached of a 4 GB max gives 37, above the
			// default 30.
			long usageOfMaxMemoryInProc = (CACHE_SIZE.get() * 100) / Runtime.getRuntime().maxMemory();

			if(shouldClean(presumableFreeMemory, usageOfMaxMemoryInProc)) {
				showStats(em);
				for (String key : em.pluginInit.getResultcache().keySet()) {
					// The key may already be gone when get runs, which is why the entry is checked
					// for null.
					CacheEntry cacheEntry = em.pluginInit.getResultcache().get(key);
					if (cacheEntry != null && (!cacheEntry.isValid() || !cacheEntry.isUsed())) {
						removeFromCache(key, cacheEntry, em);
						cleaned = true;
					}
				}

				// Finally double check in respect to enforced cache and remove all entries
				usedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
				if (usedMemory < 0) {
					usedMemory = -usedMemory;
				}
				presumableFreeMemory = Runtime.getRuntime().maxMemory() - usedMemory;
				usageOfMaxMemoryInProc = (CACHE_SIZE.get() * 100) / Runtime.getRuntime().maxMemory();

				showStats(em);
				// Uses fresh figures from after the selective pass, so everything is cleared only
				// if that pass did not relieve the pressure.
				if(shouldClean(presumableFreeMemory, usageOfMaxMemoryInProc)) {
					checkCache(true, em);	
				}
			}

		}
		else {
			long allocatedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
			if (allocatedMemory < 0)
				allocatedMemory = -allocatedMemory;
			long presumableFreeMemory = Runtime.getRuntime().maxMemory() - allocatedMemory;
			long usageOfMaxMemoryInProc = (CACHE_SIZE.get() * 100) / Runtime.getRuntime().maxMemory();

			// Removes every entry, valid or not.
			for (String key2 : em.pluginInit.getResultcache().keySet()) {
				CacheEntry cacheEntry = em.pluginInit.getResultcache().get(key2);

				if (cacheEntry != null) {
					removeFromCache(key2, cacheEntry, em);
				}
			}

			showStats(em);
			cleaned = true;
		}
		if (cleaned || aggresive) {
			showStats(em);
		}
  }

	/**
	 * Holds one serialized result with its timing and usage data. Validity is measured from
	 * createdOn, which is set when the entry is built.
	 */
	static class CacheEntry {

		private byte[] entry = null;
		/**
		 * Duration of the call that produced the value, as measured in request.
		 */
		private long creationTimeInMs = 0;
		private final long createdOn = System.currentTimeMillis();
      private long lastUsedInMs = System.currentTimeMillis();
		private long usagesCount = 0;
		private long validLiveTimeInMS = 0;

		public CacheEntry(final byte[] entry, final long creationTimeInMs) {
			this.entry = entry;
			setCreationTimeInMs(creationTimeInMs);
		}

		/**
		 * Entries that are not used are removed in the cleanup process
		 *
		 * @return boolean
		 */
		public synchronized boolean isUsed() {
			// True if the entry was hit at least once, or if at least half of CACHE_TIMEOUT has
			// passed since its last use or creation. With the default, a never-hit entry 10
			// minutes old is unused and can be evicted, while one 40 minutes old counts as used.
			return getUsagesCount() != 0 || ((System.currentTimeMillis() - getLastUsedInMs()) >= (CACHE_TIMEOUT/2));
		}

		/**
		 * After this call getSize returns 0.
		 */
		public void clean() {
			this.entry = null;
		}

		public byte[] getEntry() {
			return this.entry;
		}

      public long getSize() {
         long retValue = 0;
         try {
            // Synchronizing on a null array throws a NullPointerException, which the catch turns
            // into size 0.
            synchronized (entry) {
            	retValue = (entry != null ? entry.length : 0);
            }
         }
         catch (Exception e) {
            retValue = 0;
         }
         return retValue;
      }

	   public long getCreatedOn() {
			return this.createdOn;
		}

		private long getLastUsedInMs() {
			return this.lastUsedInMs;
		}

		public void updateLastUsedInMs() {
			this.lastUsedInMs = System.currentTimeMillis();
		}

		public long getUsagesCount() {
			return usagesCount;
		}

		public void incrementUsagesCount() {
			synchronized(this) {
				usagesCount++;
			}
		}

		public boolean isValid() {
			boolean isValid = false;
			synchronized(this) {
				// An entry with lifetime 300000 is valid at 299999 ms old but not at 300000. A
				// lifetime of 0 is never valid.
				isValid = ((System.currentTimeMillis() - getCreatedOn()) < getValidLiveTimeInMS());
			}
			return isValid;
		}

		public long getCreationTimeInMs() {
			return creationTimeInMs;
		}

		public void setCreationTimeInMs(final long creationTimeInMs) {
			this.creationTimeInMs = creationTimeInMs;
		}

		public long getValidLiveTimeInMS() {
			return validLiveTimeInMS;
		}

		public void setValidLiveTimeInMS(final long validLiveTimeInMS) {
			this.validLiveTimeInMS = validLiveTimeInMS;
		}

	}

	/**
	 * Reads the model id and entity ids from arguments whose PubServerMethodParameter names match.
	 * Every parameter annotation must be of that type or the cast throws. Returns null unless a
	 * model id and an entity id were found.
	 */
	private static Entity getEntity(InvocationContext ctx) {

      String modelId = "";
      String entityId = "";
		String resultEntityId = "";
      Entity entity = null;
		EntityManager ejb = (EntityManager)ctx.getTarget();

      int i = 0;
      for (Annotation[] annotations : ctx.getMethod().getParameterAnnotations()) {
         for (Annotation annotation: annotations ) {
            if (((PubServerMethodParameter)annotation).name().equals("entityModelIdentifier")) {
					modelId = ctx.getParameters()[i].toString();
					LOG.trace("ECACHE: ParamValue: " + ((PubServerMethodParameter)annotation).name() + " : " + modelId);
				}
				if (((PubServerMethodParameter)annotation).name().equals("resultEntityId")) {
					if (ctx.getParameters()[i] != null)
						resultEntityId = ctx.getParameters()[i].toString();
					LOG.trace("ECACHE: ParamValue: " + ((PubServerMethodParameter)annotation).name() + " : " + resultEntityId);
				}
            if (((PubServerMethodParameter)annotation).name().equals("entityId")) {
					if (ctx.getParameters()[i] != null)
						entityId = ctx.getParameters()[i].toString();
					LOG.trace("ECACHE: ParamValue: " + ((PubServerMethodParameter)annotation).name() + " : " + entityId);
				}
            // When both entityId and entityIdentifier are present, the parameter that comes later
            // wins.
            if (((PubServerMethodParameter)annotation).name().equals("entityIdentifier")) {
					if (ctx.getParameters()[i] != null)
						entityId = ctx.getParameters()[i].toString();
					LOG.trace("ECACHE: ParamValue: " + ((PubServerMethodParameter)annotation).name() + " : " + entityId);
				}
         }
         i++;
		}

		if ( (!entityId.isEmpty() || !resultEntityId.isEmpty()) && !modelId.isEmpty()) {
			EntityModelManager entityModelManager = ejb.pluginInit.getEntityModelManager();
			EntityModel model = entityModelManager.getEntityModel(modelId);
			// resultEntityId takes priority over entityId when both are given.
			if (!resultEntityId.isEmpty())
				entity = (Entity)entityModelManager.getEntityNoEntityType(model, resultEntityId);
			else
				entity = (Entity)entityModelManager.getEntityNoEntityType(model, entityId);
			if (entity != null)
				LOG.trace("ECACHE: Entity: " + entity.getLabel() + " : " + entity.getConLifetime() + " : " + entity.isConCachingAllowed());
		}
		return entity;
	}

	/**
	 * Same parameter scan as getEntity, but only for the model id; returns null if none is found.
	 */
	private static EntityModel getEntityModel(InvocationContext ctx) {

      String modelId = "";
		EntityModel model = null;
		EntityManager ejb = (EntityManager)ctx.getTarget();

      int i = 0;
      for (Annotation[] annotations : ctx.getMethod().getParameterAnnotations()) {
         for (Annotation annotation: annotations ) {
            if (((PubServerMethodParameter)annotation).name().equals("entityModelIdentifier")) {
               modelId = ctx.getParameters()[i].toString();
            }
         }
         i++;
		}
		if (!modelId.isEmpty()) {
			EntityModelManager entityModelManager = ejb.pluginInit.getEntityModelManager();
			model = entityModelManager.getEntityModel(modelId);
		}
		return model;
	}

	/**
	 * Cleaning is due when cached bytes exceed the percentage limit or when estimated free heap
	 * falls below the byte threshold.
	 */
	private static boolean shouldClean(double presumableFreeMemory, double usageOfAllocatedMemoryInProc) {
		return ((usageOfAllocatedMemoryInProc > CACHE_MAXCACHESIZE_IN_PERCENT) || (presumableFreeMemory < CACHE_FORCE_CLEAR_CACHE_WHEN_LEFT_FREE_MEMORY_IN_MEGABYTES));
	}

}
