/*
 * Left sliding-menu fragment that shows the current user's name and portrait and wires up the
 * menu's buttons. Everything is bound in onActivityCreated, and each click listener receives this
 * fragment.
 */
package com.syvezo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.b_2;
import com.syvezo.user.utils.AccountManager;

import insigma.waybook.R;

public class HomePageSlidingMenu extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_menu_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AccountManager userManager = AccountManager.getInstance();
        // getView is non-null here because onCreateView already returned the inflated layout.
        TextView usernameText = (TextView) getView().findViewById(R.id.username);
        usernameText.setText(userManager.getCurrentUser().getUserName());
        com.c.a.b.d imageLoader = com.c.a.b.d.a();
        ImageView userImage = (ImageView) getView().findViewById(R.id.user_img);
        b_2 options = new b_2.a().a(R.drawable.userimage).b()
                .c().d();
        // The portrait URL comes from AccountManager, and R.drawable.userimage is passed in
        // through the options built just above.
        imageLoader.a(userManager.getPortraitUrl(), userImage, options);
        userImage.setOnClickListener(new MainMenuClickListener(this));
        getView().findViewById(R.id.feedback).setOnClickListener(new FeedbackClickListener(this));
        getView().findViewById(R.id.about).setOnClickListener(new AboutClickListener(this));
        getView().findViewById(R.id.share).setOnClickListener(new SecondaryMenuClickListener(this));
        getView().findViewById(R.id.menu_close).setOnClickListener(new BackClickListener(this));
    }

}
