/*
 * Names the UTF-8 charset string for shared encoding use.
 */
package com.pritaren.liveplus.constants;

public interface StringConstants {
    String UTF_8 = "UTF-8";
}
