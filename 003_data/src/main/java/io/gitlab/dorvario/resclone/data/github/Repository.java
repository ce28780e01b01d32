/*
 * Holds only a repository's default branch name in one public field.
 */
package io.gitlab.dorvario.resclone.data.github;

public class Repository {
    public String default_branch;
}
