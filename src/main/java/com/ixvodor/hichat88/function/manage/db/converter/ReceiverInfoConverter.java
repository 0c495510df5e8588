package com.ixvodor.hichat88.function.manage.db.converter;

import com.google.gson.Gson;
import com.ixvodor.hichat88.bean.msg.ReceiverInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description:接受者属性转换
 */
public class ReceiverInfoConverter implements PropertyConverter<ReceiverInfo, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return ReceiverInfo
     */
    @Override
    public ReceiverInfo convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // A null column gives a null ReceiverInfo, and a null ReceiverInfo is stored as null, so
            // absence survives the round trip.
            return new Gson().fromJson(databaseValue, ReceiverInfo.class);
        }
    }

    /**
     * 实体类转数据库
     * @param entityProperty ReceiverInfo
     * @return String
     */
    @Override
    public String convertToDatabaseValue(ReceiverInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            // Writes Gson's JSON form of ReceiverInfo, the same form convertToEntityProperty
            // parses.
            return new Gson().toJson(entityProperty);
        }
    }
}
