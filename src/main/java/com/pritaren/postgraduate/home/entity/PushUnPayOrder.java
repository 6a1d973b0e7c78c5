package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * Answer of the unpaid-order check: code "1" means an order is still unpaid, msg tells the user.
 */
public class PushUnPayOrder extends BaseBean<Object> {

}
