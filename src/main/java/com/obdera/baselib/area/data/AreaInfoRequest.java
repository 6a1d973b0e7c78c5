/*
 * Network request for the province, city and district list. A successful response body is parsed
 * on an IO thread and written to a cache file, with a timestamp kept in user preferences. The
 * resulting province tree is delivered on the main thread to a ResultCallback. parseAreas is
 * static and shared with the repository that rereads the cache file, so the cache file name and
 * key here define where both sides look. Errors from the server code, from parsing and from the
 * network all reach the callback's onError.
 */
package com.obdera.baselib.area.data;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.baselib.R;
import com.obdera.baselib.area.bean.Area;
import com.obdera.baselib.area.bean.City;
import com.obdera.baselib.area.bean.Province;
import com.obdera.baselib.callback.ResultCallback;
import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.baselib.util.FileUtils;
import com.obdera.baselib.util.ResourceUtils;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlnet.base.request.string.BaseStringRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaInfoRequest extends BaseStringRequest {

    /**
     * cacheFile and cacheKey together locate the cache: the key builds the app-relative directory
     * and the file name sits inside it; AreaRepository reads the same pair.
     */
    public static String cacheFile = "area_info" + FileUtils.TXT_SUFFIX;
    public static String cacheKey = "area_info";
    private ResultCallback<List<Province>> callback;
    /**
     * Held so the Observer can dispose its subscription once it completes or fails.
     */
    protected Disposable disposable;
    Context context;

    public AreaInfoRequest(Context context, String url, Map<String, String> params) {
        super(0, url, params);
        this.context = context;
    }

    public void setCallback(ResultCallback<List<Province>> callback) {
        this.callback = callback;
    }

    /**
     * The string parameter carries the response body, which is parsed as JSON; parsing and the
     * file write run off the main thread, and results come back on it.
     */
    @Override
    public void onResponse(final String url) {

        Observable.create(new ObservableOnSubscribe<List<Province>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Province>> e) throws Exception {
                if (e.isDisposed()) {
                    return;
                }
                List<Province> list = parseResponse(url);
                // A null result, which parseResponse returns for an empty body, becomes an empty
                // list so onNext never gets null, which RxJava forbids; deliver then reports it as
                // a failure.
                e.onNext(list != null ? list : new ArrayList<Province>());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Province>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<Province> list) {
                deliver(list);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null)
                    callback.onError(e.getMessage());
                if (disposable != null && !disposable.isDisposed())
                    disposable.dispose();
            }

            @Override
            public void onComplete() {
                if (disposable != null && !disposable.isDisposed())
                    disposable.dispose();
            }

            // An empty province list, from an empty body or from a response whose lists match
            // nothing, goes to onError with a localized failure message instead of onResult.
            public void deliver(List<Province> list) {
                if (ListUtil.isEmpty(list)) {
                    if (callback != null)
                        callback.onError(ResourceUtils.getString(context, R.string.continue_get_address_fail));
                } else {
                    if (callback != null)
                        callback.onResult(list);
                }
            }
        });
    }

    /**
     * Only a response whose code field is the string "1" is cached and parsed; the cache write and
     * timestamp come first, so that response is stored even if parseAreas then yields nothing.
     */
    private List<Province> parseResponse(String url) throws JSONException {
        List<Province> data = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                JSONObject json = new JSONObject(url);
                String code = json.optString("code");
                if ("1".equals(code)) {
                    FileUtils.writeFile(cacheFile, FileUtils.getFilesDirPath()
                            + FileUtils.getAppRelativePath(cacheKey), url);
                    // This millisecond timestamp is what AreaRepository.isCacheExpired measures
                    // the cache's age against.
                    UserPreferences.setAreaDataTime(String.valueOf(System.currentTimeMillis()));
                    data = parseAreas(url);
                } else {
                    String message = json.optString("msg");
                    // Any other code becomes a JSONException carrying the server's msg text, which
                    // reaches the Observer's onError.
                    throw new JSONException(message);
                }
            } catch (Exception e) {
                throw e;
            }
        }
        return data;
    }

    /**
     * Builds the tree in three passes over one response: districts grouped by cityID, cities
     * grouped by provinceID, then provinces in provinceList order. Each pass drains matching
     * groups from the previous map, and groups nobody claims are dropped. Example: districts 51
     * and 52 with cityID 5, one city 5 under province 1, and provinces 1 and 2 give a single
     * province 1 holding city 5 with both districts; province 2 has no cities and is left out.
     */
    public static List<Province> parseAreas(String url) {
        List<Province> provinces = new ArrayList<>();
        if (TextUtils.isEmpty(url)) {
            return provinces;
        }
        // These maps hold the district groups keyed by cityID and the city groups keyed by
        // provinceID until the next pass claims them.
        Map<Integer, List<Area>> mapAreas = new TreeMap<>();
        Map<Integer, List<City>> mapCities = new TreeMap<>();
        try {
            JSONObject responseObj = new JSONObject(url);
            String code = responseObj.optString("code");
            if ("1".equals(code)) {
                JSONArray areaList = responseObj.optJSONArray("areaList");
                if (areaList != null) {
                    int areaListLenght = areaList.length();
                    for (int i = 0; i < areaListLenght; i++) {
                        JSONObject areaObj = areaList.optJSONObject(i);
                        Area area = new Area();
                        int cityID = areaObj.optInt("cityID");
                        area.setCityID(cityID);
                        area.setAreaID(areaObj.optInt("areaID"));
                        area.setAreaName(areaObj.optString("areaName"));
                        List<Area> areas;
                        // Appends to the existing group for this cityID or starts a new one; the
                        // put below stores the same list again when the group already exists.
                        if (!mapAreas.containsKey(cityID)) {
                            areas = new ArrayList<>();
                            areas.add(area);
                        } else {
                            areas = mapAreas.get(cityID);
                            areas.add(area);
                        }
                        mapAreas.put(cityID, areas);
                    }

                }
                JSONArray cityList = responseObj.optJSONArray("cityList");
                if (cityList != null) {
                    int cityListLength = cityList.length();
                    for (int j = 0; j < cityListLength; j++) {
                        JSONObject cityObj = cityList.optJSONObject(j);
                        City city = new City();
                        int provinceID = cityObj.optInt("provinceID");
                        int cityID = cityObj.optInt("cityID");
                        city.setProvinceID(provinceID);
                        city.setCityID(cityID);
                        city.setCityName(cityObj.optString("cityName"));
                        List<Area> areas = new ArrayList<>();
                        Iterator<Map.Entry<Integer, List<Area>>> it = mapAreas.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, List<Area>> entry = it.next();
                            // The Integer key is unboxed before comparing, so ids match by value;
                            // the entry is removed on a match, so a second city with the same
                            // cityID gets no districts.
                            if (entry.getKey() == cityID) {
                                areas.addAll(entry.getValue());
                                it.remove();
                                break;
                            }
                        }
                        // A city with no districts gets no area list set but is still added to its
                        // province.
                        if (!areas.isEmpty())
                            city.setArea(areas);
                        List<City> cities;
                        if (!mapCities.containsKey(provinceID)) {
                            cities = new ArrayList<>();
                            cities.add(city);
                        } else {
                            cities = mapCities.get(provinceID);
                            cities.add(city);
                        }
                        mapCities.put(provinceID, cities);
                    }
                }
                JSONArray provinceList = responseObj.optJSONArray("provinceList");
                if (provinceList != null) {
                    int provinceListLength = provinceList.length();
                    for (int k = 0; k < provinceListLength; k++) {
                        JSONObject provinceObj = provinceList.optJSONObject(k);
                        Province province = new Province();
                        province.setProvinceName(provinceObj
                                .optString("provinceName"));
                        int provinceID = provinceObj.optInt("provinceID");
                        province.setProvinceID(provinceID);
                        List<City> cities = new ArrayList<>();
                        Iterator<Map.Entry<Integer, List<City>>> it = mapCities.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, List<City>> entry = it.next();
                            if (entry.getKey() == provinceID) {
                                cities.addAll(entry.getValue());
                                it.remove();
                                break;
                            }
                        }
                        // Provinces without any city are skipped, so the result can be shorter
                        // than provinceList.
                        if (!cities.isEmpty()) {
                            province.setCitys(cities);
                            provinces.add(province);
                        }

                    }
                }

            }
        } catch (Exception e) {
            // A malformed entry, such as a null object from optJSONObject, ends parsing here; the
            // provinces collected before it are still returned.
            e.printStackTrace();
        }
        return provinces;
    }


    /**
     * Network-level failures skip parsing and pass the error text straight to the callback.
     */
    @Override
    public void onFailure(String errInfo) {

        if (callback != null)
            callback.onError(errInfo);
    }

}
