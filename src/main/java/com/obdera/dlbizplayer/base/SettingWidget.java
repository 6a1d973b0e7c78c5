/*
 * A settings panel that shows and edits player preferences kept in the BizPlayerSettings and
 * PlayerSettings singletons. Construction runs bindViews, refresh, then setListeners. Views are
 * looked up, controls are loaded from stored settings, and only then are most checkbox listeners
 * attached, so loading does not write those values back. Player-type radio buttons are mapped to
 * integer codes by toRadioId, toAudioPlayerCode and toVideoPlayerCode. Tapping the database row
 * copies an app database to external storage and then either hands the copy's path to a listener
 * or uploads it via DLUpload and LogUploader. Upload subscriptions are tracked in
 * compositeDisposable until dispose.
 */
package com.obdera.dlbizplayer.base;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdera.dlbizplayer.BizResources.IdRes;
import com.obdera.dlbizplayer.BizResources.LayoutRes;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dluploadfile.DLUpload;
import com.obdera.log.upload.LogUploader;
import com.obdera.dlplayer.PlayerSettings;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 设置控件
 */

public class SettingWidget extends LinearLayout {
    /**
     * Each checkbox mirrors one stored setting; most are bound once in bindViews and wired to a
     * listener in setListeners or refresh.
     */
    private CheckBox softPlayerCheck;
    private CheckBox audioPermissionCheck;
    private CheckBox debugWidgetSwitch;
    private CheckBox urlTypeSwitch;
    private CheckBox autoTypePlayerCheck;
    private CheckBox audioLongPressCheck;
    private RelativeLayout softDecodeLayout;
    private CheckBox softDecodeCheck;
    private RelativeLayout audioPermissionLayout;
    private RelativeLayout debugLayout;
    /**
     * Created lazily by the upload observer's onSubscribe and set to null again by dispose.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Optional; when null, the database copy is uploaded directly and results are shown as Toasts.
     */
    private SettingWidgetListener listener;

    public void setSettingWidgetListener(SettingWidgetListener listener) {
        this.listener = listener;
    }

    public SettingWidget(Context context) {
        super(context);
        initView();
    }

    public SettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The order matters: views must exist before refresh reads into them, and listeners are
     * attached after refresh so the initial setChecked calls do not fire them.
     */
    private void initView() {
        bindViews();
        refresh();
        setListeners();
    }

    private void setListeners() {
        setUrlTypeCheckListener();
        setAudioPermissionCheckListener();
        setDebugWidgetCheckListener();
        setSystemPlayerCheckListener();
        setSoftDecodeCheckListener();
        setDbLayoutClickListener();
    }

    private void setDbLayoutClickListener() {
        findViewById(IdRes.player_db_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without available external storage a Toast is shown and nothing is copied or
                // uploaded.
                if (!SdCardUtil.detectAvailable()) {
                    Toast.makeText(getContext(), "!SDCardUtil.detectAvailable()", Toast.LENGTH_SHORT).show();
                    return;
                }
                String dbPath = getContext().getDatabasePath("study_record.db").getPath();
                // The copy goes to a fixed path under the external storage root; copyFile does not
                // create the directory, so a missing folder makes the copy fail.
                String copyPath = Environment.getExternalStorageDirectory() + File.separator + "accmobile/db" + File.separator + "copy.db";
                if (!copyFile(dbPath, copyPath)) {
                    Toast.makeText(getContext(), "copyDB error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A listener takes over entirely; the built-in upload runs only when none is set.
                if (listener != null) {
                    listener.onDbCopy(v, copyPath);
                } else {
                    // uploadFile already observes on the main thread, so the observer can show
                    // Toasts directly.
                    uploadFile(copyPath)
                            .subscribe(getUploadObserver());
                }

            }
        });
    }

    private void setSoftDecodeCheckListener() {
        softDecodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlayerSettings.getInstance().setSoftDecode(isChecked);
            }
        });
    }

    private void setSystemPlayerCheckListener() {
        softPlayerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box means the non-system player is in use. The system player is
                // disabled, the type rows are shown, and setupPlayerTypes reloads their radios.
                if (isChecked) {
                    PlayerSettings.getInstance().disableSystemPlayer();
                    findViewById(IdRes.rl_video_player_type).setVisibility(VISIBLE);
                    findViewById(IdRes.rl_audio_player_type).setVisibility(VISIBLE);
                    setupPlayerTypes();
                } else {
                    PlayerSettings.getInstance().enableSystemPlayer();
                    findViewById(IdRes.rl_video_player_type).setVisibility(GONE);
                    findViewById(IdRes.rl_audio_player_type).setVisibility(GONE);
                }
            }
        });
    }

    private void setDebugWidgetCheckListener() {
        debugWidgetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPlayerSettings.getInstance().setDebugWidget(isChecked);
            }
        });
    }

    private void setAudioPermissionCheckListener() {
        audioPermissionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPlayerSettings.getInstance().setAudioPermissionCheck(isChecked);
            }
        });
    }

    private void setUrlTypeCheckListener() {
        urlTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPlayerSettings.getInstance().setUrlTypeCheck(isChecked);
                // Visibility follows the value read back from settings rather than isChecked
                // itself.
                if (BizPlayerSettings.getInstance().isUrlTypeCheck()) {
                    findViewById(IdRes.rl_url_type).setVisibility(VISIBLE);
                    updateUrlTypeState();
                } else {
                    findViewById(IdRes.rl_url_type).setVisibility(GONE);
                }
            }
        });
    }

    public void refresh() {
        updateUrlTypeState();

        setupPlayerTypes();

        // Only a change of state fires a checkbox listener. When refresh runs again after
        // construction, any box whose stored value differs from its current state triggers the
        // listener from setListeners.
        debugWidgetSwitch.setChecked(BizPlayerSettings.getInstance().isDebugWidget());
        audioPermissionCheck.setChecked(BizPlayerSettings.getInstance().isAudioPermissionCheck());

        // 播放器类型 系统播放器or第三方播放器
        softPlayerCheck.setChecked(!PlayerSettings.getInstance().isSystemPlayer());

        //视频播放器自动类型
        autoTypePlayerCheck.setChecked(BizPlayerSettings.getInstance().isAutoChange());
        // Attached after setChecked, so the initial load does not write back; each refresh call
        // replaces this listener.
        autoTypePlayerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizPlayerSettings.getInstance().setAutoChange(isChecked);
            }
        });

        //音频播放器长按快进快倒
        audioLongPressCheck.setChecked(PlayerSettings.getInstance().isFastPlay());
        audioLongPressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlayerSettings.getInstance().setFastPlay(isChecked);
            }
        });
    }

    private void setupPlayerTypes() {
        // Nothing is done when the system player is in use; the type rows keep whatever visibility
        // they already had.
        if (!PlayerSettings.getInstance().isSystemPlayer()) {
            findViewById(IdRes.rl_video_player_type).setVisibility(VISIBLE);
            findViewById(IdRes.rl_audio_player_type).setVisibility(VISIBLE);

            // 视频播放器类型 && 软解码
            RadioGroup videoRadioGroup = findViewById(IdRes.rg_video_player_type);
            // The listener is attached before check, so a loaded selection that differs from the
            // current one is written back and updates the soft-decode row. For example, a stored
            // 13 selects rb_video_ijk, stores 13 again and shows the soft-decode row.
            videoRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    PlayerSettings.getInstance().setVideoPlayerType(toVideoPlayerCode(checkedId));
                    updateSoftDecodeVisibility(checkedId);
                }
            });
            videoRadioGroup.check(toRadioId(PlayerSettings.getInstance().getVideoPlayerType()));

            // 音频播放器类型
            RadioGroup audioRadioGroup = findViewById(IdRes.rg_audio_player_type);
            // Here check runs before the listener is attached, so loading the audio type writes
            // nothing.
            audioRadioGroup.check(toRadioId(PlayerSettings.getInstance().getAudioPlayerType()));
            audioRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    PlayerSettings.getInstance().setAudioPlayerType(toAudioPlayerCode(checkedId));
                }
            });
        }
    }

    // 播放器类型编码: 3 音频ijk, 4 音频exo, 13 视频ijk, 14 视频exo
    private int toRadioId(int code) {
        // Codes 3 and 4 map to the audio buttons, and 13 and 14 map to the video buttons. Any
        // other code, such as 0, maps to rb_audio_exo.
        int radioId;
        switch (code) {
            case 3:
                radioId = IdRes.rb_audio_ijk;
                break;
            case 4:
                radioId = IdRes.rb_audio_exo;
                break;
            case 13:
                radioId = IdRes.rb_video_ijk;
                break;
            case 14:
                radioId = IdRes.rb_video_exo;
                break;
            default:
                radioId = IdRes.rb_audio_exo;
                break;
        }

        return radioId;
    }

    /**
     * Inverse of toRadioId for the audio group: rb_audio_ijk gives 3, and every other id gives 4.
     */
    private int toAudioPlayerCode(int radioId) {
        int code;
        if (radioId == IdRes.rb_audio_ijk) {
            code = 3;
        } else if (radioId == IdRes.rb_audio_exo) {
            code = 4;
        } else {
            code = 4;
        }

        return code;
    }

    /**
     * Inverse of toRadioId for the video group: rb_video_ijk gives 13, and every other id gives
     * 14.
     */
    private int toVideoPlayerCode(int radioId) {
        int code;
        if (radioId == IdRes.rb_video_ijk) {
            code = 13;
        } else if (radioId == IdRes.rb_video_exo) {
            code = 14;
        } else {
            code = 14;
        }

        return code;
    }

    private void updateSoftDecodeVisibility(int checkedId) {
        // The soft-decode row is offered only for the ijk video player, where the box is loaded
        // from the stored value.
        if (IdRes.rb_video_ijk == checkedId) {
            softDecodeLayout.setVisibility(VISIBLE);
            softDecodeCheck.setChecked(PlayerSettings.getInstance().isSoftDecode());
        } else {
            softDecodeLayout.setVisibility(GONE);
            softDecodeCheck.setChecked(false);
            // Leaving ijk clears soft decoding both on screen and in PlayerSettings, so a stale
            // true does not carry over to another player.
            PlayerSettings.getInstance().setSoftDecode(false);
        }
    }

    private void updateUrlTypeState() {
        // The switch is synced first; when it is off, the URL-type row's visibility is left as it
        // is here.
        urlTypeSwitch.setChecked(BizPlayerSettings.getInstance().isUrlTypeCheck());
        if (BizPlayerSettings.getInstance().isUrlTypeCheck()) {
            findViewById(IdRes.rl_url_type).setVisibility(VISIBLE);
            RadioGroup radioGroup = findViewById(IdRes.rg_url_type);
            // A stored HLS flag selects rb_hls; otherwise rb_proxy is selected.
            int checkedId = BizPlayerSettings.getInstance().isUrlTypeHlsCheck() ? IdRes.rb_hls : IdRes.rb_proxy;
            radioGroup.check(checkedId);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only HLS is stored as a flag; any other selection stores false.
                    BizPlayerSettings.getInstance().setUrlTypeHlsCheck(checkedId == IdRes.rb_hls);
                }
            });
        }
    }

    private void bindViews() {
        // Inflates into this layout, so every lookup below resolves against the settings layout.
        View.inflate(getContext(), LayoutRes.setting_widget_setting_widget_layout, this);
        softPlayerCheck = findViewById(IdRes.use_soft_player);
        debugWidgetSwitch = findViewById(IdRes.player_debug_widget_switch);
        audioPermissionCheck = findViewById(IdRes.cb_audio_permission_check);
        urlTypeSwitch = findViewById(IdRes.cb_url_type_switch);
        autoTypePlayerCheck = findViewById(IdRes.cb_auto_type_player);
        audioLongPressCheck = findViewById(IdRes.cb_audio_long_press_check);
        softDecodeLayout = findViewById(IdRes.rl_soft_decode_layout);
        softDecodeCheck = findViewById(IdRes.cb_soft_decode_check);
        audioPermissionLayout = findViewById(IdRes.rl_audio_permission);
        debugLayout = findViewById(IdRes.player_debug_layout);
    }

    /**
     * Each call returns a new observer that adds its subscription to the shared
     * compositeDisposable.
     */
    public Observer<String> getUploadObserver() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                if (compositeDisposable == null) {
                    compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
                }
                if (!compositeDisposable.isDisposed()) {
                    compositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(String url) {
                showResult(url);
            }

            void showResult(String url) {
                if (listener != null) {
                    listener.onUploadSuccess(url);
                } else {
                    Toast.makeText(getContext(), url, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Errors are sent to the same callback as successes, carrying the Throwable's
                    // message, which may be null.
                    listener.onUploadSuccess(e.getMessage());
                } else {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
            }
        };

    }

    /**
     * Uploads the file with a ".txt" suffix. An empty returned URL is turned into an error that
     * reaches onError. Otherwise the file URL, not the file content, is passed to
     * LogUploader.upload. No subscribeOn is applied here; only the downstream is moved to the main
     * thread.
     */
    public Observable<String> uploadFile(final String path) {
        return new DLUpload().uploadResultForUrl(".txt", new File(path))
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String fileUrl) throws Exception {
                        if (TextUtils.isEmpty(fileUrl))
                            throw new Exception("fileUrl null");

                        final LogUploader lu = new LogUploader(getContext());
                        return lu.upload(fileUrl, "1", "d");
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Cancels every tracked upload; the field is nulled so a later upload creates a new container.
     */
    public void dispose() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * 复制文件
     *
     * @param source 源文件
     * @param target 目标文件
     */
    private boolean copyFile(String source, String target) {

        // Returns true only when source is non-empty, differs from target, exists, and the copy
        // finished without an exception; every other path returns false.
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            if (StringUtils.isNotEmpty(source) && !target.equals(source)) {
                File sourceFile = new File(source);
                if (!sourceFile.exists()) {
                    return false;
                }
                input = new FileInputStream(source);
                output = new FileOutputStream(target);
                // The stream is copied in 7 KB chunks until read returns -1 at end of file.
                byte[] buf = new byte[7 * 1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                // Streams are closed here on success; the finally block closes them again, which
                // has no effect on FileInputStream and FileOutputStream once they are closed.
                output.close();
                input.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Shows or hides the audio-permission row; the stored setting is not changed.
     */
    public void setAudioPermissionVisible(boolean visible) {
        audioPermissionLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the debug-widget row; the stored setting is not changed.
     */
    public void setDebugLayoutVisible(boolean visible) {
        debugLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * When set, onDbCopy replaces the built-in upload of the database copy, and onUploadSuccess
     * replaces the result and error Toasts.
     */
    public interface SettingWidgetListener {
        /**
         * 数据库复制成功
         *
         * @param view        view
         * @param copyDbPath  copyDbPath
         */
        void onDbCopy(View view, String copyDbPath);

        /**
         * 上传结果，失败时为错误信息
         *
         * @param url 上传结果或错误信息
         */
        void onUploadSuccess(String url);
    }
}
