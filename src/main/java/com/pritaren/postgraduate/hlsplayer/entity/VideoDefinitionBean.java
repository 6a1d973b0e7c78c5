/*
 * Maps a definition response whose payload carries three values, read only through getters.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import com.google.gson.annotations.SerializedName;

public class VideoDefinitionBean extends BaseBean<VideoDefinitionBean.VideoDefinitionInfo> {

    public static class VideoDefinitionInfo {

        /**
         * Gson's SerializedName binds the keys effect_h, effect_g and effect_k to these fields,
         * which Gson fills by reflection, so no setters are needed, and renaming a field does not
         * change its key.
         */
        @SerializedName("effect_h")
        private String FHD;

        @SerializedName("effect_g")
        private String HD;

        @SerializedName("effect_k")
        private String SD;

        public String getHD() {
            return HD;
        }

        public String getSD() {
            return SD;
        }

        public String getFHD() {
            return FHD;
        }
    }
}
