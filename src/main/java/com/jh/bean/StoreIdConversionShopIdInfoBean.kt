/*
 * Holds one nullable shopId, null until set.
 */
package com.jh.bean

/**
 * The shop a store belongs to.
 */
class StoreIdConversionShopIdInfoBean {
    var shopId: String? = null
}
