package com.eldanex.modules.core.http;

/**
 * Keeps server answers by URL so that a list can show its last answer before the fresh one
 * arrives; the app supplies where they are stored.
 */
public final class CacheManager {

    public interface CacheHandler {
        /** The stored answer for the URL, or null. */
        String load(String url);

        void save(String url, String data);
    }

    private static CacheManager instance;
    private CacheHandler cacheHandler;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void setCacheHandler(CacheHandler handler) {
        cacheHandler = handler;
    }

    public String load(String url) {
        return cacheHandler == null ? null : cacheHandler.load(url);
    }

    public void save(String url, String data) {
        if (cacheHandler != null) {
            cacheHandler.save(url, data);
        }
    }
}
