/*
 * Asks the server for its configuration on behalf of an implementing class. The default
 * setUpdateAvailableListener forwards to the helper. The helper enqueues
 * loadConfiguration("plus_") on the shared server API, with a ConfigCallback wrapping the given
 * function.
 */
package ua.ixmelix.wire2.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.core.data.Configuration;

/**
 * Позволяет обновлять данные конфигурации
 *
 */

public interface ConfigurationUpdater {

    /**
     * Nothing is kept after the call returns. Each call sends a new request, and the function runs
     * at most once for it, only when the reply has a body.
     */
    default void setUpdateAvailableListener(@NotNull Function2<? super Configuration, ? super Integer, Unit> onUpdateAvailable) {
        ConfigurationUpdaterHelper.requestConfiguration(this, onUpdateAvailable);
    }

    final class ConfigurationUpdaterHelper {
        public static void requestConfiguration(
                @NotNull ConfigurationUpdater configurationUpdater,
                @NotNull Function2<? super Configuration, ? super Integer, Unit> onUpdateAvailable
        ) {
            Intrinsics.checkParameterIsNotNull(onUpdateAvailable, "onUpdateAvailable");
            IxmelixWireApplication.Companion.getServerApi().loadConfiguration("plus_")
                    .enqueue(new ConfigCallback(onUpdateAvailable));
        }
    }
}
