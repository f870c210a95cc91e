package com.pelmedor.gold.hey;

public class HeyDialogShowManager {

	/**
	 * hey展现需要：已开启，有首次抢红包点击事件
	 */
	public static boolean canShowHeyDialog(boolean heySwitch, boolean hasClicked) {
		// Returns true only when heySwitch is true and hasClicked is true.
		if (heySwitch && hasClicked)
			return true;
		return false;
	}
}
