package com.obdera.businesscommon.helper;

import java.util.Objects;

/**
 * 参数非空校验
 */

public class Checks {

    /**
     * checks whether the given parameter is null, and if so throws a NullPointerException.
     *
     * @param parameter the parameter to check
     * @param <T> the type of the parameter
     * @return the non null paramater
     */
    public static <T> T requireNonNull(T parameter) {
        // Throws NullPointerException for null; otherwise returns the argument, which allows
        // inline use.
        return Objects.requireNonNull(parameter);
    }
}
