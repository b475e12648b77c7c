/*
 * Shows the phone contacts in two ViewPager2 tabs, registered and unregistered, each a
 * ContactFragment whose "register" argument picks its data set. Nothing loads without the IS_LOGIN
 * flag: the login screen is opened for a result, and onActivityResult either retries or closes the
 * activity. Once READ_CONTACTS is granted, ContactUtils.getContactList runs on the thread pool,
 * and RxBus events with action ACTION_CONTACT_UPLOAD hide the loading view and rebuild the tabs.
 * The boolean fields carry state between the permission callback, the retry button and the bus
 * handler, and a ContentObserver rereads contacts when the system contact list changes.
 */
package com.fenvino.android.ui.contact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ContactUtils;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.thread.ThreadPoolManager;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class ContactActivity extends BaseTitleActivity {

    private MagicIndicator magicIndicator;
    private View deliverSubView;
    private ViewPager2 viewPager;
    /**
     * Shared between initFragment, which fills it, and the pager adapter, which reads fragments
     * from it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout noPremissLayout;
    private Button premissButton;;
    private LinearLayout loadingLayout;

    /**
     * The titles follow the order in which initFragment adds fragments: index 0 is the registered
     * list ("1"), index 1 the unregistered list ("0").
     */
    private java.lang.String[] tabTitles = new String[]{"已注册", "未注册"};


    /**
     * Holds the RxBus subscription made in subscribe(); onDestroy passes it to
     * DisposableManager.remove.
     */
    private Disposable subscription = null;

    /**
     * True after a denial that no longer shows a rationale. The retry button then also opens the
     * settings dialog.
     */
    private boolean neverAskAgain = false;
    //标记是否点过按钮;
    private boolean premissRequested = false;
    /**
     * Set only when the permission is already held on entry to requestContactPremiss. A grant that
     * comes later leaves it false, so onNext shows the loading view instead of the tabs.
     */
    private boolean premissGranted = false;

    /**
     * Set at the end of initMagicIndicator. The bus handler checks it so that it builds the
     * navigator only once.
     */
    private boolean indicatorReady = false;

    /**
     * requestCode is not checked, and the login screen is the only activity this class starts for
     * a result. RESULT_OK means login finished, so the permission flow restarts. Any other result,
     * such as backing out of login, closes the contacts screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //登录成功时重新请求;
            requestContactPremiss();
        } else {
            ContactActivity.this.finish();
        }
    }

    /**
     * Stops contact-change callbacks and the bus subscription after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterContentObservers();
        unSubscribe();
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * The bus subscription is made before the permission request, so the handler is in place
     * before a grant can start a contact read.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        this.subscribe();
        requestContactPremiss();
    }

    /**
     * registerContentObservers registers only when READ_CONTACTS is already granted at this point.
     * A grant obtained later on this screen does not register the observer.
     */
    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        deliverSubView = findViewById(R.id.deliver_sub);
        loadingLayout = findViewById(R.id.ll_loading);
        noPremissLayout = findViewById(R.id.ll_no_premiss);
        premissButton = findViewById(R.id.btn_premiss);
        //申请权限
        premissButton.setOnClickListener(view -> {
            premissRequested = true;
            requestContactPremiss();
            if (neverAskAgain) {
                premissButton.postDelayed(() -> showNeverAskRequestDialog(), 100);
            }
        });
        registerContentObservers();
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_contact;
    }

    @Override
    public String showTitleCenter() {
        return "手机通讯录";
    }

    /**
     * Builds the tab strip. Adjust mode spreads the two titles across the width. Each title stores
     * its index as a tag, and a tap jumps straight to that page without animation.
     * MagicIndicatorBinder then ties the indicator and the pager together.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The width 90 is passed as is, while the height and corner radius are converted
                // from 2 dp to pixels. MODE_EXACTLY keeps the line at that fixed width under every
                // title.
                indicator.setLineWidth(90.0F);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2.0F));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2.0F));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));

                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TransitionPagerTitleView simplePagerTitleView = new TransitionPagerTitleView(context);

                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                simplePagerTitleView.setTextSize(16);

                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (Integer) view.getTag();
                        viewPager.setCurrentItem(pos, false);
                    }
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        MagicIndicatorBinder.bind(magicIndicator, viewPager);
        indicatorReady = true;
    }

    /**
     * Called on every upload event as well as on entry. Each call clears the list and installs a
     * new FragmentStateAdapter with two fresh fragments, whose "register" argument "1" or "0"
     * picks the data set.
     */
    private void initFragment() {
        fragments.clear();
        // 已注册的数据
        ContactFragment contactFragment = new ContactFragment();
        Bundle reBundle = new Bundle();
        reBundle.putString("register", "1");//已注册
        contactFragment.setArguments(reBundle);

        // 未注册的数据
        ContactFragment contactUnFragment = new ContactFragment();
        Bundle noBundle = new Bundle();
        noBundle.putString("register", "0");//未注册
        contactUnFragment.setArguments(noBundle);


        fragments.add(contactFragment);
        fragments.add(contactUnFragment);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

        });
    }


    /**
     * 申请通讯录权限
     */
    private void requestContactPremiss() {
        TimeFormatUtils.dateFormat(System.currentTimeMillis());
        // Without the IS_LOGIN flag nothing is requested. Login is opened with request code 100,
        // and onActivityResult continues from there.
        boolean isLogin = SpUtils.getInstance().getBoolean("IS_LOGIN");
        if (isLogin) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // If the permission is already held, the tabs are built at once; otherwise the
            // introduction dialog is shown while the system asks. The request below runs in both
            // cases, so an already granted permission still reaches onNext and starts a fresh
            // contact read.
            if (rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
                premissGranted = true;
                initMagicIndicator();
                initFragment();
                showPremissView(false);
            } else {
                PermissionsIntroduceDialog.showContactDialog(this);
            }

            rxPermissions.requestEachCombined(Manifest.permission.READ_CONTACTS)
                    .subscribe(new Observer<Permission>() {
                        @Override
                        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(Permission permission) {
                            // On a grant, the loading view is shown when the tabs were not built
                            // above and hidden otherwise. The contact read then runs off the main
                            // thread.
                            if (permission.granted) {
                                PermissionsIntroduceDialog.dismissDialog();
                                if (!premissGranted) {
                                    loadStatus(true);
                                } else {
                                    loadStatus(false);
                                }
                                //重新获取通讯录
                                ThreadPoolManager.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ContactUtils.getContactList(getApplicationContext());
                                    }
                                });
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied, but the system can still ask: the permission layout is
                                // shown and the retry button requests normally.
                                PermissionsIntroduceDialog.dismissDialog();
                                showPremissView(true);
                                neverAskAgain = false;
                            } else {
                                // Denied with no rationale, which is how a permanent denial is
                                // reported. neverAskAgain sends the next button tap to the
                                // settings dialog.
                                PermissionsIntroduceDialog.dismissDialog();
                                premissRequested = false;
                                neverAskAgain = true;
                                showPremissView(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            AppNavigator.go2LoginforResult(this, 100);
        }

    }

    /**
     * true shows only the loading layout and hides the tab strip, divider and pager with
     * INVISIBLE, so they keep their space. false removes the loading layout with GONE and shows
     * the rest.
     */
    private void loadStatus(boolean load) {
        if (load) {
            loadingLayout.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.INVISIBLE);
            deliverSubView.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.VISIBLE);
            deliverSubView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens this app's details page in system settings through a "package:" URI, where the user
     * can turn on contacts access.
     */
    private void go2Setting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Shown after a permanent denial. The sure button opens settings and dismisses the dialog;
     * cancel does nothing in this listener.
     */
    private void showNeverAskRequestDialog() {
        UpdateDialog2 updateDialog2 = new UpdateDialog2(this);
        updateDialog2.setContentStr("为了不影响您的正常使用\n请在权限中开启对应权限");
        updateDialog2.setSureStr("进入设置");
        updateDialog2.setCancleStr("取消");
        updateDialog2.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onSure(View tv, UpdateDialog2 updateDialog2) {
                go2Setting();
                updateDialog2.dismisss();
            }

            @Override
            public void onCancle(View tv) {

            }
        });
        updateDialog2.show();
    }

    /**
     * 显示获取权限
     *
     * @param show
     */
    private void showPremissView(boolean show) {
        // Only the permission layout and the divider are switched here. The tabs and the loading
        // layout are left to loadStatus.
        if (show) {
            noPremissLayout.setVisibility(View.VISIBLE);
            deliverSubView.setVisibility(View.INVISIBLE);
        } else {
            noPremissLayout.setVisibility(View.GONE);
            deliverSubView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注册接听者
     */
    private void subscribe() {

        // Handles only ACTION_CONTACT_UPLOAD events with Integer data, on the main thread. Any
        // such value hides the loading view, builds the tab strip once and rebuilds both
        // fragments, so every such event recreates them.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {

                    if ("ACTION_CONTACT_UPLOAD".equals(actionPayload.getAction())) {
                        Object obj = actionPayload.getData();
                        //通讯录上传进度;
                        if (obj instanceof Integer) {
                            LogUtils.e("obj=" + obj);
                            int progress = (int) actionPayload.getData();
                            loadStatus(false);
                            if (!indicatorReady) {
                                initMagicIndicator();
                            }
                            initFragment();

                        }
                    }
                });
    }

    /**
     * Created in an instance initializer, so the Handler is bound to the looper of the thread that
     * constructs the activity. Each change re-checks READ_CONTACTS and, when it is granted,
     * rereads contacts on the thread pool.
     */
    private ContentObserver contactObserver;
    {
        contactObserver = new ContentObserver(new Handler()) {
            @Override
            public boolean deliverSelfNotifications() {
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {
                LogUtils.d("contact  onChange=====");
                RxPermissions rxPermissions = new RxPermissions(ContactActivity.this);
                if (rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                        ContactUtils.getContactList(getApplicationContext());
                        }
                    });
                }
                super.onChange(selfChange);
            }
        };
    }

    /**
     * Registered on the application context's resolver with notifyForDescendants true, so changes
     * to URIs below Contacts.CONTENT_URI also trigger onChange.
     */
    private void registerContentObservers(){
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
           getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
        }
    }

    /**
     * Called from onDestroy whether or not initView registered the observer.
     */
    private void unregisterContentObservers() {
        getApplicationContext().getContentResolver().unregisterContentObserver(contactObserver);
    }
}
