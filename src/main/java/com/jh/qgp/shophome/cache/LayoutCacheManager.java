/*
 * Keeps cached menu and layout XML files for each shop under the app's files directory, in a
 * staged "_old" pair and a current pair. updateCache promotes the staged pair to current and then
 * records the layout version in business info under "layoutVersion" plus the shop id. The parse
 * methods read only the current pair, through the layout and menu loaders. The version checks
 * compare that stored version with a given version string as integers.
 */
package com.jh.qgp.shophome.cache;

import com.jh.common.app.application.AppSystem;
import com.jh.menu.JHMenuItem;
import com.jh.persistence.file.FileUtil;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.shophome.placer.analytical.layout.LayoutConfigLoader;
import com.jh.qgp.shophome.placer.analytical.layout.model.Container;
import com.jh.qgp.shophome.placer.analytical.menu.MenuConfigLoader;

import java.io.File;
import java.util.ArrayList;

public class LayoutCacheManager {
	
	private LayoutCacheDTO layoutCache= new LayoutCacheDTO();

	public LayoutCacheManager(){
		
	}
	
	
	public static String getLayoutVersionByShopId(String shopId){
		// Returns null when no version has been stored for the shop.
		return BussinessInfoUtil.getBussinessBaseInfo("layoutVersion"+shopId, null);
	}
	
	/**
	 * True when the given version is higher than the stored one; with nothing stored (-1), a given
	 * "3" or even an unparsable "abc" (0) counts as newer.
	 */
	public static boolean isNewLayoutVersion(String shopId,String version){
		String layoutVersion = getLayoutVersionByShopId(shopId);
		int curNum = getIntVersion(version);
		int oldNum = getIntVersion(layoutVersion);
		if(curNum > oldNum){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Reverse of isNewLayoutVersion: true when the stored version is higher than the given one.
	 */
	public static boolean isHasNewLayoutVersion(String shopId,String version){
		String layoutVersion = getLayoutVersionByShopId(shopId);
		int curNum = getIntVersion(layoutVersion);
		int oldNum = getIntVersion(version);
		if(curNum > oldNum){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Null maps to -1 and an unparsable string to 0, so a missing version sorts below any parsable
	 * non-negative one.
	 */
	private static int getIntVersion(String version){
		if(version == null){
			return -1;
		}
		int versionNum = 0;
		try {
			versionNum = Integer.valueOf(version);
		} catch (NumberFormatException e) {
			
		}
		return versionNum;
	}
	
	public static String getMenuLoadAdrByShopId(String shopId){
		// Staged menu path, e.g. files/<shopId>/menuUrl_old.xml.
		return AppSystem.getInstance().getContext().getFilesDir()+"/"+shopId+"/"+"menuUrl_old.xml";
	}
	
	
	public static String getMenuCurAdrByShopId(String shopId){
		return AppSystem.getInstance().getContext().getFilesDir()+"/"+shopId+"/"+"menuUrl.xml";
	}
	
	public static String getLayoutLoadAdrByShopId(String shopId){
		return AppSystem.getInstance().getContext().getFilesDir()+"/"+shopId+"/"+"layoutUrl_old.xml";
	}
	
	
	public static String getLayouCurAdrByShopId(String shopId){
		return AppSystem.getInstance().getContext().getFilesDir()+"/"+shopId+"/"+"layoutUrl.xml";
	}
	/**
	 * @param shopId
	 * 根据当前id来拷贝文件
	 */
	public static void updateCache(String shopId,String layoutVersion){
		if (shopId == null) {
			return;
		}
		// Locks on the given String object, so two calls exclude each other only when they pass
		// the same instance.
		synchronized (shopId) {
			int menuCopyResult = FileUtil.copyFile(getMenuLoadAdrByShopId(shopId),getMenuCurAdrByShopId(shopId));
			int layoutCopyResult = FileUtil.copyFile(getLayoutLoadAdrByShopId(shopId), getLayouCurAdrByShopId(shopId));
			// The version is saved and the staged files deleted only when both copies return 1.
			// Otherwise the staged files stay and the version is unchanged, even if one current
			// file was already replaced.
			if (menuCopyResult==1 && layoutCopyResult==1) {
				BussinessInfoUtil.saveBussinessBaseInfo("layoutVersion"+(shopId), layoutVersion);
				File tempMenuFile=new File(getMenuLoadAdrByShopId(shopId));
				File tempLayoutFile = new File(getLayoutLoadAdrByShopId(shopId));
				if (tempMenuFile.exists()) {
					tempMenuFile.delete();
				}
				if (tempLayoutFile.exists()) {
					tempLayoutFile.delete();
				}
			}
		}
	}
	
	public static boolean hasShopIdLayoutXML(String shopId){
		File menuFile = new File(getMenuCurAdrByShopId(shopId));
		File layoutFile = new File(getLayouCurAdrByShopId(shopId));
		// Both current files must exist for the shop to count as cached.
		if (menuFile.exists() && layoutFile.exists()) {
			return true;
		}else {
			return false;
		}
	}
	
	public static ArrayList<Container> parseLayoutXml(String shopId) {
		File curFile = new File(getLayouCurAdrByShopId(shopId));
		if (!curFile.exists()) {
			// Callers get null, not an empty list, when no current layout file exists.
			return null;
		}
		LayoutConfigLoader configLoader = new LayoutConfigLoader();
		return configLoader.paseFile(curFile);
	}
	
	public static ArrayList<JHMenuItem> parseMenuXml(String shopId) {
		File curFile = new File(getMenuCurAdrByShopId(shopId));
		if (!curFile.exists()) {
			// Returns null when no current menu file exists.
			return null;
		}
		MenuConfigLoader configLoader = new MenuConfigLoader(true);
		return configLoader.paseFile(curFile);
	}
}
