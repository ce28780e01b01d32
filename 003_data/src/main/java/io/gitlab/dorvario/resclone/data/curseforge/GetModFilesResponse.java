/*
 * Holds a list of file entries, each with a download URL, a file date and game version strings.
 */
package io.gitlab.dorvario.resclone.data.curseforge;

import java.util.Date;
import java.util.List;

public class GetModFilesResponse {
    public List<Data> data;

    public static class Data {
        public String downloadUrl;
        public Date fileDate;
        public List<String> gameVersions;
    }
}
