/*
 * Turns a share request into an in-app private message to one or more recipients, then reports the
 * outcome to the server. The recipient list is built from the IMShareInfo items, and the share
 * type string picks which InnerMessage payload is filled from ShareIntentEntity and which
 * ImDataManager send method receives it. Two branches first save the static
 * ShareDialog.coverBitmap to a cache file and upload it, sending only in the upload callback.
 * After dispatch, every type except "200" calls SocialShareApi.sendDirectMessagesResult
 * synchronously, so that report can go out before an asynchronous upload has finished.
 */
package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.api.upload.UploadCallback;
import com.fenvino.android.api.upload.Uploader;
import com.fenvino.android.api2.SocialShareApi;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class ShareSender {
    /**
     * Dispatches on the share type string and sends one message to every recipient.
     * shareIntentEntity must not be null, since getShareType is called on it without a check.
     * shareEntity may be null; it only supplies the share id and the config title, subtitle and
     * image. content is passed through unchanged to each send call as the user's accompanying
     * text.
     */
    public static void sendDirctMessage(Context context, ShareIntentEntity shareIntentEntity, ShareEntity shareEntity, List<IMShareInfo> imshareInfos, String content) {
        //私信
        List<UserEntity> users = new ArrayList<UserEntity>();
        // A null imshareInfos gives an empty recipient list rather than an exception, and the
        // matching send call still runs with that empty list. Each IMShareInfo keeps only its id
        // and type, copied into a fresh UserEntity.
        if (imshareInfos != null) {
            for (IMShareInfo mshareInfo : imshareInfos) {
                UserEntity userEntity = new UserEntity();
                userEntity.setUserId(mshareInfo.getId());
                userEntity.setType(mshareInfo.getType());
                users.add(userEntity);
            }
        }
        // Types "0" and "1" share one video payload. A type string that matches none of the
        // branches below sends no message, but it still reaches the result report at the end.
        if ("0".equals(shareIntentEntity.getShareType()) ||
                "1".equals(shareIntentEntity.getShareType())) {
            InnerMessage.VideoShare videoShare = new InnerMessage.VideoShare();
            videoShare.setCoverUrl(shareIntentEntity.getCoverUrl());
            videoShare.setAvatarUrl(shareIntentEntity.getAvatarUrl());
            videoShare.setCommentNum(shareIntentEntity.getCommentNum());
            // Only this video branch converts the title with emojiConvertToUtf before sending; the
            // image, news and other branches pass the title through as it is.
            videoShare.setContent(ExpressionUtils.emojiConvertToUtf(shareIntentEntity.getTitle()));
            videoShare.setDyId(shareIntentEntity.getDynamicId());
            videoShare.setNickName(shareIntentEntity.getNikeName());
            videoShare.setOrgName(shareIntentEntity.getOrgName());
            videoShare.setLikeNum(shareIntentEntity.getLikeNum());
            videoShare.setTime(shareIntentEntity.getTime());
            videoShare.setWidth(shareIntentEntity.getWidth());
            videoShare.setHeight(shareIntentEntity.getHeight());
            // The share id is optional here; without a shareEntity the video payload goes out with
            // no share id set.
            if (shareEntity != null) {
                videoShare.setShareId(shareEntity.getShareId());
            }
            ImDataManager.getInstance().sendVideoShare(users, videoShare, content);
        } else if ("7".equals(shareIntentEntity.getShareType())) {
            InnerMessage.NewsShare newsShare = new InnerMessage.NewsShare();
            newsShare.setTitle(shareIntentEntity.getTitle());
            newsShare.setAvatarUrl(shareIntentEntity.getAvatarUrl());
            newsShare.setCoverUrl(shareIntentEntity.getCoverUrl());
            newsShare.setDynamicId(shareIntentEntity.getDynamicId());
            newsShare.setNickName(shareIntentEntity.getNikeName());
            newsShare.setUserId(shareIntentEntity.getFirstUserId());
            newsShare.setNum(shareIntentEntity.getLookNum());
            ImDataManager.getInstance().sendNewsShare(users, newsShare, content);
        } else if ("6".equals(shareIntentEntity.getShareType())) {
            InnerMessage.MusicShare vc = new InnerMessage.MusicShare();
            vc.setDynamicId(shareIntentEntity.getDynamicId());
            vc.setSongName(shareIntentEntity.getTitle());
            vc.setSingerName(shareIntentEntity.getNikeName());
            vc.setCoverPath(shareIntentEntity.getCoverUrl());
            vc.setMusicPath(shareIntentEntity.getResUrl());
            ImDataManager.getInstance().sendMusicShare(users, vc, content);
        } else if ("4".equals(shareIntentEntity.getShareType()) ||
                "5".equals(shareIntentEntity.getShareType())) {
            InnerMessage.ImageShare imageShare = new InnerMessage.ImageShare();
            imageShare.setDynamicId(shareIntentEntity.getDynamicId());
            imageShare.setCoverUrl(shareIntentEntity.getCoverUrl());
            // A null, empty or whitespace-only comment count is replaced by "0", so the image card
            // never carries a blank count. For example, "  " becomes "0", while "12" is kept.
            if (StringUtils.isTrimEmpty(shareIntentEntity.getCommentNum())) {
                imageShare.setCommentNum("0");
            } else {
                imageShare.setCommentNum(shareIntentEntity.getCommentNum());
            }
            imageShare.setOrgName(shareIntentEntity.getOrgName());
            imageShare.setLikeNum(shareIntentEntity.getLikeNum());
            imageShare.setPictureNum(shareIntentEntity.getImageNum());
            imageShare.setAvatarUrl(shareIntentEntity.getAvatarUrl());
            imageShare.setNickName(shareIntentEntity.getNikeName());
            imageShare.setContent(shareIntentEntity.getTitle());
            imageShare.setUserId(shareIntentEntity.getFirstUserId());
            imageShare.setOrgId(shareIntentEntity.getOrgId());
            ImDataManager.getInstance().sendImageShare(users, imageShare, content);
        } else if ("2".equals(shareIntentEntity.getShareType())) {
            InnerMessage.CompetitionShare competitionShare = new InnerMessage.CompetitionShare();
            competitionShare.setCompetitionId(shareIntentEntity.getDynamicId());
            // The competition name, text and cover come only from the share config. Without
            // shareEntity or its config, only the competition id taken from dynamicId is filled
            // in.
            if (shareEntity != null && shareEntity.getConfig() != null) {
                competitionShare.setCompetitionName(shareEntity.getConfig().getTitle());
                competitionShare.setContent(shareEntity.getConfig().getSubTitle());
                competitionShare.setCoverUrl(shareEntity.getConfig().getImage());
            }
            ImDataManager.getInstance().sendCompetitionShare(users, competitionShare, content);

        } else if ("8".equals(shareIntentEntity.getShareType())) {

            InnerMessage.TribeShare tro = new InnerMessage.TribeShare();
            tro.setTribeName(shareIntentEntity.getTitle());
            tro.setTribeId(shareIntentEntity.getDynamicId());
            tro.setLabels(shareIntentEntity.getNikeName());
            tro.setMemberNum(shareIntentEntity.getLookNum());
            tro.setTribePic(shareIntentEntity.getCoverUrl());

            ImDataManager.getInstance().sendTribeShare(users, tro, content);
        } else  if ("9".equals(shareIntentEntity.getShareType())) {
            InnerMessage.AlbumShare fOUS = new InnerMessage.AlbumShare();

            fOUS.setAlbumName(shareIntentEntity.getTitle());
            fOUS.setCoverPath(shareIntentEntity.getCoverUrl());
            fOUS.setDynamicId(shareIntentEntity.getDynamicId());
            fOUS.setSinger(shareIntentEntity.getNikeName());
            fOUS.setLikeNum(shareIntentEntity.getLikeNum());
            // The title is first set from the intent title, then replaced by the config title when
            // a config exists, so the config takes priority over the intent.
            fOUS.setTitle(shareIntentEntity.getTitle());
            if (shareEntity != null) {
                fOUS.setShareId(shareEntity.getShareId());
                if(shareEntity.getConfig()!=null){
                    fOUS.setTitle(shareEntity.getConfig().getTitle());
                }
            }
            ImDataManager.getInstance().sendAlbumShare(users, fOUS, content);
        } else  if ("10".equals(shareIntentEntity.getShareType())) {
            // Rank shares reuse generic intent fields: channelId becomes the journal id, the
            // nickname field becomes the rank number, and dynamicId becomes the rank id.
            InnerMessage.RankShare fOUS = new InnerMessage.RankShare();

            fOUS.setRankName(shareIntentEntity.getTitle());
            fOUS.setCoverPath(shareIntentEntity.getCoverUrl());
            fOUS.setJournalId(shareIntentEntity.getChannelId());
            fOUS.setNumber(shareIntentEntity.getNikeName());
            fOUS.setRankId(shareIntentEntity.getDynamicId());
            fOUS.setTitle(shareIntentEntity.getTitle());
            if (shareEntity != null) {
                fOUS.setShareId(shareEntity.getShareId());
                if(shareEntity.getConfig()!=null){
                    // As in the album branch, the config title overrides the intent title set a
                    // few lines above.
                    fOUS.setTitle(shareEntity.getConfig().getTitle());
                }
            }
            ImDataManager.getInstance().sendRankShare(users, fOUS, content);
        }  else if ("3".equals(shareIntentEntity.getShareType())) {

            InnerMessage.TopicShare tOPICShare = new InnerMessage.TopicShare();
            tOPICShare.setTopicId(shareIntentEntity.getDynamicId());
            tOPICShare.setTopicName(shareIntentEntity.getTitle());
            tOPICShare.setCoverPath(shareIntentEntity.getCoverUrl());
            tOPICShare.setJoinNumber(shareIntentEntity.getLookNum());
            ImDataManager.getInstance().sendTopicShare(users, tOPICShare, content);
        } else if ("11".equals(shareIntentEntity.getShareType())) {

            InnerMessage.WebShare wb = new InnerMessage.WebShare();
            wb.setTitle(shareIntentEntity.getTitle());
            wb.setDesc(shareIntentEntity.getDesc());
            wb.setImgUrl(shareIntentEntity.getCoverUrl());
            wb.setShareLink(shareIntentEntity.getResUrl());
            //添加来源平台
            if (!StringUtils.isTrimEmpty(shareIntentEntity.getOrgName()) ||
                    !StringUtils.isTrimEmpty(shareIntentEntity.getAvatarUrl())) {
                // The platform block is attached when at least one of orgName or avatarUrl has
                // non-blank text. For example, orgName "" with a non-blank avatar still adds a
                // platform whose name is empty.
                InnerMessage.PlatformWeb p = new InnerMessage.PlatformWeb();
                p.setAvatarImg(shareIntentEntity.getAvatarUrl());
                p.setPlatformName(shareIntentEntity.getOrgName());
                wb.setPlatform(p);
            }
            ImDataManager.getInstance().sendWebShare(users, wb, content);
        } else if ("19".equals(shareIntentEntity.getShareType())) {
            InnerMessage.VideoVidShare videoShare = new InnerMessage.VideoVidShare();
            videoShare.setCoverUrl(shareIntentEntity.getCoverUrl());
            videoShare.setDynamicId(shareIntentEntity.getDynamicId());
            videoShare.setVideoUrl(shareIntentEntity.getResUrl());
            videoShare.setNickName(shareIntentEntity.getNikeName());
            videoShare.setWidth(shareIntentEntity.getWidth());
            videoShare.setHeight(shareIntentEntity.getHeight());
            if (shareEntity != null) {
                videoShare.setShareId(shareEntity.getShareId());
            }
            ImDataManager.getInstance().sendVideoVidShare(users, videoShare, content);
        } else if ("200".equals(shareIntentEntity.getShareType())) {
            //转发表情
            ImDataManager.getInstance().forwardFaceShare(users, shareIntentEntity.getFace(), content);
        } else if ("13".equals(shareIntentEntity.getShareType())) {
            InnerMessage.ActionShare aS = new InnerMessage.ActionShare();
            aS.setDynamicId(shareIntentEntity.getDynamicId());
            aS.setDynamicTitle(shareIntentEntity.getTitle());
            aS.setCoverPath(shareIntentEntity.getCoverUrl());
            aS.setLikeNum(shareIntentEntity.getLikeNum());
            aS.setCommentNum(shareIntentEntity.getCommentNum());
            aS.setUserId(shareIntentEntity.getDynamicUserId());
            aS.setAvatarPath(shareIntentEntity.getAvatarUrl());
            aS.setNickName(shareIntentEntity.getNikeName());
            aS.setOrgId(shareIntentEntity.getOrgId());
            aS.setOrgName(shareIntentEntity.getOrgName());
            ImDataManager.getInstance().sendActionShare(users, aS, content);
        } else if ("15".equals(shareIntentEntity.getShareType())) {
            // The current time in milliseconds goes into the cache file name, so repeated shares
            // write separate files rather than overwriting one.
            String coverPath = FileUtils2.getCacheFilePath("ticket_" + System.currentTimeMillis() + ".jpg");
            LogUtils.d("保存的图片=" + coverPath);
            // A null or recycled cover bitmap makes the method return here. No message is sent,
            // and the result report at the end is skipped too.
            if (ShareDialog.coverBitmap != null && !ShareDialog.coverBitmap.isRecycled()) {
                ImageUtils.saveBitmap2File(coverPath, ShareDialog.coverBitmap);
            } else {
                return;
            }
            InnerMessage.Picture picture = new InnerMessage.Picture();
            // The width and height are read from the same static bitmap that was just saved and
            // sent as strings. This happens before the upload starts, so later changes to the
            // bitmap do not affect these values.
            picture.setWidth("" + ShareDialog.coverBitmap.getWidth());
            picture.setHeight("" + ShareDialog.coverBitmap.getHeight());
            //上传图片
            Uploader uploader = new Uploader();
            // The upload is asynchronous, so the ticket message is sent from the callback, not
            // from this method's flow. The users, picture and content values are captured by the
            // anonymous class and must stay effectively final.
            uploader.upload(coverPath, "2", new UploadCallback() {
                @Override
                public void progress(int progress) {

                }

                @Override
                public void onSuccess(String name, String url) {
                    // Only the single-file success callback sends the message. Its URL becomes the
                    // picture's image URL before sendActionTicket is called.
                    picture.setImgUrl(url);
                    ImDataManager.getInstance().sendActionTicket(users, picture, content);
                }

                @Override
                public void onSuccess(List<String> url) {

                }

                @Override
                public void error(Throwable throwable) {
                    // On upload failure the user only sees a toast. No message is sent and nothing
                    // is retried, although the result report at the end of the method has already
                    // run.
                    ToastUtils.showToastText("分享失败");
                }
            });
        } else if ("17".equals(shareIntentEntity.getShareType())) {
            final InnerMessage.CertificateShare certificateShare = new InnerMessage.CertificateShare();
            certificateShare.setCertificateId(shareIntentEntity.getDynamicId());
            certificateShare.setCertificateName(shareIntentEntity.getTitle());
            certificateShare.setCertificatePath(shareIntentEntity.getResUrl());//资源地址
            certificateShare.setFileType(shareIntentEntity.getDynamicType());

            certificateShare.setWidth(shareIntentEntity.getWidth());
            certificateShare.setHeight(shareIntentEntity.getHeight());
            // A blank cover URL means the certificate has no hosted cover. The static bitmap is
            // then uploaded and its URL is used as the cover; otherwise the given URL is sent
            // straight away.
            if (StringUtils.isTrimEmpty(shareIntentEntity.getCoverUrl())) {
                String coverPath = FileUtils2.getCacheFilePath("ticket_" + System.currentTimeMillis() + ".jpg");
                LogUtils.d("保存的图片=" + coverPath);
                if (ShareDialog.coverBitmap != null && !ShareDialog.coverBitmap.isRecycled()) {
                    ImageUtils.saveBitmap2File(coverPath, ShareDialog.coverBitmap);
                } else {
                    // As in the ticket branch, a missing or recycled bitmap aborts both the send
                    // and the result report.
                    return;
                }
                //上传图片
                Uploader uploader = new Uploader();
                uploader.upload(coverPath, "2", new UploadCallback() {
                    @Override
                    public void progress(int progress) {

                    }

                    @Override
                    public void onSuccess(String name, String url) {
                        // The certificate is sent only after the cover URL is set, so the message
                        // never goes out without a cover on this path.
                        certificateShare.setCoverPath(url);//封面地址
                        ImDataManager.getInstance().sendCertificateShare(users, certificateShare, content);
                    }

                    @Override
                    public void onSuccess(List<String> url) {

                    }

                    @Override
                    public void error(Throwable throwable) {
                        ToastUtils.showToastText("分享失败");
                    }
                });
            } else {
                // A cover URL is already present, so the certificate is sent synchronously, with
                // no upload step.
                certificateShare.setCoverPath(shareIntentEntity.getCoverUrl());//封面地址
                ImDataManager.getInstance().sendCertificateShare(users, certificateShare, content);
            }
        } else if ("20".equals(shareIntentEntity.getShareType())) {
            InnerMessage.LiveRoomShare mRShare = new InnerMessage.LiveRoomShare();
            mRShare.setCover(shareIntentEntity.getCoverUrl());//房间封面
            mRShare.setRoomTopic(shareIntentEntity.getTitle());//直播间标题
            // The live room reuses generic intent fields: channelId becomes the group id,
            // dynamicId becomes the room id, and dynamicUserId becomes the anchor's user id.
            mRShare.setGroupId(shareIntentEntity.getChannelId());//群组id
            mRShare.setRoomId(shareIntentEntity.getDynamicId());//房间id
            mRShare.setPullUrl(shareIntentEntity.getPullUr());//拉流地址
            mRShare.setPushUrl(shareIntentEntity.getPushUrl());//推流地址

            InnerMessage.AnchorInfo anchorInfo = new InnerMessage.AnchorInfo();
            anchorInfo.setAccountNickName(shareIntentEntity.getNikeName());//主播名称
            anchorInfo.setHeadAvatar(shareIntentEntity.getAvatarUrl());//主播头像
            anchorInfo.setUserId(shareIntentEntity.getDynamicUserId());//主播用户id
            mRShare.setAnchorInfo(anchorInfo);
            // The share id is set only when shareEntity is present, matching the video and album
            // branches.
            if (shareEntity != null) {
                mRShare.setShareId(shareEntity.getShareId());
            }
            ImDataManager.getInstance().sendLiveRoomShare(users, mRShare, content);
        }
        // This check sits outside the dispatch chain, so it also runs for unmatched types. It does
        // not run when a branch has returned early because the cover bitmap was missing.
        if (!"200".equals(shareIntentEntity.getShareType())) {
            //转发表情以外回传私信结果
            SocialShareApi api = new SocialShareApi();
            // The original imshareInfos is passed here, not the rebuilt users list, so a null
            // input reaches the API as null.
            api.sendDirectMessagesResult(context, imshareInfos,shareEntity);
        }
    }

}
