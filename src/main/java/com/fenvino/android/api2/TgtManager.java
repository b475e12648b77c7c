/*
 * Requests the tgt and domain from getSSOTickets and puts the tgt into the WebView cookie store
 * for that domain. getGtg subscribes a TgtObserver whose callback calls setTgtCooikes on success,
 * and clearCooikes empties the whole store.
 */
package com.fenvino.android.api2;

import android.webkit.CookieManager;

import com.fenvino.android.entity.TgtEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import com.fenvino.android.network.api.SsoApi;

/**
 * @Description: 用于获取Tgt token
 */
public class TgtManager {




  /**
   * Makes the same request with no listener, so the results are stored but never reported.
   */
  public void getGtg(String isFirst) {
    getGtg(isFirst,null);
  }

  public void getGtg(String isFirst,TgtListener listener) {

    Map<String, String> params = new HashMap<>();
    params = RetrofitClient.getBaseData(params, "fenvino_account_getSSOTickets");
    RetrofitClient.getInstance().create(SsoApi.class)
        .fenvino_account_getSSOTickets(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TgtObserver(this,listener,isFirst));
  }

  public static   void setTgtCooikes(String token,String domain) {
    if(!StringUtils.isTrimEmpty(domain)) {
      // clear "https://" head and keep domain only
      if (domain.startsWith("https://")) {
        domain = domain.substring(8);
      }
    }

    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);

    LogUtils.d("domain="+domain);
    cookieManager.setCookie(domain, "CASTGC=" + token);
    // flush writes the cookie to persistent storage now instead of waiting.
    cookieManager.flush();
  }


  public static void clearCooikes(){
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    // clear Cookies
    cookieManager.removeAllCookie();

    cookieManager.flush();

  }


  public interface TgtListener{
    void onStatus(TgtEntity tgtEntity,String status);
  }



}
