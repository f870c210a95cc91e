/*
 * Sends each JSON POST as a BaseTask on one shared ConcurrenceExcutor. The request object is
 * turned into JSON by GsonUtil and sent through ContextDTO's web client. The reply is parsed into
 * cls and handed to the ICallBack.
 */
package com.jh.publicintelligentsupersion.utils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.util.GsonUtil;

/**
 * JSON requests off the main thread.
 */
public class HttpUtil {
    private static final ConcurrenceExcutor excutor = new ConcurrenceExcutor(3);

    /**
     * POSTs request as JSON to url; the answer, parsed as cls, or the failure goes to callBack on
     * the main thread.
     */
    public static <T> void getHttpData(final Object request, final String url, final ICallBack<T> callBack, final Class<T> cls) {
        excutor.addTask(new BaseTask() {
            // Set by doTask and read later in success, which is why it lives in the task rather
            // than in a local variable.
            private T result;

            @Override
            public void doTask() throws JHException {
                try {
                    result = GsonUtil.parseMessage(ContextDTO.getWebClient().request(url, GsonUtil.toJson(request)), cls);
                } catch (ContextDTO.UnInitiateException e) {
                    throw new JHException(e);
                }
            }

            @Override
            public void success() {
                callBack.success(result);
            }

            @Override
            public void fail(String errorMessage) {
                // isStop is always false here, so a caller cannot tell a stopped request from a
                // failed one.
                callBack.fail(errorMessage, false);
            }
        });
    }
}
