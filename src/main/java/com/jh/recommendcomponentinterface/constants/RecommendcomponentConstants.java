package com.jh.recommendcomponentinterface.constants;

/**
 * The ids of the recommend component's views.
 */
public class RecommendcomponentConstants {
    /** View id: recommended goods (promo app's side-slip list). */
    public static String Recommend = "Recommend";
    /** View id: goods the search server recommends for the user ("guess you like"). */
    public static String RelateView = "GuessULike";
}
