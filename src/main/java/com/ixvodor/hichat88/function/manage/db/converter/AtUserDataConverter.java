/*
 * Converts a list of SimpleUserInfo to and from a JSON string column for greenDAO. It reads with
 * GsonUtil.fromJsonList, writes with GsonUtil.toJson, and maps null to null in both directions.
 */
package com.ixvodor.hichat88.function.manage.db.converter;

import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.ixvodor.hichat88.bean.SimpleUserInfo;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description: 聊天室@转化器
 * - 实体类转数据库
 * - 数据库转实体类
 */
public class AtUserDataConverter implements PropertyConverter<List<SimpleUserInfo>, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return List<SimpleUserInfo>
     */
    @Override
    public List<SimpleUserInfo> convertToEntityProperty(String databaseValue) {
        // A null column gives a null list, not an empty one, which matches how
        // convertToDatabaseValue stores a null list.
        if (databaseValue == null) {
            return null;
        } else {
            return GsonUtil.fromJsonList(databaseValue, SimpleUserInfo.class);
        }
    }

    /**
     * 实体类转数据库
     * @param entityProperty List<SimpleUserInfo>
     * @return String
     */
    @Override
    public String convertToDatabaseValue(List<SimpleUserInfo> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return GsonUtil.toJson(entityProperty);
        }
    }
}
