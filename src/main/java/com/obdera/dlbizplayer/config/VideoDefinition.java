package com.obdera.dlbizplayer.config;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlbizplayer.BizResources.StringRes;

import java.util.HashMap;

/**
 * 高清 和 支持的高清
 */
public class VideoDefinition {

    //按照从高到低，定义变量
    //默认清晰度为高清
    //支持的清晰度
    // 1：flash_h
    // 2：flash_g
    // 4：flash_k

    /**
     * 1、flash_h 超清
     * 2、flash_g HD 高清
     * 4、flash_k SD 标清
     */
    private static HashMap<String, Integer> definitionLevels = new HashMap<>();

    static {
        // These values are the bits used in the mask stored by enableFlashH, enableFlashG and
        // enableFlashK.
        definitionLevels.put("flash_h", 1);
        definitionLevels.put("flash_g", 2);
        definitionLevels.put("flash_k", 4);
    }

    /**
     * 判断支持的清晰度标志位是否包含给定的标志位。0100，1111
     */
    public static boolean hasSupportFlag(int websiteFlag) {
        // Every bit in websiteFlag must be set. With a mask of 5, flag 4 gives true and flag 2
        // gives false. A flag of 0 always gives true.
        return (BizPlayerSettings.getInstance().getSupportDefinition() & websiteFlag) == websiteFlag;
    }

    /**
     * The supported definitions are known, so the viewer can choose among them; else the course screen loads them
     * and taps again only once one is known.
     */
    public static boolean canSwitch() {
        return hasAnySupportDefinition();
    }

    /**
     * 判断当前清晰度是否支持
     */
    public static boolean isDefinitionSupported(String definition) {
        // Null or unknown keys count as unsupported.
        if (definitionLevels.containsKey(definition)) {
            return hasSupportFlag(definitionLevels.get(definition));
        }
        return false;
    }

    /**
     * 获取清晰度显示文本（获取界面展示的文本）
     */
    public static String getDefinitionLabel(Context context, String definition) {
        String label;
        // An empty or unrecognized definition gets the HD label.
        label = context.getResources().getString(StringRes.dlplayer_video_hd);
        if (TextUtils.isEmpty(definition)) {
            return label;
        }
        switch (definition) {
            case "flash_h":
                label = context.getResources().getString(StringRes.dlplayer_video_fhd);
                break;
            case "flash_g":
                label = context.getResources().getString(StringRes.dlplayer_video_hd);
                break;
            case "flash_k":
                label = context.getResources().getString(StringRes.dlplayer_video_sd);
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * 是否存在支持的清晰度
     */
    public static boolean hasAnySupportDefinition() {
        return BizPlayerSettings.getInstance().getSupportDefinition() != 0;
    }
}
