/*
 * Stand-in for the fad7 dialog library's class of this name, which is not served here: a small
 * dialog fragment that tells its messenger providers which button was clicked.
 */
package haibison.android.fad7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Alert dialog whose content view, if any, comes from {@link #onCreateView}. Its settings live in
 * the arguments.
 */
public class Fad7 extends DialogFragment {

    private static final String ARG_TASK_ID = "fad7.TASK_ID";
    private static final String ARG_MESSAGE = "fad7.MESSAGE";
    private static final String ARG_ICON = "fad7.ICON";
    private static final String ARG_POSITIVE = "fad7.POSITIVE";
    private static final String ARG_NEGATIVE = "fad7.NEGATIVE";

    private MessengerProvider[] messengerProviders = {};
    private LayoutInflater alertDialogInflater;

    public Fad7() {
        setArguments(new Bundle());
    }

    public Fad7(int taskId, MessengerProvider[] messengerProviders) {
        this();
        getArguments().putInt(ARG_TASK_ID, taskId);
        this.messengerProviders = messengerProviders;
    }

    public Fad7 setMessage(CharSequence message) {
        getArguments().putCharSequence(ARG_MESSAGE, message);
        return this;
    }

    public Fad7 setIcon(int resId) {
        getArguments().putInt(ARG_ICON, resId);
        return this;
    }

    public Fad7 setPositiveButton(int textResId) {
        getArguments().putInt(ARG_POSITIVE, textResId);
        return this;
    }

    public Fad7 setNegativeButton(int textResId) {
        getArguments().putInt(ARG_NEGATIVE, textResId);
        return this;
    }

    public Fad7 setCancellable(boolean cancellable) {
        setCancelable(cancellable);
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getName());
    }

    /**
     * @return {@code true} if the inflater is the one this dialog passes to {@link #onCreateView}.
     */
    protected boolean isUsedForAlertDialog(LayoutInflater inflater) {
        return inflater != null && inflater == alertDialogInflater;
    }

    public void finishActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getCharSequence(ARG_MESSAGE));
        if (args.containsKey(ARG_ICON)) builder.setIcon(args.getInt(ARG_ICON));

        DialogInterface.OnClickListener listener = (dialog, which) -> sendMessage(which);
        if (args.containsKey(ARG_POSITIVE)) builder.setPositiveButton(args.getInt(ARG_POSITIVE), listener);
        if (args.containsKey(ARG_NEGATIVE)) builder.setNegativeButton(args.getInt(ARG_NEGATIVE), listener);

        alertDialogInflater = LayoutInflater.from(getActivity()).cloneInContext(builder.getContext());
        View view = onCreateView(alertDialogInflater, null, savedInstanceState);
        if (view != null) {
            builder.setView(view);
            onViewCreated(view, savedInstanceState);
        }
        return builder.create();
    }

    private void sendMessage(int which) {
        for (MessengerProvider provider : messengerProviders) {
            Messenger messenger = provider.getMessenger(this);
            if (messenger == null) continue;
            try {
                messenger.send(Message.obtain(null, which, getArguments().getInt(ARG_TASK_ID), 0, this));
            } catch (RemoteException e) {
                Log.e("Fad7", e.getMessage(), e);
            }
        }
    }
}
