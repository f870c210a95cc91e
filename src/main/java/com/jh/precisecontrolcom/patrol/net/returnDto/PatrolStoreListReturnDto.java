/*
 * Answer of the store-list request: the IsSuccess flag, a Message, a Total and a page of stores.
 * It has getters only, so its fields are filled by field-based JSON parsing.
 */
package com.jh.precisecontrolcom.patrol.net.returnDto;

import java.util.List;

/**
 * A page of the stores to patrol.
 */
public class PatrolStoreListReturnDto {
    private boolean IsSuccess;
    private String Message;
    private int Total;
    private List<PatrolStore> Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public int getTotal() {
        return Total;
    }

    public List<PatrolStore> getContent() {
        return Content;
    }

    /**
     * One store of the page: its id and its display name.
     */
    public static class PatrolStore {
        private String StoreId;
        private String StoreName;

        public String getStoreId() {
            return StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }
    }
}
