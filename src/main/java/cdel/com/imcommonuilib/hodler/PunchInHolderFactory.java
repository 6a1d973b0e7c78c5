/*
 * Creates the punch-in list's row holders by view type and remembers the latest calendar and day
 * holders, so outside code can push events into them. Type 0 inflates the calendar layout and type
 * 1 the day layout. bindDayData and refreshCalendar do nothing until the matching holder has been
 * created.
 */
package cdel.com.imcommonuilib.hodler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.triple.StringTriple;

public class PunchInHolderFactory {
    private String userId;
    private String classId;
    /**
     * Each createHolder call overwrites these, so updates reach only the most recently created
     * holder of each kind.
     */
    CommonMoreItemHolder commonHolder = null;
    CanlendarItemHolder canlendarHolder = null;
    DayPunchInListItemHolder dayHolder = null;

    public PunchInHolderFactory(String userId, String classId) {
        this.userId = userId;
        this.classId = classId;
    }

    public void bindDayData(StringTriple stringTriple){
        if(dayHolder != null){
            dayHolder.onPunchInEvent(stringTriple);
        }
    }

    public void refreshCalendar(){
        if(canlendarHolder != null){
            canlendarHolder.reload();
        }
    }

    public CommonMoreItemHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View canlendarView = LayoutInflater.from(parent.getContext())
                        .inflate(Resources2.Layout.imcommon_ui_punch_in_list_canlendar_view,
                                parent, false);
                canlendarHolder = new CanlendarItemHolder(canlendarView, userId, classId);
                commonHolder = canlendarHolder;
                break;
            case 1:
                View dayView = LayoutInflater.from(parent.getContext())
                        .inflate(Resources2.Layout.imcommon_ui_punch_in_list_day_view,
                                parent, false);
                dayHolder = new DayPunchInListItemHolder(dayView, userId, classId);
                commonHolder = dayHolder;
                break;
            // The adapter in this package only ever asks for 0 or 1; other types inflate nothing
            // and return the last holder made, or null if none was made.
            default:
                break;
        }
        return commonHolder;
    }
}
