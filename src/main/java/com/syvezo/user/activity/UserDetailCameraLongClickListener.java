/*
 * On a long press, prepares a new external image entry and asks a camera app to write its photo
 * there.
 */
package com.syvezo.user.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class UserDetailCameraLongClickListener implements View.OnLongClickListener {

    final UserDetailActivity activity;

    UserDetailCameraLongClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // The new row's Uri is stored on the activity before the camera starts, so the activity
        // can still find the photo when result code 1 returns.
        activity.imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
        activity.startActivityForResult(intent, 1);

        // Returning true consumes the long press.
        return true;
    }

}
