/*
 * Shows one editable form row per travel participant and writes every edit straight back into the
 * participant objects in mList, so the list itself carries the entered data. getView inflates a
 * row once, attaches three text watchers and two checkbox listeners to it, and keeps them in a
 * ViewHolder stored as the row's tag. On each bind it re-points those listeners at the row's
 * current position and then loads that participant's fields into the views. Because setText and
 * setChecked fire the listeners, the positions must be set before the values are loaded.
 */
package com.syrator.forestqd.index.finetravel;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.syrator.forestqd.R;

import java.util.List;

public class TravelPeopInfoAdapter extends BaseAdapter {
    private LayoutInflater mInfalter;
    public Activity mActivity;
    List<TravelOrderBean.ParticipantsBean> mList;

    public List<TravelOrderBean.ParticipantsBean> getmList() {
        return mList;
    }

    /**
     * Only swaps the reference; the rows change when the owner calls notifyDataSetChanged.
     */
    public void setmList(List<TravelOrderBean.ParticipantsBean> mList) {
        this.mList = mList;
    }

    public TravelPeopInfoAdapter(Activity context) {
        this.mActivity = context;
        mInfalter = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getItem or getView against it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, so an id names a participant only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with the parent for its layout params but not attached, since the adapter
            // hands the view back for the list to add.
            view = mInfalter.inflate(R.layout.travel_people_info, viewGroup, false);
            viewHolder.edName = (EditText) view.findViewById(R.id.ed_name);
            viewHolder.edPhone = (EditText) view.findViewById(R.id.ed_phone);
            viewHolder.edCertificate = (EditText) view.findViewById(R.id.ed_certificate);
            viewHolder.checkBoxMan = (AppCompatCheckBox) view.findViewById(R.id.check_man);
            viewHolder.checkBoxWoMan = (AppCompatCheckBox) view.findViewById(R.id.check_woman);
            // A recycled row keeps these same listener objects; only their position changes on
            // each later bind.
            viewHolder.watcherName = new MyTextWatcher();
            viewHolder.watcherPhone = new MyTextWatcher();
            viewHolder.watcherIdCard = new MyTextWatcher();
            viewHolder.watcherName.type = 1;
            viewHolder.watcherPhone.type = 2;
            viewHolder.watcherIdCard.type = 3;
            viewHolder.edName.addTextChangedListener(viewHolder.watcherName);
            viewHolder.edPhone.addTextChangedListener(viewHolder.watcherPhone);
            viewHolder.edCertificate.addTextChangedListener(viewHolder.watcherIdCard);
            viewHolder.myManOnCheckedChangeListener = new MyManOnCheckedChangeListener();
            viewHolder.myWoManOnCheckedChangeListener = new MyWoManOnCheckedChangeListener();
            // each sex checkbox unchecks the other one when it gets checked
            viewHolder.myManOnCheckedChangeListener.checkBox = viewHolder.checkBoxWoMan;
            viewHolder.myWoManOnCheckedChangeListener.checkBox = viewHolder.checkBoxMan;
            viewHolder.checkBoxMan.setOnCheckedChangeListener(viewHolder.myManOnCheckedChangeListener);
            viewHolder.checkBoxWoMan.setOnCheckedChangeListener(viewHolder.myWoManOnCheckedChangeListener);
            Log.i("hh", "   ggg" + position);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // These must run before setText below: setText fires the watcher, and with a stale
        // position it would copy this row's text into the participant the recycled view showed
        // before.
        viewHolder.watcherName.position = position;
        viewHolder.watcherPhone.position = position;
        viewHolder.watcherIdCard.position = position;

        viewHolder.edName.setText(mList.get(position).getUsername());
        viewHolder.edPhone.setText(mList.get(position).getPhone());
        viewHolder.edCertificate.setText(mList.get(position).getIdcard());
        // Set before setChecked for the same reason: checking a box fires its listener, which
        // writes the sex into mList at this position.
        viewHolder.myManOnCheckedChangeListener.position = position;
        viewHolder.myWoManOnCheckedChangeListener.position = position;
        // "男士" checks the man box. Any other non-null value checks the woman box. A null sex
        // unchecks both boxes.
        if (mList.get(position).getSex() != null && mList.get(position).getSex().equals("男士")) {
            // Checking the man box fires its listener, which stores "男士" again and unchecks the
            // woman box; the woman listener ignores that uncheck.
            viewHolder.checkBoxMan.setChecked(true);
            viewHolder.checkBoxWoMan.setChecked(false);
        } else if (mList.get(position).getSex() != null) {
            viewHolder.checkBoxMan.setChecked(false);
            viewHolder.checkBoxWoMan.setChecked(true);
        } else {
            // Unchecking triggers no write, because both listeners act only when isChecked is
            // true, so a null sex stays null.
            viewHolder.checkBoxMan.setChecked(false);
            viewHolder.checkBoxWoMan.setChecked(false);
        }
        return view;
    }

    /**
     * Stored as the row's tag so a recycled view reuses its found views and listener objects
     * instead of looking them up and attaching new ones.
     */
    class ViewHolder {
        EditText edName, edPhone, edCertificate;
        AppCompatCheckBox checkBoxMan, checkBoxWoMan;
        MyManOnCheckedChangeListener myManOnCheckedChangeListener;
        MyWoManOnCheckedChangeListener myWoManOnCheckedChangeListener;
        MyTextWatcher watcherName, watcherPhone, watcherIdCard;
    }

    // writes the edited text back to the participant: 1 name, 2 phone, 3 id card
    class MyTextWatcher implements TextWatcher {
        int position;
        int type;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every change, including the ones caused by setText in getView, writes the whole
            // current text into the participant at position.
            if (type == 1) {
                mList.get(position).setUsername(editable.toString());
            } else if (type == 2) {
                mList.get(position).setPhone(editable.toString());
            } else if (type == 3) {
                mList.get(position).setIdcard(editable.toString());
            }
        }
    }

    class MyManOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;
        AppCompatCheckBox checkBox;

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Acting only on a check means the partner box being unchecked writes nothing, which
            // also stops the two listeners from calling each other back and forth.
            if (isChecked) {
                mList.get(position).setSex("男士");
                checkBox.setChecked(false);
            }
        }
    }

    class MyWoManOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;
        AppCompatCheckBox checkBox;

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Mirror of the man listener: stores "女士" and clears the man box.
            if (isChecked) {
                mList.get(position).setSex("女士");
                checkBox.setChecked(false);
            }
        }
    }
}
