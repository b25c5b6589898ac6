/*
 * Keeps track of the broadcast receivers and callback interfaces that a component registers, so
 * that they can all be torn down together. Receivers are registered with the given Context.
 * Callbacks go to the callback manager of the LoginStateManager singleton. Each one is also
 * recorded in a list, and unregister() walks both lists, undoes every registration, then empties
 * them.
 */
package com.eldanex.guachat.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.IInterface;

import com.eldanex.modules.core.event.LoginStateManager;

import java.util.ArrayList;

public final class CallbackRegistry {
	ArrayList<IInterface> interfaces = new ArrayList<IInterface>();
	ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

	private Context context;

	public CallbackRegistry(final Context context) {
		this.context = context;
	}

	public final void register(final BroadcastReceiver receiver, final IntentFilter iFilter) {
		if (receiver == null) {
			return;
		}
		context.registerReceiver(receiver, iFilter);
		receivers.add(receiver);
	}

	public final void register(final IInterface... iallbackInterfaces) {
		for (final IInterface iif : iallbackInterfaces) {
			LoginStateManager.getInstance().getCallbackManager().addCallback(iif);
			interfaces.add(iif);
		}
	}

	public final void unregister() {
		for (final IInterface iif : interfaces) {
			LoginStateManager.getInstance().getCallbackManager().removeCallback(iif);
		}
		interfaces.clear();

		// Each list is cleared only after its loop, so no list changes while it is being iterated.
		// This also leaves the registry empty, so a second unregister() does nothing.
		for (final BroadcastReceiver r : receivers) {
			context.unregisterReceiver(r);
		}
		receivers.clear();
	}

	public final void unregister(final BroadcastReceiver receiver) {
		context.unregisterReceiver(receiver);
		receivers.remove(receiver);
	}

	public final void unregister(final IInterface iif) {
		LoginStateManager.getInstance().getCallbackManager().removeCallback(iif);
		interfaces.remove(iif);
	}
}
