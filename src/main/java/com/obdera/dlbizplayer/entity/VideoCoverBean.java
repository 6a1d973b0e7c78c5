/*
 * Response model that carries a VideoCover payload through BaseBean; the payload keeps blockTime
 * and logoLocation as strings, and nothing here parses them.
 */
package com.obdera.dlbizplayer.entity;

import com.obdera.dlnet.bean.BaseBean;

public class VideoCoverBean extends BaseBean<VideoCoverBean.VideoCover> {
    public static class VideoCover{
        private String blockTime;
        private String logoLocation;

        public String getBlockTime() {
            return blockTime;
        }

        public void setBlockTime(String blockTime) {
            this.blockTime = blockTime;
        }

        public String getLogoLocation() {
            return logoLocation;
        }

        public void setLogoLocation(String logoLocation) {
            this.logoLocation = logoLocation;
        }
    }
}
