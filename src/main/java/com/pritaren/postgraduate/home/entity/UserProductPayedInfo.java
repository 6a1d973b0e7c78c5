/*
 * Carries the products a user has bought, as two Integer id lists, and whether a front activity
 * period is active, inside a BaseBean response.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserProductPayedInfo extends BaseBean<UserProductPayedInfo.ProductPayedInfo> {


    /**
     * The getters return the stored list references themselves and the setters keep the list
     * passed in, so a caller's later changes show through this object; lists never set read as
     * null.
     */
    public static class ProductPayedInfo implements Serializable {
        //该产品已购的商品id
        private List<Integer> payedProductIdList;
        //已购正价商品ID集合
        private List<Integer> payedFrontProductIdList;
        //根据后台配置，判断是否有正在进行中的活动
        private boolean isFrontActivityPeriod;

        public List<Integer> getPayedProductIdList() {
            return payedProductIdList;
        }

        public void setPayedProductIdList(List<Integer> payedProductIdList) {
            this.payedProductIdList = payedProductIdList;
        }

        public List<Integer> getPayedFrontProductIdList() {
            return payedFrontProductIdList;
        }

        public void setPayedFrontProductIdList(List<Integer> payedFrontProductIdList) {
            this.payedFrontProductIdList = payedFrontProductIdList;
        }

        /**
         * The boolean field is named isFrontActivityPeriod, but its accessors are
         * isFrontActivityPeriod and setFrontActivityPeriod; it reads false until set.
         */
        public boolean isFrontActivityPeriod() {
            return isFrontActivityPeriod;
        }

        public void setFrontActivityPeriod(boolean frontActivityPeriod) {
            isFrontActivityPeriod = frontActivityPeriod;
        }
    }

}
