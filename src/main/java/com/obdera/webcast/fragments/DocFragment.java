/*
 * Shows a lecture document as swipeable page images, each with a DrawPan overlay, and keeps those
 * pages in step with drawing and page-turn commands that arrive as websocket broadcasts while the
 * fragment is resumed. A flip command either rebuilds the pager for a new document through
 * docChange or moves the viewer to the teacher's page if the viewer was still following. Draw,
 * text and erase commands update per-page annotation lists, which are keyed by Global.docId and by
 * page index (page minus 1), and reach the visible overlay only when their page is the one on
 * screen. The first image loaded for a document fixes the display size and the scale factors that
 * convert teacher coordinates to screen pixels. A 15-second handler and the teacher online/offline
 * methods switch between the pager, a status text and a course info card.
 */
package com.obdera.webcast.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.webcast.PritarenApp;
import com.obdera.webcast.R;
import com.obdera.webcast.activity.DrawPan;
import com.obdera.webcast.activity.MainScene;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.domain.DrawInfo;
import com.obdera.webcast.domain.DrawText;
import com.obdera.webcast.domain.LectureInfo;
import com.obdera.webcast.vo.BitmapData;
import com.obdera.webcast.vo.CourseVO;
import com.obdera.webcast.vo.DrawPathVO;
import com.obdera.webcast.vo.DrawTextVO;
import com.pritaren.websocketclient.util.BeanUtil;
import com.pritaren.websocketclient.websocket.domain.GroupMsg;
import com.pritaren.websocketclient.websocket.enums.UserRole;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Pages are 1-based in commands, in currentPage and in teacherPage, but 0-based in ViewPager
 * positions, in page view ids and in the keys of the annotation maps, so most lookups use page -
 * 1.
 */
public class DocFragment extends Fragment {

    private View view;
    private ViewPager viewPager;
    private View imageLayout;

    private ScrollView scrollView;
    /**
     * Scale factors from source image pixels to displayed pixels; they are 0 until an image has
     * loaded, and after docChange they keep the previous document's values until a page of the new
     * document loads.
     */
    private float scaleWidth = 0, scaleHeight = 0;

    /**
     * Overlay of the page on screen; incoming strokes and texts are pushed to it only when their
     * page equals currentPage.
     */
    private DrawPan currentDrawPan;

    String docUrl = "";
    int docId;
    /**
     * currentPage is the page the viewer sees, teacherPage the teacher's page from the last flip,
     * oldPage the teacher's page before that flip, and totalPage the page count; totalPage is set
     * only by a flip that loads a document.
     */
    int currentPage;
    int oldPage;
    int teacherPage;
    int totalPage;
    String docPageNum;
    /**
     * Overlays created by instantiateItem while docInited is false, collected until the one for
     * currentPage - 1 appears.
     */
    private HashMap<Integer, DrawPan> drawPanList = new HashMap<Integer, DrawPan>();
    private View currentImgItem;

    ArrayList<String> pagesList = new ArrayList<String>();

    /** 当前课件每页的画笔路径与文字 **/
    private HashMap<Integer, ArrayList<DrawPathVO>> currentDrawPathList = new HashMap<Integer, ArrayList<DrawPathVO>>();
    private HashMap<Integer, ArrayList<DrawTextVO>> currentDrawTextList = new HashMap<Integer, ArrayList<DrawTextVO>>();

    /**
     * Annotations for each document, keyed by Global.docId; docChange points the current maps at
     * these entries, so strokes survive switching away from a document and back.
     */
    private HashMap<Integer, HashMap<Integer, ArrayList<DrawPathVO>>> docsPath = new HashMap<Integer, HashMap<Integer, ArrayList<DrawPathVO>>>();
    private HashMap<Integer, HashMap<Integer, ArrayList<DrawTextVO>>> docsTextPath = new HashMap<Integer, HashMap<Integer, ArrayList<DrawTextVO>>>();

    /**
     * Box that each page image is fitted into, copied from Global's screen size in onCreateView.
     */
    private int imgMaxW = 0, imgMaxH = 0;

    /**
     * Aspect ratio last reported to the activity, so the activity is told only when the ratio
     * changes.
     */
    private float docScaleNum = 0;

    /**
     * docInited turns true once the overlay for the current page has been found; docFirstPage
     * turns true once the scale has been computed from the first loaded image.
     */
    private boolean docInited = false;
    private boolean docFirstPage = false;

    /**
     * Message code shared by both handlers.
     */
    private final int UPDATEDATA = 1;

    private Handler handler;
    private RelativeLayout pagerContainer;

    private TextView courseDesc;

    private RelativeLayout courseInfoContainer;

    TextView teacherStateTxt;
    Button goTeacherPageBtn;

    String[] imageUrls;

    /**
     * Handler on the looper of the thread that creates the fragment; it applies a BitmapData taken
     * from the message bundle under "bitmap" to that object's image view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATEDATA) {
                BitmapData data = (BitmapData) msg.getData().getParcelable("bitmap");
                data.imageView.setImageBitmap(data.bitmap);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.doc_layout, container, false);
        imgMaxW = Global.screenW;
        imgMaxH = Global.screenH;
        initView();
        initEvent();
        docUrl = Global.docUrl;
        // A Global.docPage of 0 or below falls back to page 1; for example -1 gives startPage 1.
        int startPage;
        if (Global.docPage <= 0) {
            startPage = 1;
        } else {
            startPage = Global.docPage;
        }
        // Both start on the same page, so the viewer begins in step with the teacher.
        currentPage = teacherPage = startPage;
        // With the teacher online, either the document or a waiting text is shown; otherwise the
        // course card is shown and the activity is told to use the full screen width.
        if (Global.teacher_online) {
            checkHasDocHandler();
        } else {
            showCourseInfo();
            docScaleChange(Global.screenW, imgMaxH, true);
        }
        // Created here, after the views exist, so teacherPreOffline must not be called before
        // onCreateView has run.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case UPDATEDATA:
                            // 15秒后老师仍不在线则按下线处理
                            if (!Global.teacher_online) {
                                teacherOffline();
                            }
                            break;
                        default:
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        return view;
    }

    /**
     * 老师预下线
     */
    public void teacherPreOffline() {
        // Posts the delayed check handled in onCreateView; repeated calls queue one check each.
        handler.sendEmptyMessageDelayed(UPDATEDATA, 15 * 1000);
    }

    /**
     * 检查是否有课件
     */
    private void checkHasDocHandler() {

        // A null URL leaves every view as it is, while an empty URL shows the waiting text.
        if (docUrl == null) {
            return;
        }

        if (!docUrl.equals("")) {
            // docChange rebuilds the pager from docUrl and totalPage; on this path totalPage may
            // still be 0, which gives an adapter with no pages.
            docChange();
            teacherStateTxt.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }

        else {
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
            teacherStateTxt.setVisibility(View.VISIBLE);
            teacherStateTxt.setText("老师已经进入教室，正在进行课前设置，请耐心等待！");
            // The document area is reset to full screen width while no document is shown.
            docScaleChange(Global.screenW, imgMaxH, true);
        }
    }

    /*
     * 老师下线
     */
    private void teacherOffline() {
        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }
        teacherStateTxt.setVisibility(View.VISIBLE);
        teacherStateTxt.setText("老师已经下线");
        docScaleChange(Global.screenW, imgMaxH, true);
        // The activity is notified only while the fragment is attached.
        if (getActivity() != null) {
            ((MainScene)getActivity()).teacherOffline();
        }
    }

    /**
     * 老师重上线
     */
    public void teacherOnline() {
        if (courseInfoContainer != null) {
            courseInfoContainer.setVisibility(View.GONE);
        }
        // Reruns the document check with the docUrl already held, so a document loaded before the
        // teacher left comes back.
        checkHasDocHandler();
    }

    /*
     * 老师不在的时候
     */
    private void showCourseInfo() {
        // The card is made visible before the null check, so missing course info leaves an empty
        // card on screen.
        courseInfoContainer.setVisibility(View.VISIBLE);
        CourseVO courseInfo = PritarenApp.getInstance().getCourseInfo();
        TextView courseName_txt = (TextView) view.findViewById(R.id.courseName_txt);
        if (courseInfo == null) {
            return;
        }
        // For other process names, a room name containing 会计 is cleared on the course object
        // itself, not only in the text view.
        if (DLBaseApplication.processName != "@edu-portal.example") {
            if (!TextUtils.isEmpty(courseInfo.roomName) && courseInfo.roomName.contains("会计")) {
                courseInfo.roomName = "";
            }
        }
        courseName_txt.setText(courseInfo.roomName);

        courseName_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView teacherName_txt = (TextView) view.findViewById(R.id.teacher_txt);
        teacherName_txt.setText("主讲:" + courseInfo.teacherName);

        courseDesc = (TextView) view.findViewById(R.id.courseDesc_txt);
        // The description is rendered as HTML and can scroll inside its text view.
        courseDesc.setText(Html.fromHtml(courseInfo.desc));
        courseDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        final ProgressBar headProgress = (ProgressBar) view.findViewById(R.id.tHead_loading);
        headProgress.setVisibility(View.VISIBLE);
        final ImageView teacherHead = (ImageView) view.findViewById(R.id.id_tHead_img);
        // Exceptions from parsing the URL or starting the load are swallowed; once the load
        // starts, the listener hides the spinner on either outcome and sets ic_empty as the
        // background on failure.
        try {
            if (courseInfo.teacherImgUrl != null && !(courseInfo.teacherImgUrl.equals(""))) {
                ImageLoader.loadImage(Uri.parse(courseInfo.teacherImgUrl), teacherHead, null, new ImageLoadListener2() {

                    @Override
                    public void onRequestFailed(Throwable e) {
                        headProgress.setVisibility(View.GONE);
                        teacherHead.setBackgroundResource(R.drawable.ic_empty);
                    }

                    @Override
                    public void onLoadSuccess(Object response) {
                        headProgress.setVisibility(View.GONE);
                    }

                });
            } else {
                // With no photo URL the spinner is hidden at once and the image view keeps its
                // layout default.
                headProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /*
     * 初始化控件
     */
    private void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.id_viewPager);
        // The listener tracks both user swipes and setCurrentItem calls.
        viewPager.setOnPageChangeListener(new DocPageChangeLisenter());
        teacherStateTxt = (TextView) view.findViewById(R.id.teacher_state_txt);
        courseInfoContainer = (RelativeLayout) view.findViewById(R.id.courseInfo_container);
        pagerContainer = (RelativeLayout) view.findViewById(R.id.id_pager_container);
    }

    /**
     * 老师换页关闭公告牌
     */
    private void teacherPageChange() {
        // oldPage holds the teacher's previous page; for example, with the teacher flipping from 3
        // to 4 and the viewer on 3, the pager follows to 4 and the tip is hidden, but a viewer on
        // 5 stays there and sees the tip.
        if (oldPage == currentPage) {
            docTurnPage();
            ((MainScene) getActivity()).showCommonTip(false);
        } else {
            ((MainScene) getActivity()).showCommonTip(true);
        }
    }

    private void initEvent() {
    }

    /**
     * Moves the pager to index teacherPage - 1, or to index 0 when teacherPage is 0 or below, then
     * marks both currentPage and oldPage as the teacher's page.
     */
    public void docTurnPage() {
        if (teacherPage >= 1) {
            viewPager.setCurrentItem(teacherPage - 1);
        } else {
            viewPager.setCurrentItem(0);
        }
        oldPage = currentPage = teacherPage;
    }

    /**
     * Adds 0.5 so that truncating the result rounds to the nearest pixel; 10 dp at density 2 gives
     * 20.5.
     */
    private float calculateDpToPx(int dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 判断是横向还是竖向
     * 
     * @param ratio 图片宽高比
     * @return
     */
    private Boolean isHorizontal(float ratio) {
        // True when the image is wider relative to its height than the screen box, so width is the
        // limiting side; a 960x720 image (1.33) on a 1080x1920 box (0.5625) returns true.
        if ((float) imgMaxW / (float) imgMaxH < ratio) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 擦除路径
     */
    private void cleanDrawPath(int pageId) {
        // pageId is 1-based; the overlay is cleared only if that page is on screen, while the
        // stored lists are emptied in place and their keys kept.
        if (pageId == currentPage && currentDrawPan != null) {
            currentDrawPan.clearScreen();
        }
        if (currentDrawPathList.containsKey(pageId - 1)) {
            currentDrawPathList.get(pageId - 1).clear();
        }
        if (currentDrawTextList.containsKey(pageId - 1)) {
            currentDrawTextList.get(pageId - 1).clear();
        }
    }

    /**
     * 设置白板文字
     */
    private void setDrawText(int pageId, DrawTextVO pathInfo) {
        // Texts arrive already scaled by DrawText and are appended to the page's list, which is
        // created on first use.
        if (!currentDrawTextList.containsKey(pageId - 1)) {
            ArrayList<DrawTextVO> drawPathInfo = new ArrayList<DrawTextVO>();
            drawPathInfo.add(pathInfo);
            currentDrawTextList.put(pageId - 1, drawPathInfo);
        } else {
            currentDrawTextList.get(pageId - 1).add(pathInfo);
        }
        if (pageId == currentPage && currentDrawPan != null) {
            currentDrawPan.setDrawText(pathInfo);
        }
    }

    /**
     * 设置白板路径
     * 
     * @param pageId
     * @param drawType
     * @param color
     * @param lineSize
     * @param pathArr
     */
    public void setDrawPath(int pageId, String drawType, int color, int lineSize,
            float[] pathArr) {
        // Coordinates are converted with the current scale when the stroke arrives, so stored
        // strokes hold display pixels and are not rescaled if the scale changes later.
        DrawPathVO pathInfo = new DrawPathVO();
        pathInfo.color = color;
        pathInfo.lineSize = lineSize;
        pathInfo.path = convertArr(pathArr);
        pathInfo.paintType = drawType;

        // The page's list is created on the first stroke and appended to after that, keeping
        // strokes in arrival order for replay.
        if (!currentDrawPathList.containsKey(pageId - 1)) {
            ArrayList<DrawPathVO> drawPathInfo = new ArrayList<DrawPathVO>();
            drawPathInfo.add(pathInfo);
            currentDrawPathList.put(pageId - 1, drawPathInfo);
        } else {
            currentDrawPathList.get(pageId - 1).add(pathInfo);
        }

        if (pageId == currentPage && currentDrawPan != null) {
            currentDrawPan.setDrawVO(pathInfo);
        }

    }

    /**
     * Points alternate x and y, so even indices use scaleWidth and odd ones scaleHeight; [100, 50]
     * with scales 1.125 and 1.5 gives [112.5, 75], and an odd-length array has its last x scaled
     * alone.
     */
    private float[] convertArr(float[] scr) {
        float[] arr = new float[scr.length];
        for (int i = 0; i < scr.length; i += 2) {
            arr[i] = scr[i] * scaleWidth;
            if (i + 1 < scr.length) {
                arr[i + 1] = scr[i + 1] * scaleHeight;
            }
        }
        return arr;
    }

    /**
     * Starts from a copy of the container's current layout params, sets the given margins, then
     * forces both sizes to MATCH_PARENT.
     */
    public void updateImgPos(int left, int top, int right, int bottom) {
        if (pagerContainer == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                pagerContainer.getLayoutParams());
        marginParams.setMargins(left, top, right, bottom);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                marginParams);

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        pagerContainer.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the params with new ones that have no margins, filling the parent.
     */
    public void resetImgPos() {
        if (pagerContainer == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pagerContainer.setLayoutParams(layoutParams);
    }

    public void docChange() {
        // Clearing both flags makes the next page view to appear supply currentDrawPan and the
        // next loaded image recompute the scale.
        docInited = false;
        docFirstPage = false;
        destoryDrawPan();
        // Annotation lists are selected by Global.docId, not by docUrl.
        if (docsPath.containsKey(Global.docId)) {
            currentDrawPathList = docsPath.get(Global.docId);
        } else {
            currentDrawPathList = new HashMap<Integer, ArrayList<DrawPathVO>>();
            docsPath.put(Global.docId, currentDrawPathList);
        }
        if (docsTextPath.containsKey(Global.docId)) {
            currentDrawTextList = docsTextPath.get(Global.docId);
        } else {
            currentDrawTextList = new HashMap<Integer, ArrayList<DrawTextVO>>();
            docsTextPath.put(Global.docId, currentDrawTextList);
        }
        // Page URLs are docUrl/1.jpg to docUrl/totalPage.jpg; with totalPage 3 they end in 1.jpg,
        // 2.jpg and 3.jpg, and with totalPage 0 the array is empty.
        imageUrls = new String[totalPage];
        for (int i = 0; i < totalPage; i++) {
            String url = docUrl + "/" + (i + 1) + ".jpg";
            imageUrls[i] = url;
            pagesList.add(String.valueOf(i + 1));
        }

        ((MainScene)getActivity()).updatePage(currentPage, totalPage);
        ((MainScene)getActivity()).docChange();

        // Setting a new adapter drops the old page views; any exception is printed and the pager
        // keeps whatever state it reached.
        try {
            viewPager.setAdapter(new DocAdapter((imageUrls)));
            if (currentPage - 1 <= totalPage) {
                viewPager.setCurrentItem(currentPage - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(receive);
    }

    @Override
    public void onResume() {
        super.onResume();
        initBroadcastListener();
    }

    /**
     * 课件尺寸变化
     * 
     * @param width
     * @param height
     */
    private void docScaleChange(int width, int height, Boolean type) {
        // Forwards to the activity; a null or non-MainScene activity raises an exception that is
        // caught and printed.
        try {
            MainScene act = (MainScene) getActivity();
            act.docScaleChange(width, height, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destoryDrawPan() {
        if (currentDrawPan != null) {
            currentDrawPan.ondestroy();
        }
    }

    /**
     * Called from instantiateItem for each new page view until the overlay at index currentPage -
     * 1 exists; that overlay is adopted and the collected ones are dropped.
     */
    private void getCurrentDrawPan() {
        if (drawPanList.containsKey(currentPage - 1)) {
            currentDrawPan = drawPanList.get(currentPage - 1);
            drawPanList.clear();
            docInited = true;
        }
    }

    /**
     * Clears the overlay and replays the stored strokes and texts for currentPage; nothing happens
     * without a current overlay.
     */
    private void drawPath() {
        if (currentDrawPan != null) {
            currentDrawPan.clearScreen();
            if (currentDrawPathList.containsKey(currentPage - 1)) {
                ArrayList<DrawPathVO> drawPathInfo = currentDrawPathList.get(currentPage - 1);
                currentDrawPan.setDrawInfo(drawPathInfo);
            }
            if (currentDrawTextList.containsKey(currentPage - 1)) {
                ArrayList<DrawTextVO> drawTextInfo = currentDrawTextList.get(currentPage - 1);
                currentDrawPan.setDrawTextArr(drawTextInfo);
            }
        }
    }

    /**
     * Defaults that the first loaded image of each document overwrites.
     */
    private int originalWidht = 960;
    private int originalHeight = 720;
    private float tempScale = 0.75f;

    /**
     * Fitted display size, shared by every page of the document.
     */
    private int targetWidht = 0, targetHeight = 0;

    private void loadImgComplete(String imageUrl, View view, Bitmap loadedImage) {
        // Only the first image of a document sets the size; for example a 960x720 image on a
        // 1080x1920 box has ratio 1.33, fits by width to 1080x810, and gives scaleWidth and
        // scaleHeight of 1.125 each.
        if (!docFirstPage) {
            originalWidht = loadedImage.getWidth();
            originalHeight = loadedImage.getHeight();
            tempScale = (float) loadedImage.getWidth()
                    / (float) loadedImage.getHeight();
            Boolean isWidth = false;
            if (isHorizontal(tempScale)) {
                isWidth = true;
                targetWidht = imgMaxW;
                targetHeight = (int) (targetWidht / tempScale);
            } else {
                targetHeight = imgMaxH;
                targetWidht = (int) (targetHeight * tempScale);
            }
            // Exact float comparison; the activity is told only when the ratio differs from the
            // one last reported.
            if (tempScale != docScaleNum) {
                docScaleNum = tempScale;
                docScaleChange(targetWidht, targetHeight, isWidth);
            }
            scaleWidth = (float) targetWidht / originalWidht;
            scaleHeight = (float) targetHeight / originalHeight;
            docFirstPage = true;
        }

        // The overlay is a sibling of the image in the same page frame and is sized to the same
        // box, so its coordinates match the image.
        ViewGroup viewGroup = (ViewGroup) view.getParent();

        DrawPan drawPan = (DrawPan) viewGroup.findViewById(R.id.draw_pan);
        FrameLayout.LayoutParams drawPanParams = (FrameLayout.LayoutParams) drawPan
                .getLayoutParams();

        drawPanParams.width = targetWidht;
        drawPanParams.height = targetHeight;

        drawPan.setWH(targetWidht, targetHeight);

        // 图片地址以页码命名，如 .../3.jpg
        int pagePos = Integer.parseInt(imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
                imageUrl.lastIndexOf(".")));
        // Pages loaded ahead of time are only sized; strokes are replayed for the page on screen,
        // and onPageSelected replays them when the user moves to another page.
        if (pagePos == currentPage) {
            drawPath();
        }
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        frameParams.width = targetWidht;
        frameParams.height = targetHeight;

        ((ImageView) view).setImageBitmap(loadedImage);
        // Tapping a page hands control to the activity's chat input bar handler and hides the chat
        // panel.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainScene act = (MainScene) getActivity();
                act.chatInputBarHandler();
                act.hideChatPannel();
            }
        });
    }

    /**
     * 课件图片内容
     * 
     */
    public class DocAdapter extends PagerAdapter {

        /**
         * One image URL per page, in page order.
         */
        private String[] images;
        private LayoutInflater inflater;

        /**
         * Takes its inflater from the activity, so the adapter must be created while the fragment
         * is attached.
         */
        DocAdapter(String[] images) {
            this.images = images;
            inflater = getActivity().getLayoutInflater();
        }

        /**
         * Removes the page frame once it leaves the pager's offscreen window; its annotations stay
         * in the per-page maps.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView docImg = (ImageView) ((FrameLayout) object).findViewById(R.id.docImage);

            try {
                BitmapDrawable drawable = (BitmapDrawable) docImg.getDrawable();
            } catch (Exception e) {
            }
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pagesList.get(position);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view and its key object are the same frame.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page view's id is set to its position, which is how onPageSelected finds the
            // frame for a page.
            imageLayout = inflater.inflate(R.layout.doc_img_pager1, view, false);
            imageLayout.setId(position);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.docImage);

            final ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.docImgloading);

            DrawPan drawPan = (DrawPan) imageLayout.findViewById(R.id.draw_pan);
            // Placeholder size that loadImgComplete replaces with the fitted size once the image
            // loads.
            drawPan.setWH(200, 200);
            // While the current overlay is unknown, each new overlay is recorded under its
            // position before the lookup.
            if (!docInited) {
                if (!drawPanList.containsKey(position)) {
                    drawPanList.put(position, drawPan);
                }
                getCurrentDrawPan();
            }
            final String url = images[position];
            // An empty URL skips loading, leaving the spinner as the layout inflates it.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadImage(Uri.parse(url), imageView, null, new ImageLoadListener2<Bitmap>() {

                    @Override
                    public void onLoadSuccess(Bitmap response) {
                        loadImgComplete(url, imageView, response);
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRequestFailed(Throwable e) {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadStarted() {
                        loading.setVisibility(View.VISIBLE);
                    }

                });
            }
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /*
     * 广播处理类
     */
    private DocReceiveBroadcase receive = null;
    private IntentFilter filter = null;

    /**
     * Receiver and filter are built once and reused on each resume; registration happens every
     * time.
     */
    private void initBroadcastListener() {
        if (receive == null) {
            receive = new DocReceiveBroadcase();
        }
        if (filter == null) {
            filter = new IntentFilter("com.app.websocketReceive");
        }
        // From Android 13 a receiver of the app's own broadcasts says so; targeting 34, one that does not is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receive, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receive, filter);
        }
    }

    /*
     * 通知类型处理
     */
    public class DocReceiveBroadcase extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handled only if the bundle's type is "websokcetReceiver" and it carries a GroupMsg;
            // commands other than the four listed are ignored.
            if (intent.getAction().equals("com.app.websocketReceive")) {
                Bundle bundle = intent.getBundleExtra("websocketMsg");
                if (null != bundle) {
                    if (!"websokcetReceiver".equals(bundle
                            .getString("webscoketType")))
                        return;
                    GroupMsg msg = (GroupMsg)bundle.getSerializable("websocketContent");
                    if(msg == null){
                        return;
                    }
                    // 处理画笔
                    if ("draw".equals(msg.getCmd())) {
                        DrawPen(msg);
                        // 处理同步教室
                    } else if ("flip".equals(msg.getCmd())) {
                        LectureChange(msg);
                        // 处理文字
                    } else if ("drawtext".equals(msg.getCmd())) {
                        DrawText(msg);
                        // 处理橡皮擦
                    } else if ("cleardraw".equals(msg.getCmd())) {
                        DrawClean(msg);
                    }
                }
            }
        }

        /**
         * 画笔
         * 
         * @param msg
         */
        private void DrawPen(GroupMsg msg) {
            // Only strokes from the teacher role are applied; the role must not be null.
            if (msg.getRole().equals(UserRole.ROLE_TEACHER.getRole())) {
                String content = msg.getContent();
                if(content == null || content == ""){
                    return;
                }
                DrawInfo info = BeanUtil.fromJson(content, DrawInfo.class);
                if(info == null){
                        return;
                }
                // The numeric stroke type becomes the string paint type stored with the path.
                setDrawPath(info.getPage_id(), String.valueOf(info.getType()),
                        info.getColor(), info.getLinewidth(), info.getPathPoints());
            }
        }

        /**
         * 字体
         * 
         * @param msg
         */
        private void DrawText(GroupMsg msg) {
            // Unlike strokes, texts are not filtered by role.
            String content = msg.getContent();
            if(content == null || content == ""){
                return;
            }
            DrawText info = BeanUtil.fromJson(content, DrawText.class);
            if(info == null){
                    return;
            }
            DrawTextVO textInfo = new DrawTextVO();
            // Position is scaled to the display with the current factors, while font size and
            // width are passed as received.
            textInfo.fontSize = info.getFontsize().intValue();
            textInfo.color = info.getColor();
            textInfo.textWidth = info.getFontwidth();
            textInfo.posX = info.getLoc_x() * scaleWidth;
            textInfo.posY = info.getLoc_y() * scaleHeight;
            textInfo.text = info.getMessage();
            setDrawText(info.getPage_id(), textInfo);
        }

        /**
         * 橡皮擦
         * 
         * @param msg
         */
        private void DrawClean(GroupMsg msg) {
            // page_id is parsed from the JSON content; a missing key, a non-numeric value or bad
            // JSON raises an exception that is swallowed, so nothing is cleared.
            String content = msg.getContent();
            JSONObject pptJO;
            try {
                pptJO = new JSONObject(content);
                String page_id = pptJO.getString("page_id");

                if (page_id != null) {
                    int pageId = Integer.parseInt(page_id);
                    cleanDrawPath(pageId);
                }
            } catch (Exception e) {
            }
        }

        /**
         * 教室同步
         * 
         * @param msg
         */
        private void LectureChange(GroupMsg msg) {
            // A flip is a new document when it has a URL and a page number and either the URL
            // differs or no page count is known yet; otherwise it is treated as a page turn.
            String content = msg.getContent();
            if(content == null || content == ""){
                return;
            }
            LectureInfo info = BeanUtil.fromJson(content, LectureInfo.class);
            if(info == null){
                    return;
            }
            String url = info.getUrl();
            if (url != null && (!url.equals(docUrl) || totalPage == 0) && info.getPage_num() != null) {
                int pageCount = info.getPage_count();
                // A negative page count drops the whole command before any state changes.
                if (pageCount < 0) {
                    return;
                }
                docUrl = url;
                Global.docName = info.getName();
                docPageNum = String.valueOf(info.getPage_num());
                // Viewer and teacher both move to the flip's page, so the rebuilt pager opens on
                // the teacher's page.
                currentPage = Integer.valueOf(docPageNum);
                teacherPage = currentPage;
                totalPage = pageCount;
                docChange();

                ((MainScene) getActivity()).showCommonTip(false);

                viewPager.setVisibility(View.VISIBLE);
                teacherStateTxt.setVisibility(View.GONE);
            } else {
                // A turn without a page number is ignored.
                if (info.getPage_num() == null) {
                    return;
                }
                int newPage = info.getPage_num();
                // The teacher's previous page is kept, so teacherPageChange can tell whether the
                // viewer was following.
                oldPage = teacherPage;
                teacherPage = newPage;
                teacherPageChange();
            }

        }

    }

    /**
     * Keeps currentPage, the page counter, the tip and the current overlay in step with the page
     * the pager shows.
     */
    public class DocPageChangeLisenter implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position is 0-based, so position 2 becomes page 3.
            String page = String.valueOf(position + 1);
            currentPage = Integer.parseInt(page);

            ((MainScene) getActivity()).updatePage(currentPage, totalPage);

            MainScene act = (MainScene) getActivity();

            act.showChatInputBar();

            // The tip shows whenever the viewer is on a page other than the teacher's.
            if (teacherPage != currentPage) {
                act.showCommonTip(true);
            } else {
                act.showCommonTip(false);
            }

            // Looks up the page frame by its position id from the fragment's root view; the frame
            // is null if it has not been created yet.
            currentImgItem = (View) view.findViewById(position);

            destoryDrawPan();

            // When the frame is missing, ondestroy has already been called on the old overlay and
            // currentDrawPan is left pointing at it.
            if (currentImgItem == null) {
                return;
            }

            currentDrawPan = (DrawPan) currentImgItem.findViewById(R.id.draw_pan);
            // The new page's overlay is cleared and its stored strokes and texts replayed.
            drawPath();

        }
    }

}
