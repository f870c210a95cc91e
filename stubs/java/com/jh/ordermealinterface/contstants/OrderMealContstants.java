/*
 * Stand-in for the order-meal component's interface library (not in this repo): the name the
 * order-meal component is registered under in assets/components.properties.
 */
package com.jh.ordermealinterface.contstants;

public class OrderMealContstants {
    public static final String ORDER_MEAL_COMPONENT_NAME = "OrderMeal";
}
