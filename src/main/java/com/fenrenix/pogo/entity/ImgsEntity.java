/*
 * Serializable holder for one image url, which is an empty string rather than null by default.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;

public class ImgsEntity implements Serializable
{
    public String url = "";
}
