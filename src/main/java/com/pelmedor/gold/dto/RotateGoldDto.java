/*
 * Serializable type with no fields; IGoldRequestServer.GetRotateGoldList returns lists of it.
 */
package com.pelmedor.gold.dto;

import java.io.Serializable;

/**
 * 累币转换选项
 */
public class RotateGoldDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
