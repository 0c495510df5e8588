/*
 * Gson deserializer for `ChatMessage` that turns a `businessBody` given as a JSON object or array
 * into its JSON text and stores it through `setBusinessBody`. It parses with a new plain `Gson`,
 * not the registered one, so this adapter is not re-entered. The incoming tree is changed in
 * place, because `businessBody` is removed from it.
 */
package com.ixvodor.hichat88.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixvodor.hichat88.bean.msg.ChatMessage;

import java.lang.reflect.Type;

/**
 * json  formart to bean
 */
public class GsonBusinessBody2StringAdapter implements JsonDeserializer<ChatMessage> {
    @Override
    public ChatMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.getAsJsonObject().has("businessBody") && json.getAsJsonObject().get("businessBody").isJsonObject()) {
            JsonObject businessBody = json.getAsJsonObject().get("businessBody").getAsJsonObject();
            //外层删除businessBody
            json.getAsJsonObject().remove("businessBody");
            ChatMessage item = new Gson().fromJson(json, ChatMessage.class);
            item.setBusinessBody(businessBody.toString());
            return item;
        } else if (json.getAsJsonObject().has("businessBody") && json.getAsJsonObject().get("businessBody").isJsonArray()) {
            JsonArray businessBody = json.getAsJsonObject().get("businessBody").getAsJsonArray();
            //外层删除businessBody
            json.getAsJsonObject().remove("businessBody");
            ChatMessage item = new Gson().fromJson(json, ChatMessage.class);
            item.setBusinessBody(businessBody.toString());
            return item;
        }
        // Reached when `businessBody` is absent, JSON null or a primitive such as a string. The
        // message is then parsed unchanged.
        return new Gson().fromJson(json, ChatMessage.class);
    }
}
