package com.pritaren.postgraduate.liveclass.enter;

public class LiveClassHelper {
}
