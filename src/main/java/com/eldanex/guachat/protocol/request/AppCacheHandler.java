/*
 * Reads and writes cached answers in the cache table, keyed by the current user's id and the URL,
 * so users do not see each other's answers.
 */
package com.eldanex.guachat.protocol.request;

import com.eldanex.guachat.db.CacheDao;
import com.eldanex.guachat.model.KeyValue;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.http.CacheManager;
import com.eldanex.modules.util.NetUtils;

/**
 * Keeps the cached answers in the cache table, per logged-in user (0 when logged out).
 */
public final class AppCacheHandler implements CacheManager.CacheHandler {

    private static int uid() {
        // NetUtils turns the session's user id into the number the table is keyed by.
        return NetUtils.toInt(UserSession.getUserId());
    }

    @Override
    public String load(String url) {
        KeyValue cached = CacheDao.getCache(uid(), url);
        // A null result means nothing is cached for this user and URL.
        return cached == null ? null : cached.key;
    }

    @Override
    public void save(String url, String data) {
        CacheDao.saveCache(uid(), url, data);
    }
}
