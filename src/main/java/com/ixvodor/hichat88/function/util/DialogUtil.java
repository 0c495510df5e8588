/*
 * Shows text-input dialogs over an Activity. The first has a title; the second, built with the
 * verify variant, also has a subtitle. Both prefill inputStr, cap input at 12 characters with a
 * matching hint, report confirmation through the given listener and are shown right away.
 */
package com.ixvodor.hichat88.function.util;

import android.app.Activity;

import com.ixvodor.hichat88.view.dialog.PromptInputDialog;
import com.ixvodor.hichat88.view.dialog.PromptVerifyInputDialog;

public class DialogUtil {
    public static void showPromptInputDialog(Activity context, String title, String inputStr, PromptInputDialog.PromptInputBuilder.OnConfirmListener onConfirmListener) {
        PromptInputDialog.PromptInputBuilder builder = new PromptInputDialog.PromptInputBuilder(context);
        // The hint "1~12个字符" describes the same 1 to 12 range that setMaxInputLength(12) enforces,
        // so the two values must change together.
        PromptInputDialog dialog = builder.setTitle(title).setInputStr(inputStr)
                .setMaxInputLength(12)
                .setInputHint("1~12个字符")
                .setOnConfirmListener(onConfirmListener)
                .create();
        dialog.show();
    }

    public static void showPromptSubTitleDialog(Activity context, String title, String subTitle, String inputStr, PromptVerifyInputDialog.PromptInputBuilder.OnConfirmListener onConfirmListener) {
        PromptVerifyInputDialog.PromptInputBuilder builder = new PromptVerifyInputDialog.PromptInputBuilder(context);
        PromptVerifyInputDialog dialog = builder.setTitle(title).setSubTitle(subTitle).setInputStr(inputStr)
                .setMaxInputLength(12)
                .setInputHint("1~12个字符")
                .setOnConfirmListener(onConfirmListener)
                .create();
        dialog.show();
    }
}
