/*
 * Stores a SendInfo in a string column as Gson JSON and parses it back, keeping a null value as
 * null both ways.
 */
package com.ixvodor.hichat88.function.manage.db.converter;

import com.google.gson.Gson;
import com.ixvodor.hichat88.bean.msg.SendInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description:发送者属性转换
 */
public class SenderInfoConverter implements PropertyConverter<SendInfo, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return SendInfo
     */
    @Override
    public SendInfo convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // A new default Gson is built on each call, and both directions use the same default
            // settings, so the written JSON and the parsed JSON have one shape.
            return new Gson().fromJson(databaseValue, SendInfo.class);
        }
    }

    /**
     * 实体类转数据库
     * @param entityProperty SendInfo
     * @return String
     */
    @Override
    public String convertToDatabaseValue(SendInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
