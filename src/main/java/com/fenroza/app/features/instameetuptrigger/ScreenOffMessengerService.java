/*
 * Relays one start or stop command to ShakeDetectionService as queued work: it binds to that
 * service, sends a single Message through its Messenger once connected, and unbinds straight away.
 * An action of "stop" sends 222, and any other non-null action sends 223 and queues this service
 * again. A null action sends nothing.
 */
package com.fenroza.app.features.instameetuptrigger;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.JobIntentService;

public class ScreenOffMessengerService extends JobIntentService {
    public static final String TAG = ScreenOffMessengerService.class.getSimpleName();

    @Override
    public void onHandleWork(Intent intent) {
        Intent serviceIntent = new Intent(this, ShakeDetectionService.class);
        // Flags 0 omit BIND_AUTO_CREATE, so the connection, and with it the message, arrives only
        // while ShakeDetectionService already exists.
        bindService(serviceIntent, new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
                messenger = null;
            }

            public void onServiceConnected(ComponentName name, IBinder binder) {
                messenger = new Messenger(binder);
                int what = 0;
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("stop")) {
                        what = 222;
                    } else {
                        what = 223;
                        Intent i = new Intent(ScreenOffMessengerService.this, ShakeDetectionService.class);
                        // The re-queued intent has no action, so that later run only binds and
                        // unbinds.
                        JobIntentService.enqueueWork(ScreenOffMessengerService.this.getBaseContext(), ScreenOffMessengerService.class, 1002, i);
                    }
                    Message msgObj = Message.obtain(null, what);
                    try {
                        if (messenger != null ) {
                            messenger.send(msgObj);
                        }
                    }catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Unbinding happens on every connection, even when no message was sent.
                ScreenOffMessengerService.this.unbindService(this);
            }
        }, 0);
    }

    public Messenger messenger;
}
