/*
 * Bottom dialog offering small, medium and large text-size options, built through the TDialog
 * builder chain from layout_paper_text_size with all three option ids registered for clicks. One
 * callback binds the three TextViews into lateinit fields. The click callback resets and
 * re-highlights those views, so it depends on that binding having happened first. Each choice is
 * reported through the optional TextSizeListener and, when the host is a CourseWareActivity, first
 * pauses or stops its player.
 */
package com.pritaren.postgraduate.newplayer.widget

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.obdera.baselib.dialog.BaseDialog
import com.obdera.businesscommon.helper.ViewUtil
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.config.AppConstans
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder

class TextSizeDialog(tag: String, mFragmentManager: FragmentManager, val mActivity: Activity, val listener: TextSizeListener?) : BaseDialog(tag, mFragmentManager) {

    override fun buildDialog() {
        // The width comes from the AppConstans singleton and is passed into the builder chain
        // unchanged.
        var width = AppConstans.getInstance().width
        tDialog = TDialog.a_2(fragmentManager)
            .b(width)
            .d(Gravity.BOTTOM)
                .a(R.layout.layout_paper_text_size)
                .a(true)
                .a(R.id.tv_paper_size_smal, R.id.tv_paper_size_nol,
                    R.id.tv_paper_size_big)
                .a(object : com.timmy.tdialog.a.a_2 {
                    override fun a(holder: BindViewHolder) {
                        tvSmall = holder.a(R.id.tv_paper_size_smal) as TextView
                        tvNol = holder.a(R.id.tv_paper_size_nol) as TextView
                        tvBig = holder.a(R.id.tv_paper_size_big) as TextView
                    }
                }).a(object : com.timmy.tdialog.a.b_2 {
                    override fun a(holder: BindViewHolder, view: View, dialogFragment: TDialog) {
                        // All three options are first reset to white and unselected, so after any
                        // click only the clicked option is highlighted. An id outside the three
                        // leaves all of them reset.
                        tvSmall.setTextColor(ViewUtil.getResources().getColor(R.color.white))
                        tvNol.setTextColor(ViewUtil.getResources().getColor(R.color.white))
                        tvBig.setTextColor(ViewUtil.getResources().getColor(R.color.white))
                        tvSmall.setSelected(false)
                        tvNol.setSelected(false)
                        tvBig.setSelected(false)
                        when (view.id) {
                            // Large and medium pause the player, while small calls stopPlayer
                            // instead. The listener is notified before the chosen option is
                            // recolored to color_07bdc7 and selected.
                            R.id.tv_paper_size_big ->{
                                if (mActivity is CourseWareActivity) {
                                    mActivity.pausePlayer()
                                }
                                listener?.onBigSelected()
                                tvBig.setTextColor(ViewUtil.getResources().getColor(R.color.color_07bdc7))
                                tvBig.setSelected(true)
                            }
                            R.id.tv_paper_size_nol ->{
                                if (mActivity is CourseWareActivity) {
                                    mActivity.pausePlayer()
                                }
                                listener?.onMediumSelected()
                                tvNol.setTextColor(ViewUtil.getResources().getColor(R.color.color_07bdc7))
                                tvNol.setSelected(true)
                            }
                            R.id.tv_paper_size_smal -> {
                                if (mActivity is CourseWareActivity) {
                                    mActivity.stopPlayer()
                                }
                                listener?.onSmallSelected()
                                tvSmall.setTextColor(ViewUtil.getResources().getColor(R.color.color_07bdc7))
                                tvSmall.setSelected(true)
                            }
                        }
                    }
                }).a(DismissListener)
                .a(0.01f)
                .a()
    }

    private object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            // nothing to do when the dialog is dismissed
        }
    }

    /**
     * One method is called for each click on an option, matching the chosen size, after any pause
     * or stop of the player.
     */
    interface TextSizeListener {
        fun onSmallSelected()

        fun onMediumSelected()

        fun onBigSelected()
    }

    /**
     * These are assigned only by the binding callback; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvSmall: TextView
    lateinit var tvNol: TextView
    lateinit var tvBig: TextView
}
