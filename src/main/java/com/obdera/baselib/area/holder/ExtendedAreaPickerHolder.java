/*
 * Three-wheel province/city/district picker built on DatePickerHolder: yearWheel shows provinces,
 * monthWheel the cities of the chosen province and dayWheel the districts of the chosen city.
 * initWheels loads the list through AreaRepository into the static provinces field, and
 * adjustWheelHeights then fills the wheels and attaches listeners. A change on a higher wheel
 * cascades downward and resets the lower wheels to their first entry. Each update writes the
 * chosen name and id into info, which callers read through getInfo. Exceptions in the cascade are
 * printed and swallowed, so a failing step ends the cascade at that point.
 */
package com.obdera.baselib.area.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.baselib.area.bean.Area;
import com.obdera.baselib.area.bean.City;
import com.obdera.baselib.area.bean.Province;
import com.obdera.baselib.area.data.AreaRepository;
import com.obdera.baselib.area.wheel.WheelView;
import com.obdera.baselib.area.wheel.WheelTextAdapter;
import com.obdera.baselib.area.wheel.OnWheelChangedListener;
import com.obdera.baselib.area.wheel.OnWheelClickedListener;
import com.obdera.baselib.callback.TaskCallback;
import com.obdera.dlconfig.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * 地址组件【省市区三级联动】
 */
public class ExtendedAreaPickerHolder extends DatePickerHolder {

    //保存数据
    private static List<Province> provinces;

    /**
     * Cities of the selected province, used by monthWheel's listeners to find the selected city
     * and its districts.
     */
    List<City> cities;

    /**
     * Districts of the selected city, reused by dayWheel's listeners.
     */
    List<Area> areas;

    /**
     * Selection state, null until the first update writes to it; returned by getInfo.
     */
    AreaDetail info;

    public ExtendedAreaPickerHolder(Context context) {
        super(context);
        //不支持循环显示
        monthWheel.setCyclic(false);
        // Cyclic scrolling is turned off for the city and district wheels; yearWheel keeps
        // whatever the superclass set.
        dayWheel.setCyclic(false);
    }

    /**
     * 省份滚轮显示处理
     *
     * @param curItem 当前要显示的省份位置
     */
    private void updateProvince(int curItem) {
        // Unlike the city and district updates, an empty province list does not reset anything, so
        // info can stay null.
        if (provinces == null || provinces.isEmpty()) {
            return;
        }

        try {
            // A fresh adapter on each call so the highlighted row follows curItem.
            WheelItemAdapter wheelItemAdapter = new WheelItemAdapter(context, provinces, curItem);
            yearWheel.setViewAdapter(wheelItemAdapter);
            yearWheel.setCurrentItem(curItem, true);
            if (info == null) {
                info = new AreaDetail();
            }
            info.provinceName = wheelItemAdapter.getItemText(curItem).toString();
            info.provinceId = provinces.get(curItem).getProvinceID();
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
            cities = city;
            // With no cities, monthWheel and the city fields are cleared, and updateArea(null, 0)
            // clears the districts too, so info never keeps a city or district from another
            // province.
            monthWheel.setViewAdapter(new WheelItemAdapter(context, Collections.emptyList(), 0));
            if (info == null) {
                info = new AreaDetail();
            }
            info.cityName = "";
            info.cityId = 0;
            updateArea(null, 0);
            return;
        }
        try {
            cities = city;
            WheelItemAdapter wheelItemAdapter = new WheelItemAdapter(context, city, curItem);
            monthWheel.setViewAdapter(wheelItemAdapter);
            monthWheel.setCurrentItem(curItem, true);
            if (info == null) {
                info = new AreaDetail();
            }
            // An index past the end of the list throws and is only printed.
            info.cityName = wheelItemAdapter.getItemText(curItem).toString();
            info.cityId = city.get(curItem).getCityID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 区域滚轮显示处理
     *
     * @param area    当前要显示的区县
     * @param curItem 当前要显示的区县位置
     */
    private void updateArea(List<Area> area, int curItem) {
        // A null or empty district list empties dayWheel and the area fields of info.
        if (area == null || area.isEmpty()) {
            areas = area;
            dayWheel.setViewAdapter(new WheelItemAdapter(context, Collections.emptyList(), 0));
            if (info == null) {
                info = new AreaDetail();
            }
            info.areaName = "";
            info.areaId = 0;
            return;
        }
        try {
            areas = area;
            // Same pattern as updateCity one level down; there is no lower wheel to cascade to.
            WheelItemAdapter wheelItemAdapter = new WheelItemAdapter(context, area, curItem);
            dayWheel.setViewAdapter(wheelItemAdapter);
            dayWheel.setCurrentItem(curItem, true);
            if (info == null) {
                info = new AreaDetail();
            }
            info.areaName = wheelItemAdapter.getItemText(curItem).toString();
            info.areaId = area.get(curItem).getAreaID();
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
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // If the new province has no cities, get(0) throws and the error is swallowed. The
                // city and area wheels have already been emptied by updateCity by then.
                try {
                    updateProvince(yearWheel.getCurrentItem());
                    updateCity(provinces.get(yearWheel.getCurrentItem()).getCitys(), 0);
                    // Runs after updateCity has selected city 0, so the districts shown belong to
                    // that city; for example, choosing province 5 shows its cities from index 0
                    // and city 0's districts from index 0.
                    updateArea(provinces.get(yearWheel.getCurrentItem()).getCitys().get(0).getArea(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        yearWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                try {

                    // The click path mirrors the scroll path but uses the clicked index.
                    updateProvince(index);
                    updateCity(provinces.get(index).getCitys(), 0);
                    updateArea(provinces.get(index).getCitys().get(0).getArea(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //城市加载
        try {
            // Initial fill of the city wheel from the first province; a null or empty provinces
            // list throws here and is only printed.
            updateCity(provinces.get(0).getCitys(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                try {
                    updateCity(cities, monthWheel.getCurrentItem());
                    // Changing the city keeps the province and restarts the districts at index 0.
                    updateArea(cities.get(monthWheel.getCurrentItem()).getArea(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        monthWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                try {
                    updateCity(cities, index);
                    // The district list is taken from monthWheel's current item, read after
                    // updateCity has called setCurrentItem with the clicked index.
                    updateArea(cities.get(monthWheel.getCurrentItem()).getArea(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //区域加载
        try {
            // Initial district fill from the first city of the first province.
            updateArea(provinces.get(0).getCitys().get(0).getArea(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    // District changes update only dayWheel and the area fields of info.
                    updateArea(areas, dayWheel.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dayWheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int index) {
                try {
                    updateArea(areas, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    protected void initWheels(Context context) {
        // Unlike AreaPickerHolder, this does not hide or show the picker around loading. A failure
        // only shows a short toast and leaves the wheels unfilled.
        new AreaRepository(new TaskCallback<List<Province>>() {
            @Override
            public void onSuccess(List<Province> data) {
                applyProvinces(data);
            }

            @Override
            public void onErr(String msg) {
                ToastUtils.showShort(context, "获取失败");
            }

            protected void applyProvinces(List<Province> data) {
                // provinces has to be set before adjustWheelHeights reads it; because it is
                // static, this replaces the list for every instance.
                provinces = data;
                adjustWheelHeights();
            }

            @Override
            public void onPreExecute() {
            }
        }, context).load();
    }

    /**
     * Returns null before any update has run; otherwise it holds whatever the last successful
     * updates wrote.
     */
    public AreaDetail getInfo() {
        return info;
    }

    /**
     * 数据适配器
     */
    class WheelItemAdapter<T> extends WheelTextAdapter<T> {

        int current;

        int selectedIndex;

        /**
         * Rows get the default colour and size; only the row at selectedIndex is turned black in
         * configureTextView.
         */
        public WheelItemAdapter(Context context, List<T> items, int selectPost) {
            super(context, items);
            selectedIndex = selectPost;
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
            // Stores the index so configureTextView, which receives only the TextView, can tell
            // whether this row is the selected one.
            current = index;
            return super.getItem(index, cachedView, parent);
        }
    }


    /**
     * Plain holder for the three-level selection; unlike AreaInfo it is not Parcelable.
     */
    public static class AreaDetail {
        public String provinceName = "";
        public String cityName = "";
        public String areaName = "";

        public int provinceId;
        public int cityId;
        public int areaId;

        @Override
        public String toString() {
            // Joins only the province and city names, for example "A" and "B" give "AB"; areaName
            // and the ids are left out.
            return provinceName + cityName;
        }
    }

}
