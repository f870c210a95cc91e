/*
 * A base for controllers that hold a context and a model, and that send their tasks to the shared
 * JHTaskExecutor singleton rather than one of their own.
 */
package com.jh.framework.base;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.ForeGroundTask;

/**
 * The controller of a part: it works on its model and runs its tasks on the app's executor.
 */
public class IBaseController {
    protected Context mContext;
    /**
     * Null until setmIBaseModel is called, so it must be set before a subclass uses it.
     */
    protected IBaseModel mIBaseModel;

    public IBaseController(Context context) {
        this.mContext = context;
    }

    public void setmIBaseModel(IBaseModel model) {
        this.mIBaseModel = model;
    }

    protected void addTask(ForeGroundTask task) {
        JHTaskExecutor.getInstance().addTask(task);
    }
}
