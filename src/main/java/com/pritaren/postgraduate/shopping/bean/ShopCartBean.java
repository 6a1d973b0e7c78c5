/*
 * Holds a shopping cart's data as plain fields with getters and setters: totals in NeedMoneyBean,
 * cart items grouped under SaleTypesBean entries, each holding CartInfosBean items that may carry
 * AttatchListBean attachments, plus a recommendation list typed by
 * MallClassListCourseMachineBookBean. The nesting runs ShopCartBean to SaleTypesBean to
 * CartInfosBean to AttatchListBean, and each level only stores references, so a caller walks the
 * lists itself. The only logic is in CartInfosBean. There, payment selection is kept as a "1"/"0"
 * string and read back through isSelectedToPay, which also blocks some seckill items. Setters do
 * no checks, so fields keep Java's defaults (null, 0, false) until set, apart from practiceFlag.
 */
package com.pritaren.postgraduate.shopping.bean;

import com.pritaren.postgraduate.mallclass.bean.MallClassListCourseMachineBookBean;

import java.util.List;

/**
 * Root of the cart structure. Nothing here links its fields, so cartNum is not derived from the
 * size of saleTypes or their cartInfos, and needMoney is not recomputed when items change.
 */
public class ShopCartBean {
    /**
     * Money totals held as a separate object. getNeedMoney returns it by reference, so edits made
     * through it change this cart.
     */
    private NeedMoneyBean needMoney;
    /**
     * Kept as a String, not a number, so callers must parse it before any arithmetic. A null or
     * non-numeric value reaches them unchanged.
     */
    private String cartNum;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getSaleTypes.
     */
    private List<SaleTypesBean> saleTypes;
    //超值专区
    private List<MallClassListCourseMachineBookBean.Result.SaleViewClassInfoListBean> recommends;
    /**
     * Plain boolean, false until setShowPrecisionMarketingFlag is called; no method in this class
     * reads it.
     */
    private boolean showPrecisionMarketingFlag;

    public boolean isShowPrecisionMarketingFlag() {
        return showPrecisionMarketingFlag;
    }

    public void setShowPrecisionMarketingFlag(boolean showPrecisionMarketingFlag) {
        this.showPrecisionMarketingFlag = showPrecisionMarketingFlag;
    }

    public NeedMoneyBean getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(NeedMoneyBean needMoney) {
        this.needMoney = needMoney;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public List<SaleTypesBean> getSaleTypes() {
        return saleTypes;
    }

    public void setSaleTypes(List<SaleTypesBean> saleTypes) {
        this.saleTypes = saleTypes;
    }

    public List<MallClassListCourseMachineBookBean.Result.SaleViewClassInfoListBean> getRecommends() {
        return recommends;
    }

    /**
     * Stores the given list as is, with no copy; recommends stays null until this is called.
     */
    public void setRecommends(List<MallClassListCourseMachineBookBean.Result.SaleViewClassInfoListBean> recommends) {
        this.recommends = recommends;
    }

    /**
     * Three amounts, each stored as an unparsed String. Nothing here computes one from another or
     * checks that they agree, so whoever fills them must keep them consistent.
     */
    public static class NeedMoneyBean {
        private String allneedMoney;
        private String discountMoney;
        private String needMoney;

        public String getAllneedMoney() {
            return allneedMoney;
        }

        public void setAllneedMoney(String allneedMoney) {
            this.allneedMoney = allneedMoney;
        }

        public String getNeedMoney() {
            return needMoney;
        }

        public void setNeedMoney(String needMoney) {
            this.needMoney = needMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }
    }

    /**
     * One group of cart items with its own courseEduId and saleTypeName. That courseEduId is a
     * separate field from CartInfosBean's courseEduId, and nothing keeps the two equal.
     */
    public static class SaleTypesBean {
        private String courseEduId;
        private String saleTypeName;
        /**
         * A String rather than a boolean, so code reading it must compare text values; it is null
         * when unset.
         */
        private String haveCoupon;
        /**
         * Items of this group, stored by reference with no copy and no null check, like the other
         * list fields.
         */
        private List<CartInfosBean> cartInfos;

        public String getCourseEduId() {
            return courseEduId;
        }

        public void setCourseEduId(String courseEduId) {
            this.courseEduId = courseEduId;
        }

        public String getSaleTypeName() {
            return saleTypeName;
        }

        public void setSaleTypeName(String saleTypeName) {
            this.saleTypeName = saleTypeName;
        }

        public String getHaveCoupon() {
            return haveCoupon;
        }

        public void setHaveCoupon(String haveCoupon) {
            this.haveCoupon = haveCoupon;
        }

        public List<CartInfosBean> getCartInfos() {
            return cartInfos;
        }

        public void setCartInfos(List<CartInfosBean> cartInfos) {
            this.cartInfos = cartInfos;
        }

        /**
         * One cart item, mostly plain fields. The payment selection is the exception: it lives in
         * the selected string, which has a private getter, and is used from outside only through
         * isSelectedToPay and setSelectedToPay.
         */
        public static class CartInfosBean {
            /**
             * initPrice and price are unparsed Strings; nothing here compares them or derives one
             * from the other.
             */
            private String initPrice;
            private String price;
            private String title;
            private String viewProductType;
            private String isCourseMess;
            private String productNum;

            /**
             * productId is a String here but an int in AttatchListBean, so comparing an item with
             * its attachments needs a conversion.
             */
            private String productId;
            /**
             * Defaults to 0 when never set, which is indistinguishable from a real id of 0.
             */
            private int viewClassId;
            /**
             * Starts at -1 rather than Java's default 0, so a value that was never set can be told
             * apart from an explicit 0.
             */
            private int practiceFlag=-1;
            private String mealBaseId;
            private String courseId;
            private String subjectId;
            /**
             * Holds "1" after setSelectedToPay(true) and "0" after setSelectedToPay(false). Any
             * other text, including null, reads as not selected in isSelectedToPay.
             */
            private String selected;
            /**
             * Independent of selected: setSelectedToPay never touches it and isSelectedToPay never
             * reads it, so an item can be marked both ways at once.
             */
            private boolean selectedToDeleted;//是否删除选中
            /**
             * Defaults to 0 when unset; the class does no time conversion, so the unit is whatever
             * the caller of setAddTime supplies.
             */
            private long addTime;


            //课程属性
            private String productType;         //类型
            private String productName;     //产品
            private String className;       //班级名
            private String productPic;   //图片
            private String uniteDesc;

            private String eduSubjectName;        //	业务班 科目名称
            private String subjectName;
            private String areaName;      //校区名称
            private String showServiceName;//选课描述
            private String bookType;
            private String mealName;        //班型名称
            private String isUnite;           //是否存在跨班
            private String subjectNum;       //跨班
            private String courseEduId;     //业务id
            private String courseEduName;   //业务名
            private String canBuyUnite;//是否可以升级成跨班

            /**
             * Kept apart from secKillSubjectType and killStatu. isSelectedToPay reads only those
             * two ints, so this flag alone never blocks payment.
             */
            private boolean seckillTag; //是否是秒杀商品
            /**
             * secPrice and killPrice are two separate String prices; no method here reads either,
             * so callers decide which one is used.
             */
            private String secPrice;    //秒杀价格
            private String killPrice;
            /**
             * Only the value 2 has meaning inside this class: it turns on the killStatu check in
             * isSelectedToPay.
             */
            private int secKillSubjectType;
            /**
             * Read only when secKillSubjectType is 2. Then 0, 2 and 3 block payment, and any other
             * value lets selected decide.
             */
            private int killStatu;
            /**
             * An int that defaults to 0 when unset; no method in this class reads it.
             */
            private int payType; //支付类型
            private String frontMoney;


            /**
             * AttatchListBean entries; null until setAttatchList is called, so callers must check
             * before iterating.
             */
            private List<AttatchListBean> attatchList;
            private List<String> ruleNames;
            private List<String> couponTagNames;

            public String getProductNum() {
                return productNum;
            }

            public void setProductNum(String productNum) {
                this.productNum = productNum;
            }

            public String getInitPrice() {
                return initPrice;
            }

            public void setInitPrice(String initPrice) {
                this.initPrice = initPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getViewProductType() {
                return viewProductType;
            }

            public void setViewProductType(String viewProductType) {
                this.viewProductType = viewProductType;
            }

            public List<String> getRuleNames() {
                return ruleNames;
            }

            public void setRuleNames(List<String> ruleNames) {
                this.ruleNames = ruleNames;
            }

            public List<String> getCouponTagNames() {
                return couponTagNames;
            }

            public void setCouponTagNames(List<String> couponTagNames) {
                this.couponTagNames = couponTagNames;
            }

            public String getIsCourseMess() {
                return isCourseMess;
            }

            public void setIsCourseMess(String isCourseMess) {
                this.isCourseMess = isCourseMess;
            }



            /**
             * Private, so outside code cannot see the raw string; only isSelectedToPay reads it.
             */
            private String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }


            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getViewClassId() {
                return viewClassId;
            }

            public void setViewClassId(int viewClassId) {
                this.viewClassId = viewClassId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getMealBaseId() {
                return mealBaseId;
            }

            public void setMealBaseId(String mealBaseId) {
                this.mealBaseId = mealBaseId;
            }


            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getEduSubjectName() {
                return eduSubjectName;
            }

            public void setEduSubjectName(String eduSubjectName) {
                this.eduSubjectName = eduSubjectName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getShowServiceName() {
                return showServiceName;
            }

            public void setShowServiceName(String showServiceName) {
                this.showServiceName = showServiceName;
            }

            public String getBookType() {
                return bookType;
            }

            public void setBookType(String bookType) {
                this.bookType = bookType;
            }

            public String getMealName() {
                return mealName;
            }

            public void setMealName(String mealName) {
                this.mealName = mealName;
            }

            public String getIsUnite() {
                return isUnite;
            }

            public void setIsUnite(String isUnite) {
                this.isUnite = isUnite;
            }

            public String getSubjectNum() {
                return subjectNum;
            }

            public void setSubjectNum(String subjectNum) {
                this.subjectNum = subjectNum;
            }

            public String getCourseEduId() {
                return courseEduId;
            }

            public void setCourseEduId(String courseEduId) {
                this.courseEduId = courseEduId;
            }

            public String getCourseEduName() {
                return courseEduName;
            }

            public void setCourseEduName(String courseEduName) {
                this.courseEduName = courseEduName;
            }

            public String getProductPic() {
                return productPic;
            }

            public void setProductPic(String productPic) {
                this.productPic = productPic;
            }

            public String getUniteDesc() {
                return uniteDesc;
            }

            public void setUniteDesc(String uniteDesc) {
                this.uniteDesc = uniteDesc;
            }

            public String getCanBuyUnite() {
                return canBuyUnite;
            }

            public void setCanBuyUnite(String canBuyUnite) {
                this.canBuyUnite = canBuyUnite;
            }

            public int getPracticeFlag() {
                return practiceFlag;
            }

            public void setPracticeFlag(int practiceFlag) {
                this.practiceFlag = practiceFlag;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public boolean isSeckillTag() {
                return seckillTag;
            }

            public void setSeckillTag(boolean seckillTag) {
                this.seckillTag = seckillTag;
            }

            public String getSecPrice() {
                return secPrice;
            }

            public void setSecPrice(String secPrice) {
                this.secPrice = secPrice;
            }

            public String getKillPrice() {
                return killPrice;
            }

            public void setKillPrice(String killPrice) {
                this.killPrice = killPrice;
            }

            public int getSecKillSubjectType() {
                return secKillSubjectType;
            }

            public void setSecKillSubjectType(int secKillSubjectType) {
                this.secKillSubjectType = secKillSubjectType;
            }

            public int getKillStatu() {
                return killStatu;
            }

            public void setKillStatu(int killStatu) {
                this.killStatu = killStatu;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public String getFrontMoney() {
                return frontMoney;
            }

            public void setFrontMoney(String frontMoney) {
                this.frontMoney = frontMoney;
            }

            public boolean isSelectedToDeleted() {
                return selectedToDeleted;
            }

            public void setSelectedToDeleted(boolean selectedToDeleted) {
                this.selectedToDeleted = selectedToDeleted;
            }

            /**
             * Returns whether the item counts as chosen for payment, and the seckill check wins
             * over selected. With secKillSubjectType 2 and killStatu 3, it returns false even when
             * selected is "1". With type 2 and killStatu 1, or type 1 and killStatu 0, it falls
             * through and returns true only if selected is exactly "1".
             */
            public boolean isSelectedToPay() {
                // for seckill type 2, items in kill status 0, 2 or 3 can't be paid
                if (secKillSubjectType == 2) {
                    if (killStatu == 0 || killStatu == 2 || killStatu == 3) {
                        return false;
                    }
                }
                // The literal is the receiver of equals, so a null selected yields false instead
                // of throwing.
                if ("1".equals(getSelected())) {
                    return true;
                } else {
                    return false;
                }
            }

            /**
             * Always writes "1" or "0" into selected, so isSelectedToPay then sees a definite
             * value. It does not lift the seckill block, so setSelectedToPay(true) on a blocked
             * item still reads back false.
             */
            public void setSelectedToPay(boolean selected) {
                if(selected){
                    setSelected("1");
                }else{
                    setSelected("0");
                }
            }



            public List<AttatchListBean> getAttatchList() {
                return attatchList;
            }

            public void setAttatchList(List<AttatchListBean> attatchList) {
                this.attatchList = attatchList;
            }



            /**
             * One attachment of a cart item. Like the other beans, it only stores values:
             * productId and productType are ints defaulting to 0, and the rest are nullable
             * Strings.
             */
            public static class AttatchListBean {
                private int productId;
                private String showInfo;
                private String productName;
                private String printName;
                private String shortName;
                private String initPrice;
                private String price;
                /**
                 * Kept as a String, so any numeric use needs parsing first.
                 */
                private String listNum;
                private int productType;
                /**
                 * A String id beside the int productId; nothing here relates the two.
                 */
                private String attachProductId;

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public String getAttachProductId() {
                    return attachProductId;
                }

                public void setAttachProductId(String attachProductId) {
                    this.attachProductId = attachProductId;
                }

                public String getShowInfo() {
                    return showInfo;
                }

                public void setShowInfo(String showInfo) {
                    this.showInfo = showInfo;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getPrintName() {
                    return printName;
                }

                public void setPrintName(String printName) {
                    this.printName = printName;
                }

                public String getShortName() {
                    return shortName;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }

                public String getInitPrice() {
                    return initPrice;
                }

                public void setInitPrice(String initPrice) {
                    this.initPrice = initPrice;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getListNum() {
                    return listNum;
                }

                public void setListNum(String listNum) {
                    this.listNum = listNum;
                }

                public int getProductType() {
                    return productType;
                }

                public void setProductType(int productType) {
                    this.productType = productType;
                }
            }

        }

    }
}
