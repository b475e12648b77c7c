/*
 * Hosts the emoji panel: a ViewPager of emoji pages with an icon tab strip, plus shop and search
 * buttons. Callers set the listener and the activity, then pass groups to setPages. setPages
 * builds one fragment per group according to its menu type and recreates the pager adapter and the
 * tab navigator. reFreshData rebuilds the groups from EmojiRepository and calls setPages, and it
 * runs when an ACTION_MEME_CHANGE payload arrives on RxBus while the view is attached. Picks from
 * the collection page and from the search popup reach the same EmojiSelectionListener.
 */
package com.fenvino.android.ui.im.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.EmojiRepository;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class EmojiIconsView extends FrameLayout implements View.OnClickListener, FaceSearchPop.FaceResultListener {
    private EmojiSelectionListener listener;
    private ViewPager viewPager;
    /**
     * Used only to start EmojiShopActivity, so setmActivity must be called before the shop button
     * is tapped.
     */
    private Activity activity;
    private MagicIndicator indicator;
    private ImageView shopButton;
    private ImageView searchButton;
    /**
     * Holds the last default-type fragment built by setPages; setVisibility forwards to it.
     */
    private EmojiPageFragment currentPage;
    /**
     * Parallel to fragments: entry i here is both tab i and pager item i.
     */
    private List<EmojiGroup> pages = new ArrayList<>();
    private CommonNavigatorAdapter navigatorAdapter;
    private Disposable subscription;
    /**
     * Kept so that initMagicIndicator can detach the previous listener before adding a new one.
     * Without that, each setPages would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    private CommonNavigator navigator;
    private EmojiPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();


    public void setmActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Supplies one icon tab per group in pages, with a rounded filled block as the selection
     * indicator.
     */
    private class TabAdapter extends CommonNavigatorAdapter {

        private int selectedColor = Color.parseColor("#989898");
        private int normalColor = Color.parseColor("#1A1A1A");

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
            indicator.setFillColor(Color.parseColor("#F5F5F5"));
            indicator.setHorizontalPadding(-10);
            indicator.setVerticalPadding(-10);
            indicator.setRoundRadius(DensityUtils.dp2px(context, 4));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            commonPagerTitleView.setContentView(R.layout.emoji_list_bar_item);
            final ImageView imageView = commonPagerTitleView.findViewById(R.id.partlist_img);
            // The icon path is appended to a base URL read from the gateway.media.url system
            // property, which has a built-in default.
            ImageLoadUtils.loadFull(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + pages.get(index).getIcon(), imageView);
            // The tab index is stored as the view's tag and read back on click to jump to that
            // page without animation.
            commonPagerTitleView.setOnClickListener(view -> {
                int i = (int) view.getTag();
                viewPager.setCurrentItem(i, false);
            });
            commonPagerTitleView.setTag(index);
            return commonPagerTitleView;
        }
    }


    private void go2SearchFace() {
        // Search results come back through onResult, and the popup does not move up with the
        // keyboard.
        new XPopup.Builder(getContext()).moveUpToKeyboard(false)
                .asCustom(new FaceSearchPop(getContext(), this, 0)).show();
    }

    /**
     * Shared by all three constructors; it only inflates and binds views, and the pages arrive
     * later through setPages.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_emojis_view, this);
        indicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        shopButton = findViewById(R.id.btn_shop);
        searchButton = findViewById(R.id.btn_search);
        shopButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

    }

    private void initFragment() {
        // The view's context must be a FragmentActivity. A new adapter over the rebuilt fragments
        // list replaces the old one, and the pager returns to the first page.
        pagerAdapter = new EmojiPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, false);
    }

    private void initMagicIndicator() {
        // A new navigator and TabAdapter are created each time so that the tab count follows the
        // new pages list.
        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new TabAdapter();
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Forwards pager scroll and selection to the indicator so that the tab highlight follows
        // swipes.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }


    private void reFreshData() {
        new EmojiRepository().getEmojiMenu(getContext(), new EmojiRepository.EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> emojiMenuEntities) {
                // A null result leaves the current pages as they are, and onError does nothing.
                if (emojiMenuEntities != null) {
                    ArrayList<EmojiGroup> emojiGroups = new ArrayList<>();
                    for (EmojiMenuEntity entity : emojiMenuEntities) {
                        // The menu entity is kept on the group because setPages chooses the
                        // fragment type from its getType().
                        EmojiGroup emojiGroup = new EmojiGroup();
                        emojiGroup.setEmojiId(entity.getMemeId());
                        emojiGroup.setIcon(entity.getIcon());
                        emojiGroup.setMenuEntity(entity);
                        emojiGroups.add(emojiGroup);
                    }
                    setPages(emojiGroups);
                }
            }

            public void onError() {

            }
        });

    }

    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(actionPayload -> {
            // A menu change reloads the groups, which rebuilds every page and tab.
            if ("ACTION_MEME_CHANGE" == actionPayload.getAction()) {
                reFreshData();
            }
        });
        // Subscribed on attach and removed on detach, so events arrive only while the view is in a
        // window.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
        subscription = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shop:
                Intent intent = new Intent(activity, EmojiShopActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.btn_search:
                go2SearchFace();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unSubscribe();
    }

    @Override
    public void onResult(EmojiEntity.EmojiBean emoji, int position) {
        // The search position is not used; only the chosen emoji is forwarded.
        if (listener != null) {
            listener.onFaceSelection(emoji);
        }
    }

    public EmojiIconsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EmojiIconsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiIconsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnEmojiOperationListener(EmojiSelectionListener listener) {
        this.listener = listener;
    }

    public void setPages(List<EmojiGroup> mPages) {
        // Both lists are emptied first, so the new groups replace the old ones instead of being
        // added to them.
        pages.clear();
        fragments.clear();
        if (mPages != null) {
            pages.addAll(mPages);
            for (int i = 0; i < mPages.size(); i++) {
                EmojiGroup emojiGroup = mPages.get(i);
                // The menu type picks the fragment: "default" gives EmojiPageFragment, "collect"
                // gives CollectionPageFragment, and any other type gives FacePageFragment. Each
                // fragment gets the listener held at this moment, so setOnEmojiOperationListener
                // must be called before setPages.
                if ("default".equals(emojiGroup.getMenuEntity().getType())) {
                    currentPage = EmojiPageFragment.newInstance((ArrayList<EmojiEntity.EmojiBean>) emojiGroup.getEmojis(), emojiGroup.getEmojiId());
                    currentPage.setOnEmojiOperationListener(listener);
                    fragments.add(currentPage);
                } else if ("collect".equals(emojiGroup.getMenuEntity().getType())) {
                    CollectionPageFragment collectionPageFragment = CollectionPageFragment.newInstance((ArrayList<EmojiEntity.EmojiBean>) emojiGroup.getEmojis(), emojiGroup.getEmojiId());
                    collectionPageFragment.setOnEmojiOperationListener(listener);
                    fragments.add(collectionPageFragment);
                } else {
                    FacePageFragment facePageFragment = FacePageFragment.newInstance((ArrayList<EmojiEntity.EmojiBean>) emojiGroup.getEmojis(), emojiGroup.getEmojiId());
                    facePageFragment.setOnEmojiOperationListener(listener);
                    fragments.add(facePageFragment);
                }
            }
            // The pager adapter and the tab navigator are both recreated so that they match the
            // new lists.
            initFragment();
            initMagicIndicator();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the default emoji page receives visibility changes; the other pages are not told.
        if (currentPage != null) {
            currentPage.setVisibility(visibility);
        }
    }

}
