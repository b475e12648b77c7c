/*
 * Keeps a list of publish entries (FabuBean) in two places: in memory in publishList, and as a
 * JSON array in a file under the publishcache directory, named by the md5 of "publish".
 * getPublish, savePublish, deletePublish and updatePublish each read the whole file, and the last
 * three rewrite it. Those three are synchronized on the class so their read-modify-write steps
 * don't interleave, while getPublish is not. addAtApplication seeds the memory list from the file,
 * and remove and setBeanFail then change only memory. Entries match by id, and an entry without an
 * id matches any bean without an id.
 */
package com.fenvino.android.videov;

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

public class PublishCache {
    /**
     * Not synchronized, and changed separately from the file, so the two can differ.
     */
    public static ArrayList<FabuBean> publishList = new ArrayList<>();

    /**
     * Appends to whatever is already held, so a second call duplicates every entry.
     */
    public static void addAtApplication() {
        List<FabuBean> mList = getPublish();
        if (mList != null) {
            publishList.addAll(mList);
        }

    }

    /**
     * Removes the first stored entry whose id equals the bean's id, then rewrites the whole file.
     * An entry without an id is removed only for a bean without an id. The break
     * is needed because removing inside a for-each and continuing throws
     * ConcurrentModificationException.
     */
    public synchronized static void deletePublish(FabuBean bean) {
        List<FabuBean> mList = getPublish();
        for (FabuBean fabuBean : mList) {
            if (!StringUtils.isEmpty(fabuBean.getId())) {

                if (fabuBean.getId().equals(bean.getId())) {

                    mList.remove(fabuBean);
                    break;

                }
            } else {
                if (StringUtils.isEmpty(bean.getId())) {
                    mList.remove(fabuBean);
                    break;
                }

            }

        }
        String cacheDir = "publishcache";
        // Each method builds this same path; they must all agree to share one file.
        File cache = FileUtils2.getDiskExternalDir(cacheDir);
        File publish = new File(cache, StringUtils.md5("publish"));
        Gson gson = new Gson();
        LogUtils.e("deletePublish===" + mList.size());
        // The file is created before writing if it is missing.
        if (!publish.exists()) try {
            publish.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileUtils2.write(publish, gson.toJson(mList));

    }

    public static List<FabuBean> getPublish() {
        String cacheDir = "publishcache";
        File cache = FileUtils2.getDiskExternalDir(cacheDir);
        File publish = new File(cache, StringUtils.md5("publish"));
        // A missing file or one with blank content gives a new empty list; otherwise Gson parses
        // the JSON array.
        if (!publish.exists()) return new ArrayList<>();
        String fileContent = FileUtils2.readFile(publish);
        Gson gson = new Gson();
        if (StringUtils.isTrimEmpty(fileContent)) return new ArrayList<>();
        List<FabuBean> bean = gson.fromJson(fileContent, new TypeToken<List<FabuBean>>() {
        }.getType());

        return bean;
    }

    /**
     * Same matching rule as deletePublish, but it acts on publishList only and leaves the file as
     * it is.
     */
    public static void remove(FabuBean bean) {

        for (FabuBean fabuBean : publishList) {
            if (!StringUtils.isEmpty(fabuBean.getId())) {

                if (fabuBean.getId().equals(bean.getId())) {

                    publishList.remove(fabuBean);
                    break;

                }
            } else {
                if (StringUtils.isEmpty(bean.getId())) {
                    publishList.remove(fabuBean);
                    break;
                }

            }

        }

    }

    /**
     * A missing or blank file is written holding just this bean.
     */
    public synchronized static void savePublish(FabuBean bean) {
        // Appends with no id check, so saving the same id twice stores two entries.
        Gson gson = new Gson();

        String cacheDir = "publishcache";
        File cache = FileUtils2.getDiskExternalDir(cacheDir);

        File publish = new File(cache, StringUtils.md5("publish"));

        if (!publish.exists()) {
            try {
                publish.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<FabuBean> tmp = new ArrayList<>();
            tmp.add(bean);
            FileUtils2.write(publish, gson.toJson(tmp));
            LogUtils.e("savePublish===" + " save ok");
        } else {
            String fileContent = FileUtils2.readFile(publish);
            if (StringUtils.isTrimEmpty(fileContent)) fileContent = "[]";
            List<FabuBean> mList = gson.fromJson(fileContent, new TypeToken<List<FabuBean>>() {
            }.getType());
            // This covers content that Gson parses to null.
            if (mList == null) {
                mList = new ArrayList<>();
            }

            mList.add(bean);
            FileUtils2.write(publish, gson.toJson(mList));
            LogUtils.e("file exists savePublish===" + " save ok");

        }


    }

    /**
     * Marks every in-memory entry with the same non-empty id as failed (loading 2, fail 1) and
     * copies in images, video source and fail reason. There is no break, so duplicates are all
     * marked, and entries without an id are never matched here.
     */
    public static void setBeanFail(FabuBean bean) {
        try {
            for (FabuBean fabuBean : publishList) {
                if (!StringUtils.isEmpty(fabuBean.getId())) {

                    if (fabuBean.getId().equals(bean.getId())) {
                        fabuBean.setLoading(2);
                        fabuBean.setImages(bean.getImages());
                        fabuBean.setVideoFrom(bean.getVideoFrom());
                        fabuBean.setFailReson(bean.getFailReson());
                        fabuBean.setFail(1);

                    }
                }

            }

        } catch (Exception e) {
        }

    }

    /**
     * Removes the first match and then appends the bean, so the updated entry moves to the end of
     * the list; with no match it only appends.
     */
    public synchronized static void updatePublish(FabuBean bean) {

        List<FabuBean> mList = getPublish();
        for (FabuBean fabuBean : mList) {
            if (!StringUtils.isEmpty(fabuBean.getId())) {

                if (fabuBean.getId().equals(bean.getId())) {

                    mList.remove(fabuBean);
                    break;

                }
            } else {
                if (StringUtils.isEmpty(bean.getId())) {
                    mList.remove(fabuBean);
                    break;
                }

            }

        }
        mList.add(bean);

        String cacheDir = "publishcache";
        File cache = FileUtils2.getDiskExternalDir(cacheDir);
        File publish = new File(cache, StringUtils.md5("publish"));
        Gson gson = new Gson();
        LogUtils.e("deletePublish===" + mList.size());
        if (!publish.exists()) try {
            publish.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileUtils2.write(publish, gson.toJson(mList));

    }

}
