/*
 * Holds the closing mode as an integer, zero until a value is set.
 */
package com.jh.waiterorder.bean

/**
 * The shop's closing (checkout) mode.
 */
class Data {
    var closingMode: Int = 0
}
