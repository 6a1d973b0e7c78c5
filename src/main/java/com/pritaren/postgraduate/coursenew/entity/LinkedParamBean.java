package com.pritaren.postgraduate.coursenew.entity;

/**
 * The link parameters of a class entry (kept as the server sends them; nothing reads them yet).
 */
public class LinkedParamBean {
}
