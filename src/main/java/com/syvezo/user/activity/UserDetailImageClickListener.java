/*
 * Click handler that opens the system picker for images on external storage; the chosen image
 * comes back to the activity's result handling under request code 0.
 */
package com.syvezo.user.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class UserDetailImageClickListener implements View.OnClickListener {

    final UserDetailActivity activity;

    UserDetailImageClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 0);
    }

}
