/*
 * Keeps pending publish entries in two places: the in-memory publishQueue and a JSON list in a
 * file named by the MD5 of "publish" under the external "publishcache" directory. getPublish reads
 * that file, and the synchronized writers rewrite it from a freshly read copy. savePublish
 * appends, updatePublish replaces, and deletePublish removes. addAtApplication copies the file
 * into the queue. remove and setBeanFail touch only the queue, so changes made through them never
 * reach the file.
 */
package com.fenvino.android.video;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.FabuBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class PublishStore {
    /**
     * Starts empty. It is filled from the file by addAtApplication and appended to by
     * ReleaseSaveThread and VideoUploadCallback.
     */
    public static ArrayList<FabuBean> publishQueue = new ArrayList<FabuBean>();

    /**
     * addAll does not skip duplicates, so calling this twice puts every stored entry in the queue
     * twice.
     */
    public static void addAtApplication() {
        List<FabuBean> datas = getPublish();
        // getPublish returns null when the file holds the JSON literal null. A missing or blank
        // file gives an empty list instead.
        if (datas != null)
            publishQueue.addAll(datas);
    }

    public synchronized static void deletePublish(FabuBean bean) {
        List<FabuBean> datas = getPublish();
        // Removes at most one entry: the first one with the bean's id, where an empty id matches
        // only an empty id. Breaking right after remove keeps the for-each from throwing
        // ConcurrentModificationException.
        for (FabuBean f : datas) {
            if (!StringUtils.isEmpty(f.getId()) && f.getId().equals(bean.getId())) {
                datas.remove(f);
                break;
            } else if (StringUtils.isEmpty(f.getId()) && StringUtils.isEmpty(bean.getId())) {
                datas.remove(f);
                break;
            }
        }
        // The file name is the MD5 of a fixed string, so every method here reads and writes the
        // same single file.
        File file1 = new File(FileUtils2.getDiskExternalDir("publishcache"), StringUtils.md5("publish"));
        Gson g = new Gson();
        LogUtils.e("deletePublish===" + datas.size());
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The whole list is serialized and written over the file, so an entry removed above is
        // gone from disk after this call.
        FileUtils2.write(file1, g.toJson(datas));
    }

    /**
     * Removes the first entry that matches the bean's id and then appends the bean. The updated
     * entry therefore moves to the end, and a bean with no match is simply added.
     */
    public synchronized static void updatePublish(FabuBean bean) {
        List<FabuBean> datas = getPublish();
        for (FabuBean f : datas) {
            if (!StringUtils.isEmpty(f.getId()) && f.getId().equals(bean.getId())) {
                datas.remove(f);
                break;
            } else if (StringUtils.isEmpty(f.getId()) && StringUtils.isEmpty(bean.getId())) {
                datas.remove(f);
                break;
            }
        }
        datas.add(bean);
        File file1 = new File(FileUtils2.getDiskExternalDir("publishcache"), StringUtils.md5("publish"));
        Gson g = new Gson();
        LogUtils.e("deletePublish===" + datas.size());
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileUtils2.write(file1, g.toJson(datas));
    }

    /**
     * Uses the same matching rule as deletePublish, but only on the in-memory queue. The file is
     * left unchanged.
     */
    public static void remove(FabuBean bean) {
        for (FabuBean f : publishQueue) {
            if (!StringUtils.isEmpty(f.getId()) && f.getId().equals(bean.getId())) {
                publishQueue.remove(f);
                break;
            } else if (StringUtils.isEmpty(f.getId()) && StringUtils.isEmpty(bean.getId())) {
                publishQueue.remove(f);
                break;
            }
        }
    }

    /**
     * A missing file or an all-whitespace content both yield a new empty list. Otherwise the
     * result is whatever Gson parses from the text.
     */
    public static List<FabuBean> getPublish() {
        File file1 = new File(FileUtils2.getDiskExternalDir("publishcache"), StringUtils.md5("publish"));
        if (!file1.exists())
            return new ArrayList<FabuBean>();
        String str = FileUtils2.readFile(file1);
        Gson g = new Gson();
        if (!StringUtils.isTrimEmpty(str)) {
            List<FabuBean> data = g.fromJson(str, new TypeToken<List<FabuBean>>(){}.getType());
            return data;
        }
        return new ArrayList<FabuBean>();
    }

    /**
     * Appends one bean to the stored list, covering three cases: no file, a file with content, and
     * a blank file. Each case writes a list that ends with the new bean.
     */
    public synchronized static void savePublish(FabuBean data) {
        Gson g = new Gson();
        File file1 = new File(FileUtils2.getDiskExternalDir("publishcache"), StringUtils.md5("publish"));
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<FabuBean> d = new ArrayList<FabuBean>();
            d.add(data);
            FileUtils2.write(file1, g.toJson(d));
            LogUtils.e("savePublish===" + " save ok");
        } else {
            String str = FileUtils2.readFile(file1);
            if (!StringUtils.isTrimEmpty(str)) {
                List<FabuBean> d = g.fromJson(str, new TypeToken<List<FabuBean>>(){}.getType());
                // Gson parses the text "null" to null, so a fresh list is started in that case.
                if (d == null) {
                    d = new ArrayList<FabuBean>();
                    d.add(data);
                } else {
                    d.add(data);
                }
                FileUtils2.write(file1, g.toJson(d));
                LogUtils.e("file exists savePublish===" + " save ok");
            } else {
                List<FabuBean> d = new ArrayList<FabuBean>();
                d.add(data);
                FileUtils2.write(file1, g.toJson(d));
            }
        }
    }

    /**
     * Marks every queue entry whose non-empty id equals the result's id, with no break, so
     * duplicates are all marked. Each gets loading 2 and fail 1, plus the images, video source and
     * failure reason from the result. Any exception is swallowed.
     */
    public static void setBeanFail(FabuBean resultdata) {
        try {
            for (FabuBean f : publishQueue) {
                if (!StringUtils.isEmpty(f.getId()) && f.getId().equals(resultdata.getId())) {
                    f.setLoading(2);
                    f.setImages(resultdata.getImages());
                    f.setVideoFrom(resultdata.getVideoFrom());
                    f.setFailReson(resultdata.getFailReson());
                    f.setFail(1);
                }
            }
        } catch (Exception e) {

        }
    }
}
