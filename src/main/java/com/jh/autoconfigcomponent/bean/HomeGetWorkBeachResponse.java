/*
 * Read-only wrapper around a list of WorkBeachData; data is null until filled from outside.
 */
package com.jh.autoconfigcomponent.bean;

import java.util.List;

public class HomeGetWorkBeachResponse {
    private List<WorkBeachData> data;

    public List<WorkBeachData> getData() {
        return data;
    }
}
