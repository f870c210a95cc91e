/*
 * Sorts the list in place. Collections.sort is stable, so entries with equal M_Item5 keep their
 * incoming order; a null list is left alone.
 */
package com.pelmedor.gold.util;

import com.pelmedor.gold.dto.GoldTupleDTO;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 赚金币方式按排序号（M_Item5）由小到大排列
 */
public class GoldEarnItemsSort {

	public static void reSortData(List<GoldTupleDTO> data) {
		if (data == null) {
			return;
		}
		Collections.sort(data, new Comparator<GoldTupleDTO>() {
			@Override
			public int compare(GoldTupleDTO a, GoldTupleDTO b) {
				return a.getM_Item5() - b.getM_Item5();
			}
		});
	}
}
