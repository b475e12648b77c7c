/*
 * Search landing view showing three lists from one SearchConfigEntity: history chips in a wrapping
 * flex row, a two-column grid of hottest topics, and a four-column grid of recommended applet
 * services. Every click, including the trash icon, goes to a single HistoryClickListener set
 * through setOnHistroyItemClickListener, and is dropped while none is set. New searches reach the
 * history through addHistoryDataFirst. It puts the keyword first and moves a matching entry to the
 * front instead of adding a copy.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenvino.android.chat.KeyboardTouchListener;
import com.fenvino.android.entity.SearchConfigEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.ui.adapter.SearchAppletServerAdapter;
import com.fenvino.android.ui.adapter.SearchDiscoverAdapter;
import com.fenvino.android.ui.adapter.SearchHistoryAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class SearchHistoryView extends FrameLayout implements OnItemClickListener {
    private NestedScrollView scrollView;
    private RecyclerView historyRecycler;
    private RecyclerView discoverRecycler;
    private RecyclerView appletsRecycler;
    private ImageView clearButton;
    private SearchHistoryAdapter historyAdapter;
    private SearchDiscoverAdapter discoverAdapter;
    private SearchAppletServerAdapter appletServerAdapter;

    private TextView discoverTitle;
    private TextView appletServerTitle;


    /**
     * The only receiver of click events; null until setOnHistroyItemClickListener is called.
     */
    private HistoryClickListener historyClickListener;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once.
     */
    public SearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_history, this);
        scrollView = findViewById(R.id.scrollview);
        ConstraintLayout searchHistoryView = findViewById(R.id.search_history);
        scrollView.setOnTouchListener(new KeyboardTouchListener(null, null));
        historyRecycler = (RecyclerView) findViewById(R.id.recy_hisitory);
        clearButton = findViewById(R.id.iv_clear);
        discoverRecycler = findViewById(R.id.recy_discover);
        appletsRecycler = findViewById(R.id.recy_applets);
        discoverTitle = (TextView) findViewById(R.id.tv_discover);
        appletServerTitle = findViewById(R.id.tv_applet_server);
        // A row-direction flex layout wraps history chips onto new lines as they fill the width.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW);
        historyRecycler.setLayoutManager(layoutManager);
        // Nested scrolling is off on each list so the outer NestedScrollView does all the
        // scrolling.
        historyRecycler.setNestedScrollingEnabled(false);
        historyAdapter = new SearchHistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);
        discoverRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        discoverAdapter = new SearchDiscoverAdapter();
        discoverRecycler.setAdapter(discoverAdapter);
        discoverRecycler.setNestedScrollingEnabled(false);
        discoverAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            SearchHistoryEntity entity = discoverAdapter.getData().get(i);
            // Copies the search term into the keyword field of the adapter's own item, so the
            // listener can read the keyword the same way as for history entries.
            entity.setSearchKeyword(entity.getSearchTerm());
            if (historyClickListener != null) {
                historyClickListener.onTopicClick(entity);
            }
        });

        appletsRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        appletServerAdapter = new SearchAppletServerAdapter();
        appletsRecycler.setAdapter(appletServerAdapter);
        appletsRecycler.setNestedScrollingEnabled(false);
        appletServerAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            SearchConfigEntity.SearchAppletServer server = appletServerAdapter.getData().get(i);
            if (historyClickListener != null) {
                historyClickListener.onAppletServerItemClick(server);
            }
        });
        clearButton.setOnClickListener(view -> {
            if (historyClickListener != null) {
                historyClickListener.onTrashClick();
            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        SearchHistoryEntity entity = historyAdapter.getData().get(i);
        if (historyClickListener != null) {
            historyClickListener.onHistroyItemClick(entity);
        }
    }

    /**
     * When isNeedAdd returns false it has already moved the entry, so a full refresh shows the new
     * order. Example: for [a, b, c], adding b gives [b, a, c].
     */
    public void addHistoryDataFirst(SearchHistoryEntity data) {
        if (historyAdapter != null) {
            if (isNeedAdd(data)) {
                historyAdapter.addData(0, data);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true for an empty list. Keywords are compared with equals, so data's keyword must
     * not be null. The loop returns right after changing the list, so iteration never goes past
     * the removal.
     */
    private boolean isNeedAdd(SearchHistoryEntity data) {
        if (historyAdapter.getData().size() > 0) {
            List<SearchHistoryEntity> datas = historyAdapter.getData();
            if (datas == null) return true;
            try {
                for (SearchHistoryEntity history : datas) {
                    if (data.getSearchKeyword().equals(history.getSearchKeyword())) {
                        datas.remove(history);
                        datas.add(0, history);
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
            }

            // Reached only when the loop throws; the entry is then not added.
            return false;
        }
        return true;
    }

    /**
     * Clears the adapter's list in place, then redraws everything.
     */
    public void clearHistoryData() {
        if (historyAdapter != null) {
            historyAdapter.getData().clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole history list with the given one.
     */
    public void setHistoryData(List<SearchHistoryEntity> list) {
        historyAdapter.setList(list);
    }

    /**
     * entity must not be null. History is replaced only when a module list is present. A missing
     * topic module hides its title and grid, while a missing service module leaves that section
     * unchanged.
     */
    public void setConfigData(SearchConfigEntity entity) {
        SearchConfigEntity.SearchModule searchHistory = entity.getSearchHistory();
        if (searchHistory != null && searchHistory.getModuleList() != null) {
            setHistoryData(searchHistory.getModuleList());
        }
        SearchConfigEntity.SearchModule hottestTopic = entity.getHottestTopic();
        if (hottestTopic != null) {
            discoverTitle.setText(hottestTopic.getModuleDescription());
            setTextViewGradient();
            if (hottestTopic.getModuleList() != null) {
                discoverAdapter.setList(hottestTopic.getModuleList());
            }
        } else {
            discoverTitle.setVisibility(GONE);
            discoverRecycler.setVisibility(GONE);
        }
        SearchConfigEntity.SearchAppletModule applets = entity.getServiceRecommend();
        if (applets != null) {
            appletServerTitle.setText(applets.getModuleDescription());
            if (applets.getModuleList() != null) {
                appletServerAdapter.setList(applets.getModuleList());
            }
        }
    }

    private void setTextViewGradient() {
        int[] colors = { // 渐变颜色
                Color.parseColor("#E469AC"), // 渐变色1
                Color.parseColor("#EBA0C9")
                // 渐变色2
        };
        // Vertical gradient from the top to the title's measured height at call time; CLAMP keeps
        // the end colors beyond that range.
        LinearGradient lg = new LinearGradient(0, 0, 0, discoverTitle.getMeasuredHeight(), colors, null,
                Shader.TileMode.CLAMP);
        // Setting the shader on the text paint draws the glyphs with the gradient; invalidate
        // redraws the title with it.
        discoverTitle.getPaint().setShader(lg);
        discoverTitle.invalidate();
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnHistroyItemClickListener(HistoryClickListener historyClickListener) {
        this.historyClickListener = historyClickListener;
    }

    public interface HistoryClickListener {
        void onHistroyItemClick(SearchHistoryEntity entity);

        void onTrashClick();

        void onTopicClick(SearchHistoryEntity entity);

        void onAppletServerItemClick(SearchConfigEntity.SearchAppletServer entity);
    }
}
