/*
 * MainScene builds the room screen, reuses or adds the DocFragment, picks a line if none is chosen
 * yet and opens a socket to it. Socket messages arrive on OkHttp's thread and are moved to the UI
 * thread, where onRoomMessage parses them, handles chat and the teacher's online and offline
 * states, and broadcasts each parsed message to the document. The line panel and the image viewer
 * share one panel container, so only one shows at a time and the back key closes it before
 * leaving. Each new connection closes the previous socket, and onDestroy closes the last one.
 */
package com.obdera.webcast.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.obdera.webcast.Common;
import com.obdera.webcast.PritarenApp;
import com.obdera.webcast.R;
import com.obdera.webcast.adapter.ChatMsgViewAdapter;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.fragments.DocFragment;
import com.obdera.webcast.fragments.ImageFragment;
import com.obdera.webcast.fragments.NetChangeFragment;
import com.obdera.webcast.vo.ChatImgVO;
import com.obdera.webcast.vo.ChatTextEntity;
import com.obdera.webcast.vo.CourseVO;
import com.obdera.webcast.vo.MsgEntity;
import com.obdera.webcast.vo.NetLineInfoVO;
import com.obdera.webcast.vo.ServerAddr;
import com.pritaren.websocketclient.websocket.domain.GroupMsg;
import com.pritaren.websocketclient.websocket.enums.UserRole;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The web broadcast room that Welcome opens once the room, the socket servers, the server time and the
 * course are known: the teacher's document with its whiteboard (DocFragment), the room's chat, the line
 * panel and the image viewer. It listens on the chosen socket server and hands every room message on as
 * the "com.app.websocketReceive" broadcast that DocFragment follows.
 */
public class MainScene extends FragmentActivity {
    /**
     * The broadcast sent with this action is limited to this app's package by setPackage.
     */
    public static final String ACTION_WEBSOCKET_RECEIVE = "com.app.websocketReceive";

    /**
     * One Gson instance both parses incoming messages and serialises outgoing chat.
     */
    private final Gson gson = new Gson();
    /**
     * Backs the chat adapter; every add must run on the UI thread and be followed by
     * notifyDataSetChanged.
     */
    private final List<MsgEntity> chatList = new ArrayList<MsgEntity>();
    private ChatMsgViewAdapter chatAdapter;
    private DocFragment docFragment;
    private TextView titleTxt;
    private TextView pageTxt;
    private TextView commonTip;
    private View chatBar;
    private EditText chatInput;
    /**
     * The client is created once and reused for every reconnect; socket is the current connection,
     * or null when none is open.
     */
    private OkHttpClient socketClient;
    private WebSocket socket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webcast_main_scene);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Global.screenW = dm.widthPixels;
        // Global.screenH is stored as one third of the display height, not the full height.
        Global.screenH = dm.heightPixels / 3;

        titleTxt = findViewById(R.id.webcast_title_txt);
        pageTxt = findViewById(R.id.webcast_page_txt);
        commonTip = findViewById(R.id.webcast_common_tip);
        chatBar = findViewById(R.id.webcast_chat_bar);
        chatInput = findViewById(R.id.webcast_chat_input);
        // Without course info the title stays empty.
        CourseVO course = PritarenApp.getInstance().getCourseInfo();
        titleTxt.setText(course != null ? course.roomName : "");

        ListView chatListView = findViewById(R.id.webcast_chat_list);
        chatAdapter = new ChatMsgViewAdapter(chatList, getLayoutInflater());
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Only image entries react to a tap; they open their small remote image in the
                // viewer.
                if (chatList.get(position) instanceof ChatImgVO) {
                    showImg(((ChatImgVO) chatList.get(position)).getRemotePath_small());
                }
            }
        });

        findViewById(R.id.webcast_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChat(chatInput.getText().toString());
            }
        });
        findViewById(R.id.webcast_line_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(new NetChangeFragment());
            }
        });
        commonTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip turns the document back to the teacher's page and then hides itself.
                docFragment.docTurnPage();
                showCommonTip(false);
            }
        });

        // Looking the fragment up first means a recreated activity reuses the fragment the manager
        // restored instead of adding a second one; commitNow attaches it before any socket message
        // can reach it.
        docFragment = (DocFragment) getSupportFragmentManager().findFragmentById(R.id.webcast_doc_container);
        if (docFragment == null) {
            docFragment = new DocFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.webcast_doc_container, docFragment).commitNow();
        }

        List<ServerAddr> addrs = Common.getAddrList();
        // Global.videoPlayUrl is static, so a line chosen earlier is kept; only when none is set
        // is the first server taken, e.g. for servers [a:80, b:81] the line "a:80".
        if (Global.videoPlayUrl == null) {
            List<NetLineInfoVO> lines = PritarenApp.getInstance().getNetlineList();
            if (lines != null && !lines.get(0).getItems().isEmpty()) {
                Global.videoPlayUrl = lines.get(0).getItems().get(0);
                Global.currentIp = Global.videoPlayUrl.getIp();
            }
        }
        // The toast shows only when there is no line and no server at all; a non-empty address
        // list always yields a line above.
        if (Global.videoPlayUrl != null) {
            connect(Global.videoPlayUrl.getIp());
        } else if (addrs.isEmpty()) {
            Toast.makeText(this, R.string.webcast_socket_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Listens on the socket server at "host:port" for this room, closing the one listened on before. */
    private void connect(String hostPort) {
        // Closing first keeps one socket listening, so messages are not delivered twice from two
        // servers.
        closeSocket();
        if (socketClient == null) {
            socketClient = new OkHttpClient();
        }
        // Room, user id and name are URL-encoded; String.valueOf turns a null value into the text
        // "null".
        String url = "ws://" + hostPort + "/?roomid=" + Uri.encode(String.valueOf(Global.roomId))
                + "&userid=" + Uri.encode(String.valueOf(Global.userId))
                + "&username=" + Uri.encode(String.valueOf(Global.userName));
        socket = socketClient.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                // OkHttp calls the listener on its own thread, while onRoomMessage touches views
                // and chatList, so the work is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRoomMessage(text);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No toast once the screen is finishing.
                        if (!isFinishing()) {
                            Toast.makeText(MainScene.this, R.string.webcast_socket_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void closeSocket() {
        if (socket != null) {
            // 1000 is the normal-closure code; clearing socket makes sendChat report failure
            // instead of sending on a closed connection.
            socket.close(1000, null);
            socket = null;
        }
    }

    /** One message of the room's socket: the room's own commands are handled here, all go on to the document. */
    void onRoomMessage(String text) {
        GroupMsg msg;
        try {
            // Gson reports malformed JSON with a RuntimeException subtype; such messages are
            // dropped silently.
            msg = gson.fromJson(text, GroupMsg.class);
        } catch (RuntimeException e) {
            return;
        }
        if (msg == null || msg.getCmd() == null) {
            return;
        }
        // Online and offline only count when the sender's role is teacher; chat is shown from
        // anyone.
        boolean fromTeacher = UserRole.ROLE_TEACHER.getRole().equals(msg.getRole());
        if ("chat".equals(msg.getCmd())) {
            addChat(msg.getUserName(), msg.getContent(), msg.getTime());
        } else if ("online".equals(msg.getCmd()) && fromTeacher) {
            Global.teacher_online = true;
            docFragment.teacherOnline();
        } else if ("offline".equals(msg.getCmd()) && fromTeacher) {
            Global.teacher_online = false;
            docFragment.teacherPreOffline();
        }
        // Every parsed message, chat included, is broadcast; the bundle keys are matched by the
        // receiver exactly as written here.
        Bundle bundle = new Bundle();
        bundle.putString("webscoketType", "websokcetReceiver");
        bundle.putSerializable("websocketContent", msg);
        sendBroadcast(new Intent(ACTION_WEBSOCKET_RECEIVE).setPackage(getPackageName()).putExtra("websocketMsg", bundle));
    }

    private void sendChat(String text) {
        // Blank input such as "   " sends nothing.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        GroupMsg msg = new GroupMsg();
        msg.setCmd("chat");
        msg.setRole(UserRole.ROLE_STUDENT.getRole());
        msg.setUserName(Global.userName);
        msg.setContent(text);
        msg.setTime(Common.getServerTime());
        // OkHttp's send returns false when the socket is closing, closed or its queue is full;
        // then the typed text stays in the input for another try.
        if (socket == null || !socket.send(gson.toJson(msg))) {
            Toast.makeText(this, R.string.webcast_socket_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The own message is listed locally only after the socket accepted it.
        addChat(Global.userName, text, msg.getTime());
        chatInput.setText("");
        hideChatPannel();
    }

    private void addChat(String name, String text, long time) {
        ChatTextEntity entity = new ChatTextEntity();
        entity.setName(name);
        entity.setText(text);
        // A missing or non-positive time falls back to the server clock now; the time is shown as
        // HH:mm:ss in the device's time zone.
        entity.setDate(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time > 0 ? time : Common.getServerTime())));
        chatList.add(entity);
        chatAdapter.notifyDataSetChanged();
    }

    private void showPanel(Fragment fragment) {
        // replace keeps one panel at a time; the state-loss variant lets it run even after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.webcast_panel_container, fragment).commitNowAllowingStateLoss();
    }

    private void closePanel() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.webcast_panel_container);
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commitNowAllowingStateLoss();
        }
    }

    /** Opens a chat image full screen. */
    public void showImg(String imagePath) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("imagePath", imagePath);
        fragment.setArguments(args);
        showPanel(fragment);
    }

    public void closeImg() {
        closePanel();
    }

    public void closeNetChangeFragment() {
        closePanel();
    }

    /** The user chose another line in the line panel: listen on that server from now on. */
    public void netLineChange() {
        // connect closes the old socket before opening one on the newly chosen line; with no line
        // chosen nothing changes.
        if (Global.videoPlayUrl != null) {
            connect(Global.videoPlayUrl.getIp());
        }
    }

    public void teacherOffline() {
        // With the teacher gone there is no page to sync back to, so the tip is hidden too.
        titleTxt.setText(R.string.webcast_teacher_offline);
        showCommonTip(false);
    }

    /** Shows, while the user looks at another page than the teacher, the tip that syncs back to the teacher's page. */
    public void showCommonTip(boolean show) {
        commonTip.setText(R.string.webcast_sync_page);
        commonTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updatePage(int currentPage, int totalPage) {
        // Shown as e.g. "3/10".
        pageTxt.setText(currentPage + "/" + totalPage);
    }

    public void docChange() {
        // An empty document name keeps the previous title.
        if (!TextUtils.isEmpty(Global.docName)) {
            titleTxt.setText(Global.docName);
        }
    }

    /** The document area takes the page's shown height. */
    public void docScaleChange(int width, int height, Boolean isWidth) {
        View container = findViewById(R.id.webcast_doc_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Only the height is applied to the document container; its width stays as laid out.
        params.height = height;
        container.setLayoutParams(params);
    }

    /** A tap on the document shows or hides the chat input bar. */
    public void chatInputBarHandler() {
        // Each call flips the bar between visible and gone.
        chatBar.setVisibility(chatBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showChatInputBar() {
        chatBar.setVisibility(View.VISIBLE);
    }

    public void hideChatPannel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard opened for the chat input and drops its focus.
            imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        }
        chatInput.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed first; only with none open does back finish the room with
        // RESULT_OK.
        if (getSupportFragmentManager().findFragmentById(R.id.webcast_panel_container) != null) {
            closePanel();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The socket is closed with the screen so the server connection does not outlive it.
        closeSocket();
        super.onDestroy();
    }
}
