/*
 * Service connection for InitActivity's binding to the token service. On connect it unwraps the
 * local binder and stores the service in the activity's tokenService field, and on disconnect it
 * clears that field. Code reading the field must therefore allow for null.
 */
package com.syvezo.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvezo.common.service.RestTokenService;

class RestTokenConnection implements ServiceConnection {
    final InitActivity activity;

    RestTokenConnection(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.tokenService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.tokenService = ((RestTokenService.LocalBinder) service).getService();
    }
}
