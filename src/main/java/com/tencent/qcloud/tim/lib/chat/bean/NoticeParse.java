/*
 * Response wrapper whose payload is a FullParse carrying a Notice and an int red-dot flag, both
 * exposed unchanged through plain accessors.
 */
package com.tencent.qcloud.tim.lib.chat.bean;

import cdel.com.imcommonuilib.bean.BaseBean;
import cdel.com.imcommonuilib.bean.Notice;

public class NoticeParse extends BaseBean<NoticeParse.FullParse> {
    public class FullParse {
        private Notice imNotice;
        /**
         * Kept as a raw int; no value is turned into a boolean here, so callers decide which
         * values mean the dot is shown.
         */
        private int isShowRedDot;

        public Notice getImNotice() {
            return imNotice;
        }

        public void setImNotice(Notice imNotice) {
            this.imNotice = imNotice;
        }

        public int getIsShowRedDot() {
            return isShowRedDot;
        }

        public void setIsShowRedDot(int showRedDot) {
            this.isShowRedDot = showRedDot;
        }
    }
}
