/*
 * Replaces the default paste. The clipboard text has "&lt;" and "&gt;" turned back into angle
 * brackets, is passed through EmoticonXmlLoder.getEmoSpanStr, and is put at the cursor. Any other
 * menu item, or a paste that throws, goes to the default handling.
 */
package com.ixvodor.hichat88.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;

/**
 * Edit text whose paste action unescapes "&lt;" and "&gt;" and inserts the clipboard text as
 * emoticon spans instead of using the default paste.
 */
public class MenuEditText extends AppCompatEditText {
    public MenuEditText(Context context) {
        super(context);
    }

    public MenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            try {
                // Both branches do the same work. They differ only in which ClipboardManager class
                // is read: the content one from HONEYCOMB on, and the older text one below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // If the clipboard holds no text, getText() returns null and toString()
                    // throws, so the catch below sends the event to the default paste.
                    String pasteText = clip.getText().toString();
                    if (!TextUtils.isEmpty(pasteText)) {
                        pasteText = pasteText.replace("&lt;", "<");
                        pasteText = pasteText.replace("&gt;", ">");
                    }
                    Editable ea = getEditableText();
                    int selectionIndex = getSelectionStart();
                    // Only the selection start is used, so any selected text is kept rather than
                    // replaced. With "abc" and the cursor at 1, the text is inserted there. At 3
                    // (the end) or -1 (no cursor), it is appended.
                    if (selectionIndex >= 0 && selectionIndex < ea.length()) {
                        ea.insert(selectionIndex, getEmojiByText(pasteText));
                    } else {
                        ea.append(getEmojiByText(pasteText));
                    }
                } else {
                    @SuppressWarnings("deprecation")
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String pasteText = clip.getText().toString();
                    if (!TextUtils.isEmpty(pasteText)) {
                        pasteText = pasteText.replace("&lt;", "<");
                        pasteText = pasteText.replace("&gt;", ">");
                    }
                    Editable ea = getEditableText();
                    int selectionIndex = getSelectionStart();
                    if (selectionIndex >= 0 && selectionIndex < ea.length()) {
                        ea.insert(selectionIndex, getEmojiByText(pasteText));
                    } else {
                        ea.append(getEmojiByText(pasteText));
                    }
                }
                // Returning true marks the paste as handled, so super never runs a second paste.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.onTextContextMenuItem(id);
    }

    private SpannableString getEmojiByText(String str) {
        return EmoticonXmlLoder.getEmoSpanStr(getContext(), new SpannableString(str));
    }
}
