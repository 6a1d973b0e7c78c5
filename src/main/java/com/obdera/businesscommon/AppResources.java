/*
 * Copies selected ids from this module's generated R class into nested classes named like R's own,
 * so the base screens reach one layout, two view ids, two colours and one animation through a
 * single holder. Each constant equals the R value it copies.
 */
package com.obdera.businesscommon;

/**
 * The resources the base screens name directly, under the names they use.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class layout {
        public static final int business_common_base_activity = R.layout.business_common_base_activity;
    }

    public static final class id {
        public static final int base_title = R.id.base_title;
        public static final int base_content = R.id.base_content;
    }

    public static final class ColorResources {
        public static final int main_bg_gray_color = R.color.main_bg_gray_color;
        public static final int trans = R.color.trans;
    }

    public static final class AnimResources {
        public static final int business_common_rotate = R.anim.business_common_rotate;
    }
}
