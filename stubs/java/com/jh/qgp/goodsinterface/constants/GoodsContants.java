/*
 * Stand-in for the goods component's interface library (not in this repo): the name the goods
 * component is registered under in assets/components.properties.
 */
package com.jh.qgp.goodsinterface.constants;

public class GoodsContants {
    public static final String QGPGOODSCOMPONENTNAME = "QGPGoodsComponent";
}
