package com.jh.precisecontrolcom.patrol.net.params;

import java.io.Serializable;

/**
 * The client side of a store-list request.
 */
public class FilterStoreClientInfoParam implements Serializable {
}
