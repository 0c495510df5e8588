/*
 * Image span for a mention chip that carries the display name, the user id and the token sent in
 * the chip's place.
 */
package com.ixvodor.hichat88.function.chatroom.view.at;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AtMemberSpan extends ImageSpan {

    //要显示的名字
    private String nameValue;

    //真正发送的字符
    private String realSendValue;

    //真正发送的Id
    private  int id;

    /**
     * Constructs an {@link ImageSpan} from a {@link Drawable}.
     *
     * @param d
     */
    public AtMemberSpan(Drawable d, String text, int idValue) {
        super(d);
        nameValue = text;
        // The token is fixed from the id at construction, so id 12 gives "LQBAit[12]"; setId later
        // leaves it unchanged, so the two can differ.
        realSendValue = "LQBAit[" + idValue + "]";
        this.id = idValue;
    }

    public String getNameValue() {
        return nameValue;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public String getRealSendValue() {
        return realSendValue;
    }

    public void setRealSendValue(String realSendValue) {
        this.realSendValue = realSendValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
