/*
 * Stand-in for the Umeng update SDK (2013 era), which no registry serves: the answer of an update
 * check. The callers only pass it on (to showUpdateDialog) and read none of its members, and the
 * stand-in never has a newer version to describe, so it has no members.
 */
package com.umeng.update;

public class UpdateResponse {
}
