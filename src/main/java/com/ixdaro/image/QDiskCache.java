/*
 * Glide disk cache that also offers get, put and delete by plain string key.
 */
package com.ixdaro.image;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public interface QDiskCache extends DiskCache {

    File get(String key);

    void delete(String key);

    void put(String key, Writer writer);

    void clear();
}
