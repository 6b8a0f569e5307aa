/*
 * Binds the four views of an agent list row to a ViewHolderList's fields, and unbind clears them
 * again.
 */
package com.syrator.forestqd.business;

import android.view.View;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class AgentListAdapter$ViewHolderList$$ViewBinder<T extends AgentListAdapter.ViewHolderList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_shop, "field 'txtShop'");
    target.txtShop = finder.castView(view, R.id.txt_shop, "field 'txtShop'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  /**
   * Only clears the holder's references; it does nothing to the row view itself.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtShop = null;
    target.txtDate = null;
    target.img = null;
  }
}
