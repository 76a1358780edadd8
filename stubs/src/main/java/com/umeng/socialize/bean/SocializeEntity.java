/* Stand-in for the Umeng social SDK's SocializeEntity (not served by any registry): what a social service call worked on. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
