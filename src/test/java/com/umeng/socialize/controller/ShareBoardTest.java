package com.umeng.socialize.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvezo.TransportWait;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareBoardTest {

    @Test
    public void sharingFromTheBoardRunsAShareTaskAndReportsNotShared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as MainActivity builds it and its share entry opens it
        UMSocialService shareService = q.a("android_waybook", a_2.SOCIAL);
        shareService.a("微步Waybook很不错");
        shareService.a(new UMImage(activity, android.R.drawable.sym_def_app_icon));
        shareService.a(activity, false);

        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("新浪微博", board.getListView().getAdapter().getItem(0));
        shadowOf(board).clickOnItem(0);
        TransportWait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("分享失败：无法连接分享服务", ShadowToast.getTextOfLatestToast());
    }
}
