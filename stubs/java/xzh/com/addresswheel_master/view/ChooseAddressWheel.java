// Stand-in for the AddressWheel library (xzh.com.addresswheel_master), written from the app's calls.
package xzh.com.addresswheel_master.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import xzh.com.addresswheel_master.model.AddressDtailsEntity.CityEntity;
import xzh.com.addresswheel_master.model.AddressDtailsEntity.ProvinceEntity;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

/**
 * A province / city / district picker: three linked wheels in a dialog at the bottom of the
 * screen, under a bar with 取消 and 确定. Turning the province wheel refills the cities, turning
 * the city wheel refills the districts. 确定 closes it and tells the listener the three names
 * (an empty string where a level has no entries).
 */
public class ChooseAddressWheel {

    private final Dialog mDialog;
    private final NumberPicker mProvinceWheel;
    private final NumberPicker mCityWheel;
    private final NumberPicker mDistrictWheel;
    private List<ProvinceEntity> mProvinces = Collections.emptyList();
    private OnAddressChangeListener mListener;

    public ChooseAddressWheel(Activity context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.END);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onAddressChange(selectedName(mProvinceWheel), selectedName(mCityWheel),
                            selectedName(mDistrictWheel));
                }
            }
        });
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mProvinceWheel = newWheel(context, wheels);
        mCityWheel = newWheel(context, wheels);
        mDistrictWheel = newWheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mProvinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0);
            }
        });
        mCityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(0);
            }
        });

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setValues(mProvinceWheel, new String[0]);
        setValues(mCityWheel, new String[0]);
        setValues(mDistrictWheel, new String[0]);
    }

    private static NumberPicker newWheel(Activity context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        mListener = listener;
    }

    /** The province tree the wheels offer; the wheels go to its first entries. */
    public void setProvince(List<ProvinceEntity> provinces) {
        mProvinces = provinces == null ? Collections.<ProvinceEntity>emptyList() : provinces;
        String[] names = new String[mProvinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mProvinces.get(i).Name;
        }
        setValues(mProvinceWheel, names);
        fillCities(0);
    }

    /** Turns the wheels to these names; a name not found leaves that level at its first entry. */
    public void defaultValue(String province, String city, String district) {
        mProvinceWheel.setValue(indexOf(mProvinceWheel, province));
        fillCities(indexOf(currentCityNames(), city));
        fillDistricts(indexOf(currentDistrictNames(), district));
    }

    /** Opens the wheels; v is the view that was tapped. */
    public void show(View v) {
        // v is ignored in this stub, which opens a dialog pinned to the bottom of the screen. The
        // AddressWheel library's show(v) instead passes v as the parent view when it shows its
        // popup window at the bottom.
        mDialog.show();
    }

    private ProvinceEntity currentProvince() {
        int i = mProvinceWheel.getValue();
        return i < mProvinces.size() ? mProvinces.get(i) : null;
    }

    private List<CityEntity> currentCities() {
        ProvinceEntity p = currentProvince();
        return p == null || p.City == null ? Collections.<CityEntity>emptyList() : p.City;
    }

    private String[] currentCityNames() {
        List<CityEntity> cities = currentCities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).Name;
        }
        return names;
    }

    private String[] currentDistrictNames() {
        List<CityEntity> cities = currentCities();
        int i = mCityWheel.getValue();
        if (i >= cities.size() || cities.get(i).Area == null) {
            return new String[0];
        }
        return cities.get(i).Area.toArray(new String[0]);
    }

    private void fillCities(int selected) {
        setValues(mCityWheel, currentCityNames());
        mCityWheel.setValue(selected);
        fillDistricts(0);
    }

    private void fillDistricts(int selected) {
        setValues(mDistrictWheel, currentDistrictNames());
        mDistrictWheel.setValue(selected);
    }

    /** Shows names on the wheel; an empty list shows one blank entry. */
    private static void setValues(NumberPicker wheel, String[] names) {
        String[] shown = names.length == 0 ? new String[]{""} : names;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
        wheel.setTag(names.length == 0 ? null : names);
    }

    private static String selectedName(NumberPicker wheel) {
        String[] names = (String[]) wheel.getTag();
        return names == null ? "" : names[wheel.getValue()];
    }

    private static int indexOf(NumberPicker wheel, String name) {
        String[] names = (String[]) wheel.getTag();
        return names == null ? 0 : indexOf(names, name);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
