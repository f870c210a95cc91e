/*
 * Callback for a refuse-message request: success delivers the parsed RespRefuseMsg, failure an
 * error text.
 */
package com.aliyun.sophonsdk.inter;

import com.aliyun.sophonsdk.dto.resp.RespRefuseMsg;

public interface SelectChatView {
    void refuseMsgResult(RespRefuseMsg respRefuseMsg);

    void refuseMsgFail(String msg);
}
