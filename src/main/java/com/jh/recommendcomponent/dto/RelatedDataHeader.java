/*
 * Holds the answer's Stats block; Count is an int, so it reads 0 when never set, and the field
 * shares its nested type's name.
 */
package com.jh.recommendcomponent.dto;

/**
 * Header of the search server's answer; Stats.Count is the number of goods in all pages.
 */
public class RelatedDataHeader {
	private Stats Stats;

	public Stats getStats() {
		return Stats;
	}

	public void setStats(Stats stats) {
		Stats = stats;
	}

	public static class Stats {
		private int Count;

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
			Count = count;
		}
	}
}
