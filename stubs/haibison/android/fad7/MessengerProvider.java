/*
 * Stand-in for the fad7 dialog library's interface of this name, which is not served here.
 */
package haibison.android.fad7;

import android.os.Messenger;

/**
 * Gives the messenger that a {@link Fad7} tells of its button clicks.
 */
public interface MessengerProvider {

    Messenger getMessenger(Fad7 fad7);
}
