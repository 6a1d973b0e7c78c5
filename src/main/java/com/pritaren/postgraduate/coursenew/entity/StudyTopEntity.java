/*
 * Defines numeric ids and display names for the study shortcut items and builds their list.
 * getStudyTopItem returns either its local list or, when AppDownloader.isEmpty judges that list
 * empty, the list from getDefaultItem. The default list holds two items in order: download with
 * the folder drawable, then study record with the calendar drawable.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class StudyTopEntity extends BaseBean<StudyTopEntity.StudyTop> {

    public static class StudyTop {

        /**
         * Ids run from 1 to 7 and are all distinct. SQ and SWKS have no name constant in this
         * class.
         */
        public static final int KS=1;/*看书*/
        public static final String KS_NAME = "看书";

        public static final int ZT = 2;//做题
        public static final String ZT_NAME = "做题";

        public static final int DY = 3;//电话答疑
        public static final String DY_NAME = "答疑";

        public static final int YZ = 4;//下载
        public static final  String YZ_NAME = "下载";

        public static final int SQ = 5;//刷题
        public static final int SWKS = 6;
        public static final int XYJL = 7;//学习记录
        public static final String XYJL_NAME = "学习记录";


        /**
         * Used only as the initial capacity in getDefaultItem. It does not cap the list, which
         * receives two items.
         */
        public static final int DEFAULT_ITEM_COUNT = 5;

        /**
         * A public field with no accessors; it is not read by getStudyTopItem.
         */
        public List<StudyTopItem> resultList;

    }


    public static List<StudyTopItem> getStudyTopItem() {
        List<StudyTopItem> list = new ArrayList<>();
        // an empty list falls back to the default items
        if (!AppDownloader.isEmpty(list)) {
            return list;
        } else {
            return getDefaultItem();
        }
    }

    private static List<StudyTopItem> getDefaultItem() {
        List<StudyTopItem> list = new ArrayList<>(StudyTop.DEFAULT_ITEM_COUNT);
        // Each icon is a drawable resource id that StudyTopItem.create stores boxed as an Integer.
        list.add(StudyTopItem.create(StudyTop.YZ, StudyTop.YZ_NAME, R.drawable.floder));
        list.add(StudyTopItem.create(StudyTop.XYJL, StudyTop.XYJL_NAME, R.drawable.calendar));
        return list;
    }

}
