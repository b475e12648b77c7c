/*
 * Static checks that decide whether the current user may delete something, mostly by comparing
 * given user ids with AppConfig.userId and returning true at the first match.
 */
package com.fenvino.videoid.fragment;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class DeleteChecker {
    /**
     * This overload ignores AppConfig.userId and is true only for the exact string "1"; null gives
     * false because equals is called on the literal.
     */
    public static boolean canDelete(String dynamicUserId) {
        if ("1".equals(dynamicUserId)) {
            return true;
        }
        return false;
    }

    public static boolean canDelete(String commentMainUserId, String commentSubUserId) {
        // A null or blank id never matches, even when AppConfig.userId is blank too.
        if (!StringUtils.isTrimEmpty(commentMainUserId) && commentMainUserId.equals(AppConfig.userId)) {
            return true;
        }
        if (!StringUtils.isTrimEmpty(commentSubUserId) && commentSubUserId.equals(AppConfig.userId)) {
            return true;
        }
        return false;
    }

    public static boolean canDelete(String commentMainUserId, String commentSubUserId, String dynamicUserId) {
        if (!StringUtils.isTrimEmpty(commentMainUserId) && commentMainUserId.equals(AppConfig.userId)) {
            return true;
        }
        if (!StringUtils.isTrimEmpty(commentSubUserId) && commentSubUserId.equals(AppConfig.userId)) {
            return true;
        }
        // The owner of the dynamic is the last fallback, under the same non-blank rule.
        return  !StringUtils.isTrimEmpty(dynamicUserId) && dynamicUserId.equals(AppConfig.userId);

    }

}
