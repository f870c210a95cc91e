/*
 * Base controller, generic over its model type: it stores the model given to setmIBaseModel as T
 * for subclasses and hands out the shared ConcurrenceExcutor from BaseUtils.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.IBaseController;
import com.jh.framework.base.IBaseModel;
import com.jh.recommendcomponent.utils.BaseUtils;

public class BaseDataController <T extends IBaseModel> extends IBaseController{

    protected T mModel;

    public BaseDataController(Context context) {
        super(context);
    }

    @Override
    public void setmIBaseModel(IBaseModel model) {
        // An unchecked cast: a model of another type is accepted here and only fails where a
        // subclass uses it as T.
        mModel = (T) model;
    }

    /**
     * 获取多线程执行器
     * @return
     */
    protected ConcurrenceExcutor getConcurrenceExcutor() {
        return BaseUtils.getInstance().getExcutor();
    }
}
