// Stand-in for the JPush SDK's service base class (cn.jpush.android.service.JCommonService), which
// no registry serves. The SDK runs its push connection in this service; the stand-in has no push
// connection (messages arrive as the broadcasts JPushMessageReceiver reads), so the service does
// nothing and offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
