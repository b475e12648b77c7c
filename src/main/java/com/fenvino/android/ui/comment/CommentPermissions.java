/*
 * Decides whether a comment may be deleted, either from a permission flag or by comparing given
 * user ids with the current user id in AppConfig.userId. The id-based forms return true as soon as
 * any given id is non-blank and equal to the current user id. For example, a post author matching
 * the current user allows deletion even when the comment author does not.
 */
package com.fenvino.android.ui.comment;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class CommentPermissions {
    /**
     * Only the exact string "1" grants deletion; null or any other value returns false.
     */
    public static boolean canDelete(String deletePermission) {
        if ("1".equals(deletePermission)) {
            return true;
        }
        return false;
    }


    /**
     * 任一给定用户为当前用户时可删除评论
     */
    public static boolean canDelete(String postAuthor, String commentAuthor) {
        if (!StringUtils.isTrimEmpty(postAuthor) && postAuthor.equals(AppConfig.userId)
                || !StringUtils.isTrimEmpty(commentAuthor) && commentAuthor.equals(AppConfig.userId)

        ) {
            return true;
        }
        return false;
    }


    /**
     * Same rule as the two-id form, with the school manager id and the current class manager id
     * added as further ids that grant deletion.
     */
    public static boolean canDelete(String schoolManger, String currentClaManger, String postAuthor) {
        if (!StringUtils.isTrimEmpty(schoolManger) && schoolManger.equals(AppConfig.userId)
                || !StringUtils.isTrimEmpty(currentClaManger) && currentClaManger.equals(AppConfig.userId)
                || !StringUtils.isTrimEmpty(postAuthor) && postAuthor.equals(AppConfig.userId)

        ) {
            return true;
        }
        return false;
    }


}
