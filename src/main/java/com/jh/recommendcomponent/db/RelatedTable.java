/*
 * Column names of the related-items table, used by RCDb to create, fill and read it.
 */
package com.jh.recommendcomponent.db;

/**
 * 智能推荐的推荐 列 列名称
 */
public class RelatedTable {
	public static String ImageUrl = "ImageUrl";
	public static String ItemId = "ItemId";
	public static String Name = "Name";
	public static String Price = "Price";
}
