package com.jh.publicintelligentsupersion.utils;

import com.jh.util.DensityUtil;

/**
 * 尺寸换算, 同DensityUtil
 */
public class DisplayUtils extends DensityUtil {
}
