/*
 * Returns a new, empty, mutable list of GoldTupleDTO items on each call; nothing fills it here.
 */
package com.pelmedor.gold.controller;

import com.pelmedor.gold.dto.GoldTupleDTO;

import java.util.ArrayList;
import java.util.List;

public class LocalAppManager {

	public static List<GoldTupleDTO> getUserEarnMethodItems() {

		List<GoldTupleDTO> items = new ArrayList<GoldTupleDTO>();

		return items;
	}

}
