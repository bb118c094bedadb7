/*
 * Fills in the verification code field from an incoming SMS. An SMS only counts if its body
 * contains the marker text, and then its first run of digits is taken as the code.
 */
package com.syvezo.user.activity;

import android.os.Handler;
import android.os.Message;

import com.syvezo.common.model.SmsInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeHandler extends Handler {

    final VerifyActivity activity;

    SmsCodeHandler(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Expects the message object to be an SmsInfo.
        SmsInfo smsInfo = (SmsInfo) msg.obj;
        if (smsInfo.smsBody.contains("waybook")) {
            // Only the first digit run is used. For example, the body "code 4821, valid 5 min"
            // yields "4821", not "5".
            Matcher matcher = Pattern.compile("\\d+").matcher(smsInfo.smsBody);
            // If the body has no digits, the field is left unchanged.
            if (matcher.find()) {
                String code = matcher.group();
                activity.codeEdit.setText(code);
            }
        }
    }

}
