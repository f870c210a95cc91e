/*
 * Lazily created singleton in front of a five-thread ConcurrenceExcutor. It keeps its own list of
 * submitted tasks so that ForeGroundTask.mayQueue can enforce duplicate and per-target limits.
 * addTask prunes tasks the executor no longer holds, checks the limits, then records and submits
 * the task.
 */
package com.jh.app.taskcontrol;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.app.util.ConcurrenceExcutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide executor for ForeGroundTasks.
 */
public class JHTaskExecutor {
    private static JHTaskExecutor instance;

    private final ConcurrenceExcutor excutor = new ConcurrenceExcutor(5);
    private final List<ForeGroundTask> waiting = new ArrayList<ForeGroundTask>();

    public static synchronized JHTaskExecutor getInstance() {
        if (instance == null) {
            instance = new JHTaskExecutor();
        }
        return instance;
    }

    public void addTask(ForeGroundTask task) {
        synchronized (waiting) {
            // Walks backwards so that removing by index doesn't skip the following element.
            for (int i = waiting.size() - 1; i >= 0; i--) {
                if (!excutor.hasTask(waiting.get(i))) {
                    waiting.remove(i);
                }
            }
            if (!ForeGroundTask.mayQueue(task, waiting)) {
                return;
            }
            waiting.add(task);
        }
        // Submitted outside the lock; the task is already in waiting, so a concurrent addTask
        // counts it.
        excutor.addTask(task);
    }
}
