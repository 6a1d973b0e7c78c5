/*
 * A dialog that only inflates the gift-failure layout through DialogCustom and adds no behaviour
 * of its own.
 */
package com.obdera.liveplus.gift.pop;

import android.content.Context;

import com.obdera.liveplus.res.R;

public class LivePlusGiftFailPop  extends DialogCustom {

    public LivePlusGiftFailPop(Context context) {
        super(context, R.layout.pop_live_plus_gift_fail,"");
    }
}
