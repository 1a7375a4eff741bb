package app.customtabs;

import android.os.IInterface;

/**
 * The client's callback binder that CustomTabsService passes with a session: the service only
 * sends its binder across.
 */
public interface CustomTabsCallback extends IInterface {
}
