/*
 * Download-settings screen with two switches stored in DownloadManager2 and a row that restores
 * the local course database. Tapping the row copies acc_course.db from the app's database
 * directory into a cache folder on an IO thread. Back on the main thread, it then shows a failure
 * message or opens the copy through ChatFileHelper. The boxes are set from DownloadManager2 before
 * their listeners are attached, so setting them writes nothing back. A MessageDispatcher built in
 * the constructor shows a completion tip for message code 100.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.dbcopy.task.FileCopyCallback;
import com.obdera.dbcopy.task.FileCopyTask;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.helper.ChatFileHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Properties;

/**
 * 修改下载设置页面
 */
public class SettingDownloadMore extends BaseModelFragmentActivity {

	private String downloadPath;
	private MessageDispatcher messageHandler;
	private Context activityContext;
	private CheckBox downloadUrlCheck;
	private CheckBox downloadThreadCheck;
	private RelativeLayout downloadContainer;

	public SettingDownloadMore() {
		// Built in the constructor. Its callback always reports the message as handled.
		this.messageHandler = new MessageDispatcher(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				SettingDownloadMore.this.handleRecoveryMessage(message);
				return true;
			}
		});
	}

	private void handleRecoveryMessage (Message message) {
		if (message == null) return;
		// Only code 100 shows the recovery-complete tip. A null message and all other codes are
		// ignored.
		if (message.what == 100) {
			AppSync.showTip(context, R.string.setting_data_recovery_complete);
		}
	}

	@Override
	protected void preInit() {
		setContentView(R.layout.setting_download_more);
	}

	@Override
	protected void initParams() {
		this.activityContext = this;
		this.downloadPath = DownloadManager2.getInstance().getPath("");
	}

	@Override
	protected void initViews() {
		downloadContainer = (RelativeLayout) this.findViewById(R.id.send_download_container);
		downloadUrlCheck = (CheckBox) this.findViewById(R.id.download_url_check);
		downloadThreadCheck = (CheckBox) this.findViewById(R.id.download_thread);
		this.titleWidget.getTitleView().setText(R.string.setting_download_more);
		this.titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingDownloadMore.this.finish();
			}
		});
		this.titleWidget.getTitleView().setClickable(true);
		// Box states are set here, before initWidgets attaches the listeners.
		this.refreshCheckStates();
	}

	private void refreshCheckStates () {
		this.downloadUrlCheck.setChecked(DownloadManager2.getInstance().isUrlCheckEnabled());
		this.downloadThreadCheck.setChecked(DownloadManager2.getInstance().isMultiThreadEnabled());
	}

	@Override
	protected void initWidgets() {
		this.downloadContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingDownloadMore.this.recoverDatabase();
			}
		});
		this.downloadThreadCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each branch passes the new isChecked value to setMultiThreadEnabled.
				if (isChecked) {
					DownloadManager2.getInstance().setMultiThreadEnabled(true);
				} else {
					DownloadManager2.getInstance().setMultiThreadEnabled(false);
				}
			}
		});
		this.downloadUrlCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					DownloadManager2.getInstance().setUrlCheckEnabled(true);
				} else {
					DownloadManager2.getInstance().setUrlCheckEnabled(false);
				}
			}
		});
	}

	/**
	 * Checks run in order: the database file must exist, a cache directory must be found, and the
	 * app properties must load. Each failure shows its own message and stops the restore.
	 */
	private void recoverDatabase () {
		File file = this.getDatabasePath("acc_course.db");
		if (file == null || !file.exists()) {
			AppSync.showTextRes(this, R.string.setting_no_download_record);
			return;
		}
		final String sourcePath = file.getPath();
		// The external cache is preferred, and the internal cache is used when it is null.
		File prefixPath = this.getExternalCacheDir();
		if (prefixPath == null) {
			prefixPath = this.getCacheDir();
		}
		if (prefixPath == null) {
			AppSync.showTextRes(this, R.string.setting_no_cache_storage);
			return;
		}
		AppManager manager = AppManager.getInstance();
		Properties properties = manager.getProperties();
		if (properties == null) {
			AppSync.showTextRes(this, R.string.setting_read_config_fail);
			return;
		}
		String databasePath = properties.getProperty("dbpath");
		// With cache "/x/cache" and dbpath "data", targetPath is "/x/cache/data/acc_course.db". If
		// dbpath is missing, getProperty returns null, and string concatenation makes the folder
		// name "null".
		final String targetPath = prefixPath.getPath() + File.separator + databasePath + File.separator + "acc_course.db";
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
				// The copy runs synchronously inside subscribe. onFailure emits false, so a
				// failed copy ends the stream and shows a message.
				new FileCopyTask(sourcePath, targetPath, 0, "", new FileCopyCallback() {
					@Override
					public void onFailure() {
						// Each callback emits exactly one value and then completes the stream.
						emitter.onNext(false);
						emitter.onComplete();
					}

					@Override
					public void onSuccess() {
						emitter.onNext(true);
						emitter.onComplete();
					}
				}).run();
			}
		})
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						handleResult(aBoolean);
					}

					private void handleResult(Boolean result) throws Exception {
						// A false emission shows a failure message. A true emission opens the copied
						// file at targetPath.
						if (!result) {
							AppSync.showTextRes(SettingDownloadMore.this, "数据恢复失败");
							return;
						}
						SettingDownloadMore.this.openRestoredData(targetPath);
					}
				});
	}

	private void openRestoredData (String path) {
		// Opens the restored copy in ChatFileHelper's file dialog.
		ChatFileHelper.showFileDialog(this, path);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {

	}

}
