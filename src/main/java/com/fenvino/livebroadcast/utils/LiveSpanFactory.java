/*
 * Builds styled chat lines for the live-room message list as Spannables. add fills a TextView with
 * a fixed sample line. The other methods append each piece through SpannableBuilder together with
 * its own spans, so each style covers only that piece. The role and notice lines read the parsed
 * body, so parseBody must have filled it before they are called.
 */
package com.fenvino.livebroadcast.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoleInfo;

import java.util.List;

import me.fenvino.android.span.RoundBackgroundSpan;
import me.fenvino.android.span.SpannableBuilder;

public class LiveSpanFactory {
    public static void add(TextView txt) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        SpannableStringBuilder s1 = new SpannableStringBuilder("主播Lv.10");
        // The spans end at index 2 exclusive, so only the first two characters get the highlight
        // and bold; the level text stays plain.
        s1.setSpan(new BackgroundColorSpan(Color.YELLOW), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append(s1);


        SpannableStringBuilder s2 = new SpannableStringBuilder("VIP");
        s2.setSpan(new BackgroundColorSpan(Color.GREEN), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(s2);

        sb.append("⭐");

        SpannableStringBuilder s4 = new SpannableStringBuilder("用户昵称");
        s4.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(s4);

        SpannableStringBuilder s3 = new SpannableStringBuilder("这是一条消息内容，这是一条消息内容，这是一条消息内容，这是一条消息内容，这是一条消息内容，这是一条消息内容");
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLACK);
        // 53 is the full length of this sentence. If the text changes, the end index must change
        // too, because setSpan throws when the end is past the length.
        s3.setSpan(fcs, 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(s3);

        txt.setText(sb);
    }

    /**
     * The leading "x" is drawn at half size. For example, "12" shows as a small x followed by a
     * full-size 12.
     */
    public static Spannable getLikeCountSpannable(String text) {
        Spannable spannable = new SpannableBuilder();
        ((SpannableBuilder) spannable).append("x", new RelativeSizeSpan(0.5f)).append(text);
        ;

        return spannable;
    }

    /**
     * Only the first role is shown. The method returns null when the role list is null or empty,
     * so callers must handle null; getRoleInfo itself must be non-null.
     */
    public static Spannable getSpannableRole(LiveClientMessage liveClientMessage) {
        Spannable spannable = null;
        List<LiveRoleInfo.LiveRole> liveRoleList = liveClientMessage.getRoleInfo().getLiveRole();
        if (liveRoleList != null && liveRoleList.size() > 0) {
            LiveRoleInfo.LiveRole role = liveRoleList.get(0);
            spannable = new SpannableBuilder();
            ((SpannableBuilder) spannable).append("  " + role.getRoleDesc() + "  ", new RoundBackgroundSpan(Color.parseColor("#FFE469AC"), 10, Color.parseColor("#FFFFFFFF")), new RelativeSizeSpan(0.8f))
                    .append("  " + liveClientMessage.getSenderNickname() + " : ", new ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
                    .append("  " + liveClientMessage.getBody().getMsgContent().getText(), new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")));
        }
        return spannable;

    }


    /**
     * Shows the content's context field, not its text field, after a rounded notice badge.
     */
    public static Spannable getSpannableNotice(LiveClientMessage liveClientMessage) {
        Spannable spannable = new SpannableBuilder();
        ((SpannableBuilder) spannable).append("  通知  ", new RoundBackgroundSpan(Color.parseColor("#5BFFFFFF"), 10, Color.parseColor("#FFFFDAEE")), new RelativeSizeSpan(0.8f))
                .append("  " + liveClientMessage.getBody().getMsgContent().getContext(), new ForegroundColorSpan(Color.parseColor("#FFFFDAEE")));
        return spannable;
    }
}
