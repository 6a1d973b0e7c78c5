package com.obdera.liveplus.gift.views.pagergrid;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Lets a fling of the gift grid stop on a whole row, as PagerSnapHelper does.
 */
public class PagerGridSnapHelper extends PagerSnapHelper {
}
