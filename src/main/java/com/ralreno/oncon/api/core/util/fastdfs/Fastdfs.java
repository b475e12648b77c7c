/*
 * Defines upload, download and delete operations on a remote file store. Each operation exists as
 * a blocking call and as an asynchronous variant that runs the blocking call on a new thread and
 * reports through a listener. The blocking methods here return null or -1, while FastdfsHttp
 * overrides them with HTTP requests. The worker threads call them through the Fastdfs reference
 * they were given, so an overriding implementation is the one that runs. Listeners are invoked on
 * the worker thread, not on the caller's thread.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

import android.os.Looper;
import android.text.TextUtils;

import com.ralreno.oncon.api.util.Log;

import java.io.File;

/**
 * Fastdfs 上传下载API
 */
public class Fastdfs {

    /**
     * Runs one upload. When built from a FastData, its local path is uploaded and the result goes
     * through onUploadFinishToData; otherwise it goes through onUploadFinish.
     */
    private static class UploadThread extends Thread {

        private String mFilePath = null;

        private onUploadFinishLisener mLisener = null;

        private Fastdfs mFastdfs;

        private FastData fastData;

        public UploadThread(Fastdfs fastdfs, String filePath,
                            onUploadFinishLisener onUploadFinishLisener) {
            mFilePath = filePath;
            mLisener = onUploadFinishLisener;
            this.mFastdfs = fastdfs;
        }

        public UploadThread(Fastdfs fastdfs, FastData fastData,
                            onUploadFinishLisener onUploadFinishLisener) {
            this.fastData = fastData;
            mFilePath = fastData.localfilePath;
            mLisener = onUploadFinishLisener;
            this.mFastdfs = fastdfs;
        }

        public void run() {
            try {
                // Attaches a Looper to this worker thread for the upload and listener calls. The
                // finally block quits it before calling loop, so loop only dispatches messages
                // already due and then returns instead of blocking.
                Looper.prepare();
                String fileId = mFastdfs.uploadFile(mFilePath);
                if (mLisener != null) {
                    // An empty ID, or the text "null" in any letter case, counts as a failed
                    // upload.
                    if (!TextUtils.isEmpty(fileId)
                            && !"null".equalsIgnoreCase(fileId)) {
                        if (fastData != null) {
                            // On success the remote ID is written into the same FastData object
                            // that is passed back; the failure paths pass null instead.
                            fastData.remotefilePath = fileId;
                            mLisener.onUploadFinishToData(true, fastData);
                        } else {
                            mLisener.onUploadFinish(true, fileId);
                        }
                    } else {
                        if (fastData != null) {
                            mLisener.onUploadFinishToData(false, null);
                        } else {
                            mLisener.onUploadFinish(false, null);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(e);
                if (mLisener != null) {
                    if (fastData != null) {
                        mLisener.onUploadFinishToData(false, null);
                    } else {
                        mLisener.onUploadFinish(false, null);
                    }
                }
            } finally {
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }
    }

    /**
     * Downloads one file ID to a local path. A non-zero result from downloadFile deletes whatever
     * exists at the destination before failure is reported.
     */
    private static class DownloadThread extends Thread {

        private String m_file_id;

        private String m_dstFilePath;

        private OnDownloadFinishLisener mLisener;

        private Fastdfs mFastdfs;

        public DownloadThread(Fastdfs fastdfs, String file_id,
                              String dstFilePath, OnDownloadFinishLisener onDownloadFinishLisener) {
            m_file_id = file_id;
            m_dstFilePath = dstFilePath;
            mLisener = onDownloadFinishLisener;
            this.mFastdfs = fastdfs;
        }

        public void run() {
            try {
                int downloadFile = mFastdfs.downloadFile(m_file_id,
                        m_dstFilePath);
                if (mLisener != null) {
                    if (downloadFile == 0) {
                        mLisener.onDownloadFinish(true);
                    } else {
                        deleteF(m_dstFilePath);
                        mLisener.onDownloadFinish(false);
                    }
                }
            } catch (Exception e) {
                Log.e(e);
                if (mLisener != null) {
                    mLisener.onDownloadFinish(false);
                }
            }
        }
    }

    /**
     * Deletes one remote file ID; only a return value of 0 from deleteFile counts as success.
     */
    private static class DeleteThread extends Thread {

        private String m_file_id = null;

        private OnDeleteFinishLisener mLisener;

        private Fastdfs mFastdfs;

        public DeleteThread(Fastdfs fastdfs, String file_id,
                            OnDeleteFinishLisener onDeleteFinishLisener) {
            m_file_id = file_id;
            mLisener = onDeleteFinishLisener;
            this.mFastdfs = fastdfs;
        }

        public void run() {
            try {
                int deleteFile = mFastdfs.deleteFile(m_file_id);
                if (mLisener != null) {
                    if (deleteFile == 0) {
                        mLisener.onDeleteFinish(true);
                    } else {
                        mLisener.onDeleteFinish(false);
                    }
                }
            } catch (Exception e) {
                Log.e(e);
                if (mLisener != null) {
                    mLisener.onDeleteFinish(false);
                }
            }
        }
    }

    /**
     * 同步上传
     */
    public String uploadFile(String filePath) {
        // Returns null here, which UploadThread treats as a failed upload; FastdfsHttp overrides
        // this with a real request.
        return null;
    }

    /**
     * 异步上传
     */
    public void upload(String filePath,
                       onUploadFinishLisener onUploadFinishLisener) {
        UploadThread ul = new UploadThread(this, filePath,
                onUploadFinishLisener);
        ul.start();
    }

    public void upload(FastData fastData,
                       onUploadFinishLisener onUploadFinishLisener) {
        UploadThread ul = new UploadThread(this, fastData,
                onUploadFinishLisener);
        ul.start();
    }

    /**
     * Returns true whenever the file existed, whatever delete returned. It returns false for a
     * null path or a missing file.
     */
    private static boolean deleteF(String filePath) {
        if (null != filePath) {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
                return true;
            }
        }
        return false;
    }

    /**
     * 同步下载
     *
     * @return 0-成功 -1-失败
     */
    public int downloadFile(String fileId, String dstFilePath) {
        // Returns the failure code here; FastdfsHttp overrides this with an HTTP download.
        return -1;
    }

    /**
     * 异步下载
     */
    public void download(String fileId, String dstFilePath,
                         OnDownloadFinishLisener onDownloadFinishLisener) {
        DownloadThread dl = new DownloadThread(this, fileId, dstFilePath,
                onDownloadFinishLisener);
        dl.start();
    }

    /**
     * 同步删除
     *
     * @return 0-成功 -1-失败
     */
    public int deleteFile(String fileId) {
        // Returns the failure code here; FastdfsHttp overrides this with an HTTP delete request.
        return -1;
    }

    /**
     * 异步删除
     */
    public void delete(String fileId,
                       OnDeleteFinishLisener onDeleteFinishLisener) {
        DeleteThread dt = new DeleteThread(this, fileId,
                onDeleteFinishLisener);
        dt.start();
    }

    /**
     * Both callbacks run on the upload thread. Which one fires depends on whether the upload was
     * started from a path or from a FastData.
     */
    public interface onUploadFinishLisener {
        /**
         * @param result true-成功 false-失败
         * @param fileId 上传到云端的文件ID
         */
        public void onUploadFinish(boolean result, String fileId);

        public void onUploadFinishToData(boolean result, FastData fastData);

    }

    public interface OnDeleteFinishLisener {
        public void onDeleteFinish(boolean result);
    }

    public interface OnDownloadFinishLisener {
        public void onDownloadFinish(boolean result);
    }
}
