/*
 * Binds the activity's list field to the view with id list, casting it to the field's declared
 * type, and clears the field again on unbind.
 */
package com.syrator.forestqd.find.campaign;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;

public class CampaginOrderActivity$$ViewBinder<T extends CampaginOrderActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
