/*
 * Sleep-timer picker dialog with six preset buttons (values 0, 1, 2, 30, 60 and 90). buildDialog
 * inflates the layout, captures the buttons in bindView and restores the stored selection. A click
 * maps the button to its minutes, re-highlights it, reports the value to the listener and
 * dismisses. selectedView always points at the currently highlighted button, so updateSelection
 * can restore it before highlighting another. Callers can also relabel that button, for example
 * with a remaining time.
 */
package com.pritaren.postgraduate.newplayer.widget

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.obdera.baselib.dialog.BaseDialog
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.config.AppConstans
import com.pritaren.postgraduate.app.webbridge.ResourceUtils
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder

class TimerDialog(tag: String, fragmentManager: FragmentManager) :
    BaseDialog(tag, fragmentManager) {
    /**
     * Receives the chosen minutes on every preset click. A null listener just skips the callback.
     */
    var listener: TimerListener? = null
    var closeView: TextView? = null
    var playOneView: TextView? = null
    var playTwoView: TextView? = null
    var halfHourView: TextView? = null
    var hourView: TextView? = null
    var oneAndHalfHourView: TextView? = null
    /**
     * The button currently drawn highlighted. It stays null until a matching value has been
     * selected after binding.
     */
    private var selectedView: TextView? = null
    /**
     * -1 means nothing is selected yet. setMinutes can store a value before the dialog is shown,
     * and bindView applies it.
     */
    var selectedMinutes: Int = -1

    override fun buildDialog() {
        // Integer division happens before multiplying, so the result truncates. For example, a
        // width of 1083 gives 1083/5 = 216, times 4 = 864.
        val dialogWidth = AppConstans.getInstance().width/5*4
        tDialog= TDialog.Builder(fragmentManager)
            .b(dialogWidth) //dialog的宽
            .d(android.view.Gravity.CENTER)
            .a(R.layout.video_timer_dialog)
            .a(true)
            .addOnClickListener(
                R.id.video_timer_close,
                R.id.video_timer_play_one,
                R.id.video_timer_play_two,
                R.id.video_timer_half_hour,
                R.id.video_timer_hour,
                R.id.video_timer_one_and_half_hours
            )
            .setOnBindViewListener(object :com.timmy.tdialog.listener.OnBindViewListener{
                // Runs once the layout is inflated. The buttons must be captured here before
                // updateSelection can dereference them with !!.
                override fun bindView(holder: BindViewHolder) {
                    closeView = holder.getView(R.id.video_timer_close) as TextView?
                    playOneView = holder.getView(R.id.video_timer_play_one)as TextView?
                    playTwoView = holder.getView(R.id.video_timer_play_two)as TextView?
                    halfHourView = holder.getView(R.id.video_timer_half_hour)as TextView?
                    hourView = holder.getView(R.id.video_timer_hour)as TextView?
                    oneAndHalfHourView = holder.getView(R.id.video_timer_one_and_half_hours)as TextView?
                    updateSelection(selectedMinutes)
                }
            })
            .setOnViewClickListener(object : com.timmy.tdialog.listener.OnViewClickListener{
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: TDialog) {
                    // For example, tapping the half-hour button yields 30. selectedMinutes becomes
                    // 30 and that button is highlighted. The listener receives 30, and then the
                    // dialog closes.
                    val minutes = when (view.id) {
                        R.id.video_timer_close -> 0
                        R.id.video_timer_play_one -> 1
                        R.id.video_timer_play_two -> 2
                        R.id.video_timer_half_hour -> 30
                        R.id.video_timer_hour -> 60
                        R.id.video_timer_one_and_half_hours -> 90
                        else -> -1
                    }
                    if (minutes >= -1) {
                        selectedMinutes = minutes
                        updateSelection(selectedMinutes)
                        listener?.onMinutesSelected(minutes)
                    }
                    // The dialog dismisses after any registered click, including the close button,
                    // which reports 0.
                    dismiss()
                }
            })
            .setOnDismissListener(TimerDismissListener)
            .setDimAmount(0.5F) //dialog周边灰色的浓度
            .create()

    }

    /**
     * Writes into whichever button is highlighted. resetButtonStyle later restores that button's
     * label from its tag.
     */
    fun setSelectedViewText(content: String) {
        selectedView?.text = content
    }

    interface TimerListener{
        fun onMinutesSelected(minutes: Int)
    }

    /**
     * Un-highlights the previous button first, then highlights the one for the given minutes. A
     * value outside the six presets keeps the old reference, but that button has already been
     * reset. A preset value before bindView has run throws on !!.
     */
    fun updateSelection(minutes: Int) {
        selectedView?.let { resetButtonStyle(it) }
        selectedView = when {
            minutes == 0 -> { highlightButton(closeView!!);closeView }
            minutes == 1 -> { highlightButton(playOneView!!);playOneView }
            minutes == 2 -> { highlightButton(playTwoView!!);playTwoView }
            minutes == 30 -> { highlightButton(halfHourView!!);halfHourView }
            minutes == 60 -> { highlightButton(hourView!!);hourView }
            minutes == 90 -> { highlightButton(oneAndHalfHourView!!);oneAndHalfHourView }
            else -> { selectedView  }
        }
    }
    /**
     * Only stores the value. It takes effect when bindView next calls updateSelection.
     */
    fun setMinutes(minutes:Int){
        selectedMinutes = minutes
    }

    fun resetButtonStyle(tv: TextView) {
        tv.setBackgroundResource(R.drawable.btn_grey_rectangle_hollow)
        tv.setTextColor(ResourceUtils.getColor(R.color.color_555555))
        // Each button's tag must hold its default label. A null tag would display the text "null".
        tv.text = tv.tag.toString() // 恢复默认文本
    }

    /**
     * Changes only the colours and leaves any custom text from setSelectedViewText in place.
     */
    fun highlightButton(tv: TextView) {
        tv.setBackgroundResource(R.drawable.btn_blue_corners4)
        tv.setTextColor(ResourceUtils.getColor(R.color.white))
    }
}
