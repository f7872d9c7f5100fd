package com.as.common.utils;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/** Lists loaded once from the server (e.g. "HsnCodes"), kept by name for the session. */
public final class LookupCache {

    private static final LookupCache INSTANCE = new LookupCache();

    private final Map<String, Vector> lists = new ConcurrentHashMap<>();

    private LookupCache() { }

    public static LookupCache getInstance() { return INSTANCE; }

    public Vector getList(String name) { return lists.getOrDefault(name, new Vector()); }

    public void put(String name, Vector list) { lists.put(name, list); }
}
