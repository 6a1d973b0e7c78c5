/*
 * Singleton client for the group, punch-in, notice and class-file endpoints. Each method packs its
 * arguments into a parameter map, wraps it in an ApiRequest with the endpoint path and posts it
 * through postRaw, subscribing the caller's observer directly. The observer therefore receives the
 * full response string on the main thread when the server reports success, or an ApiException
 * otherwise; no parsing happens here. The punch-in requests carry an integer type and an empty
 * tag, while the notice and file requests use the path-only constructor.
 */
package cdel.com.imcommonuilib.model;

import android.text.TextUtils;

import cdel.com.imcommonuilib.model.client.ApiRequest;
import cdel.com.imcommonuilib.model.client.BaseModelClient;

import com.obdera.dlconfig.util.DateFormats;

import io.reactivex.Observer;

import java.util.Date;
import java.util.WeakHashMap;

public class GroupModel extends BaseModelClient {

    private GroupModel() {
    }

    /**
     * Holder-class idiom: the JVM creates the single instance on the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final GroupModel instance = new GroupModel();
    }

    public static GroupModel getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 小木排名
     */
    public void getMonthRanking(String userId, String year, String month, String classId, Observer<? super String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("year", year);
        params.put("month", month);
        params.put("classID", classId);
        // Type 1 with an empty tag. The punch-in calls send the class under classID, while the
        // notice-list, file and read-status calls send it under groupID.
        ApiRequest request = new ApiRequest(1, "", "+/group/getMonthRanking", params);
        // getInstance() returns this same object, since the constructor is private and only the
        // holder class creates an instance.
        getInstance().postRaw(request)
                .subscribe(observer);
    }

    /**
     * 获取小木打卡状态
     */
    public void getStudySchedule(String userId, String classId, Observer<? super String> observer) {
        // Today's date, taken from the device clock and formatted by DateFormats, scopes the
        // schedule query.
        String time = DateFormats.format(new Date());
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("classID", classId);
        params.put("time", time);
        ApiRequest request = new ApiRequest(2, "", "+/group/getStudySchedule", params);
        getInstance().postRaw(request)
                .subscribe(observer);
    }

    /**
     * 保存小木给学生的提示信息
     */
    public void saveClockMsg(String userId, String schedule_id, String content, String classId, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        // schedule_id is sent under the key detail and content under imgUrl.
        params.put("detail", schedule_id);
        params.put("imgUrl", content);
        params.put("classID", classId);
        ApiRequest request = new ApiRequest(3, "", "+/group/saveClockMsg", params);
        getInstance().postRaw(request)
                .subscribe(observer);
    }


    /**
     * 获取当天的打卡计划
     */
    public void getClockInData(String userId, String classId, String year, String month, String day, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        params.put("classID", classId);
        ApiRequest request = new ApiRequest(4, "", "+/group/getClockInData", params);
        getInstance().postRaw(request)
                .subscribe(observer);
    }

    /**
     * 获取日历的打卡状态
     */
    public void getClockInMonth(String userId, String classId, String year, String month, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("year", year);
        params.put("month", month);
        params.put("classID", classId);
        ApiRequest request = new ApiRequest(5, "", "+/group/getClockInMonth", params);
        getInstance().postRaw(request)
                .subscribe(observer);
    }

    /**
     * 获取通知列表
     */
    public void getNoticeList(String userId, int pageNum, String classId, boolean isHead, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("pageNum", pageNum);
        // Pages are fixed at 20 entries, and pageNum is sent as an Integer.
        params.put("pageSize", 20);
        params.put("groupID", classId);
        // isTeacher is added only for a head; otherwise the key is absent rather than sent as 0.
        if (isHead) {
            params.put("isTeacher", 1);
        }
        ApiRequest request = new ApiRequest("+/im/notice/getNoticeList", params);
        postRaw(request)
                .subscribe(observer);
    }

    /**
     * 获取班级文件列表
     */
    public void getClassFileList(String userId, String classId, String fileType, int pageNum, boolean isHead, String fileName, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("groupID", classId);
        params.put("fileType", fileType);
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        if (isHead){
            params.put("isTeacher", 1);
        }
        // A null or empty name omits the filter, so the listing is not narrowed by name.
        if (!TextUtils.isEmpty(fileName)) {
            params.put("fileName", fileName);
        }
        ApiRequest request = new ApiRequest("+/im/file/getClassFileList", params);
        postRaw(request)
                .subscribe(observer);

    }

    /**
     * 获取最新通知
     */
    public void getLatestNotice(String userId, String classId, boolean isTeaher, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("classID", classId);
        // Sent as epoch milliseconds, unlike the formatted date in getStudySchedule.
        params.put("time", System.currentTimeMillis());
        if (isTeaher) {
            params.put("isTeacher", 1);
        }
        ApiRequest request = new ApiRequest( "+/im/notice/getLatestNotice", params);
        postRaw(request)
                .subscribe(observer);
    }

    /**
     * 把指定通知改为已读
     */
    public void setNoticeRead(String userId, String classId, String noticeId, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("groupID", classId);
        // Without a notice id, the request carries only the user and group.
        if (!TextUtils.isEmpty(noticeId)) {
            params.put("noticeID", noticeId);
        }
        ApiRequest request = new ApiRequest("+/im/notice/setNoticeIsRead", params);
        postRaw(request)
                .subscribe(observer);
    }

    /**
     * Removes one file by id; the user goes under updateUser, and no class id is sent.
     */
    public void removeClassFile(String fileId, String userId, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("fileID", fileId);
        params.put("updateUser", userId);
        ApiRequest request = new ApiRequest("+/im/file/removeClassFile", params);
        postRaw(request)
                .subscribe(observer);
    }


    /**
     * 把指定文件改为已读
     */
    public void setClassFileRead(String userId, String classId, String ids, Observer<String> observer) {
        WeakHashMap params = new WeakHashMap();
        params.put("userID", userId);
        params.put("groupID", classId);
        // ids is sent unchanged as a single fileID value.
        params.put("fileID", ids);
        ApiRequest request = new ApiRequest("+/im/file/setClassFileIsRead", params);
        postRaw(request)
                .subscribe(observer);

    }
}
