/*
 * Two-wheel province/city picker built on DatePickerHolder: yearWheel lists provinces and dayWheel
 * lists the cities of the chosen province. Creating the wheels calls onConfirm, which loads the
 * province list through AreaRepository, stores it in the static provinces field and then wires the
 * wheels in adjustWheelHeights. Each scroll or click re-runs updateProvince and/or updateCity.
 * These rebuild the wheel adapter so the chosen row is highlighted, then copy the chosen names and
 * ids into info. Because provinces is static, a list loaded by one instance is seen by every other
 * instance.
 */
package com.obdera.baselib.area.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.baselib.area.bean.City;
import com.obdera.baselib.area.bean.Province;
import com.obdera.baselib.area.data.AreaRepository;
import com.obdera.baselib.area.wheel.WheelView;
import com.obdera.baselib.area.wheel.WheelTextAdapter;
import com.obdera.baselib.area.wheel.OnWheelChangedListener;
import com.obdera.baselib.area.wheel.OnWheelClickedListener;
import com.obdera.baselib.callback.TaskCallback;
import com.obdera.baselib.util.ResourceUtils;

import java.util.Collections;
import java.util.List;

/**
 * 省市 组件
 */
public class AreaPickerHolder extends DatePickerHolder {

    //保存数据
    private static List<Province> provinces;
    /**
     * Current selection, created lazily by the first update call, so it stays null until data has
     * loaded and a wheel has been filled.
     */
    AreaInfo info;

    /**
     * Cities shown on dayWheel, kept so dayWheel's listeners can find the selected city without
     * going back to provinces; may be null or empty when the province has no cities.
     */
    List<City> cities;

    /**
     * 省份滚轮显示处理
     *
     * @param curItem 当前要显示的省份位置
     */
    private void updateProvince(int curItem) {
        // With nothing loaded or an empty list, yearWheel and info are left unchanged.
        if (provinces == null || provinces.isEmpty()) {
            return;
        }

        try {
            // A new adapter is built on each call so its selectedIndex matches curItem and that
            // row is drawn black.
            WheelItemAdapter wheelItemAdapter = new WheelItemAdapter(context, provinces, curItem);
            yearWheel.setViewAdapter(wheelItemAdapter);
            yearWheel.setCurrentItem(curItem, true);

            if (info == null) {
                info = new AreaInfo();
            }
            // The name comes from the adapter's item text and the id from the Province at the same
            // index; an index outside the list throws and is only printed.
            info.provinceName = wheelItemAdapter.getItemText(curItem).toString();
            info.provinceId = AreaPickerHolder.provinces.get(curItem).getProvinceID();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 城市滚轮显示处理
     *
     * @param city    当前要显示的城市
     * @param curItem 当前要显示的城市位置
     */
    private void updateCity(List<City> city, int curItem) {
        if (city == null || city.isEmpty()) {
            // With no cities the wheel gets an empty adapter and the city part of info is reset to
            // an empty name and id 0, so a city from the previous province does not stay in info.
            cities = city;
            dayWheel.setViewAdapter(new WheelItemAdapter(context, Collections.emptyList(), 0));
            if (info == null) {
                info = new AreaInfo();
            }
            info.cityName = "";
            info.cityId = 0;
            return;
        }
        try {
            cities = city;
            WheelItemAdapter wheelItemAdapter = new WheelItemAdapter(context, city, curItem);
            dayWheel.setViewAdapter(wheelItemAdapter);
            dayWheel.setCurrentItem(curItem, true);
            if (info == null) {
                info = new AreaInfo();
            }
            info.cityName = wheelItemAdapter.getItemText(curItem).toString();
            info.cityId = city.get(curItem).getCityID();
            info.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 调整wheel选中项位置
     */
    private void adjustWheelHeights() {
        //省份加载
        updateProvince(0);
        // Scrolling to a province refreshes it and always restarts the city wheel at its first
        // entry; for example, moving from index 0 to 2 shows provinces.get(2)'s cities with index
        // 0 selected.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateProvince(yearWheel.getCurrentItem());
                updateCity(provinces.get(yearWheel.getCurrentItem()).getCitys(), 0);
            }
        });
        // A click uses the clicked index directly rather than the wheel's current item.
        yearWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                updateProvince(index);
                updateCity(provinces.get(index).getCitys(), 0);
            }
        });
        //城市加载
        if (provinces != null && !provinces.isEmpty()) {
            updateCity(provinces.get(0).getCitys(), 0);
        }
        // City changes only touch dayWheel and the city fields, reusing the cities list stored by
        // the last updateCity.
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCity(cities, dayWheel.getCurrentItem());
            }
        });
        dayWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                updateCity(cities, index);
            }
        });

    }

    @Override
    public void onConfirm() {

        // Hides the picker while loading and shows it and builds the wheels on success. On failure
        // it puts the message into the title, or a string resource when the message is empty.
        new AreaRepository(new TaskCallback<List<Province>>() {
            @Override
            public void onPreExecute() {
                hide();
            }

            @Override
            public void onSuccess(List<Province> data) {
                applyProvinces(data);
            }

            @Override
            public void onErr(String msg) {

                if (TextUtils.isEmpty(msg)) {
                    msg = ResourceUtils.getString3(context, R.string.continue_get_address_fail);
                }
                setTitle(msg);
            }

            // provinces has to be replaced before adjustWheelHeights runs, because that method
            // reads it to fill both wheels.
            protected void applyProvinces(List<Province> data) {
                show();
                provinces = data;
                adjustWheelHeights();
            }
        }, context).load();
    }

    @Override
    protected void initWheels(Context context) {
        // Wheel setup here is only the data load; the wheels are filled once the load succeeds.
        onConfirm();
    }

    protected AreaPickerHolder() {
        super(null);
    }

    /**
     * 数据适配器
     */
    class WheelItemAdapter<T> extends WheelTextAdapter<T> {

        /**
         * Index of the row most recently passed to getItem; configureTextView compares it with
         * selectedIndex to choose the black text colour.
         */
        int current;

        int selectedIndex;

        public WheelItemAdapter(Context context, List<T> items, int selectPost) {
            super(context, items);
            selectedIndex = selectPost;
            // Default text colour and size for every row; only the row matching selectedIndex is
            // switched to black in configureTextView.
            setTextColor(-5460820);
            setTextSize(17);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (current == selectedIndex) {
                textView.setTextColor(Color.BLACK);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            current = index;
            return super.getItem(index, cachedView, parent);
        }


    }

    /**
     * 数据model
     */
    public static class AreaInfo implements Parcelable {

        public String provinceName = "";

        public String cityName = "";

        public int provinceId;

        public int cityId;

        public AreaInfo() {

        }

        /**
         * Reads fields in the same order writeToParcel writes them (provinceName, cityName,
         * provinceId, cityId), so the two methods must change together.
         */
        protected AreaInfo(Parcel in) {
            provinceName = in.readString();
            cityName = in.readString();
            provinceId = in.readInt();
            cityId = in.readInt();
        }

        public static final Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
            @Override
            public AreaInfo createFromParcel(Parcel in) {
                return new AreaInfo(in);
            }

            @Override
            public AreaInfo[] newArray(int size) {
                return new AreaInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(provinceName);
            dest.writeString(cityName);
            dest.writeInt(provinceId);
            dest.writeInt(cityId);
        }


        @Override
        public String toString() {
            // Joins the names with no separator, for example "A" and "B" give "AB"; the ids are
            // not included.
            return provinceName + cityName;
        }
    }
}
