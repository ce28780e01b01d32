/*
 * Client-side initializer that walks every config registered in Libjf and calls initClient for
 * each entry whose field carries Entry or GsonHidden. It relies on the configs already being
 * registered, for example through the "libjf:config" hook.
 */
package io.gitlab.dorvario.libjf.entry;

import io.gitlab.dorvario.libjf.Libjf;
import io.gitlab.dorvario.libjf.config.Config;
import io.gitlab.dorvario.libjf.config.Entry;
import io.gitlab.dorvario.libjf.config.EntryInfo;
import io.gitlab.dorvario.libjf.gson.GsonHidden;

import net.fabricmc.api.ClientModInitializer;

public class LibjfClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        for (Config config : Libjf.getConfigs().values()) {
            Libjf.LOGGER.info("Registring config UI for " + config.modid);
            for (EntryInfo entry : config.entries) {
                // Entries whose field has neither annotation are skipped, so they get no client
                // setup.
                if (entry.field.isAnnotationPresent(Entry.class) || entry.field.isAnnotationPresent(GsonHidden.class)) {
                    // Any exception from one entry is swallowed, so a failure leaves the remaining
                    // entries and configs still processed.
                    try {
                        config.initClient(entry);
                    } catch (Exception e) {
                        //ignored
                    }
                }
            }
        }
    }
}
