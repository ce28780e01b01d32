/*
 * Holds a release's asset list and archive URL; each nested asset keeps its name, type and
 * download URL.
 */
package io.gitlab.dorvario.resclone.data.github;

import java.util.List;

public class Release {
    public List<Release.Asset> assets;
    public String zipball_url;

    public static class Asset {
        public String name;
        public String content_type;
        public String browser_download_url;
    }
}
