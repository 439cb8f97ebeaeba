package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.lornelia.cloudpcsdk.cloudpc.utils.TestNetManager;
import com.lornelia.cloudpcsdk.cloudpc.wiget.testserver.GridSpacingItemDecoration;
import com.lornelia.cloudpcsdk.cloudpc.wiget.testserver.TestServerListAdapter;

/**
 * 机房测速列表（数据来自 TestNetManager）
 */
public class TestServerListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = SdkViews.page(this, "网络测速");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SdkViews.dp(this, 12), SdkViews.dp(this, 12)));
        TestServerListAdapter adapter = new TestServerListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(adapter.sortByDelay(TestNetManager.getServers()));
        if (adapter.getItemCount() == 0) {
            root.addView(SdkViews.text(this, "暂无机房数据"));
        }
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
