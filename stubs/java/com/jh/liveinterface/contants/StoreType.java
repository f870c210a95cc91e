/*
 * Stand-in for the live/store component's interface library (not in this repo): a store's kind,
 * made from its number.
 */
package com.jh.liveinterface.contants;

public class StoreType {
    private final int type;

    private StoreType(int type) {
        this.type = type;
    }

    public static StoreType getStoreType(int type) {
        return new StoreType(type);
    }

    @Override
    public String toString() {
        return "StoreType" + type;
    }
}
