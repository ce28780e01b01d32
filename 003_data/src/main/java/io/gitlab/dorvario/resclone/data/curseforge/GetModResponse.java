/*
 * Holds one nested record with a boxed distribution flag that can be null.
 */
package io.gitlab.dorvario.resclone.data.curseforge;

public class GetModResponse {
    public Data data;

    public static class Data {
        public Boolean allowModDistribution;
    }
}
