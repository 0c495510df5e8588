/*
 * Pairs an int event code with the ChatMessage it concerns; both are set by the constructor and
 * can be replaced through setters, and a null message is stored as given.
 */
package com.ixvodor.hichat88.bean.even;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

public class MessageReceiveEven {

    private int evenName;
    private ChatMessage chatMessage;

    public MessageReceiveEven(int evenName, ChatMessage chatMessage) {
        this.evenName = evenName;
        this.chatMessage = chatMessage;
    }

    public int getEvenName() {
        return evenName;
    }

    public void setEvenName(int evenName) {
        this.evenName = evenName;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
