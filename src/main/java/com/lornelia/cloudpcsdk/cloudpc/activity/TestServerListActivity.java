/*
 * Speed-test screen that lays out a two-column grid and runs TestNetManager's test. When the test
 * callback runs, it fills the adapter with the servers sorted by delay, and shows the empty view
 * if none came back.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.TestNetManager;
import com.lornelia.cloudpcsdk.cloudpc.wiget.testserver.GridSpacingItemDecoration;
import com.lornelia.cloudpcsdk.cloudpc.wiget.testserver.TestServerListAdapter;

/**
 * 机房测速列表：服务端的测速机房及测出的延迟
 */
public class TestServerListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_test_server_list);
        SdkViews.title(this, "网络测速");
        RecyclerView recyclerView = findViewById(R.id.dl_test_server_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The same px20 dimension is used for both spacing arguments of the decoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.px20);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing, spacing));
        final TestServerListAdapter adapter = new TestServerListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        TestNetManager.test(this, new Runnable() {
            @Override
            public void run() {
                // The test can finish after the user has left, so results arriving for a closing
                // screen are dropped.
                if (isFinishing()) return;
                adapter.setData(adapter.sortByDelay(TestNetManager.getServers()));
                // Checked after setData, so the count reflects the new list.
                findViewById(R.id.dl_test_server_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
