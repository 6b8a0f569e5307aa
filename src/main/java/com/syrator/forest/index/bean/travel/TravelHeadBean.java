/*
 * Declares a travel header type with no fields or methods, so its instances hold no data.
 */
package com.syrator.forest.index.bean.travel;

public class TravelHeadBean {
}
