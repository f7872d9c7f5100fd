/*
 * Callers register a tracker under a key with create and set the expected count and options; each
 * answer then finds the tracker with get and calls addResponse. Successful responses are kept, and
 * errors are joined one per line. The completion runs when the number of answers of both kinds
 * reaches the expected count.
 */
package com.as.client.asui.common;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/** Collects the answers of a batch of requests sent together; when the expected number has arrived it shows the collected errors (if asked to) and runs the completion. */
public class BatchRequestTracker {

    private static final Map<String, BatchRequestTracker> TRACKERS = new ConcurrentHashMap<>();
    private final Runnable onComplete;
    private final Vector<Object> responses = new Vector<>();
    private final StringBuilder errors = new StringBuilder();
    /**
     * expectedCount must be set to at least 1 before answers arrive; left at 0 it is never
     * matched, and the completion never runs.
     */
    private int expectedCount, received;
    private boolean showErrors, cancelled;
    private String errorHeader = "";

    private BatchRequestTracker(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public static Map<String, BatchRequestTracker> getTrackers() {
        return TRACKERS;
    }

    public static BatchRequestTracker create(String key, Runnable onComplete) {
        BatchRequestTracker tracker = new BatchRequestTracker(onComplete);
        // A tracker already registered under the same key is replaced.
        TRACKERS.put(key, tracker);
        return tracker;
    }

    public static BatchRequestTracker get(String key) {
        return TRACKERS.get(key);
    }

    public BatchRequestTracker setExpectedCount(int expectedCount) {
        this.expectedCount = expectedCount;
        return this;
    }

    public BatchRequestTracker setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
        return this;
    }

    public BatchRequestTracker setErrorHeader(String errorHeader) {
        this.errorHeader = errorHeader;
        return this;
    }

    public Iterable<Object> getResponses() {
        return responses;
    }

    public void cancel() {
        cancelled = true;
    }

    public synchronized void addResponse(Object response, String error) {
        // After cancel, answers are dropped and the completion does not run.
        if (cancelled) {
            return;
        }
        if (error == null) {
            responses.add(response);
        } else {
            errors.append(error).append('\n');
        }
        // The equality test fires the completion once; later answers are counted but trigger
        // nothing. The completion runs on the caller's thread while this tracker's lock is held.
        if (++received == expectedCount) {
            if (showErrors && errors.length() > 0) {
                DialogUtil.showError(null, errorHeader + errors);
            }
            onComplete.run();
        }
    }
}
