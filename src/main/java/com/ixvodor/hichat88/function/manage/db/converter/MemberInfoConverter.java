/*
 * Stores a MemberInfo in a string column as its Gson JSON form and rebuilds it with Gson.fromJson,
 * creating a new Gson on each call.
 */
package com.ixvodor.hichat88.function.manage.db.converter;

import com.google.gson.Gson;
import com.ixvodor.hichat88.bean.MemberInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description: 成员信息转化器
 * - 实体类转数据库
 * - 数据库转实体类
 */
public class MemberInfoConverter implements PropertyConverter<MemberInfo, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return MemberInfo
     */
    @Override
    public MemberInfo convertToEntityProperty(String databaseValue) {
        // Null maps to null in both directions, so a row with no member info is still empty after
        // a save and load.
        if (databaseValue == null) {
            return null;
        } else {
            return new Gson().fromJson(databaseValue, MemberInfo.class);
        }
    }

    /**
     * 实体类转数据库
     * @param entityProperty MemberInfo
     * @return String
     */
    @Override
    public String convertToDatabaseValue(MemberInfo entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
