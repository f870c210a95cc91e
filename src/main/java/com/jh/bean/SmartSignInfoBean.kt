/*
 * Holds sign-up flags and screen texts as plain mutable properties. The two Booleans start false
 * and every text starts null, so code reading a text has to handle null.
 */
package com.jh.bean

/**
 * A merchant's sign-up state and the texts of the sign-up screen.
 */
class SmartSignInfoBean {
    var hasSign: Boolean = false
    var name: String? = null
    var icon: String? = null
    var address: String? = null
    var discountOff: String? = null
    var isSelfBillTitle: String? = null
    var isSelfBillHint: String? = null
    var isSelfBill: Boolean = false
    var rule: String? = null
    var ruleTitle: String? = null
    var ruleLink: String? = null
    var discountOffTitle: String? = null
    var discountOffHint: String? = null
    var discountOffMax: String? = null
    var discountOffMin: String? = null
}
