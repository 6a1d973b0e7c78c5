/*
 * Process-wide bridge between the chat kit and the host app. It holds the current user id and the
 * host's ImApiListener. setImApiListener registers adapters on FileActionManager and
 * TuikitUtilManager that turn kit events into listener calls, show images and group notices inside
 * the library, and report read class files to the server through NetClient. Until setImApiListener
 * runs with a non-null listener, neither adapter is registered.
 */
package com.tencent.qcloud.tim.lib.api;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.callback.FileActionListener;
import cdel.com.imcommonuilib.callback.FileActionManager;
import cdel.com.imcommonuilib.widget.PicViewerDialog;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.lib.net.NetClient;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitListener;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupNotice;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImUtilManger {

	/**
	 * Sent as the user id when a class file is marked read; setUid replaces it.
	 */
	public String UID = "10000000";


	/**
	 * The JVM creates the instance when this holder class is first loaded, which happens on the
	 * first getInstance call.
	 */
	private static final class ManagerHolder {
		private static final ImUtilManger imUtilManger = new ImUtilManger();
	}

	public static ImUtilManger getInstance() {
		return ManagerHolder.imUtilManger;
	}

	/**
	 * Set only through setImApiListener, which ignores null, so once it is set it cannot be
	 * cleared.
	 */
	private ImApiListener imApiListener;
	private ImCallBack  imCallBack;

	public ImCallBack getImCallBack (){
		return imCallBack;
	}
	public void setImCallBack(ImCallBack   notifyUI){
		this.imCallBack =notifyUI;
	}

	public ImApiListener getImApiListener (){
		return imApiListener;
	}

	public void setUid(String uid){
		this.UID = uid;
	}

	public String getUID(){
		return UID;
	}

	/** The host opens a file by its type: the extension of its name ("pdf", "mp4"). */
	private static String fileType(String fileName) {
		// Takes the text after the last dot: "notes.v2.pdf" gives "pdf". A null name, a name
		// without a dot, or "report." gives an empty string.
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	public void setImApiListener(ImApiListener imApiListener){
		// Null is ignored, and any earlier listener and adapters stay in place.
		if(imApiListener==null){
			return;
		}
		this.imApiListener = imApiListener;
		// The adapters capture the parameter, not the field, so each one keeps calling the
		// listener it was registered with.
		FileActionManager.getInstance().setListener(new FileActionListener(){

			@Override
			public void jumpToStudyReport(String eid) {
				imApiListener.jumpToStudyReport(eid);
			}


			@Override
			public void openFile(String url, String fileName) {
				// The kit passes (url, fileName) but the host takes (type, url), so "a.pdf"
				// becomes openFile("pdf", url).
				imApiListener.openFile(fileType(fileName), url);
			}

			@Override
			public void forwardFile(FileBean bean) {

			}

			@Override
			public void onFileRemoved(FileBean bean) {

			}
		});

		TuikitUtilManager.getInstance().setTuikitListener(new TuikitListener(){

			@Override
			public void openFile(String url, String fileName) {
				imApiListener.openFile(fileType(fileName), url);
			}

			@Override
			public void openUrl(String url) {
			    imApiListener.openUrl(url);
			}

			@Override
			public void refreshNotice( ChatLayout   layout, String notice) {
				try {
					// The notice string is parsed as GroupNotice JSON. A parse failure or a null
					// result throws into the catch, where it is only printed.
					GroupNotice  groupNotice= JsonParser2.getInstance().fromJson(GroupNotice.class,notice);
					// Only notify type 1 opens the notice for this chat's id; other types are
					// ignored.
					if (groupNotice.getNotifyType()==1){
						//群通知
						ChatLayoutHelper.showNotice(layout.getContext(), layout,layout.getChatInfo().getId());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void openImage(FragmentManager fragmentManager, String url) {
				// A null or empty url shows the image_url_invalid toast instead of the viewer.
				if (!TextUtils.isEmpty(url)) {
					PicViewerDialog.newInstance(url)
							.showDialog(fragmentManager);
				} else {

					ToastUtil.toastShortMessage(TUIKit.getAppContext().getResources().getString(R.string.image_url_invalid));
				}

			}

			@Override
			public void collectMessage(int type, MessageInfo msg) {

			}

			@Override
			public void revokeMessage(int type, MessageInfo msg) {

			}

			@Override
			public void forwardMessage(int type, MessageInfo msg) {
			}

			@Override
			public void showCheckBox() {
			}

			@Override
			public void setFileMessageRead(MessageInfo info) {
				// Only group messages are reported. The early returns stop when the group info,
				// its custom map or its classID entry is missing.
				if (!info.isGroup() ){
					return;
				}
				TIMGroupDetailInfo detailInfo = TIMGroupManager.getInstance().queryGroupInfo(info.getTimMessage().getGroupID());
				if (detailInfo == null){
					return;
				}
				if (detailInfo.getCustom() == null){
					return;
				}
				if (detailInfo.getCustom().get("classID")==null){
					return;
				}
				String classId = new String(detailInfo.getCustom().get("classID"));
				// Reports the file as read using the current UID, the group's classID and the
				// message time converted to a string.
				NetClient.getInstance().setClassFileRead(getUID(), classId, String.valueOf(info.getMsgTime()),new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(String s) {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
			}
		});
	}


	public void refreshUserProfile(){
		// Requests the profile only when the SDK has a login user. The id is wrapped in a one-item
		// list because getUsersInfo takes a list.
		if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())){
			List<String> list = new ArrayList<>();
			list.add(V2TIMManager.getInstance().getLoginUser());
			V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
				@Override
				public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {

				}

				@Override
				public void onError(int i, String s) {

				}
			});
		}

	}
}
