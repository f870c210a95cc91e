/*
 * Each column name is copied from RCDb when this class is first loaded; assigning one of these
 * fields later changes only this copy, not RCDb.
 */
package com.jh.recommendcomponent.db;

/**
 * 推荐应用 列 列名称 (the same names RCDb lists)
 */
public class RecommendDBCol {
	public static String BizJsonStr = RCDb.BizJsonStr;
	public static String BizType = RCDb.BizType;
	public static String ImageUrl = RCDb.ImageUrl;
	public static String LinkUrl = RCDb.LinkUrl;
	public static String Title = RCDb.Title;
	public static String TurnViewType = RCDb.TurnViewType;
}
