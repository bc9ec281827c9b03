/*
 * Stand-in for the fad7 dialog library's class of this name, which is not served here.
 */
package haibison.android.fad7;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the messages a {@link Fad7} sends: {@code what} is the dialog button,
 * {@code arg1} the task ID and {@code obj} the {@link Fad7}.
 */
public class Fad7Handler extends Handler {

    public Fad7Handler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Fad7) handleMessage((Fad7) msg.obj, msg.arg1, msg);
    }

    public void handleMessage(Fad7 fad7, int taskId, Message msg) {
    }
}
