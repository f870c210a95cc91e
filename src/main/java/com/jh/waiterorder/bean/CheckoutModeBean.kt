/*
 * Wraps the answer's data object, which stays null when the answer lacks it.
 */
package com.jh.waiterorder.bean

/**
 * Answer of the closing-mode query.
 */
class CheckoutModeBean {
    var data: Data? = null
}
