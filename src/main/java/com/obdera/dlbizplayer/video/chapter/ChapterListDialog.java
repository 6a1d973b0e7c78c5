/*
 * A popup chapter list. init inflates the layout and finds the views; showChapters builds a
 * VideoChapterAdapter over the given groups with the stored listener; refreshAdapter resets that
 * adapter; setTips shows or hides a tips strip. A click on the content view that its children do
 * not take dismisses the dialog. setListener must come before showChapters, because the adapter
 * gets the listener only when it is built.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlplayer.ResourceIds;
import com.obdera.dlplayer.base.video.dialog.ScreenPopupDialog;

import java.util.List;

/**
 * 目录列表
 */
public class ChapterListDialog<S extends ChapterSection, T extends ChapterGroup<S>>
        extends ScreenPopupDialog {
    private ChapterClickListener listener;
    private View contentView;
    private RecyclerView recyclerView;
    private VideoChapterAdapter adapter;
    private LinearLayout tipsLayout;
    private TextView tipsView;
    private TextView titleView;

    public ChapterListDialog(Context context) {
        super(context);
    }

    public void setListener(ChapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void applySize(Context context, boolean isPortrait) {
        super.applySize(context, isPortrait);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The width is half the screen height; a screen 1080 px tall gives 540 px.
        int DialogWidth = (int) (dm.heightPixels / 2);

        this.setWidth(DialogWidth);
    }

    @Override
    public void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(ResourceIds.LayoutRes.dlplayer_video_chapter_layout, null, false);
        recyclerView = (RecyclerView) contentView.findViewById(ResourceIds.IdRes.dlplayer_video_chapter_recycle);
        tipsView = (TextView)contentView.findViewById(ResourceIds.IdRes.dlplayer_video_chapter_tips_tv);
        tipsLayout = (LinearLayout)contentView.findViewById(ResourceIds.IdRes.dlplayer_video_chapter_tips_ll);
        setContentView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void showChapters(List<T> list) {
        if (context == null) {
            return;
        }
        // Builds a new adapter on each call, so every group starts closed. Does nothing when there
        // is no context.
        adapter = new VideoChapterAdapter(context, list, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            // Does nothing before showChapters has built an adapter.
            adapter.refresh();
        }
    }

    /** The top bar's title view, kept with the list it belongs to. */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setTips(String tips){
        // Null or empty tips hide the whole strip.
        if(!TextUtils.isEmpty(tips)){
            tipsView.setText(tips);
            // Marks the text view as selected, which a TextView needs for marquee scrolling.
            tipsView.setSelected(true);
            tipsLayout.setVisibility(View.VISIBLE);
        }else{
            tipsLayout.setVisibility(View.GONE);
        }
    }

}
