/*
 * Connects an AttendPeopAdapter.ViewHolder to its row layout. bind looks up each of the five views
 * by resource id through the ButterKnife Finder and stores it in the matching holder field. unbind
 * clears the same five fields. Each quoted field description is passed along so a failed lookup
 * can name the field involved.
 */
package com.syrator.forestqd.find.campaign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrator.forestqd.R;

public class AttendPeopAdapter$ViewHolder$$ViewBinder<T extends AttendPeopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");

    view = finder.findRequiredView(source, R.id.ed_certificate, "field 'edCertificate'");
    target.edCertificate = finder.castView(view, R.id.ed_certificate, "field 'edCertificate'");

    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");

    view = finder.findRequiredView(source, R.id.ed_info, "field 'edInfo'");
    target.edInfo = finder.castView(view, R.id.ed_info, "field 'edInfo'");

    // The divider is kept as a plain View, so it is stored directly without the cast used for the
    // four text fields.
    view = finder.findRequiredView(source, R.id.view_divid, "field 'viewDivid'");
    target.viewDivid = view;
  }

  @Override public void unbind(T target) {
    target.edName = null;
    target.edCertificate = null;
    target.edPhone = null;
    target.edInfo = null;
    target.viewDivid = null;
  }
}
