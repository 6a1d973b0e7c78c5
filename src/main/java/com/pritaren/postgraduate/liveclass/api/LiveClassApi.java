package com.pritaren.postgraduate.liveclass.api;

public class LiveClassApi {
}
