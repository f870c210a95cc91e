/*
 * Base class with two overridable hooks, a target and a per-target count, that feed the static
 * mayQueue check JHTaskExecutor runs before queuing.
 */
package com.jh.app.taskcontrol.task;

import com.jh.app.util.BaseTask;

import java.util.List;

/**
 * A task for JHTaskExecutor. Tasks naming the same target share a limit of how many may be
 * waiting or running at once (getmTaskTragetCount); no target means no limit.
 */
public abstract class ForeGroundTask extends BaseTask {

    protected String getmTaskTraget() {
        return null;
    }

    protected int getmTaskTragetCount() {
        return Integer.MAX_VALUE;
    }

    /** Whether task may be queued while the given tasks are waiting or running. */
    public static boolean mayQueue(ForeGroundTask task, List<ForeGroundTask> waiting) {
        // contains uses equals, which means identity unless a subclass overrides it, so only the
        // very same instance is refused.
        if (task instanceof DelayTask && !((DelayTask) task).isCanMulInvoked() && waiting.contains(task)) {
            return false;
        }
        String target = task.getmTaskTraget();
        if (target == null) {
            return true;
        }
        int same = 0;
        for (ForeGroundTask t : waiting) {
            if (target.equals(t.getmTaskTraget())) {
                same++;
            }
        }
        // Example: with a count of 2 and two same-target tasks waiting, 2 < 2 is false and a third
        // is refused; a count of 0 refuses every task.
        return same < task.getmTaskTragetCount();
    }
}
