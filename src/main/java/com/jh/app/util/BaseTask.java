/*
 * Abstract unit of work whose callbacks do nothing by default; only doTask must be implemented,
 * and ConcurrenceExcutor drives the prepare, do, then success or fail order.
 */
package com.jh.app.util;

import com.jh.exception.JHException;

/**
 * A unit of work run by an executor: prepareTask on the main thread, doTask on a worker thread,
 * then success or fail on the main thread. The same instance may be run again.
 */
public abstract class BaseTask {

    public abstract void doTask() throws JHException;

    public void prepareTask(Void... params) {
    }

    public void success() {
    }

    /** Called with the JHException doTask threw; hands its message on to fail(String). */
    public void fail(JHException e) {
        // A null exception becomes a null message, so overrides of fail(String) must accept null.
        fail(e == null ? null : e.getMessage());
    }

    public void fail(String errorMessage) {
    }
}
