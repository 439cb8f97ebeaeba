/*
 * Game search screen that feeds an autocomplete dropdown and a tag list from its presenter.
 * initView sets up both adapters and then passes the search field to the presenter, which answers
 * through bindTag and onSearchResult. onSearchResult rebuilds the dropdown names and keeps a
 * parallel list of result entries. A dropdown tap maps its position back to an sid through that
 * list and opens ConnectServiceActivity. The title bar's right button opens GetNewGameActivity.
 */
package com.lornelia.netbar.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;

import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.SearchGame;
import com.lornelia.netbar.entities.Tag;
import com.lornelia.netbar.presenter.Adapter.AutoCompleteAdapter;
import com.lornelia.netbar.presenter.Adapter.TagLayoutAdapter;
import com.lornelia.netbar.presenter.SearchGameActivityP;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchGameActivity extends BaseActivity<SearchGameActivityP> implements AdapterView.OnItemClickListener, Contract.ISearchGameActivityPV {
    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    @BindView(R.id.search_View)
    AutoCompleteTextView searchView;
    @BindView(R.id.tagLayout)
    RecyclerView mTagLayout;
    private TagLayoutAdapter tagLayoutAdapter;
    /**
     * Starting contents for the autocomplete adapter; onSearchResult later replaces them through
     * the adapter.
     */
    private ArrayList<String> mGames;
    private AutoCompleteAdapter autoCompleteAdapter;
    private List<SearchGame> mGameItemDate;
    /**
     * Reused buffer of the names shown in the dropdown, cleared on each result.
     */
    private ArrayList<String> gameList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_game;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        tagLayoutAdapter = new TagLayoutAdapter(mTagLayout);
        tagLayoutAdapter.setUseLinearLayoutManager(true);
        mTagLayout.setNestedScrollingEnabled(false);
        mTagLayout.setAdapter(tagLayoutAdapter);
        // initSearch has to run before getData, so the adapter exists before any result can
        // arrive.
        initSearch();
        mPresenter.getData(searchView);
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        if (mGames == null) {
            mGames = new ArrayList<>();
        }
        autoCompleteAdapter = new AutoCompleteAdapter(getContext(), mGames);
        autoCompleteAdapter.setDefaultMode(5);
        autoCompleteAdapter.setSupportPreview(false);
        searchView.setAdapter(autoCompleteAdapter);
        searchView.setOnItemClickListener(this);
    }

    /**
     * 点击标题栏右侧按钮
     */
    @Override
    public void onRightClick(View mView) {
        super.onRightClick(mView);
        // No extras are passed to the new screen.
        startActivity(GetNewGameActivity.class, null);
    }

    @Override
    public void bindTag(List<Tag> tags) {
        tagLayoutAdapter.setDatas(tags);
    }

    @Override
    public void onSearchResult(List<SearchGame> games) {
        // Kept so onItemClick can map a dropdown position back to an sid: the entries the dropdown
        // shows, in its order.
        this.mGameItemDate = new ArrayList<>();
        // Old entries are removed first so each result replaces the dropdown contents rather than
        // adding to them.
        if (autoCompleteAdapter != null && autoCompleteAdapter.getCount() != 0) {
            autoCompleteAdapter.clear();
        }
        if (gameList == null) {
            gameList = new ArrayList<>();
        }
        gameList.clear();
        // Null entries and blank names are skipped, so gameList can be shorter than the results.
        for (SearchGame bean : games) {
            if (bean == null || TextUtils.isEmpty(bean.getG_name())) {
                continue;
            }
            gameList.add(bean.getG_name());
            this.mGameItemDate.add(bean);
        }
        // This tests the raw result list. If every entry was skipped, gameList is empty and the
        // height works out to 0.
        if (games.size() != 0) {
            autoCompleteAdapter.addAll(gameList);
            // Height is the row height times the rows shown (five at most), capped at
            // R.dimen.px400. For example, 3 rows at 60 px each give 180, kept if below the cap.
            int itemHeight = autoCompleteAdapter.getSimpleItemHeight() * autoCompleteAdapter.getCount();
            // A zero height is left as it is; only a positive height above the cap is reduced.
            if (itemHeight != 0 && itemHeight > getResources().getDimension(R.dimen.px400)) {
                itemHeight = (int) getResources().getDimension(R.dimen.px400);
            }
            searchView.setDropDownHeight(itemHeight);
        }
    }

    /**
     * 点击搜索结果
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the stored entries are ignored. For example, with 3 entries, position
        // 3 returns here.
        if (mGameItemDate == null || mGameItemDate.isEmpty() || mGameItemDate.size() <= position) {
            return;
        }
        // The position indexes mGameItemDate directly because it was filled in step with the
        // dropdown names.
        int sid = mGameItemDate.get(position).getSid();
        Bundle mBundle = new Bundle();
        mBundle.putInt(ConnectServiceActivity.SID, sid);
        startActivity(ConnectServiceActivity.class, mBundle);
    }

}
