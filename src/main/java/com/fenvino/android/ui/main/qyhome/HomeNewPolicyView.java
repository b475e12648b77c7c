/*
 * Home policy section made of a title bar, a two-column staggered grid of applet cards and a list
 * of policy news items. setData stores the applet data, sets the titles and skin colors, and then
 * lets setCardData choose how the cards are prepared based on the style string; the info list is
 * filled from the policy info. Tapping a card opens that applet, and tapping an info item opens
 * its news detail. The title bar and the info header both open the section's jump applet.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewPolicyView extends RelativeLayout {

    private ConstraintLayout titleLayout;

    private TextView titleText;
    private TextView subtitleText;
    private ConstraintLayout policyInfoLayout;
    private TextView policyInfoTitle;

    private RecyclerView cardRecycler;
    private RecyclerView policyInfoRecycler;

    private HomeNewPolicyCardAdapter cardAdapter;

    private HomeNewPolicyInfoAdapter infoAdapter;

    private StaggeredGridLayoutManager gridManager;

    /**
     * Read by the title and info-header click handlers; taps on those headers are ignored while it
     * is null.
     */
    private CategoryDataEntity categoryData;

    public HomeNewPolicyView(Context context) {
        this(context, null);
    }

    public HomeNewPolicyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_policy2, this);
        titleLayout = findViewById(R.id.c_title);
        titleText = findViewById(R.id.tv_title);
        ImageView iv_more = findViewById(R.id.iv_right);

        subtitleText = findViewById(R.id.tv_subtitle);
        policyInfoLayout = findViewById(R.id.policy_info);
        policyInfoTitle = findViewById(R.id.policy_info_title);
        cardRecycler = findViewById(R.id.recyclerView);
        policyInfoRecycler = findViewById(R.id.recycler_policy_info);
        cardAdapter = new HomeNewPolicyCardAdapter();
        GridLayoutManager gridLayout = new GridLayoutManager(getContext(), 2);
        // A vertical two-column staggered grid lets cards of different heights pack without gaps
        // in their rows.
        gridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        cardRecycler.setLayoutManager(gridManager);
        cardRecycler.setAdapter(cardAdapter);
        // With nested scrolling turned off, the card grid does not take part in nested scrolling
        // with its parent.
        cardRecycler.setNestedScrollingEnabled(false);
        cardAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // The position indexes the adapter's current list, so a tap opens the applet that is
            // currently shown at that position.
            MyAppletsEntity.Applets applets = cardAdapter.getData().get(position);
            AppNavigator.go2MyappletItem(getContext(), applets);
        }));
        infoAdapter = new HomeNewPolicyInfoAdapter();
        policyInfoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        policyInfoRecycler.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(((adapter, view, position) -> {
            CategoryDataEntity.PolicyListBean listBean = infoAdapter.getData().get(position);
            AppNavigator.go2NewsDetail(getContext(), listBean.getDynamicId());
        }));

        titleLayout.setOnClickListener(view -> {
            if (categoryData != null) {
                AppNavigator.go2MyappletItem(getContext(), categoryData.getJumpApplet());
            }
        });

        policyInfoLayout.setOnClickListener(view -> {
            if (categoryData != null) {
                AppNavigator.go2MyappletItem(getContext(), categoryData.getJumpApplet());
            }
        });


    }

    private void setCardData(CategoryDataEntity categoryDataEntity) {
        // An empty style leaves the card list unchanged, and so does any style other than "0"
        // through "7".
        if (StringUtils.isEmpty(categoryDataEntity.getStyle())) {
            return;
        }
        switch (categoryDataEntity.getStyle()) {
            // Styles "0" to "3" show the applet list exactly as received.
            case "0":
            case "1":
            case "2":
            case "3":
                cardAdapter.setList(categoryDataEntity.getAppletList());
                break;
            case "4":
                // Style "4" sets canAdd to "1" on every applet, changing the entity's own objects
                // in place.
                List<MyAppletsEntity.Applets> list = categoryDataEntity.getAppletList();
                for (MyAppletsEntity.Applets applets : list) {
                    applets.setCanAdd("1");
                }
                cardAdapter.setList(categoryDataEntity.getAppletList());
                break;
            case "5":
            case "6":
                // Styles "5" and "6" set canAdd to "1" only on the first applet, if there is one.
                if (categoryDataEntity.getAppletList().size() > 0) {
                    categoryDataEntity.getAppletList().get(0).setCanAdd("1");
                }
                cardAdapter.setList(categoryDataEntity.getAppletList());
                break;
            case "7":
                if (categoryDataEntity.getAppletList().size() > 0) {
                    categoryDataEntity.getAppletList().get(0).setCanAdd("1");
                }
                // With exactly six applets, the one at index 4 moves to the end and the item that
                // lands at index 4 is flagged. For example, [a,b,c,d,e,f] becomes [a,b,c,d,f,e]
                // with a and f flagged. The entity's list is reordered in place.
                if (categoryDataEntity.getAppletList().size() == 6) {
                    MyAppletsEntity.Applets remove = categoryDataEntity.getAppletList().remove(4);
                    categoryDataEntity.getAppletList().add(remove);
                    categoryDataEntity.getAppletList().get(4).setCanAdd("1");
                }
                cardAdapter.setList(categoryDataEntity.getAppletList());
                break;
        }
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {

    }

    public void setData(HomeCategoryEntity data) {
        setData(data, null);
    }

    public void setData(HomeCategoryEntity data, SkinEntity skinEntity) {
        // data must be non-null. Its applet data may be null, and then the cards and info list
        // keep their previous contents.
        categoryData = data.getAppletData();
        titleText.setText(data.getCategoryTitle());
        subtitleText.setText(data.getSubTitle());
        // Each text color comes from the skin's "middle" key when a skin is supplied, and falls
        // back to the given hex color otherwise.
        SkinManager.getInstance().setTextColor(titleText, skinEntity, "middle", "#383838");
        SkinManager.getInstance().setTextColor(subtitleText, skinEntity, "middle", "#000000");
        SkinManager.getInstance().setTextColor(policyInfoTitle, skinEntity, "middle", "#1A1A1A");
        if (infoAdapter != null) {
            infoAdapter.setSkinEntity(skinEntity);
        }
        if (data.getAppletData() != null) {
            setCardData(data.getAppletData());
            CategoryDataEntity.PolicyInfoBean PolicyInfoBean = data.getAppletData().getPolicyInfo();
            if (PolicyInfoBean != null) {
                policyInfoTitle.setText(PolicyInfoBean.getTitle());
                // A null policy list updates only the info title and keeps the previous info
                // items.
                if (PolicyInfoBean.getPolicyList() != null) {
                    infoAdapter.setList(PolicyInfoBean.getPolicyList());
                }
            }
        }
    }
}
