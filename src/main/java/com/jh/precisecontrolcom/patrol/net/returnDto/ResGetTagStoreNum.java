/*
 * Answer of the per-tag store count. Content pairs each label's id and name with its number of
 * stores, next to the IsSuccess flag and Message.
 */
package com.jh.precisecontrolcom.patrol.net.returnDto;

import java.util.List;

/**
 * 功能:当前巡检分类统计门店数量; Content has the number of stores of each tag.
 */
public class ResGetTagStoreNum {
    private boolean IsSuccess;
    private List<TagStoreNum> Content;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public List<TagStoreNum> getContent() {
        return Content;
    }

    public String getMessage() {
        return Message;
    }

    public static class TagStoreNum {
        private String LabelId;
        private String LabelName;
        /**
         * A primitive int, so a label whose StoreNum is never set reads as 0 rather than null,
         * unlike the Integer in ResGetTotalTagStoreNum.
         */
        private int StoreNum;

        public String getLabelId() {
            return LabelId;
        }

        public String getLabelName() {
            return LabelName;
        }

        public int getStoreNum() {
            return StoreNum;
        }
    }
}
