/*
 * A TextView that keeps a boolean choice flag and an integer state. Calling setChoice(false)
 * resets its right-hand icon and text colour to the unselected look.
 */
package com.syrator.forestqd.widgit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrator.forestqd.R;

public class ConditionTextView extends TextView{
    /**
     * Starts at -1 and is only stored and returned; nothing in this class reads it.
     */
    private int state=-1;
    private boolean choice=false;
	public ConditionTextView(Context context) {
		super(context);
	}

    public ConditionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ConditionTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }




    public void select(){
        if (choice){
        }

    }

    public boolean isChoice() {
        return choice;
    }

    /**
     * Stores the flag, then dispatches: true calls select and false calls clearState.
     */
    public void setChoice(boolean choice) {
        this.choice = choice;

        if (choice){
            select();
        }else {
            clearState();
        }
    }

    public void clearState(){
        Drawable drawable=getResources().getDrawable(R.mipmap.icon_decrease);
        // setCompoundDrawables draws with the drawable's bounds exactly as set, so the bounds are
        // set here to the drawable's minimum size; the icon goes in the right-hand slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        setCompoundDrawables(null,null,drawable,null);
        setTextColor(getResources().getColor(R.color.condition_unselect));

    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;

    }
}
