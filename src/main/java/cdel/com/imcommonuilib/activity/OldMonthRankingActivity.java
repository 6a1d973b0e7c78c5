/*
 * Declares an activity that adds no members to FragmentActivity.
 */
package cdel.com.imcommonuilib.activity;

import androidx.fragment.app.FragmentActivity;

public class OldMonthRankingActivity extends FragmentActivity {
}
