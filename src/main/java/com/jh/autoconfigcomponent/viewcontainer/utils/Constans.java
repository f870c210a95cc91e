/*
 * Holds two mutable static settings shared by the component; in a new process they start again at
 * these defaults.
 */
package com.jh.autoconfigcomponent.viewcontainer.utils;

public class Constans {
    public static boolean isChaankangApp = false;
    /**
     * 当前身份："2" B端（门店），"3" G端（管理员）
     */
    public static String userIdentity = "";
}
