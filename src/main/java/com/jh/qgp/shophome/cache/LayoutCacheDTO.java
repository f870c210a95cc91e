package com.jh.qgp.shophome.cache;

/**
 * The cached layout of one shop (LayoutCacheManager keeps its state in files and
 * BussinessInfoUtil).
 */
public class LayoutCacheDTO {
}
