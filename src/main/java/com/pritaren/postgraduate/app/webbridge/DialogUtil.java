package com.pritaren.postgraduate.app.webbridge;

/**
 * The loading-dialog helper under the name some screens import; DialogUtil2 does the work.
 */
public class DialogUtil extends DialogUtil2 {
}
