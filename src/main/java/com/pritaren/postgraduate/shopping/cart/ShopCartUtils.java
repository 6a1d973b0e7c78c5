/*
 * Static helpers that read and change the shopping cart model and turn its item rows into the
 * comma-separated productId:num strings sent to the server. The model is a list of groups, each
 * holding item rows. Each row has one flag for paying and one for deleting, and in pay mode the
 * selection helpers skip rows that isSeckillBlocked rejects. The network flows check input,
 * network and login, then ask HomeClient which product ids the user has already paid for. They
 * drop those ids, rebuild the param with filterProductParam, and either add to the cart or open
 * the confirm-order page. Count refreshes store the new cart count in AppConfig and post an
 * "updateCount" event.
 */
package com.pritaren.postgraduate.shopping.cart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.entity.UserProductPayedInfo;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.shopping.activities.OrderCommonWebActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.bean.JSAddShopCartBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartNumBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import com.obdera.dlconfig.dlutil.JsonParser2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 购物车业务工具类
 */
public class ShopCartUtils {

    public static String cartParam = "";
    public static String orderParam = "";
    /** Where the cart or the order was entered from (set by the entry pages). */
    public static String cachedIds = "";
    public static String cachedParams = "";
    public static String entrySource = "";
    public static String source = "";

    /**
     * 拼接商品ID参数，以 | 分隔
     *
     * @param ids 商品ID列表
     * @return 拼接后的字符串
     */
    public static String joinIds(List<String> ids) {
        if (ListUtil.isEmpty(ids)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            // The separator is added only once something has been written, so ["12","34"] gives
            // "12|34", and a leading empty id adds no separator: ["", "7"] gives "7".
            if (sb.length() != 0)
                sb.append("|");
            sb.append(ids.get(i));
        }
        return sb.toString();
    }

    /**
     * The item's offer rules for its offer line, one after another.
     */
    public static String joinRuleNames(List<String> ruleNames) {
        if (ListUtil.isEmpty(ruleNames)) return "";
        StringBuilder sb = new StringBuilder();
        for (String name : ruleNames) {
            // Empty names are dropped before the length check, so ["A", "", "B"] becomes "A；B"
            // with the full-width semicolon and no doubled separator.
            if (TextUtils.isEmpty(name)) continue;
            if (sb.length() != 0)
                sb.append("；");
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * The query that names the item's offer and gift details ("" without a product id).
     */
    public static String buildDetailUrl(ShopCartBean.SaleTypesBean.CartInfosBean item) {
        if (item == null || TextUtils.isEmpty(item.getProductId())) return "";
        // A null course id still emits the key with an empty value, e.g. product "7" with no
        // course gives "productId=7&courseEduId=".
        return "productId=" + item.getProductId() + "&courseEduId=" + (item.getCourseEduId() == null ? "" : item.getCourseEduId());
    }

    /**
     * 购物车是否包含在线和定金两种商品
     *
     * @param cartGroups 购物车分组数据
     * @return true-两种都有，false-只有一种
     */
    public static boolean hasBothPayTypes(List<ShopCartBean.SaleTypesBean> cartGroups) {
        if (ListUtil.isEmpty(cartGroups)) return false;
        // Every non-null row counts, selected or not; only payType 0 and 1 are tallied, so rows of
        // any other payType never make the result true.
        int onlineTypeCount = 0, depositTypeCount = 0;
        for (ShopCartBean.SaleTypesBean group : cartGroups) {
            if (group == null || ListUtil.isEmpty(group.getCartInfos()))
                continue;

            for (ShopCartBean.SaleTypesBean.CartInfosBean info : group.getCartInfos()) {
                if (info == null)
                    continue;

                if (info.getPayType() == 0) {
                    onlineTypeCount++;
                } else if (info.getPayType() == 1) {
                    depositTypeCount++;
                }
            }
        }

        return onlineTypeCount > 0 && depositTypeCount > 0;
    }

    /**
     * 购物车选中的商品及指定组中的商品是否同时包含在线和定金两种
     *
     * @param cartGroups 购物车分组数据
     * @param group      待检查的组
     * @return true-两种都有，false-只有一种
     */
    public static boolean hasBothPayTypesWithGroup(List<ShopCartBean.SaleTypesBean> cartGroups, ShopCartBean.SaleTypesBean group) {
        // An empty cart gives false even when the group alone holds both pay types.
        if (ListUtil.isEmpty(cartGroups) || (group == null || ListUtil.isEmpty(group.getCartInfos())))
            return false;

        int onlineTypeCount = 0, depositTypeCount = 0;
        for (ShopCartBean.SaleTypesBean cartGroup : cartGroups) {
            if (cartGroup == null || ListUtil.isEmpty(cartGroup.getCartInfos()))
                continue;

            for (ShopCartBean.SaleTypesBean.CartInfosBean info : cartGroup.getCartInfos()) {
                if (info == null || !info.isSelectedToPay())
                    continue;

                if (info.getPayType() == 0) {
                    onlineTypeCount++;
                } else if (info.getPayType() == 1) {
                    depositTypeCount++;
                }
            }
        }

        // The group's rows count whether or not they are selected; if the group is also in
        // cartGroups its selected rows are counted twice, which changes nothing since only whether
        // each count is above zero matters.
        for (ShopCartBean.SaleTypesBean.CartInfosBean info : group.getCartInfos()) {
            if (info == null)
                continue;

            if (info.getPayType() == 0) {
                onlineTypeCount++;
            } else if (info.getPayType() == 1) {
                depositTypeCount++;
            }
        }

        return onlineTypeCount > 0 && depositTypeCount > 0;
    }

    /**
     * 购物车选中的商品及指定的商品是否同时包含在线和定金两种
     *
     * @param cartGroups 购物车分组数据
     * @param item       待检查的商品
     * @return true-两种都有，false-只有一种
     */
    public static boolean hasBothPayTypesWithItem(List<ShopCartBean.SaleTypesBean> cartGroups, ShopCartBean.SaleTypesBean.CartInfosBean item) {
        // An empty cart gives false before the item is looked at.
        if (ListUtil.isEmpty(cartGroups) || item == null)
            return false;

        int onlineTypeCount = 0, depositTypeCount = 0;
        for (ShopCartBean.SaleTypesBean cartGroup : cartGroups) {
            if (cartGroup == null || ListUtil.isEmpty(cartGroup.getCartInfos()))
                continue;

            for (ShopCartBean.SaleTypesBean.CartInfosBean info : cartGroup.getCartInfos()) {
                if (info == null || !info.isSelectedToPay())
                    continue;

                if (info.getPayType() == 0) {
                    onlineTypeCount++;
                } else if (info.getPayType() == 1) {
                    depositTypeCount++;
                }
            }
        }

        // The candidate item counts even when it is not selected, e.g. selected rows all of
        // payType 0 plus an item of payType 1 give true.
        if (item.getPayType() == 0) {
            onlineTypeCount++;
        } else if (item.getPayType() == 1) {
            depositTypeCount++;
        }

        return onlineTypeCount > 0 && depositTypeCount > 0;
    }

    /**
     * 已勾选的商品中是否包含定金商品
     *
     * @param cartGroups 购物车分组数据
     * @return true-是，false-否
     */
    public static boolean hasSelectedDepositItem(List<ShopCartBean.SaleTypesBean> cartGroups) {
        if (ListUtil.isEmpty(cartGroups)) return false;
        for (ShopCartBean.SaleTypesBean group : cartGroups) {
            if (group == null || ListUtil.isEmpty(group.getCartInfos()))
                continue;

            for (ShopCartBean.SaleTypesBean.CartInfosBean info : group.getCartInfos()) {
                if (info == null || !info.isSelectedToPay())
                    continue;

                // Returns at the first selected payType 1 row without visiting the rest.
                if (info.getPayType() == 1)
                    return true;
            }
        }

        return false;
    }

    /**
     * 计算已勾选的定金商品的支付金额
     *
     * @param cartGroups 购物车分组数据
     * @return 支付金额
     */
    public static Double calcFrontMoneyTotal(List<ShopCartBean.SaleTypesBean> cartGroups) {
        // With no groups, or no rows in any group, the result is null rather than 0.
        if (ListUtil.isEmpty(cartGroups)) return null;
        List<ShopCartBean.SaleTypesBean.CartInfosBean> allItems = new ArrayList<>();
        for (ShopCartBean.SaleTypesBean group : cartGroups) {
            if (group == null || ListUtil.isEmpty(group.getCartInfos()))
                continue;
            allItems.addAll(group.getCartInfos());
        }

        if (ListUtil.isEmpty(allItems)) return null;

        // total stays null until a selected payType 1 row is seen, so no selected deposit row
        // gives null, while selected deposit rows that all have an empty frontMoney give 0.0.
        BigDecimal total = null, tmp;

        for (ShopCartBean.SaleTypesBean.CartInfosBean item : allItems) {
            if (item == null || !item.isSelectedToPay())
                continue;
            // A frontMoney or productNum that is not a number throws inside the try, so only that
            // row is skipped; total has already been set to 0.00 by then.
            try {
                if (item.getPayType() == 1) {
                    if (total == null)
                        total = new BigDecimal("0.00");

                    if (StringUtils.isEmpty(item.getFrontMoney()))
                        continue;

                    // Each row is rounded half-up to two places before being added, e.g.
                    // frontMoney "10.5" with productNum "3" adds 31.50, and "33.335" with 1 adds
                    // 33.34.
                    tmp = new BigDecimal(item.getFrontMoney());
                    tmp = tmp.multiply(new BigDecimal("" + item.getProductNum()));
                    tmp = tmp.setScale(2, BigDecimal.ROUND_HALF_UP);
                    total = total.add(tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return total != null ? total.doubleValue() : null;
    }

    /**
     * 拼接ProductId参数，格式productId1:num1,...，根据不同条件拼接
     *
     * @param cartGroups        购物车分组数据
     * @param isOperatingDelete 是否为删除数据
     * @param carryNum          是否携带购买数量，true-携带，false-仅携带productId
     * @return 拼接后的字符串
     */
    public static String buildProductIdParam(List<ShopCartBean.SaleTypesBean> cartGroups, boolean isOperatingDelete, boolean carryNum) {
        if (ListUtil.isEmpty(cartGroups)) return "";
        List<ShopCartBean.SaleTypesBean.CartInfosBean> allItems = new ArrayList<>();
        for (ShopCartBean.SaleTypesBean group : cartGroups) {
            if (group == null || ListUtil.isEmpty(group.getCartInfos()))
                continue;
            allItems.addAll(group.getCartInfos());
        }
        if (ListUtil.isEmpty(allItems)) return "";
        StringBuilder param = new StringBuilder();

        for (ShopCartBean.SaleTypesBean.CartInfosBean item : allItems) {
            // isOperatingDelete picks which of the two row flags decides inclusion; the other flag
            // is ignored.
            boolean needRefresh = isOperatingDelete ? item.isSelectedToDeleted() : item.isSelectedToPay();
            if (!needRefresh)
                continue;

            if (param.length() != 0)
                param.append(",");

            param.append(item.getProductId());

            // Example: rows 5 (num 2) and 8 (num 1), both selected, give "5:2,8:1", or "5,8" when
            // carryNum is false.
            if (carryNum) {
                //包含购买数量
                param.append(":");
                param.append(item.getProductNum());
            }
        }

        return param.toString();
    }

    /**
     * 拼接ProductId参数，只拼接商品是定金的数据
     *
     * @param cartGroups 购物车分组数据
     * @return 拼接后的字符串
     */
    public static String buildDepositParam(List<ShopCartBean.SaleTypesBean> cartGroups) {
        if (ListUtil.isEmpty(cartGroups)) return "";
        List<ShopCartBean.SaleTypesBean.CartInfosBean> allItems = new ArrayList<>();
        for (ShopCartBean.SaleTypesBean group : cartGroups) {
            if (group == null || ListUtil.isEmpty(group.getCartInfos()))
                continue;
            allItems.addAll(group.getCartInfos());
        }

        if (ListUtil.isEmpty(allItems)) return "";

        StringBuilder param = new StringBuilder();

        for (ShopCartBean.SaleTypesBean.CartInfosBean item : allItems) {
            if (item == null)
                continue;

            // Only rows that are selected to pay, have payType 1 and a non-empty productId are
            // written; an empty productNum becomes 1, e.g. "5:1,9:2".
            if (!StringUtils.isEmpty(item.getProductId()) && item.isSelectedToPay() && item.getPayType() == 1/*商品是定金*/) {
                if (param.length() != 0)
                    param.append(",");

                param.append(item.getProductId());
                param.append(":");
                //包含购买数量
                param.append(StringUtils.isEmpty(item.getProductNum()) ? "1" : item.getProductNum());
            }
        }

        return param.toString();
    }

    /**
     * 拼接单个商品的productId:productNum
     *
     * @param item 购物车item数据
     * @return productId:productNum
     */
    public static String formatProductParam(ShopCartBean.SaleTypesBean.CartInfosBean item) {
        // A null item gives an empty string instead of a pair.
        return null == item ? "" : item.getProductId() + ":" + item.getProductNum();
    }

    /**
     * 拼接商品Id:商品数量参数，格式productId1:num1,....
     *
     * @param data 商品数据
     * @return 拼接后的字符串
     */
    public static String buildProductNumParam(List<JSAddShopCartBean.ProductListBean> data) {
        if (ListUtil.isEmpty(data))
            return "";

        StringBuilder productNum = new StringBuilder();

        for (JSAddShopCartBean.ProductListBean product : data) {
            if (productNum.length() != 0) {
                productNum.append(",");
            }

            productNum.append(product.getProductID());
            productNum.append(":");
            // An empty num falls back to 1, e.g. product 3 with num "2" and product 4 with num ""
            // give "3:2,4:1".
            productNum.append(StringUtils.isEmpty(product.getNum()) ? 1 : product.getNum());
        }

        return productNum.toString();
    }

    /**
     * 过滤购买参数，数组取交集
     *
     * @param allProducts 所有的商品ProductId集合
     * @param buyParam    购买参数，格式productId:num1,....
     * @return 过滤后的购买参数
     */
    private static String filterProductParam(List<String> allProducts, String buyParam) {
        if (ListUtil.isEmpty(allProducts) || StringUtils.isEmpty(buyParam))
            return "";

        StringBuilder productParam = new StringBuilder();
        String[] buyParams = buyParam.split(",");
        String[] tmp;
        // Output follows the order of allProducts, not of buyParam, and each kept id carries the
        // num it had in buyParam. An entry without ":" gets 1. Example: allProducts ["8","5"] and
        // buyParam "5:2,8,9:1" give "8:1,5:2", and 9 is dropped.
        for (String product : allProducts) {
            if (StringUtils.isEmpty(product))
                continue;

            for (String param : buyParams) {
                if (StringUtils.isEmpty(param))
                    continue;

                tmp = param.split(":");
                // Ids are compared exactly as text, so "05" in buyParam does not match "5".
                if (tmp[0].equals(product)) {
                    if (productParam.length() != 0) {
                        productParam.append(",");
                    }

                    productParam.append(tmp[0]);
                    productParam.append(":");

                    if (tmp.length > 1) {
                        productParam.append(tmp[1]);
                    } else {
                        productParam.append(1);
                    }
                }
            }
        }

        return productParam.toString();
    }

    /**
     * 拼接productNum参数，数量均为1
     *
     * @param productIds 商品Id集合
     * @return productId1:1,...
     */
    public static String buildDefaultNumParam(List<String> productIds) {
        if (ListUtil.isEmpty(productIds))
            return "";

        StringBuilder numParam = new StringBuilder();

        for (int i = 0; i < productIds.size(); i++) {
            if (StringUtils.isEmpty(productIds.get(i)))
                continue;

            // Empty ids are skipped before this check, so ["3", "", "4"] gives "3:1,4:1" with no
            // stray comma.
            if (numParam.length() == 0) {
                numParam.append(productIds.get(i));
                numParam.append(":");
                numParam.append("1");
            } else {
                numParam.append(",");
                numParam.append(productIds.get(i));
                numParam.append(":");
                numParam.append("1");
            }
        }

        return numParam.toString();
    }

    /**
     * 拼接单个商品的productId:1
     *
     * @param productId 商品ID
     * @return productId:1
     */
    public static String formatDefaultNum(String productId) {
        return StringUtils.isEmpty(productId) ? "" : productId + ":1";
    }

    /**
     * 商品是否对应的秒杀商品，且秒杀未开始或是结束
     *
     * @param item 商品信息
     * @return true-不能勾选，false-可以勾选
     */
    public static boolean isSeckillBlocked(ShopCartBean.SaleTypesBean.CartInfosBean item) {
        if (item == null)
            return false;

        // A row is blocked only when secKillSubjectType is 2 and killStatu is 0, 2 or 3; killStatu
        // 1 or any other value leaves it selectable, and a null item is never blocked.
        return item.getSecKillSubjectType() == 2
                && (item.getKillStatu() == 0
                || item.getKillStatu() == 2
                || item.getKillStatu() == 3);
    }

    /**
     * 组内的商品是否全部是秒杀商品，且秒杀状态都不为1
     *
     * @param cartInfos cartInfos
     * @return true-全部是，false-不是或是无法判断
     */
    public static boolean isAllSeckillItems(List<ShopCartBean.SaleTypesBean.CartInfosBean> cartInfos) {
        if (ListUtil.isEmpty(cartInfos))
            return false;

        ShopCartBean.SaleTypesBean.CartInfosBean item;
        for (int i = 0; i < cartInfos.size(); i++) {
            item = cartInfos.get(i);
            // Null rows are skipped, so a non-empty list holding only nulls returns true.
            if (item == null)
                continue;
            // Any row whose type is not 2, or whose status is 1, ends the scan with false; every
            // status other than 1 passes here, a wider set than the 0, 2 and 3 that
            // isSeckillBlocked checks.
            if (item.getSecKillSubjectType() != 2) {
                //购物车中的商品不是秒杀商品
                return false;
            } else if (item.getSecKillSubjectType() == 2) {
                if (item.getKillStatu() == 1) {
                    //秒杀状态为1的商品
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 分组内是否所有的商品都是秒杀状态不为1的秒杀商品
     *
     * @param cartGroups cartGroups
     * @return true-全部是，false-不是或是无法判断
     */
    public static boolean isAllSeckillGroups(List<ShopCartBean.SaleTypesBean> cartGroups) {
        if (ListUtil.isEmpty(cartGroups))
            return false;

        for (int i = 0; i < cartGroups.size(); i++) {
            // A group with an empty row list makes isAllSeckillItems return false, so one empty
            // group makes the whole answer false.
            if (!isAllSeckillItems(cartGroups.get(i).getCartInfos())) {
                return false;
            }
        }

        return true;
    }

    /**
     * 组内商品是否都被选中，排除秒杀未开始和结束的商品
     *
     * @param cartInfos         cartInfos
     * @param isOperatingDelete 是否是删除操作
     * @return true-全选，false-非全选
     */
    public static boolean isAllSelected(List<ShopCartBean.SaleTypesBean.CartInfosBean> cartInfos, boolean isOperatingDelete) {
        if (ListUtil.isEmpty(cartInfos))
            return false;

        ShopCartBean.SaleTypesBean.CartInfosBean item;
        for (int i = 0; i < cartInfos.size(); i++) {
            item = cartInfos.get(i);
            // In pay mode blocked seckill rows are ignored, so a group made only of blocked rows
            // counts as fully selected; in delete mode every row must be ticked.
            if (!isOperatingDelete) {
                //购买操作
                boolean isSeckillBlocked = isSeckillBlocked(item);
                if (!isSeckillBlocked) {
                    //不是秒杀阻止商品
                    if (!item.isSelectedToPay())
                        return false;
                }
            } else {
                //删除操作
                if (!item.isSelectedToDeleted())
                    return false;
            }
        }

        return true;
    }

    /**
     * 分组内商品是否都被选中，排除秒杀未开始和结束的商品
     *
     * @param cartGroups        cartGroups
     * @param isOperatingDelete 是否是删除操作
     * @return true-全选，false-非全选
     */
    public static boolean isAllGroupsSelected(List<ShopCartBean.SaleTypesBean> cartGroups, boolean isOperatingDelete) {
        if (ListUtil.isEmpty(cartGroups))
            return false;

        for (int i = 0; i < cartGroups.size(); i++) {
            // One group that is not fully selected, or that has an empty row list, makes the whole
            // cart not fully selected.
            if (!isAllSelected(cartGroups.get(i).getCartInfos(), isOperatingDelete))
                return false;//组内非全选，整个购物车不是全选
        }

        return true;
    }

    /**
     * 设置商品全选或全不选
     *
     * @param cartGroups        cartGroups
     * @param isAllSelected     是否是全选
     * @param isOperatingDelete 是否是删除操作
     */
    public static void setSelectionForAll(List<ShopCartBean.SaleTypesBean> cartGroups, boolean isAllSelected, boolean isOperatingDelete) {
        if (ListUtil.isEmpty(cartGroups))
            return;

        for (int i = 0; i < cartGroups.size(); i++) {
            setSelectionForGroup(cartGroups.get(i), isAllSelected, isOperatingDelete);
        }
    }

    /**
     * 设置组内商品全选或全不选，不包括秒杀活动未开始和已结束的商品
     *
     * @param group             group
     * @param isAllSelected     是否是全选
     * @param isOperatingDelete 是否是删除操作
     */
    public static void setSelectionForGroup(ShopCartBean.SaleTypesBean group, boolean isAllSelected, boolean isOperatingDelete) {
        if (null == group || ListUtil.isEmpty(group.getCartInfos())) return;

        ShopCartBean.SaleTypesBean.CartInfosBean item;
        for (ShopCartBean.SaleTypesBean.CartInfosBean cartInfo : group.getCartInfos()) {
            item = cartInfo;

            if (!isOperatingDelete) {
                // Blocked rows keep their current pay flag instead of being set; this matches
                // isAllSelected, which ignores them, so after select-all that check reports each
                // non-empty group as selected.
                boolean isSeckillBlocked = isSeckillBlocked(item);
                if (isSeckillBlocked) {
                    //秒杀商品不能勾选
                    continue;
                }

                item.setSelectedToPay(isAllSelected);
            } else {
                // In delete mode every row is set, blocked or not.
                item.setSelectedToDeleted(isAllSelected);
            }
        }
    }

    /**
     * 统计已选中商品的数量
     *
     * @param cartGroups        cartGroups
     * @param isOperatingDelete 是否是删除操作
     * @return 已选中商品的总数
     */
    public static int countSelectedNum(List<ShopCartBean.SaleTypesBean> cartGroups, boolean isOperatingDelete) {
        // The total adds each selected row's productNum, not the number of rows, e.g. two selected
        // rows with nums 2 and 3 give 5.
        int selectedNum = 0;
        if (!ListUtil.isEmpty(cartGroups)) {
            ShopCartBean.SaleTypesBean.CartInfosBean item;
            boolean isSelected;

            for (int i = 0; i < cartGroups.size(); i++) {
                if (ListUtil.isEmpty(cartGroups.get(i).getCartInfos())) {
                    continue;
                }

                List<ShopCartBean.SaleTypesBean.CartInfosBean> cartInfos = cartGroups.get(i).getCartInfos();
                for (int j = 0; j < cartInfos.size(); j++) {
                    item = cartInfos.get(j);

                    if (!isOperatingDelete) {
                        // In pay mode blocked rows are left out of the total even if their pay
                        // flag is set.
                        boolean isSeckillBlocked = isSeckillBlocked(item);
                        if (isSeckillBlocked) {
                            //秒杀商品不能勾选
                            continue;
                        }

                        isSelected = item.isSelectedToPay();
                    } else {
                        isSelected = item.isSelectedToDeleted();
                    }

                    if (!isSelected)
                        continue;

                    try {
                        // A productNum that does not parse as an integer is skipped and adds
                        // nothing.
                        selectedNum += Integer.valueOf(item.getProductNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return selectedNum;
    }

    /**
     * 获取空字符串
     */
    public static String emptyString() {
        return new StringBuilder().toString();
    }

    /**
     * 解析productId参数
     */
    private static ArrayList<String> parseProductIds(String buyParam) {
        ArrayList<String> productIds = new ArrayList<>();

        // An empty input gives an empty list, never null.
        if (TextUtils.isEmpty(buyParam)) return productIds;

        try {
            // Keeps the text before the first ":" of each comma-separated entry, e.g. "5:2,8:1"
            // gives ["5","8"]; an entry with no ":" is kept whole.
            String[] buyParams = buyParam.split(",");
            for (int i = 0; i < buyParams.length; i++) {
                String[] tmp = buyParams[i].split(":");
                productIds.add(tmp[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return productIds;
    }


    /**
     * 刷新购物车数量
     */
    public static void refreshCartCount() {
        // Same as fetchCartCount with no listener, so only AppConfig and the event are updated.
        fetchCartCount(null);
    }

    /**
     * 刷新购物车数量
     *
     * @param listener CartRefreshListener
     */
    public static void fetchCartCount(final CartRefreshListener listener) {
        HomeClient.getInstance().getShopCartNum(new Observer<ShopCartNumBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShopCartNumBean shopCartNumBean) {
                // The count is stored in AppConfig before the event is posted; the posted payload
                // is always 1, so the count itself reaches others only through AppConfig.
                AppConfig.getInstance().setCartNum(shopCartNumBean.getCartNum());
                EventBus.getDefault().post(Integer.valueOf(1), "updateCount");

                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures reach only the listener; with no listener an error is dropped and the
                // stored count stays as it was.
                if (null != listener) {
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 购买商品
     *
     * @param context    context
     * @param productIds productIds，productId:num,productId:num,......
     * @param listener   PayCallback
     */
    public static void buyProducts(Context context, String productIds, PayCallback listener) {
        // Runs the add-to-cart flow of checkoutProducts with both flags false; with a null
        // listener, success shows the add-cart dialog rather than opening the cart page.
        checkoutProducts(context, productIds, false, false, listener);
    }

    /**
     * 购买商品
     *
     * @param context    context
     * @param productIds productIds，productId:num,productId:num,......
     * @param listener   PayCallback
     */
    public static void buyCartItems(final Context context, final String productIds, final boolean isDepositPage,
                                    final PayCallback listener) {
        if (StringUtils.isEmpty(productIds)) {
            ToastUtils.showToast(context, R.string.no_choose_content);
            return;
        }

        // Only the deposit page takes the paid-check and confirm-order path; other pages go
        // through buyProducts, which adds to the cart after its own network and login checks.
        if (isDepositPage) {
            // Login is checked before the network here, the reverse of checkoutProducts.
            if (!AppState.isLogin()) {
                LogoutHelper.startLoginActivity(context);
                return;
            }

            if (NetworkUtil.isConnected(context)) {
                // Only the ids are sent to the paid-info request; filterProductParam later
                // restores each kept id's num from productIds.
                final ArrayList<String> cartIds = ShopCartUtils.parseProductIds(productIds);
                if (ListUtil.isEmpty(cartIds)) {
                    ToastUtils.showToast(context, R.string.param_error);
                    return;
                }

                Integer[] ids = ShopCartUtils.toIntegerArray(cartIds);
                if (null == ids) {
                    ToastUtils.showToast(context, R.string.param_error);
                    return;
                }

                HomeClient.getInstance().getUserProductPayedInfo(ids, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DialogUtil2.showLoading(context);
                    }

                    @Override
                    public void onNext(String json) {
                        DialogUtil2.dismissLoading();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                // The ids are copied because the removal changes the list in
                                // place, which leaves cartIds as parsed.
                                List<String> buyCartIds = new ArrayList<>();
                                buyCartIds.addAll(cartIds);
                                ShopCartUtils.removePayedProductsFromJson(json, buyCartIds);
                                if (ListUtil.isEmpty(buyCartIds)) {
                                    ToastUtils.showToast(context, R.string.mall_payed_msg);
                                } else {
                                    // Example: productIds "5:2,8:1" with 8 already paid opens the
                                    // confirm page with "5:2".
                                    ShopCartUtils.openConfirmOrder(context, ShopCartUtils.filterProductParam(buyCartIds, productIds));
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when the response is empty or parsing threw; the loading dialog
                        // was already dismissed at the top of onNext.
                        ToastUtils.showToast(context, R.string.server_error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil2.dismissLoading();
                        ToastUtils.showMessage(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                ToastUtils.showMessage(context, context.getResources().getString(R.string.no_net));
            }
        } else {
            buyProducts(context, productIds, listener);
        }
    }

    /**
     * 去除已报名的商品后加入购物车
     *
     * @param context        context
     * @param productIds     productIds，productId:num,productId:num,......
     * @param badgeWeb       加入购物车后是否打开购物车页面
     * @param operatingValue 加入购物车请求的标识
     * @param listener       PayCallback
     */
    public static void checkoutProducts(final Context context, final String productIds,
                                        final boolean badgeWeb, final boolean operatingValue, final PayCallback listener) {
        if (StringUtils.isEmpty(productIds)) {
            ToastUtils.showToast(context, R.string.no_choose_content);
            return;
        }

        if (NetworkUtil.isConnected(context)) {
            // The network is checked before login here.
            if (!AppState.isLogin()) {
                LogoutHelper.startLoginActivity(context);
                return;
            }

            final ArrayList<String> cartIds = ShopCartUtils.parseProductIds(productIds);
            if (ListUtil.isEmpty(cartIds)) {
                ToastUtils.showToast(context, R.string.param_error);
                return;
            }

            Integer[] ids = ShopCartUtils.toIntegerArray(cartIds);
            if (null == ids) {
                ToastUtils.showToast(context, R.string.param_error);
                return;
            }

            // The loading dialog opened in onSubscribe is dismissed on every branch of onNext
            // except the add-to-cart one, which hands over to addToCart.
            HomeClient.getInstance().getUserProductPayedInfo(ids, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DialogUtil2.showLoading(context);
                }

                @Override
                public void onNext(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            List<String> buyCartIds = new ArrayList<>();
                            buyCartIds.addAll(cartIds);

                            UserProductPayedInfo user = JsonParser2.getInstance().fromJson(UserProductPayedInfo.class, json);
                            // A response with no result object counts as a server error here,
                            // whereas removePayedProductsFromJson leaves the list unchanged in
                            // that case.
                            if (null == user || null == user.getResult()) {
                                DialogUtil2.dismissLoading();
                                ToastUtils.showMessage(context, context.getResources().getString(R.string.server_error));
                                return;
                            }

                            UserProductPayedInfo.ProductPayedInfo productPayedInfo = user.getResult();
                            // Removes paid ids from buyCartIds in place; the returned list is the
                            // same object.
                            ShopCartUtils.removePayedProducts(productPayedInfo, buyCartIds);

                            if (ListUtil.isEmpty(buyCartIds)) {
                                DialogUtil2.dismissLoading();
                                // When nothing is left, the deposit message is chosen only if the
                                // result is in its front activity period and lists paid
                                // front-money products.
                                if (productPayedInfo.isFrontActivityPeriod() && !ListUtil.isEmpty(productPayedInfo.getPayedFrontProductIdList())) {
                                    ToastUtils.showToast(context, R.string.mall_payed_deposit_msg);
                                } else {
                                    ToastUtils.showToast(context, R.string.mall_payed_msg);
                                }
                            } else {
                                // The kept ids are rebuilt with their original nums from
                                // productIds before the cart request.
                                ShopCartUtils.addToCart(context, ShopCartUtils.filterProductParam(buyCartIds, productIds), badgeWeb, operatingValue, listener);
                            }

                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    DialogUtil2.dismissLoading();
                    ToastUtils.showMessage(context, context.getResources().getString(R.string.server_error));
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtil2.dismissLoading();
                    ToastUtils.showMessage(context, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ToastUtils.showMessage(context, context.getResources().getString(R.string.no_net));
        }
    }

    /**
     * 去除已报名的商品，productIds为空的已全部报名
     *
     * @param productPayedInfo 报名信息
     * @param allProducts      所有的商品productIds
     * @return 去除后的结果
     */
    private static List<String> removePayedProducts(UserProductPayedInfo.ProductPayedInfo productPayedInfo, List<String> allProducts) {
        // The given list is changed in place and returned; a null list is replaced by a new empty
        // one, so the result is never null.
        List<String> productIds = allProducts;
        if (null == productIds) {
            productIds = new ArrayList<>();
        }

        if (null != productPayedInfo) {
            // Ids from both the paid list and the paid front-money list are removed.
            List<Integer> payedProducts = new ArrayList<>();
            String value = "";
            if (!ListUtil.isEmpty(productPayedInfo.getPayedProductIdList())) {
                payedProducts.addAll(productPayedInfo.getPayedProductIdList());
            }

            if (!ListUtil.isEmpty(productPayedInfo.getPayedFrontProductIdList())) {
                payedProducts.addAll(productPayedInfo.getPayedFrontProductIdList());
            }

            if (!ListUtil.isEmpty(payedProducts)) {
                for (Integer id : payedProducts) {
                    // The id is turned into a String so that remove(Object) can match the String
                    // entries, since an Integer would equal none of them; for each paid id only
                    // the first equal entry is removed.
                    value = String.valueOf(id);
                    if (productIds.contains(String.valueOf(id)))
                        productIds.remove(value);
                }
            }
        }

        return productIds;
    }

    /**
     * 去掉已报名或支付的商品
     *
     * @param json       json
     * @param allProduct allproducts
     * @return 去除后的结果
     */
    public static List<String> removePayedProductsFromJson(String json, List<String> allProduct) throws Exception {
        // Parse failures propagate through the throws clause; buyCartItems catches them and shows
        // a server error.
        UserProductPayedInfo user = JsonParser2.getInstance().fromJson(UserProductPayedInfo.class, json);
        // A null parse result or a missing result object leaves allProduct unchanged.
        if (null != user) {
            UserProductPayedInfo.ProductPayedInfo productPayedInfo = user.getResult();
            if (null != productPayedInfo) {
                List<Integer> payedProducts = new ArrayList<>();
                String value;
                if (!ListUtil.isEmpty(productPayedInfo.getPayedProductIdList())) {
                    payedProducts.addAll(productPayedInfo.getPayedProductIdList());
                }

                if (!ListUtil.isEmpty(productPayedInfo.getPayedFrontProductIdList())) {
                    payedProducts.addAll(productPayedInfo.getPayedFrontProductIdList());
                }

                if (!ListUtil.isEmpty(payedProducts)) {
                    for (Integer id : payedProducts) {
                        value = String.valueOf(id);
                        if (allProduct.contains(String.valueOf(id)))
                            allProduct.remove(value);
                    }
                }
            }
        }

        return allProduct;
    }

    /**
     * 将字符串ID转换为Integer数组，无法解析的位置为null
     */
    public static Integer[] toIntegerArray(List<String> ids) {
        // An empty or null list gives null rather than an empty array, which callers treat as a
        // parameter error.
        if (ListUtil.isEmpty(ids))
            return null;

        // The array keeps the list's length and positions; an empty or unparsable id leaves null
        // at its slot, e.g. ["5","x"] gives [5, null].
        Integer[] idArray = new Integer[ids.size()];
        String id;

        for (int i = 0; i < ids.size(); i++) {
            id = ids.get(i);
            if (!TextUtils.isEmpty(id)) {
                try {
                    idArray[i] = Integer.parseInt(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return idArray;
    }

    /**
     * 加入购物车
     *
     * @param context     context
     * @param productIds  productIds
     * @param isBadgeWeb  成功后是否打开购物车页面
     * @param isOperation 加入购物车请求的标识
     * @param callback    PayCallback
     */
    private static void addToCart(final Context context, String productIds, final boolean isBadgeWeb, final boolean isOperation, final PayCallback callback) {
        HomeClient.getInstance().addCart(productIds, isOperation, new Observer<ShopCartNumBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // With no callback the method drives the UI itself, starting with a loading
                // dialog; with a callback it shows no dialog and reports to the callback instead.
                if (null == callback) {
                    DialogUtil2.showLoading(context);
                }
            }

            @Override
            public void onNext(ShopCartNumBean shopCartNumBean) {
                if (null == callback) {
                    DialogUtil2.dismissLoading();
                }

                // As in fetchCartCount, the returned count is stored in AppConfig and an
                // "updateCount" event with payload 1 is posted, before either the callback or the
                // page action runs.
                AppConfig.getInstance().setCartNum(shopCartNumBean.getCartNum());
                EventBus.getDefault().post(Integer.valueOf(1), "updateCount");

                if (null != callback) {
                    callback.onSuccess();
                    return;
                }

                // isBadgeWeb true opens the cart page; otherwise a success dialog is shown.
                if (isBadgeWeb) {
                    ShoppingCartActivity.start(context);
                } else {
                    DialogUtil2.showAddCartSuccess(context);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Without a callback the error message is shown as a toast.
                if (null == callback) {
                    DialogUtil2.dismissLoading();
                    ToastUtils.showMessage(context, e.getMessage());
                    return;
                }

                callback.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 打开确认订单页
     *
     * @param context           context
     * @param confirmParamValue 商品参数，格式productId:num,productId:num,......
     */
    public static void openConfirmOrder(Context context, final String confirmParamValue) {
        // An empty param shows a short toast instead of opening the page.
        if (StringUtils.isEmpty(confirmParamValue)) {
            ToastUtils.showToast(context, R.string.buy_no_course, Toast.LENGTH_SHORT);
            return;
        }

        ConfirmOrderH5Act.start(context, confirmParamValue, "0", "");
    }

    /**
     * 打开订单页（无网提示）
     *
     * @param context   context
     * @param badgeUrl  为"1"时打开购物车页面
     * @param orderUrl  跳转到订单页的url
     */
    public static void openOrderPage(Context context, String badgeUrl, String orderUrl) {
        // Only this entry checks the network; routeOrderPage does no check of its own.
        if (NetworkUtil.isConnected(context)) {
            ShopCartUtils.routeOrderPage(context, badgeUrl, orderUrl);
        } else {
            ToastUtils.showMessage(context, context.getResources().getString(R.string.no_net_info));
        }
    }

    public static void routeOrderPage(Context context, String badgeUrl, String orderUrl) {
        // The constant is on the left, so a null badgeUrl falls through to the web page branch.
        if ("1".equals(badgeUrl)) {
            //打开购物车页面
            ShoppingCartActivity.start(context);
        } else {
            //直接打开订单网页
            OrderCommonWebActivity.openConfirmOrder(context, orderUrl, "0", "");
        }
    }

    /**
     * Passed to addToCart; when one is given, no dialog or toast is shown and the outcome goes to
     * the callback.
     */
    public interface PayCallback {
        /**
         * 操作成功
         */
        void onSuccess();

        /**
         * 操作失败
         *
         * @param msg 错误信息
         */
        void onFailure(String msg);
    }

    /**
     * Optional listener of fetchCartCount, told after the count is stored, or given the error
     * message.
     */
    public interface CartRefreshListener {
        /**
         * 刷新成功
         */
        void onSuccess();

        /**
         * 刷新失败
         *
         * @param msg 错误信息
         */
        void onFailure(String msg);
    }
}
