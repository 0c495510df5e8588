package com.ixvodor.hichat88.function.manage.db.converter;

import com.google.gson.Gson;
import com.ixvodor.hichat88.bean.msg.ReceiveInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description:接受者属性转换
 */
public class ReceiverInfoConverter implements PropertyConverter<ReceiveInfo, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return ReceiveInfo
     */
    @Override
    public ReceiveInfo convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // A null column gives a null ReceiveInfo, and a null ReceiveInfo is stored as null, so
            // absence survives the round trip.
            return new Gson().fromJson(databaseValue, ReceiveInfo.class);
        }
    }

    /**
     * 实体类转数据库
     * @param entityProperty ReceiveInfo
     * @return String
     */
    @Override
    public String convertToDatabaseValue(ReceiveInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            // Writes Gson's JSON form of ReceiveInfo, the same form convertToEntityProperty
            // parses.
            return new Gson().toJson(entityProperty);
        }
    }
}
