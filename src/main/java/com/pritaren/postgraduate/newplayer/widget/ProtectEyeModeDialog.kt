/*
 * Bottom dialog for choosing one of three eye-protection modes, stored as an integer tag in the
 * shared DLPaperSetting instance. initViews looks up the three option images and marks the current
 * mode. initData then sets this class as their click handler, and it needs initViews to have run
 * first because it dereferences the views with !!. A click maps the view to a tag, stores it,
 * tells the listener, refreshes the selection and dismisses the dialog.
 */
package com.pritaren.postgraduate.newplayer.widget

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.obdera.dlpaperlibrary.paper.DLPaperSetting
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.ui.widget.BaseDialogFragment

/**
 * ClassName:ProtectEyeModeDialog
 * Description:保护模式切换
 */
open class ProtectEyeModeDialog : BaseDialogFragment(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.layout_protect_eye
    }

    open fun notifyModeChanged(changedTag: Int) {
        listener?.onModeChange(changedTag)
    }

    private var ivGreen: ImageView? = null
    private var ivYellow: ImageView? = null
    private var ivWhite: ImageView? = null
    private var listener: ProtectEyeListener? = null
    fun setListener(listener: ProtectEyeListener?) {
       this.listener = listener
    }

    interface ProtectEyeListener {
        fun onModeChange(changedTag: Int)
    }

    override fun onClick(v: View) {
        // Green maps to 1, yellow to 2, and the white option or any other id to 0; updateSelection
        // reads back these same values.
        val eyeTag = when (v.id) {
            R.id.iv_protect_eye_green -> {
                1
            }
            R.id.iv_protect_eye_yellow -> {
                2
            }
            else -> {
                0
            }
        }
        val paperSettings: DLPaperSetting = DLPaperSetting.getInstance()
        paperSettings.eyeModeTag = (eyeTag)
        // notifyModeChanged is open, so subclasses can change how the change is reported; when no
        // listener is set, nothing is reported.
        notifyModeChanged(eyeTag)
        updateSelection()
        dismiss()
    }

    override fun initViews(root: View) {
        ivGreen = root.findViewById(R.id.iv_protect_eye_green)
        ivYellow = root.findViewById(R.id.iv_protect_eye_yellow)
        ivWhite = root.findViewById(R.id.iv_protect_eye_white)
        updateSelection()
    }

    /**
     * 根据当前护眼模式刷新各选项的选中状态
     */
    fun updateSelection() {
        val paperSettings: DLPaperSetting = DLPaperSetting.getInstance()
        val eyeModeTag: Int = paperSettings.eyeModeTag
        var isWhiteSel = false
        var isYellowSel = false
        var isGreenSel = false
        // Exactly one option ends up selected. An unrecognized tag is shown as the white option,
        // the same as 0.
        when (eyeModeTag) {
            0 -> {
                // 正常
                isWhiteSel = true
                isYellowSel = false
                isGreenSel = false
            }
            1 -> {
                // 绿色
                isWhiteSel = false
                isYellowSel = false
                isGreenSel = true
            }
            2 -> {
                // 橙色
                isWhiteSel = false
                isYellowSel = true
                isGreenSel = false
            }
            else -> {
                // 正常模式
                isWhiteSel = true
                isYellowSel = false
                isGreenSel = false
            }
        }
        ivWhite?.isSelected = isWhiteSel
        ivYellow?.isSelected = isYellowSel
        ivGreen?.isSelected = isGreenSel
    }

    override fun initData() {
        ivGreen!!.setOnClickListener(this)
        ivYellow!!.setOnClickListener(this)
        ivWhite!!.setOnClickListener(this)
    }

    override fun configureWindow(window: Window) {
        val param = window.attributes
        param.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window spans the full width at the bottom with an almost transparent dim. dialog!!
        // throws if this runs before the dialog exists.
        param.dimAmount = 0.01f
        param.gravity = Gravity.BOTTOM
        window.attributes = param
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun applyStyle() {
        // Landscape uses FullSreenDialogTheme, and any other or unknown orientation uses
        // SmartDialog; both styles drop the title.
        val orientation = getContext()?.resources?.configuration?.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullSreenDialogTheme)
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SmartDialog)
        }
        setCancelableFlag(true)
    }
}
