package com.velvilia.pubserver.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Caching class with maximum number of cached objects. The LimitedCache class
 * allows defining a maximum number of cached objects and a maximum age of the
 * stored objects. If a new object is put into the cache by exceeding one of
 * defined limits, then the oldest object within the cache will be removed.
 *
 * @param <T>
 *          Object type of cache entries.
 */
public class LimitedCache<T>
{
  /**
   * Inner class for caching elements.
   */
  private class Element
  {
    /**
     * Holds the cached value together with its absolute expiry time in milliseconds.
     */
    T value;
    long expires;

    Element(final T value, final long expires)
    {
      this.value = value;
      this.expires = expires;
    }
  }

  private LinkedHashMap<String, Element> cache = new LinkedHashMap<>();
  private final int maxItems;
  private final long maxMilliseconds;
  private AtomicLong expires = new AtomicLong();
  private ReadWriteLock readWriteLock = null;

  /**
   * Constructor of class LimitedCache. It defines the maximum age of caching
   * entries is disabled.
   *
   * @param maxItems
   *          Maximum numbers of cached objects.
   */
  public LimitedCache(final int maxItems)
  {
    this(maxItems, 0);
  }

  /**
   * Constructor of class LimitedCache.
   *
   * @param maxItems
   *          Maximum numbers of cached items.
   * @param maxSeconds
   *          Maximum age of cached items in seconds. If <code>maxSeconds</code>
   *        is set to zero, the age of the items will not be
   *        monitored.
   */
  public LimitedCache(final int maxItems, final int maxSeconds)
  {
    this.maxItems = maxItems;
    // Seconds are widened to long before multiplying, so large values do not overflow int.
    this.maxMilliseconds = maxSeconds * 1000L;
    this.readWriteLock = new ReentrantReadWriteLock();
  }

  /**
   * Put an object into the cache. Before adding the object, the cache will be
   * scanned for expired elements. Thereafter, if the cache has reached it's
   * maximum size, then the oldest object will be deleted and the new one added
   * at the end of the list.
   *
   * @param key
   *          Key of object.
   * @param value
   *          Value of the object.
   */
  public void put(final String key, final T value)
  {
    final long now = System.currentTimeMillis();
    // When maxMilliseconds is zero, newExpiry equals now, so the sweep below is skipped and
    // entries never age out.
    final long newExpiry = now + maxMilliseconds;

    Lock writeLock = readWriteLock.writeLock();
    try {
      writeLock.lock();
      if (newExpiry > now) {
        final long currentExpiry = expires.get();

        // The shared expiry value marks when the next sweep is due. Because getAndSet lets only the
        // caller that swapped out the old value proceed, a sweep runs at most once per
        // maxMilliseconds window.
        if (currentExpiry < now) {

          if (currentExpiry == expires.getAndSet(newExpiry)) {
            // Drops every entry already past its own expiry before the size check, so expired
            // entries free room before a live entry is evicted.
            cache.entrySet().removeIf(e -> e.getValue().expires < now);
          }
        }
      }

      // The LinkedHashMap keeps insertion order, so the first entry is the oldest. A maxItems of
      // zero or less means there is no size limit. Putting an existing key keeps that key's original
      // position.
      if (maxItems > 0 && cache.size() >= maxItems) {
        final Map.Entry<String, Element> oldEntry = cache.entrySet().iterator().next();
        remove(oldEntry.getKey());
      }
      cache.put(key, new Element(value, newExpiry));
    }
    finally {
      writeLock.unlock();
    }
  }

  /**
   * Access a cached object.
   *
   * @param key
   *          Key of object to access.
   * @return Cached object with key <code>key</code>. If no object with this key
   *         exists or the element has reached it's maximum age, null will be
   *         returned.
   */
  public T get(final String key)
  {
    Lock readLock = readWriteLock.readLock();
    Element currentItem = null;
    try {
      readLock.lock();
      currentItem = cache.get(key);
    }
    finally {
      readLock.unlock();
    }

    if (currentItem == null) {
      return null;
    }

    // Age is also checked on read, because the periodic sweep only runs inside put. With
    // maxMilliseconds of zero this check never fires.
    if (maxMilliseconds > 0 && currentItem.expires < System.currentTimeMillis()) {
      Lock writeLock = readWriteLock.writeLock();
      try {
        writeLock.lock();
        cache.remove(key, currentItem);
      }
      finally {
        writeLock.unlock();
      }
      return null;
    }

    return currentItem.value;
  }

  /**
   * Removed a cached object.
   *
   * @param key
   *          Key of object to access.
   * @return Old value of removed object.
   */
  public T remove(final String key)
  {
    Lock writeLock = readWriteLock.writeLock();
    try {
      writeLock.lock();
      Element oldElement = cache.remove(key);
      return oldElement == null ? null : oldElement.value;
    }
    finally {
      writeLock.unlock();
    }
  }

  /**
   * Remove all elements from the cache.
   */
  public void clear()
  {
    Lock writeLock = readWriteLock.writeLock();
    try {
      writeLock.lock();
      cache.clear();
    }
    finally {
      writeLock.unlock();
    }
  }
}
