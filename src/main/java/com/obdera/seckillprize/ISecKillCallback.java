/*
 * Callback contract for flash-sale and lucky-draw events. Status, start, stop and draw-status
 * events each carry a status string and a course-type string. Two further calls report an
 * orientation switch as a string value and deliver the list of marquee tips.
 */
package com.obdera.seckillprize;

import com.obdera.seckillprize.entity.GetSecKillMarqueeTips;

import java.util.List;

public interface ISecKillCallback {

    /**
     * 秒杀状态
     */
    void onSecKillStatus(String status,String coureType);

    /**
     * 秒杀开始
     */
    void onSecKillStart(String status,String coureType);

    /**
     * 秒杀结束
     */
    void onSecKillStop(String status,String coureType);

    /**
     * 抽奖状态
     */
    void onLuckDrawStatus(String status,String coureType);

    /**
     * 横竖屏切换
     *
     */
    void onSwitchOrientation(String value);

    /**
     * 获取秒杀抽奖滚动提示
     */
    void onSecKillMarqueeTips(List<GetSecKillMarqueeTips.SecKillMarqueeTip> array);
}
