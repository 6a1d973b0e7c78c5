package com.pritaren.liveplus.log;

public final class R {
    private R(){}
}
