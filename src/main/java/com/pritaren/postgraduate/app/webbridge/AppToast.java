package com.pritaren.postgraduate.app.webbridge;

/**
 * The toast helper under the name some screens import; DialogUtil2 does the work.
 */
public class AppToast extends DialogUtil2 {
}
