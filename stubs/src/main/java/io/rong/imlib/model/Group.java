/* Stand-in for the Rong IM library's Group (not served by any registry): a group chat's info. */
package io.rong.imlib.model;

public class Group {
}
