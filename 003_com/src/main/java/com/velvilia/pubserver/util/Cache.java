/*
 * Holds two process-wide byte-array caches, one for icons and thumbnails and one for larger
 * previews, each with a byte limit and an age window read from system properties. CacheImpl keeps
 * a running byte total. Inside put it clears the whole map, rather than evicting single entries,
 * when a new value would pass the limit or the age window has run out. Reads are plain map lookups
 * and never expire anything.
 */
package com.velvilia.pubserver.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class is used as Cache to store images temporally and serve them
 * instantly.
 */
public class Cache {

    private Cache() {
        throw new IllegalStateException("Cache is an utility class");
    }

    /**
     * This Cache stores Thumbnails and Icons.
     */
    public static final Map<String, byte[]> iconsCache = new CacheImpl(System.getProperty("com.velvilia.pubserver.util.Cache.iconsCacheMaxSize", "16m"), System.getProperty("com.velvilia.pubserver.util.Cache.iconsCacheMaxDuration", "60m"));

    /**
     * This Cache stores previews.
     * The previews are bigger than thumbnails or icons.
     */
    public static final Map<String, byte[]> previewsCache = new CacheImpl(System.getProperty("com.velvilia.pubserver.util.Cache.previewsCacheMaxSize", "512m"), System.getProperty("com.velvilia.pubserver.util.Cache.previewsCacheMaxDuration", "1m"));

    private static class CacheImpl extends ConcurrentHashMap<String, byte[]> {

        private static final long serialVersionUID = -2833570089317335513L;

        /**
         * These defaults stay when a constructor argument fails its pattern: 64 MiB, and 60
         * milliseconds, because maxDuration is compared with clock values in milliseconds.
         */
        private long maxBytes = 1024 * 1024 * 64;
        private long maxDuration = 60l;
        private long currentBytes = 0l;
        private long expires = 0l;

        CacheImpl(String maxSize, String maxDuration) {
            super();
            // Units are powers of 1024. Example: "16m" gives 16 × 1024 × 1024 = 16,777,216 bytes.
            // A null argument becomes "null" and fails the match.
            Matcher msiz = Pattern.compile("^(\\d+)([gmk])?$").matcher((maxSize + "").toLowerCase());
            if (msiz.matches()) {
                long val = Long.parseLong(msiz.group(1));
                // no unit suffix means plain bytes
                switch (msiz.group(2) == null ? "" : msiz.group(2))
                {
                    case "g":
                        maxBytes = val*1024*1024*1024;
                        break;
                    case "m":
                        maxBytes = val*1024*1024;
                        break;
                    case "k":
                        maxBytes = val*1024;
                        break;
                    default:
                        maxBytes = val;
                }
            }
            // Converted to milliseconds. Example: "60m" gives 3,600,000 and a bare "90" gives
            // 90,000.
            Matcher mdur = Pattern.compile("^(\\d+)([hm])?$").matcher((maxDuration + "").toLowerCase());
            if (mdur.matches()) {
                long val = Long.parseLong(mdur.group(1));
                // no unit suffix means seconds
                switch (mdur.group(2) == null ? "" : mdur.group(2))
                {
                    case "h":
                        this.maxDuration = val*60*60*1000;
                        break;
                    case "m":
                        this.maxDuration = val*60*1000;
                        break;
                    default:
                        this.maxDuration = val*1000;
                }
            }
            // With the check in put, the first wipe is due 2 × maxDuration after construction.
            // Each wipe then resets expires to the current time, so later wipes come maxDuration
            // apart.
            expires = System.currentTimeMillis() + this.maxDuration;
        }

        @Override
        public byte[] put(String key, byte[] value) {
            // Subtracting the replaced value's length first keeps a replacement from being counted
            // twice.
            byte[] tmp = get(key);
            if (tmp != null) {
                currentBytes -= tmp.length;
            }
            // Example: limit 100, total 90, new value of 20 bytes gives 110 > 100, so everything
            // is dropped and the new value is stored alone. A value larger than the limit on its
            // own is still stored.
            if ((value != null) && (value.length + currentBytes > maxBytes)) {
                clear();
                currentBytes = 0l;
            }
            if (System.currentTimeMillis() > maxDuration + expires) {
                clear();
                currentBytes = 0l;
                expires = System.currentTimeMillis();
            }
            tmp = super.put(key, value);
            if (value != null) {
                currentBytes += value.length;
            }
            return tmp;
        }

        @Override
        public void putAll(Map<? extends String, ? extends byte[]> m) {
            super.putAll(m);

            // Recounts from scratch instead of adding, and unlike put it skips the size and age
            // checks.
            currentBytes = 0;
            for (byte[] v : this.values()) {
                currentBytes += (v == null) ? 0 : v.length;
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
    }

}
