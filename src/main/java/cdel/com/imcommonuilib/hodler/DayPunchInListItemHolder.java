/*
 * Shows one day's clock-in log for a user in a group, inside a list row with its own
 * LRecyclerView. Loading starts only in onPunchInEvent, which takes year, month and day from a
 * StringTriple; bind does nothing. The response is parsed into records that fill a
 * PunchInListAdapter. A PageStateManager, whose loading and error views sit in the container,
 * shows the loading, empty and error states. The adapter pair is created on the first result and
 * reused afterwards.
 */
package cdel.com.imcommonuilib.hodler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.PunchInListAdapter;
import cdel.com.imcommonuilib.bean.PunchInListBean;
import cdel.com.imcommonuilib.triple.StringTriple;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.PageStateManager;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DayPunchInListItemHolder extends CommonMoreItemHolder {
    private LRecyclerView recyclerView;
    private PunchInListAdapter punchInAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private String userId;
    private String groupId;
    private Context context;
    /**
     * Owns the overlay views added in the constructor; every request outcome is reported through
     * it.
     */
    private PageStateManager statusView;
    private FrameLayout containerLayout;

    public DayPunchInListItemHolder(View itemView, String userId, String groupId) {
        super(itemView);
        this.userId = userId;
        this.groupId = groupId;
        context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.lRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(2);
        // Footer hints in the order loading, everything shown and poor network; footer paging is
        // turned off in updateList once the adapter is set.
        recyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊");
        recyclerView.setFooterViewColor(R.color.im_common_ui_999999, R.color.im_common_ui_999999, R.color.im_common_ui_f0f0f0);
        containerLayout = itemView.findViewById(R.id.ll_container);
        statusView = new PageStateManager(context);
        // Both overlay views get full width and a fixed dp_300 height; the error view is added
        // last, so it draws above the loading view in the FrameLayout.
        int viewHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        containerLayout.addView(statusView.getLoadingView().getView(), layoutParams);
        containerLayout.addView(statusView.getErrorView().getView(), layoutParams);
    }

    /**
     * Rows of this kind do nothing on bind; their content changes only through onPunchInEvent.
     */
    @Override
    public void bind(int position) {

    }


    private void loadPunchInLog(String userId, String classId, String year, String month, String day) {
        GroupModel.getInstance().getClockInData(userId, classId, year, month, day, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                statusView.showLoading();
            }

            @Override
            public void onNext(String s) {
                Log.e("DayPunchInListHolder", "==onNext==" + s);
                handleResult(s);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("DayPunchInListHolder", "==onError=" + e.getMessage());
                // Request failures show the error with retry visible, while the empty cases below
                // hide retry.
                statusView.getErrorView().setRetryVisible(true);
                statusView.showError(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Only onComplete hides loading; onError switches to the error state instead.
                statusView.hideLoading();
                Log.e("DayPunchInListHolder", "==onComplete==");
            }

            // Empty text, a null parse result, a null result object and a null log list all show
            // the no-records state and return without touching the list.
            public void handleResult(String response) {
                if (TextUtils.isEmpty(response)) {
                    statusView.getErrorView().setRetryVisible(false);
                    statusView.showEmpty(context.getString(R.string.im_common_ui_load_no_punchin_list));
                    return;
                }
                try {
                    PunchInListBean modelBase = JsonParser2.getInstance().parse(PunchInListBean.class, response);
                    if (modelBase == null) {
                        statusView.getErrorView().setRetryVisible(false);
                        statusView.showEmpty(context.getString(R.string.im_common_ui_load_no_punchin_list));
                        return;
                    }
                    if (modelBase.getResult() == null) {
                        statusView.getErrorView().setRetryVisible(false);
                        statusView.showEmpty(context.getString(R.string.im_common_ui_load_no_punchin_list));
                        return;
                    }
                    List<PunchInListBean.ResultBean.ClockInLogBean> list = modelBase.getResult().getClockInLog();
                    if (list == null) {
                        statusView.getErrorView().setRetryVisible(false);
                        statusView.showEmpty(context.getString(R.string.im_common_ui_load_no_punchin_list));
                        return;
                    }
                    // An empty list shows the empty state but does not return, so updateList still
                    // runs and sets the adapter to zero items.
                    if (list.size() == 0) {
                        statusView.getErrorView().setRetryVisible(false);
                        statusView.showEmpty(context.getString(R.string.im_common_ui_load_no_punchin_list));
                    }
                    updateList(list);
                } catch (Exception e) {
                    // Parse or adapter exceptions show the exception message with retry visible.
                    e.printStackTrace();
                    statusView.getErrorView().setRetryVisible(true);
                    statusView.showError(e.getMessage());
                }

            }
        });
    }

    /**
     * The first call builds the adapter, wraps it and turns off load-more and pull-to-refresh;
     * later calls only replace the items. refreshComplete is given the record count, so 3 records
     * pass 3.
     */
    private void updateList(List<PunchInListBean.ResultBean.ClockInLogBean> clockInLog) {
        if (punchInAdapter == null) {
            punchInAdapter = new PunchInListAdapter(context);
            punchInAdapter.setItems(clockInLog);
            wrapperAdapter = new LRecyclerViewAdapter(punchInAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
        } else {
            punchInAdapter.setItems(clockInLog);
        }
        recyclerView.refreshComplete(clockInLog.size());
    }


    /**
     * The triple holds year, month and day in first, second, third order, and they go as strings
     * to getClockInData with the holder's fixed user and group.
     */
    public void onPunchInEvent(StringTriple punchInData) {
        String year = punchInData.getFirst();
        String month = punchInData.getSecond();
        String day = punchInData.getThird();
        Log.e("DayPunchInListHolder", "onEventMainThread=" + year + month + day + userId + groupId);
        loadPunchInLog(userId, groupId, year, month, day);
    }
}
