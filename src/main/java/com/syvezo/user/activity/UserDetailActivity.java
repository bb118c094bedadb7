/*
 * Edits the profile details (nickname, name, sex and city) and the portrait. onCreate fills the
 * fields from AccountManager.getCurrentUser. Listener classes in this package handle the image
 * button, the city field and the city picker; the package-private fields cityId and imageUri are
 * reachable from them. doConfirm sends a UserInfo containing only the changed values. Portrait
 * changes run through onActivityResult: a picked or captured image goes to cropImage, and
 * uploadPortrait then uploads the file path of the cropped result.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.c.a.b.b_2;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.CityPickerPopup;
import com.syvezo.common.views.SegmentedRadioGroup;
import com.syvezo.user.R;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.AccountManager;

import java.util.List;

public class UserDetailActivity extends Activity {

    /**
     * Request codes are routed in onActivityResult; picking and capturing both lead on to a crop
     * request.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CAPTURE_IMAGE = 1;
    private static final int REQUEST_CROP_IMAGE = 2;

    ImageView avatarView;

    private EditText nicknameEdit;
    private EditText nameEdit;
    private SegmentedRadioGroup sexGroup;
    EditText cityEdit;

    private CityPickerPopup cityPicker;

    ProgressDialog progressDialog;

    private com.c.a.b.d imageLoader;

    private AccountManager userService;
    RegionManager regionManager;

    private UserInfo userInfo;

    /**
     * Holds the source image and then the crop output location. The crop branch of
     * onActivityResult reads it, so it must keep its value between the two results.
     */
    Uri imageUri;

    /**
     * Starts as the user's stored city and may be null; in that case no city is shown, and
     * doConfirm sends none unless one is picked.
     */
    Integer cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_detail);

        regionManager = RegionManager.getInstance();
        userService = AccountManager.getInstance();
        userInfo = userService.getCurrentUser();

        imageLoader = com.c.a.b.d.a();
        avatarView = (ImageView) findViewById(R.id.user_img);
        b_2 option = new b_2.a()
                .a(R.drawable.userimage)
                .b()
                .c()
                .d();
        imageLoader.a(userService.getPortraitUrl(), avatarView, option);
        View imageButton = findViewById(R.id.user_image_btn);
        imageButton.setOnClickListener(new UserDetailImageClickListener(this));
        imageButton.setOnLongClickListener(new UserDetailCameraLongClickListener(this));

        nicknameEdit = (EditText) findViewById(R.id.nickname);
        nicknameEdit.setText(userInfo.getNickname());
        nameEdit = (EditText) findViewById(R.id.name);
        nameEdit.setText(userInfo.getName());
        sexGroup = (SegmentedRadioGroup) findViewById(R.id.sex_group);
        if (!userInfo.isMale()) {
            sexGroup.check(R.id.female_btn);
        } else {
            sexGroup.check(R.id.male_btn);
        }
        cityEdit = (EditText) findViewById(R.id.user_city);
        cityEdit.setOnFocusChangeListener(new UserDetailCityFocusListener(this));
        cityEdit.setOnClickListener(new UserDetailCityClickListener(this));
        cityPicker = new CityPickerPopup(this);
        cityPicker.setOnCitySelectListener(new UserDetailCitySelectListener(this));
        cityId = userInfo.getCity();
        if (cityId != null) {
            // Entry 0 is shown in the field. Both entries are passed to the picker, entry 1 first.
            // An empty list leaves the field blank.
            List<String> list = regionManager.getCityAndProvince(cityId);
            if (list.size() > 0) {
                cityEdit.setText(list.get(0));
                cityPicker.setSelectedCity(list.get(1), list.get(0));
            }
        }
    }

    public void doConfirm(View view) {
        boolean isChange = false;
        // Starts with only the id. Each field is set only when it differs from the stored user, so
        // the update carries only the changed values.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(this.userInfo.getId());
        String nickname = nicknameEdit.getText().toString();
        if (!nickname.equals(this.userInfo.getNickname())) {
            userInfo.setNickname(nickname);
            isChange = true;
        }
        String name = nameEdit.getText().toString();
        if (!name.equals(this.userInfo.getName())) {
            userInfo.setName(name);
            isChange = true;
        }
        // Stays null when neither sex button is checked.
        Boolean isMale = null;
        if (sexGroup.getCheckedRadioButtonId() == R.id.female_btn) {
            isMale = false;
        } else if (sexGroup.getCheckedRadioButtonId() == R.id.male_btn) {
            isMale = true;
        }
        if (isMale != this.userInfo.isMale()) {
            userInfo.setIsMale(isMale);
            isChange = true;
        }
        // A null cityId never clears the stored city; only a new non-null value is sent.
        if (cityId != null && !cityId.equals(this.userInfo.getCity())) {
            userInfo.setCity(cityId);
            isChange = true;
        }

        if (!isChange) {
            ToastUtils.showShortToast(R.string.toast_user_info_not_change);
        } else {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_storing_user_info), false, false);
            userService.updateUser(userInfo, new UserDetailCallback(this));
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    public void showCitySelectDialog(View view) {
        if (!cityPicker.isShowing()) {
            cityPicker.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // There is no break here: a picked image stores its URI and falls through to the
                // capture case, so both paths crop imageUri. For a capture, imageUri must already
                // point at the captured image when the result arrives.
                case REQUEST_PICK_IMAGE:
                    imageUri = data.getData();
                case REQUEST_CAPTURE_IMAGE:
                    // cropImage returns its output URI, which replaces imageUri so the crop case
                    // queries the cropped file.
                    imageUri = cropImage(imageUri);
                    break;
                case REQUEST_CROP_IMAGE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the crop output URI to a file path through the MediaStore DATA
                    // column, reading the first row of the query.
                    Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    uploadPortrait(cursor.getString(column_index));
                    break;
            }
        }
    }

    /**
     * Starts the system crop activity and asks for a square 150-by-150 JPEG written to a new
     * MediaStore entry, since "return-data" is false and no bitmap comes back in the intent. It
     * returns that entry's URI at once, before the crop finishes, and the caller must keep it for
     * REQUEST_CROP_IMAGE.
     */
    public Uri cropImage(Uri srcUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        ContentValues values = new ContentValues();
        Uri outputUri = getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);

        return outputUri;
    }

    private void uploadPortrait(String filePath) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_updating_portrait), false, false);
        // The file path goes to the callback as well as to the upload request.
        userService.updatePortrait(filePath, new UserDetailPortraitCallback(this, filePath));
    }
}
