package com.lzy.okgo.cache;

/**
 * Stand-in for okgo's cache policies. The cache is kept in memory for the life of the process (not on disk):
 * FIRST_CACHE_THEN_REQUEST hands a cached body to onCacheSuccess and then requests; REQUEST_FAILED_READ_CACHE
 * hands the cached body to onCacheSuccess only when the request fails; NO_CACHE neither reads nor saves.
 */
public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
