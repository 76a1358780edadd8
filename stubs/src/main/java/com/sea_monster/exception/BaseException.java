/* Stand-in for BaseException of sea_monster, the Rong IM kit's network library (not served by any registry): a failed request. */
package com.sea_monster.exception;

public class BaseException extends Exception {
}
