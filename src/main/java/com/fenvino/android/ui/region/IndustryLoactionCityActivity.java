/*
 * Runs a three-step picker: a province list, then a city list, then a grid of industry areas for
 * the chosen city, with the chosen names shown in three tabs. Province and city lists come from
 * one address request in getAddress, are grouped by the first pinyin letter in groupDataBySection,
 * and share one RecyclerView whose adapter and section decoration are switched between
 * provinceList and cityList. The field level records which step the shared list is on, so the
 * single click callback can tell a province tap from a city tap. Tapping an earlier tab clears the
 * later selections and reshows an already loaded list. Commit saves the chosen area and industry,
 * posts a Region on RxBus and closes the screen.
 */
package com.fenvino.android.ui.region;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.dialog.IndustryLocationAdapter;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelAddressApi;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.ui.view.SideIndexBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import com.github.promeg.pinyinhelper.Pinyin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * The three selections are held in selectedProvince, selectedCity and selectedIndustry, and every
 * tab and request reads from them.
 */
public class IndustryLoactionCityActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_location_city);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        provinceText = findViewById(R.id.tv_chooise_provice);
        cityText = findViewById(R.id.tv_chooise_city);
        industryText = findViewById(R.id.tv_chooise_chanye);
        cityRecyclerView = findViewById(R.id.recyclerView_city);
        areaIndustryLayout = findViewById(R.id.rl_area_industry);
        industryRecyclerView = findViewById(R.id.recyclerView_chanye);
        sideIndexBar = findViewById(R.id.side_index_bar);
        commitButton = findViewById(R.id.btn_commit);
        closeButton = findViewById(R.id.iv_close);
        stateLayout = findViewById(R.id.state);
        // Tapping the state view retries the province request only when the network is up;
        // otherwise it just shows the network error toast and the view stays as it is.
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetAvailable(IndustryLoactionCityActivity.this)) {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    return;
                }
                // The loading state is set before the request so the user sees progress; the
                // request's onNext then hides the view, and onError puts the error state back for
                // a province load.
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getAddress(0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        cityRecyclerView.setHasFixedSize(true);

        // The decoration is given provinceList itself, so dealData refilling that list in place
        // reaches the headers without a setData call.
        sectionDecoration = new SectionItemDecoration(this, provinceList);
        //分组头部
        cityRecyclerView.addItemDecoration(sectionDecoration, 0);
        // Index 0 and index 1 place the section headers before the divider in the decoration
        // order.
        cityRecyclerView.addItemDecoration(new DividerItemDecoration(this), 1);

        // One adapter serves both list steps; it starts on provinceList and is switched with
        // updateData.
        cityAdapter = new CityListAdapter(this, provinceList, cityList, 0);
        cityRecyclerView.setAdapter(cityAdapter);

        cityAdapter.setLayoutManager(linearLayoutManager);
        //点击省、市
        cityAdapter.setInnerListener(new CityClickListener() {
            @Override
            public void dismiss(int position, YCAddressAdd address) {
                Log.e("info", "city=" + address.getName());
                // level is the step whose list is on screen: 0 means this tap picked a province,
                // so the tabs update and its cities are fetched; 1 means a city, so the industry
                // areas are fetched. At level 2 a tap on the list does nothing.
                if (level == 0) {
                    selectedProvince = address;
                    // setTab runs while level is still 0, so the province tab shows the new name
                    // and the city tab shows the prompt.
                    setTab();
                    getAddress(1);
                } else if (level == 1) {
                    selectedCity = address;
                    setTab();
                    getAreaIndustry();
                }
            }

            public void locate() {
            }
        });
        sideIndexBar.setOnIndexChangedListener(new SideIndexBar.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String s, int position) {
                Log.e("info", "index=" + s);
                cityAdapter.scrollToSection(s);
            }
        });

        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The industry grid and its adapter are set up before any request, so getAreaIndustry
        // always has an adapter to notify.
        initRecyIndustryArea();
        getAddress(0);
    }

    /**
     * The level is stored by dealData once the list for it is shown, so the click callback always
     * matches the visible step. requestParams is one map reused across calls, and only parentCode and
     * level are overwritten.
     */
    final void getAddress(final int level) {
        // Level 0 asks for parentCode 1 with level 1; level 1 asks for level 2 under the chosen
        // province. With no province selected, the parentCode from the previous call stays in the
        // map, and any other level value sends the map unchanged.
        if (level == 0) {
            requestParams.put("parentCode", "1");
            requestParams.put("level", "1");

        } else if (level == 1) {
            if (selectedProvince != null) {
                requestParams.put("parentCode", selectedProvince.getId());
            }
            requestParams.put("level", "2");

        }
        // The request runs on the io scheduler and the callbacks below run on the main thread, so
        // they may touch views directly.
        RetrofitClient.getInstance().create(PassApi.class).fenvino_public_common_address_area(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<YCAddressAdd>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed province load shows the error view; a failed city load
                        // leaves the province list on screen.
                        if (level == 0) {
                            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<List<YCAddressAdd>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        // Of the two callbacks passed to dealStatus, onRequest repeats this same
                        // request with the same level and onSuccess shows the data; a response
                        // with null data leaves the current list as it is.
                        TokenManager.INSTANCE.dealStatus(listMbaseResponse, IndustryLoactionCityActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getAddress(level);
                            }

                            @Override
                            public void onSuccess() {
                                if (listMbaseResponse.getData() != null) {
                                    dealData(listMbaseResponse.getData(), level);
                                }
                            }
                        });
                        // The state view is hidden after every response, whichever callback ran,
                        // which also clears the loading state set by the retry click.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_common_address_area");
                    }
                });
    }

    /**
     * Fetches the industry areas for the selected city with platformType fixed at 1; areaCode is
     * left out when no city is selected. Unlike getAddress, a fresh parameter map is built on each
     * call.
     */
    private void getAreaIndustry() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_common_address_queryAreaApp");
        map.put("platformType", "1");
        if (selectedCity != null) {
            map.put("areaCode", selectedCity.getId());
        }
        RetrofitClient.getInstance().create(ChannelAddressApi.class).fenvino_common_address_queryAreaApp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<LocationAreaEntity.AppArea>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the grid and its visibility unchanged.
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<List<LocationAreaEntity.AppArea>> listMbaseResponse) {
                        super.onNext(listMbaseResponse);

                        TokenManager.INSTANCE.dealStatus(listMbaseResponse, IndustryLoactionCityActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getAreaIndustry();
                            }

                            @Override
                            public void onSuccess() {
                                if (listMbaseResponse.getData() != null) {
                                    // industryList is cleared and refilled in place because
                                    // industryAdapter was built on this same list; the panel
                                    // becomes visible only once data has arrived, and a null data
                                    // field leaves it as it was.
                                    industryList.clear();
                                    areaIndustryLayout.setVisibility(View.VISIBLE);
                                    industryList.addAll(listMbaseResponse.getData());
                                    industryAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_common_address_queryAreaApp");
                    }
                });
    }

    /**
     * Both lists are cleared and refilled in place rather than replaced. Level 1 also points the
     * decoration at cityList so the headers follow the city groups; level 0 needs no setData while
     * the decoration still holds provinceList. Other values only store the level.
     */
    final void dealData(List<YCAddressAdd> areas, int level) {
        this.level = level;
        if (level == 0) {
            provinceList.clear();
            provinceList.addAll(groupDataBySection(areas));
            cityAdapter.updateData(provinceList);
        } else if (level == 1) {
            cityList.clear();
            cityList.addAll(groupDataBySection(areas));
            sectionDecoration.setData(cityList);
            cityAdapter.updateData(cityList);
        }
    }

    /**
     * Builds one header entry per first letter, each holding its areas as childArea, sorted by
     * letter. For three areas whose pinyin starts with B, S and B, the result is two entries: B
     * with two children, then S with one. Each input area also gets its own section set. A null
     * list gives an empty result, and a name that is empty after trim leaves nothing for substring
     * to take, so it fails.
     */
    private List<YCAddressAdd> groupDataBySection(List<YCAddressAdd> list) {
        List<YCAddressAdd> areaResultList = new ArrayList<>();
        if (list != null) {
            Map<String, List<YCAddressAdd>> map = new HashMap<>();
            for (YCAddressAdd area : list) {
                //转换拼音
                String name = Pinyin.toPinyin(area.getName().trim(), ",");
                // Only the first character is kept and uppercased, so the separator given to
                // toPinyin has no effect here; a pinyin of CHONG,QING gives section C.
                String section = name.substring(0, 1).toUpperCase();
                area.setSection(section);
                if (!map.containsKey(section)) {
                    List<YCAddressAdd> list1 = new ArrayList<>();
                    map.put(section, list1);
                }
                map.get(section).add(area);
            }
            // HashMap iteration order is not defined, so the entries are collected first and
            // sorted below.
            for (Map.Entry<String, List<YCAddressAdd>> entry : map.entrySet()) {
                String section = entry.getKey();
                List<YCAddressAdd> list1 = entry.getValue();
                YCAddressAdd addLoacation = new YCAddressAdd();
                addLoacation.setSection(section);
                addLoacation.setChildArea(list1);
                areaResultList.add(addLoacation);
            }
            //排序
            Collections.sort(areaResultList, new Comparator<YCAddressAdd>() {
                @Override
                public int compare(YCAddressAdd o1, YCAddressAdd o2) {
                    // String compareTo orders the letters by character code, so A comes before B
                    // and any non-letter first character sorts by its code.
                    return o1.getSection().compareTo(o2.getSection());
                }
            });
        }
        return areaResultList;
    }

    private void initRecyIndustryArea() {
        //设置布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        // FlexboxLayoutManager with a row direction lays the industry areas out in rows instead of
        // a single column.
        industryRecyclerView.setLayoutManager(layoutManager);
        industryAdapter = new IndustryLocationAdapter(industryList);
        industryRecyclerView.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap moves to step 2: every check mark is cleared before the tapped one is set,
                // so at most one area is checked. level is set before setTab so all three tabs are
                // filled; the grid is only shown after a city was picked, so the province and city
                // are already set.
                selectedIndustry = industryList.get(position);
                level = 2;
                resetAreaData();
                selectedIndustry.setCheck(true);
                industryAdapter.notifyDataSetChanged();
                setTab();
            }
        });
    }

    private void resetAreaData() {
        if (industryList != null) {
            for (LocationAreaEntity.AppArea app : industryList) {
                app.setCheck(false);
            }
        }
    }

    /**
     * Resets all three tabs, with only the province tab showing the prompt, then fills them up to
     * the current level. Each branch reads the selections for its level and the levels before it,
     * so those must be non-null; level -1 or any other value keeps just the reset state.
     */
    private void setTab() {
        provinceText.setText("请选择");
        provinceText.setSelected(false);
        cityText.setText("");
        cityText.setSelected(false);
        industryText.setText("");
        industryText.setSelected(false);
        if (level == 0) {
            provinceText.setText(selectedProvince.getName());
            provinceText.setSelected(true);
            cityText.setText("请选择");
        } else if (level == 1) {
            provinceText.setText(selectedProvince.getName());
            provinceText.setSelected(true);
            cityText.setText(selectedCity.getName());
            cityText.setSelected(true);
            industryText.setText("请选择");
        } else if (level == 2) {
            provinceText.setText(selectedProvince.getName());
            provinceText.setSelected(true);
            cityText.setText(selectedCity.getName());
            cityText.setSelected(true);
            industryText.setText(selectedIndustry.getAppName());
            industryText.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Commit needs all three selections; otherwise it only shows the prompt toast and
                // sends nothing.
                if (selectedProvince == null || selectedCity == null || selectedIndustry == null) {
                    ToastUtils.showToastText("请选择");
                    return;
                }
                commitRegion();
                break;
            case R.id.iv_close:
                finish();
                break;
            // Back to the city step: nothing happens before a province is chosen. level is set to
            // 0 only for setTab, so the province stays shown and the city tab prompts, then to 1
            // so the next list tap counts as a city.
            case R.id.tv_chooise_city:
                if (selectedProvince == null) {
                    return;
                }
                selectedCity = null;
                selectedIndustry = null;
                level = 0;
                setTab();
                areaIndustryLayout.setVisibility(View.GONE);
                // Reshows the last loaded cityList with no new request.
                cityAdapter.updateData(cityList);
                level = 1;
                break;
            // Back to the province step. level -1 makes setTab skip every branch, so it never
            // reads the now-null selectedProvince; level 0 afterwards makes the next list tap pick
            // a province.
            case R.id.tv_chooise_provice:
                if (selectedProvince == null) {
                    return;
                }
                selectedProvince = null;
                selectedCity = null;
                selectedIndustry = null;
                level = -1;
                setTab();
                areaIndustryLayout.setVisibility(View.GONE);
                // The decoration goes back to provinceList because loading cities pointed it at
                // cityList.
                sectionDecoration.setData(provinceList);
                cityAdapter.updateData(provinceList);
                level = 0;
                break;
        }
    }

    /**
     * Sends the chosen industry's client id and the city's id as areaCode. selectedCity is read
     * without a null check, so a city must already be selected; the commit button path checks all
     * three selections first. onRequest repeats the whole save.
     */
    public void commitRegion() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_common_industry_saveSelected");
        if (selectedIndustry != null) {
            map.put("appClientId", selectedIndustry.getAppClientId());
        }
        map.put("areaCode", selectedCity.getId());
        RetrofitClient.getInstance().create(ChannelAddressApi.class).fenvino_common_industry_saveSelected(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<Object> listMbaseResponse) {
                        super.onNext(listMbaseResponse);
                        TokenManager.INSTANCE.dealStatus(listMbaseResponse, IndustryLoactionCityActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                commitRegion();
                            }

                            @Override
                            public void onSuccess() {
                                // On success the selection is packed into a Region with
                                // appClientType 1, posted on the default RxBus under
                                // ACTION_QY_CHAN_YE_SAVE, and the screen closes.
                                IndustryRegionEntity.Region region = new IndustryRegionEntity.Region();
                                region.setAppClientId(selectedIndustry.getAppClientId());
                                region.setProjectName(selectedIndustry.getAppName());
                                region.setAreaCode(selectedCity.getId());
                                region.setIndustryId(selectedIndustry.getAppInfoId());
                                region.setAppClientType("1");
                                RxBus.getDefault().post(new ActionPayload("ACTION_QY_CHAN_YE_SAVE", region));
                                finish();
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_common_industry_saveSelected");
                    }
                });
    }

    private void addData() {
    }

    private RecyclerView cityRecyclerView;
    private RecyclerView industryRecyclerView;
    private CityListAdapter cityAdapter;
    private SideIndexBar sideIndexBar;
    private TextView provinceText;
    private TextView cityText;
    private TextView industryText;
    private RelativeLayout areaIndustryLayout;//地区、行业tab
    private TextView commitButton;
    private ImageView closeButton;
    MylStateLayout stateLayout;
    private SectionItemDecoration sectionDecoration;

    private IndustryLocationAdapter industryAdapter;

    /**
     * Both lists hold grouped header entries rather than raw areas; they are refilled in place
     * because the decoration keeps a reference to them.
     */
    private List<YCAddressAdd> provinceList = new ArrayList<>();
    private List<YCAddressAdd> cityList = new ArrayList<>();
    private List<LocationAreaEntity.AppArea> industryList = new ArrayList<>();

    private YCAddressAdd selectedProvince;
    private YCAddressAdd selectedCity;
    private LocationAreaEntity.AppArea selectedIndustry;

    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_public_common_address_area");
    //0:省级、1：市级、2：行业
    private int level = 0;
}
