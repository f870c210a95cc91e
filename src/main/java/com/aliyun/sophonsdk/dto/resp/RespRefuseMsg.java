/*
 * Holds the response to a refuse-message request: a Boolean result flag, a message text and an
 * untyped payload, each with a getter and setter.
 */
package com.aliyun.sophonsdk.dto.resp;

public class RespRefuseMsg {
    private Boolean Ret;
    private String Msg;
    /**
     * Obj is typed Object, so callers must cast it to whatever the response carries.
     */
    private Object Obj;

    public RespRefuseMsg() {
    }

    public RespRefuseMsg(Boolean ret, String msg, Object obj) {
        Ret = ret;
        Msg = msg;
        Obj = obj;
    }

    public Boolean getRet() {
        return Ret;
    }

    public void setRet(Boolean ret) {
        Ret = ret;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public Object getObj() {
        return Obj;
    }

    public void setObj(Object obj) {
        Obj = obj;
    }
}
