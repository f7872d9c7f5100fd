package com.as.interfaces;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Requests sent to the server whose answer is still awaited, by action name. */
public final class InterfaceConstants {

    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    private InterfaceConstants() { }

    public static void markPending(String action) { PENDING.add(action); }

    public static boolean clearPending(String action) { return PENDING.remove(action); }
}
