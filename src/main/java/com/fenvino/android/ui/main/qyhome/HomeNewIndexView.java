/*
 * Renders a home-screen card for two index blocks, an industry index with a cover and a list of
 * entries and a develop index with cover, trend image, name and value, from a category's applet
 * data. initView binds the views and sets up an auto-scrolling list. setData fills text, skin
 * colours and images and stores the category so that a tap on the container can open its jump
 * applet. Each block is filled only when its own part of the applet data is present.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.view.AutoPollRecyclerView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class HomeNewIndexView extends RelativeLayout {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView monthImage;
    private ImageView jdImage;
    private ImageView trendImage;
    private AutoPollRecyclerView indexRecycler;
    private HomeIndexProAtuoAdapter indexAdapter;
    private TextView industryTitleView;
    private TextView indexMonthView;
    private TextView indexLabelView;
    private TextView indexValueView;
    private TextView developScoreView;
    private RelativeLayout container;
    /**
     * Last category passed to setData; read by the container click handler at tap time.
     */
    private HomeCategoryEntity categoryEntity;
    public HomeNewIndexView(Context context) {
        this(context, null);
    }

    public HomeNewIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_index2, this);
        container = findViewById(R.id.container);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);

        monthImage = findViewById(R.id.iv_index_month);
        jdImage = findViewById(R.id.iv_jd);
        trendImage = findViewById(R.id.iv_trendImg);
        indexRecycler = findViewById(R.id.recycler_index);
        industryTitleView = findViewById(R.id.tv_yezs);
        indexMonthView = findViewById(R.id.tv_index_month);
        indexLabelView = findViewById(R.id.tv_zs_lable);
        indexValueView = findViewById(R.id.tv_zs_value);
        developScoreView = findViewById(R.id.tv_fzzs);
        new HomeIndexProAdapter();
        indexRecycler.setNestedScrollingEnabled(false);
        // The auto-polling list scrolls vertically through the industry index entries.
        indexRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        indexAdapter = new HomeIndexProAtuoAdapter(null);
        indexRecycler.setAdapter(indexAdapter);

        // Taps before setData, or on a category without applet data, do nothing.
        container.setOnClickListener(v->{
            if (this.categoryEntity != null && this.categoryEntity.getAppletData() != null){
                AppNavigator.go2MyappletItem(getContext(),this.categoryEntity.getAppletData().getJumpApplet());
            }
        });
    }
    public void setData(HomeCategoryEntity category){
        setData(category,null);
    }

    public void setData(HomeCategoryEntity category, SkinEntity skinEntity) {
        // A null category returns early, leaving whatever the view last showed.
        if (category == null){
            return;
        }
        titleView.setText(category.getCategoryTitle());
        subtitleView.setText(category.getSubTitle());
        this.categoryEntity = category;
        // Each text view gets the skin's "middle" colour when a skin is given, otherwise the hex
        // default passed here; skinEntity may be null through the one-argument overload.
        SkinManager.getInstance().setTextColor(titleView,skinEntity,"middle","#1A1A1A");
        SkinManager.getInstance().setTextColor(subtitleView,skinEntity,"middle","#1A1A1A");
        SkinManager.getInstance().setTextColor(industryTitleView,skinEntity,"middle","#383838");
        SkinManager.getInstance().setTextColor(indexMonthView,skinEntity,"middle","#FFFFFF");
        SkinManager.getInstance().setTextColor(developScoreView,skinEntity,"middle","#383838");
        SkinManager.getInstance().setTextColor(indexLabelView,skinEntity,"middle","#383838");
        SkinManager.getInstance().setTextColor(indexValueView,skinEntity,"middle","#363636");
        if (category.getAppletData() != null){

            if (category.getAppletData().getIndustryIndex() != null){
                industryTitleView.setText(category.getAppletData().getIndustryIndex().getTitle());
                String cover =  category.getAppletData().getIndustryIndex().getCover();
                // With a cover path the image loads from the media host with 3dp rounding; without
                // one a fixed rounded blue drawable is shown instead.
                if (!StringUtils.isEmpty(cover)){
                    ImageLoadUtils.loadRoundClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + cover,R.drawable.shape_gray_devider,monthImage,3.0f);
                }else {
                    monthImage.setImageResource(R.drawable.yuanjiao_4_blue_038);
                }

                indexMonthView.setText(category.getAppletData().getIndustryIndex().getCoverContent());
                // The adapter gets the index list as is, even when it is null.
                indexAdapter.setList(category.getAppletData().getIndustryIndex().getIndexList());
                // Auto-scroll starts only when there are more than four entries: five entries
                // start it, four or fewer leave the list still.
                if (category.getAppletData().getIndustryIndex().getIndexList() != null && category.getAppletData().getIndustryIndex().getIndexList().size() > 4){
                    indexRecycler.start();
                }
            }

            // The develop index block is filled independently of the industry block, so either one
            // can be present alone.
            if (category.getAppletData().getDevelopIndex()!= null){
                String developIndexCover = category.getAppletData().getDevelopIndex().getCover();
                if (!StringUtils.isEmpty(developIndexCover)){
                    ImageLoadUtils.loadRoundClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + developIndexCover,R.drawable.shape_gray_devider,jdImage,3.0f);
                }

                String developIndexImg = category.getAppletData().getDevelopIndex().getTrendImg();
                if (!StringUtils.isEmpty(developIndexImg)){
                    // The trend image uses the cover-crop loader with no rounding, unlike the
                    // rounded cover images above.
                    ImageLoadUtils.loadCoverClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + developIndexImg,R.drawable.shape_gray_devider,trendImage);
                }

                indexLabelView.setText(category.getAppletData().getDevelopIndex().getIndexName());
                indexValueView.setText(category.getAppletData().getDevelopIndex().getIndexValue());
            }
        }

    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
        // Intentionally does nothing
    }
}
