// Stand-in for the NiceSpinner library (org.angmarch.views), written from the app's calls.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The NiceSpinner variant the app uses where the arrow is drawn as a drawable; it behaves as
 * NiceSpinner (attachDataSource, setOnItemSelectedListener).
 */
public class NiceSpinnerDrawable extends NiceSpinner {

    public NiceSpinnerDrawable(Context context) {
        super(context);
    }

    public NiceSpinnerDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
