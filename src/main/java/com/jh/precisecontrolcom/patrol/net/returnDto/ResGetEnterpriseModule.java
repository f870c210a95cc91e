/*
 * Answer of the enterprise module request. The modules arrive under Data, while the other patrol
 * answers put theirs in Content. Each module is an Id and a Name.
 */
package com.jh.precisecontrolcom.patrol.net.returnDto;

import java.util.List;

/**
 * 功能: 板块列表
 */
public class ResGetEnterpriseModule {
    private boolean IsSuccess;
    private List<Module> Data;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public List<Module> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public static class Module {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
