package com.pritaren.postgraduate.home.activities;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.adapter.MarketAllFunctionsAdapter;
import com.pritaren.postgraduate.home.entity.MarketAllFunctionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * "All functions" from the home page's "more" icon: the function categories, each a grid of icons
 * (MarketAllFunctionsHolder loads the first one from the icon library of the user's exam).
 */
public class MarketAllFunctionsActivity extends BaseModelFragmentActivity {

    private static final String EXTRA_HAS_TUTORSHIP = "hasTutorship";

    private RecyclerView recyclerView;
    private final List<MarketAllFunctionInfo.MarketCategory> categories = new ArrayList<>();

    /**
     * @param hasTutorship 1 when the user has chosen an exam (tutorship), else 0
     */
    public static void start(Context context, int hasTutorship) {
        Intent intent = new Intent(context, MarketAllFunctionsActivity.class);
        intent.putExtra(EXTRA_HAS_TUTORSHIP, hasTutorship);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_market_all_functions);
    }

    @Override
    protected void initParams() {
        titleWidget.getTitleView().setText(R.string.home_all_functions);
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_market_all_function);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        categories.clear();
        categories.add(new MarketAllFunctionInfo.MarketCategory("0", getString(R.string.home_all_functions)));
        recyclerView.setAdapter(new MarketAllFunctionsAdapter(categories));
    }
}
