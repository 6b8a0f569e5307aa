/*
 * Generic ArrayAdapter whose six constructors each pass their arguments unchanged to the matching
 * ArrayAdapter constructor. Its getView delegates straight to the superclass, so it behaves as a
 * plain ArrayAdapter.
 */
package com.syrator.forest.testclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ModifyAdapter<T> extends ArrayAdapter<T> {

    public ModifyAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * With textViewResourceId, ArrayAdapter writes each item's toString() into that TextView
     * inside resource; without it, the whole resource must be a TextView.
     */
    public ModifyAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    /**
     * ArrayAdapter wraps an array in a fixed-size list, so add and remove on an adapter built this
     * way throw UnsupportedOperationException.
     */
    public ModifyAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    public ModifyAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * The list is used as given, so later changes to it through the adapter also change the
     * caller's list.
     */
    public ModifyAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public ModifyAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * Delegates unchanged, so each row is the resource layout showing the item's toString().
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return super.getView(position, convertView, parent);
    }
}
