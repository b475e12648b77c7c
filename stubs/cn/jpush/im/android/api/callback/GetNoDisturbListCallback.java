// Stand-in for JMessage (JPush IM SDK, cn.jpush.im.android.api; not served): only the members cn.zensaro.biz calls.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public abstract class GetNoDisturbListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList,
            List<GroupInfo> groupInfoList);
}
