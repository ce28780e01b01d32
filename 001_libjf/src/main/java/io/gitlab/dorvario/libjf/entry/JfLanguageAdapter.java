/*
 * Registers two dynamic entrypoint hooks once, when the class is first loaded. Under
 * "libjf:config", each supplied JfConfig is registered with Libjf by its mod id; under
 * "libjf:early", each UltraEarlyInit instance's init is called.
 */
package io.gitlab.dorvario.libjf.entry;

import io.gitlab.dorvario.libjf.Libjf;
import io.gitlab.dorvario.libjf.config.JfConfig;

import net.fabricmc.loader.api.LanguageAdapter;
import net.fabricmc.loader.api.ModContainer;

public class JfLanguageAdapter implements LanguageAdapter {
    @Override
    public native <T> T create(ModContainer mod, String value, Class<T> type);

    static {
        // Libjf.registerConfig receives the runtime class of the provided instance, not the
        // declared JfConfig type, so the concrete subclass's fields are what get registered.
        DynamicEntry.execute("libjf:config", JfConfig.class, s -> {
            Libjf.registerConfig(s.modId(), s.instance().getClass());
            Libjf.LOGGER.info("Registering config for " + s.modId());
        });
        // Placed after the config hook in the static block, so its DynamicEntry.execute call
        // starts only after the config call returns.
        DynamicEntry.execute("libjf:early", UltraEarlyInit.class, s -> s.instance().init());
    }
}
