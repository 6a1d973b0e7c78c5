/*
 * Receives the ContactItemBean of a clicked member row from the adapter.
 */
package com.tencent.qcloud.tim.lib.contact.listener;

import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

public interface OnItemClickListener {
    void onItemClick(ContactItemBean bean);
}
