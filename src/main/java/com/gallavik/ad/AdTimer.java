package com.gallavik.ad;

import com.gallavik.utils.ThreadUtils;

/**
 * Runs a task on the UI thread every interval; a new start replaces the earlier one.
 */
class AdTimer {
    /**
     * Bumped by each start. A run scheduled under an older value does nothing and does not
     * reschedule, so that chain stops.
     */
    private int mGeneration;

    void start(int intervalSecond, Runnable task) {
        schedule(++mGeneration, intervalSecond, task);
    }

    private void schedule(int generation, int intervalSecond, Runnable task) {
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (generation == mGeneration) {
                task.run();
                // Reschedules after the task runs, so the gaps are measured from each run.
                schedule(generation, intervalSecond, task);
            }
        }, intervalSecond * 1000L);
    }
}
