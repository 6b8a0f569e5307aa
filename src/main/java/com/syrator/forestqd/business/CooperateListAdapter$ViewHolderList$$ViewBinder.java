/*
 * Binds the six text views of one list row into a CooperateListAdapter.ViewHolderList and clears
 * them again. bind looks up each view by id in the row and assigns it to the holder's field, and
 * unbind sets those fields back to null.
 */
package com.syrator.forestqd.business;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class CooperateListAdapter$ViewHolderList$$ViewBinder <T extends CooperateListAdapter.ViewHolderList> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field name when the
   * id is not in the row layout. This makes a layout that lacks any of the six ids fail at binding
   * time, not later at setText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_shop, "field 'txtShop'");
    target.txtShop = finder.castView(view, R.id.txt_shop, "field 'txtShop'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txt_tag, "field 'txtTag'");
    target.txtTag = finder.castView(view, R.id.txt_tag, "field 'txtTag'");
  }

  /**
   * Only drops the holder's references to the views. The views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtShop = null;
    target.txtDate = null;
    target.txtName = null;
    target.txtContent = null;
    target.txtTag = null;
  }
}
