package com.fenvino.android.ui.im;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.im.widget.MsgHeadImageView;
import com.fenvino.android.ui.im.widget.NameTextView;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.List;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.RichTextView;

/**
 * Renders one chat row: a last-message preview chosen by message type, its time, skin colours,
 * fixed layouts for the interactive and tribe accounts, the top marker and the unread badge.
 */
public class ImChatListAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {
    private SkinEntity skinEntity;

    /**
     * With the one-argument constructor skinEntity stays null. convert checks for null before
     * reading its fields.
     */
    public ImChatListAdapter(List<ChatInfo> data, SkinEntity skinEntity) {
        super(R.layout.item_chat, data);
        this.skinEntity = skinEntity;
    }

    public ImChatListAdapter(List<ChatInfo> data) {
        super(R.layout.item_chat, data);
    }

    private void cancleLongClick(View item) {
        item.setOnClickListener(null);
    }

    /**
     * Attaches a long-press menu with a single delete entry. Deleting removes the chat from the
     * database first and then announces the change, so listeners rebuild their lists without it.
     */
    private void showLongClick(View item, BaseViewHolder helper,ChatInfo chatInfo) {
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new com.lxj.xpopup.XPopup.Builder(getContext())
                        .atView(v)
                        .asAttachList(new String[] { "删除" }, null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    ImDataManager.getInstance()
                                            .deleteChatFromDb(chatInfo.getChatId());
                                    ImDataManager.getInstance().notifyDataChanged(chatInfo.getChatId());
                                }
                            }
                        }).show();
                // Returning false leaves the long press unconsumed, so the platform may still
                // deliver a click when the finger lifts.
                return false;


            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfo item) {
        MsgHeadImageView imageView = helper.getView(R.id.headview);
        if (item.getLastMsg() != null) {
            if (item.getLastMsg().innerMessage != null) {
                Object extensionBody = item.getLastMsg().innerMessage.getBody();


                final RichTextView textView = helper.getView(R.id.tv_content);

                // Switches on the message type rendered as text. In each typed case the preview is
                // set only when the body has the expected class. Otherwise tv_content keeps
                // whatever it already showed.
                switch (String.valueOf(item.getLastMsg().msgType)) {

                    // Plain text is shown as rich text, using the emote list from the extension
                    // when there is one. It is shown empty when the body is null.
                    case "0":
                        if (extensionBody != null) {
                            List emoteInfos = null;
                            if (item.getLastMsg().innerMessage.getExtension() != null) {
                                emoteInfos = item.getLastMsg().innerMessage.getExtension().getEmoteInfos();
                            }
                            textView.setRichText(item.getLastMsg().innerMessage.getBody().toString(), emoteInfos);
                        } else {
                            textView.setRichText("");
                        }
                        break;

                    case "2":
                        if (extensionBody instanceof InnerMessage.Picture) {
                            helper.setText(R.id.tv_content, "[图片]");
                        }
                        break;

                    case "7":
                        if (extensionBody instanceof InnerMessage.ImageShare) {
                            helper.setText(R.id.tv_content, "[图文]"
                                    + ((InnerMessage.ImageShare)extensionBody).getContent());
                        }
                        break;

                    case "15":
                        if (extensionBody instanceof InnerMessage.WebShare) {
                            helper.setText(R.id.tv_content, "[网页]"
                                    + ((InnerMessage.WebShare) extensionBody).getTitle());
                        }
                        break;

                    case "14":
                        if (extensionBody instanceof InnerMessage.Video) {
                            helper.setText(R.id.tv_content, "[视频]");
                        }
                        break;

                    case "1":
                        if (extensionBody instanceof InnerMessage.VideoShare) {
                            helper.setText(R.id.tv_content, "[视频分享]"
                                    + ExpressionUtils
                                    .emojiRecovery(((InnerMessage.VideoShare)extensionBody).getContent()));
                        }
                        break;

                    case "17":
                    case "18":
                        if (extensionBody instanceof InnerMessage.Invite) {
                            helper.setText(R.id.tv_content,
                                    ((InnerMessage.Invite) extensionBody).getContent());
                        }
                        break;

                    case "10":
                        if (extensionBody instanceof InnerMessage.TribeShare) {
                            InnerMessage.TribeShare tribeShare = (InnerMessage.TribeShare) extensionBody;
                            helper.setText(R.id.tv_content, AppConfig.tribeSharePrefix + tribeShare.getTribeName());
                        }
                        // falls through to the notice check
                    case "11":
                        // Reached by type 11 and by type 10 after its own check. For a type 10
                        // row, the notice content replaces the tribe share text only if the body
                        // is also a NotifyEntity.
                        if (extensionBody instanceof InnerMessage.NotifyEntity) {
                            String content = ((InnerMessage.NotifyEntity) extensionBody).getContent();
                            helper.setText(R.id.tv_content, content);
                        }
                        break;
                    case "16":
                        if (extensionBody instanceof InnerMessage.Face) {
                            helper.setText(R.id.tv_content, ((InnerMessage.Face) extensionBody).getIconName());
                        }
                        break;

                    case "20":
                        if (extensionBody instanceof InnerMessage.ShopPay) {
                            helper.setText(R.id.tv_content, ((InnerMessage.ShopPay) extensionBody).getText());
                        }
                        break;
                    case "27":
                        if (extensionBody instanceof InnerMessage.WalletEntry) {
                            helper.setText(R.id.tv_content, ((InnerMessage.WalletEntry) extensionBody).getTitle());
                        }
                        break;
                    case "28":
                        if (extensionBody instanceof InnerMessage.DrawNotice) {
                            helper.setText(R.id.tv_content, ((InnerMessage.DrawNotice) extensionBody).getTitle());
                        }
                        break;
                    case "31":
                        if (extensionBody instanceof InnerMessage.LiveStart) {
                            helper.setText(R.id.tv_content, ((InnerMessage.LiveStart) extensionBody).getTitle());
                        }
                        break;
                    case "29":
                        if (extensionBody instanceof InnerMessage.VideoVidShare) {
                            helper.setText(R.id.tv_content, com.fenvino.app.im.message.ImMessageUtils.getVideoVidShareText((InnerMessage.VideoVidShare) extensionBody));
                        }
                        break;
                    case "5":
                        if (extensionBody instanceof InnerMessage.NewsShare) {
                            helper.setText(R.id.tv_content, "[乐闻]"
                                    + ((InnerMessage.NewsShare)extensionBody).getTitle());
                        }
                        break;
                    case "12":
                        if (extensionBody instanceof InnerMessage.AlbumShare) {
                            helper.setText(R.id.tv_content, "[专辑]"
                                    + ((InnerMessage.AlbumShare)extensionBody).getAlbumName());
                        }
                        break;
                    case "6":
                        if (extensionBody instanceof InnerMessage.MusicShare) {
                            helper.setText(R.id.tv_content, "[音乐]"
                                    + ((InnerMessage.MusicShare)extensionBody).getSongName());
                        }
                        break;
                    case "19":
                        if (extensionBody instanceof InnerMessage.TopicShare) {
                            helper.setText(R.id.tv_content, "[话题]"
                                    + ((InnerMessage.TopicShare)extensionBody).getTopicName());
                        }
                        break;
                    case "30":
                        if (extensionBody instanceof InnerMessage.LiveRoomShare) {
                            helper.setText(R.id.tv_content, "[直播分享]"
                                    + ((InnerMessage.LiveRoomShare)extensionBody).getRoomTopic());
                        }
                        break;
                    case "13":
                        if (extensionBody instanceof InnerMessage.RankShare) {
                            helper.setText(R.id.tv_content, "[榜单]"
                                    + ((InnerMessage.RankShare)extensionBody).getRankName());
                        }
                        break;
                    case "25":
                        if (extensionBody instanceof InnerMessage.ActionShare) {
                            helper.setText(R.id.tv_content, "[活动]"
                                    + ((InnerMessage.ActionShare)extensionBody).getDynamicTitle());
                        }
                        break;
                    case "8":
                        if (extensionBody instanceof InnerMessage.CompetitionShare) {
                            helper.setText(R.id.tv_content, "[真象]"
                                    + ((InnerMessage.CompetitionShare)extensionBody).getCompetitionName());
                        }
                        break;
                    case "26":
                        if (extensionBody instanceof InnerMessage.CertificateShare) {
                            helper.setText(R.id.tv_content, "[证书]"
                                    + ((InnerMessage.CertificateShare)extensionBody).getCertificateName());
                        }
                        break;
                    // Any type not listed above shows the prompt to update the client, whatever
                    // the body holds.
                    default:
                        helper.setText(R.id.tv_content, "您当前使用的客户端版本过低，无法支持此功能的使用，请更新至最新版。");
                        break;
                }
            }
            helper.setText(androidx.media.R.id.time,
                    TimeFormatUtils.getArtStringByTime(item.getLastMsg().msgTime));
        }

        SkinManager.getInstance().setTextColor((TextView) helper.getView(R.id.tv_interactive),
                skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor((TextView) helper.getView(R.id.tv_content),
                skinEntity, "middle", "#999999");
        SkinManager.getInstance().setTextColor((TextView) helper.getView(androidx.media.R.id.time),
                skinEntity, "middle", "#1A1A1A");
        // The divider uses gray_3B only when the skin has a middle section with a non-empty
        // default colour. Every other case, including a null skin, uses title_line.
        if (skinEntity != null) {
            SkinEntity.SkinPath middle = skinEntity.getMiddle();
            if (middle != null) {
                if (!StringUtils.isEmpty(middle.getDefaultColor())) {
                    helper.getView(R.id.line).setBackgroundResource(R.color.gray_3B);
                } else {
                    helper.getView(R.id.line).setBackgroundResource(R.color.title_line);
                }
            } else {
                helper.getView(R.id.line).setBackgroundResource(R.color.title_line);
            }

        } else {
            helper.getView(R.id.line).setBackgroundResource(R.color.title_line);
        }

        // Interactive and tribe accounts get a fixed local icon and label instead of the chat's
        // avatar and name. They also hide the name and time areas and get no long-press menu.
        if (ImMessageUtils.isInteractvieAccount(item.getChatId())) {

            imageView.setChatInfo(null);
            ImageLoadUtils.loadCircle(getContext(), R.drawable.interactive,
                    R.drawable.interactive,
                    imageView.getHeadImageView());
            imageView.setSmallImageViewVisibility(View.INVISIBLE);
            helper.setVisible(R.id.tv_interactive, true);
            helper.setText(R.id.tv_interactive, "互动消息");
            helper.setVisible(R.id.iv_right, true);
            helper.setVisible(R.id.name_context, false);
            helper.setVisible(R.id.rl_time, false);

        } else if (ImMessageUtils.isTribe(item.getChatId())) {
            imageView.setChatInfo(null);
            ImageLoadUtils.loadCircle(getContext(), R.drawable.tribe_chat,
                    R.drawable.tribe_chat,
                    imageView.getHeadImageView());
            imageView.setSmallImageViewVisibility(View.INVISIBLE);
            helper.setVisible(R.id.tv_interactive, true);
            helper.setText(R.id.tv_interactive, getContext().getString(R.string.tribe_msg));
            helper.setVisible(R.id.iv_right, true);
            helper.setVisible(R.id.name_context, false);
            helper.setVisible(R.id.rl_time, false);
        } else {
            helper.setVisible(R.id.tv_interactive, false);
            helper.setVisible(R.id.iv_right, false);
            helper.setVisible(R.id.name_context, true);
            helper.setVisible(R.id.rl_time, true);
            imageView.setChatInfo(item);

            NameTextView groupNameTv = helper.getView(R.id.tv_group_name);
            groupNameTv.setChatInfo(item, skinEntity);

            if (item.getTop() == 1) {
                // The top marker shows only for a top value of exactly 1.
                helper.setGone(R.id.iv_top, false);
            } else {
                helper.setGone(R.id.iv_top, true);
            }
            showLongClick(helper.itemView,helper,item);
        }
        // Interactive, tribe and muted chats show only the tv_new_count_interactive badge, with no
        // number. Other chats show the count as text, capped: 7 gives "7", 99 gives "99", 100
        // gives "99+".
        if (item.getNoReadMsgCount() > 0) {
            if (ImMessageUtils.isInteractvieAccount(item.getChatId())
                    || ImMessageUtils.isTribe(item.getChatId())) {
                helper.setVisible(R.id.tv_new_count_interactive, true);
                helper.setVisible(R.id.tv_new_count, false);
            } else if (1 == item.getMute()) {
                helper.setVisible(R.id.tv_new_count, false);
                helper.setVisible(R.id.tv_new_count_interactive, true);
            } else {
                helper.setVisible(R.id.tv_new_count, true);
                helper.setVisible(R.id.tv_new_count_interactive, false);
                // The conditional operator binds looser than +, so the else branch is "" + count,
                // not the whole expression.
                helper.setText(R.id.tv_new_count,
                                item.getNoReadMsgCount() > 99 ? "99+" : ""
                                        + item.getNoReadMsgCount());
            }
        } else {
            helper.setVisible(R.id.tv_new_count, false);
            helper.setVisible(R.id.tv_new_count_interactive, false);
        }

    }


}
