/*
 * Confirms the room password typed into the dialog's field.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.modules.util.ToastUtil;

final class PasswordConfirmClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;
    final EditText passwordField;
    final int requestCode;

    PasswordConfirmClickListener(RoomController controller, EditText pwdField, int code) {
        owner = controller;
        passwordField = pwdField;
        requestCode = code;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // The button id is not checked, so any button that uses this listener submits the field.
        String usePass = passwordField.getText().toString();
        // An empty password shows a toast and reopens the input dialog with the same request code,
        // so the user is asked again rather than sent a blank password.
        if (TextUtils.isEmpty(usePass)) {
            ToastUtil.show(owner.activity, "密码不能为空");
            owner.showInputDialog(requestCode);
        } else {
            // The password is stored on the shared MessageCounter before its request is sent.
            MessageCounter.getInstance().password = usePass;
            MessageCounter.getInstance().getRequest().send();
        }
    }
}
