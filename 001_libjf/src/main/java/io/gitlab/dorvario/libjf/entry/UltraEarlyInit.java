package io.gitlab.dorvario.libjf.entry;

/**
 * A "libjf:early" entrypoint: runs when the loader creates LibJF's language adapter, before the game starts.
 */
public interface UltraEarlyInit {
    void init();
}
