/*
 * Builds data the player consumes: PlayerViewItem settings chosen by a flag, and PlayerItem lists
 * converted from MakeUpWare ware entries. toPlayerItems delegates to buildPlayerItems, which maps
 * each entry through toPlayerItem.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.framework.util.DeviceUtil;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.newplayer.base.BaseModel;
import com.pritaren.postgraduate.school.entity.gson.MakeUpWare;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于构造 可供播放器识别的数据集
 */

public class PlayerItemProvider implements BaseModel, FreeVideoPresenterContract {

    /**
     * 创建viewItem
     *
     * @param flag 标识符
     */
    public PlayerViewItem createViewItem(int flag) {
        PlayerViewItem viewItem = null;
        // Flags 1 and 2 build the same all-false item, and 1 also disables it; any other flag
        // returns null.
        switch (flag) {
            case 1:
                viewItem = new PlayerViewItem(false, false, false, false, false, false, false);
                viewItem.setEnabled(false);
                break;
            case 2:
                viewItem = new PlayerViewItem(false, false, false, false, false, false, false);
                break;
            default:
                break;
        }
        return viewItem;
    }

    public List<PlayerItem> toPlayerItems(List<MakeUpWare.WareListEntity> list) {
        return buildPlayerItems(list);
    }

    /**
     * 构造播放数据集
     *
     * @param list 进行构造的资源列表
     */
    private List<PlayerItem> buildPlayerItems(List<MakeUpWare.WareListEntity> list) {
        // A null or empty list returns null rather than an empty list. Null entries are skipped,
        // so the result can be shorter than the input.
        if (list != null && list.size() > 0) {
            List<PlayerItem> items = new ArrayList<>();
            for (MakeUpWare.WareListEntity cwVideo : list) {
                PlayerItem item = toPlayerItem(cwVideo);
                if (item != null) {

                    items.add(item);
                }
            }
            return items;
        } else {
            return null;
        }
    }

    /**
     * 构造播放单位
     *
     * @param cwVideo 补录课件
     */
    private PlayerItem toPlayerItem(MakeUpWare.WareListEntity cwVideo) {
        if (cwVideo == null) {
            return null;
        }
        // The ware URL fills the constructor, videoUrl and playUrl; the ware id fills cwareId,
        // videoId and id; the name fills title, videoName and cwareName.
        PlayerItem item = new PlayerItem(cwVideo.getCwUrl());
        item.setPlayerMode(4);
        item.setVideoType(4);
        item.setCwareId(cwVideo.getCwID());
        item.setVideoUrl(cwVideo.getCwUrl());
        item.setTitle(cwVideo.getCwName());
        item.setStatsFlag("flash_g");
        item.setVideoId(cwVideo.getCwID());
        item.setBizType("edu_course");
        item.setPlayUrl(cwVideo.getCwUrl());
        item.setId(cwVideo.getCwID());
        item.setVideoName(cwVideo.getCwName());
        item.setCwareName(cwVideo.getCwName());
        item.setPlayable(true);
        // Each item carries the device id read through the application context.
        item.setDeviceId(DeviceUtil.getDeviceId(ModelApplication.getAppContext()));
        return item;
    }


}
