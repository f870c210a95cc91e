package com.jh.menu;

import java.io.Serializable;

/**
 * An item of the app's side menu.
 */
public class SideiItemDto implements Serializable {
}
