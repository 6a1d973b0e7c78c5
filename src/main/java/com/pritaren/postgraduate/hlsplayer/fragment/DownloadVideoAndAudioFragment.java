/*
 * Shows the finished downloads of one media type, video when mediaType is 0 and audio otherwise,
 * together with a storage usage bar and a button that opens the in-progress download screen.
 * newInstance stores the type in the arguments, and onCreateView reads it before building views,
 * because the empty-tip text depends on it. Every onResume reloads the finished courseware and
 * in-progress items from DownloadRecords, refreshes their status, and then refreshList decides the
 * empty view, the adapter and the button text. Storage figures come from StatFs on the download
 * directory, in decimal gigabytes truncated to two decimals.
 */
package com.pritaren.postgraduate.hlsplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.course.adapter.DownloadCwareAdapter;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.ui.DownloadEndActivity;
import com.pritaren.postgraduate.course.ui.DownloadingActivity;
import com.pritaren.postgraduate.coursenew.entity.Cware;

import java.util.ArrayList;

public class DownloadVideoAndAudioFragment extends BaseModelFragment {
  private LinearLayout downloadingButton; // 进入下载页的按钮
  private ListView cwareListView;
  private DownloadCwareAdapter cwareAdapter;
  private TextView sizeProgressText; // 文字进度条，比如 已缓存12.32G  剩余7.77G
  private SeekBar sizeBar; // 已用、剩余存储空间显示为一个进度条
  private double totalSize; // 总空间
  private double freeSize; // 剩余空间
  private double usedSize; // 已使用空间
  private TextView downloadingText; // 按钮文字
  private TextView emptyTipView; // 无缓存时的提示

  private ArrayList<Cware> cwareList; // 已缓存课件列表
  /**
   * The type goes to DownloadRecords as a string built with ""+mediaType, and to the started
   * activities as an int extra.
   */
  private  int mediaType = 0; // 课件类型，0为视频，否则为音频
  private ArrayList downloadingList; // 下载列表
  private RelativeLayout nullLayout;

  @Override
  public BaseTitleBarView createTitleBar() {
    return defaultTitleBar();
  }

  /** 显示的内容，视频还是音频 */
  public static DownloadVideoAndAudioFragment newInstance( int medialType) {
    DownloadVideoAndAudioFragment fragment = new DownloadVideoAndAudioFragment();
    Bundle args = new Bundle();
    args.putInt("mediaType", medialType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void onCreateView(Bundle arg0) {
    setContentView(R.layout.download_my_layout);

    readMediaType();
    initViews();
    setListeners();
  }

  /**
   * Without arguments the type stays 0, meaning video. Downloads for this user and type are
   * resumed each time the view is created.
   */
  private void readMediaType(){
     Bundle arguments = getArguments();
     if (arguments != null) {
       mediaType = arguments.getInt("mediaType", 0);
     }
     DownloadRecords.resumeDownloads(AppState.getUid(), ""+mediaType);
  }

  protected void initViews() {
    emptyTipView = (TextView) findViewById(R.id.tv_nodata_tip);
    if (mediaType == 0) {
      emptyTipView.setText(R.string.download_video_not_exists);
    } else {
      emptyTipView.setText(R.string.download_audio_not_exists);
    }
    nullLayout = (RelativeLayout) findViewById(R.id.nullLayout);
    downloadingButton = (LinearLayout) findViewById(R.id.downloadingButton);
    cwareListView = (ListView) findViewById(R.id.downloadCwareListView);
    sizeProgressText = (TextView) findViewById(R.id.downloadSizeProgress);
    downloadingText = (TextView) findViewById(R.id.downloadingText);

    sizeBar = (SeekBar) findViewById(R.id.sdcard_size_bar);

    // When storage is unmounted or StatFs fails, both sizes are 0. The progress is then
    // 0.0*100/0.0, which is NaN, and the cast turns NaN into 0. With total 64.0 and free 20.5,
    // used is 43.5 and progress is (int)(4350/64) = 67.
    totalSize = getTotalSize();
    freeSize = getFreeSize();
    usedSize = totalSize - freeSize;
    // Subtracting two doubles can leave noise such as 43.499999, so the result is rounded back to
    // two decimals for display.
    usedSize = Math.round(usedSize * 100)/100.0;
    sizeBar.setMax(100);
    sizeBar.setProgress((int)(usedSize * 100 / totalSize));
    // The bar only displays usage and is disabled so it cannot be dragged.
    sizeBar.setEnabled(false);

    sizeProgressText.setText("已缓存：" + usedSize+"GB    剩余：" + freeSize + "GB");
  }

  protected void setListeners() {
    downloadingButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(getActivity(), DownloadingActivity.class);
            intent.putExtra("mediaType", mediaType);
            startActivity(intent);
          }
        });
    cwareListView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(
              AdapterView<?> parent, View view, int position, long id) {

            // The position indexes cwareList directly, because refreshList gives the adapter that
            // same list.
            Cware cware = cwareList.get(position);
            Intent intent = new Intent(getActivity(), DownloadEndActivity.class);
            intent.putExtra("downloadCware", cware);
            intent.putExtra("mediaType", mediaType);
            startActivity(intent);
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();

    // Both lists are read again on each resume. Their status is refreshed before refreshList, so
    // hasActiveDownload sees current states.
    cwareList = DownloadRecords.listDownloadCwares(AppState.getUid(), ""+mediaType);
    downloadingList = DownloadRecords.listDownloadItems(AppState.getUid(), ""+mediaType);
    VideoDownloadUtils.refreshDownloadStatus(downloadingList, mediaType);

    refreshList();
  }

  /** 输出下载列表等 */
  private void refreshList() {
    // The adapter is rebuilt on every refresh. The empty tip appears only when there is neither a
    // finished courseware nor an in-progress item.
    if (cwareList != null && cwareList.size() > 0) {
      nullLayout.setVisibility(View.GONE);
      cwareAdapter = new DownloadCwareAdapter(getActivity(), cwareList, mediaType);
      cwareListView.setAdapter(cwareAdapter);
    } else {
      cwareListView.setAdapter(null);
      if (downloadingList.size() < 1) {  // 全都没数据，显示没数据时的提示
        nullLayout.setVisibility(View.VISIBLE);
      } else {
        nullLayout.setVisibility(View.GONE);
      }
    }
    // The button appears only when items are in progress. It reads "下载中" if any of them is active
    // and "暂停中" otherwise.
    if (downloadingList.size() > 0) {
      downloadingButton.setVisibility(View.VISIBLE);
      boolean has = VideoDownloadUtils.hasActiveDownload(downloadingList);
      if(has){
        downloadingText.setText("下载中");
      }else{
        downloadingText.setText("暂停中");
      }
    } else {
      downloadingButton.setVisibility(View.GONE);
      downloadingText.setText("暂无下载");
    }
  }
  /** sdcard剩余空间 */
  private double getFreeSize() {
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        String basePath = DownloadPathHelper.getDownloadDirectory();
        StatFs stat = new StatFs(basePath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long freeBytes = availableBlocks * blockSize;
        return (Math.round(freeBytes * 100 / 1000 / 1000 / 1000) / 100.0);
      }
      return 0;
    } catch (Exception e) {
      return 0;
    }
  }

  /** sdcard总空间 */
  private double getTotalSize() {
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        String basePath = DownloadPathHelper.getDownloadDirectory();
        StatFs stat = new StatFs(basePath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getBlockCount();
        long freeBytes = availableBlocks * blockSize;
        return (Math.round(freeBytes * 100 / 1000 / 1000 / 1000) / 100.0);
      }
      return 0;
    } catch (Exception e) {
      return 0;
    }
  }

  public TitleBar defaultTitleBar() {
    return null;
  }
}
