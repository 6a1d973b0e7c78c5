/*
 * Shows a group's shared files in a two-page pager: page 0 lists files and page 1 lists pictures
 * and videos. Two text views act as the tab headers. The launcher passes the group ID and the file
 * count in the intent. initView reads them, builds the title and marks the file tab as selected;
 * setListener wires the tab clicks; initData builds both fragments and the adapter.
 * initFragmentList reads groupID, so initView must have filled it before initData runs.
 */
package com.tencent.qcloud.tim.lib.file.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cdel.com.imcommonuilib.activity.BaseTimActivity;
import cdel.com.imcommonuilib.adapter.GroupFileListPagerAdapter;
import cdel.com.imcommonuilib.fragment.GroupFileFragment;
import cdel.com.imcommonuilib.fragment.GroupFilePicAndVideoFragment;

import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述      群文件列表Activity
 */
public class GroupFileListActivity extends BaseTimActivity {

    /**
     * The two tab headers; their selected state shows which pager page is current.
     */
    private TextView tvFile;
    private TextView tvPicAndVideo;
    private ViewPager viewPager;
    /**
     * Holds the pager pages in order, with index 0 for files and index 1 for pictures and videos;
     * the tab click handlers depend on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private String groupID;
    /**
     * The file count from the launcher; only a positive value is added to the title.
     */
    private int fileCount;

    /**
     * 方法描述：启动群文件列表
     *
     * @param context 上下文
     * @param groupID 群组id
     * @param count   文件数量
     * @return: void
     */
    public static void start(Context context, String groupID, int count) {
        if (context != null) {
            Intent intent = new Intent(context, GroupFileListActivity.class);
            // These extra keys must match the ones initView reads back.
            intent.putExtra("groupID", groupID);
            intent.putExtra("file_count", count);
            context.startActivity(intent);
        }
    }

    /**
     * 重写getLayoutResId
     *
     * @return resId
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_file_list;
    }

    /**
     * 重写initView
     * 获取intent中的groupID和文件数量，设置标题，获取控件
     *
     * @return void
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            groupID = intent.getStringExtra("groupID");
            // If the extra is missing, the count falls back to 0 and the title shows no count.
            fileCount = intent.getIntExtra("file_count", 0);
        }
        String title = getString(R.string.dlim_class_file);
        // For example, a count of 5 appends the count_placeholder string formatted with 5; a count
        // of 0 or less keeps the bare title.
        if (fileCount > 0) {
            title = title + getString(R.string.count_placeholder, fileCount);
        }
        setTitle(title);
        tvFile = findViewById(R.id.tv_file);
        tvPicAndVideo = findViewById(R.id.tv_pic_and_video);
        viewPager = findViewById(R.id.view_pager);
        //默认文件tab选中
        tvFile.setSelected(true);
    }

    /**
     * 重写setListener
     * 监听切换点击事件,用TextView的点击事件代替Tab的点击事件
     *
     * @return void
     */
    @Override
    protected void setListener() {
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both selection states are set explicitly, so exactly one tab stays highlighted.
                tvFile.setSelected(true);
                tvPicAndVideo.setSelected(false);
                viewPager.setCurrentItem(0);
            }
        });

        tvPicAndVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFile.setSelected(false);
                tvPicAndVideo.setSelected(true);
                viewPager.setCurrentItem(1);
            }
        });

    }

    /**
     * 重写initData()
     * 设置adapter与fragment的集合
     *
     * @return void
     */
    @Override
    protected void initData() {
        initFragmentList();
        // The adapter gets the list only after initFragmentList has filled it, so the pager starts
        // with both pages.
        GroupFileListPagerAdapter adapter = new GroupFileListPagerAdapter(fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * 方法描述：实例化fragmentList
     *
     * @return: void
     */
    private void initFragmentList() {
        String uid = ImUtilManger.getInstance().getUID();
        // The list is appended to and never cleared, so calling this twice would add duplicate
        // pages.
        fragmentList.add(GroupFileFragment.newInstance(uid, groupID, false));
        fragmentList.add(GroupFilePicAndVideoFragment.newInstance(uid, groupID, false));
    }
}
