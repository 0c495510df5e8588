/*
 * Maps a list of LocalFile to a JSON string column through GsonUtil and back.
 */
package com.ixvodor.hichat88.function.manage.db.converter;

import android.text.TextUtils;

import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description: 单文件列表json解析
 */
public class FileInfoConverter implements PropertyConverter<List<LocalFile>, String> {
    /**
     * 数据库转实体类
     * @param databaseValue String
     * @return List<LocalFile>
     */
    @Override
    public List<LocalFile> convertToEntityProperty(String databaseValue) {
        // Both a null column and an empty string read back as a null list.
        return TextUtils.isEmpty(databaseValue)  ? null : GsonUtil.fromJsonList(databaseValue, LocalFile.class);
    }

    /**
     * 实体类转数据库
     * @param entityProperty List<LocalFile>
     * @return String
     */
    @Override
    public String convertToDatabaseValue(List<LocalFile> entityProperty) {
        // An empty list is stored as null, so it reads back as null rather than as an empty list:
        // writing [] gives null, and reading null gives null.
        return (entityProperty == null || entityProperty.size()==0) ? null : GsonUtil.toJson(entityProperty);
    }
}
