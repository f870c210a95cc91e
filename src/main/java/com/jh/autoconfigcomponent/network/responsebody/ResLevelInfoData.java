/*
 * Holds the level names as a list of strings; getLevelList returns the held list itself, not a
 * copy.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

/**
 * 签约等级列表；以 json 缓存在 "sign_info"
 */
public class ResLevelInfoData {
    private List<String> levelList;

    public List<String> getLevelList() {
        return levelList;
    }
}
