/*
 * An UltraEarlyInit whose init only logs one info line to the "example" logger.
 */
package io.gitlab.dorvario.example;

import io.gitlab.dorvario.libjf.entry.UltraEarlyInit;
import org.slf4j.LoggerFactory;

public class ExampleEarlyInit implements UltraEarlyInit {
    @Override
    public void init() {
        LoggerFactory.getLogger("example").info("Early init of the example mod");
    }
}
