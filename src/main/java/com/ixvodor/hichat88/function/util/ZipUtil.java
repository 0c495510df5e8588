/*
 * Imports chat messages from a downloaded zip into the local database. Each non-directory entry is
 * read fully as UTF-8 and parsed as a JSON array of ChatMessage, using the same adapter as the
 * API. All entries are collected first and then stored with one cacheHttpMessage call.
 */
package com.ixvodor.hichat88.function.util;

import android.text.TextUtils;

import com.evnetor.baseframe.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.network.GsonBusinessBody2StringAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 消息压缩包处理
 */
public class ZipUtil {

    /**
     * 读取消息压缩包：包内每个文件是一个消息 json 数组（与消息记录接口 data 相同），
     * 读出后存入本地数据库。读完删除压缩包。
     *
     * @return 是否有消息存入数据库
     */
    public static boolean readMessageFromZip(String zipPath) {
        // An empty path returns false without touching any file.
        if (TextUtils.isEmpty(zipPath)) {
            return false;
        }
        File zipFile = new File(zipPath);
        List<ChatMessage> messages = new ArrayList<>();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ChatMessage.class, new GsonBusinessBody2StringAdapter())
                .create();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String json = readEntry(zis);
                List<ChatMessage> list = gson.fromJson(json, new TypeToken<List<ChatMessage>>() {
                }.getType());
                if (list != null) {
                    messages.addAll(list);
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error in a single entry, discards all messages
            // collected so far.
            LogUtil.e("读取消息压缩包失败：" + e.getMessage());
            return false;
        } finally {
            // The zip is deleted whether reading succeeded or failed.
            zipFile.delete();
        }
        // An archive with no entries, or with only empty or null arrays, stores nothing.
        if (messages.isEmpty()) {
            return false;
        }
        MessageDbUtils.cacheHttpMessage(messages);
        return true;
    }

    private static String readEntry(ZipInputStream zis) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        // read returns -1 at the end of the current entry, not at the end of the archive, so this
        // loop collects exactly one entry.
        while ((len = zis.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
