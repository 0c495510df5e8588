/*
 * Stores a protobuf ByteString in a string column as Gson JSON and reads it back, building a new
 * Gson on each call. A null value stays null in both directions.
 */
package com.ixvodor.hichat88.function.manage.db.converter;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description: ByteString转化器
 * - 实体类转数据库
 * - 数据库转实体类
 */
public class BufferBusinessBodyConverter implements PropertyConverter<ByteString, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return ByteString
     */
    @Override
    public ByteString convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // The target type is the runtime class of ByteString.EMPTY rather than the ByteString
            // type, so Gson builds that concrete class from the stored JSON.
            return new Gson().fromJson(databaseValue, ByteString.EMPTY.getClass());
        }
    }

    /**
     * 实体类转数据库
     * @param entityProperty ByteString
     * @return String
     */
    @Override
    public String convertToDatabaseValue(ByteString entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
