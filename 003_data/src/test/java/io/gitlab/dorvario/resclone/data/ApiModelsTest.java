/*
 * Tests the generated GC_ adapters for the CurseForge, GitHub and Modrinth API models. They cover
 * reading JSON, writing it back, date and enum fields, conversion to and from DataElement trees
 * and files, and how strict and lenient transports differ. The Modrinth fixture VERSION is reused
 * across tests. JUnit builds a fresh instance for each test, so the two transports are never
 * shared between tests.
 */
package io.gitlab.dorvario.resclone.data;

import io.gitlab.dorvario.commons.serialize.MalformedDataException;
import io.gitlab.dorvario.commons.serialize.emulated.DataElement;
import io.gitlab.dorvario.commons.serialize.emulated.EmulatedWriter;
import io.gitlab.dorvario.commons.serialize.json.JsonTransport;
import io.gitlab.dorvario.resclone.data.curseforge.GC_GetModFilesResponse;
import io.gitlab.dorvario.resclone.data.curseforge.GC_GetModResponse;
import io.gitlab.dorvario.resclone.data.curseforge.GetModFilesResponse;
import io.gitlab.dorvario.resclone.data.github.GC_Release;
import io.gitlab.dorvario.resclone.data.github.GC_Repository;
import io.gitlab.dorvario.resclone.data.github.Release;
import io.gitlab.dorvario.resclone.data.github.Repository;
import io.gitlab.dorvario.resclone.data.modrinth.GC_Version;
import io.gitlab.dorvario.resclone.data.modrinth.Version;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ApiModelsTest {
    private final JsonTransport strict = new JsonTransport(false);
    private final JsonTransport lenient = new JsonTransport(true);

    /**
     * Explicit nulls such as changelog, requested_status and file_type must be accepted even by
     * the strict transport, since the tests below read this fixture strictly.
     */
    private static final String VERSION = """
            {"name": "Example 1.2", "version_number": "1.2", "changelog": null,
             "dependencies": [{"project_id": "P7dR8mSH", "dependency_type": "required"}],
             "game_versions": ["1.20.1"], "version_type": "beta", "loaders": ["fabric"], "featured": false,
             "status": "listed", "requested_status": null, "id": "IIJJKKLL", "project_id": "AABBCCDD", "author_id": "EEFFGGHH",
             "date_published": "2023-06-11T14:40:46.213Z", "downloads": 1520,
             "files": [{"hashes": {"sha512": "93ecf5fe", "sha1": "c84dd4b3"}, "url": "https://cdn.modrinth.com/example.jar",
                        "filename": "example.jar", "primary": true, "size": 1024, "file_type": null}]}
            """;

    @Test
    void curseForgeAnswersAreReadWithDates() throws Exception {
        assertTrue(GC_GetModResponse.deserialize("{\"data\":{\"allowModDistribution\":true}}", strict).data.allowModDistribution);

        GetModFilesResponse files = GC_GetModFilesResponse.deserialize("""
                {"data": [{"downloadUrl": "https://edge.forgecdn.net/files/1/2/mod.jar",
                           "fileDate": "2023-06-11T14:40:46.213Z", "gameVersions": ["1.20.1", "Fabric"]}]}
                """, strict);
        GetModFilesResponse.Data file = files.data.get(0);
        // The date keeps its millisecond part (.213) through parsing.
        assertEquals(Instant.parse("2023-06-11T14:40:46.213Z"), file.fileDate.toInstant());
        assertEquals(List.of("1.20.1", "Fabric"), file.gameVersions);
        // The date is written back in the same ISO form with milliseconds and Z, so the output
        // text matches the input exactly.
        assertEquals("{\"data\":[{\"downloadUrl\":\"https://edge.forgecdn.net/files/1/2/mod.jar\",\"fileDate\":\"2023-06-11T14:40:46.213Z\","
                + "\"gameVersions\":[\"1.20.1\",\"Fabric\"]}]}", GC_GetModFilesResponse.serializeToString(files, strict));
    }

    @Test
    void gitHubAnswersAreReadLeniently() throws Exception {
        // Read through the lenient transport.
        Release release = GC_Release.deserialize("""
                {"url": "https://api.github.com/repos/o/r/releases/1", "id": 1, "author": {"login": "o", "site_admin": false},
                 "assets": [{"url": "https://api.github.com/x", "id": 2, "name": "mod.jar", "label": null,
                             "content_type": "application/java-archive", "size": 1024,
                             "browser_download_url": "https://github.com/o/r/releases/download/v1/mod.jar"}],
                 "tarball_url": "https://api.github.com/repos/o/r/tarball/v1", "zipball_url": "https://api.github.com/repos/o/r/zipball/v1"}
                """, lenient);
        assertEquals("https://api.github.com/repos/o/r/zipball/v1", release.zipball_url);
        assertEquals("application/java-archive", release.assets.get(0).content_type);
        assertEquals("https://github.com/o/r/releases/download/v1/mod.jar", release.assets.get(0).browser_download_url);

        // The empty topics array and the other members are read without error; only default_branch
        // is checked.
        assertEquals("main", GC_Repository.deserialize("{\"id\": 3, \"full_name\": \"o/r\", \"default_branch\": \"main\", \"topics\": []}", lenient).default_branch);
    }

    @Test
    void modrinthVersionIsReadAndWrittenBack() throws Exception {
        Version version = GC_Version.deserialize(VERSION, strict);
        assertEquals(Version.VersionType.beta, version.version_type);
        assertEquals(Version.Status.listed, version.status);
        assertEquals(Version.Dependency.Type.required, version.dependencies.get(0).dependency_type);
        assertEquals("93ecf5fe", version.files.get(0).hashes.sha512);
        assertEquals(1520, version.downloads);
        assertEquals(Instant.parse("2023-06-11T14:40:46.213Z"), version.date_published.toInstant());

        // file_type was null in the fixture; setting an enum constant here checks that enums are
        // written and read back by name.
        version.files.get(0).file_type = Version.File.Type.optional_resource_pack;
        Version back = GC_Version.deserialize(GC_Version.serializeToString(version, strict), strict);
        assertEquals(Version.File.Type.optional_resource_pack, back.files.get(0).file_type);
        // The parsed date object survives a text round trip and stays equal.
        assertEquals(version.date_published, back.date_published);
        assertEquals("c84dd4b3", back.files.get(0).hashes.sha1);
    }

    @Test
    void modelsGoThroughDataTreesAndFiles(@TempDir Path dir) throws Exception {
        // Goes JSON, then record, then DataElement tree, then record; the tree overload of
        // deserialize takes no transport.
        Version version = GC_Version.deserialize(GC_Version.toDataTree(GC_Version.deserialize(VERSION, strict)));
        assertEquals("P7dR8mSH", version.dependencies.get(0).project_id);
        assertEquals(Instant.parse("2023-06-11T14:40:46.213Z"), version.date_published.toInstant());

        Path file = dir.resolve("version.json");
        // The file lives in a JUnit temporary directory, so nothing is left behind after the test.
        GC_Version.serialize(version, file, strict);
        Version read = GC_Version.deserialize(file, strict);
        assertEquals("example.jar", read.files.get(0).filename);
        assertEquals(List.of("fabric"), read.loaders);
    }

    @Test
    void nullsAreWrittenOnlyWhenAsked() throws Exception {
        EmulatedWriter writer = new EmulatedWriter();
        // With serializeNulls on, members whose value is null are written as DataElement.Null
        // instead of being skipped.
        writer.setSerializeNulls(true);
        GC_Repository.serialize(new Repository(), writer);
        // The expected tree has exactly one member, so for a new Repository default_branch is the
        // only member written.
        assertEquals(new DataElement.Obj(List.of(Map.entry("default_branch", new DataElement.Null()))), writer.get());
        // toDataTree leaves serializeNulls off, so the same empty Repository gives an object with
        // no members.
        assertEquals(new DataElement.Obj(List.of()), GC_Repository.toDataTree(new Repository()));
    }

    @Test
    void strictReadersRefuseWhatLenientOnesTake() throws Exception {
        // The same name appears twice.
        String duplicate = "{\"default_branch\": \"main\", \"default_branch\": \"dev\"}";
        // Strict mode throws, and the message names the repeated member.
        assertEquals("Duplicate entry for: default_branch", assertThrows(MalformedDataException.class, () -> GC_Repository.deserialize(duplicate, strict)).getMessage());
        // Lenient mode keeps the later value, "dev".
        assertEquals("dev", GC_Repository.deserialize(duplicate, lenient).default_branch);

        String unknown = "{\"data\": [], \"pagination\": {\"index\": 0}}";
        // Strict mode refuses a member the model does not declare; lenient mode skips it and still
        // reads data.
        assertEquals("Unexpected name: pagination", assertThrows(MalformedDataException.class, () -> GC_GetModFilesResponse.deserialize(unknown, strict)).getMessage());
        assertTrue(GC_GetModFilesResponse.deserialize(unknown, lenient).data.isEmpty());

        // A single object stands where assets expects an array.
        String single = "{\"assets\": {\"name\": \"mod.jar\"}}";
        assertThrows(MalformedDataException.class, () -> GC_Release.deserialize(single, strict));
        // Lenient mode wraps the lone object into a one-element list.
        assertEquals("mod.jar", GC_Release.deserialize(single, lenient).assets.get(0).name);
    }

    @Test
    void malformedInputIsRefused() {
        // "11.06.2023" is not in ISO form, so date parsing fails even though the JSON itself is
        // well formed.
        MalformedDataException date = assertThrows(MalformedDataException.class,
                () -> GC_GetModFilesResponse.deserialize("{\"data\": [{\"fileDate\": \"11.06.2023\"}]}", strict));
        assertEquals("Failed Parsing '11.06.2023' as Date", date.getMessage());
        // A truncated document is refused even by the lenient transport.
        assertThrows(MalformedDataException.class, () -> GC_Version.deserialize("{\"name\": \"x\",", lenient));
        // Unquoted names and single-quoted strings are refused by the strict transport.
        assertThrows(MalformedDataException.class, () -> GC_Version.deserialize("{name: 'x'}", strict));
        // A fractional number cannot fill the integer downloads field.
        assertThrows(MalformedDataException.class, () -> GC_Version.deserialize("{\"downloads\": 1.5}", strict));
    }
}
