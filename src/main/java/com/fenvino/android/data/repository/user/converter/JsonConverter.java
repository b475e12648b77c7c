package com.fenvino.android.data.repository.user.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room type converter for the string-list columns of contact_info: each list is kept as one JSON
 * array text.
 */
public class JsonConverter {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public String objectToString(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public List<String> stringToObject(String value) {
        if (value == null) {
            return null;
        }
        return GSON.fromJson(value, new TypeToken<List<String>>() {
        }.getType());
    }
}
