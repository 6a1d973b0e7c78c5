/*
 * Bottom-anchored settings sheet for the course player, with four actions: timer, teacher-hint
 * toggle, teacher evaluation and knowledge-point practice. buildDialog binds the hint label and
 * routes clicks. Timer and hint clicks go to SettingListener. The evaluation click opens
 * TeacherAppiresActivity for the current courseware, and the practice click shows a fixed toast.
 * The hint label is derived from BizVideoPlayerManager's flashEnabled flag rather than stored
 * locally, so it stays in step with the player. Every handled click ends by dismissing the sheet.
 */
package com.pritaren.postgraduate.newplayer.widget

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.obdera.baselib.dialog.BaseDialog
import com.obdera.dlbizplayer.video.BizVideoPlayerManager
import com.obdera.dlconfig.util.ToastUtils
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.config.AppConstans
import com.pritaren.postgraduate.app.webbridge.ResourceUtils
import com.pritaren.postgraduate.hlsplayer.activity.TeacherAppiresActivity
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder

class VideoSettingDialog(tag: String, fragmentManager: FragmentManager) :
    BaseDialog(tag, fragmentManager) {

    var listener: SettingListener? = null
    var hintView: TextView? = null

    interface SettingListener{
        fun onTimerClick()
        fun onTeacherHintToggled(isOpen: Boolean)
    }

    override fun buildDialog() {
        // Spans the full screen width, with the multiplier 1 leaving the width unchanged.
        val dialogWidth = AppConstans.getInstance().width * 1
        tDialog= TDialog.Builder(fragmentManager)
            .b(dialogWidth)
            .d(android.view.Gravity.BOTTOM)
            .a(R.layout.video_setting_portrait_layout)
            .a(true)
            .addOnClickListener(
                R.id.tv_seting_timer,
                R.id.tv_seting_tearcher_hint,
                R.id.tv_seting_tearcher_evaluate,
                R.id.tv_seting_point
            )
            .setOnBindViewListener(object : com.timmy.tdialog.listener.OnBindViewListener {
                // Captures the hint button so its label can reflect the current flag as soon as
                // the sheet appears.
                override fun bindView(holder: BindViewHolder) {
                    hintView = holder.getView(R.id.tv_seting_tearcher_hint) as TextView?
                    updateHintText()
                }
            })
            .setOnViewClickListener(object : com.timmy.tdialog.listener.OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: TDialog) {
                    val context = dialog.activity
                    val data: MutableMap<Any, Any> = HashMap()
                    when {
                        view.id == R.id.tv_seting_timer -> {
                            listener?.onTimerClick()
                        }
                        view.id == R.id.tv_seting_tearcher_hint -> {
                            // Requests the opposite of the current flag. updateHintText re-reads
                            // the flag afterwards, so the label changes only if the listener has
                            // actually switched it.
                            listener?.onTeacherHintToggled(!BizVideoPlayerManager.getInstance().flashEnabled)
                            updateHintText()
                        }
                        view.id == R.id.tv_seting_tearcher_evaluate -> {
                            //老师测评
                            val controller = CoursePlayerController.getInstance()
                            val cware = controller.cware
                            // The evaluation screen opens only when a courseware is loaded. Its id
                            // is passed under the "coursewareID" extra.
                            if (cware != null) {
                                val intent = Intent(context, TeacherAppiresActivity::class.java)
                                val cwareId = cware.cwareID
                                intent.putExtra("coursewareID",cwareId)
                                // Throws if the dialog has no activity at this point.
                                context!!.startActivity(intent)
                            }
                        }
                        view.id == R.id.tv_seting_point -> {
                            //知识点练习
                            if (listener != null){
                                val msg = " 该视频下没有知识点练习"
                                ToastUtils.showQuick(context, msg)
                            }
                        }
                        else -> {}
                    }
                    // Every click closes the sheet, including ones that did nothing.
                    dismiss()
                }
            })
            .setOnDismissListener(NoOpDismissListener)
            .setDimAmount(0.01F) //dialog周边灰色的浓度
            .create()
    }

    /**
     * When flashEnabled is true the label shows the show-teacher string, otherwise the
     * hint-teacher string. It does nothing before bindView has captured hintView.
     */
    fun updateHintText() {
        hintView?.let {
            if (BizVideoPlayerManager.getInstance().flashEnabled) {
                it.text = ResourceUtils.getString(R.string.dlplayer_show_teacher)
            } else {
                it.text = ResourceUtils.getString(R.string.dlplayer_hint_teacher)
            }
        }
    }
}
