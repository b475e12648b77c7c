package me.fenvino.android.http;

import java.util.List;

import me.fenvino.android.entity.CommandEntity;

/**
 * The gateway's reply envelope: status "0" means OK, desc carries the server's message and data the payload.
 */
public class MbaseResponse<T> {
    private String status;
    private String desc;
    private T data;
    private String pagingParam;
    private List<TopBean> topData;
    private List<CommandEntity> commands;
    /** On a reply that ends the session: the user id the app goes on with (a visitor's). */
    private String userId;
    private String loginStatus;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The list endpoints' callers (channels, labels, the vertical video feed) read the payload list under this name. */
    public T getList() {
        return data;
    }

    /** fenvino_pass_channel_addPersonalTopic returns the new topic's id here, beside status. */
    private String topicId;
    /** fenvino_service_pass_dynamic_detail says here whether the viewer may see the item ("0" = yes; else the player gives way to a notice). */
    private String canView;
    /** fenvino_external_createTribe returns the new tribe's id here, beside status. */
    private String tribeId;

    public String getTribeId() {
        return tribeId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCanView() {
        return canView;
    }

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<TopBean> getTopData() {
        return topData;
    }

    public void setTopData(List<TopBean> topData) {
        this.topData = topData;
    }

    public List<CommandEntity> getCommands() {
        return commands;
    }

    public void setCommands(List<CommandEntity> commands) {
        this.commands = commands;
    }

    /** fenvino_account_loginStatus carries the login state here, beside status, not in data. */
    public String getLoginStatus() {
        return loginStatus;
    }

    public static class TopBean {
        private String topDesc;
        private String topTime;

        public String getTopDesc() {
            return topDesc;
        }

        public void setTopDesc(String topDesc) {
            this.topDesc = topDesc;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }
    }
}
