/*
 * Turns a course-ware list response into Cware rows stored per user and subject, then returns what
 * the database holds. When the response code is "1", progress values from videoList are first
 * gathered by course id. Then, if cwList is an array, the subject's rows are replaced inside one
 * database update, and each entry gets its progress before it is saved. load takes the subject id
 * from the loader's config map and hands it to parseCwareList. Whatever happens while parsing, the
 * result comes from queryCwares, so a failed or partial response yields the rows stored before.
 */
package com.pritaren.postgraduate.course.cwarelist.parse;

import android.text.Html;
import android.text.TextUtils;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;
import com.pritaren.postgraduate.coursenew.entity.Cware;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CwareListParser extends ListLoader<Cware> {
    @Override
    public List<Cware> load(BuildResult<Cware> buildResult, String responseInfo) {
        // The cast assumes the config map holds the subject id as a String; any other type throws
        // before parsing starts.
        String eduSubjectId = (String) getConfig().getMap().get("eduSubjectID");
        return parseCwareList(responseInfo, eduSubjectId);
    }

    /**
     * 解析课程数据
     */
    public List<Cware> parseCwareList(String responseInfo, String edusubjectID) {
        Map<String, String> yeardoubleMap = new HashMap<String, String>();
        // uid and eduID start from the app state and the argument. The response may replace
        // either, and the final query uses whatever values they end up with.
        String uid = AppState.getUid();
        String eduID = edusubjectID;
        List<Cware> cwareList = new ArrayList<Cware>();
        // 将学习一遍的讲记录的进度加入map 遍历插入到课件表
        Map<String, Double> videoStuProgressMap = new HashMap<String, Double>();
        // A null or empty response skips all parsing and writes, and only the stored rows are
        // returned.
        if (!TextUtils.isEmpty(responseInfo)) {
            try {
                JSONObject responseJObject = new JSONObject(responseInfo);
                // A response without code, or with a code other than "1" or "-8", changes nothing.
                if (responseJObject.has("code")) {
                    String code = responseJObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray videoList = responseJObject.optJSONArray("videoList");
                        if (videoList != null) {
                            int size = videoList.length();
                            for (int j = 0; j < size; j++) {
                                // optJSONObject gives null for an entry that isn't an object. The
                                // optString call then throws, and the outer catch ends parsing
                                // before the transaction starts, so nothing stored is touched.
                                JSONObject jsonObject = videoList.optJSONObject(j);
                                String cwID = jsonObject.optString("cwid").trim();
                                // optString renders a JSON null as the text null, so the second
                                // test drops those entries along with missing or blank ids.
                                if (!TextUtils.isEmpty(cwID) && !"null".equals(cwID)) {
                                    // Progress is rounded to two decimals, e.g. 0.456 becomes
                                    // 0.46, with a dot whatever the device's locale. If the
                                    // formatted text cannot be parsed back, the unrounded value
                                    // is kept.
                                    double progress = jsonObject.optDouble("thisProgress");
                                    try {
                                        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                        progress = Double.parseDouble(df.format(progress));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // With duplicate ids the first entry's progress wins and later
                                    // ones are ignored.
                                    if (!videoStuProgressMap.containsKey(cwID)) {
                                        videoStuProgressMap.put(cwID, progress);
                                    }
                                }
                            }
                        }
                        // The table is deleted and rewritten only when "cwList" is present as an
                        // array. Without it, the stored rows are returned untouched.
                        if (responseJObject.optJSONArray("cwList") != null) {
                            // A non-empty edusubjectID in the response overrides the argument for
                            // the delete, every save and the final query.
                            if (responseJObject.has("edusubjectID")) {
                                String tempEdusubjectID = responseJObject.getString("edusubjectID");
                                if (!TextUtils.isEmpty(tempEdusubjectID)) {
                                    eduID = tempEdusubjectID;
                                }
                            }
                            // All rows for the subject are deleted before any new row is saved. An
                            // exception later in the loop rolls the transaction back, keeping the
                            // stored rows. The delete is keyed by the user id, while saving and
                            // querying use uid, which the response may change. The rewrite is one
                            // transaction, so a purchase check on another thread never sees the
                            // subject's rows deleted and not yet saved again.
                            CourseDbManager.getInstance().startUpdate();
                            CourseCwareDao.deleteCwares(AppState.getUid(), eduID);
                            if (responseJObject.has("uid")) {
                                uid = responseJObject.getString("uid");
                            }
                            // An empty uid from the response falls back to the app state's uid.
                            if (TextUtils.isEmpty(uid)) {
                                uid = AppState.getUid();
                            }
                            JSONArray cwArray = responseJObject.optJSONArray("cwList");
                            for (int index = 0; index < cwArray.length(); index++) {
                                // getJSONObject throws on a non-object entry. The outer catch then
                                // ends the whole loop and rolls back, keeping the rows stored before.
                                JSONObject cwJSONObject = cwArray.getJSONObject(index);
                                Cware cware = new Cware();
                                // The key here is cwID, while videoList uses cwid; both are
                                // trimmed, so the progress lookup below compares like with like.
                                String cwID = cwJSONObject.optString("cwID", "");
                                if (cwID != null) {
                                    cwID = cwID.trim();
                                }
                                String updateTime = cwJSONObject.optString("updateTime", "");
                                String mobileCourseOpen = cwJSONObject.optString("mobileCourseOpen", "");
                                String cwareName = cwJSONObject.optString("cwareName", "");
                                try {
                                    // Html.fromHtml strips tags and decodes entities, so a name
                                    // like "A&amp;B" is stored as "A&B"; if it throws, the raw
                                    // name is kept.
                                    cwareName = Html.fromHtml(cwareName).toString().trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                cware.setCwareName(cwareName);
                                cware.setCwareUrl(cwJSONObject.optString("cwareUrl", ""));
                                cware.setBoardid(cwJSONObject.optString("boardID", ""));
                                cware.setCwareImg(cwJSONObject.optString("cwareImg", ""));
                                cware.setUpdateTime(updateTime);
                                cware.setClassName(cwJSONObject.optString("cwareClassName", ""));
                                cware.setMoblieOpen(mobileCourseOpen);
                                cware.setYearName(cwJSONObject.optString("cYearName", ""));

                                cware.setCourseOpenExplain(cwJSONObject.optString("courseOpenExplain", ""));
                                cware.setCourseOpenState(cwJSONObject.optString("prompt", ""));
                                cware.setOpenTime(cwJSONObject.optString("openTime", ""));
                                cware.setMobileTitle(cwJSONObject.optString("mobileTitle", ""));
                                // Unlike the other fields, homeShowYear defaults to "1" rather
                                // than empty when absent.
                                cware.setHomeShowYear(cwJSONObject.optString("homeShowYear", "1"));
                                cware.setDatNum(cwJSONObject.optString("datNum", ""));
                                cware.setQueNum(cwJSONObject.optString("queNum", ""));
                                cware.setLivingFlag(cwJSONObject.optString("liveFlag", ""));
                                cware.setZbCode(cwJSONObject.optString("zbCode", ""));
                                cware.setHighClass(cwJSONObject.optString("highClass"));
                                //年份去重
                                String yearId = cware.getYearName();
                                if (!TextUtils.isEmpty(yearId) && !"null".equals(yearId) && !yeardoubleMap.containsKey(yearId)) {
                                    yeardoubleMap.put(yearId, yearId);
                                }

                                cware.setCwareID(cwJSONObject.optString("cwareID", ""));
                                cware.setCwID(cwID);
                                cware.setCwTitle(cwJSONObject.optString("cwareTitle", ""));
                                cware.setCwareClassID(cwJSONObject.optString("cwareClassID", ""));

                                String courseId = "";
                                // courseid is only passed to saveCware and is not set on the
                                // entity; it stays empty when absent.
                                if (cwJSONObject.has("courseid")) {
                                    courseId = cwJSONObject.optString("courseid", "");
                                }
                                // Unlike the other fields of an entry, teacherName is required:
                                // getString throws when it is missing, which aborts the whole
                                // rewrite through the outer catch. An empty value is replaced by a
                                // fixed default name.
                                String teacherName = cwJSONObject.getString("teacherName");
                                if (TextUtils.isEmpty(teacherName)) {
                                    teacherName = "网校讲师";
                                }
                                cware.setTeacherName(teacherName);
                                // Only the exact value "Y" enables download; "y", any other value
                                // or a missing key store 0.
                                cware.setDownloadOpen("Y".equals(cwJSONObject.optString("downLoad")) ? 1 : 0);
                                // 设置课件的直播标志
                                String zbFlag = cwJSONObject.optString("liveFlag");
                                cware.setZbFlag(zbFlag);

                                cware.setLivingFlag(zbFlag);
                                cware.setZbStartTime(cwJSONObject.optString("liveStartTime"));
                                cware.setEnddate(cwJSONObject.optString("dateEnd"));
                                // optInt yields 0 for these three when the key is missing or not
                                // numeric.
                                int specialFlag = cwJSONObject.optInt("specialFlag");
                                cware.setSpecialFlag(specialFlag);
                                cware.setIsMobileClass(cwJSONObject.optInt("isMobileClass"));
                                cware.setClassOrder(cwJSONObject.optInt("classOrder"));
                                if (specialFlag != 2) {
                                    cwareList.add(cware);
                                }

                                // Finds this entry's progress by scanning the map for an equal key
                                // and stops at the first match. An id that never appeared in
                                // videoList gets no progress set.
                                if (!videoStuProgressMap.isEmpty()) {
                                    try {
                                        Set<Map.Entry<String, Double>> set = videoStuProgressMap.entrySet();
                                        Iterator<Map.Entry<String, Double>> iterator = set.iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry<String, Double> entry = iterator.next();
                                            String key = entry.getKey();
                                            if (key.equals(cware.getCwID())) {
                                                Double progress = entry.getValue();
                                                cware.setProgress(progress);
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtil.error("CwareLsitParser", e.toString());
                                    }
                                }
                                // Each entry is saved as soon as it is built, under the possibly
                                // replaced uid and eduID, with the courseid read above.
                                CourseCwareDao.saveCware(cware, uid, eduID, courseId);
                            }
                            // Reached only when every entry was saved; an exception skips it and
                            // is handled by the catch below.
                            CourseDbManager.getInstance().finishUpdate();
                        }
                    } else if ("-8".equals(code)) {
                        // -8 is only logged; the stored rows are still returned.
                        LogUtil.info("GetCourseCwareResquest", "sid过期，请重新登录");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The catch also sees failures from before the update began, so the transaction is
                // ended only if one is open; endTransaction on a database with none open would
                // throw.
                if (CourseDbManager.getInstance().getDatabase().inTransaction()) {
                    CourseDbManager.getInstance().getDatabase().endTransaction();
                }
            }
        }
        // Note the argument order: queryCwares takes the subject first, while saveCware takes uid
        // first.
        return CourseCwareDao.queryCwares(eduID, uid);
    }


}
