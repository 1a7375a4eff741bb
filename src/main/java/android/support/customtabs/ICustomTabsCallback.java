package android.support.customtabs;

import android.os.IInterface;

/**
 * The client's callback binder that ICustomTabsService passes with a session: the service only
 * sends its binder across.
 */
public interface ICustomTabsCallback extends IInterface {
}
