/*
 * Abstract ForeGroundTask whose only change is the duplicate rule; override isCanMulInvoked to
 * return true to allow repeats.
 */
package com.jh.app.taskcontrol.task;

/**
 * A ForeGroundTask that, unless isCanMulInvoked() says so, is not queued again while the same
 * instance is still waiting or running.
 */
public abstract class DelayTask extends ForeGroundTask {

    protected boolean isCanMulInvoked() {
        return false;
    }
}
