/*
 * A popup window that fills its parent in both directions and shows the share_window layout as its
 * content.
 */
package com.syrator.forestqd.widgit;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.syrator.forestqd.R;

public class SharePopWindow extends PopupWindow {

	private View mMenuView;

	public SharePopWindow(Activity context) {

		super(context);
        setWidth(ActionBar.LayoutParams.FILL_PARENT);
		setHeight(ActionBar.LayoutParams.FILL_PARENT);
		// 设置SharePopWindow的View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root means the layout_ attributes on the XML root are not applied;
		// the size comes from the setWidth and setHeight calls above.
		mMenuView = inflater.inflate(R.layout.share_window, null, false);
		this.setContentView(mMenuView);

	}

}
