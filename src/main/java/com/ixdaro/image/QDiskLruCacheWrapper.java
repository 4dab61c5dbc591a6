package com.ixdaro.image;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide's LRU disk cache (files in one folder, oldest dropped past maxSize) with String keys
 * added. A String key names the same entry that Glide writes for the source data of that URL, so
 * get(url) finds an image Glide downloaded with DiskCacheStrategy SOURCE or ALL.
 */
public class QDiskLruCacheWrapper extends DiskLruCacheWrapper implements QDiskCache {

    private static QDiskLruCacheWrapper wrapper;

    /**
     * One cache per process; the first call's folder and size are kept.
     */
    public static synchronized QDiskCache get(File directory, int maxSize) {
        if (wrapper == null) {
            wrapper = new QDiskLruCacheWrapper(directory, maxSize);
        }
        return wrapper;
    }

    protected QDiskLruCacheWrapper(File directory, int maxSize) {
        super(directory, maxSize);
    }

    @Override
    public File get(String key) {
        return get(new StringKey(key));
    }

    @Override
    public void delete(String key) {
        delete(new StringKey(key));
    }

    @Override
    public void put(String key, Writer writer) {
        put(new StringKey(key), writer);
    }

    /**
     * Hashes like Glide's key for an original source (id bytes, empty signature).
     */
    private static class StringKey implements Key {
        private final String id;

        StringKey(String id) {
            this.id = id == null ? "" : id;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StringKey && id.equals(((StringKey) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
