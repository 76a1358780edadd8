/* Stand-in for the Umeng update SDK's UpdateResponse (not served by any registry): a found update. */
package com.umeng.update;

public class UpdateResponse {
}
