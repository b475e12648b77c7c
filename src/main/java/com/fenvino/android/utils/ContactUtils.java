package com.fenvino.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.fenvino.android.data.source.local.entity.ContactEntity;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.data.source.local.room.ContactInfoDao;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ContactApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;

/**
 * The phone's address book: read (READ_CONTACTS), kept in contact_info and uploaded
 * (fenvino_public_account_uploadContacts) when it changed. The callers run getContactList off the
 * main thread; when it ends, ACTION_CONTACT_UPLOAD goes out on the bus with the progress (100).
 */
public class ContactUtils {

    public static void getContactList(Context context) {
        List<ContactEntity> contacts = readContacts(context);
        ContactInfoDao dao = AppDatabase.Companion.getDatabase(context).contactInfoDao();
        List<ContactEntity> stored = dao.getAll();
        // Unchanged since the last upload: nothing is sent again.
        if (stored == null || !stored.equals(contacts)) {
            Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<String, Object>());
            map.put("type", "fenvino_public_account_uploadContacts");
            map.put("contacts", contacts);
            try {
                MbaseResponse response = RetrofitClient.getInstance().create(ContactApi.class)
                        .fenvino_public_account_uploadContacts(map).blockingFirst();
                if (!"0".equals(response.getStatus())) {
                    LogUtils.e("contact upload status=" + response.getStatus());
                    return;
                }
            } catch (Throwable e) {
                LogUtils.e(e);
                return;
            }
            dao.deleteAll();
            dao.insertAll(contacts);
        }
        RxBus.getDefault().post(new ActionPayload("ACTION_CONTACT_UPLOAD", 100));
    }

    /**
     * Forgets the stored address book (on logout), so the next user's upload starts afresh.
     */
    public static void clearDataBase() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        AppDatabase.Companion.getDatabase(context).contactInfoDao().deleteAll();
    }

    private static List<ContactEntity> readContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Map<String, ContactEntity> byId = new LinkedHashMap<>();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                ContactEntity entity = byId.get(id);
                if (entity == null) {
                    entity = new ContactEntity();
                    entity.contactId = id;
                    entity.name = cursor.getString(1);
                    entity.phoneNumber = new ArrayList<>();
                    byId.put(id, entity);
                }
                String number = cursor.getString(2);
                if (number != null) {
                    entity.phoneNumber.add(number.replace(" ", "").replace("-", ""));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(byId.values());
    }
}
