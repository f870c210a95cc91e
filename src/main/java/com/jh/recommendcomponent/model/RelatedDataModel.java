/*
 * Tracks paging for the related-items list and holds the items loaded so far. The page counter is
 * static, so every instance shares it, and the list merge in the setter depends on the same action
 * type that moved the counter.
 */
package com.jh.recommendcomponent.model;

import com.jh.qgp.base.BaseQGPModel;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

public class RelatedDataModel extends BaseQGPModel {
	private List<RelatedDataContent> relatedDataContents;
	/**
	 * Shared by all instances and starting at 1; it changes only through getPageIndex.
	 */
	public static int pageIndex = 1;

	/**
	 * Initial load and pull-down reset to 1; pull-up adds one; any other action leaves the counter
	 * as is. Example: INIT_LOAD gives 1, then two UP_LOAD calls give 2 and 3.
	 */
	public int getPageIndex(ActionTypeEnum actionTypeEnum) {
		if (ActionTypeEnum.INIT_LOAD.equals(actionTypeEnum)) {
			pageIndex = 1;
		}else if (ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)){
			pageIndex++;
		}else if (ActionTypeEnum.DOWN_LOAD.equals(actionTypeEnum)){
			pageIndex = 1;
		}
		return pageIndex;
	}

	public List<RelatedDataContent> getRelatedDataContents() {
		return relatedDataContents;
	}

	/**
	 * Pull-up appends to the held list, or starts it when none is held yet; every other action
	 * replaces it.
	 */
	public void setRelatedDataContents(ActionTypeEnum actionTypeEnum, List<RelatedDataContent> relatedDataContents) {
		if (ActionTypeEnum.UP_LOAD.equals(actionTypeEnum) && this.relatedDataContents != null){
			// The held reference is the list passed in an earlier call, so appending also changes
			// that caller's list object.
			this.relatedDataContents.addAll(relatedDataContents);
		}else {
			this.relatedDataContents = relatedDataContents;
		}
	}
}
