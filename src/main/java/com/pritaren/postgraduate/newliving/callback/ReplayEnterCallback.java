package com.pritaren.postgraduate.newliving.callback;

/**
 * A replay entry whose caller needs no answer.
 */
public class ReplayEnterCallback extends LiveEnterCallback2 {
}
