package com.syrator.forest.index.bean.eathoteltravel;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class SpotTicketDetailBean {
}
