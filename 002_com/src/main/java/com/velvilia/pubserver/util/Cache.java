/*
 * Provides two shared string-keyed byte-array caches, for icons and previews, each capped by a
 * total byte budget and one expiry window read from system properties. CacheImpl wraps put,
 * remove, putAll and clear so a running byte count stays in step with the stored values, and
 * overrunning the budget or passing the deadline empties the whole map rather than evicting single
 * entries.
 */
package com.velvilia.pubserver.util;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dumb cache utility
 */
public class Cache {

	private Cache() {
		throw new IllegalStateException("Cache is an utility class");
	}

	/**
	 * Dumb cache implementation.
	 * <p>Keep in mind that your server needs to have enough memory for caching everything that you need.</p>
	 */
	public static class CacheImpl extends ConcurrentHashMap<String, byte[]> {

		private static final long serialVersionUID = -2833570089317335513L;
		/**
		 * These defaults apply only when the matching constructor text does not parse; once
		 * parsed, maxDuration is in milliseconds.
		 */
		public long maxBytes = 67108864L;
		public long maxDuration = 60L;

		/**
		 * Sum of the lengths of all stored arrays; expires is the one deadline after which the
		 * next put clears everything.
		 */
		private AtomicLong currentBytes = new AtomicLong(0L);
		private long expires = 0L;

		/**
		 * Sizes accept an optional g/m/k suffix (plain number means bytes),
		 * durations an optional h/m suffix (plain number means seconds).
		 */
		CacheImpl(String sizeText, String durationText) {
			// Input is lowercased, and null becomes the text "null", which does not match, so the
			// default stays. Example: "16m" gives 16*1024*1024 = 16777216 bytes.
			Matcher sizeMatcher = Pattern.compile("^(\\d+)([gmk])?$").matcher((sizeText + "").toLowerCase());
			if (sizeMatcher.matches()) {
				long val = Long.parseLong(sizeMatcher.group(1));
				switch (sizeMatcher.group(2) == null ? "b" : sizeMatcher.group(2)) {
					case "g":
						maxBytes = val * 1024 * 1024 * 1024;
						break;
					case "m":
						maxBytes = val * 1024 * 1024;
						break;
					case "k":
						maxBytes = val * 1024;
						break;
					default:
						maxBytes = val;
						break;
				}
			}

			// Here "m" means minutes, not mebibytes: "30m" gives 30*60*1000 = 1800000 ms.
			Matcher durationMatcher = Pattern.compile("^(\\d+)([hm])?$").matcher((durationText + "").toLowerCase());
			if (durationMatcher.matches()) {
				long val = Long.parseLong(durationMatcher.group(1));
				switch (durationMatcher.group(2) == null ? "s" : durationMatcher.group(2)) {
					case "h":
						maxDuration = val * 60 * 60 * 1000;
						break;
					case "m":
						maxDuration = val * 60 * 1000;
						break;
					default:
						maxDuration = val * 1000;
						break;
				}
			}
			expires = System.currentTimeMillis() + maxDuration;
		}
		
		@Override
		public byte[] put(String key, byte[] value) {
			if (value != null && value.length > maxBytes) {
				return get(key);
			}
			// Counts only the growth, since the key's old array is replaced: budget 100, total 90,
			// old 20, new 25 gives 95, so nothing is cleared.
			if (value != null && value.length + currentBytes.get() - currentSize(key) > maxBytes) {
				clear();
			}
			if (System.currentTimeMillis() > expires) {
				clear();
			}

			byte[] tmp = super.put(key, value);
			// Adds the difference between new and replaced length, so the count keeps matching the
			// stored bytes.
			currentBytes.getAndAdd(value.length - (tmp != null? tmp.length : 0));
			return tmp;
		}

		@Override
		public void clear() {
			currentBytes = new AtomicLong(0L);
			expires = System.currentTimeMillis() + maxDuration;
			super.clear();
		}


		@Override
		public byte[] remove(Object key) {
			byte[] tmp = super.remove(key);
			if (tmp != null) {
				currentBytes.getAndAdd(- tmp.length);
			}
			return tmp;
		}

		@Override
		public boolean remove(Object key, Object value) {
			// Byte arrays use Object.equals, so this matches only the same array instance, not
			// equal contents; removal goes through remove(key) to keep the count right.
			boolean found = containsKey(key) && Objects.equals(get(key), value);
			if (found) {
				remove(key);
			}
			return found;
		}

		@Override
		public void putAll(Map<? extends String, ? extends byte[]> m) {
			// Sends every entry through put so the size limits and byte count apply.
			for (Map.Entry<? extends String, ? extends byte[]> entry : m.entrySet()) {
				put(entry.getKey(), entry.getValue());
			}
		}
		
		@Override
		public boolean equals(Object o) {
			return super.equals(o);
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}

		public long currentSize(String key) {
			byte[] value = get(key);
			return value != null ? value.length : 0L;
		}

		public long getMaxDuration() {
			return maxDuration;
		}

		public long getMaxBytes() {
			return maxBytes;
		}

		public long getCurrentBytes() {
			return currentBytes.get();
		}

		public long getExpires() {
			return expires;
		}
	}

	public static final Map<String, byte[]> iconsCache = new CacheImpl(
		System.getProperty("com.velvilia.pubserver.util.Cache.iconsCacheMaxSize", "16m"),
		System.getProperty("com.velvilia.pubserver.util.Cache.iconsCacheMaxDuration", "60m")
	);

	public static final Map<String, byte[]> previewsCache = new CacheImpl(
		System.getProperty("com.velvilia.pubserver.util.Cache.previewsCacheMaxSize", "512m"),
		System.getProperty("com.velvilia.pubserver.util.Cache.previewsCacheMaxDuration", "30m")
	);
}
