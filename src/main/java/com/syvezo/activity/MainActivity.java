/*
 * Home screen that sets up Umeng components and shows the current city, an advert pager and a
 * staggered grid of feature tiles. It also attaches a SlidingMenu with a primary and a secondary
 * menu layout. Tile taps go to MainMenuItemClickListener. Public methods open the login, about,
 * feedback, share and game screens. Results from the user screen and the taxi phone entry come
 * back through onActivityResult, which also passes each result on to the share configuration.
 */
package com.syvezo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.syvezo.advert.AdvertPagerAdapter;
import com.syvezo.advert.AdvertViewPager;
import com.syvezo.common.activity.AboutUsActivity;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.activity.LoginActivity;
import com.syvezo.user.activity.UserActivity;
import com.syvezo.user.utils.AccountManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.a.b_2;
import com.umeng.fb.a_2;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.x;

import insigma.waybook.R;

import java.util.ArrayList;

public class MainActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_USER = 0;
    private static final int REQUEST_TAXI_PHONE = 1;
    /**
     * Key of the game tile; the other tiles use literal keys.
     */
    private static final String GAME_KEY = "game";

    RegionManager cityManager;
    private SlidingMenu slidingMenu;
    private GridAdapter gridAdapter;
    private AccountManager userManager;
    private TextView cityText;
    private AdvertViewPager advertPager;

    /**
     * Filled once by initGridItems in onCreate, and GridAdapter is given this same list object.
     */
    public ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
    public AdapterView.OnItemClickListener itemClickListener = new MainMenuItemClickListener(this);

    /**
     * Time of the last Back press that showed the exit toast. It starts at 0, so the first Back
     * press shows the toast.
     */
    private long lastBackTime;

    private UMSocialService shareService;

    public static final String UMENG_APP_KEY = "android_waybook";
    /**
     * Set by authTaxiUser; TaxiConfirmCallback receives this activity.
     */
    ProgressDialog progressDialog;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        {
            com.umeng.c.b.a(this);
            com.umeng.c.b.a(false);

            a_2 feedbackAgent = new a_2(this);
            feedbackAgent.c();

            com.umeng.message.i pushAgent = com.umeng.message.i.a(this);
            pushAgent.a();
            pushAgent.j();

            // The share service is created under UMENG_APP_KEY, and the configuration returned by
            // shareService.a() is reused below and in onActivityResult.
            shareService = com.umeng.socialize.controller.q.a(UMENG_APP_KEY,
                    com.umeng.socialize.controller.a_2.SOCIAL);
            com.umeng.socialize.bean.l shareConfig = shareService.a();
            shareConfig.b(new com.umeng.socialize.sso.j());
            shareService.a(com.umeng.socialize.bean.g.RENREN, "http://www.travelapp.example");
            shareService.a(com.umeng.socialize.bean.g.QZONE, "http://www.travelapp.example");
            String appId = "YOUR_WECHAT_APP_ID";
            String targetUrl = "http://www.travelapp.example";
            shareConfig.a((Context) this, appId, targetUrl).c("微步Waybook很不错");
            shareConfig.b(this, appId, targetUrl).d("微步Waybook很不错");
        }

        userManager = AccountManager.getInstance();

        cityManager = RegionManager.getInstance();
        cityText = (TextView) findViewById(R.id.main_page_city);
        cityText.setText(cityManager.getCurrentCity());

        {
            int[] advertImages = new int[] { R.drawable.home_picture1, R.drawable.home_picture2,
                    R.drawable.home_picture3 };
            // Three bundled drawables are passed with the level key. advertImages.length keeps the
            // count in step with the array.
            AdvertPagerAdapter advertAdapter = new AdvertPagerAdapter(this, "level-20", advertImages.length, advertImages);
            advertPager = (AdvertViewPager) findViewById(R.id.main_page_advert_pager);
            advertPager.setAdapter(advertAdapter);
        }

        // The order of items in gridItems is the tile order. The LARGE and SMALL types decide each
        // tile's height through GridItemView.
        initGridItems();
        gridAdapter = new GridAdapter(this, R.id.label, gridItems);
        StaggeredGridView grid = (StaggeredGridView) findViewById(R.id.main_page_grid);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(itemClickListener);
        
        // The SlidingMenu is attached to this activity after setContentView. Its menu and
        // secondary menu use the home_menu and home_menu_right layouts.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(2);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.a(this, 1);
        slidingMenu.setMenu(R.layout.home_menu);
        slidingMenu.setSecondaryMenu(R.layout.home_menu_right);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
    }

    public void initGridItems() {
        gridItems.add(new GridItem("bus", R.string.bus, R.drawable.home_bus, R.color.home_bus_bg, GridItemView.LARGE_TYPE));
        gridItems.add(new GridItem("bike", R.string.bicycle, R.drawable.home_bicycle, R.color.home_bike_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("flight", R.string.plane, R.drawable.home_airplane, R.color.home_fight_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("train", R.string.train, R.drawable.home_train, R.color.home_train_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("taxi", R.string.taxi, R.drawable.home_taxi, R.color.home_taxi_bg, GridItemView.LARGE_TYPE));
        gridItems.add(new GridItem("traffic", R.string.traffic, R.drawable.home_guide, R.color.home_traffic_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("barcode", R.string.barcode, R.drawable.home_barcode, R.color.home_barcode_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem(GAME_KEY, R.string.game, R.drawable.home_game, R.color.home_game_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("coach", R.string.coach, R.drawable.home_coach, R.color.home_coach_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("navigation", R.string.navigation, R.drawable.home_navigation, R.color.home_navigation_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("nearby", R.string.nearby, R.drawable.home_nearby, R.color.home_nearby_bg, GridItemView.SMALL_TYPE));
        gridItems.add(new GridItem("set", R.string.setting, R.drawable.home_set, R.color.home_set_bg, GridItemView.SMALL_TYPE));
    }

    /**
     * switchCity and openMenu take a View so they can act as click handlers; each only calls the
     * SlidingMenu.
     */
    public void switchCity(View v) {
        slidingMenu.b(true);
    }

    public void openMenu(View v) {
        slidingMenu.a(true);
    }

    /**
     * Only changes the label; the city held by RegionManager is not touched here.
     */
    public void setCityName(String name) {
        cityText.setText(name);
    }

    @Override
    protected void onResume() {
        b_2.b(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        b_2.a(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When this SlidingMenu check is true, Back goes to the menu call and the exit logic is
        // skipped.
        if (slidingMenu.f()) {
            slidingMenu.d();
        } else {
            // Exiting needs two presses within 3000 ms. With lastBackTime 5000, a press at 10000
            // only shows the toast and records 10000. A second press at 11500 is 1500 ms later and
            // finishes through super.
            if (System.currentTimeMillis() - lastBackTime > 3000) {
                ToastUtils.showToast(R.string.app_exit);
                lastBackTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_USER:
            // A RESULT_OK from the user screen starts LoginActivity and finishes this activity.
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            break;
        case REQUEST_TAXI_PHONE:
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, data must be non-null and carry a phone extra.
                String cellphone = data.getStringExtra("phone");
                authTaxiUser(cellphone);
            }
            break;
        }
        // Runs for every request code, including the two handled above. When the share
        // configuration returns a handler for the code, the result is passed on to it.
        x ssoHandler = shareService.a().a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    public void openLogin() {
        startActivityForResult(new Intent(this, UserActivity.class), REQUEST_USER);
    }

    public void toAboutPage() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    public void toFeedbackPage() {
        new a_2(this).f();
    }

    public void share() {
        shareService.a(getString(R.string.app_share_content));
        shareService.a((UMediaObject) new UMImage(this, R.drawable.ic_launcher));
        shareService.a(this, false);
    }

    public void openGame() {
        startActivity(new Intent(this, GameActivity.class));
    }

    private void authTaxiUser(String cellphone) {
        // A non-cancelable dialog is kept in progressDialog while the cellphone update runs, and
        // TaxiConfirmCallback receives this activity.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_authing_taxi_user), false, false);
        userManager.updateCellphone(cellphone, new TaxiConfirmCallback(this));
    }

    /**
     * Package-private helper that shows the not_supported message with this activity as context.
     */
    final void showNotSupported() {
        ToastUtils.showMessage(this, R.string.not_supported);
    }
}
