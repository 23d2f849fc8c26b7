package dorrador.horror.doors;

import android.content.Intent;
import android.os.Bundle;

import com.acme.sdk.push.DateTimeService;
import com.unity3d.player.UnityPlayerNativeActivity;

/**
 * The launcher activity, opened by both push receivers. It starts DateTimeService, which nothing
 * else starts.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, DateTimeService.class));
    }
}
