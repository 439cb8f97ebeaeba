/*
 * Runs a game search screen. Its AutoCompleteTextView is handed to the presenter through
 * setSearchView, and results come back through showSearchResults as a dropdown of game names. Tags
 * arrive through showTags and fill a clickable RecyclerView. searchResults and gameNames are
 * rebuilt together on each result, so a dropdown position selects the matching SearchGame, whose
 * sid is passed on to ConnectServiceActivity. initView builds both adapters, which these callbacks
 * then use. The back icon closes the screen and the title opens GetNewGameActivity.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.SearchGame;
import com.prirenex.ywb.meizu.entities.Tag;
import com.prirenex.ywb.meizu.presenter.SearchGamePresenter;
import com.prirenex.ywb.meizu.presenter.adapter.SuggestAdapter;
import com.prirenex.ywb.meizu.presenter.adapter.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchGameActivity extends BaseActivity<SearchGamePresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, ViewContract.SearchGameView {
    @BindView(R.id.search_game_back)
    ImageView searchGameBack;
    @BindView(R.id.search_game_title)
    TextView searchGameTitle;
    @BindView(R.id.search_View)
    AutoCompleteTextView searchView;
    @BindView(R.id.tagLayout)
    RecyclerView mTagLayout;
    /**
     * Dropdown adapter over historyList, limited by setMaxCount(5), with its own filtering turned
     * off.
     */
    private SuggestAdapter suggestAdapter;
    /**
     * Starting data for the dropdown. It is created empty when null, and this class never adds to
     * it.
     */
    private ArrayList<String> historyList;
    private TagAdapter tagAdapter;
    /**
     * Games shown in the dropdown, kept index-aligned with gameNames.
     */
    private List<SearchGame> searchResults;
    /**
     * Names given to suggestAdapter; the same list is cleared and reused on each result.
     */
    private ArrayList<String> gameNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_game;
    }

    @Override
    protected void initView() {
        searchGameTitle.setOnClickListener(this);
        searchGameBack.setOnClickListener(this);
        tagAdapter = new TagAdapter(mTagLayout);
        tagAdapter.setClickable(true);
        // The tag adapter is attached here, before any showTags call uses it.
        mTagLayout.setAdapter(tagAdapter);
        //初始化AutoCompleteTextView适配器
        initSuggestAdapter();
        //设置Presenter
        presenter.setSearchView(searchView);
    }

    /**
     * An existing historyList is kept, so calling this again reuses the same backing list while
     * creating a new adapter.
     */
    private void initSuggestAdapter() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        suggestAdapter = new SuggestAdapter(getContext(), historyList);
        suggestAdapter.setMaxCount(5);
        suggestAdapter.setFilterEnabled(false);
        searchView.setAdapter(suggestAdapter);
        // Dropdown item clicks come to onItemClick in this activity.
        searchView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_game_back:
                finish();
                break;
            case R.id.search_game_title:
                startActivity2(GetNewGameActivity.class, null);
                break;
            default:
        }
    }



    @Override
    public void showTags(List<Tag> tags) {
        tagAdapter.setTags(tags);
    }

    @Override
    public void showSearchResults(List<SearchGame> games) {
        // Only the results the dropdown shows, in its order, so a click position maps to its game.
        searchResults = new ArrayList<>();
        // The old rows are cleared only when the adapter has any.
        if (suggestAdapter != null && suggestAdapter.getCount() != 0) {
            suggestAdapter.clearData();
        }
        if(gameNames == null){
            gameNames = new ArrayList<>();
        }
        // The reused list is emptied before it is refilled.
        gameNames.clear();
        for (SearchGame game : games) {
            // Null games and games without a name are left out of both lists, which keeps
            // positions aligned. For example, [A, null, C] gives names [A, C], and position 1 maps
            // to C.
            if(game != null && !TextUtils.isEmpty(game.getG_name())){
                gameNames.add(game.getG_name());
                searchResults.add(game);
            }
        }
        // Tests the raw input size, so a batch in which every game was skipped still sets the
        // emptied name list. An empty batch leaves the dropdown as cleared above.
        if (games.size() != 0) {
            suggestAdapter.setData(gameNames);
            // For example, 3 shown rows with 40 px items give a 120 px dropdown.
            searchView.setDropDownHeight(suggestAdapter.getItemHeight() * suggestAdapter.getCount());
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a click at a position with no matching result, for example after a batch with no
        // named games.
        if (searchResults == null || searchResults.isEmpty() || searchResults.size() <= position) {
            return;
        }
        // Only the sid is passed on, under ConnectServiceActivity.EXTRA_SERVICE_ID.
        int sid = searchResults.get(position).getSid();
        Bundle bundle = new Bundle();
        bundle.putInt(ConnectServiceActivity.EXTRA_SERVICE_ID, sid);
        startActivity2(ConnectServiceActivity.class, bundle);
    }


}
