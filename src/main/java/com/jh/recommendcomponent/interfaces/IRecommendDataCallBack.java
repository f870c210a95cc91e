/*
 * Gets a recommend load's result: success with the data, or fail with a message.
 */
package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.ResultRecommendDataDto;

public interface IRecommendDataCallBack {
    void success(ResultRecommendDataDto data);

    void fail(String msg);
}
