/*
 * Fetches an activity configuration from the network once the fragment's view exists and shows its
 * image in a non-zoomable photo view, with a state layout reporting the outcome. onViewCreated
 * binds the views first, then getData runs the request on an IO thread and delivers results on the
 * main thread. Each response goes to TokenManager.dealStatus, whose callbacks either repeat the
 * request or load the image. Every subscription is collected in disposables and cleared in
 * onDestroyView, so results stop reaching views that no longer exist.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActiveConfigEntity;
import com.fenvino.android.ui.photoview.MylPhotoView;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class ActiveFragment extends Fragment {

    /**
     * Built once per fragment instance from an empty map plus the request name, and reused
     * unchanged for every call to getData, retries included.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_config_app_activity");

    private MylPhotoView photoView;
    private MylStateLayout stateLayout;

    /**
     * Collects the subscription from each getData call, retries included, so a single clear
     * cancels them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_active, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing before super stops pending requests from touching stateLayout or photoView
        // after the view is gone; clear, unlike dispose, leaves the container usable if the view
        // is created again.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData because the request callbacks use stateLayout and
        // photoView.
        initView(view);
        initData();
    }

    private void initView(@NonNull View view) {
        stateLayout = view.findViewById(R.id.state);

        photoView = view.findViewById(R.id.iv_bg);
        // Scaling is turned off so the activity image stays fixed at its loaded size.
        photoView.setScaleable(false);
    }

    private void initData() {
        getData();
    }

    private void getData() {
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_pass_config_app_activity(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActiveConfigEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // In RxJava, onComplete follows a successful onNext, so the overlay hides
                        // even when dealStatus does not call onSuccess.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering here ties this request to the view's lifetime.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ActiveConfigEntity> response) {
                        super.onNext(response);
                        // dealStatus judges the response; onRequest runs getData again with the
                        // same params, starting a new subscription, while onSuccess moves on to
                        // the image.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                // Null data skips loading and leaves the photo view as it was.
                                if (response.getData() != null) {
                                    loadImage(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Names this request type for the observer's handling.
                        return new MRequest("fenvino_pass_config_app_activity");
                    }
                });
    }

    private void loadImage(ActiveConfigEntity data) {
        // Guards against a call that comes before initView has bound the view.
        if (photoView != null) {
            // For a long image, judged from width and height, the clipping cover loader gets the
            // dimensions; otherwise the full image loads without scaling. Both build the URL from
            // the gateway.media.url system property, or a fixed default prefix, plus the entry's
            // path, and show the gray shape as placeholder.
            if (StringUtils.isLongImage2(data.getImgWidth(), data.getImgHeight())) {
                ImageLoadUtils.loadCoverClipForActive(getContext(),
                        System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + data.getPath(),
                        R.drawable.shape_gray_devider, photoView, data.getImgWidth(), data.getImgHeight());
            } else {
                ImageLoadUtils.loadFullNoScale(getContext(),
                        System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + data.getPath(),
                        R.drawable.shape_gray_devider, photoView);
            }
        }
    }
}
