/*
 * Room type converters that turn a List<ContentEntity> into Gson JSON text for one column and
 * back.
 */
package com.prilania.flower.utils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilania.flower.entitys.ContentEntity;

import java.util.List;

/**
 * Stores a content list in one text column as JSON.
 */
public class ContentConver {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static List<ContentEntity> revert(String json) {
        // The TypeToken carries the generic element type, so elements come back as ContentEntity
        // objects; null text gives null.
        return GSON.fromJson(json, new TypeToken<List<ContentEntity>>() {
        }.getType());
    }

    @TypeConverter
    public static String converter(List<ContentEntity> list) {
        return GSON.toJson(list);
    }
}
