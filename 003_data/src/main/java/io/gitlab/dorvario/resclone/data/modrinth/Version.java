/*
 * Mutable model of one published version, with snake_case public fields for its metadata,
 * dependencies, target game versions and loaders, status, download count and downloadable files
 * with their hashes. Every field is a reference type, including the Boolean and Integer ones, so a
 * value that is absent stays null. The nested enums list the allowed values of the type, status,
 * dependency-type and file-type fields, with lowercase constant names.
 */
package io.gitlab.dorvario.resclone.data.modrinth;

import java.util.Date;
import java.util.List;

public class Version {
    public String name;
    public String version_number;
    public String changelog;
    public List<Dependency> dependencies;
    public List<String> game_versions;
    public VersionType version_type;
    public List<String> loaders;
    public Boolean featured;
    public Status status;
    public Status requested_status;
    public String id;
    public String project_id;
    public String author_id;
    public Date date_published;
    /**
     * An Integer holds at most 2147483647.
     */
    public Integer downloads;
    public List<File> files;

    public enum VersionType {
        release, beta, alpha
    }

    public enum Status {
        listed, archived, draft, unlisted, scheduled, unknown
    }

    /**
     * A dependency may point at a version, a project or a file name.
     */
    public static class Dependency {
        public String version_id;
        public String project_id;
        public String file_name;
        public Type dependency_type;

        public enum Type {
            required, optional, incompatible, embedded
        }
    }

    public static class File {
        public Hashes hashes;
        public String url;
        public String filename;
        public Boolean primary;
        public Integer size;
        public Type file_type;

        public static class Hashes {
            public String sha512;
            public String sha1;
        }

        public enum Type {
            required_resource_pack, optional_resource_pack
        }
    }
}
