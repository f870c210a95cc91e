/*
 * Runs each BaseTask in three hops: prepareTask on the main thread, doTask on a pool worker, then
 * success or fail back on the main thread. A shared list, guarded by its own lock, holds each task
 * from addTask until doTask returns. hasTask, executeTaskIfNotExist and JHTaskExecutor's pruning
 * all depend on that list.
 */
package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BaseTasks on a fixed pool of worker threads.
 */
public class ConcurrenceExcutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService pool;
    /** Tasks queued or running. */
    private final List<BaseTask> tasks = new ArrayList<BaseTask>();

    public ConcurrenceExcutor(int threads) {
        // At most this many doTask calls run at once; further tasks wait in the fixed pool's
        // unbounded queue.
        pool = Executors.newFixedThreadPool(threads);
    }

    public boolean hasTask(BaseTask task) {
        synchronized (tasks) {
            // contains uses equals, which means the same instance unless a task class overrides
            // equals.
            return tasks.contains(task);
        }
    }

    public void executeTaskIfNotExist(BaseTask task) {
        if (!hasTask(task)) {
            addTask(task);
        }
    }

    public void addTask(final BaseTask task) {
        synchronized (tasks) {
            // Added before anything runs, so hasTask is true from this call on, even while
            // prepareTask is still pending on the main thread.
            tasks.add(task);
        }
        // Called on the main thread, prepareTask runs right here, synchronously; from any other
        // thread it is posted and runs later.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                task.prepareTask();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        JHException error = null;
                        try {
                            task.doTask();
                        } catch (JHException e) {
                            error = e;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            error = new JHException(e);
                        }
                        // Copied into a final local because error is reassigned, and the anonymous
                        // Runnable below may only capture effectively final variables.
                        final JHException result = error;
                        synchronized (tasks) {
                            // Removed before success or fail is posted, so inside those callbacks
                            // hasTask is already false and the task can be submitted again.
                            tasks.remove(task);
                        }
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (result == null) {
                                    task.success();
                                } else {
                                    task.fail(result);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // Runs inline when already on the main thread, which is what makes prepareTask synchronous
        // for main-thread callers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
