/*
 * Four values tagging where a cache result came from, passed to cache callbacks.
 */
package com.evvitia.supportlibrary.cache;

public enum CacheResultType {
	  FROM_INIT_FILE, FROM_CACHE_FILE, FROM_CREATED, FROM_MEMORY
	}
