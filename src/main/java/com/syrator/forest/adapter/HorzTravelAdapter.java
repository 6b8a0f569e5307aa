package com.syrator.forest.adapter;

/**
 * Plain class with no members and no supertype, unlike the other Horz adapters.
 */
public class HorzTravelAdapter {
}
