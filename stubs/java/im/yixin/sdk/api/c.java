/*
 * Stands in for the Yixin SDK's callback activity (im.yixin.sdk.api.c): hears the Yixin app's requests and answers.
 */
package im.yixin.sdk.api;

import android.app.Activity;

public abstract class c extends Activity {

    public abstract void a(a req);

    public abstract void a(b resp);

    protected abstract d a();
}
