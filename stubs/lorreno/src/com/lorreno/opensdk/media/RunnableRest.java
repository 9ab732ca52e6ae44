// Stand-in for the camera SDK's task queue (vendor camera SDK): tasks run one after another on a
// worker thread; a stop (type 2) or an uninit (type 0) breaks the tasks still queued or running for
// the same key (window), which check getBreakPoint.
package com.lorreno.opensdk.media;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class RunnableRest {
    private static final ScheduledExecutorService QUEUE = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "LCOpenSDK-tasks");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final Map<Long, String> PENDING = new ConcurrentHashMap<>();
    private static final Set<Long> BROKEN = ConcurrentHashMap.newKeySet();

    public static void addTask(Runnable task, String key, int type, int delay) {
        long sequence = SEQUENCE.incrementAndGet();
        if (type == 0 || type == 2) {
            PENDING.forEach((queued, queuedKey) -> {
                if (queuedKey.equals(key)) BROKEN.add(queued);
            });
        }
        PENDING.put(sequence, key);
        QUEUE.schedule(() -> {
            try {
                if (BROKEN.contains(sequence)) return;
                if (task instanceof com.lorreno.opensdk.media.rest.RunnableRest) {
                    ((com.lorreno.opensdk.media.rest.RunnableRest) task).run(sequence);
                } else {
                    task.run();
                }
            } finally {
                PENDING.remove(sequence);
                BROKEN.remove(sequence);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    public static boolean getBreakPoint(long sequence) {
        return BROKEN.contains(sequence);
    }
}
