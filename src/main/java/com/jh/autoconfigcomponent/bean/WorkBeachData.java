/*
 * Read-only holder of role names; roleList is null unless filled from outside.
 */
package com.jh.autoconfigcomponent.bean;

import java.util.List;

/**
 * 一个工作台：它包含的角色名
 */
public class WorkBeachData {
    private List<String> roleList;

    public List<String> getRoleList() {
        return roleList;
    }
}
