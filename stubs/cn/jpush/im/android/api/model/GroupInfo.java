// Stand-in for JMessage (JPush IM SDK, cn.jpush.im.android.api; not served): only the members cn.zensaro.biz calls.
package cn.jpush.im.android.api.model;

public abstract class GroupInfo {
    public abstract long getGroupID();
}
